/*
 * Keeps the list of formats and the format set in step. Each list entry pairs a format with its
 * index in the whole set, so a selection can be restored by set index after the list is rebuilt.
 * Every add, edit or delete changes the set first and then rebuilds the list through
 * fillFormatList. The caller calls setFormatSetAndEditingInfo before anything else, may then call
 * setSelectedSetIndex, shows the dialog, and afterwards reads getReturnStatus and
 * getSelectedSetIndex.
 */
package cif.datautil.export;

import cif.base.Global;
import cif.dataengine.io.TableFields;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.DefaultListModel;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

/**
 * Manages the formats of one format set: lists the formats that fit the export being edited (those
 * for all and those defined for the selected table), adds new ones, edits them through
 * FormatCommonDialog or, for discrete tables and tables, FormatWithFieldDialog, and deletes them.
 * The predefined formats can be neither edited nor deleted. It changes the set it is given, so the
 * caller passes a copy and keeps it only when getReturnStatus is RET_OK.
 */
class ManageFormatDialog extends javax.swing.JDialog {

    /**
     * Values of returnStatus: RET_OK only when the OK button closed the dialog, RET_CANCEL for
     * ESC, the Cancel button or the window's close box.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;

    /**
     * Set to null until setFormatSetAndEditingInfo is called; fillFormatList and the button
     * handlers read it without a check.
     */
    private FormatSet formatSet;
    private FormatEditingInfo formatEditingInfo;
    /**
     * The model behind formatList, holding a filtered subset of the set, so a row number in the
     * list and an index in the set generally differ.
     */
    private final DefaultListModel<FormatAndSetIndex> formatListModel = new DefaultListModel<>();
    /**
     * Starts as RET_CANCEL, so the result stays cancel unless doClose(RET_OK) runs.
     */
    private int returnStatus = RET_CANCEL;

    public ManageFormatDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // ESC cancels, wherever the focus is in the dialog.
        String cancelName = "cancel"; //NOI18N
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelName);
        ActionMap actionMap = getRootPane().getActionMap();
        actionMap.put(cancelName, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });
    }

    /**
     * The set to edit (changed in place) and what is being exported: the export type picks the
     * editing dialog, the work mode and definedFor/tableFields go to it.
     */
    public void setFormatSetAndEditingInfo(FormatSet formatSet, FormatEditingInfo formatEditingInfo) {
        this.formatSet = formatSet;
        this.formatEditingInfo = formatEditingInfo;
        // No format has set index -1, so this selects the first listed format, or nothing when the
        // list is empty.
        fillFormatList(-1);
    }

    /** Selects the listed format at this index of the whole set; the first one when not listed. */
    public void setSelectedSetIndex(int setIndex) {
        // Row 0 is a fallback for when no listed entry has that set index; on an empty model JList
        // ignores the call. Example: entries with set indexes [0, 2, 5] and setIndex 5 select row
        // 2; setIndex 3 keeps row 0.
        formatList.setSelectedIndex(0);
        for (int i = 0; i < formatListModel.getSize(); i++) {
            if (formatListModel.get(i).setIndex == setIndex) {
                formatList.setSelectedIndex(i);
                break;
            }
        }
        // With nothing selected getSelectedIndex gives -1, and nothing scrolls.
        formatList.ensureIndexIsVisible(formatList.getSelectedIndex());
    }

    /** The index in the whole set of the selected format, -1 when none is selected. */
    public int getSelectedSetIndex() {
        FormatAndSetIndex fai = formatList.getSelectedValue();
        return fai == null ? -1 : fai.setIndex;
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    // Lists the formats as the export dialog's format combo box does, then selects one.
    private void fillFormatList(int selectedSetIndex) {
        // Clearing the model clears the selection first, which runs formatListValueChanged with no
        // selection before the new selection is made.
        formatListModel.clear();
        for (int i = 0; i < formatSet.getFormatCount(); i++) {
            Format format = formatSet.getFormat(i);
            // Example: set [A for ALL, B for T1, C for T2] with definedFor T1 lists A at set index
            // 0 and B at set index 1. C is hidden but keeps its index 2. When definedFor is null,
            // only the formats for all are listed.
            if (format.definedFor.equals(FormatSet.ALL)
                    || (formatEditingInfo.definedFor != null && format.definedFor.equals(formatEditingInfo.definedFor))) {
                formatListModel.addElement(new FormatAndSetIndex(format, i));
            }
        }
        // The selection is given as a set index, so it still finds the format after filtering
        // shifts the row numbers.
        setSelectedSetIndex(selectedSetIndex);
    }

    /**
     * Opens the editing dialog for the export type on the format and, on OK, writes the entries
     * into it. A format for all is edited without table fields, so it stays for all.
     */
    private boolean editFormat(Format format, String definedFor, TableFields tableFields) {
        // The owner frame of this dialog, so the nested modal dialog is parented to the same
        // window.
        Frame parent = Global.getFrameForComponent(this);
        int exportType = formatEditingInfo.exportType;
        // Discrete tables and tables get the dialog that also picks table fields; every other
        // export type gets the common dialog.
        if (exportType == ExportDialog.LOG_DISCRETE || exportType == ExportDialog.LOG_TABLE) {
            FormatWithFieldDialog dialog = new FormatWithFieldDialog(parent, true);
            // The fields come first: setFormat marks the format's fields among them.
            dialog.setTableFields(tableFields);
            dialog.setDefinedFor(definedFor);
            dialog.setFormat(format);
            // The work mode is passed after the format in both branches.
            dialog.setWorkMode(formatEditingInfo.workMode);
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
            // On cancel nothing is written, and false tells the caller not to add the format or
            // rebuild the list.
            if (dialog.getReturnStatus() != FormatWithFieldDialog.RET_OK) {
                return false;
            }
            // The returned value is not kept; the caller goes on using the same Format object it
            // passed to setFormat.
            dialog.getFormat();
        } else {
            FormatCommonDialog dialog = new FormatCommonDialog(parent, true);
            dialog.setFormat(format);
            // The common dialog receives the export type itself, while the field dialog's branch
            // passes none.
            dialog.setExportType(exportType);
            dialog.setWorkMode(formatEditingInfo.workMode);
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
            if (dialog.getReturnStatus() != FormatCommonDialog.RET_OK) {
                return false;
            }
            dialog.getFormat();
        }
        // True only on OK from whichever dialog was shown.
        return true;
    }

    /**
     * Builds the widgets and layout and routes every button, the list and the window's close box
     * to the handlers below.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        formatList = new javax.swing.JList<>();
        addButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        contentTextArea = new javax.swing.JTextArea();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setTitle(org.openide.util.NbBundle.getMessage(ManageFormatDialog.class, "ManageFormatDialog.title")); // NOI18N
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                // Closing the window counts as cancel, so the set is not kept by the caller.
                doClose(RET_CANCEL);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(ManageFormatDialog.class, "ManageFormatDialog.jLabel1.text")); // NOI18N

        formatList.setModel(formatListModel);
        // Single selection makes getSelectedValue the one format the Edit and Delete handlers act
        // on.
        formatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        formatList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                formatListValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(formatList);

        org.openide.awt.Mnemonics.setLocalizedText(addButton, org.openide.util.NbBundle.getMessage(ManageFormatDialog.class, "ManageFormatDialog.addButton.text")); // NOI18N
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(editButton, org.openide.util.NbBundle.getMessage(ManageFormatDialog.class, "ManageFormatDialog.editButton.text")); // NOI18N
        // Edit and Delete start disabled and are enabled only by formatListValueChanged, so their
        // handlers can assume a selection.
        editButton.setEnabled(false);
        editButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(deleteButton, org.openide.util.NbBundle.getMessage(ManageFormatDialog.class, "ManageFormatDialog.deleteButton.text")); // NOI18N
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(ManageFormatDialog.class, "ManageFormatDialog.jLabel2.text")); // NOI18N

        // Read-only, because the text only shows the selected format's settings through
        // toContentString.
        contentTextArea.setEditable(false);
        contentTextArea.setRows(8);
        contentTextArea.setColumns(28);
        jScrollPane2.setViewportView(contentTextArea);

        org.openide.awt.Mnemonics.setLocalizedText(okButton, org.openide.util.NbBundle.getMessage(ManageFormatDialog.class, "ManageFormatDialog.okButton.text")); // NOI18N
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Only this button yields RET_OK.
                doClose(RET_OK);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(cancelButton, org.openide.util.NbBundle.getMessage(ManageFormatDialog.class, "ManageFormatDialog.cancelButton.text")); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doClose(RET_CANCEL);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(addButton)
                            .addComponent(editButton)
                            .addComponent(deleteButton)))
                    .addComponent(jLabel2)
                    .addComponent(jScrollPane2)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(okButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        // Gives the three list buttons one width, and on the next line OK and Cancel another.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {addButton, editButton, deleteButton});
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {okButton, cancelButton});
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        // Enter in the dialog presses OK.
        getRootPane().setDefaultButton(okButton);

        // Sizes the dialog from the preferred sizes set in the layout.
        pack();
    }

    // Shows the selected format's settings; a predefined format can be neither edited nor deleted.
    private void formatListValueChanged(javax.swing.event.ListSelectionEvent evt) {
        FormatAndSetIndex fai = formatList.getSelectedValue();
        // With no selection the area is emptied rather than left showing the last format.
        contentTextArea.setText(fai == null ? "" : fai.format.toContentString());
        // Puts the caret at the start so a long settings text shows from its first line.
        contentTextArea.setCaretPosition(0);
        editButton.setEnabled(fai != null && !fai.format.isPredefined);
        deleteButton.setEnabled(fai != null && !fai.format.isPredefined);
    }

    // A new format, for the selected table when there is one, is appended to the set.
    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The new format starts with an empty name and is not in the set yet; it is added only if
        // the editing dialog returns OK.
        Format format = new Format("");
        format.depthUnit = "meter";
        // The editing info's definedFor and table fields are passed as they are; for a format for
        // all the edit handler passes null instead.
        if (editFormat(format, formatEditingInfo.definedFor, formatEditingInfo.tableFields)) {
            formatSet.addFormat(format);
            // The appended format has the last set index. If it does not pass the list's filter,
            // setSelectedSetIndex falls back to the first listed format.
            fillFormatList(formatSet.getFormatCount() - 1);
        }
    }

    private void editButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Not null, because the button is enabled only while a non-predefined format is selected.
        FormatAndSetIndex fai = formatList.getSelectedValue();
        // A format for all gets null for definedFor and table fields, as the editFormat comment
        // requires.
        boolean isForAll = fai.format.definedFor.equals(FormatSet.ALL);
        if (editFormat(fai.format, isForAll ? null : fai.format.definedFor, isForAll ? null : formatEditingInfo.tableFields)) {
            // Edited in place, so the format keeps its set index and is selected again after the
            // rebuild.
            fillFormatList(fai.setIndex);
        }
    }

    // The format after the deleted one in the set is selected, or else the first listed.
    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {
        FormatAndSetIndex fai = formatList.getSelectedValue();
        // Later formats move down one place. Example: deleting index 2 of five makes the old index
        // 3 the new index 2, which the next line selects.
        formatSet.removeFormat(fai.setIndex);
        // When the last format was deleted, or the next one is not listed, no entry matches and
        // the first listed is selected.
        fillFormatList(fai.setIndex);
    }

    private void doClose(int retStatus) {
        // Set before hiding, because for a modal dialog setVisible(true) in the caller returns as
        // soon as the dialog is hidden.
        returnStatus = retStatus;
        setVisible(false);
        // Frees the window's resources; the fields, including returnStatus and the list's
        // selection, can still be read afterwards.
        dispose();
    }

    private javax.swing.JButton addButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JTextArea contentTextArea;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    /**
     * Its model is formatListModel, assigned in initComponents.
     */
    private javax.swing.JList<FormatAndSetIndex> formatList;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JButton okButton;
}

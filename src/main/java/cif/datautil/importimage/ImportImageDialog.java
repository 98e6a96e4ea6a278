/*
 * Collects the settings for importing depth-ranged image lists from text files into either a
 * single log category or a multi-well workspace, then runs the import. The caller picks the mode
 * by calling setLogCategory or setWorkSpace before showing the dialog; that call builds the grid's
 * column-type choices, loads the saved formats and selects the trailing empty format entry.
 * Choosing a folder lists its txt/csv files recursively, and selecting one loads it into the
 * DataGrid with the current separator. A Format object carries the separator, first data row,
 * depth unit and column assignments between the controls and the saved formats. On import,
 * checkParameters validates, the dialog closes with RET_OK, and taskWork hands everything to
 * MyTaskWorker run through TaskProgress.
 */
package cif.datautil.importimage;

import cif.base.Global;
import cif.baseutil.CifFileChooser;
import cif.baseutil.PathUtil;
import cif.baseutil.components.datagrid.DataGrid;
import cif.baseutil.components.datagrid.DataGridModel;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogImageSet;
import cif.dataengine.io.LogWorkSpace;
import cif.regulation.Regulation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * Modal import dialog whose mode comes from whichever of setLogCategory or setWorkSpace was called
 * last; workMode then decides the column checks in checkParameters and which target taskWork
 * passes on.
 */
public class ImportImageDialog extends javax.swing.JDialog {

    /**
     * Model behind dataGrid; the grid, its scroll pane and this model are built together at field
     * initialisation, so the scroll pane field has to stay declared before dataGrid, which
     * receives it.
     */
    private final DataGridModel dataGridModel = new DataGridModel();
    private JScrollPane dataGridScrollPane = new JScrollPane();
    private DataGrid dataGrid = new DataGrid(dataGridScrollPane, dataGridModel);
    /**
     * Holds the absolute paths, as Strings, of the files found under the chosen folder; the same
     * model object is handed to the task worker, so its current contents at import time are what
     * gets imported.
     */
    private DefaultListModel specFileListModel = new DefaultListModel();

    /**
     * Import target in single-well mode; stays null unless setLogCategory was called.
     */
    private LogCategory logCategory = null;
    /**
     * Import target in multi-well mode, set by setWorkSpace.
     */
    private LogWorkSpace logWorkSpace;

    /**
     * Display texts for the separator combo, in the index order that getTextSeparator maps to
     * space, tab and comma; assignTextSeparator relies on the comma entry being at index 2, and
     * Format.separator stores these display texts rather than the characters.
     */
    private static final String[] TEXT_SEPARATOR = {
        ResourceBundle.getBundle("cif/datautil/importimage/Bundle").getString("ImportImageDialog.blank"), 
        "Tab",
        ResourceBundle.getBundle("cif/datautil/importimage/Bundle").getString("ImportImageDialog.comma")
    };
    /**
     * Column-type label offered only in multi-well mode; interfaceToFormat stores the column
     * carrying it as wellNameColumnIndex instead of as an item pair.
     */
    static final String WELL_NAME = ResourceBundle.getBundle("cif/datautil/importimage/Bundle").getString("ImportImageDialog.wellname");
    /**
     * Depth unit names, added to depthUnitComboBox in this order so that taskWork can turn the
     * combo's selected index straight back into a name.
     */
    private static final String[] DEPTH_UNITS = {"meter", "feet"};

    /**
     * SINGLE_WELL_MODE or MULTIPLE_WELL_MODE; it sets the minimum column count (3 or 4) and
     * whether a well-name column is required.
     */
    private int workMode;
    static final int SINGLE_WELL_MODE = 0;
    static final int MULTIPLE_WELL_MODE = 1;

    /**
     * Saved formats for the current mode; it is replaced by the edited copy when the format
     * settings dialog returns status 1.
     */
    private FormatSet formatSet;
    /**
     * Set while code, not the user, changes the separator combo, so
     * separatorComboBoxActionPerformed does not reload the selected file and reset the format
     * selection.
     */
    private boolean toShutSeparatorAction = false;

    /**
     * Values returned by getReturnStatus; doClose stores one of them just before hiding the
     * dialog.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;

    /**
     * Creates new form ImportImageDialog
     */
    public ImportImageDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // The generated components must exist before the constructor wires the grid and fills the
        // combos below.
        initComponents();

        // The grid is placed into the panel created in initComponents, which is why this comes
        // after it.
        dataGridScrollPane.setViewportView(dataGrid);
        dataGridParentPanel.add(dataGridScrollPane, BorderLayout.CENTER);

        // The depth-unit items are added here in DEPTH_UNITS order, which taskWork relies on when
        // it indexes DEPTH_UNITS by the selected index.
        for (String s : DEPTH_UNITS) {
            depthUnitComboBox.addItem(s);
        }
        // Fills the separator combo in TEXT_SEPARATOR order; index 0 is selected by default, so
        // files load as space-separated until the user or assignTextSeparator changes it.
        for (String s : TEXT_SEPARATOR) {
            separatorComboBox.addItem(s);
        }

        specFileList.setModel(specFileListModel);

        // After the grid pastes original clipboard data, the first data row is estimated again and
        // the selected saved format is applied to the new columns.
        dataGrid.addTablePasteOriginalActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                presetColumnTypeAndRows();
            }
        });

        // Escape is bound on the root pane for WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so it cancels
        // the dialog whichever child has focus, the same way the cancel button and window close
        // do.
        String cancelName = "cancel";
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
     * Switches to single-well mode: adds the field column types without a well-name entry, loads
     * that mode's formats and selects the trailing empty entry, so no saved format is applied at
     * first.
     */
    public void setLogCategory(LogCategory logCategory) {
        this.logCategory = logCategory;

        workMode = SINGLE_WELL_MODE;
        createColumnTypeItems(workMode);
        formatSet = new FormatSet(workMode);
        formatSet.loadFormats();
        fillFormatComboBox();
        formatComboBox.setSelectedIndex(formatComboBox.getItemCount() - 1);
    }

    /**
     * Switches to multi-well mode; the same steps as setLogCategory, but WELL_NAME becomes the
     * first column-type choice and the formats loaded are those for this mode.
     */
    public void setWorkSpace(LogWorkSpace logWorkSpace) {
        this.logWorkSpace = logWorkSpace;

        workMode = MULTIPLE_WELL_MODE;
        createColumnTypeItems(workMode);
        formatSet = new FormatSet(workMode);
        formatSet.loadFormats();
        fillFormatComboBox();
        formatComboBox.setSelectedIndex(formatComboBox.getItemCount() - 1);
    }

    /**
     * Loads the file into the grid split by the current separator; on IOException only a message
     * is shown and nothing is thrown to the caller.
     */
    public void openTextFile(File file) {
        try {
            dataGrid.openTextFile(file, getTextSeparator());
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this,
                    ResourceBundle.getBundle("cif/datautil/importimage/Bundle").getString("ImportImageDialog.openTextFile.text"));
        }
    }

    /**
     * Lists format names in formatSet order and appends one empty entry, so for i below
     * getFormatCount the combo index equals the format index, and the last index always means no
     * saved format; formatSettingButtonActionPerformed and several callers rely on both.
     */
    private void fillFormatComboBox() {
        formatComboBox.removeAllItems();
        for (int i = 0; i < formatSet.getFormatCount(); i++) {
            Format format = formatSet.getFormat(i);
            formatComboBox.addItem(format.name);
        }
        formatComboBox.addItem("");
    }

    /**
     * Registers the column types the user can assign to grid columns: the well name first in
     * multi-well mode, then each display name of the image table fields.
     */
    private void createColumnTypeItems(int mode) {
        if (mode == MULTIPLE_WELL_MODE) {  //多井模式
            dataGrid.addColumnTypeItem(WELL_NAME, 0);
        }
        for (int i = 0; i < LogImageSet.getImageTableFieldCount(); i++) {
            dataGrid.addColumnTypeItem(LogImageSet.getImageTableFieldDisplayName(i), 0);
        }
    }

    /**
     * @return the return status of this dialog - one of RET_OK or RET_CANCEL
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout code; the behaviour lives in the handlers it wires up and in the
        // constructor code that runs after it.
        importButton = new JButton();
        cancelButton = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        pasteButton = new JButton();
        jLabel3 = new JLabel();
        separatorComboBox = new JComboBox<>();
        dataGridParentPanel = new JPanel();
        firstDataRowButton = new JButton();
        firstDataRowTextField = new JTextField();
        jLabel4 = new JLabel();
        depthUnitComboBox = new JComboBox<>();
        tableNameLabel = new JLabel();
        setNameTextField = new JTextField();
        jLabel6 = new JLabel();
        folderTextField = new JTextField();
        folderButton = new JButton();
        jScrollPane1 = new JScrollPane();
        specFileList = new JList<>();
        deleteButton = new JButton();
        formatSettingButton = new JButton();
        jLabel7 = new JLabel();
        formatComboBox = new JComboBox<>();
        saveFormatButton = new JButton();
        jLabel5 = new JLabel();

        setTitle(NbBundle.getMessage(ImportImageDialog.class, "ImportImageDialog.title")); // NOI18N
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        Mnemonics.setLocalizedText(importButton, NbBundle.getMessage(ImportImageDialog.class, "ImportImageDialog.importButton.text")); // NOI18N
        importButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                importButtonActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(cancelButton, NbBundle.getMessage(ImportImageDialog.class, "ImportImageDialog.cancelButton.text")); // NOI18N
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(ImportImageDialog.class, "ImportImageDialog.jLabel1.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(ImportImageDialog.class, "ImportImageDialog.jLabel2.text")); // NOI18N

        pasteButton.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/importimage/paste16.png"))); // NOI18N
        Mnemonics.setLocalizedText(pasteButton, NbBundle.getMessage(ImportImageDialog.class, "ImportImageDialog.pasteButton.text")); // NOI18N
        pasteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                pasteButtonActionPerformed(evt);
            }
        });

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        Mnemonics.setLocalizedText(jLabel3, NbBundle.getMessage(ImportImageDialog.class, "ImportImageDialog.jLabel3.text")); // NOI18N

        separatorComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                separatorComboBoxActionPerformed(evt);
            }
        });

        dataGridParentPanel.setBorder(BorderFactory.createEtchedBorder());
        dataGridParentPanel.setLayout(new BorderLayout());

        Mnemonics.setLocalizedText(firstDataRowButton, NbBundle.getMessage(ImportImageDialog.class, "ImportImageDialog.firstDataRowButton.text")); // NOI18N
        firstDataRowButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                firstDataRowButtonActionPerformed(evt);
            }
        });

        firstDataRowTextField.setText(NbBundle.getMessage(ImportImageDialog.class, "ImportImageDialog.firstDataRowTextField.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel4, NbBundle.getMessage(ImportImageDialog.class, "ImportImageDialog.jLabel4.text")); // NOI18N

        tableNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        Mnemonics.setLocalizedText(tableNameLabel, NbBundle.getMessage(ImportImageDialog.class, "ImportImageDialog.tableNameLabel.text")); // NOI18N

        setNameTextField.setText(NbBundle.getMessage(ImportImageDialog.class, "ImportImageDialog.setNameTextField.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel6, NbBundle.getMessage(ImportImageDialog.class, "ImportImageDialog.jLabel6.text")); // NOI18N

        folderTextField.setText(NbBundle.getMessage(ImportImageDialog.class, "ImportImageDialog.folderTextField.text")); // NOI18N

        folderButton.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/importimage/folder.png"))); // NOI18N
        Mnemonics.setLocalizedText(folderButton, NbBundle.getMessage(ImportImageDialog.class, "ImportImageDialog.folderButton.text")); // NOI18N
        folderButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                folderButtonActionPerformed(evt);
            }
        });

        // With single selection, specFileListValueChanged only has to handle one selected index.
        specFileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        specFileList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent evt) {
                specFileListValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(specFileList);

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/importimage/delete16.png"))); // NOI18N
        Mnemonics.setLocalizedText(deleteButton, NbBundle.getMessage(ImportImageDialog.class, "ImportImageDialog.deleteButton.text")); // NOI18N
        // Stays disabled until a folder scan finds at least one file.
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        formatSettingButton.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/importtable/setting16.png"))); // NOI18N
        Mnemonics.setLocalizedText(formatSettingButton, NbBundle.getMessage(ImportImageDialog.class, "ImportImageDialog.formatSettingButton.text")); // NOI18N
        formatSettingButton.setMargin(new Insets(2, 4, 2, 4));
        formatSettingButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                formatSettingButtonActionPerformed(evt);
            }
        });

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        Mnemonics.setLocalizedText(jLabel7, NbBundle.getMessage(ImportImageDialog.class, "ImportImageDialog.jLabel7.text")); // NOI18N

        // The item listener fires for both the deselected and the newly selected item; the handler
        // reacts only to SELECTED.
        formatComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                formatComboBoxItemStateChanged(evt);
            }
        });

        saveFormatButton.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/importtable/save16.png"))); // NOI18N
        Mnemonics.setLocalizedText(saveFormatButton, NbBundle.getMessage(ImportImageDialog.class, "ImportImageDialog.saveFormatButton.text")); // NOI18N
        saveFormatButton.setMargin(new Insets(2, 4, 2, 4));
        saveFormatButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveFormatButtonActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(jLabel5, NbBundle.getMessage(ImportImageDialog.class, "ImportImageDialog.jLabel5.text")); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel6)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(folderTextField)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(folderButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(deleteButton))
                    .addComponent(jScrollPane1)
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(importButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addComponent(dataGridParentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pasteButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(separatorComboBox, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel7)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(formatComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(formatSettingButton, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(saveFormatButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(firstDataRowButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(firstDataRowTextField, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel4)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(depthUnitComboBox, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(tableNameLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(setNameTextField, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // Gives the import and cancel buttons the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, importButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(folderTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(folderButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(deleteButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(formatSettingButton)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel7)
                        .addComponent(formatComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(saveFormatButton)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(separatorComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel3)
                        .addComponent(pasteButton))
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(dataGridParentPanel, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(firstDataRowTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(firstDataRowButton)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(depthUnitComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tableNameLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(setNameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(importButton)
                    .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Enter triggers import unless the focused component consumes it.
        getRootPane().setDefaultButton(importButton);

        pack();
    } // </editor-fold>//GEN-END:initComponents

    /**
     * Validation failures leave the dialog open; on success the status is set to RET_OK and the
     * dialog is hidden before taskWork reads the controls and starts the import.
     */
    private void importButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_importButtonActionPerformed
        if (!checkParameters()) {
            return;
        }
        doClose(RET_OK);

        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        taskWork();
        this.setCursor(Cursor.getDefaultCursor());
    }//GEN-LAST:event_importButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        doClose(RET_CANCEL);
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Closes the dialog
     */
    private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
        doClose(RET_CANCEL);
    }//GEN-LAST:event_closeDialog

    /**
     * The grid row index is zero-based and the text field is one-based: selecting row 4 writes
     * "5", and checkParameters and taskWork subtract 1 again.
     */
    private void firstDataRowButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_firstDataRowButtonActionPerformed
        int row = dataGrid.getSelectedRow();
        if (row >= 0) {
            firstDataRowTextField.setText(Integer.toString(dataGrid.getSelectedRow() + 1));
        } else {
            JOptionPane.showMessageDialog(this,
                    ResourceBundle.getBundle("cif/datautil/importimage/Bundle").getString("ImportImageDialog.firstDataRowButtonActionPerformed.text"));
        }
    }//GEN-LAST:event_firstDataRowButtonActionPerformed

    /**
     * The selected format object is remembered first so that it can be found again after editing;
     * the trailing empty entry (index equal to the format count) or no selection leaves it null.
     */
    private void formatSettingButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_formatSettingButtonActionPerformed
        Format selecedFormat = null;
        int index = formatComboBox.getSelectedIndex();
        if (index < formatSet.getFormatCount() && index >= 0) {
            selecedFormat = formatSet.getFormat(index);
        }

        FormatSettingDialog dialog = new FormatSettingDialog(Global.getFrameForComponent(this), true);
        // Editing happens on a duplicate, so a cancelled settings dialog leaves formatSet and the
        // saved formats unchanged.
        FormatSet tmpFormatSet = formatSet.duplicate();
        dialog.setFormatSet(tmpFormatSet);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        if (dialog.getReturnStatus() == 1) {
            formatSet = tmpFormatSet;
            formatSet.writeFormats();

            fillFormatComboBox();
            // The previous selection is looked up in the edited set; if it was deleted, or nothing
            // was selected, the index is negative and the trailing empty entry is chosen.
            final int formatIndex = formatSet.getFormatIndex(selecedFormat);
            formatComboBox.setSelectedIndex(formatIndex < 0 ? formatComboBox.getItemCount() - 1 : formatIndex);
        }
    }//GEN-LAST:event_formatSettingButtonActionPerformed

    /**
     * Applies the newly chosen saved format to the controls and grid columns.
     */
    private void formatComboBoxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_formatComboBoxItemStateChanged
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            adjustFormat();
        }
    }//GEN-LAST:event_formatComboBoxItemStateChanged

    /**
     * Saves the current controls and column assignments as a named format; an existing format with
     * the same name is removed first, so saving under an existing name overwrites it instead of
     * adding a duplicate.
     */
    private void saveFormatButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveFormatButtonActionPerformed
        Frame parent = Global.getFrameForComponent(this);

        SaveFormatDialog dialog = new SaveFormatDialog(parent, true);
        dialog.setDataFormat(formatSet);
        dialog.setSelectedIndex(formatComboBox.getSelectedIndex());
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        if (dialog.getReturnStatus() != 1) {
            return;
        }
        String formatName = dialog.getSavingName();

        formatSet.removeFormat(formatName);
        Format format = formatSet.addFormat(formatName);
        interfaceToFormat(format);

        formatSet.writeFormats();
        fillFormatComboBox();
        // Selecting index 0 fires the item listener, so adjustFormat applies the format at the
        // head of the list to the grid.
        formatComboBox.setSelectedIndex(0);
    }//GEN-LAST:event_saveFormatButtonActionPerformed

    /**
     * A user change of separator reloads the selected file split the new way; with no file
     * selected nothing happens.
     */
    private void separatorComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_separatorComboBoxActionPerformed
        if (toShutSeparatorAction) {
            return;
        }

        final int selectedIndex = specFileList.getSelectedIndex();
        if (selectedIndex < 0) {
            return;
        }

        final String filePath = (String) specFileListModel.get(selectedIndex);
        this.openTextFile(new File(filePath));

        // After the re-split, the trailing empty format entry is selected so that no saved format
        // appears applied to columns that may have moved.
        formatComboBox.setSelectedIndex(formatComboBox.getItemCount() - 1);
    }//GEN-LAST:event_separatorComboBoxActionPerformed

    /**
     * Only a directory can be chosen; the file list is rebuilt from a recursive scan and any
     * earlier list is discarded.
     */
    private void folderButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_folderButtonActionPerformed
        CifFileChooser fileChooser = new CifFileChooser(this);
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setMultiSelectionEnabled(false);
        int returnVal = fileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            specFileListModel.clear();

            File file = fileChooser.getSelectedFile();
            final String path = file.getAbsolutePath();
            folderTextField.setText(path);

            ArrayList<String> fileList = getSpecFileList(path);
            for (String filePath : fileList) {
                specFileListModel.addElement(filePath);
            }

            if (specFileListModel.size() > 0) {
                // Selecting index 0 fires specFileListValueChanged, which loads that file;
                // presetColumnTypeAndRows then estimates the first data row and reapplies the
                // selected format to it.
                specFileList.setSelectedIndex(0);
                presetColumnTypeAndRows();
                deleteButton.setEnabled(true);
            } else {
                deleteButton.setEnabled(false);
            }
            // The grid is editable only when at most one file is listed; with several files it
            // stays read-only.
            this.dataGrid.setEditable(specFileListModel.size() <= 1);
        }
    }//GEN-LAST:event_folderButtonActionPerformed

    /**
     * Loads the newly selected file while keeping the user's settings: adjusting events and an
     * empty selection are ignored.
     */
    private void specFileListValueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_specFileListValueChanged
        if (evt.getValueIsAdjusting()) {
            return;
        }

        final int selectedIndex = specFileList.getSelectedIndex();
        if (selectedIndex < 0) {
            return;
        }

        final String filePath = (String) specFileListModel.get(selectedIndex);
        File file = new File(filePath);
        // A .csv extension switches the separator to comma before loading; other files keep the
        // current separator, and the flag inside assignTextSeparator prevents a second reload.
        assignTextSeparator(file);

        // The current controls and column assignments are captured in a temporary Format before
        // the new file replaces the grid, then written back, so the previous file's assignments
        // carry over to columns that exist in the new one.
        Format format = new Format("temp");
        interfaceToFormat(format);
        openTextFile(file);
        formatToInterface(format);
    }//GEN-LAST:event_specFileListValueChanged

    private void pasteButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pasteButtonActionPerformed
        dataGrid.paste();
    }//GEN-LAST:event_pasteButtonActionPerformed

    private void deleteButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
        int selectedIndex = specFileList.getSelectedIndex();
        // With no list row selected there is nothing to remove. The button is enabled only while
        // the list is non-empty.
        if (selectedIndex < 0) {
            return;
        }
        // After removal the same index is kept so the next file moves up into place, clamped to
        // the new last index: with 3 files, deleting index 2 leaves 2 and selects index 1.
        specFileListModel.remove(selectedIndex);

        if (selectedIndex > specFileListModel.size() - 1) {
            selectedIndex = specFileListModel.size() - 1;
        }
        specFileList.setSelectedIndex(selectedIndex);

        // When the last file is removed the grid is cleared and delete is disabled again.
        if (specFileListModel.size() == 0) {
            deleteButton.setEnabled(false);
            dataGrid.deleteTable();
        }
        
        dataGrid.setEditable(specFileListModel.size() <= 1);
    }//GEN-LAST:event_deleteButtonActionPerformed

    /**
     * Checks run in order and stop at the first failure, showing one message and returning false;
     * import proceeds only when every check passes.
     */
    private boolean checkParameters() {
        // A cell still being edited is committed first, so a column type or value typed into an
        // active editor is seen by the checks.
        if (dataGrid.getCellEditor() != null) {
            dataGrid.getCellEditor().stopCellEditing();
        }

        // check fold name
        if (folderTextField.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this,
                    ResourceBundle.getBundle("cif/datautil/importimage/Bundle").getString("ImportImageDialog.checkParameters.text1"));
            return false;
        }

        // check data grid
        final int minColumnCount = workMode == MULTIPLE_WELL_MODE ? 4 : 3;
        if (dataGrid.getRowCount() < 1 || dataGrid.getColumnCount() < minColumnCount) {
            JOptionPane.showMessageDialog(this,
                    ResourceBundle.getBundle("cif/datautil/importimage/Bundle").getString("ImportImageDialog.checkParameters.text2"));
            return false;
        }

        // check first data row
        final int firstDataRow = str2int(firstDataRowTextField.getText()) - 1;
        if (firstDataRow < 0) {
            JOptionPane.showMessageDialog(this,
                    ResourceBundle.getBundle("cif/datautil/importimage/Bundle").getString("ImportImageDialog.checkParameters.text3"));
            return false;
        }

        // check table name
        final String setName = setNameTextField.getText().trim();
        if (setName.isEmpty()) {
            JOptionPane.showMessageDialog(this,
                    ResourceBundle.getBundle("cif/datautil/importimage/Bundle").getString("ImportImageDialog.checkParameters.text4"));
            return false;
        }
        // Beyond being non-empty, the name must pass the default naming regulation for logging
        // names.
        if (!Regulation.getNameDefault().isValidLoggingName(setName)) {
            JOptionPane.showMessageDialog(this,
                    ResourceBundle.getBundle("cif/datautil/importimage/Bundle").getString("ImportImageDialog.checkParameters.text5"));
            return false;
        }

        // check column type
        boolean isWellNameColumnAssigned = false;
        boolean isStdepColumnAssigned = false;
        boolean isEndepColumnAssigned = false;
        boolean isFileColumnAssigned = false;
        // Each grid column's assigned type is matched against the required ones; columns with
        // other or no types are ignored, and a type assigned twice still counts once.
        for (int columnIndex = 0; columnIndex < dataGrid.getColumnCount(); columnIndex++) {
            String type = dataGrid.getColumnType(columnIndex);
            if (type.equals(ImportImageDialog.WELL_NAME)) {
                isWellNameColumnAssigned = true;
            } else if (type.equals("起始深度")) {
                isStdepColumnAssigned = true;
            } else if (type.equals("结束深度")) {
                isEndepColumnAssigned = true;
            } else if (type.equals("图片文件")) {
                isFileColumnAssigned = true;
            }
        }
        if (workMode == MULTIPLE_WELL_MODE && !isWellNameColumnAssigned) {
            JOptionPane.showMessageDialog(this,
                    ResourceBundle.getBundle("cif/datautil/importimage/Bundle").getString("ImportImageDialog.checkParameters.text6"));
            return false;
        }
        if (!isStdepColumnAssigned) {
            JOptionPane.showMessageDialog(this,
                    ResourceBundle.getBundle("cif/datautil/importimage/Bundle").getString("ImportImageDialog.checkParameters.text7"));
            return false;
        }
        if (!isEndepColumnAssigned) {
            JOptionPane.showMessageDialog(this,
                    ResourceBundle.getBundle("cif/datautil/importimage/Bundle").getString("ImportImageDialog.checkParameters.text8"));
            return false;
        }
        if (!isFileColumnAssigned) {
            JOptionPane.showMessageDialog(this,
                    ResourceBundle.getBundle("cif/datautil/importimage/Bundle").getString("ImportImageDialog.checkParameters.text9"));
            return false;
        }
        return true;
    }

    /**
     * Runs after a file is loaded or pasted: commits any open cell edit, pre-fills the first data
     * row and then applies the selected format.
     */
    private void presetColumnTypeAndRows() {
        if (dataGrid.getCellEditor() != null) {
            dataGrid.getCellEditor().stopCellEditing();
        }

        // preset first data row
        final int firstDataRow = dataGrid.estimateFirstDataRow();
        if (firstDataRow >= 0) {
            firstDataRowTextField.setText(Integer.toString(firstDataRow + 1));
        }

        adjustFormat();
        dataGrid.adjustColumnPreferredWidth();
    }

    /**
     * Applies the saved format chosen in formatComboBox to the controls and grid columns; it does
     * nothing for a grid of exactly one row and one column, with no selection, or when no format
     * carries the selected name.
     */
    private void adjustFormat() {
        if (dataGrid.getRowCount() == 1 && dataGrid.getColumnCount() == 1) {
            return;
        }

        String selectedFormatName = (String) formatComboBox.getSelectedItem();
        if (selectedFormatName == null) {
            return;
        }

        Format format = formatSet.getFormat(selectedFormatName);
        if (format == null) {
            return;
        }

        // The flag is raised around the format application so the separator change it may make
        // does not reload the file through separatorComboBoxActionPerformed.
        toShutSeparatorAction = true;
        formatToInterface(format);
        dataGrid.adjustColumnPreferredWidth();
        toShutSeparatorAction = false;
    }

    /**
     * Copies the controls into the format; columns with an empty type are skipped. For columns
     * [well name, start, end, file] in multi-well mode, wellNameColumnIndex becomes 0 and pairs
     * (start,1), (end,2), (file,3) are added.
     */
    private void interfaceToFormat(Format format) {
        // Both combos are filled in the constructor, so a selected item is expected here.
        format.separator = separatorComboBox.getSelectedItem().toString();
        format.firstDataRow = firstDataRowTextField.getText().trim();
        format.depthUnit = depthUnitComboBox.getSelectedItem().toString();

        // A value of -1 means no column carries the well name.
        format.wellNameColumnIndex = -1;
        for (int i = 0; i < dataGrid.getColumnCount(); i++) {
            String columnType = dataGrid.getColumnType(i);
            if (!columnType.isEmpty()) {
                if (columnType.equals(WELL_NAME)) {
                    format.wellNameColumnIndex = i;
                } else {
                    format.addItemPair(columnType, i);
                }
            }
        }
    }

    /**
     * The reverse of interfaceToFormat: separator and depth unit are matched by text, and an
     * unknown text leaves the combo as it is.
     */
    private void formatToInterface(Format format) {
        setSeparatorSelection(format.separator);
        setDepthUnitSelection(format.depthUnit);
        firstDataRowTextField.setText(format.firstDataRow);

        // Pairs whose column index lies beyond the current grid are skipped: a pair at column 5 on
        // a 4-column grid is ignored.
        for (int i = 0; i < format.itemPairs.size(); i++) {
            ItemPair itemPair = format.itemPairs.get(i);
            if (itemPair.columnIndex < dataGrid.getColumnCount()) {
                dataGrid.setColumnType(itemPair.columnIndex, itemPair.fieldName);
            }
        }
        if (format.wellNameColumnIndex >= 0 && format.wellNameColumnIndex < dataGrid.getColumnCount()) {
            dataGrid.setColumnType(format.wellNameColumnIndex, WELL_NAME);
        }

        dataGrid.adjustColumnPreferredWidth();
    }

    /**
     * Gathers the validated settings into a MyTaskWorker and runs it through a modal TaskProgress.
     */
    private void taskWork() {
        MyTaskWorker taskWorker = new MyTaskWorker();
        
        taskWorker.setImageSetName(setNameTextField.getText().trim());
        // Relies on depthUnitComboBox holding DEPTH_UNITS in the same order.
        taskWorker.setDepthUnit(DEPTH_UNITS[depthUnitComboBox.getSelectedIndex()]);
        taskWorker.setSeparator(getTextSeparator());
        taskWorker.setImageFolder(folderTextField.getText().trim());
        // Same one-based to zero-based conversion as checkParameters, which has already rejected
        // negative results.
        final int firstDataRow = str2int(firstDataRowTextField.getText()) - 1;
        taskWorker.setFirstDataRow(firstDataRow);
        
        // Only the target for the current mode is passed on.
        if (workMode == MULTIPLE_WELL_MODE) {
            taskWorker.setLogWorkSpace(logWorkSpace);
        } else {
            taskWorker.setLogCategory(logCategory);
        }
        
        // The live list model and grid are passed, not snapshots, so the worker reads their
        // contents as they are when it runs.
        taskWorker.setSpecFileListModel(specFileListModel);
        taskWorker.setDataGrid(dataGrid);

        TaskProgress taskProgress = new TaskProgress(Global.getFrameForComponent(this), true);
        taskProgress.setTaskWorker(taskWorker);
        taskProgress.executeTask();
    }

    /**
     * Selects the combo entry whose display text equals the stored separator; the flag keeps this
     * change from reloading the file.
     */
    private void setSeparatorSelection(String separator) {
        toShutSeparatorAction = true;
        for (int i = 0; i < separatorComboBox.getItemCount(); i++) {
            if (separatorComboBox.getItemAt(i).equals(separator)) {
                separatorComboBox.setSelectedIndex(i);
                break;
            }
        }
        toShutSeparatorAction = false;
    }

    /**
     * Selects the matching unit name; an unmatched name leaves the current selection.
     */
    private void setDepthUnitSelection(String unit) {
        for (int i = 0; i < depthUnitComboBox.getItemCount(); i++) {
            if (depthUnitComboBox.getItemAt(i).equals(unit)) {
                depthUnitComboBox.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Index 2 is the comma entry of TEXT_SEPARATOR; the extension is compared lower-cased, so
     * "DATA.CSV" also switches to comma.
     */
    private void assignTextSeparator(File textFile) {
        toShutSeparatorAction = true;

        final String extension = PathUtil.getExtension(textFile.getName()).toLowerCase();
        if (extension.equals("csv")) {
            separatorComboBox.setSelectedIndex(2);
        }

        toShutSeparatorAction = false;
    }

    /**
     * Turns the combo's selected index into the split character: 0 gives a space, 1 a tab, and 2
     * or any other index, including -1 with nothing selected, falls to the default and gives a
     * comma.
     */
    private String getTextSeparator() {
        final int selectedIndex = separatorComboBox.getSelectedIndex();

        switch (selectedIndex) {
            case 0:
                return " ";
            case 1:
                return "\t";
            default:
            case 2:
                return ",";
        }
    }

    /**
     * Returns absolute paths of matching files under dir, subdirectories included, in the order
     * File.listFiles gives, which is not guaranteed sorted.
     */
    public ArrayList<String> getSpecFileList(String dir) {
        ArrayList<String> fileList = new ArrayList<>();
        File dirFile = new File(dir);
        // if is not directory,return an empty list;
        if (!dirFile.isDirectory()) {
            return fileList;
        }
        File[] files = dirFile.listFiles();
        // listFiles returns null when the directory cannot be read, so an unreadable folder
        // contributes no files.
        if (null == files || files.length <= 0) {
            return fileList;
        }
        for (File file : files) {
            // if is a directory, recursively call the method;
            if (file.isDirectory()) {
                fileList.addAll(getSpecFileList(file.getAbsolutePath()));
            } else {
                // 判断文件是否符合要求
                String fileName = file.getName().toLowerCase();
                // The test is on the lower-cased name's ending, not on a dotted extension, so
                // "A.TXT" and "a.csv" both match.
                if (fileName.endsWith("txt") || fileName.endsWith("csv")) {
                    fileList.add(file.getAbsolutePath());
                }
            }
        }
        return fileList;
    }

    /**
     * Returns -999 for text that Integer.parseInt rejects, including empty text and text with
     * surrounding spaces such as " 5"; callers treat the resulting negative row as invalid.
     */
    private int str2int(String s) {
        int i;
        try {
            i = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            i = -999;
        }
        return i;
    }

    /**
     * The status is stored before hiding, so a caller that showed the dialog modally reads the
     * right value from getReturnStatus once setVisible returns.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton cancelButton;
    private JPanel dataGridParentPanel;
    private JButton deleteButton;
    private JComboBox<String> depthUnitComboBox;
    private JButton firstDataRowButton;
    private JTextField firstDataRowTextField;
    private JButton folderButton;
    private JTextField folderTextField;
    private JComboBox<String> formatComboBox;
    private JButton formatSettingButton;
    private JButton importButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JScrollPane jScrollPane1;
    private JButton pasteButton;
    private JButton saveFormatButton;
    private JComboBox<String> separatorComboBox;
    private JTextField setNameTextField;
    /**
     * Shows specFileListModel, set as its model in the constructor in place of the generated
     * default.
     */
    private JList<String> specFileList;
    private JLabel tableNameLabel;
    // End of variables declaration//GEN-END:variables
    private int returnStatus = RET_CANCEL;
}

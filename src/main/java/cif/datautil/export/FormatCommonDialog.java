/*
 * Dialog that edits the common settings of a Format: name, three header-line check boxes,
 * separator, decimal count and depth unit. A caller constructs it, optionally loads a Format with
 * setFormat, may then lock options with setExportType and setWorkMode, shows it, and after it
 * closes reads getReturnStatus and, on RET_OK, getFormat. OK validates the name and decimals
 * before closing, while Cancel, Escape and the window close button close with RET_CANCEL.
 * getFormat writes the widget values back into the loaded Format, or into a new one if none was
 * loaded.
 */
package cif.datautil.export;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

class FormatCommonDialog extends javax.swing.JDialog {

    /**
     * Return codes reported by getReturnStatus.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;

    /**
     * The Format being edited; setFormat stores the caller's object, so getFormat changes that
     * object in place rather than a copy.
     */
    private Format format = null;

    public FormatCommonDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        // Items are added in TEXT_SEPARATOR order, so combo index i stands for TEXT_SEPARATOR[i];
        // setFormat and getFormat rely on that mapping. The first item added becomes the
        // selection, so one exists even before setFormat.
        for (int i = 0; i < ExportDialog.TEXT_SEPARATOR.length; i++) {
            separatorComboBox.addItem(ExportDialog.TEXT_SEPARATOR[i]);
        }

        // Index 0 is meter and index 1 is feet; setFormat and getFormat hard-code these positions,
        // so the order here must stay.
        depthUnitComboBox.addItem("meter");
        depthUnitComboBox.addItem("feet");

        final String cancelName = "cancel";
        // Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work
        // whichever child has focus, and routes it to the same close as Cancel.
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelName);
        ActionMap actionMap = getRootPane().getActionMap();
        actionMap.put(cancelName, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });
    }

    /**
     * @return the return status of this dialog - one of RET_OK or RET_CANCEL
     */
    public int getReturnStatus() {
        // Stays RET_CANCEL unless OK passed validation, because the field starts at RET_CANCEL and
        // only doClose changes it.
        return returnStatus;
    }

    /**
     * Loads every widget from the given Format and keeps the reference. The format, its
     * textSeparator and its depthUnit must be non-null, since equals is called on them here.
     */
    public void setFormat(Format format) {
        this.format = format;

        nameTextField.setText(format.name);

        wellNameCheckBox.setSelected(format.isWellNameExported);
        nameLineCheckBox.setSelected(format.isNameLineExported);
        unitLineCheckBox.setSelected(format.isUnitLineExported);
        // A separator that matches no entry leaves the combo box on its previous selection.
        for (int i = 0; i < ExportDialog.TEXT_SEPARATOR.length; i++) {
            if (format.textSeparator.equals(ExportDialog.TEXT_SEPARATOR[i])) {
                separatorComboBox.setSelectedIndex(i);
                break;
            }
        }

        decimalsTextField.setText(Integer.toString(format.decimals));
        // Any unit other than exactly meter maps to feet; e.g. Meter with a capital letter selects
        // feet.
        depthUnitComboBox.setSelectedIndex(format.depthUnit.equals("meter") ? 0 : 1);

    }

    /**
     * Call after setFormat: setFormat sets the check boxes from the Format and would undo the
     * forced false values made here.
     */
    public void setExportType(int type) {
        // For this export type the well name and unit lines are switched off and locked.
        if (type == ExportDialog.WELL_LOCATION) {
            wellNameCheckBox.setSelected(false);
            wellNameCheckBox.setEnabled(false);
            unitLineCheckBox.setSelected(false);
            unitLineCheckBox.setEnabled(false);
        }
    }

    public void setWorkMode(int workMode) {
        // In this mode the well name line is switched off and locked; other modes leave the box as
        // it is. Like setExportType, call it after setFormat.
        if (workMode == ExportDialog.MULTIPLE_WELL_MODE) {
            wellNameCheckBox.setSelected(false);
            wellNameCheckBox.setEnabled(false);
        }
    }

    /**
     * Call only after the dialog closed with RET_OK, which has checked that the decimals text
     * parses; otherwise toInt can return null, and unboxing it into the int field throws
     * NullPointerException.
     */
    public Format getFormat() {
        String formatName = nameTextField.getText().trim();
        // Without a prior setFormat a new Format is built, keeping its defaults for definedFor,
        // isPredefined and exportedFields; with one, those fields keep their values.
        if (format == null) {
            format = new Format(formatName);
        } else {
            format.name = formatName;
        }

        format.isWellNameExported = wellNameCheckBox.isSelected();
        format.isNameLineExported = nameLineCheckBox.isSelected();
        format.isUnitLineExported = unitLineCheckBox.isSelected();
        format.textSeparator = ExportDialog.TEXT_SEPARATOR[separatorComboBox.getSelectedIndex()];
        format.decimals = toInt(decimalsTextField.getText());

        // Reverse of the mapping in setFormat: index 0 is meter, anything else feet.
        format.depthUnit = depthUnitComboBox.getSelectedIndex() == 0 ? "meter" : "feet";

        return format;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        decimalsTextField = new javax.swing.JTextField();
        wellNameCheckBox = new javax.swing.JCheckBox();
        nameLineCheckBox = new javax.swing.JCheckBox();
        unitLineCheckBox = new javax.swing.JCheckBox();
        jLabel3 = new javax.swing.JLabel();
        separatorComboBox = new javax.swing.JComboBox<String>();
        jLabel1 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        depthUnitComboBox = new javax.swing.JComboBox<String>();
        jLabel2 = new javax.swing.JLabel();
        nameTextField = new javax.swing.JTextField();

        // Title and texts come from the NetBeans bundle for this class; Mnemonics.setLocalizedText
        // also takes a mnemonic from an ampersand in the text.
        setTitle(org.openide.util.NbBundle.getMessage(FormatCommonDialog.class, "FormatCommonDialog.title")); // NOI18N
        // Closing the window from its frame goes through closeDialog, which has the same result as
        // Cancel.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(okButton, org.openide.util.NbBundle.getMessage(FormatCommonDialog.class, "FormatCommonDialog.okButton.text")); // NOI18N
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(cancelButton, org.openide.util.NbBundle.getMessage(FormatCommonDialog.class, "FormatCommonDialog.cancelButton.text")); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        // The initial decimals text comes from the bundle and is replaced by setFormat when a
        // Format is loaded.
        decimalsTextField.setText(org.openide.util.NbBundle.getMessage(FormatCommonDialog.class, "FormatCommonDialog.decimalsTextField.text")); // NOI18N

        // The three header boxes start checked, matching the true defaults in Format.
        wellNameCheckBox.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(wellNameCheckBox, org.openide.util.NbBundle.getMessage(FormatCommonDialog.class, "FormatCommonDialog.wellNameCheckBox.text")); // NOI18N

        nameLineCheckBox.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(nameLineCheckBox, org.openide.util.NbBundle.getMessage(FormatCommonDialog.class, "FormatCommonDialog.nameLineCheckBox.text")); // NOI18N

        unitLineCheckBox.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(unitLineCheckBox, org.openide.util.NbBundle.getMessage(FormatCommonDialog.class, "FormatCommonDialog.unitLineCheckBox.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(FormatCommonDialog.class, "FormatCommonDialog.jLabel3.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(FormatCommonDialog.class, "FormatCommonDialog.jLabel1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(FormatCommonDialog.class, "FormatCommonDialog.jLabel4.text")); // NOI18N

        // The options panel stacks the three check boxes, then the separator, decimals and depth
        // unit rows, inside an etched border.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontal layout: each label sits beside its field, the separator combo box is fixed at
        // 95 pixels, the inner group is created non-resizable, and the trailing gap absorbs extra
        // width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(decimalsTextField))
                    .addComponent(wellNameCheckBox)
                    .addComponent(nameLineCheckBox)
                    .addComponent(unitLineCheckBox)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addGap(18, 18, 18)
                        .addComponent(separatorComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 95, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel4)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(depthUnitComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(55, Short.MAX_VALUE))
        );
        // Vertical order is well name, name line, unit line, separator, decimals and depth unit,
        // with each label row aligned on the text baseline.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(wellNameCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(nameLineCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(unitLineCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(separatorComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(decimalsTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(depthUnitComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(18, Short.MAX_VALUE))
        );

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(FormatCommonDialog.class, "FormatCommonDialog.jLabel2.text")); // NOI18N

        // The name field also starts from bundle text until setFormat replaces it.
        nameTextField.setText(org.openide.util.NbBundle.getMessage(FormatCommonDialog.class, "FormatCommonDialog.nameTextField.text")); // NOI18N

        // Content pane: the name row on top, the options panel in the middle taking spare height,
        // and OK and Cancel at the bottom right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nameTextField))
                    .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );

        // OK and Cancel are forced to the same width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {cancelButton, okButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(nameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        // Enter presses OK, so it goes through the same validation as a click.
        getRootPane().setDefaultButton(okButton);
        // pack comes after the layouts are set, so the dialog takes their preferred size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * On any failed check a message is shown and the dialog stays open with returnStatus
     * unchanged.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // The name is trimmed, so a name of only spaces counts as empty.
        String formatName = nameTextField.getText().trim();
        if (formatName.isEmpty()) {
            javax.swing.JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("FormatCommonDialog.okButtonActionPerformed.text1"));
            return;
        }

        Integer decimals = toInt(decimalsTextField.getText());

        // Accepts 0 through 20 inclusive: 4 passes, 21 and -1 are rejected, and abc or an empty
        // text parse to null and are rejected too.
        if (decimals == null || decimals < 0 || decimals > 20) {
            javax.swing.JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("FormatCommonDialog.okButtonActionPerformed.text2"));
            return;
        }

        doClose(RET_OK);
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        doClose(RET_CANCEL);
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Closes the dialog
     */
    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        // Same outcome as Cancel.
        doClose(RET_CANCEL);
    }//GEN-LAST:event_closeDialog

    /**
     * Every close path ends here.
     */
    private void doClose(int retStatus) {
        // The status is set before hiding, because for a modal dialog the caller's
        // setVisible(true) returns once the dialog is hidden, and the caller then reads
        // getReturnStatus.
        returnStatus = retStatus;
        setVisible(false);
        // dispose releases the window's native resources; the Swing widgets keep their values, so
        // getFormat can still read them afterwards.
        dispose();
    }

    /**
     * Turns a parse failure into null so callers can test for it; spaces are not trimmed, so a 4
     * with a trailing space fails.
     */
    private Integer toInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException ex) {
            return null;
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton;
    /**
     * Its text is parsed by toInt in both the OK check and getFormat.
     */
    private javax.swing.JTextField decimalsTextField;
    private javax.swing.JComboBox<String> depthUnitComboBox;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JCheckBox nameLineCheckBox;
    private javax.swing.JTextField nameTextField;
    private javax.swing.JButton okButton;
    private javax.swing.JComboBox<String> separatorComboBox;
    private javax.swing.JCheckBox unitLineCheckBox;
    private javax.swing.JCheckBox wellNameCheckBox;
    // End of variables declaration//GEN-END:variables
    private int returnStatus = RET_CANCEL;
}

/*
 * Dialog that lets the user pick one predefined macro and hands it back as macro text. The
 * constructor builds the Swing components, then loads the macro list from the user's macro.xml, or
 * from the installation copy when the user file does not exist, into a read-only two-column model
 * of explanation and script. OK, Cancel and closing the window all go through doClose, which
 * stores the return status and disposes the dialog. Callers read getReturnStatus and
 * getSelectedMacro once it has closed.
 */
package cif.datautil.macro;

import cif.base.Global;

import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

public class MacroChooser extends javax.swing.JDialog {

    /**
     * RET_CANCEL is also the initial returnStatus, so any close other than OK reports cancel.
     */
    public final static int RET_CANCEL = 0;
    public final static int RET_OK = 1;
    
    private MacroTableModel macroTableModel = new MacroTableModel();

    public MacroChooser(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents must run first because initScriptTable sets the model on macroTable and
        // enables okButton.
        initComponents();

        String macroFilePath = Global.getUserResourcePath("macro", "macro.xml");
        File file = new File(macroFilePath);
        // The installation copy is used only when the user file is absent, not when it fails to
        // load.
        if (!file.exists()) {
            macroFilePath = Global.getInstallationResourcePath("macro", "macro.xml");
        }

        initScriptTable(macroFilePath);
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    public String getSelectedMacro() {
        // Returns null when no row is selected. Otherwise it wraps the script column (index 1) in
        // the macro marks, so a script "_DATE" gives "${_DATE}".
        int selectedRow = macroTable.getSelectedRow();
        if (selectedRow < 0) {
            return null;
        }

        return MacroBase.BEGIN_MARK + macroTableModel.getValueAt(selectedRow, 1) + MacroBase.END_MARK_CHAR;
    }

    private void initScriptTable(String macroFilePath) {
        MacroXmlReadWrite xmlReadWrite = new MacroXmlReadWrite();
        ArrayList<String[]> definedMacros = xmlReadWrite.read(macroFilePath);

        // When nothing is read, the table keeps its empty placeholder model and okButton stays
        // disabled.
        if (definedMacros == null) {
            return;
        }

        // Each entry needs at least two elements: element 0 is shown as the explanation and
        // element 1 as the script.
        for (int i = 0; i < definedMacros.size(); i++) {
            macroTableModel.add(definedMacros.get(i)[0], definedMacros.get(i)[1]);

        }


        // The model is attached only after it is filled, because add fires no table-model events;
        // setModel makes the table read the rows.
        macroTable.setModel(macroTableModel);

        if (macroTableModel.getRowCount() > 0) {
            // Preselecting the first row gives getSelectedMacro a row to return as soon as OK is
            // enabled.
            macroTable.setRowSelectionInterval(0, 0);
            okButton.setEnabled(true);
        }

    }

    private void initComponents() {
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        macroTable = new javax.swing.JTable();
        jLabel1 = new javax.swing.JLabel();

        setTitle(org.openide.util.NbBundle.getMessage(MacroChooser.class, "MacroChooser.title")); // NOI18N
        // Closing through the window frame counts as Cancel.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        okButton.setText(org.openide.util.NbBundle.getMessage(MacroChooser.class, "MacroChooser.okButton.text")); // NOI18N
        okButton.setEnabled(false);
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText(org.openide.util.NbBundle.getMessage(MacroChooser.class, "MacroChooser.cancelButton.text")); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // Empty placeholder model, replaced in initScriptTable once macros are loaded.
        macroTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Single selection matches getSelectedMacro, which returns one row.
        macroTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane2.setViewportView(macroTable);

        jLabel1.setText(org.openide.util.NbBundle.getMessage(MacroChooser.class, "MacroChooser.jLabel1.text")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 498, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 498, Short.MAX_VALUE)
                    .addContainerGap()))
        );

        // Gives OK and Cancel the same width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {cancelButton, okButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(32, 32, 32)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 297, Short.MAX_VALUE)
                    .addGap(45, 45, 45)))
        );

        pack();
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(RET_OK);
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(RET_CANCEL);
    }

    /**
     * Closes the dialog
     */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        doClose(RET_CANCEL);
    }

    /**
     * Every close path ends here. The status is stored before the dialog is hidden, so a caller
     * blocked on a modal setVisible(true) sees it when control returns.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
    private int returnStatus = RET_CANCEL;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTable macroTable;
    private javax.swing.JButton okButton;

    /**
     * Rows are {explanation, script} pairs, and the column headers come from the package Bundle.
     */
    class MacroTableModel extends AbstractTableModel {

        private String[] tableColumn = {
            ResourceBundle.getBundle("cif/datautil/macro/Bundle").getString("MacroManagerDialog.macroTable.column1"),
            ResourceBundle.getBundle("cif/datautil/macro/Bundle").getString("MacroManagerDialog.macroTable.column2")
        };
        private ArrayList<String[]> contents = new ArrayList<String[]>();

        @Override
        public int getRowCount() {
            return contents.size();
        }

        @Override
        public int getColumnCount() {
            return tableColumn.length;
        }

        /**
         * Fires no change event, so rows must be added before the model is attached to a table.
         */
        public void add(String explaination, String script) {
            contents.add(new String[]{explaination, script});
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // columnIndex 0 is the explanation and 1 is the script.
            return contents.get(rowIndex)[columnIndex];
        }

        @Override
        public String getColumnName(int column) {
            return tableColumn[column];
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return false;
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            // The table never calls this, since isCellEditable is always false; it replaces the
            // cell string in place.
            contents.get(rowIndex)[columnIndex] = (String) aValue;
        }
    }
}

/*
 * Builds a table-reference macro element from three controls: a table-name box, a column box and a
 * row spinner. setType stores the mode and the DataPath, disables the controls that mode does not
 * use, and fills the table box from the DataPath's LogCategory with common tables, parameter
 * tables or both. A change in the table selection runs tableNameComboBoxActionPerformed, which
 * looks the table up again and refills the column box with its field names. getElement combines
 * the selected table, the column and, for a cell, the row into a "_CTAB", "_TABUNIT" or "_PTAB"
 * token. The mode and the DataPath set by setType are shared state that both the listener and
 * getElement rely on.
 */
package cif.datautil.macro;

import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.TableFields;

import javax.swing.SpinnerNumberModel;

public class ElementTablePanel extends javax.swing.JPanel {

    private DataPath dataPath = null;
    /**
     * Row index for the cell mode: it starts at 0 with a minimum of 0, a maximum of
     * Integer.MAX_VALUE and a step of 1.
     */
    private SpinnerNumberModel spinnerNumberModel = new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1);
    private int type;

    /**
     * Creates new form ElementTablePanel
     */
    public ElementTablePanel() {
        initComponents();
        // Installed after initComponents because the spinner is created there with its default
        // model.
        rowSpinner.setModel(spinnerNumberModel);
    }

    // type: 0 whole common table, 1 common table column, 2 column unit,
    // 3 common table cell at a row, 4 parameter table column
    public void setType(int type, DataPath dataPath) {
        // Both fields are stored before the table box is refilled: adding the first item to an
        // empty box selects it and fires the table listener, which reads type and dataPath.
        this.type = type;
        this.dataPath = dataPath;
        // The whole-table mode uses neither column nor row, and the unit, column and
        // parameter-table modes need no row; the cell mode keeps all three controls enabled.
        if (type == MacroBase.TABLE) {
            columnComboBox.setEnabled(false);
            rowSpinner.setEnabled(false);
        } else if (type == MacroBase.TABLE_UNIT || type == MacroBase.TABLE_COL || type == MacroBase.PARA_TABLE) {
            rowSpinner.setEnabled(false);
        }

        // Only the unit mode lists both table kinds, because a unit can belong to a column of
        // either kind.
        if (type == MacroBase.TABLE_UNIT) {
            initAllTableNameComboBox();
        } else if (type == MacroBase.TABLE_COL || type == MacroBase.TABLE_CELL || type == MacroBase.TABLE) {
            initCommonTableNameComboBox();
        } else if (type == MacroBase.PARA_TABLE) {
            initParameterTableNameComboBox();
        }
    }

    private void initCommonTableNameComboBox() {

        // Clearing before the refill keeps a repeated setType from appending duplicate names.
        tableNameComboBox.removeAllItems();

        LogCategory logCategory = dataPath.getCategory();
        for (int i = 0; i < logCategory.getLogCommonTableCount(); i++) {
            tableNameComboBox.addItem(logCategory.getLogCommonTable(i).getName());
        }

    }

    private void initParameterTableNameComboBox() {

        tableNameComboBox.removeAllItems();

        LogCategory logCategory = dataPath.getCategory();
        for (int i = 0; i < logCategory.getLogParaTableCount(); i++) {
            tableNameComboBox.addItem(logCategory.getLogParaTable(i).getName());
        }
    }

    /**
     * Common table names come first, then parameter table names; if a name occurs in both lists,
     * the listener's lookup resolves it to the common table.
     */
    private void initAllTableNameComboBox() {

        tableNameComboBox.removeAllItems();

        LogCategory logCategory = dataPath.getCategory();
        for (int i = 0; i < logCategory.getLogCommonTableCount(); i++) {
            tableNameComboBox.addItem(logCategory.getLogCommonTable(i).getName());
        }
        for (int i = 0; i < logCategory.getLogParaTableCount(); i++) {
            tableNameComboBox.addItem(logCategory.getLogParaTable(i).getName());
        }

    }

    /**
     * Example: in the cell mode with table "T", column "C" and a spinner value of 3, the result is
     * "_CTAB(T,C,3)". The column mode would give "_CTAB(T,C)" and the whole-table mode "_CTAB(T)".
     */
    public String getElement() {
        String tableName = (String) tableNameComboBox.getSelectedItem();
        String tableColumnName = (String) columnComboBox.getSelectedItem();

        // Returns null when no table is selected, or when no column is selected in any mode except
        // the whole-table mode, which ignores the column box.
        if (tableName == null || (tableColumnName == null && type != MacroBase.TABLE)) {
            return null;
        }

        String result = null;
        if (type == MacroBase.TABLE_COL) {
            result = "_CTAB(" + tableName + "," + tableColumnName + ")";
        } else if (type == MacroBase.TABLE_UNIT) {
            result = "_TABUNIT(" + tableName + "," + tableColumnName + ")";
        } else if (type == MacroBase.PARA_TABLE) {
            result = "_PTAB(" + tableName + "," + tableColumnName + ")";
        } else if (type == MacroBase.TABLE_CELL) {
            // The spinner value is an Integer from the model, so it is written as a plain decimal
            // number.
            result = "_CTAB(" + tableName + "," + tableColumnName + "," + rowSpinner.getValue() + ")";
        } else if (type == MacroBase.TABLE) {
            result = "_CTAB(" + tableName + ")";
        }
        return result;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        tableNameComboBox = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        columnComboBox = new javax.swing.JComboBox<>();
        rowSpinner = new javax.swing.JSpinner();

        // Label texts come from the NetBeans bundle for this class.
        jLabel1.setText(org.openide.util.NbBundle.getMessage(ElementTablePanel.class, "ElementTablePanel.jLabel1.text")); // NOI18N

        tableNameComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tableNameComboBoxActionPerformed(evt);
            }
        });

        jLabel2.setText(org.openide.util.NbBundle.getMessage(ElementTablePanel.class, "ElementTablePanel.jLabel2.text")); // NOI18N

        jLabel3.setText(org.openide.util.NbBundle.getMessage(ElementTablePanel.class, "ElementTablePanel.jLabel3.text")); // NOI18N

        // Three columns side by side, each with a label above its control; all of them grow
        // horizontally, and the row spinner and its label form a separate vertical group.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
                    .addComponent(tableNameComboBox, 0, 132, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE)
                    .addComponent(columnComboBox, 0, 133, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE)
                    .addComponent(rowSpinner, javax.swing.GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rowSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(tableNameComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(columnComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
    }

    /**
     * Runs on each selection change of the table box, including changes caused by the fill
     * methods, and rebuilds the column list for the table now selected.
     */
    private void tableNameComboBoxActionPerformed(java.awt.event.ActionEvent evt) {

        // Selection changes before setType has supplied a DataPath are ignored.
        if (dataPath == null) {
            return;
        }

        LogCategory logCategory = dataPath.getCategory();
        // The column box is cleared before the lookup, so a table that cannot be found leaves it
        // empty rather than showing the previous table's columns.
        columnComboBox.removeAllItems();

        LogTable logTable = null;
        if (type == MacroBase.TABLE_UNIT) {
            // Tries common tables first and only then parameter tables, matching the order in
            // which initAllTableNameComboBox lists them.
            logTable = logCategory.getLogCommonTable((String) tableNameComboBox.getSelectedItem());
            if (logTable == null) {
                logTable = logCategory.getLogParaTable((String) tableNameComboBox.getSelectedItem());
            }
        } else if (type == MacroBase.TABLE || type == MacroBase.TABLE_COL || type == MacroBase.TABLE_CELL) {
            logTable = logCategory.getLogCommonTable((String) tableNameComboBox.getSelectedItem());
        } else if (type == MacroBase.PARA_TABLE) {
            logTable = logCategory.getLogParaTable((String) tableNameComboBox.getSelectedItem());
        }

        if (logTable == null) {
            return;
        }

        // Field definitions are read into a new TableFields object, and their names are added in
        // index order.
        TableFields tableFields = new TableFields();
        logTable.readTableFields(tableFields);
        for (int i = 0; i < tableFields.getFieldNum(); i++) {
            columnComboBox.addItem(tableFields.getName(i));
        }

    }

    private javax.swing.JComboBox columnComboBox;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JSpinner rowSpinner;
    private javax.swing.JComboBox tableNameComboBox;
}

package cif.datautil.datatreeview.dialogs;

import cif.dataengine.io.WellProperties;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Shows a well's properties as a name/value table whose values can be edited. After OK,
 * getWellProperties gives a copy holding the edited values.
 */
public class ViewAiwDialog extends OkCancelDialog {

    private final DefaultTableModel tableModel = new DefaultTableModel(
            new Object[]{text("nameColumn"), text("valueColumn")}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return column == 1;
        }
    };
    private final JTable table = new JTable(tableModel);

    public ViewAiwDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        layOut(new JScrollPane(table));
        setSize(420, 360);
        setLocationRelativeTo(parent);
    }

    /** Fills the table with the items of the well's properties, one row each. */
    public void initTable(WellProperties wellProperties) {
        tableModel.setRowCount(0);
        for (int i = 0; i < wellProperties.getItemNum(); i++) {
            tableModel.addRow(new Object[]{wellProperties.getItemNameCN(i), wellProperties.getValue(i)});
        }
    }

    /** A new WellProperties holding the values of the table, row i being item i. */
    public WellProperties getWellProperties() {
        WellProperties wellProperties = new WellProperties();
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            wellProperties.setValue(i, String.valueOf(tableModel.getValueAt(i, 1)));
        }
        return wellProperties;
    }

    @Override
    void doClose(int retStatus) {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        super.doClose(retStatus);
    }
}

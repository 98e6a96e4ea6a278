/* Stand-in for the platform's class cif.resource.table.ParaTableDataEditorDialog, written from its callers in src/main/java. */
package cif.resource.table;

import cif.dataengine.io.LogTable;
import cif.dataengine.io.TableFields;
import cif.dataengine.io.TableRecords;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Edits the values of a parameter table. A parameter table holds one record, each field being one
 * parameter; the dialog lists the parameters one per row (name, unit, value) and the value column
 * takes the editor of each field's data type. getReturnStatus is 1 after OK and 0 otherwise;
 * saveTableDataToLogging then writes the values into a table logging.
 */
public class ParaTableDataEditorDialog extends JDialog {

    private static final int VALUE_COLUMN = 2;

    private final TableDataModel model = new TableDataModel() {
        @Override
        public boolean isCellEditable(int row, int column) {
            return column == VALUE_COLUMN;
        }
    };
    private TableFields fields = new TableFields();
    private int returnStatus = 0;

    private final JTable grid = new JTable(model) {
        @Override
        public TableCellEditor getCellEditor(int row, int column) {
            TableCellEditor editor = column == VALUE_COLUMN ? TableCells.editor(fields, row, this, model) : null;
            return editor != null ? editor : super.getCellEditor(row, column);
        }

        @Override
        public TableCellRenderer getCellRenderer(int row, int column) {
            TableCellRenderer renderer = column == VALUE_COLUMN ? TableCells.renderer(fields, row) : null;
            return renderer != null ? renderer : super.getCellRenderer(row, column);
        }
    };

    public ParaTableDataEditorDialog(Frame parent, boolean modal, String templateName, String tableName) {
        super(parent, modal);
        setTitle("Edit Parameter Table " + tableName + " (template " + templateName + ")");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        model.setColumnNames(new String[]{"Parameter", "Unit", "Value"});
        grid.setRowHeight(22);
        grid.getTableHeader().setReorderingAllowed(false);
        grid.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            if (grid.getCellEditor() == null || grid.getCellEditor().stopCellEditing()) {
                returnStatus = 1;
                dispose();
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(new JScrollPane(grid), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
        setSize(520, 400);
        setLocationRelativeTo(parent);
    }

    /** Lists the parameters of these fields, every value empty. */
    public void initTable(TableFields tableFields) {
        fields = tableFields;
        model.setTableFields(tableFields);
        ArrayList<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < tableFields.getFieldNum(); i++) {
            rows.add(new Object[]{tableFields.getDisplayName(i), tableFields.getUnit(i), ""});
        }
        model.setRowData(rows);
    }

    /** 1 when the dialog was closed with OK, otherwise 0. */
    public int getReturnStatus() {
        return returnStatus;
    }

    /** Writes the values as the table's one record, with the dialog's fields; the table's category is saved. */
    public void saveTableDataToLogging(LogTable table) {
        TableRecords records = new TableRecords(1, fields);
        for (int i = 0; i < fields.getFieldNum(); i++) {
            records.setRecordObjectData(0, i, TableCells.toValue(model.getValueAt(i, VALUE_COLUMN)));
        }
        table.writeTableRecords(records);
    }
}

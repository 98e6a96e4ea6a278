/* Stand-in for the platform's class cif.resource.table.CommonTableDataEditorDialog, written from its callers in src/main/java. */
package cif.resource.table;

import cif.dataengine.io.LogTable;
import cif.dataengine.io.TableFields;
import cif.dataengine.io.TableRecords;
import cif.resource.table.render.MultiLineHeaderRenderer;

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
import javax.swing.table.TableColumn;

/**
 * Edits the records of a table logging in a grid, one column per field with an editor for its
 * data type. Rows can be added after the selected row and the selected rows deleted. OK writes
 * the rows back into the table (which saves its category) and closes; Cancel closes without
 * writing.
 */
public class CommonTableDataEditorDialog extends JDialog {

    private final TableDataModel model = new TableDataModel();
    private final JTable grid = new JTable(model);
    private LogTable table;
    private TableFields fields;

    public CommonTableDataEditorDialog(Frame parent, boolean modal) {
        super(parent, modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        grid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        grid.setRowHeight(22);
        grid.getTableHeader().setReorderingAllowed(false);
        grid.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        JButton add = new JButton("Add Row");
        add.addActionListener(e -> {
            stopEditing();
            int selected = grid.getSelectionModel().getMaxSelectionIndex();
            model.addOneRow(selected);
            int row = selected < 0 ? model.getRowCount() - 1 : selected + 1;
            grid.setRowSelectionInterval(row, row);
        });
        JButton delete = new JButton("Delete Rows");
        delete.addActionListener(e -> {
            stopEditing();
            int[] selected = grid.getSelectedRows();
            for (int i = selected.length - 1; i >= 0; i--) {
                model.removeRow(selected[i]);
            }
        });
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            if (!stopEditing()) {
                return;
            }
            writeBack();
            dispose();
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(add);
        buttons.add(delete);
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(new JScrollPane(grid), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
        setSize(720, 420);
        setLocationRelativeTo(parent);
    }

    /** Shows the table's fields and records for editing. */
    public void initialTable(LogTable table) {
        this.table = table;
        TableRecords records = new TableRecords();
        table.readTableRecords(records);
        fields = records.getTableFields();
        setTitle("Edit Table " + table.getName());
        String[] titles = new String[fields.getFieldNum()];
        for (int j = 0; j < titles.length; j++) {
            titles[j] = TableCells.title(fields, j, table.getCategory() == null ? null : table.getCategory().getCategoryDepthUnit());
        }
        model.setColumnNames(titles);
        model.setTableFields(fields);
        ArrayList<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < records.getRecordsNum(); i++) {
            Object[] row = new Object[titles.length];
            for (int j = 0; j < titles.length; j++) {
                row[j] = TableCells.toCell(records, i, j);
            }
            rows.add(row);
        }
        model.setRowData(rows);
        MultiLineHeaderRenderer header = new MultiLineHeaderRenderer();
        for (int j = 0; j < titles.length; j++) {
            TableColumn column = grid.getColumnModel().getColumn(j);
            column.setHeaderRenderer(header);
            column.setPreferredWidth(110);
            TableCellEditor editor = TableCells.editor(fields, j, grid, model);
            if (editor != null) {
                column.setCellEditor(editor);
            }
            TableCellRenderer renderer = TableCells.renderer(fields, j);
            if (renderer != null) {
                column.setCellRenderer(renderer);
            }
        }
    }

    /** Ends a running cell edit; false when the editor keeps an invalid value. */
    private boolean stopEditing() {
        return grid.getCellEditor() == null || grid.getCellEditor().stopCellEditing();
    }

    private void writeBack() {
        TableRecords records = new TableRecords(model.getRowCount(), fields);
        for (int i = 0; i < model.getRowCount(); i++) {
            for (int j = 0; j < model.getColumnCount(); j++) {
                records.setRecordObjectData(i, j, TableCells.toValue(model.getValueAt(i, j)));
            }
        }
        table.writeTableRecords(records);
    }
}

/* Stand-in for the platform's class cif.resource.table.TableDataModel, written from its callers in src/main/java. */
package cif.resource.table;

import cif.dataengine.io.TableFields;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A table model over rows of cell objects, for showing and editing a table's records: column
 * titles, the table's fields and one Object[] per row. Every cell is editable unless a subclass
 * says otherwise. A new row holds "" in every cell.
 */
public class TableDataModel extends AbstractTableModel {

    private String[] columnNames = new String[0];
    private TableFields tableFields;
    private final List<Object[]> rows = new ArrayList<>();

    /** Sets the column titles, which also sets the column count. */
    public void setColumnNames(String[] columnNames) {
        this.columnNames = columnNames.clone();
        fireTableStructureChanged();
    }

    /** Sets the fields the columns stand for. */
    public void setTableFields(TableFields tableFields) {
        this.tableFields = tableFields;
    }

    TableFields getTableFields() {
        return tableFields;
    }

    /** Replaces the rows by these; each array holds one cell per column. */
    public void setRowData(ArrayList<Object[]> rowData) {
        rows.clear();
        for (Object[] row : rowData) {
            rows.add(Arrays.copyOf(row, columnNames.length));
        }
        fireTableDataChanged();
    }

    /** Removes every row. */
    public void clear() {
        rows.clear();
        fireTableDataChanged();
    }

    /** Inserts an empty row after row afterRow, or appends it when afterRow is -1 or past the end. */
    public void addOneRow(int afterRow) {
        Object[] row = new Object[columnNames.length];
        Arrays.fill(row, "");
        int at = afterRow < 0 || afterRow >= rows.size() ? rows.size() : afterRow + 1;
        rows.add(at, row);
        fireTableRowsInserted(at, at);
    }

    void removeRow(int row) {
        rows.remove(row);
        fireTableRowsDeleted(row, row);
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        return rows.get(row)[column];
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        rows.get(row)[column] = value;
        fireTableCellUpdated(row, column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return true;
    }
}

/* Stand-in for the platform's class cif.baseutil.components.datagrid.DataGridModel, written from its callers in src/main/java. */
package cif.baseutil.components.datagrid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The cells of a DataGrid, all text, and one type tag per column ("" for none). Every row has the
 * same number of columns. An empty grid is one blank cell.
 */
public class DataGridModel extends AbstractTableModel {

    private final List<String[]> rows = new ArrayList<>();
    private String[] columnTypes = new String[0];
    private boolean editable = true;

    public DataGridModel() {
        clear();
    }

    /** Replaces the content; short rows are padded with "" and all column types are cleared. */
    void setData(List<String[]> data) {
        int columnCount = 0;
        for (String[] row : data) {
            columnCount = Math.max(columnCount, row.length);
        }
        if (data.isEmpty() || columnCount == 0) {
            clear();
            return;
        }
        rows.clear();
        for (String[] row : data) {
            String[] padded = Arrays.copyOf(row, columnCount);
            for (int i = row.length; i < columnCount; i++) {
                padded[i] = "";
            }
            rows.add(padded);
        }
        columnTypes = new String[columnCount];
        Arrays.fill(columnTypes, "");
        fireTableStructureChanged();
    }

    /** Back to one blank cell without a column type. */
    void clear() {
        rows.clear();
        rows.add(new String[]{""});
        columnTypes = new String[]{""};
        fireTableStructureChanged();
    }

    String getColumnType(int column) {
        return column >= 0 && column < columnTypes.length ? columnTypes[column] : "";
    }

    void setColumnType(int column, String type) {
        if (column >= 0 && column < columnTypes.length) {
            columnTypes[column] = type == null ? "" : type;
        }
    }

    void setEditable(boolean editable) {
        this.editable = editable;
    }

    boolean isEditable() {
        return editable;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columnTypes.length;
    }

    @Override
    public String getColumnName(int column) {
        return Integer.toString(column + 1);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        return rows.get(row)[column];
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        rows.get(row)[column] = value == null ? "" : value.toString();
        fireTableCellUpdated(row, column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editable;
    }
}

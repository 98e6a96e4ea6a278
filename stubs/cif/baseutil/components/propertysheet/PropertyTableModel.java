/* Stand-in for the platform's class cif.baseutil.components.propertysheet.PropertyTableModel, written from its callers in src/main/java. */
package cif.baseutil.components.propertysheet;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Rows of a property sheet: column 0 is the property name (read-only), column 1 its value.
 * Each row also keeps the value's data type code, its maximum length (-1 for none) and whether
 * the value may be edited.
 */
public class PropertyTableModel extends AbstractTableModel {

    private static final String[] COLUMN_NAMES = {"Property", "Value"};

    private static final class Property {
        String category;
        String name;
        Object value;
        byte dataType;
        int dataLength;
        boolean editable;
    }

    private final List<Property> properties = new ArrayList<>();

    void addProperty(String category, String name, Object value, byte dataType, int dataLength, boolean editable) {
        Property p = new Property();
        p.category = category;
        p.name = name;
        p.value = value;
        p.dataType = dataType;
        p.dataLength = dataLength;
        p.editable = editable;
        properties.add(p);
        fireTableRowsInserted(properties.size() - 1, properties.size() - 1);
    }

    byte getDataType(int row) {
        return properties.get(row).dataType;
    }

    int getDataLength(int row) {
        return properties.get(row).dataLength;
    }

    String getCategory(int row) {
        return properties.get(row).category;
    }

    public void removeRow(int row) {
        properties.remove(row);
        fireTableRowsDeleted(row, row);
    }

    @Override
    public int getRowCount() {
        return properties.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMN_NAMES.length;
    }

    @Override
    public String getColumnName(int column) {
        return COLUMN_NAMES[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        Property p = properties.get(row);
        return column == 0 ? p.name : p.value;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        Property p = properties.get(row);
        if (column == 0) {
            p.name = value == null ? "" : value.toString();
        } else {
            p.value = value;
        }
        fireTableCellUpdated(row, column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 1 && properties.get(row).editable;
    }
}

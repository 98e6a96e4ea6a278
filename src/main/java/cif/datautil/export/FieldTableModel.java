/*
 * Table model with a name column and an export check-box column over a list of FieldItem rows.
 * setTableFields fills the rows: with a TableFields each display name becomes a selected, editable
 * row; with null a single selected placeholder row stands for all fields and no cell can be
 * edited. Rows can be reordered and their names and selections read back by row index, so the row
 * order is the order callers get.
 */
package cif.datautil.export;

import cif.dataengine.io.TableFields;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

class FieldTableModel extends AbstractTableModel {

    /**
     * Row order here is the order shown in the table and read back through getFieldName and
     * getSelected.
     */
    private final ArrayList<FieldItem> fieldItems = new ArrayList<>();
    /**
     * A Boolean column class makes JTable draw and edit column 1 as a check box.
     */
    private final Class[] columnTypes = new Class[]{
        java.lang.String.class, java.lang.Boolean.class
    };
    private static final String[] COLUMN_NAMES = new String[]{ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("FormatWithFieldDialog.FieldTableModel.textfield"), ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("FormatWithFieldDialog.FieldTableModel.export")};

    private TableFields tableFields;
    private boolean isFieldSelectable;

    public void setTableFields(TableFields tableFields) {
        // Null means no field list: one fixed, selected row, and getFieldSelectable then reports
        // false.
        if (tableFields == null) {
            FieldItem item = new FieldItem();
            item.name = ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("FormatWithFieldDialog.FieldTableModel.setTableFields.allfields");
            item.isSelected = true;
            fieldItems.add(item);
            isFieldSelectable = false;
        } else {
            // Rows are appended to any already present; each starts selected, so by default every
            // field is exported.
            for (int i = 0; i < tableFields.getFieldNum(); i++) {
                FieldItem item = new FieldItem();
                item.name = tableFields.getDisplayName(i);
                item.isSelected = true;
                fieldItems.add(item);
            }
            isFieldSelectable = true;
        }

        // isCellEditable tests this reference, so it is stored even when null.
        this.tableFields = tableFields;
    }

    public boolean getFieldSelectable() {
        return isFieldSelectable;
    }

    public void setAllFieldSelection(boolean selected) {
        for (int i = 0; i < fieldItems.size(); i++) {
            fieldItems.get(i).isSelected = selected;
        }
    }

    /**
     * rowIndex must be at least 1, since the item is reinserted at rowIndex minus 1; e.g. row 2 of
     * [A, B, C] gives [A, C, B]. No table event is fired here.
     */
    public void moveUp(int rowIndex) {
        FieldItem item = fieldItems.get(rowIndex);
        fieldItems.remove(rowIndex);
        fieldItems.add(rowIndex - 1, item);
    }

    /**
     * rowIndex must be at most getRowCount() minus 2, since after removal the item is reinserted
     * one slot lower; no table event is fired here.
     */
    public void moveDown(int rowIndex) {
        FieldItem item = fieldItems.get(rowIndex);
        fieldItems.remove(rowIndex);
        fieldItems.add(rowIndex + 1, item);
    }

    @Override
    public int getRowCount() {
        return fieldItems.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMN_NAMES.length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Any column other than 0 is read as the check state.
        if (columnIndex == 0) {
            return fieldItems.get(rowIndex).name;
        } else {
            return fieldItems.get(rowIndex).isSelected;
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Edits to the name column are ignored; values for column 1 must be Boolean or the cast
        // throws.
        if (columnIndex == 1) {
            fieldItems.get(rowIndex).isSelected = (Boolean) aValue;
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return columnTypes[columnIndex];
    }

    public String getFieldName(int rowIndex) {
        return fieldItems.get(rowIndex).name;
    }

    public boolean getSelected(int rowIndex) {
        return fieldItems.get(rowIndex).isSelected;
    }

    /**
     * Only the first row with a matching name is changed, and only ever to selected; an unknown
     * name changes nothing.
     */
    public void setSelected(String fieldName) {
        for (int i = 0; i < fieldItems.size(); i++) {
            if (fieldItems.get(i).name.equals(fieldName)) {
                fieldItems.get(i).isSelected = true;
                break;
            }
        }
    }

    public void setSelected(int rowIndex, boolean isSelected) {
        fieldItems.get(rowIndex).isSelected = isSelected;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // The placeholder row from a null field list stays read-only in both columns.
        if (tableFields == null) {
            return false;
        }

        if (columnIndex == 1) {
            return true;//field selection
        } else {
            return false;
        }
    }

    @Override
    public String getColumnName(int column) {
        return COLUMN_NAMES[column];
    }
}

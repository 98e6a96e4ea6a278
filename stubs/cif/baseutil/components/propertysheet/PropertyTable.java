/* Stand-in for the platform's class cif.baseutil.components.propertysheet.PropertyTable, written from its callers in src/main/java. */
package cif.baseutil.components.propertysheet;

import cif.baseutil.components.propertysheet.editor.DateCellEditor;
import cif.baseutil.customfield.ByteField;
import cif.baseutil.customfield.CustomizedDocument;
import cif.baseutil.customfield.DoubleField;
import cif.baseutil.customfield.FloatField;
import cif.baseutil.customfield.IntegerField;
import cif.baseutil.customfield.LongField;
import cif.baseutil.customfield.ShortField;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A two-column property sheet (name, value). Each value is edited with the editor of its data
 * type code: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 10 date, anything else text
 * limited to the property's maximum length.
 */
public class PropertyTable extends JTable {

    private final PropertyTableModel propertyTableModel = new PropertyTableModel();

    public PropertyTable() {
        setModel(propertyTableModel);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getTableHeader().setReorderingAllowed(false);
        setRowHeight(20);
    }

    public PropertyTableModel getPropertyTableModel() {
        return propertyTableModel;
    }

    /**
     * Appends a property. category is shown as the name's tooltip when not empty; dataLength is
     * the maximum text length of the value (-1 or 0 for none).
     */
    public void addProperty(String category, String name, Object value, byte dataType, int dataLength, boolean editable) {
        propertyTableModel.addProperty(category, name, value, dataType, dataLength, editable);
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column) {
        int modelRow = convertRowIndexToModel(row);
        if (convertColumnIndexToModel(column) != 1) {
            return super.getCellEditor(row, column);
        }
        switch (propertyTableModel.getDataType(modelRow)) {
            case 1: return new DefaultCellEditor(new ByteField());
            case 2: return new DefaultCellEditor(new ShortField());
            case 3: return new DefaultCellEditor(new IntegerField());
            case 4: return new DefaultCellEditor(new LongField());
            case 5: return new DefaultCellEditor(new FloatField());
            case 6: return new DefaultCellEditor(new DoubleField());
            case 10: return new DateCellEditor();
            default:
                CustomizedDocument document = new CustomizedDocument();
                document.setMaxLength(propertyTableModel.getDataLength(modelRow));
                return new DefaultCellEditor(new JTextField(document, null, 0));
        }
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        if (c instanceof JComponent) {
            String category = propertyTableModel.getCategory(convertRowIndexToModel(row));
            ((JComponent) c).setToolTipText(category == null || category.isEmpty() ? null : category);
        }
        return c;
    }
}

/* Part of the stand-in for the platform's package cif.resource.table, written from its callers in src/main/java: the cell conventions shared by its table editors. */
package cif.resource.table;

import cif.baseutil.components.propertysheet.editor.DateCellEditor;
import cif.baseutil.customfield.ByteField;
import cif.baseutil.customfield.CustomizedDocument;
import cif.baseutil.customfield.DoubleField;
import cif.baseutil.customfield.FloatField;
import cif.baseutil.customfield.IntegerField;
import cif.baseutil.customfield.LongField;
import cif.baseutil.customfield.ShortField;
import cif.baseutil.tablerender.ArrayCellEditor;
import cif.baseutil.tablerender.ComboBoxEditor;
import cif.dataengine.io.TableFields;
import cif.dataengine.io.TableRecords;
import cif.resource.ResourceObject;
import cif.resource.ResourceUtilities;
import cif.resource.table.render.ColorCellRenderer;
import cif.resource.table.render.ColorChooserEditor;
import cif.resource.table.render.ResourceCellEditor;
import cif.resource.vectorlib.MetaManager;

import java.lang.reflect.Array;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * How a record value shows in an editing table, as the project's table views do it: numbers as
 * text (array elements joined by ',', a null value as " "), colours as stored, material (15) and
 * colour (16) resources as ResourceObjects, everything else as text; an empty cell is "". The
 * editor and renderer of a column follow the field's data type.
 */
final class TableCells {

    private TableCells() {
    }

    /**
     * Column title: the field's display name and, on a second line, its unit in brackets; a
     * depth field (type 11) has the given depth unit.
     */
    static String title(TableFields fields, int column, String depthUnit) {
        String unit = fields.getDataType(column) == 11 && depthUnit != null ? depthUnit : fields.getUnit(column);
        return fields.getDisplayName(column) + (unit.isEmpty() ? "" : "\n(" + unit + ")");
    }

    /** The cell object for a record value. */
    static Object toCell(TableRecords records, int row, int column) {
        TableFields fields = records.getTableFields();
        byte type = fields.getDataType(column);
        Object value = records.getRecordObjectData(row, column);
        if (value == null) {
            return "";
        }
        if (value.getClass().isArray()) {
            double nullValue = type == 1 ? -128 : type == 2 ? -32767 : -99999;
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < Array.getLength(value); k++) {
                Object element = Array.get(value, k);
                sb.append(k > 0 ? "," : "").append(((Number) element).doubleValue() == nullValue ? " " : element);
            }
            return sb.toString();
        }
        if (type == 13) {
            return value;
        }
        if (type == 15 || type == 16) {
            ResourceObject object = ResourceUtilities.getDefault().getResourceObject(type - 1, fields.getEnumString(column), value.toString());
            return object != null ? object : value.toString();
        }
        return records.getRecordStringDataForcibly(row, column, null);
    }

    /** The record value for a cell object: a resource's name, null for an empty cell, else the object. */
    static Object toValue(Object cell) {
        if (cell instanceof ResourceObject) {
            return ((ResourceObject) cell).getName();
        }
        if (cell == null || cell instanceof String && ((String) cell).trim().isEmpty()) {
            return null;
        }
        return cell;
    }

    /** The editor for cells of field column; null keeps the table's default editor. */
    static TableCellEditor editor(TableFields fields, int column, JTable table, TableModel model) {
        byte type = fields.getDataType(column);
        int dataNum = fields.getDataNum(column);
        if (type >= 1 && type <= 6 || type == 11) {
            if (dataNum > 1) {
                return new ArrayCellEditor(type, dataNum, model);
            }
            JTextField field = type == 1 ? new ByteField() : type == 2 ? new ShortField() : type == 3 ? new IntegerField()
                    : type == 4 ? new LongField() : type == 5 ? new FloatField() : new DoubleField();
            return new DefaultCellEditor(field);
        }
        switch (type) {
            case 7:
                CustomizedDocument doc = new CustomizedDocument();
                doc.setMaxLength(dataNum);
                return new DefaultCellEditor(new JTextField(doc, null, 0));
            case 8:
                return new ArrayCellEditor(type, dataNum, model);
            case 9:
                return new ComboBoxEditor(fields.getEnumString(column).split("\\|"));
            case 10:
                return new DateCellEditor();
            case 12:
                ResourceUtilities resources = ResourceUtilities.getDefault();
                ResourceObject[] images = resources.getResourceObjects(13, fields.getEnumString(column));
                String[] names = new String[images.length];
                ImageIcon[] icons = new ImageIcon[images.length];
                for (int i = 0; i < images.length; i++) {
                    names[i] = images[i].getName();
                    byte[] bytes = (byte[]) resources.getResourceObjectContents(images[i]);
                    icons[i] = bytes == null ? null : new ImageIcon(bytes);
                }
                return new ResourceCellEditor(names, icons);
            case 13:
                return new ColorChooserEditor(table, new ColorCellRenderer());
            case 14:
                return new ResourceCellEditor(MetaManager.getDefault().getDisplayNames("result"), null);
            case 15:
            case 16:
                return ResourceUtilities.getDefault().getTableCellEditor(type - 1, fields.getEnumString(column));
            default:
                return null;
        }
    }

    /** The renderer for cells of field column; null keeps the table's default renderer. */
    static TableCellRenderer renderer(TableFields fields, int column) {
        byte type = fields.getDataType(column);
        if (type == 13) {
            return new ColorCellRenderer();
        }
        if (type == 15 || type == 16) {
            return ResourceUtilities.getDefault().getTableCellRenderer(type - 1, fields.getEnumString(column));
        }
        return null;
    }
}

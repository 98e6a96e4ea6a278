/* Stand-in for the platform's class cif.dataengine.io.TableFields, written from its callers in src/main/java. */
package cif.dataengine.io;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The columns of a table: for each field a name, display name, unit, data type, value count
 * (array length, or maximum text length for text types) and enum string (allowed values separated
 * by '|', or a resource category), plus the name of the table template.
 */
public class TableFields implements Serializable {

    private static final long serialVersionUID = 1L;

    private static class Field implements Serializable {
        private static final long serialVersionUID = 1L;
        String name = "";
        String displayName = "";
        String unit = "";
        byte dataType = 7;
        int dataNum = 255;
        String enumString = "";
    }

    private final List<Field> fields = new ArrayList<>();
    private String templateName = "";

    /** Replaces the fields by count empty text fields. */
    public void init(int count) {
        fields.clear();
        for (int i = 0; i < count; i++) {
            fields.add(new Field());
        }
    }

    /**
     * Inserts a field at index, or appends it when index is past the end. Numeric and depth types
     * hold one value, text types up to 255 characters.
     */
    public void addFiled(int index, String name, String unit, byte dataType) {
        Field field = new Field();
        field.name = name;
        field.unit = unit == null ? "" : unit;
        setType(field, dataType);
        fields.add(Math.min(Math.max(index, 0), fields.size()), field);
    }

    private static void setType(Field field, byte dataType) {
        field.dataType = dataType;
        field.dataNum = TableRecords.isNumeric(dataType) ? 1 : 255;
    }

    /** Number of fields. */
    public int getFieldNum() {
        return fields.size();
    }

    /** Index of the field with this name, compared ignoring case, or -1. */
    public int getFieldIndex(String name) {
        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i).name.equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /** Name of the field at index. */
    public String getName(int index) {
        return fields.get(index).name;
    }

    /** Sets the name of the field at index. */
    public void setName(int index, String name) {
        fields.get(index).name = name;
    }

    /** Display name of the field at index; its name when none is set. */
    public String getDisplayName(int index) {
        Field field = fields.get(index);
        return field.displayName.isEmpty() ? field.name : field.displayName;
    }

    /** Sets the display name of the field at index. */
    public void setDisplayName(int index, String displayName) {
        fields.get(index).displayName = displayName == null ? "" : displayName;
    }

    /** Unit of the field at index, "" when none. */
    public String getUnit(int index) {
        return fields.get(index).unit;
    }

    /** Sets the unit of the field at index. */
    public void setUnit(int index, String unit) {
        fields.get(index).unit = unit == null ? "" : unit;
    }

    /** Data type code of the field at index (1 byte ... 16 resource). */
    public byte getDataType(int index) {
        return fields.get(index).dataType;
    }

    /** Sets the data type of the field at index, with its default value count. */
    public void setDataType(int index, byte dataType) {
        setType(fields.get(index), dataType);
    }

    /** Values per cell of a numeric field, or maximum length of a text field. */
    public int getDataNum(int index) {
        return fields.get(index).dataNum;
    }

    /** Sets the value count of the field at index. */
    public void setDataNum(int index, int dataNum) {
        fields.get(index).dataNum = dataNum;
    }

    /** Enum string of the field at index, "" when none. */
    public String getEnumString(int index) {
        return fields.get(index).enumString;
    }

    /** Sets the enum string of the field at index. */
    public void setEnumString(int index, String enumString) {
        fields.get(index).enumString = enumString == null ? "" : enumString;
    }

    /** Name of the table template these fields come from, "" when none. */
    public String getTemplateName() {
        return templateName;
    }

    /** Sets the name of the table template. */
    public void setTemplateName(String templateName) {
        this.templateName = templateName == null ? "" : templateName;
    }

    /** Makes this a copy of source. */
    void copyFrom(TableFields source) {
        fields.clear();
        for (Field f : source.fields) {
            Field field = new Field();
            field.name = f.name;
            field.displayName = f.displayName;
            field.unit = f.unit;
            field.dataType = f.dataType;
            field.dataNum = f.dataNum;
            field.enumString = f.enumString;
            fields.add(field);
        }
        templateName = source.templateName;
    }
}

/* Stand-in for the platform's class cif.dataengine.io.TableRecords, written from its callers in src/main/java. */
package cif.dataengine.io;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rows of a table over its TableFields. A cell holds a value of its field's type: a boxed
 * Byte, Short, Integer, Long, Float or Double for numeric and depth (11) fields, a primitive array
 * for numeric fields of more than one value, and for all other types the value itself (text,
 * or a serializable object such as a colour; other values become text); an empty cell is
 * null. Values set through any setter are converted to the field's type; numeric text that does
 * not parse gives an empty cell. Reading an empty numeric cell gives the null value of its type
 * (-128 byte, -32767 short, -99999 others).
 */
public class TableRecords implements Serializable {

    private static final long serialVersionUID = 1L;

    private TableFields tableFields;
    private final List<Object[]> rows = new ArrayList<>();

    /** No fields and no rows; readTableRecords fills it. */
    public TableRecords() {
        this(new TableFields());
    }

    /** No rows over the given fields, which are kept by reference. */
    public TableRecords(TableFields tableFields) {
        this.tableFields = tableFields;
    }

    /** count empty rows over the given fields. */
    public TableRecords(int count, TableFields tableFields) {
        init(count, tableFields);
    }

    /** Rows from data[row][column], each value converted to its field's type. */
    public TableRecords(TableFields tableFields, Object[][] data) {
        init(data.length, tableFields);
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data[i].length && j < tableFields.getFieldNum(); j++) {
                setRecordObjectData(i, j, data[i][j]);
            }
        }
    }

    /** Sets the fields (kept by reference) and replaces the rows by count empty rows. */
    public void init(int count, TableFields tableFields) {
        this.tableFields = tableFields;
        rows.clear();
        for (int i = 0; i < count; i++) {
            addNullRecord();
        }
    }

    /** The fields of these records. */
    public TableFields getTableFields() {
        return tableFields;
    }

    /** Number of rows. */
    public int getRecordsNum() {
        return rows.size();
    }

    /** Appends an empty row and returns its index. */
    public int addNullRecord() {
        rows.add(new Object[tableFields.getFieldNum()]);
        return rows.size() - 1;
    }

    /** Removes every row; the fields stay. */
    public void clearAll() {
        rows.clear();
    }

    private Object cell(int row, int column) {
        Object[] values = rows.get(row);
        return column < values.length ? values[column] : null;
    }

    /** Sets a cell, converting the value to the field's type; null empties the cell. */
    public void setRecordObjectData(int row, int column, Object value) {
        Object[] values = rows.get(row);
        if (column >= values.length) {
            values = Arrays.copyOf(values, Math.max(column + 1, tableFields.getFieldNum()));
            rows.set(row, values);
        }
        values[column] = convert(column, value);
    }

    /** Sets a cell from a byte. */
    public void setRecordByteData(int row, int column, byte value) {
        setRecordObjectData(row, column, value);
    }

    /** Sets a cell from a short. */
    public void setRecordShortData(int row, int column, short value) {
        setRecordObjectData(row, column, value);
    }

    /** Sets a cell from an int. */
    public void setRecordIntData(int row, int column, int value) {
        setRecordObjectData(row, column, value);
    }

    /** Sets a cell from a long. */
    public void setRecordLongData(int row, int column, long value) {
        setRecordObjectData(row, column, value);
    }

    /** Sets a cell from a float. */
    public void setRecordFloatData(int row, int column, float value) {
        setRecordObjectData(row, column, value);
    }

    /** Sets a cell from a double. */
    public void setRecordDoubleData(int row, int column, double value) {
        setRecordObjectData(row, column, value);
    }

    /** Sets a cell from text. */
    public void setRecordStringData(int row, int column, String value) {
        setRecordObjectData(row, column, value);
    }

    /** The cell as stored: boxed number, primitive array, String or null. */
    public Object getRecordObjectData(int row, int column) {
        return cell(row, column);
    }

    /** The cell as a number (the first value of an array); the null value when empty or not numeric. */
    public double getRecordDoubleData(int row, int column) {
        double value = toDouble(cell(row, column));
        return Double.isNaN(value) ? nullValue(tableFields.getDataType(column)) : value;
    }

    /** The cell as text, arrays joined by ','; null when empty. */
    public String getRecordStringData(int row, int column) {
        Object value = cell(row, column);
        return value == null ? null : text(value, null);
    }

    /**
     * The cell as text in every case: "" when empty or a null value, floating values with the
     * given number of decimals when decimals is not null, arrays joined by ','.
     */
    public String getRecordStringDataForcibly(int row, int column, Integer decimals) {
        Object value = cell(row, column);
        if (value == null || value instanceof Number
                && ((Number) value).doubleValue() == nullValue(tableFields.getDataType(column))) {
            return "";
        }
        return text(value, decimals);
    }

    /** The cell as a byte array; null when empty. */
    public byte[] getRecordByteArrayData(int row, int column) {
        return (byte[]) toArray(cell(row, column), byte.class);
    }

    /** The cell as a short array; null when empty. */
    public short[] getRecordShortArrayData(int row, int column) {
        return (short[]) toArray(cell(row, column), short.class);
    }

    /** The cell as an int array; null when empty. */
    public int[] getRecordIntArrayData(int row, int column) {
        return (int[]) toArray(cell(row, column), int.class);
    }

    /** The cell as a long array; null when empty. */
    public long[] getRecordLongArrayData(int row, int column) {
        return (long[]) toArray(cell(row, column), long.class);
    }

    /** The cell as a float array; null when empty. */
    public float[] getRecordFloatArrayData(int row, int column) {
        return (float[]) toArray(cell(row, column), float.class);
    }

    /** The cell as a double array; null when empty. */
    public double[] getRecordDoubleArrayData(int row, int column) {
        return (double[]) toArray(cell(row, column), double.class);
    }

    /** Makes this a copy of source, with its own fields and rows. */
    void copyFrom(TableRecords source) {
        tableFields = new TableFields();
        tableFields.copyFrom(source.tableFields);
        rows.clear();
        for (Object[] row : source.rows) {
            rows.add(row.clone());
        }
    }

    /** Keeps only count rows from startRow on. */
    void keepRows(int startRow, int count) {
        List<Object[]> kept = new ArrayList<>(rows.subList(Math.max(0, startRow), Math.min(rows.size(), startRow + count)));
        rows.clear();
        rows.addAll(kept);
    }

    static boolean isNumeric(byte dataType) {
        return dataType >= 1 && dataType <= 6 || dataType == 11;
    }

    static double nullValue(byte dataType) {
        return dataType == 1 ? -128 : dataType == 2 ? -32767 : -99999;
    }

    private Object convert(int column, Object value) {
        byte type = tableFields.getDataType(column);
        if (value == null) {
            return null;
        }
        if (!isNumeric(type)) {
            return value instanceof Serializable && !value.getClass().isArray() ? value : text(value, null);
        }
        if (tableFields.getDataNum(column) > 1) {
            return toArray(value, elementType(type));
        }
        double number = toDouble(value);
        if (Double.isNaN(number)) {
            return null;
        }
        switch (type) {
            case 1:
                return (byte) Math.round(number);
            case 2:
                return (short) Math.round(number);
            case 3:
                return (int) Math.round(number);
            case 4:
                return Math.round(number);
            case 5:
                return (float) number;
            default:
                return number;
        }
    }

    private static Class<?> elementType(byte type) {
        switch (type) {
            case 1:
                return byte.class;
            case 2:
                return short.class;
            case 3:
                return int.class;
            case 4:
                return long.class;
            case 5:
                return float.class;
            default:
                return double.class;
        }
    }

    /** A number, numeric text or an array's first value as a double; NaN when there is none. */
    private static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value != null && value.getClass().isArray()) {
            return Array.getLength(value) == 0 ? Double.NaN : LogCurve.load(value, 0);
        }
        try {
            return value == null ? Double.NaN : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException ex) {
            return Double.NaN;
        }
    }

    /** The value as an array of elementType: arrays converted, text split at ','; null values for gaps. */
    private static Object toArray(Object value, Class<?> elementType) {
        if (value == null) {
            return null;
        }
        Object[] items;
        if (value.getClass().isArray()) {
            items = new Object[Array.getLength(value)];
            for (int i = 0; i < items.length; i++) {
                items[i] = Array.get(value, i);
            }
        } else {
            items = value instanceof Number ? new Object[]{value} : value.toString().split(",");
        }
        Object array = Array.newInstance(elementType, items.length);
        double nullValue = elementType == byte.class ? -128 : elementType == short.class ? -32767 : -99999;
        for (int i = 0; i < items.length; i++) {
            double number = toDouble(items[i]);
            LogCurve.store(array, i, Double.isNaN(number) ? nullValue : number);
        }
        return array;
    }

    private static String text(Object value, Integer decimals) {
        if (value.getClass().isArray()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < Array.getLength(value); i++) {
                sb.append(i > 0 ? "," : "").append(text(Array.get(value, i), decimals));
            }
            return sb.toString();
        }
        if (decimals != null && (value instanceof Double || value instanceof Float)) {
            return String.format("%." + decimals + "f", ((Number) value).doubleValue());
        }
        return String.valueOf(value);
    }
}

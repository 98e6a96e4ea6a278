/* Stand-in for the platform's class cif.dataengine.io.DiscreteTableHelper, written from its callers in src/main/java. */
package cif.dataengine.io;

import cif.dataengine.DataPath;

/**
 * Builds a discrete table (logging type 7): a depth field followed by data columns, filled row by
 * row, then written into a category. Depths are given in the sampling unit and converted to the
 * category's depth unit when written.
 */
public class DiscreteTableHelper {

    private static final double METER_PER_FOOT = 0.3048;

    private final String samplingUnit;
    private String depthUnit;
    private final TableRecords records = new TableRecords();
    private LogTable table;

    /** A helper for depths given in samplingUnit ("meter", "feet" or "s"). */
    public DiscreteTableHelper(String samplingUnit) {
        this.samplingUnit = samplingUnit;
        this.depthUnit = samplingUnit;
        records.getTableFields().addFiled(0, "DEPTH", samplingUnit, (byte) 11);
    }

    /** Appends a data column. */
    public void addColumn(String name, String unit, byte dataType) {
        TableFields fields = records.getTableFields();
        fields.addFiled(fields.getFieldNum(), name, unit, dataType);
    }

    /** Appends a row at a depth and returns its index. */
    public int addRow(double depth) {
        int row = records.addNullRecord();
        records.setRecordDoubleData(row, 0, depth);
        return row;
    }

    /** Removes every row. */
    public void clearRows() {
        records.clearAll();
    }

    /** Sets data column column (0 is the first after the depth) of a row. */
    public void setIntAt(int row, int column, int value) {
        records.setRecordIntData(row, column + 1, value);
    }

    /** Sets data column column (0 is the first after the depth) of a row. */
    public void setFloatAt(int row, int column, float value) {
        records.setRecordFloatData(row, column + 1, value);
    }

    /** Sets data column column (0 is the first after the depth) of a row. */
    public void setStringAt(int row, int column, String value) {
        records.setRecordStringData(row, column + 1, value);
    }

    /** Sets the depth unit the depths are written in, normally the category's. */
    public void setDepthUnit(String depthUnit) {
        this.depthUnit = depthUnit;
    }

    /**
     * Creates an empty discrete table with these columns in the category, replacing a discrete
     * table of that name; null, with the reason in the category's getLastErrorMsg, on failure.
     */
    public LogTable createDiscreteTable(LogCategory category, String tableName, String tableTemplateFileName) {
        if (category.getLogDiscreteTable(tableName) != null) {
            category.deleteLogging(tableName);
        }
        table = category.createTable(tableName, tableTemplateFileName, (byte) 7, new TableRecords(records.getTableFields()));
        return table;
    }

    /** Writes the rows, depths converted to the depth unit, into the table last created. */
    public void flushData() {
        double factor = 1;
        if (samplingUnit.equals("feet") && depthUnit.equals("meter")) {
            factor = METER_PER_FOOT;
        } else if (samplingUnit.equals("meter") && depthUnit.equals("feet")) {
            factor = 1 / METER_PER_FOOT;
        }
        TableRecords converted = new TableRecords();
        converted.copyFrom(records);
        converted.getTableFields().setUnit(0, depthUnit);
        for (int i = 0; i < converted.getRecordsNum(); i++) {
            converted.setRecordDoubleData(i, 0, converted.getRecordDoubleData(i, 0) * factor);
        }
        table.writeTableRecords(converted);
    }

    /** The path of the table last created. */
    public DataPath getDataPath() {
        return new DataPath(table);
    }
}

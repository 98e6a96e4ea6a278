/*
 * Turns each data row of the grid into one record of a two-field discrete table: the depth
 * converted to the category's depth unit, and one float array holding the row's value cells.
 * checkColumns validates the field name and the cells before write runs, so the parsing in write
 * relies on that check. After the table is created, a data event announces its path to the rest of
 * the program.
 */
package cif.datautil.importdiscrete2d;

import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.TableFields;
import cif.dataengine.io.TableRecords;
import cif.datautil.importtable.TextImportDialog;
import cif.regulation.Regulation;

import java.awt.Frame;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Imports 2D discrete data from text: each row a depth and N values. The columns tagged as values
 * make, left to right, one array field of N numbers beside the depth field of a discrete table,
 * written as importdiscrete's TaskWorker writes its tables: depths in the category's unit, the
 * table name as its template name, a discrete table of that name replaced (after asking).
 */
public class ImportDiscrete2DDialog extends TextImportDialog {

    private static final ResourceBundle OWN = ResourceBundle.getBundle("cif/datautil/importdiscrete2d/Bundle");
    private static final String TYPE_DEPTH = OWN.getString("ImportDiscrete2DDialog.depth");
    private static final String TYPE_VALUE = OWN.getString("ImportDiscrete2DDialog.value");
    /**
     * The field name the user types for the array field; trimmed both in the check and in write.
     */
    private final JTextField fieldNameTextField = new JTextField("VALUE", 10);

    public ImportDiscrete2DDialog(Frame parent, boolean modal) {
        super(parent, modal, OWN.getString("ImportDiscrete2DDialog.title"));
        dataGrid.addColumnTypeItem(TYPE_DEPTH, 1);
        dataGrid.addColumnTypeItem(TYPE_VALUE, 0);
        // Adds the field-name input to the option panel that TextImportDialog provides.
        optionPanel.add(new JLabel(OWN.getString("ImportDiscrete2DDialog.fieldName")));
        optionPanel.add(fieldNameTextField);
        pack();
    }

    /** The first column is the depth, the others values. */
    @Override
    protected void presetColumnTypes(int firstDataRow) {
        for (int c = 0; c < dataGrid.getColumnCount(); c++) {
            dataGrid.setColumnType(c, c == 0 ? TYPE_DEPTH : TYPE_VALUE);
        }
    }

    @Override
    protected boolean checkColumns(int firstDataRow) {
        String fieldName = fieldNameTextField.getText().trim();
        // DEPTH is refused in any letter case because field 0 already has that name.
        if (!Regulation.getNameDefault().isValidLoggingName(fieldName) || fieldName.equalsIgnoreCase("DEPTH")) {
            return refuse(OWN.getString("ImportDiscrete2DDialog.badFieldName"));
        }
        List<Integer> depth = columnsOfType(TYPE_DEPTH);
        List<Integer> values = columnsOfType(TYPE_VALUE);
        // Both a depth column and at least one value column are needed; extra depth columns are
        // ignored.
        if (depth.isEmpty() || values.isEmpty()) {
            return refuse(OWN.getString("ImportDiscrete2DDialog.noColumns"));
        }
        if (!checkNumbers(firstDataRow, depth.get(0), false, true)) {
            return false;
        }
        for (int c : values) {
            // Value cells are checked as general numbers; the array stores floats.
            if (!checkNumbers(firstDataRow, c, false, false)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected byte getLoggingType() {
        return 7;
    }

    @Override
    protected void write(int firstDataRow, String name, String samplingUnit) {
        String depthUnit = logCategory.getCategoryDepthUnit();
        // Every depth is multiplied by this factor. Example: sampling unit and category unit the
        // same gives the depths unchanged.
        double factor = depthFactor(samplingUnit, depthUnit);
        List<Integer> values = columnsOfType(TYPE_VALUE);
        int depthColumn = columnsOfType(TYPE_DEPTH).get(0);
        TableFields fields = new TableFields();
        fields.addFiled(0, "DEPTH", depthUnit, (byte) 11);
        fields.addFiled(1, fieldNameTextField.getText().trim(), "", (byte) 5);
        // Sets the array length of field 1 to the number of value columns. Example: three value
        // columns give each record a float[3].
        fields.setDataNum(1, values.size());
        TableRecords records = new TableRecords(fields);
        for (int row = firstDataRow; row < dataGrid.getRowCount(); row++) {
            // A record with no data, filled by the two calls that follow; the returned index
            // addresses it.
            int record = records.addNullRecord();
            records.setRecordDoubleData(record, 0, Double.parseDouble(cell(row, depthColumn)) * factor);
            float[] array = new float[values.size()];
            for (int k = 0; k < array.length; k++) {
                String text = cell(row, values.get(k));
                // An empty cell is stored as -99999f; others are parsed, which relies on
                // checkColumns having accepted them.
                array[k] = text.isEmpty() ? -99999f : Float.parseFloat(text);
            }
            records.setRecordObjectData(record, 1, array);
        }
        // An existing discrete table of that name is deleted before the new one is created.
        if (logCategory.getLogDiscreteTable(name) != null) {
            logCategory.deleteLogging(name);
        }
        // The table name is passed twice, so the template name equals the table name.
        LogTable table = logCategory.createTable(name, name, (byte) 7, records);
        // When creation gives null, no event is sent.
        if (table != null) {
            // Announces the new table's path to listeners through the shared Communication
            // instance.
            Communication.getInstance().dispatchEvent(new DataCommunicationEvent(this, new DataPath[]{new DataPath(table)}, 10));
        }
    }
}

/*
 * Turns the rows of the text grid into a discrete table with one record per data row.
 * presetColumnTypes proposes tags from the first data row and checkColumns rejects bad tagging or
 * unparsable cells. write then gathers the value columns, names them, and passes the depth and
 * value cells, as text, to a TaskWorker that builds and writes the table.
 */
package cif.datautil.importdiscrete;

import cif.datautil.importtable.TextImportDialog;

import java.awt.Frame;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Imports a discrete table from text: one column tagged as the depth and value columns tagged as
 * whole numbers, numbers or text. A value column is named by the text above the first data row,
 * or COL and its number. Writes through TaskWorker, replacing a discrete table of that name after
 * asking.
 */
public class ImportDiscreteDialog extends TextImportDialog {

    private static final ResourceBundle OWN = ResourceBundle.getBundle("cif/datautil/importdiscrete/Bundle");
    private static final String TYPE_DEPTH = OWN.getString("ImportDiscreteDialog.depth");
    /** Value column tags and their data types. */
    private static final String[] VALUE_TYPES = {OWN.getString("ImportDiscreteDialog.int"), OWN.getString("ImportDiscreteDialog.float"), OWN.getString("ImportDiscreteDialog.text")};
    /**
     * Parallel to VALUE_TYPES: the tag at index t stands for the data type at index t.
     */
    private static final byte[] DATA_TYPES = {3, 5, 7};

    public ImportDiscreteDialog(Frame parent, boolean modal) {
        super(parent, modal, OWN.getString("ImportDiscreteDialog.title"));
        dataGrid.addColumnTypeItem(TYPE_DEPTH, 1);
        for (String type : VALUE_TYPES) {
            dataGrid.addColumnTypeItem(type, 0);
        }
        // Packed after the tag items are added, so the dialog is sized with them.
        pack();
    }

    /** The first column is the depth; the others numbers when numeric in the first data row, else text. */
    @Override
    protected void presetColumnTypes(int firstDataRow) {
        for (int c = 0; c < dataGrid.getColumnCount(); c++) {
            boolean numeric = true;
            try {
                // Math.max keeps the row index from going below 0.
                Double.parseDouble(cell(Math.max(firstDataRow, 0), c));
            } catch (NumberFormatException e) {
                numeric = false;
            }
            // The whole-number tag is never preset. Example: a first data row "1200.5", "12",
            // "sand" tags depth, number and text, so "12" becomes a number column until the user
            // changes it.
            dataGrid.setColumnType(c, c == 0 ? TYPE_DEPTH : VALUE_TYPES[numeric ? 1 : 2]);
        }
    }

    @Override
    protected boolean checkColumns(int firstDataRow) {
        List<Integer> depth = columnsOfType(TYPE_DEPTH);
        if (depth.isEmpty()) {
            // refuse's return value becomes checkColumns' result.
            return refuse(OWN.getString("ImportDiscreteDialog.noDepth"));
        }
        // At least one column must carry a value tag of any of the three kinds.
        if (columnsOfType(VALUE_TYPES[0]).isEmpty() && columnsOfType(VALUE_TYPES[1]).isEmpty() && columnsOfType(VALUE_TYPES[2]).isEmpty()) {
            return refuse(OWN.getString("ImportDiscreteDialog.noValue"));
        }
        // Only the first depth column is checked, and only that one is used by write.
        if (!checkNumbers(firstDataRow, depth.get(0), false, true)) {
            return false;
        }
        for (int c = 0; c < dataGrid.getColumnCount(); c++) {
            String type = dataGrid.getColumnType(c);
            // Text columns are not checked. The third argument of checkNumbers is true only for
            // whole-number columns.
            if ((type.equals(VALUE_TYPES[0]) || type.equals(VALUE_TYPES[1])) && !checkNumbers(firstDataRow, c, type.equals(VALUE_TYPES[0]), false)) {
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
        // Sized for the worst case, where every column is a value column; count holds how many are
        // filled.
        int[] columns = new int[dataGrid.getColumnCount()];
        String[] names = new String[columns.length];
        String[] units = new String[columns.length];
        byte[] types = new byte[columns.length];
        int count = 0;
        for (int c = 0; c < dataGrid.getColumnCount(); c++) {
            // A column's tag matches at most one entry, so each value column is added once; depth
            // and untagged columns match none and are skipped.
            for (int t = 0; t < VALUE_TYPES.length; t++) {
                if (dataGrid.getColumnType(c).equals(VALUE_TYPES[t])) {
                    // The header is the cell just above the first data row. With the first data
                    // row at 0 there is none, so the names fall back. Example: an empty header in
                    // grid column index 2 gives "COL3".
                    String header = firstDataRow > 0 ? cell(firstDataRow - 1, c) : "";
                    columns[count] = c;
                    names[count] = header.isEmpty() ? "COL" + (c + 1) : header;
                    units[count] = "";
                    types[count++] = DATA_TYPES[t];
                }
            }
        }
        TaskWorker taskWorker = new TaskWorker(samplingUnit);
        taskWorker.setTableName(name);
        // The names are trimmed to count, so the field count equals the number of value columns.
        taskWorker.formTableFields(java.util.Arrays.copyOf(names, count), units, types);
        int depthColumn = columnsOfType(TYPE_DEPTH).get(0);
        for (int row = firstDataRow; row < dataGrid.getRowCount(); row++) {
            // addRow returns the record's index. The value for field k comes from columns[k], in
            // the left-to-right order the fields were formed.
            int record = taskWorker.addRow(cell(row, depthColumn));
            for (int k = 0; k < count; k++) {
                taskWorker.setTableRecordValue(record, k, cell(row, columns[k]));
            }
        }
        // Written into the dialog's logCategory.
        taskWorker.writeTable(logCategory);
    }
}

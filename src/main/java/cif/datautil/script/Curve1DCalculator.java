/*
 * Lets the user compute new depth curves from existing ones in a table. Callers add one or more
 * LogCurve1D with add, then call load, which resamples them onto a shared depth grid in a
 * FloatModel, then display; the factory sets the output category that save writes to. The buttons
 * and popup menu insert, copy, rename and remove columns. The dialog evaluates the expression in
 * taExpression row by row into the column named in tfResult, and saves the value columns as curves
 * on a background thread. Column 0 of the model is the depth column, and model column k holds
 * data.get(k - 1).
 */
package cif.datautil.script;

import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.io.Curve1D;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve1D;
import cif.dataengine.io.Logging;
import cif.datautil.script.dialogs.CalculatorDialog;
import cif.datautil.script.dialogs.DoubleRenderer;
import cif.datautil.script.dialogs.NameDialog;
import cif.datautil.script.dialogs.RowHeaderRenderer;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class Curve1DCalculator extends CalculatorDialog implements ICalculator {

    /**
     * The curves given to add, in call order; this order fixes the order of the value columns
     * after load, and the first curve is the fallback reference in save.
     */
    private final ArrayList<LogCurve1D> curve1s = new ArrayList<LogCurve1D>();
    /**
     * Set by load to the shared depth window: the latest start, the earliest end and the smallest
     * step over all added curves; save reuses them for every curve it writes.
     */
    private double maxStartDepth;
    private double minEndDepth;
    private double minDepthLevel;
    private LogCategory outCategory = null;
    private JPopupMenu popupMenu;
    private final DoubleRenderer renderer = new DoubleRenderer();

    public Curve1DCalculator(Frame parent, boolean modal) {
        super(parent, modal);
        // Both value classes reported by FloatModel get the same DoubleRenderer.
        table.setDefaultRenderer(Double.class, renderer);
        table.setDefaultRenderer(Float.class, renderer);
        btInsertColumn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                insertColumn();
            }
        });

        btRemoveColumn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                removeColumn();
            }
        });

        btCopy.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                copyColumn();
            }
        });

        table.addMouseListener(new MouseAdapter() {

            // The popup opens when the right button is released, at the mouse position within the
            // table.
            public void mouseReleased(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    JPopupMenu popupMenu = getPopupMenu();
                    if (popupMenu != null) {
                        popupMenu.show(table, e.getX(), e.getY());
                    }
                }
            }
        });

        btCalculateToSelectionRows.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                calculateSelectionRows();
            }
        });

        btCalculateAllRows.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                calculateAllRows();
            }
        });

        btSaveData.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                save();
            }
        });
    }

    /**
     * Returns the first index whose entry equals the key ignoring case, or -1; this keeps "GR" and
     * "gr" from becoming two columns.
     */
    private int containIgnoreCase(final String key, ArrayList<String> list) {
        for (int i = 0; i < list.size(); i++) {
            if (key.equalsIgnoreCase(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Resolves the name typed in tfResult to a model column. A blank name or "depth" (any case)
     * shows a message and returns -1, an existing name (any case) returns its index, and a new
     * name appends a zero-filled column at the end and returns its index. Example: with columns
     * depth, A and B, typing "C" gives index 3.
     */
    private int getOutputColumn() {
        final String out = tfResult.getText();
        int idx;
        if (out.trim().isEmpty()) {
            JOptionPane.showMessageDialog(this,
                    ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve1DCalculator.getOutputColumn.null"));
            return -1;
        }

        if (out.equalsIgnoreCase("depth")) {
            JOptionPane.showMessageDialog(this,
                    ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve1DCalculator.getOutputColumn.depth"));
            return -1;
        }

        final FloatModel model = (FloatModel) table.getModel();
        model.columnNames.contains(out);
        idx = containIgnoreCase(out, model.columnNames);
        if (idx < 0) {
            idx = table.getColumnCount();

            // The row selection is saved first because the structure change clears it; selecting
            // all columns again lets the saved rows show as whole rows.
            int[] selectedRows = table.getSelectedRows();

            model.columnNames.add(table.getColumnCount(), out);
            model.data.add(new float[model.getRowCount()]);
            fireStructureChanged(model);

            table.setColumnSelectionInterval(0, table.getColumnCount() - 1);
            for (int i = 0; i < selectedRows.length; i++) {
                table.addRowSelectionInterval(selectedRows[i], selectedRows[i]);
            }
        }
        return idx;
    }

    /**
     * Compiles the expression once against the column names, then fills values for each row in
     * column order, so values[j] is the cell under columnNames.get(j), including depth at 0 and
     * the current value of the output column. Each result replaces the output cell; the table is
     * refreshed once at the end and the row selection is restored.
     */
    private void calculateAllRows() {
        int outIndex = getOutputColumn();
        if (outIndex < 0) {
            return;
        }

        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        FloatModel model = (FloatModel) table.getModel();
        int columnCount = model.getColumnCount();
        int rowCount = model.getRowCount();

        ScriptManager.compile(taExpression.getText(), model.columnNames.toArray(new String[0]));
        int i;
        float[] values = new float[columnCount];

        int[] selectedRows = table.getSelectedRows();

        for (i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                values[j] = Float.parseFloat(String.valueOf(model.getValueAt(i, j)));
            }
            try {
                model.setValueAt(ScriptManager.calculate(values), i, outIndex);
            } catch (Exception ex) {
                // Shows the first error and stops; rows already computed keep their new values.
                JOptionPane.showMessageDialog(this, ex.getMessage());
                break;
            }
        }
        model.fireTableDataChanged();

        table.setColumnSelectionInterval(0, table.getColumnCount() - 1);
        for (i = 0; i < selectedRows.length; i++) {
            table.addRowSelectionInterval(selectedRows[i], selectedRows[i]);
        }

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve1DCalculator.calculateAllRows.complete"));
    }

    /**
     * Works like calculateAllRows, but only on the selected rows, in the order getSelectedRows
     * returns them; with no selection nothing is computed, yet the table is still refreshed and
     * the completion message is shown.
     */
    private void calculateSelectionRows() {
        int outIndex = getOutputColumn();
        if (outIndex < 0) {
            return;
        }

        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        FloatModel model = (FloatModel) table.getModel();
        int columnCount = model.getColumnCount();
        int rowCount = table.getSelectedRowCount();

        int[] selectedRows = table.getSelectedRows();

        ScriptManager.compile(taExpression.getText(), model.columnNames.toArray(new String[0]));
        int i;
        float[] values = new float[columnCount];
        for (i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                values[j] = Float.parseFloat(String.valueOf(model.getValueAt(selectedRows[i], j)));
            }
            try {
                model.setValueAt(ScriptManager.calculate(values), selectedRows[i], outIndex);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage());
                break;
            }
        }
        model.fireTableDataChanged();

        table.setColumnSelectionInterval(0, table.getColumnCount() - 1);
        for (i = 0; i < selectedRows.length; i++) {
            table.addRowSelectionInterval(selectedRows[i], selectedRows[i]);
        }

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve1DCalculator.calculateSelectionRows.complete"));
    }

    /**
     * Writes each value column as a curve in outCategory. Column i takes its unit, type, data
     * type, depth unit and scales from the loaded curve of the same name, or from the first loaded
     * curve if none has that name, and its depth window from load. Any existing logging with that
     * name is deleted before the new curve is created.
     */
    private void save() {
        // The table contents are copied here, on the event thread, before the work starts.
        final FloatModel source = (FloatModel) table.getModel();
        final ArrayList<String> names = new ArrayList<String>(source.columnNames);
        final ArrayList<float[]> columns = new ArrayList<float[]>();
        for (float[] column : source.data) {
            columns.add(column.clone());
        }
        final int rowCount = source.getRowCount();
        Thread workThread = new Thread(new Runnable() {

            public void run() {
                int columnCount = names.size();
                // Starts at 1 to skip the depth column, and columns.get(i - 1) holds the samples
                // of column i.
                for (int i = 1; i < columnCount; i++) {
                    String name = names.get(i);
                    LogCurve1D reference = getReferenceCurve(name);

                    Curve1D c = new Curve1D();
                    c.setCurveName(name);
                    c.setCurveType(reference.getLoggingType());
                    c.setCurveUnit(reference.getCurveUnit());
                    c.setDataType(reference.getDataType());
                    c.setDepthLevel(minDepthLevel);
                    c.setDepthUnit(reference.getDepthUnit());
                    c.setStartDepth(maxStartDepth);
                    c.setEndDepth(minEndDepth);
                    c.setLeftScale(reference.getLeftScale());
                    c.setRightScale(reference.getRightScale());

                    outCategory.deleteLogging(name);

                    LogCurve1D newCurve = (LogCurve1D) outCategory.createCurve(c);

                    // rowCount samples are written from maxStartDepth, the same grid the values
                    // were read from in load.
                    newCurve.writeData(maxStartDepth, rowCount, columns.get(i - 1), null);
                    newCurve.flush();

                }
                // One event with an empty path list is dispatched through the Communication
                // singleton after the last curve is flushed.
                DataCommunicationEvent event = new DataCommunicationEvent(this, new DataPath[0], 10);
                Communication.getInstance().dispatchEvent(event);

                JOptionPane.showMessageDialog(Curve1DCalculator.this,
                        ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve1DCalculator.save"));
            }
        });
        workThread.start();
    }

    /**
     * Matches the curve name ignoring case; a column with no loaded curve of that name, such as
     * one added in the dialog, falls back to the first added curve.
     */
    private LogCurve1D getReferenceCurve(String name) {
        for (LogCurve1D c : curve1s) {
            if (c.getName().equalsIgnoreCase(name)) {
                return c;
            }
        }
        return curve1s.get(0);
    }

    /**
     * Inserts a zero-filled column right after the selected one, under a name taken from
     * NameDialog, which is given the existing names. Its data goes to index selectedColumn because
     * model column selectedColumn + 1 reads data.get(selectedColumn).
     */
    private void insertColumn() {
        int selectedColumn = table.getSelectedColumn();
        if (selectedColumn == -1) {
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve1DCalculator.insertColumn"));
            return;
        }

        NameDialog dialog = new NameDialog(this, true);
        dialog.setColumnName(table.getModel().getColumnName(selectedColumn));
        dialog.setColumnNames(((FloatModel) table.getModel()).columnNames);
        dialog.setVisible(true);
        if (dialog.getRetValue() == NameDialog.RET_OK) {
            FloatModel model = (FloatModel) table.getModel();

            model.columnNames.add(selectedColumn + 1, dialog.getColumnName());
            model.data.add(selectedColumn, new float[model.getRowCount()]);
            fireStructureChanged(model);

            selectAllColumn(selectedColumn);
        }
    }

    /**
     * Removes every selected column except depth.
     */
    private void removeColumn() {
        int[] selectedColumn = table.getSelectedColumns();
        if (selectedColumn.length == 0) {
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve1DCalculator.removeColumn"));
            return;
        }

        FloatModel model = ((FloatModel) table.getModel());
        // Walking the indices from last to first keeps the earlier indices valid while entries are
        // removed, and column 0 is skipped so the depth column stays. Example: selecting columns
        // 0, 2 and 3 removes 3, then 2, and keeps 0.
        for (int i = selectedColumn.length - 1; i >= 0; i--) {
            if (selectedColumn[i] != 0) {
                model.columnNames.remove(selectedColumn[i]);
                model.data.remove(selectedColumn[i] - 1);
            }
        }
        fireStructureChanged(model);
    }

    /**
     * Copies the selected column, depth included, into a new column right after it; the array is
     * cloned, so later edits to the copy leave the source untouched.
     */
    private void copyColumn() {
        int selectedColumn = table.getSelectedColumn();
        if (selectedColumn == -1) {
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve1DCalculator.copyColumn"));
            return;
        }

        NameDialog dialog = new NameDialog(this, true);
        dialog.setColumnName(table.getModel().getColumnName(selectedColumn));
        dialog.setColumnNames(((FloatModel) table.getModel()).columnNames);
        dialog.setVisible(true);
        if (dialog.getRetValue() == NameDialog.RET_OK) {
            FloatModel model = (FloatModel) table.getModel();

            model.columnNames.add(selectedColumn + 1, dialog.getColumnName());

            float[] value;
            if (selectedColumn == 0) {
                value = model.depth;
            } else {
                value = model.data.get(selectedColumn - 1);
            }
            float[] newValue = new float[value.length];
            System.arraycopy(value, 0, newValue, 0, newValue.length);

            model.data.add(selectedColumn, newValue);
            fireStructureChanged(model);

            selectAllColumn(selectedColumn + 1);
        }
    }

    /**
     * Built on first use and then reused, so the four items and their listeners are created only
     * once.
     */
    public JPopupMenu getPopupMenu() {
        if (popupMenu == null) {
            popupMenu = new JPopupMenu();
            JMenuItem renameItem = new JMenuItem();
            renameItem.setText(ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve1DCalculator.getPopupMenu.rename"));

            renameItem.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    int selectedColumn = table.getSelectedColumn();
                    if (selectedColumn == -1) {
                        return;
                    }

                    NameDialog dialog = new NameDialog(Curve1DCalculator.this, true);
                    dialog.setColumnName(table.getModel().getColumnName(selectedColumn));
                    dialog.setColumnNames(((FloatModel) table.getModel()).columnNames);
                    dialog.setVisible(true);
                    // Renaming changes the curve name that save writes to and the name the
                    // expression sees on the next calculation.
                    if (dialog.getRetValue() == NameDialog.RET_OK) {
                        ((FloatModel) table.getModel()).columnNames.set(selectedColumn, dialog.getColumnName());
                        fireStructureChanged((FloatModel) table.getModel());
                    }
                }
            });
            popupMenu.add(renameItem);

            JMenuItem copItem = new JMenuItem();
            copItem.setText(ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve1DCalculator.getPopupMenu.copyColumn"));

            copItem.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    copyColumn();
                }
            });
            popupMenu.add(copItem);


            JMenuItem insertItem = new JMenuItem();
            insertItem.setText(ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve1DCalculator.getPopupMenu.insertColumn"));

            insertItem.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    insertColumn();
                }
            });
            popupMenu.add(insertItem);

            JMenuItem removeItem = new JMenuItem();
            removeItem.setText(ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve1DCalculator.getPopupMenu.removeColumn"));

            removeItem.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    removeColumn();
                }
            });
            popupMenu.add(removeItem);
        }
        return popupMenu;
    }

    /**
     * Accepts only LogCurve1D instances and throws IllegalArgumentException for anything else;
     * returns this so that calls can be chained before load.
     */
    public ICalculator add(Logging logging) {
        if (!(logging instanceof LogCurve1D)) {
            throw new IllegalArgumentException();
        }
        curve1s.add((LogCurve1D) logging);
        return this;
    }

    /**
     * Needs at least one added curve, as get(0) throws otherwise. It narrows the depth window to
     * what every curve covers and samples it at the finest step. Example: A from 1000 to 1200 by
     * 0.125 and B from 1010 to 1190 by 0.1 give start 1010, end 1190, step 0.1 and 1801 rows.
     */
    public ICalculator load() {
        ArrayList<String> columnNames = new ArrayList<String>();
        columnNames.add("depth");

        LogCurve1D c = curve1s.get(0);
        columnNames.add(c.getName());

        minDepthLevel = c.getDepthLevel();
        maxStartDepth = c.getStartDepth();
        minEndDepth = c.getEndDepth();

        for (int i = 1; i < curve1s.size(); i++) {
            c = curve1s.get(i);
            columnNames.add(c.getName());
            minDepthLevel = Math.min(minDepthLevel, c.getDepthLevel());
            maxStartDepth = Math.max(maxStartDepth, c.getStartDepth());
            minEndDepth = Math.min(minEndDepth, c.getEndDepth());
        }

        int sc = CalculatorUtils.getDepthSampleCount(maxStartDepth, minEndDepth, minDepthLevel);
        float[] depth = new float[sc];

        // Each depth is computed as start + i * step rather than by adding the step repeatedly, so
        // rounding error does not build up along the column.
        double dep = maxStartDepth;
        for (int i = 0; i < depth.length; i++) {
            depth[i] = (float) (dep + i * minDepthLevel);
        }

        ArrayList<float[]> data = new ArrayList<float[]>();
        for (LogCurve1D curve : curve1s) {
            float[] aColumn = new float[sc];
            // Every curve is read at the same start, step and count, so its samples line up with
            // the depth column.
            curve.readData(maxStartDepth, minDepthLevel, sc, aColumn, null);
            data.add(aColumn);
        }
        // Any previous model is replaced, so columns added or edited before this call are
        // discarded.
        table.setModel(new FloatModel(columnNames, depth, data));
        table.getColumnModel().getColumn(0).setCellRenderer(new RowHeaderRenderer());
        adjustPreferredWidthForColumns(table);

        return this;
    }

    /**
     * A structure change makes the table build new columns, so the depth column gets its row
     * header renderer again.
     */
    private void fireStructureChanged(FloatModel model) {
        model.fireTableStructureChanged();
        table.getColumnModel().getColumn(0).setCellRenderer(new RowHeaderRenderer());
    }

    public ICalculator display() {
        setVisible(true);
        return this;
    }

    /**
     * Table model over the shared arrays: column 0 reads depth, column k reads data.get(k - 1),
     * and the names list has one more entry than data. The arrays are held by reference, so
     * calculations and edits write straight into them.
     */
    final class FloatModel extends AbstractTableModel {

        ArrayList<String> columnNames;
        float[] depth;
        ArrayList<float[]> data;

        public FloatModel(ArrayList<String> columnNames, float[] depth, ArrayList<float[]> data) {
            this.columnNames = columnNames;
            this.depth = depth;
            this.data = data;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // The depth column is read-only; edits go only into value columns.
            return columnIndex != 0;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return columnIndex == 0 ? Double.class : Float.class;
        }

        @Override
        public String getColumnName(int column) {
            return columnNames.get(column);
        }

        public int getRowCount() {
            // The row count is taken from the depth column, which every value column matches.
            return depth.length;
        }

        public int getColumnCount() {
            return columnNames.size();
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            return columnIndex == 0 ? depth[rowIndex] : data.get(columnIndex - 1)[rowIndex];
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            // Parses the string form of the value, so Float, Double or numeric text are accepted;
            // text that is not a number throws NumberFormatException.
            data.get(columnIndex - 1)[rowIndex] = Float.parseFloat(String.valueOf(aValue));
        }

        /**
         * Uses the same index mapping as the dialog's removeColumn; column 0 must not be passed,
         * since it has no data entry and data.remove(-1) would throw.
         */
        public void removeColumn(int columnIndex) {
            columnNames.remove(columnIndex);
            data.remove(columnIndex - 1);
            fireTableStructureChanged();
        }

        /**
         * Creates a zero-filled column of the row count and, when aColumn is given, copies it into
         * the start; aColumn may be shorter than the row count but not longer. columnIndex must be
         * 1 or more, since its data goes to columnIndex - 1.
         */
        public void insertColumn(int columnIndex, String name, Class type, float[] aColumn) {
            float[] newColumn = new float[getRowCount()];
            if (aColumn != null) {
                System.arraycopy(aColumn, 0, newColumn, 0, aColumn.length);
            }
            columnNames.add(columnIndex, name);
            data.add(columnIndex - 1, newColumn);
            fireTableStructureChanged();
        }
    }

    /**
     * Returns this for chaining; save writes into this category, and the factory sets it right
     * after construction.
     */
    public ICalculator setOutCategory(LogCategory category) {
        this.outCategory = category;
        return this;
    }
}

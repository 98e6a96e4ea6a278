/*
 * Loads every 1D curve of a category into a grid sampled at the category's own start depth and
 * depth level, lets the user edit samples and writes back only the edited ones. setLogCategory
 * fills the curve list and the parallel values and edited arrays, and the inner table model reads
 * and writes those arrays directly. Save walks the edited flags, writes each marked sample,
 * flushes and announces the changed curves, then reloads so the flags start clear again.
 */
package cif.datautil.datawrangling;

import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve1D;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.openide.util.NbBundle;

/**
 * The category's 1D curves in an editable grid: a row a depth from the category's start to its end
 * at its depth level, a column a curve. An emptied cell becomes the curve's null value; text that
 * is no number is refused. Save writes the edited samples back to their curves.
 */
public class CVWranglingDataDialog extends JDialog {

    /**
     * Must be set through setLogCategory before the grid is used; load reads from it directly.
     */
    private LogCategory category;
    private final List<LogCurve1D> curves = new ArrayList<>();
    private double startDepth;
    private double depthLevel;
    /**
     * Indexed [curve][row]: values holds the samples read, and edited marks those changed in the
     * grid since the last load. Both are replaced, not resized, on each load.
     */
    private double[][] values = new double[0][0];
    private boolean[][] edited = new boolean[0][0];
    private final CurveGridModel model = new CurveGridModel();
    private final JTable grid = new JTable(model);

    public CVWranglingDataDialog(Frame parent, boolean modal) {
        super(parent, text("title"), modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JButton saveButton = new JButton(text("saveButton"));
        saveButton.addActionListener(e -> save());
        JButton closeButton = new JButton(text("closeButton"));
        closeButton.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(saveButton);
        buttons.add(closeButton);
        getContentPane().add(new JScrollPane(grid), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(640, 480);
    }

    private static String text(String key) {
        return NbBundle.getMessage(CVWranglingDataDialog.class, "CVWranglingDataDialog." + key);
    }

    public void setLogCategory(LogCategory category) {
        this.category = category;
        load();
    }

    /** Reads every 1D curve at the rows' depths. */
    private void load() {
        curves.clear();
        for (int i = 0; i < category.getLogCurve1DCount(); i++) {
            curves.add(category.getLogCurve1D(i));
        }
        startDepth = category.getCategoryStartDepth();
        depthLevel = category.getCategoryDepthLevel();
        // The row count comes from the first curve over the category's depth range at the category
        // level, and every curve is read at those same depths, so rows line up across columns.
        // With no curves the grid has no rows.
        int rows = curves.isEmpty() ? 0 : curves.get(0).getDepthSampleCount(startDepth, category.getCategoryEndDepth(), depthLevel);
        values = new double[curves.size()][rows];
        edited = new boolean[curves.size()][rows];
        for (int j = 0; j < curves.size(); j++) {
            curves.get(j).readData(startDepth, depthLevel, rows, values[j], null);
        }
        // The structure, not just the data, is refreshed because the curve columns and their names
        // may differ from the previous load.
        model.fireTableStructureChanged();
    }

    /**
     * The per-type value that stands for no sample: data type 1 gives -128, type 2 gives -32767
     * and any other type -99999. A cell is blank exactly when its value equals this, so typing
     * that number also shows as blank.
     */
    private static double nullValue(LogCurve1D curve) {
        return curve.getDataType() == 1 ? -128 : curve.getDataType() == 2 ? -32767 : -99999;
    }

    /** Writes the edited samples into their curves and reads the grid again. */
    private void save() {
        // Commits a cell still being edited so its value reaches values and edited before they are
        // written.
        if (grid.isEditing()) {
            grid.getCellEditor().stopCellEditing();
        }
        List<DataPath> paths = new ArrayList<>();
        for (int j = 0; j < curves.size(); j++) {
            LogCurve1D curve = curves.get(j);
            boolean written = false;
            for (int r = 0; r < edited[j].length; r++) {
                if (edited[j][r]) {
                    // Each edited sample is written alone at its row depth, so untouched samples
                    // stay as stored. For example, row 4 at start 1000 and level 0.125 writes
                    // depth 1000.5.
                    curve.writeData(startDepth + r * depthLevel, 1, new double[]{values[j][r]}, null);
                    written = true;
                }
            }
            // Only curves that received a write are flushed and listed in the event; when nothing
            // was edited, no event is sent.
            if (written) {
                curve.flush();
                paths.add(new DataPath(curve));
            }
        }
        if (!paths.isEmpty()) {
            Communication.getInstance().dispatchEvent(new DataCommunicationEvent(this, paths.toArray(new DataPath[0]), 10));
        }
        // Reloading re-reads the curves and clears every edited flag.
        load();
    }

    private class CurveGridModel extends AbstractTableModel {

        @Override
        public int getRowCount() {
            return curves.isEmpty() ? 0 : values[0].length;
        }

        @Override
        public int getColumnCount() {
            return curves.size() + 1;
        }

        @Override
        public String getColumnName(int column) {
            return column == 0 ? text("depthColumn") : curves.get(column - 1).getName();
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Depth column 0 is never editable. A curve cell is editable only where the row depth
            // lies within that curve's own start and end, with 1e-6 slack for floating error.
            double depth = startDepth + row * depthLevel;
            return column > 0 && depth > curves.get(column - 1).getStartDepth() - 1e-6 && depth < curves.get(column - 1).getEndDepth() + 1e-6;
        }

        @Override
        public Object getValueAt(int row, int column) {
            if (column == 0) {
                // Rounding to six decimals hides accumulated floating error: start 0, level 0.1
                // and row 3 give 0.30000000000000004, shown as 0.3.
                return String.valueOf(Math.round((startDepth + row * depthLevel) * 1e6) / 1e6);
            }
            LogCurve1D curve = curves.get(column - 1);
            double value = values[column - 1][row];
            if (value == nullValue(curve)) {
                return "";
            }
            // Whole-number types show without decimals, float curves at float precision.
            return curve.getDataType() <= 4 ? String.valueOf((long) value)
                    : curve.getDataType() == 5 ? String.valueOf((float) value) : String.valueOf(value);
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            // A blank or null entry stores the curve's null value. Text that Double cannot parse
            // shows a message and returns before values or the edited flag change, so the old
            // sample stays.
            String text = aValue == null ? "" : aValue.toString().trim();
            double value;
            try {
                value = text.isEmpty() ? nullValue(curves.get(column - 1)) : Double.parseDouble(text);
            } catch (NumberFormatException ex) {
                JOptionPane.showMessageDialog(CVWranglingDataDialog.this, text("notANumber"), getTitle(), JOptionPane.ERROR_MESSAGE);
                return;
            }
            values[column - 1][row] = value;
            edited[column - 1][row] = true;
            fireTableCellUpdated(row, column);
        }
    }
}

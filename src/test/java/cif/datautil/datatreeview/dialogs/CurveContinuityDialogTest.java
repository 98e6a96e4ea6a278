/*
 * Drives the Splice Curves dialog, opened from the Tools menu while well W1 is selected, with
 * category A as source and B as target. Each splice picks a source curve and a depth range,
 * presses Splice and returns the messages that showed, empty when none did. After Close ends the
 * menu task, B is reopened to check what was stored. One test covers a new curve, an overwrite and
 * a rename, one covers refused input, and one a source in feet spliced into meters.
 */
package cif.datautil.datatreeview.dialogs;

import static cif.datautil.DialogDriver.button;
import static cif.datautil.DialogDriver.edt;
import static cif.datautil.DialogDriver.field;
import static cif.datautil.DialogDriver.press;
import static org.junit.Assert.*;

import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve1D;
import cif.datautil.TestProject;
import cif.datautil.datatreeview.TreeFixture;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class CurveContinuityDialogTest {

    private TreeFixture f;
    /**
     * Set by open and used by every later splice and button press.
     */
    private JDialog dialog;

    @After
    public void tearDown() throws Exception {
        if (f != null) {
            f.close();
        }
    }

    private static double[] values(LogCurve1D curve) {
        // Reads every sample from the curve's start depth.
        double[] data = new double[curve.getDepthSampleCount()];
        curve.readData(curve.getStartDepth(), data.length, data, null);
        return data;
    }

    /** Opens the dialog from the Tools menu on the well, source category A, target B. */
    private FutureTask<Void> open() throws Exception {
        f.select(new DataPath(f.project.dataSource.getLogWorkSpace("WS").getLogWell("W1")));
        // The dialog is modal, so the task ends only when it closes; dialog waits until the window
        // is showing.
        FutureTask<Void> task = TreeFixture.tool("Splice Curves...");
        dialog = TreeFixture.dialog("Splice Curves");
        edt(() -> {
            ((JComboBox<?>) field(dialog, "sourceComboBox")).setSelectedItem("A");
            ((JComboBox<?>) field(dialog, "destComboBox")).setSelectedItem("B");
        });
        return task;
    }

    /** Picks the source curve (which selects the target curve of that name, if any) and the range, then splices. */
    private List<String> splice(String curve, String start, String end) throws Exception {
        edt(() -> {
            JTable source = field(dialog, "sourceTable");
            for (int row = 0; row < source.getRowCount(); row++) {
                // Column 1 of the source table holds the curve name.
                if (curve.equals(source.getValueAt(row, 1))) {
                    source.setRowSelectionInterval(row, row);
                }
            }
            ((JTextField) field(dialog, "strDepthTextField")).setText(start);
            ((JTextField) field(dialog, "endDepthTextField")).setText(end);
        });
        return press(button(dialog.getContentPane(), "Splice"), null);
    }

    @Test
    public void splicesIntoANewCurveOverwritesAndRenamesFromTheToolsMenu() throws Exception {
        f = new TreeFixture();
        LogCategory a = f.project.category("A", "meter");
        TestProject.curve(a, "GR", 100, 1, new double[]{1, 2, 3, 4, 5, 6});
        TestProject.curve(a, "SP", 100, 1, new double[]{7, 8, 9, 10, 11, 12});
        TestProject.curve(f.project.category("B", "meter"), "GR", 100, 1, new double[]{10, 10, 10});
        FutureTask<Void> task = open();

        assertEquals(List.of(), splice("SP", "101", "103"));                 // no SP in B: a new curve
        assertEquals(List.of(), splice("GR", "101", "104"));                 // overwrite B's GR, widened to 104
        press(button(dialog.getContentPane(), "New curve"), null);
        assertEquals(List.of(), splice("GR", "104", "105"));                 // rename: GR_1 beside GR
        press(button(dialog.getContentPane(), "Close"), null);
        task.get(20, TimeUnit.SECONDS);

        LogCategory b = f.project.reopen("B");
        LogCurve1D sp = b.getLogCurve1D("SP");
        assertEquals(101, sp.getStartDepth(), 1e-9);
        assertArrayEquals(new double[]{8, 9, 10}, values(sp), 0);
        LogCurve1D gr = b.getLogCurve1D("GR");
        assertEquals(100, gr.getStartDepth(), 1e-9);
        // B's GR held 10 at 100 to 102. Splicing A's GR over 101 to 104 writes 2, 3, 4 and 5
        // there, widens the curve to 104 and keeps the 10 at 100.
        assertArrayEquals(new double[]{10, 2, 3, 4, 5}, values(gr), 0);
        LogCurve1D renamed = b.getLogCurve1D("GR_1");
        assertEquals(104, renamed.getStartDepth(), 1e-9);
        // After "New curve", the range 104 to 105 goes to GR_1, with A's values 5 and 6.
        assertArrayEquals(new double[]{5, 6}, values(renamed), 0);
    }

    @Test
    public void refusesAStartAfterTheEndAndARangeOutsideTheSource() throws Exception {
        f = new TreeFixture();
        TestProject.curve(f.project.category("A", "meter"), "GR", 100, 1, new double[]{1, 2, 3});
        f.project.category("B", "meter");
        FutureTask<Void> task = open();

        // A's GR covers 100 to 102, so 99 lies above it and 103 lies below it.
        assertEquals(List.of("The start depth is below the end depth."), splice("GR", "102", "101"));
        assertEquals(List.of("The start depth lies above the source curve."), splice("GR", "99", "101"));
        assertEquals(List.of("The end depth lies below the source curve."), splice("GR", "100", "103"));
        assertEquals(List.of("The depths must be numbers."), splice("GR", "100", "x"));
        press(button(dialog.getContentPane(), "Close"), null);
        task.get(20, TimeUnit.SECONDS);
        // None of the refused splices left a logging in B.
        assertEquals(0, f.project.reopen("B").getLoggingCount());
    }

    @Test
    public void readsTheSourceAtItsOwnDepthsWhenTheUnitsDiffer() throws Exception {
        f = new TreeFixture();
        double[] depths = new double[21];
        for (int i = 0; i < depths.length; i++) {
            depths[i] = 1000 + 0.5 * i;                                       // the value is the depth in feet
        }
        // The source is in feet from 1000 to 1010 at step 0.5, which is 21 samples.
        TestProject.curve(f.project.category("A", "feet"), "GR", 1000, 0.5, depths);
        f.project.category("B", "meter");
        FutureTask<Void> task = open();

        assertEquals(List.of(), splice("GR", "1000", "1010"));
        press(button(dialog.getContentPane(), "Close"), null);
        task.get(20, TimeUnit.SECONDS);

        LogCurve1D gr = f.project.reopen("B").getLogCurve1D("GR");
        // In meters, 1000 ft × 0.3048 = 304.8 and 1010 ft × 0.3048 = 307.848.
        assertEquals(304.8, gr.getStartDepth(), 1e-6);
        assertEquals(307.848, gr.getEndDepth(), 1e-6);
        double[] values = values(gr);
        assertEquals(21, values.length);                                      // the source's step 0.5 ft is 0.1524 m
        for (int k = 0; k < values.length; k++) {
            assertEquals(1000 + k * 0.5, values[k], 1e-3);                    // the source sample at the target depth, in feet
        }
    }
}

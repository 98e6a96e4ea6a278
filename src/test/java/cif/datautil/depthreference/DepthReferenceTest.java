/*
 * Drives the depth-index features end to end and checks the numbers stored in the project. The
 * first and third tests work through a TreeFixture: they select a category node, start a
 * context-menu item as a FutureTask, answer its dialogs, and then await the task so its writes are
 * done before the category is reopened. The middle test builds a TVDComputeDialog directly on a
 * TestProject and types survey points into its table model. TVD values are compared with the arc
 * of constant build whose radius is R.
 */
package cif.datautil.depthreference;

import static cif.datautil.datatreeview.TreeFixture.*;
import static org.junit.Assert.*;

import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve1D;
import cif.datautil.DialogDriver;
import cif.datautil.TestProject;
import cif.datautil.datatreeview.TreeFixture;
import cif.datautil.importDevAzDialog.DevAzDataModel;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;
import org.openide.nodes.Node;

/** The TVD computation and the New Depth Index items, from the category menu of the start. */
public class DepthReferenceTest {

    /** Radius of a build of 30 degrees over 100 m of hole: 100 / (pi / 6). */
    private static final double R = 100 / (Math.PI / 6);
    /**
     * Set only by the tests that go through the tree; the survey-table test leaves it null, which
     * is why tearDown checks it.
     */
    private TreeFixture f;

    @After
    public void tearDown() throws Exception {
        if (f != null) {
            f.close();
        }
    }

    /**
     * Reads one sample at the given depth into a one-element buffer and returns it.
     */
    private static double at(LogCurve1D curve, double depth) {
        double[] value = new double[1];
        curve.readData(depth, 1, value, null);
        return value[0];
    }

    /**
     * Vertical to 100 m, then building 0.3 degrees a metre at azimuth 45 to 30 degrees at 200 m.
     * By hand: TVD 50 at 50 m, 100 + R sin 15 at 150 m, 100 + R sin 30 at 200 m.
     */
    @Test
    public void tvdFromInclinationAndAzimuthCurvesMatchesTheHandComputation() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Run1", "meter");
        double[] inc = new double[201];
        double[] azi = new double[201];
        for (int md = 0; md <= 200; md++) {
            // Inclination is 0 down to 100 m, then grows 0.3 degrees a metre: 15 at 150 m and 30
            // at 200 m, so 30 degrees are built over 100 m of arc, which gives the radius R.
            inc[md] = md <= 100 ? 0 : 0.3 * (md - 100);
            azi[md] = 45;
        }
        // Both curves start at 0 m with a 1 m step, so array index md is the sample at depth md.
        TestProject.curve(category, "AZIM", 0, 1, azi);
        TestProject.curve(category, "DEVI", 0, 1, inc);
        Node node = f.select(new DataPath(category));

        // The menu action waits on its dialog, so it runs as a task; the dialog is driven first
        // and the task is awaited last.
        FutureTask<Void> menu = f.menu(node, "Compute TVD...");
        JDialog dialog = dialog("Compute True Vertical Depth");
        // The mended slip: DEVI was not found and AZIM was preselected as inclination.
        assertEquals("DEVI", find(dialog, JComboBox.class, c -> true).getSelectedItem());
        // An empty list means Compute raised no message box.
        assertEquals(List.of(), DialogDriver.press(DialogDriver.button(dialog.getContentPane(), "Compute"), null));
        menu.get(20, TimeUnit.SECONDS);

        // Reading from a reopened category shows what was stored, not what the dialog holds in
        // memory.
        LogCurve1D tvd = f.project.reopen("Run1").getLogCurve1D("TVD");
        assertEquals(50, at(tvd, 50), 1e-6);
        // R is about 190.99, so 150 m lies at 100 + 190.99 × sin 15 ≈ 149.43, and 200 m at 100 +
        // 95.49 ≈ 195.49.
        assertEquals(100 + R * Math.sin(Math.toRadians(15)), at(tvd, 150), 1e-6);
        assertEquals(100 + R * Math.sin(Math.toRadians(30)), at(tvd, 200), 1e-6);
    }

    /** Survey points typed into the table: each refused input gets its message, then the TVD between stations lies on the arc. */
    @Test
    public void surveyPointsAreRefusedWhenTooFewOrIncompleteAndNamesWhenEmptyOrTaken() throws Exception {
        TestProject project = new TestProject();
        LogCategory category = project.category("Run1", "meter");
        // A table named LAYERS makes that name taken and sets the logging count to 1.
        TestProject.table(category, "LAYERS", "", 5, new String[]{"TOP"}, new byte[]{6}, new Object[][]{{1.0}});
        // Opened directly on a category, without the tree; the survey model and name field are
        // reached through the dialog's own fields.
        TVDComputeDialog dialog = new TVDComputeDialog(null, category, false);
        DevAzDataModel model = DialogDriver.field(dialog, "surveyModel");
        JTextField name = DialogDriver.field(dialog, "nameTextField");
        DialogDriver.edt(() -> dialog.setVisible(true));

        DialogDriver.press(DialogDriver.button(dialog.getContentPane(), "Add Row"), null);
        DialogDriver.edt(() -> {
            model.setValueAt("100", 0, 0);
            model.setValueAt("0", 0, 1);
            model.setValueAt("45", 0, 2);
        });
        // A single complete row is refused as too few points.
        assertEquals(List.of("At least two points of different depth with inclination and azimuth are needed."),
                DialogDriver.press(DialogDriver.button(dialog.getContentPane(), "Compute"), null));
        DialogDriver.press(DialogDriver.button(dialog.getContentPane(), "Add Row"), null);
        // Once a second row exists that has only a depth, the refusal changes to the one for an
        // incomplete row.
        DialogDriver.edt(() -> model.setValueAt("200", 1, 0));
        assertEquals(List.of("Every survey point needs a depth, an inclination and an azimuth."),
                DialogDriver.press(DialogDriver.button(dialog.getContentPane(), "Compute"), null));
        DialogDriver.press(DialogDriver.button(dialog.getContentPane(), "Add Row"), null);
        DialogDriver.edt(() -> {
            model.setValueAt("30", 1, 1);
            model.setValueAt("45", 1, 2);
            // The third row, at 0 m, is entered after the 200 m row, yet the curve below still
            // starts at 0, so the rows need not be typed in depth order.
            model.setValueAt("0", 2, 0);
            model.setValueAt("0", 2, 1);
            model.setValueAt("45", 2, 2);
            // A name made of a single space is refused like an empty one.
            name.setText(" ");
        });
        assertEquals(List.of("Please enter the name of the TVD curve."),
                DialogDriver.press(DialogDriver.button(dialog.getContentPane(), "Compute"), null));
        DialogDriver.edt(() -> name.setText("LAYERS"));
        assertEquals(List.of("The category already has a logging of this name."),
                DialogDriver.press(DialogDriver.button(dialog.getContentPane(), "Compute"), null));
        // Refused computations write nothing, so LAYERS is still the only logging.
        assertEquals(1, category.getLoggingCount());

        DialogDriver.edt(() -> name.setText("TVD"));
        assertEquals(List.of(), DialogDriver.press(DialogDriver.button(dialog.getContentPane(), "Compute"), null));
        LogCurve1D tvd = project.reopen("Run1").getLogCurve1D("TVD");
        // The curve spans the shallowest to the deepest station, 0 to 200 m; inclination is 0 down
        // to 100 m, so TVD equals depth there.
        assertEquals(0, tvd.getStartDepth(), 1e-9);
        assertEquals(200, tvd.getEndDepth(), 1e-9);
        assertEquals(100 + R * Math.sin(Math.toRadians(15)), at(tvd, 150), 1e-6);
        assertEquals(100 + R * Math.sin(Math.toRadians(30)), at(tvd, 200), 1e-6);
    }

    /** The MD item writes each sample's depth over the category's range, refuses a taken name; the TVD item opens the computation. */
    @Test
    public void newDepthIndexItemsWriteTheMdCurveAndOpenTheTvdComputation() throws Exception {
        f = new TreeFixture();
        LogCategory empty = f.project.category("Empty", "meter");
        LogCategory category = f.project.category("Run1", "meter");
        // Five samples from 1000 m at a 0.5 m step end at 1002 m, the range the MD curve must
        // take.
        TestProject.curve(category, "GR", 1000, 0.5, new double[]{1, 2, 3, 4, 5});
        Node emptyNode = f.select(new DataPath(empty));
        FutureTask<Void> refused = f.menu(emptyNode, "MD Depth Index...");
        // A category without curves has no depth range, so the item only shows this message.
        assertEquals("The category has no depth range yet.", answer(null, JOptionPane.OK_OPTION));
        refused.get(20, TimeUnit.SECONDS);

        Node node = f.select(new DataPath(category));
        FutureTask<Void> md = f.menu(node, "MD Depth Index...");
        // Supplies MD as the name of the new curve.
        answer("MD", JOptionPane.OK_OPTION);
        md.get(20, TimeUnit.SECONDS);
        FutureTask<Void> again = f.menu(node, "MD Depth Index...");
        answer("MD", JOptionPane.OK_OPTION);
        // The second run uses the same name and is refused after the name is given.
        assertEquals("Logging MD already exists.", answer(null, JOptionPane.OK_OPTION));
        again.get(20, TimeUnit.SECONDS);

        FutureTask<Void> tvd = f.menu(node, "TVD Depth Index...");
        // The TVD item opens the same dialog as Compute TVD; Cancel lets its task finish.
        click(dialog("Compute True Vertical Depth"), "Cancel");
        tvd.get(20, TimeUnit.SECONDS);

        LogCurve1D curve = f.project.reopen("Run1").getLogCurve1D("MD");
        assertEquals(1000, curve.getStartDepth(), 1e-9);
        assertEquals(1002, curve.getEndDepth(), 1e-9);
        double[] values = new double[5];
        curve.readData(1000, 5, values, null);
        // Each sample holds its own depth, 1000 + 0.5 i for i from 0 to 4.
        assertArrayEquals(new double[]{1000, 1000.5, 1001, 1001.5, 1002}, values, 1e-9);
    }
}

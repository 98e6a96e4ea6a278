/*
 * Exercises DepthCorrector on curves built in a TestProject category. Each pair is given as {new
 * depth, source depth}: the first test maps source 1001 to 1001.5 and so moves a start of 1000 to
 * 1000.5. Each test checks the returned status and reads back the curve that was written. Two
 * pairs stretch the depths between them, bad input is refused, and a 3D curve is shifted one array
 * at a time.
 */
package cif.datautil.correctdepth;

import static org.junit.Assert.*;

import cif.dataengine.io.Curve3D;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve1D;
import cif.dataengine.io.LogCurve3D;
import cif.datautil.TestProject;

import org.junit.Test;

public class DepthCorrectorTest {

    @Test
    public void onePairShiftsTheCurveIntoANewCurve() throws Exception {
        TestProject project = new TestProject();
        LogCategory category = project.category("Main", "meter");
        // Five samples at step 0.5 cover depths 1000 to 1002.
        LogCurve1D source = TestProject.curve(category, "AC", 1000, 0.5, new double[]{1, 2, 3, 4, 5});

        int status = new DepthCorrector().correctDepth2New(source, category, "AC_C", new double[][]{{1001.5, 1001}}, (byte) 0);
        assertEquals(DepthCorrector.STATUS_SUCCESS, status);

        // The curve is read from the category that the project reopens, not from the open source
        // category.
        LogCurve1D shifted = project.reopen("Main").getLogCurve1D("AC_C");
        assertEquals(1000.5, shifted.getStartDepth(), 1e-9);
        double[] values = new double[5];
        shifted.readData(1000.5, 5, values, null);
        assertArrayEquals(new double[]{1, 2, 3, 4, 5}, values, 1e-9);
    }

    @Test
    public void twoPairsStretchTheCurveBetweenThem() throws Exception {
        TestProject project = new TestProject();
        LogCategory category = project.category("Main", "meter");
        // Five samples at step 1 cover depths 1000 to 1004, and each value equals its distance
        // from 1000.
        LogCurve1D source = TestProject.curve(category, "AC", 1000, 1, new double[]{0, 1, 2, 3, 4});

        int status = new DepthCorrector().correctDepth2New(source, category, "AC_C", new double[][]{{1000, 1000}, {1008, 1004}}, (byte) 0);
        assertEquals(DepthCorrector.STATUS_SUCCESS, status);
        LogCurve1D stretched = category.getLogCurve1D("AC_C");
        assertEquals(1000, stretched.getStartDepth(), 1e-9);
        assertEquals(1008, stretched.getEndDepth(), 1e-9);
        double[] values = new double[1];
        // Mapping 1000→1000 and 1004→1008 doubles every distance from 1000. New depth 1004
        // therefore comes from source depth 1002, whose value is 2.
        stretched.readData(1004, 1, values, null);
        assertEquals(2, values[0], 1e-6);
    }

    @Test
    public void badPairsAndSelfOverwriteAreRefused() throws Exception {
        TestProject project = new TestProject();
        LogCategory category = project.category("Main", "meter");
        LogCurve1D source = TestProject.curve(category, "AC", 1000, 0.5, new double[]{1, 2, 3});

        DepthCorrector corrector = new DepthCorrector();
        // Source depth 1500 lies far outside the source's 1000 to 1001; the test expects a
        // parameter error for it and no curve "X".
        assertEquals(DepthCorrector.STATUS_PARA_ERROR, corrector.correctDepth2New(source, category, "X", new double[][]{{1000, 1500}}, (byte) 0));
        // Giving the same curve as both source and target of an overwrite is refused.
        assertEquals(DepthCorrector.STATUS_PARA_ERROR, corrector.correctDepth2Overwrite(source, source, new double[][]{{1000.5, 1000}}, (byte) 0));
        assertNull(category.getLogCurve1D("X"));
        TestProject.curve(category, "TAKEN", 1000, 0.5, new double[]{1});
        // With either one pair or two pairs, a target name already taken in the category gives a
        // failure status rather than a parameter error.
        assertEquals(DepthCorrector.STATUS_FAILURE, corrector.correctDepth2New(source, category, "TAKEN", new double[][]{{1000.5, 1000}}, (byte) 0));
        assertEquals(DepthCorrector.STATUS_FAILURE, corrector.correctDepth2New(source, category, "TAKEN", new double[][]{{1000, 1000}, {1001, 1000.5}}, (byte) 0));
    }

    @Test
    public void shiftingA3DCurveOfBytesCopiesEveryArray() throws Exception {
        LogCategory category = new TestProject().category("Main", "meter");
        Curve3D description = new Curve3D();
        description.setCurveName("IMG");
        description.setDataType((byte) 1);
        description.setDepthUnit("meter");
        description.setStartDepth(1000);
        description.setEndDepth(1001);
        description.setDepthLevel(1);
        // Two arrays, each with two depth rows of two time samples.
        description.setArrayNum(2);
        description.setTimeSampleNum(2);
        LogCurve3D source = (LogCurve3D) category.createCurve(description);
        for (int array = 0; array < 2; array++) {
            // Array 0 holds the bytes 10 to 13 and array 1 holds 20 to 23, so copying the wrong
            // array would fail the check.
            byte base = (byte) (10 * (array + 1));
            source.writeData(1000, array, 2, new byte[][]{{base, (byte) (base + 1)}, {(byte) (base + 2), (byte) (base + 3)}}, null);
        }
        // Flushes the written samples before the corrector reads the source.
        source.flush();

        // The pair {1002, 1000} shifts the whole curve down by 2, so the copy is read from 1002.
        assertEquals(DepthCorrector.STATUS_SUCCESS, new DepthCorrector().correctDepth2New(source, category, "IMG_C", new double[][]{{1002, 1000}}, (byte) 0));
        LogCurve3D shifted = (LogCurve3D) category.getLogCurve("IMG_C");
        for (int array = 0; array < 2; array++) {
            byte[][] rows = new byte[2][2];
            shifted.readData(1002, 2, array, rows, null);
            byte base = (byte) (10 * (array + 1));
            assertArrayEquals(new byte[]{base, (byte) (base + 1)}, rows[0]);
            assertArrayEquals(new byte[]{(byte) (base + 2), (byte) (base + 3)}, rows[1]);
        }
    }
}

/*
 * Exercises the static helpers of QuantityEvaluation: a per-layer statistics table built from
 * depth surfaces and curve names, the layer score, and depth-interval feature rows with their
 * simplification. Each test that needs curves builds them in a TestProject category first. The
 * statistics test reopens the category before reading the table, so it checks what was stored and
 * not an in-memory copy.
 */
package cif.datautil.quantity;

import static org.junit.Assert.*;

import cif.dataengine.io.LogCategory;
import cif.dataengine.io.TableFields;
import cif.dataengine.io.TableRecords;
import cif.datautil.TestProject;

import org.junit.Test;

public class QuantityEvaluationTest {

    @Test
    public void statisticsTableHoldsOneRowPerLayerWithCurveAverages() throws Exception {
        TestProject project = new TestProject();
        LogCategory category = project.category("Main", "meter");
        TestProject.curve(category, "GR", 100, 1, new double[]{10, 20, 30, 40, 50});

        // Three surfaces make two layers, 100 to 102 and 102 to 104. GR is sampled at step 1 from
        // 100 and covers both layers, while NONE names no curve in the category.
        QuantityEvaluation.calcStatisticsTable(category, "Zones", new double[]{100, 102, 104}, new String[]{"GR", "NONE"});

        TableRecords records = new TableRecords();
        project.reopen("Main").getLogCommonTable("Zones").readTableRecords(records);
        TableFields fields = records.getTableFields();
        assertEquals(6, fields.getFieldNum());
        assertEquals(3, fields.getDataType(0));
        assertEquals(6, fields.getDataType(1));
        assertEquals(6, fields.getDataType(2));
        assertEquals(7, fields.getDataType(3));
        assertEquals(2, records.getRecordsNum());
        assertEquals("1", records.getRecordStringData(1, 0));
        assertEquals(102, records.getRecordDoubleData(1, 1), 0);
        assertEquals(104, records.getRecordDoubleData(1, 2), 0);
        assertEquals("Oil Layer", records.getRecordStringData(1, 3));
        // GR holds 10 to 50 at depths 100 to 104. The expected 20 and 40 agree with averaging each
        // layer's samples with both end surfaces included: (10+20+30)/3 and (30+40+50)/3.
        assertEquals(20, records.getRecordDoubleData(0, 4), 1e-9);
        assertEquals(40, records.getRecordDoubleData(1, 4), 1e-9);
        // The NONE column is still created, but it holds -99999 where an average would go.
        assertEquals(-99999, records.getRecordDoubleData(0, 5), 0);
    }

    @Test
    public void layerScoreFollowsThicknessBandsAndHiddenWells() {
        // Across the first three calls only the last argument changes, giving 100, 95 and 60.
        // Across the next three only the third changes, giving 85, 55 and 50. The final call
        // changes only the first two arguments and takes 50 down to 25.
        assertEquals(100, QuantityEvaluation.calcLayerScore(1, 1, 12, 0.6));
        assertEquals(95, QuantityEvaluation.calcLayerScore(1, 1, 12, 1.8));
        assertEquals(60, QuantityEvaluation.calcLayerScore(1, 1, 12, 4.8));
        assertEquals(85, QuantityEvaluation.calcLayerScore(1, 1, 8, 0.8));
        assertEquals(55, QuantityEvaluation.calcLayerScore(1, 1, 8, 2));
        assertEquals(50, QuantityEvaluation.calcLayerScore(1, 1, 5, 1));
        assertEquals(25, QuantityEvaluation.calcLayerScore(2, 3, 5, 1));
    }

    @Test
    public void featureRowsSpanTheirOwnSurfacesAndAThinLayerIsMergedAway() throws Exception {
        LogCategory category = new TestProject().category("Main", "meter");
        TestProject.curve(category, "GR", 1000, 1, new double[]{30, 30, 80, 80, 80, 80});
        TableFields fields = new TableFields();
        fields.init(3);
        String[] names = {"Start Depth", "End Depth", "GR Average"};
        for (int i = 0; i < 3; i++) {
            fields.setName(i, names[i]);
            fields.setDataType(i, (byte) 6);
        }

        TableRecords records = new TableRecords();
        // GR is 30 at 1000 and 1001 and 80 from 1002 on, so the rows span 1000 to 1002 and 1002 to
        // 1005, with averages 30 and 80.
        QuantityEvaluation.writeDepthIntervalFeatureRecords(category, new double[]{1000, 1002, 1005}, 1, fields).readTableRecords(records);
        for (int row = 0; row < 2; row++) {
            double[] shown = new double[3];
            for (int column = 0; column < 3; column++) {
                shown[column] = records.getRecordDoubleData(row, column);
            }
            assertArrayEquals(row == 0 ? new double[]{1000, 1002, 30} : new double[]{1002, 1005, 80}, shown, 1e-9);
        }

        // Here only the surface at 102.3, which closes the 0.3-thick layer, is dropped; in the
        // next case both surfaces of the thin layer go.
        assertArrayEquals(new double[]{100, 102, 104},
                QuantityEvaluation.simplifyDepthIntervals(new double[]{100, 102, 102.3, 104}, new double[]{10, 20, 30, 40}), 0);
        // A thin layer whose next layer differs from the one before by exactly 15% drops both of
        // its surfaces.
        assertArrayEquals(new double[]{100, 102.2, 103.2}, QuantityEvaluation.simplifyDepthIntervals(
                new double[]{100, 101, 101.2, 102.2, 103.2}, new double[]{100, 60, 50, 115, 200}), 0);
    }
}

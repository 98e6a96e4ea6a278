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
        assertEquals(20, records.getRecordDoubleData(0, 4), 1e-9);
        assertEquals(40, records.getRecordDoubleData(1, 4), 1e-9);
        assertEquals(-99999, records.getRecordDoubleData(0, 5), 0);
    }

    @Test
    public void layerScoreFollowsThicknessBandsAndHiddenWells() {
        assertEquals(100, QuantityEvaluation.calcLayerScore(1, 1, 12, 0.6));
        assertEquals(95, QuantityEvaluation.calcLayerScore(1, 1, 12, 1.8));
        assertEquals(60, QuantityEvaluation.calcLayerScore(1, 1, 12, 4.8));
        assertEquals(85, QuantityEvaluation.calcLayerScore(1, 1, 8, 0.8));
        assertEquals(55, QuantityEvaluation.calcLayerScore(1, 1, 8, 2));
        assertEquals(50, QuantityEvaluation.calcLayerScore(1, 1, 5, 1));
        assertEquals(25, QuantityEvaluation.calcLayerScore(2, 3, 5, 1));
    }
}

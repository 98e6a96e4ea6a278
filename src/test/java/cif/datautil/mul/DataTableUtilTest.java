/*
 * Tests the layer helpers of DataTableUtil over two categories, each made in its own TestProject
 * and each holding a table named Layers built from LAYER.tbl, with layer L2 in both. The expected
 * results are: table names found by template, layer names merged without repeats in first-seen
 * order, a depth lookup within one category that gives null for an absent layer or table, and the
 * rows of one table.
 */
package cif.datautil.mul;

import static org.junit.Assert.*;

import cif.dataengine.io.LogCategory;
import cif.datautil.TestProject;

import org.junit.Test;

public class DataTableUtilTest {

    private static final String[] FIELDS = {"ID", "START_DEPTH", "END_DEPTH"};
    private static final byte[] TYPES = {7, 6, 6};

    @Test
    public void layersAreGatheredAcrossWellsAndLookedUpByName() throws Exception {
        LogCategory first = new TestProject().category("Main", "meter");
        LogCategory second = new TestProject().category("Main", "meter");
        TestProject.table(first, "Layers", "LAYER.tbl", 5, FIELDS, TYPES, new Object[][]{{"L1", 100.0, 110.0}, {"L2", 110.0, 125.0}});
        TestProject.table(second, "Layers", "LAYER.tbl", 5, FIELDS, TYPES, new Object[][]{{"L2", 200.0, 210.0}, {"L3", 210.0, 230.0}});
        // OIL_TEST.tbl shares the same fields and types, yet it must not appear among the LAYER
        // tables checked next.
        TestProject.table(second, "Other", "OIL_TEST.tbl", 5, FIELDS, TYPES, new Object[][]{});
        LogCategory[] both = {first, second};

        assertArrayEquals(new String[]{"Layers"}, DataTableUtil.getTableNames(both, "LAYER"));
        assertArrayEquals(new String[]{"L1", "L2", "L3"}, DataTableUtil.getLayers(both, "Layers"));
        assertArrayEquals(new double[]{200, 210}, DataTableUtil.getLayerDepth(second, "Layers", "L2"), 0);
        assertNull(DataTableUtil.getLayerDepth(first, "Layers", "L3"));
        assertNull(DataTableUtil.getLayerDepth(first, "None", "L1"));
        assertEquals(2, DataTableUtil.getLayerDataItems(second, "Layers").length);
    }
}

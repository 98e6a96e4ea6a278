/*
 * Checks name matching in the FamilyManager singleton: GR1 falls in family GR but GR12 in none. A
 * category holding SGR and DT2 then yields SGR for family GR and DT2 for AC, and null for RHOB,
 * since no curve of that family is present.
 */
package cif.datautil.family;

import static org.junit.Assert.*;

import cif.dataengine.io.LogCategory;
import cif.datautil.TestProject;

import org.junit.Test;

public class FamilyManagerTest {

    @Test
    public void curveIsFoundThroughItsFamilyFromTheShippedConfiguration() throws Exception {
        TestProject project = new TestProject();
        LogCategory category = project.category("Main", "meter");
        TestProject.curve(category, "SGR", 100, 1, new double[]{1, 2});
        TestProject.curve(category, "DT2", 100, 1, new double[]{1, 2});

        FamilyManager manager = FamilyManager.getInstance();
        assertEquals("GR", manager.matches("GR1").getFamilyName());
        assertNull(manager.matches("GR12"));
        assertEquals("SGR", manager.getLogCurve(category, "GR").getName());
        assertEquals("DT2", manager.getLogCurve(category, "AC").getName());
        assertNull(manager.getLogCurve(category, "RHOB"));
    }
}

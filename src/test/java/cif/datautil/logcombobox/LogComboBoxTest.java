package cif.datautil.logcombobox;

import static org.junit.Assert.*;

import cif.dataengine.io.LogCategory;
import cif.datautil.TestProject;

import org.junit.Test;

public class LogComboBoxTest {

    @Test
    public void listsLoggingsOfTheAskedTypesAndTablesOfATemplate() throws Exception {
        TestProject project = new TestProject();
        LogCategory category = project.category("Main", "meter");
        TestProject.curve(category, "GR", 100, 1, new double[]{1, 2});
        TestProject.table(category, "Zones", "LAYER", 5, new String[]{"ID"}, new byte[]{7}, new Object[][]{{"A"}});
        TestProject.table(category, "Picks", "DISCRETE", 7, new String[]{"DEPTH"}, new byte[]{11}, new Object[][]{{100.0}});

        LogComboBox box = new LogComboBox();
        box.addLoggings(category, 1, 5);
        assertEquals(2, box.getItemCount());
        assertEquals("GR", box.getSelectedLoggingName());

        LogComboBox discrete = new LogComboBox();
        discrete.addTableLoggings(category, 7, "DISCRETE");
        assertEquals(1, discrete.getItemCount());
        assertEquals("Picks", discrete.getSelectedLogging().getName());

        try {
            new LogComboBox().addLoggings(category, 9);
            fail("type 9 is no logging type");
        } catch (IllegalArgumentException expected) {
        }
    }
}

/*
 * Tests LogComboBox, which lists a category's loggings filtered by type or by table template. The
 * first test checks which items each filter admits and that an unknown type is refused. The second
 * test lets a blank row lead the list and checks how items are ordered and rendered. It also
 * checks that removing a logging tells the model's listeners the removed row's index, which counts
 * the blank row.
 */
package cif.datautil.logcombobox;

import static org.junit.Assert.*;

import cif.dataengine.io.LogCategory;
import cif.datautil.TestProject;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.Test;

public class LogComboBoxTest {

    @Test
    public void listsLoggingsOfTheAskedTypesAndTablesOfATemplate() throws Exception {
        TestProject project = new TestProject();
        LogCategory category = project.category("Main", "meter");
        // One curve and two tables of types 5 and 7, so each filter below can be checked against
        // what it should leave out.
        TestProject.curve(category, "GR", 100, 1, new double[]{1, 2});
        TestProject.table(category, "Zones", "LAYER", 5, new String[]{"ID"}, new byte[]{7}, new Object[][]{{"A"}});
        TestProject.table(category, "Picks", "DISCRETE", 7, new String[]{"DEPTH"}, new byte[]{11}, new Object[][]{{100.0}});

        LogComboBox box = new LogComboBox();
        // Types 1 and 5 admit GR and Zones but not the type-7 Picks table; the first item added is
        // selected.
        box.addLoggings(category, 1, 5);
        assertEquals(2, box.getItemCount());
        assertEquals("GR", box.getSelectedLoggingName());

        LogComboBox discrete = new LogComboBox();
        // Only type-7 tables with the DISCRETE template are listed, leaving Picks alone.
        discrete.addTableLoggings(category, 7, "DISCRETE");
        assertEquals(1, discrete.getItemCount());
        assertEquals("Picks", discrete.getSelectedLogging().getName());

        try {
            // A type that is not a logging type makes addLoggings throw IllegalArgumentException.
            new LogComboBox().addLoggings(category, 9);
            fail("type 9 is no logging type");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void rowsShowAndSortByNameAndRemovingPassesTheBlankRow() throws Exception {
        LogCategory category = new TestProject().category("Main", "meter");
        TestProject.curve(category, "SP", 100, 1, new double[]{1, 2});
        TestProject.curve(category, "AC", 100, 1, new double[]{1, 2});

        LogComboBox box = new LogComboBox();
        // With a blank row allowed, index 0 is the blank row, so AC and SP sit at 1 and 2 even
        // though SP was added first.
        box.setBlankAllowed(true);
        box.addLoggings(category, 1);
        JList<ImageLogEntry> list = new JList<>();
        // The renderer shows the logging's name as the label text.
        Component row = box.getRenderer().getListCellRendererComponent(list, box.getItemAt(1), 1, false, false);
        assertEquals("AC", ((JLabel) row).getText());
        assertEquals("SP", box.getItemAt(2).toString());

        List<Integer> removedRows = new ArrayList<>();
        box.getModel().addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
                removedRows.add(e.getIndex0());
            }

            public void contentsChanged(ListDataEvent e) {
            }
        });
        box.removeLogging("SP");
        // The list views hear of the removed row.
        assertEquals(List.of(2), removedRows);
        // Left are the blank row and AC.
        assertEquals(2, box.getItemCount());
        assertEquals("AC", box.getItemAt(1).toString());
    }
}

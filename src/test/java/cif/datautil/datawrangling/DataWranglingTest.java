/*
 * Opens the two Data Wrangling grids from a category node, edits their cells and saves, then
 * checks the stored data after reopening the category. The edit helper makes each cell change
 * through start rather than on the test thread. It answers the refusal message when one is
 * expected and then awaits the change, so a grid that pops up a message does not block the test.
 * Each test builds a fresh fixture in f, which tearDown closes.
 */
package cif.datautil.datawrangling;

import static cif.datautil.datatreeview.TreeFixture.*;
import static org.junit.Assert.*;

import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve1D;
import cif.dataengine.io.TableRecords;
import cif.datautil.DialogDriver;
import cif.datautil.TestProject;
import cif.datautil.datatreeview.TreeFixture;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;
import org.openide.nodes.Node;

/** The Data Wrangling grids, opened from the category menu of the start. */
public class DataWranglingTest {

    /**
     * Null until a test builds its fixture; tearDown closes it only when it is set.
     */
    private TreeFixture f;

    @After
    public void tearDown() throws Exception {
        if (f != null) {
            f.close();
        }
    }

    /** Sets a grid cell as the cell editor does; returns the message of a refusal, or null. */
    private static String edit(JTable grid, String text, int row, int column, boolean refused) throws Exception {
        // setValueAt runs through start, so it can wait on a message dialog while this thread
        // answers it; the task's result is used only for waiting.
        FutureTask<Object> task = start(() -> {
            grid.setValueAt(text, row, column);
            return null;
        });
        // A message is answered only when refused is true. An unexpected popup would leave the
        // task waiting, and the 20-second get would then throw a TimeoutException.
        String message = refused ? answer(null, JOptionPane.OK_OPTION) : null;
        task.get(20, TimeUnit.SECONDS);
        return message;
    }

    @Test
    public void tableEditedInTheGridReadsBackChangedAfterReopening() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Run1", "meter");
        // LAYERS has a numeric TOP and a text NAME, with records at 1000.5 A, 1010 B and 1020 C.
        TestProject.table(category, "LAYERS", "LAYER", 5, new String[]{"TOP", "NAME"}, new byte[]{6, 7},
                new Object[][]{{1000.5, "A"}, {1010.0, "B"}, {1020.0, "C"}});
        Node node = f.select(new DataPath(category));

        FutureTask<Void> menu = f.menu(node, "Wrangle Data by Table...");
        JDialog dialog = dialog("Wrangle Data by Table");
        JTable grid = find(dialog, JTable.class, t -> true);
        // Text in TOP is refused with this message before the valid 1001.25 is entered.
        assertEquals("The value of this field must be a number (numbers separated by commas for an array).",
                edit(grid, "abc", 0, 0, true));
        edit(grid, "1001.25", 0, 0, false);
        onEdt(() -> {
            // Deleting row 1 removes B, so C moves up to row 1.
            grid.setRowSelectionInterval(1, 1);
            return null;
        });
        DialogDriver.press(DialogDriver.button(dialog.getContentPane(), "Delete Row"), null);
        onEdt(() -> {
            // With no row selected, Add Row gives the row that the following edits address as row
            // 2, after A and C.
            grid.clearSelection();
            return null;
        });
        DialogDriver.press(DialogDriver.button(dialog.getContentPane(), "Add Row"), null);
        edit(grid, "1030", 2, 0, false);
        edit(grid, "D", 2, 1, false);
        assertEquals(List.of(), DialogDriver.press(DialogDriver.button(dialog.getContentPane(), "Save"), null));
        click(dialog, "Close");
        menu.get(20, TimeUnit.SECONDS);

        TableRecords records = new TableRecords();
        f.project.reopen("Run1").getLogCommonTable("LAYERS").readTableRecords(records);
        // Three records are stored: A with the edited top, C, and the added D; B is gone.
        assertEquals(3, records.getRecordsNum());
        assertEquals(1001.25, records.getRecordDoubleData(0, 0), 1e-9);
        assertEquals("A", records.getRecordStringData(0, 1));
        assertEquals(1020, records.getRecordDoubleData(1, 0), 1e-9);
        assertEquals("C", records.getRecordStringData(1, 1));
        assertEquals(1030, records.getRecordDoubleData(2, 0), 1e-9);
        assertEquals("D", records.getRecordStringData(2, 1));
    }

    @Test
    public void curveSamplesEditedInTheGridReadBackChangedAfterReopening() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Run1", "meter");
        TestProject.curve(category, "GR", 100, 0.5, new double[]{1, 2, 3, 4, 5});
        TestProject.curve(category, "SP", 100, 0.5, new double[]{6, 7, 8, 9, 10});
        // B has one sample at 100.5, so in its column 3 only row 1 is editable and row 0 is not.
        TestProject.curve(category, "B", 100.5, 0.5, new double[]{1});
        Node node = f.select(new DataPath(category));

        FutureTask<Void> menu = f.menu(node, "Wrangle 1D Curves...");
        JDialog dialog = dialog("Wrangle 1D Curves");
        JTable grid = find(dialog, JTable.class, t -> true);
        // Five rows, one for each depth from 100 to 102 at 0.5, with the depth shown as text in
        // column 0.
        assertEquals(5, grid.getRowCount());
        assertEquals("100.5", grid.getValueAt(1, 0));
        assertFalse(grid.isCellEditable(0, 3));
        assertTrue(grid.isCellEditable(1, 3));
        assertEquals("The value must be a number.", edit(grid, "x", 1, 1, true));
        edit(grid, "20", 1, 1, false);
        // Clearing SP at row 2, depth 101, is accepted and is read back below as -99999.
        edit(grid, "", 2, 2, false);
        assertEquals(List.of(), DialogDriver.press(DialogDriver.button(dialog.getContentPane(), "Save"), null));
        click(dialog, "Close");
        menu.get(20, TimeUnit.SECONDS);

        LogCategory reopened = f.project.reopen("Run1");
        double[] gr = new double[5];
        double[] sp = new double[5];
        reopened.getLogCurve1D("GR").readData(100, 5, gr, null);
        reopened.getLogCurve1D("SP").readData(100, 5, sp, null);
        // GR row 1 reads 20 after the edit, and SP's cleared sample reads -99999, while the other
        // samples keep their values.
        assertArrayEquals(new double[]{1, 20, 3, 4, 5}, gr, 1e-9);
        assertArrayEquals(new double[]{6, 7, -99999, 9, 10}, sp, 1e-9);
    }
}

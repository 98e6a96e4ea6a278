/*
 * Drives the discrete-table dialog with a text file made of a name row, a unit row and three data
 * rows. The tests check what the dialog writes into a category, what it reads back by data-row
 * index, and how a pasted block extends its grid. Each test writes TEXT into a project folder and
 * opens it with the Open File... button. The shared load helper then marks the name, unit and
 * first data rows in that order. The first test starts the dialog from the tree tool inside a
 * TreeFixture kept in f, which tearDown closes; the other two build the dialog directly and
 * dispose of it on the event thread.
 */
package cif.datautil.datatreeview.dialogs;

import static cif.datautil.DialogDriver.button;
import static cif.datautil.DialogDriver.edt;
import static cif.datautil.DialogDriver.field;
import static cif.datautil.DialogDriver.press;
import static cif.datautil.datatreeview.TreeFixture.tool;
import static org.junit.Assert.*;

import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.TableFields;
import cif.dataengine.io.TableRecords;
import cif.datautil.TestProject;
import cif.datautil.datatreeview.TreeFixture;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class DisCreteDataTableDialogTest {

    /**
     * Five lines: the names, the units, then three depths 0.5 apart, each with GR, SP and CAL
     * values. The first test expects the depth column to be converted from feet and the other
     * columns to be kept as written.
     */
    private static final String TEXT = "DEPTH GR SP CAL\nm API mV in\n1000 50 -20 8.5\n1000.5 55 -21 8.6\n1001 60 -22 8.7\n";

    /**
     * Set only by the test that builds a TreeFixture; it stays null otherwise, which tearDown
     * checks before closing.
     */
    private TreeFixture f;

    @After
    public void tearDown() throws Exception {
        if (f != null) {
            f.close();
        }
    }

    /** Opens the text file, then takes its row 0 as the names, row 1 as the units and row 2 on as data. */
    private static void load(JDialog dialog, File file) throws Exception {
        JTable table = field(dialog, "table_Data");
        press(button(dialog.getContentPane(), "Open File..."), file);
        String[] buttons = {"Name Row", "Unit Row", "First Data Row"};
        // The loop index is both the grid row selected and the button pressed, so row 0 goes to
        // Name Row, row 1 to Unit Row and row 2 to First Data Row, matching the layout of TEXT.
        for (int row = 0; row < buttons.length; row++) {
            // Copied into an effectively final local so the lambda run on the event thread can
            // capture it.
            int r = row;
            // The selection changes on the event thread before the button is pressed, so the
            // button sees the chosen row.
            edt(() -> table.changeSelection(r, 1, false, false));
            press(button(dialog.getContentPane(), buttons[row]), null);
        }
    }

    @Test
    public void aTextFileOfDepthsAndThreeColumnsBecomesADiscreteTableOfTheCategory() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Main", "meter");
        File file = new File(f.project.folder, "logs.txt");
        Files.writeString(file.toPath(), TEXT);
        f.select(new DataPath(category));
        // The task is awaited after Create, with a 20-second limit, so the table is written before
        // the category is reopened.
        FutureTask<Void> task = tool("Discrete Table from Text...");
        JDialog dialog = TreeFixture.dialog("Discrete Data Table");
        // Maps the Create button's bounds from its parent into content-pane coordinates so they
        // can be compared with the visible content area.
        Rectangle create = TreeFixture.onEdt(() -> SwingUtilities.convertRectangle(button(dialog.getContentPane(), "Create").getParent(),
                button(dialog.getContentPane(), "Create").getBounds(), dialog.getContentPane()));
        assertTrue("Create shows as the dialog opens", new Rectangle(dialog.getContentPane().getSize()).contains(create));
        load(dialog, file);
        // With feet chosen, the depths are converted on the way in: 1000.5 feet becomes 1000.5 ×
        // 0.3048 = 304.9524 in the meter category, as checked below.
        edt(() -> ((JComboBox<?>) field(dialog, "ComboBox_DepthUnit")).setSelectedItem("feet"));

        // A name of one space is refused with a message. The second press on the same dialog shows
        // that the refusal keeps it open for a corrected name.
        edt(() -> ((JTextField) field(dialog, "TextField_TableName")).setText(" "));
        assertEquals(List.of("Please enter a table name."), press(button(dialog.getContentPane(), "Create"), null));
        edt(() -> ((JTextField) field(dialog, "TextField_TableName")).setText("LOGS"));
        // An empty message list means Create went through without any prompt.
        assertEquals(List.of(), press(button(dialog.getContentPane(), "Create"), null));
        task.get(20, TimeUnit.SECONDS);

        LogTable table = f.project.reopen("Main").getLogDiscreteTable("LOGS");
        TableRecords records = new TableRecords();
        table.readTableRecords(records);
        TableFields fields = records.getTableFields();
        // Four fields: the depth column plus GR, SP and CAL. The depth field keeps the name DEPTH
        // but takes the category's unit meter, not the file's m or the chosen feet.
        assertEquals(4, fields.getFieldNum());
        assertEquals("DEPTH/meter GR/API SP/mV CAL/in", fields.getName(0) + "/" + fields.getUnit(0) + " "
                + fields.getName(1) + "/" + fields.getUnit(1) + " " + fields.getName(2) + "/" + fields.getUnit(2)
                + " " + fields.getName(3) + "/" + fields.getUnit(3));
        // Three records, one for each data row below the name and unit rows.
        assertEquals(3, records.getRecordsNum());
        assertEquals(1000.5 * 0.3048, records.getRecordDoubleData(1, 0), 1e-9);   // feet into the metre category
        // Record 1 is the second data row, with GR 55. Record 2 is the third, with SP -22 and CAL
        // 8.7, compared with a float-sized tolerance.
        assertEquals(55, records.getRecordDoubleData(1, 1), 0);
        assertEquals(-22, records.getRecordDoubleData(2, 2), 0);
        assertEquals(8.7, records.getRecordDoubleData(2, 3), 1e-6);
    }

    @Test
    public void theDataRowsAreReadByTheirIndexBelowTheNameAndUnitRows() throws Exception {
        TestProject project = new TestProject();
        File file = new File(project.folder, "logs.txt");
        Files.writeString(file.toPath(), TEXT);
        DisCreteDataTableDialog dialog = new DisCreteDataTableDialog(null, false, project.category("Main", "meter"));
        edt(() -> dialog.setVisible(true));
        load(dialog, file);

        // The depths of the three data rows come back as floats; 1000.5 is exact in float, so a
        // zero tolerance holds.
        assertArrayEquals(new float[]{1000, 1000.5f, 1001}, dialog.getDepthList(), 0f);
        // The index counts from the first data row, not from the grid row: 0 is the file's third
        // line, returned as the text of its cells including the depth.
        assertArrayEquals(new Object[]{"1000", "50", "-20", "8.5"}, dialog.getCurvesValueofOnePoint(0));
        assertArrayEquals(new Object[]{"1001", "60", "-22", "8.7"}, dialog.getCurvesValueofOnePoint(2));
        // An index past the last data row or below zero gives null rather than an exception.
        assertNull(dialog.getCurvesValueofOnePoint(3));
        assertNull(dialog.getCurvesValueofOnePoint(-1));
        edt(dialog::dispose);
    }

    @Test
    public void aBlockPastedBelowTheLastRowAddsRowsAfterItAndKeepsTheRowsAbove() throws Exception {
        TestProject project = new TestProject();
        File file = new File(project.folder, "logs.txt");
        Files.writeString(file.toPath(), TEXT);
        DisCreteDataTableDialog dialog = new DisCreteDataTableDialog(null, false, project.category("Main", "meter"));
        edt(() -> dialog.setVisible(true));
        JTable table = field(dialog, "table_Data");
        // load is not called, so no rows are marked and the grid simply holds all five lines of
        // the file.
        press(button(dialog.getContentPane(), "Open File..."), file);

        edt(() -> {
            // The clipboard holds two lines of four space-separated values; it is set on the event
            // thread together with the selection.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("1001.5 65 -23 8.8\n1002 70 -24 8.9"), null);
            // Row 4 is the last of the five grid rows. The paste starts there, so its first line
            // replaces 1001 and its second adds a sixth row, as the expected depths show.
            table.changeSelection(4, 0, false, false);
        });
        press(button(dialog.getContentPane(), "Paste"), null);

        // Collects column 0 of every grid row as text, including the name and unit rows.
        String[] depths = new String[table.getRowCount()];
        for (int row = 0; row < depths.length; row++) {
            depths[row] = String.valueOf(table.getValueAt(row, 0));
        }
        assertArrayEquals(new String[]{"DEPTH", "m", "1000", "1000.5", "1001.5", "1002"}, depths);
        edt(dialog::dispose);
    }
}

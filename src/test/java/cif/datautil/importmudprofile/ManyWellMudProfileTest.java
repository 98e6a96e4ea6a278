/*
 * Drives the many-well mud profile import through the data tree's tool menu. A three-column file
 * is refused at Parse because it has no well-name column. The four-column file is then parsed and
 * written well by well. The asserts check how rows for the same well join one table, and that a
 * well with no categories, or one not yet in the workspace, gets a category of its own name.
 */
package cif.datautil.importmudprofile;

import static cif.datautil.DialogDriver.button;
import static cif.datautil.DialogDriver.press;
import static org.junit.Assert.*;

import cif.dataengine.DataPath;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.LogWorkSpace;
import cif.dataengine.io.TableRecords;
import cif.datautil.datatreeview.TreeFixture;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;

import org.junit.Test;

public class ManyWellMudProfileTest {

    @Test
    public void writesEachWellsRowsIntoItsDefaultCategoryOrOneOfItsNameAfterRefusingTooFewColumns() throws Exception {
        TreeFixture fixture = new TreeFixture();
        fixture.project.category("Main", "meter");
        LogWorkSpace workSpace = fixture.project.dataSource.getLogWorkSpace("WS");
        workSpace.createWell("W2"); // a well without categories
        File threeColumns = new File(fixture.project.folder, "single.csv");
        // Only depth, depth and description columns, so the many-well dialog cannot tag a
        // well-name column and must refuse Parse.
        Files.writeString(threeColumns.toPath(), "1000,1005,greymudstone\n");
        File file = new File(fixture.project.folder, "wells.csv");
        // W1 appears twice, with a W2 row and a blank-named row between, and W3 is not yet a well.
        Files.writeString(file.toPath(), "W1,1000,1005,greymudstone\nW2,1005,1012,finesandstone\n,1,2,redclay\nW1,1012,1020,redclay\nW3,1,2,sand\n");

        fixture.select(new DataPath(workSpace));
        FutureTask<Void> running = TreeFixture.tool("Import Mud Profiles of Wells...");
        JDialog dialog = TreeFixture.dialog("Import Mud Profile");
        press(button(dialog.getContentPane(), "Open..."), threeColumns);
        assertEquals(List.of("Tag exactly the start depth, end depth and lithology description columns (and the well name column for many wells)."),
                press(button(dialog.getContentPane(), "Parse"), null));

        press(button(dialog.getContentPane(), "Open..."), file);
        press(button(dialog.getContentPane(), "Parse"), null);
        // Three wells are counted, W1, W2 and W3; the blank-named row adds none.
        assertEquals(List.of("Import completed.\nWells imported: 3"), press(button(dialog.getContentPane(), "OK"), null));
        running.get(20, TimeUnit.SECONDS);

        TableRecords w1 = records(workSpace.getLogWell("W1").getLogCategory("Main").getLogCommonTable("MUD_LOGGING"));
        assertEquals(2, w1.getRecordsNum());
        // W1's two rows, 1000 to 1005 and 1012 to 1020, end up in one table even though other rows
        // sit between them, so record 1 ends at 1020.
        assertEquals(1020, w1.getRecordDoubleData(1, 2), 1e-9);
        TableRecords w2 = records(workSpace.getLogWell("W2").getLogCategory("W2").getLogCommonTable("MUD_LOGGING"));
        assertEquals("finesandstone", w2.getRecordStringData(0, 0));
        assertNotNull(workSpace.getLogWell("W3").getLogCategory("W3").getLogCommonTable("MUD_LOGGING"));
        // The workspace grew by W3 alone.
        assertEquals(3, workSpace.getWellCount());
        fixture.close();
    }

    /**
     * Reads every record of a table into a new TableRecords.
     */
    private static TableRecords records(LogTable table) {
        TableRecords records = new TableRecords();
        table.readTableRecords(records);
        return records;
    }
}

/*
 * Tests the template-driven table import dialog for layers: a space-separated file is opened and
 * then imported into a category that already holds a LAYER table. A non-numeric depth cell blocks
 * the import and leaves the old table as it was. Once the cell is corrected in the grid, the
 * dialog asks before replacing the old table, and the table read back from the reopened project
 * holds only the two new rows.
 */
package cif.datautil.importtable;

import static cif.datautil.DialogDriver.button;
import static cif.datautil.DialogDriver.edt;
import static cif.datautil.DialogDriver.press;
import static org.junit.Assert.*;

import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.TableRecords;
import cif.datautil.TestProject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class ImportTableDialogTest {

    @Test
    public void importsLayersByTemplateReplacingTheOldTableAfterRefusingAWrongCell() throws Exception {
        TestProject project = new TestProject();
        LogCategory category = project.category("Main", "meter");
        // The old LAYER table has a single row "old", so a row count of 1 later shows nothing was
        // written.
        TestProject.table(category, "LAYER", "LAYER.xml", 5, new String[]{"ID"}, new byte[]{7}, new Object[][]{{"old"}});
        File file = new File(project.folder, "layers.txt");
        Files.writeString(file.toPath(), "TOP BOTTOM NAME\n1000 1010 L1\n1010 10x25 L2\n");

        ImportTableDialog dialog = new ImportTableDialog(null, false, "Layers", "LAYER");
        dialog.setLogCategory(category);
        edt(() -> dialog.setVisible(true));
        press(button(dialog.getContentPane(), "Open..."), file);

        // The message counts the header as row 3's predecessor and both numbers from 1, so "10x25"
        // is row 3, column 2 (BOTTOM).
        assertEquals(List.of("Row 3, column 2: \"10x25\" is not a number."), press(button(dialog.getContentPane(), "OK"), null));
        assertEquals(1, category.getLogCommonTable("LAYER").getRowCount());

        // The same cell in zero-based grid indexes: row 2 (the L2 line, header being row 0) and
        // column 1.
        edt(() -> dialog.dataGrid.setValueAt("1025", 2, 1));
        assertEquals(List.of("LAYER is already in the category. Replace it?"), press(button(dialog.getContentPane(), "OK"), null));

        LogTable table = project.reopen("Main").getLogCommonTable("LAYER");
        TableRecords records = new TableRecords();
        table.readTableRecords(records);
        assertEquals("LAYER.xml", table.getTableTemplateFileName());
        // Two records means the old "old" row was replaced, not kept.
        assertEquals(2, records.getRecordsNum());
        assertEquals(1025, records.getRecordDoubleData(1, 1), 1e-9);
        assertEquals("L2", records.getRecordStringData(1, 2));
    }
}

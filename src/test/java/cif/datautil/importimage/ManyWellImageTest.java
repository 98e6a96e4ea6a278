/*
 * Drives the many-well image import end to end through the data tree's tool menu, feeding it a CSV
 * list of wells, depth ranges and image files. The dialog first refuses an import with no
 * well-name column and then imports once that column is tagged. The test then checks where each
 * well's image set landed. W1's images go to its existing "Main" category. W2 has no categories
 * and W3 is not created beforehand, so each of their images lands in a category named after the
 * well.
 */
package cif.datautil.importimage;

import static cif.datautil.DialogDriver.edt;
import static cif.datautil.DialogDriver.field;
import static cif.datautil.DialogDriver.press;
import static org.junit.Assert.*;

import cif.baseutil.components.datagrid.DataGrid;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogImageSet;
import cif.dataengine.io.LogWorkSpace;
import cif.datautil.datatreeview.TreeFixture;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.Test;

public class ManyWellImageTest {

    @Test
    public void putsEachWellsImagesIntoItsDefaultCategoryOrOneOfItsNameAfterRefusingAnUntaggedWellColumn() throws Exception {
        TreeFixture fixture = new TreeFixture();
        fixture.project.category("Main", "meter");
        LogWorkSpace workSpace = fixture.project.dataSource.getLogWorkSpace("WS");
        workSpace.createWell("W2"); // a well without categories
        File folder = new File(fixture.project.folder, "cores");
        folder.mkdir();
        // Row numbers count the header as row 1, so the blank-named row is row 5 of the file; W3
        // reuses a.png.
        Files.writeString(new File(folder, "list.csv").toPath(), "WELL,STDEP,ENDEP,FILE\nW1,1000,1001,a.png\nW2,1001,1002.5,b.png\nW3,5,6,a.png\n,7,8,a.png\n");
        Files.write(new File(folder, "a.png").toPath(), new byte[]{1, 2});
        Files.write(new File(folder, "b.png").toPath(), new byte[]{3});

        fixture.select(new DataPath(workSpace));
        FutureTask<Void> running = TreeFixture.tool("Import Image Sets of Wells...");
        JDialog dialog = TreeFixture.dialog("Import Image Set");
        press(field(dialog, "folderButton"), folder);
        DataGrid grid = field(dialog, "dataGrid");
        edt(() -> {
            // Columns 1 to 3 get the image-table field names with the same index; column 0 stays
            // untagged, so the first import is refused.
            for (int c = 1; c < 4; c++) {
                grid.setColumnType(c, LogImageSet.getImageTableFieldDisplayName(c));
            }
            ((JTextField) field(dialog, "setNameTextField")).setText("CORES");
        });
        JButton importButton = field(dialog, "importButton");
        assertEquals(List.of("Tag the well name column."), press(importButton, null));

        edt(() -> grid.setColumnType(0, ImportImageDialog.WELL_NAME));
        // Three images come from W1, W2 and W3, and the row without a well name is skipped with a
        // message rather than stopping the import.
        assertEquals(List.of("3 image(s) imported.\nRow 5 of list.csv: the row has no well name."), press(importButton, null));
        // The tool runs as a FutureTask, so waiting on it makes sure the import has finished
        // before the wells are read.
        running.get(20, TimeUnit.SECONDS);

        assertEquals(1, workSpace.getLogWell("W1").getLogCategory("Main").getLogImageSetManager().getImageSet("CORES").getImageCount());
        LogImageSet w2 = workSpace.getLogWell("W2").getLogCategory("W2").getLogImageSetManager().getImageSet("CORES");
        // The end depth 1002.5 from row 3 is kept with its fraction.
        assertEquals(1002.5, w2.getImageEndep(0), 1e-9);
        assertEquals(1, workSpace.getLogWell("W3").getLogCategory("W3").getLogImageSetManager().getImageSet("CORES").getImageCount());
        fixture.close();
    }
}

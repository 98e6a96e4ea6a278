/*
 * Imports core images listed in a text file through the image dialog and checks the stored image
 * set. Pressing the folder button with the cores folder loads list.txt into the grid, header
 * included, and each column is then tagged with an image-table field by its display name. Import
 * is refused until the third column is tagged, and a refused import creates no set. The second
 * press imports both files; after reopening, the second image is named b, ends at 1002.5 m, and
 * its stored path reads back b.png's single byte.
 */
package cif.datautil.importimage;

import static cif.datautil.DialogDriver.edt;
import static cif.datautil.DialogDriver.field;
import static cif.datautil.DialogDriver.press;
import static org.junit.Assert.*;

import cif.baseutil.components.datagrid.DataGrid;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogImageSet;
import cif.datautil.TestProject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

public class ImportImageDialogTest {

    @Test
    public void importsTheListedImagesAfterRefusingAnUntaggedFileColumn() throws Exception {
        TestProject project = new TestProject();
        LogCategory category = project.category("Main", "meter");
        File folder = new File(project.folder, "cores");
        folder.mkdir();
        Files.writeString(new File(folder, "list.txt").toPath(), "STDEP ENDEP FILE\n1000 1001 a.png\n1001 1002.5 b.png\n");
        Files.write(new File(folder, "a.png").toPath(), new byte[]{1, 2});
        Files.write(new File(folder, "b.png").toPath(), new byte[]{3});

        ImportImageDialog dialog = new ImportImageDialog(null, false);
        dialog.setLogCategory(category);
        edt(() -> dialog.setVisible(true));
        press(field(dialog, "folderButton"), folder);
        DataGrid grid = field(dialog, "dataGrid");
        // Three rows: the header line and the two images.
        assertEquals(3, grid.getRowCount());
        edt(() -> {
            grid.setColumnType(0, LogImageSet.getImageTableFieldDisplayName(1));
            grid.setColumnType(1, LogImageSet.getImageTableFieldDisplayName(2));
            ((JTextField) field(dialog, "setNameTextField")).setText("CORES");
        });
        JButton importButton = field(dialog, "importButton");
        // Depth columns and a set name alone are not enough; the file column must be tagged too.
        assertEquals(List.of("Tag the image file column."), press(importButton, null));
        assertNull(category.getLogImageSetManager().getImageSet("CORES"));

        edt(() -> grid.setColumnType(2, LogImageSet.getImageTableFieldDisplayName(3)));
        assertEquals(List.of("2 image(s) imported."), press(importButton, null));

        LogImageSet imageSet = project.reopen("Main").getLogImageSetManager().getImageSet("CORES");
        assertEquals(2, imageSet.getImageCount());
        // The image name is the file name without its extension.
        assertEquals("b", imageSet.getImageName(1));
        assertEquals(1002.5, imageSet.getImageEndep(1), 1e-9);
        assertArrayEquals(new byte[]{3}, Files.readAllBytes(new File(imageSet.getImageFilePath(1)).toPath()));
    }
}

/*
 * Imports a CSV of depth plus three values per row into a feet category as a discrete table of
 * depth and one value array. The first OK, with the name still empty, is refused and creates no
 * logging; once SPECTRA is entered the table is stored. Reopening then shows a field named VALUE
 * holding each row's V1 to V3 as a float array, with each depth converted to the category's unit.
 */
package cif.datautil.importdiscrete2d;

import static cif.datautil.DialogDriver.button;
import static cif.datautil.DialogDriver.edt;
import static cif.datautil.DialogDriver.field;
import static cif.datautil.DialogDriver.press;
import static org.junit.Assert.*;

import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.TableRecords;
import cif.datautil.TestProject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

public class ImportDiscrete2DDialogTest {

    @Test
    public void importsEachRowAsDepthAndValueArrayAfterRefusingAnEmptyName() throws Exception {
        TestProject project = new TestProject();
        LogCategory category = project.category("Main", "feet");
        File file = new File(project.folder, "spectra.csv");
        Files.writeString(file.toPath(), "DEPTH,V1,V2,V3\n100,1,2,3\n101,4,5,6\n");

        ImportDiscrete2DDialog dialog = new ImportDiscrete2DDialog(null, false);
        dialog.setLogCategory(category);
        edt(() -> dialog.setVisible(true));
        press(button(dialog.getContentPane(), "Open..."), file);

        assertEquals(List.of("Enter the name."), press(button(dialog.getContentPane(), "OK"), null));
        assertEquals(0, category.getLoggingCount());

        edt(() -> ((JTextField) field(dialog, "nameTextField")).setText("SPECTRA"));
        assertEquals(List.of(), press(button(dialog.getContentPane(), "OK"), null));

        LogTable table = project.reopen("Main").getLogDiscreteTable("SPECTRA");
        TableRecords records = new TableRecords();
        table.readTableRecords(records);
        assertEquals("VALUE", records.getTableFields().getName(1));
        assertEquals(2, records.getRecordsNum());
        // 101 divided by 0.3048 is about 331.36.
        assertEquals(101 / 0.3048, records.getRecordDoubleData(1, 0), 1e-6); // metres into the feet category
        // The second row's values 4, 5 and 6 are kept in column order.
        assertArrayEquals(new float[]{4, 5, 6}, records.getRecordFloatArrayData(1, 1), 0f);
    }
}

/*
 * Imports a whitespace-separated file of picks as a discrete table through the dialog and checks
 * what is stored. The header gives the field names, and the POR value x.15 on the second data row
 * must stop the first OK with a message while writing nothing. After the grid cell is corrected, a
 * second OK stores the table; reopening the category then shows three records whose depth and
 * typed columns are read back as doubles and strings.
 */
package cif.datautil.importdiscrete;

import static cif.datautil.DialogDriver.button;
import static cif.datautil.DialogDriver.edt;
import static cif.datautil.DialogDriver.field;
import static cif.datautil.DialogDriver.press;
import static org.junit.Assert.*;

import cif.baseutil.components.datagrid.DataGrid;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.TableFields;
import cif.dataengine.io.TableRecords;
import cif.datautil.TestProject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

public class ImportDiscreteDialogTest {

    @Test
    public void importsDepthAndTypedColumnsAfterRefusingAWrongCell() throws Exception {
        TestProject project = new TestProject();
        LogCategory category = project.category("Main", "meter");
        File file = new File(project.folder, "picks.txt");
        Files.writeString(file.toPath(), "DEPTH POR ZONE\n1000.5 0.12 A\n1001.0 x.15 B\n1002.5 0.20 C\n");

        ImportDiscreteDialog dialog = new ImportDiscreteDialog(null, false);
        dialog.setLogCategory(category);
        edt(() -> dialog.setVisible(true));
        // The file is given as the chooser's answer; an empty list means the load raised no
        // message.
        assertEquals(List.of(), press(button(dialog.getContentPane(), "Open..."), file));
        edt(() -> ((JTextField) field(dialog, "nameTextField")).setText("PICKS"));

        List<String> messages = press(button(dialog.getContentPane(), "OK"), null);
        // Row 3 counts the header as row 1, and column 2 is POR; the grid below addresses the same
        // cell from 0, as row 2, column 1.
        assertEquals(List.of("Row 3, column 2: \"x.15\" is not a number."), messages);
        // The refused OK must not have created the table.
        assertNull(category.getLogging("PICKS"));

        DataGrid grid = field(dialog, "dataGrid");
        edt(() -> grid.setValueAt("0.15", 2, 1));
        assertEquals(List.of(), press(button(dialog.getContentPane(), "OK"), null));

        LogTable table = project.reopen("Main").getLogDiscreteTable("PICKS");
        TableRecords records = new TableRecords();
        table.readTableRecords(records);
        TableFields fields = records.getTableFields();
        assertEquals("DEPTH POR ZONE", fields.getName(0) + " " + fields.getName(1) + " " + fields.getName(2));
        assertEquals(3, records.getRecordsNum());
        // Record 1 is the second data row, so the header does not become a record.
        assertEquals(1001.0, records.getRecordDoubleData(1, 0), 1e-9);
        assertEquals(0.15, records.getRecordDoubleData(1, 1), 1e-6);
        assertEquals("C", records.getRecordStringData(2, 2));
    }
}

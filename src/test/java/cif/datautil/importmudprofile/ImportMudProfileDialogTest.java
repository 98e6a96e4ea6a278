/*
 * Tests the single-category mud profile import dialog: a CSV is opened, its three columns are
 * tagged automatically, and it is parsed into a result table. OK then writes that table into the
 * category. Each test runs the same open-and-parse path and then reads the written table back from
 * a reopened project, so its asserts check stored data rather than the dialog's memory. The cases
 * cover refusing an empty table name, writing a cell edited in the result table, and splitting a
 * long description into separate columns.
 */
package cif.datautil.importmudprofile;

import static cif.datautil.DialogDriver.button;
import static cif.datautil.DialogDriver.edt;
import static cif.datautil.DialogDriver.field;
import static cif.datautil.DialogDriver.press;
import static org.junit.Assert.*;

import cif.baseutil.components.datagrid.DataGrid;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.TableRecords;
import cif.datautil.TestProject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class ImportMudProfileDialogTest {

    private TestProject project;
    private LogCategory category;
    private ImportMudProfileDialog dialog;
    /**
     * An instance field rather than a constant, so a test can replace the CSV text before calling
     * openAndParse; JUnit 4 makes a new instance for each test, so the change does not reach other
     * tests.
     */
    private String rows = "1000,1005,greymudstone\n1005,1012,finesandstone\n";

    /** Opens the profile rows in the dialog, tags its columns and parses it. */
    private void openAndParse() throws Exception {
        project = new TestProject();
        category = project.category("Main", "meter");
        File file = new File(project.folder, "mud.csv");
        Files.writeString(file.toPath(), rows);
        dialog = new ImportMudProfileDialog(null, false);
        dialog.setLogCategory(category);
        edt(() -> dialog.setVisible(true));
        press(button(dialog.getContentPane(), "Open..."), file);
        DataGrid grid = field(dialog, "dataGrid");
        // After Open the grid must already carry these three column types in this order, or Parse
        // would have nothing tagged to work on.
        assertEquals("Start depth End depth Lithology description", grid.getColumnType(0) + " " + grid.getColumnType(1) + " " + grid.getColumnType(2));
        press(button(dialog.getContentPane(), "Parse"), null);
    }

    /**
     * Reopens the "Main" category from disk and reads every record of MUD_LOGGING into a fresh
     * TableRecords.
     */
    private TableRecords reopened() {
        LogTable table = project.reopen("Main").getLogCommonTable("MUD_LOGGING");
        TableRecords records = new TableRecords();
        table.readTableRecords(records);
        return records;
    }

    @Test
    public void importsTheParsedProfileAfterRefusingAnEmptyName() throws Exception {
        openAndParse();
        JTextField name = field(dialog, "tableNameTextField");
        edt(() -> name.setText(""));
        assertEquals(List.of("Enter the table name."), press(button(dialog.getContentPane(), "OK"), null));
        // The refused OK must not have added a logging to the category.
        assertEquals(0, category.getLoggingCount());

        edt(() -> name.setText("MUD_LOGGING"));
        assertEquals(List.of("Import completed."), press(button(dialog.getContentPane(), "OK"), null));
        TableRecords records = reopened();
        assertEquals(2, records.getRecordsNum());
        // Record column 0 holds the description, 1 the start depth and 2 the end depth; row 1 is
        // the second CSV line, 1005 to 1012.
        assertEquals(1005, records.getRecordDoubleData(1, 1), 1e-9);
        assertEquals(1012, records.getRecordDoubleData(1, 2), 1e-9);
        assertEquals("finesandstone", records.getRecordStringData(1, 0));
    }

    @Test
    public void writesACellEditedInTheResult() throws Exception {
        openAndParse();
        JTable result = field(dialog, "resultTable");
        edt(() -> {
            result.editCellAt(0, 0);
            ((JTextField) result.getEditorComponent()).setText("redclay");
        });
        press(button(dialog.getContentPane(), "OK"), null); // OK commits the edit first
        assertEquals("redclay", reopened().getRecordStringData(0, 0));
    }

    @Test
    public void splitsADescriptionOfTheShippedNamesIntoEachColumn() throws Exception {
        // Six words, so the split should fill record columns 3 through 8, one word each.
        rows = "1000,1005,grey stained pebbly silty fine sandstone\n";
        openAndParse();
        press(button(dialog.getContentPane(), "OK"), null);
        TableRecords records = reopened();
        String split = "";
        for (int column = 3; column <= 8; column++) {
            split += records.getRecordStringData(0, column) + " ";
        }
        // The expected value has a trailing space because the loop adds one after every column;
        // the first word maps to a .txt name and the rest to .png names.
        assertEquals("grey.txt stained.png pebbly.png silty.png fine.png sandstone.png ", split);
    }
}

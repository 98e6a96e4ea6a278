/*
 * Tests the well-location import dialog, both from the data tree's tool menu and on its own. The
 * tool test first loads a two-column file and is refused, because exactly three columns must be
 * tagged. It then imports a three-column file: the blank-named row is skipped, existing wells get
 * new coordinates, and an unknown name becomes a new well with a category of its own name. The
 * second test tags two X columns and no Y and checks that the refusal leaves the well's stored Y
 * untouched.
 */
package cif.datautil.importwelllocation;

import static cif.datautil.DialogDriver.button;
import static cif.datautil.DialogDriver.edt;
import static cif.datautil.DialogDriver.field;
import static cif.datautil.DialogDriver.press;
import static org.junit.Assert.*;

import cif.baseutil.components.datagrid.DataGrid;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogWorkSpace;
import cif.dataengine.io.WellProperties;
import cif.datautil.TestProject;
import cif.datautil.datatreeview.TreeFixture;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;

import org.junit.Test;

public class ImportWellLocationDialogTest {

    @Test
    public void setsTheLocationsOfTheListedWellsSkippingARowWithoutNameAfterRefusingTooFewColumns() throws Exception {
        TreeFixture fixture = new TreeFixture();
        LogWorkSpace workSpace = fixture.project.dataSource.getLogWorkSpace("WS");
        workSpace.createWell("W2");
        File twoColumns = new File(fixture.project.folder, "names.csv");
        // Only a name and an X column, so the dialog cannot tag the three columns it needs.
        Files.writeString(twoColumns.toPath(), "WELL,X\nW1,100.5\n");
        File file = new File(fixture.project.folder, "locations.csv");
        // W1 and W2 exist already, the fourth line has no name and NEW is not a well yet.
        Files.writeString(file.toPath(), "WELL,X,Y\nW1,100.5,200.25\nW2,300,400\n,5,6\nNEW,7000,8000\n");

        fixture.select(new DataPath(workSpace));
        FutureTask<Void> running = TreeFixture.tool("Import Well Locations...");
        JDialog dialog = TreeFixture.dialog("Import Well Locations");
        press(button(dialog.getContentPane(), "Open..."), twoColumns);
        assertEquals(List.of("Tag exactly three columns: well name, X and Y."), press(button(dialog.getContentPane(), "OK"), null));

        press(button(dialog.getContentPane(), "Open..."), file);
        // Three wells get locations, W1, W2 and NEW; the blank-named row counts for none.
        assertEquals(List.of("Locations of 3 well(s) imported."), press(button(dialog.getContentPane(), "OK"), null));
        running.get(20, TimeUnit.SECONDS);

        // NEW is the only well added by the import.
        assertEquals(3, workSpace.getWellCount());
        WellProperties w1 = workSpace.getLogWell("W1").getWellProperties();
        assertEquals(100.5, w1.getXCoordinate(), 1e-9);
        assertEquals(200.25, w1.getYCoordinate(), 1e-9);
        assertEquals(400, workSpace.getLogWell("W2").getWellProperties().getYCoordinate(), 1e-9);
        assertEquals(7000, workSpace.getLogWell("NEW").getWellProperties().getXCoordinate(), 1e-9);
        assertNotNull(workSpace.getLogWell("NEW").getLogCategory("NEW"));
        fixture.close();
    }

    @Test
    public void refusesTwoXColumnsWithoutAYColumnAndKeepsTheLocation() throws Exception {
        TestProject project = new TestProject();
        LogWorkSpace workSpace = project.dataSource.getLogWorkSpace("WS");
        // The stored Y before the import, compared exactly afterwards.
        double y = workSpace.getLogWell("W1").getWellProperties().getYCoordinate();
        File file = new File(project.folder, "locations.csv");
        Files.writeString(file.toPath(), "WELL,X,Y\nW1,100.5,200.25\n");

        ImportWellLocationDialog dialog = new ImportWellLocationDialog(null, false);
        dialog.setWorkSpace(workSpace);
        edt(() -> dialog.setVisible(true));
        press(button(dialog.getContentPane(), "Open..."), file);
        DataGrid grid = field(dialog, "dataGrid");
        // Column 2 takes column 1's type, giving two X columns and no Y column.
        edt(() -> grid.setColumnType(2, grid.getColumnType(1)));
        assertEquals(List.of("Tag exactly three columns: well name, X and Y."), press(button(dialog.getContentPane(), "OK"), null));
        assertEquals(y, workSpace.getLogWell("W1").getWellProperties().getYCoordinate(), 0);
        // Without a TreeFixture, nothing else closes the dialog.
        edt(dialog::dispose);
    }
}

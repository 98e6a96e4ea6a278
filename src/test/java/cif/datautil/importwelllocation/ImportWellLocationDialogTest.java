package cif.datautil.importwelllocation;

import static cif.datautil.DialogDriver.button;
import static cif.datautil.DialogDriver.press;
import static org.junit.Assert.*;

import cif.dataengine.DataPath;
import cif.dataengine.io.LogWorkSpace;
import cif.dataengine.io.WellProperties;
import cif.datautil.datatreeview.TreeFixture;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Test;
import org.openide.windows.WindowManager;

public class ImportWellLocationDialogTest {

    /** Selects the workspace WS in the start's tree and opens the Tools menu line on it. */
    public static JDialog openFromTools(TreeFixture fixture, String line, String title, FutureTask<?>[] running) throws Exception {
        fixture.select(new DataPath(fixture.project.dataSource.getLogWorkSpace("WS")));
        JMenu tools = ((JFrame) WindowManager.getDefault().getMainWindow()).getJMenuBar().getMenu(0);
        JMenuItem item = null;
        for (int i = 0; i < tools.getItemCount(); i++) {
            if (line.equals(tools.getItem(i).getText())) {
                item = tools.getItem(i);
            }
        }
        assertNotNull("no Tools line " + line, item);
        JMenuItem chosen = item;
        running[0] = TreeFixture.start(() -> {
            chosen.doClick();
            return null;
        });
        return TreeFixture.dialog(title);
    }

    @Test
    public void setsTheLocationsOfTheListedWellsSkippingARowWithoutNameAfterRefusingTooFewColumns() throws Exception {
        TreeFixture fixture = new TreeFixture();
        LogWorkSpace workSpace = fixture.project.dataSource.getLogWorkSpace("WS");
        workSpace.createWell("W2");
        File twoColumns = new File(fixture.project.folder, "names.csv");
        Files.writeString(twoColumns.toPath(), "WELL,X\nW1,100.5\n");
        File file = new File(fixture.project.folder, "locations.csv");
        Files.writeString(file.toPath(), "WELL,X,Y\nW1,100.5,200.25\nW2,300,400\n,5,6\nNEW,7000,8000\n");

        FutureTask<?>[] running = new FutureTask<?>[1];
        JDialog dialog = openFromTools(fixture, "Import Well Locations...", "Import Well Locations", running);
        press(button(dialog.getContentPane(), "Open..."), twoColumns);
        assertEquals(List.of("Tag exactly three columns: well name, X and Y."), press(button(dialog.getContentPane(), "OK"), null));

        press(button(dialog.getContentPane(), "Open..."), file);
        assertEquals(List.of("Locations of 3 well(s) imported."), press(button(dialog.getContentPane(), "OK"), null));
        running[0].get(20, TimeUnit.SECONDS);

        assertEquals(3, workSpace.getWellCount());
        WellProperties w1 = workSpace.getLogWell("W1").getWellProperties();
        assertEquals(100.5, w1.getXCoordinate(), 1e-9);
        assertEquals(200.25, w1.getYCoordinate(), 1e-9);
        assertEquals(400, workSpace.getLogWell("W2").getWellProperties().getYCoordinate(), 1e-9);
        assertEquals(7000, workSpace.getLogWell("NEW").getWellProperties().getXCoordinate(), 1e-9);
        assertNotNull(workSpace.getLogWell("NEW").getLogCategory("NEW"));
        fixture.close();
    }
}

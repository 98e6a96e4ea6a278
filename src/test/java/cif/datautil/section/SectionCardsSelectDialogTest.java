/*
 * Tests the chart file chooser that the Tools menu opens on a well. The user first picks a chart
 * type in an option pane; a list then shows that type's files from the workspace's charts folder,
 * and OK hands back the chosen file's full path. Each of the three passes creates one matching
 * file and one file with another extension in the type's folder, so the list must filter by
 * extension.
 */
package cif.datautil.section;

import static cif.datautil.DialogDriver.field;
import static cif.datautil.DialogDriver.press;
import static cif.datautil.datatreeview.TreeFixture.*;
import static org.junit.Assert.*;

import cif.dataengine.DataPath;
import cif.datautil.datatreeview.TreeFixture;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Test;

public class SectionCardsSelectDialogTest {

    private TreeFixture f;

    @After
    public void tearDown() throws Exception {
        if (f != null) {
            f.close();
        }
    }

    @Test
    public void listsTheWorkspaceChartFilesOfEachTypeAndReturnsTheChosenPath() throws Exception {
        f = new TreeFixture();
        File charts = new File(f.project.folder, "WS/database/charts");
        // Each row holds a folder name, the file that should be listed, and a file that must not
        // be.
        String[][] files = {{"sections", "A.pmt", "notes.txt"}, {"contourGrids", "top.grd", "B.pmt"}, {"wellLocations", "map.jwt", "x.grd"}};
        for (String[] type : files) {
            new File(charts, type[0]).mkdirs();
            new File(charts, type[0] + "/" + type[1]).createNewFile();
            new File(charts, type[0] + "/" + type[2]).createNewFile();
        }
        f.select(new DataPath(f.project.dataSource.getLogWorkSpace("WS").getLogWell("W1")));

        String[] types = {"Section", "Contour grid", "Well location map"};
        for (int type = 0; type < 3; type++) {
            tool("Choose Chart File...");
            // Setting the option pane's value to a type name answers the prompt the way choosing
            // that option would.
            JOptionPane typePane = find(dialog("Choose Chart File"), JOptionPane.class, p -> true);
            String chosenType = types[type];
            onEdt(() -> {
                typePane.setValue(chosenType);
                return null;
            });
            JDialog dialog = dialog("Chart Files");
            JList<?> list = field(dialog, "cardsList");
            List<Object> listed = onEdt(() -> {
                List<Object> names = new ArrayList<>();
                for (int i = 0; i < list.getModel().getSize(); i++) {
                    names.add(list.getModel().getElementAt(i));
                }
                return names;
            });
            // Files are listed without their extension, so A.pmt shows as A.
            assertEquals(List.of(files[type][1].replaceAll("\\..*", "")), listed);
            if (type == 0) {
                // With nothing selected, OK gives this prompt and leaves the dialog open; this is
                // checked on the first pass only.
                assertEquals(List.of("Please enter a file name."), press(field(dialog, "okButton"), null));
                assertTrue(dialog.isShowing());
            }
            onEdt(() -> {
                list.setSelectedIndex(0);
                return null;
            });
            click(dialog, "OK");
            // The chosen path comes back as the text of the message that follows OK.
            String path = answer(null, JOptionPane.OK_OPTION);
            assertEquals(new File(charts, files[type][0] + "/" + files[type][1]).getPath(), path);
        }
    }
}

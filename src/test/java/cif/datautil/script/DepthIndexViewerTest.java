/*
 * Opens the depth-index table viewer from the Tools menu on a chosen table and checks its rows,
 * its depth-field choice, and the return value that OK and Cancel leave behind. view selects the
 * category, answers the table prompt with the given name and waits for the dialog, so each call
 * opens a new viewer. tearDown closes the fixture kept in f.
 */
package cif.datautil.script;

import static cif.datautil.DialogDriver.*;
import static cif.datautil.datatreeview.TreeFixture.*;
import static org.junit.Assert.*;

import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;
import cif.datautil.TestProject;
import cif.datautil.datatreeview.TreeFixture;
import cif.datautil.script.dialogs.DepthIndexSelectionDialog;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/** The depth-index table viewer as the start's Tools menu opens it on a chosen table. */
public class DepthIndexViewerTest {

    private TreeFixture f;

    @After
    public void tearDown() throws Exception {
        if (f != null) {
            f.close();
        }
    }

    private JDialog view(LogCategory category, String table) throws Exception {
        f.select(new DataPath(category));
        tool("Depth-Index Table Viewer...");
        answer(table, JOptionPane.OK_OPTION);
        return dialog("Depth-Index Table");
    }

    @Test
    public void theViewerShowsATablesRowsAndAsksForADepthFieldBeforeOK() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Run1", "meter");
        // TOP is field 0, and it becomes the viewer's default depth item.
        TestProject.table(category, "Layers", "", 8, new String[]{"TOP", "NAME"}, new byte[]{6, 7},
                new Object[][]{{1000.5, "sand"}, {1010.0, "shale"}});
        TestProject.table(category, "Names", "", 5, new String[]{"NAME", "COUNT"}, new byte[]{7, 3},
                new Object[][]{{"a", 1}});

        JDialog viewer = view(category, "Layers");
        JTable table = field(viewer, "dataTable");
        assertEquals(2, table.getRowCount());
        assertEquals("shale", String.valueOf(table.getValueAt(1, 1)));
        // The combo item shows the field index and name joined by a dash.
        assertEquals("0-TOP", String.valueOf(onEdt(() -> ((javax.swing.JComboBox<?>) field(viewer, "cbDepth")).getSelectedItem())));
        press(button(viewer, "OK"), null);
        assertFalse(viewer.isShowing());
        // OK closes the viewer and leaves RET_OK for the caller to read.
        assertEquals(DepthIndexSelectionDialog.RET_OK, ((DepthIndexSelectionDialog) viewer).getRetValue());

        // a table without a depth or double field has no depth choice: OK asks for one and stays
        JDialog names = view(category, "Names");
        assertEquals(1, ((JTable) field(names, "dataTable")).getRowCount());
        // Names has no depth choice, so OK shows this message instead of closing.
        assertEquals("[Choose the depth field first.]", press(button(names, "OK"), null).toString());
        assertTrue(names.isShowing());
        press(button(names, "Cancel"), null);
        // Cancel closes the viewer and sets RET_CANCEL in place of RET_OK.
        assertEquals(DepthIndexSelectionDialog.RET_CANCEL, ((DepthIndexSelectionDialog) names).getRetValue());
    }
}

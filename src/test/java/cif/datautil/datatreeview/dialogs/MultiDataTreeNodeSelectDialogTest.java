/*
 * Drives the Select Wells dialog over a project with the workspaces WS and Other. The test checks
 * that OK refuses an empty choice and that adding WS twice leaves two entries. It also checks that
 * the add button is off when the project node is shown, that Remove drops the selected entry, and
 * that OK reports the chosen wells as text. The dialog's panel, tree, buttons and list are reached
 * by field name, and tree changes run on the event thread through onEdt.
 */
package cif.datautil.datatreeview.dialogs;

import static cif.datautil.DialogDriver.field;
import static cif.datautil.DialogDriver.press;
import static cif.datautil.datatreeview.TreeFixture.*;
import static org.junit.Assert.*;

import cif.dataengine.DataPath;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.TreeFixture;

import java.io.File;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Test;

public class MultiDataTreeNodeSelectDialogTest {

    /**
     * Null until the test builds its fixture; tearDown closes it only when it is set.
     */
    private TreeFixture f;

    @After
    public void tearDown() throws Exception {
        if (f != null) {
            f.close();
        }
    }

    @Test
    public void returnsTheWellsChosenNodeByNodeOrAWorkspaceAtATime() throws Exception {
        f = new TreeFixture();
        f.project.dataSource.getLogWorkSpace("WS").createWell("W2");
        // the chart files' folder of a workspace is not a well
        new File(f.project.dataSource.createWorkSpace("Other").getDataSource().getConnectParam(), "Other/database/charts").mkdirs();
        f.project.dataSource.getLogWorkSpace("Other").createWell("X");
        // WS is selected in the main tree before the tool starts, and the first presses of add act
        // on WS without expanding the dialog's tree to it.
        f.select(new DataPath(f.project.dataSource.getLogWorkSpace("WS")));

        tool("Select Wells...");
        JDialog dialog = dialog("Select Nodes");
        // The predicate accepts any panel, so the first MultiDataTreeNodeSelectPanel found is
        // used.
        MultiDataTreeNodeSelectPanel panel = find(dialog, MultiDataTreeNodeSelectPanel.class, p -> true);
        DataTreeView tree = field(panel, "dataTreeView");
        AbstractButton add = field(panel, "addButton");
        JList<?> chosen = field(panel, "selectedList");
        // OK with nothing chosen gives the prompt, and the dialog stays showing.
        assertEquals(List.of("Please select at least one node."), press(field(dialog, "okButton"), null));
        assertTrue(dialog.isShowing());

        // the workspace adds each of its wells once, however often it is added
        press(add, null);
        press(add, null);
        assertEquals(2, panel.getSelectedDataSourceCount());
        // a project lies above the trigger level: nothing to add
        onEdt(() -> {
            // onEdt takes a value-returning lambda, hence the null returned after expandTo.
            tree.expandTo(new DataPath(f.project.dataSource), true);
            return null;
        });
        assertFalse(add.isEnabled());
        // Remove takes the chosen entry out
        onEdt(() -> {
            tree.expandTo(new DataPath(f.project.dataSource.getLogWorkSpace("Other")), true);
            return null;
        });
        // Other's well X is added after the WS entries; removing index 0 drops the first entry and
        // leaves WS / W2 at the top.
        press(add, null);
        onEdt(() -> {
            chosen.setSelectedIndex(0);
            return null;
        });
        press(field(panel, "removeButton"), null);
        assertEquals("WS / W2", onEdt(() -> chosen.getModel().getElementAt(0)));

        click(dialog, "OK");
        // The chosen entries come back in list order as workspace / well lines joined by newlines,
        // in a message that is answered with OK.
        assertEquals("WS / W2\nOther / X", answer(null, JOptionPane.OK_OPTION));
    }
}

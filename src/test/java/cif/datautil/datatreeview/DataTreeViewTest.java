/*
 * Drives a DataTreeView that TreeFixture shows over a fresh TestProject, whose workspace WS holds
 * well W1. Tests build categories and curves, then act through the JTree, the node menus, or the
 * tree's copy, cut and delete calls on the event thread. Modal option panes that these open are
 * answered from the test thread with answer. Each test then checks both the stored data and the
 * nodes shown. tearDown closes the fixture, so an error no code caught fails the test.
 */
package cif.datautil.datatreeview;

import static cif.datautil.datatreeview.TreeFixture.*;
import static org.junit.Assert.*;

import cif.dataengine.DataEngine;
import cif.dataengine.DataPath;
import cif.dataengine.io.CategoryProperties;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogWell;
import cif.dataengine.io.LogWorkSpace;
import cif.datautil.DataUtil;
import cif.datautil.TestProject;
import cif.datautil.datatreeview.dialogs.CopyToDataTreeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Test;
import org.openide.nodes.Node;

public class DataTreeViewTest {

    /**
     * Set by each test; tearDown closes it only when a test got as far as building it.
     */
    private TreeFixture f;

    @After
    public void tearDown() throws Exception {
        if (f != null) {
            f.close();
        }
    }

    /** A category of the fixture's project with a two-sample curve of each name. */
    private LogCategory category(String name, String... curves) {
        // Each curve starts at 100 with step 1 and holds the values 1 and 2.
        LogCategory category = f.project.category(name, "meter");
        for (String curve : curves) {
            TestProject.curve(category, curve, 100, 1, new double[]{1, 2});
        }
        return category;
    }

    @Test
    public void expandingBuildsEachLevelAndASelectionBecomesTheFocusedPath() throws Exception {
        f = new TreeFixture();
        LogCategory category = category("Run1", "GR");
        JTree jTree = f.jTree();
        // Expanding rows 0 to 3 opens the project, WS, W1 and Run1 in turn. The five rows end with
        // GR at row 4, which is then selected.
        int rows = onEdt(() -> {
            for (int row = 0; row < 4; row++) {
                jTree.expandRow(row);
            }
            jTree.setSelectionRow(4);
            return jTree.getRowCount();
        });
        assertEquals(5, rows);
        String curvePath = new DataPath(category.getLogging("GR")).toString();
        // Selecting the curve row sets DataUtil's focused path as well as sending a selection
        // event.
        assertEquals(curvePath, DataUtil.getDefault().getFocusedDataPath().toString());
        assertEquals(curvePath, f.selections.get(f.selections.size() - 1).toString());

        // moving the selection announces the new node only, not the one left
        int before = f.selections.size();
        DataPath wellPath = new DataPath(category.getLogWell());
        f.select(wellPath);
        assertEquals(wellPath.toString(), f.selections.get(before).toString());
        assertEquals(before + 1, f.selections.size());
    }

    @Test
    public void aPickerTreeShowsNoNodeMenus() throws Exception {
        f = new TreeFixture();
        // In the main tree the project node has menu actions; the picker dialog's tree, set to
        // level 2, must offer none for the same data source.
        Node projectNode = f.select(new DataPath(f.project.dataSource));
        assertTrue(projectNode.getActions(false).length > 0);
        CopyToDataTreeDialog picker = onEdt(() -> {
            CopyToDataTreeDialog dialog = new CopyToDataTreeDialog(null, true);
            dialog.setTreeLevel(2);
            dialog.treeExpandTo(null);
            return dialog;
        });
        DataTreeView pickerTree = find(picker, DataTreeView.class, t -> true);
        assertEquals(0, pickerTree.getDataSourceNode(projectNode.getName()).getActions(false).length);
        // The dialog is disposed on the event thread.
        onEdt(() -> {
            picker.dispose();
            return null;
        });
    }

    @Test
    public void projectMenuCreatesAWorkspaceRefusesABadNameAndClosesTheProject() throws Exception {
        f = new TreeFixture();
        Node projectNode = f.select(new DataPath(f.project.dataSource));

        // menu only queues the action. answer then waits for its input pane, enters the name "a/b"
        // and presses OK; the next pane carries the refusal message.
        f.menu(projectNode, "New Workspace...");
        answer("a/b", JOptionPane.OK_OPTION);
        assertEquals("The workspace name is not a valid file name.", answer(null, JOptionPane.OK_OPTION));
        f.menu(projectNode, "New Workspace...");
        answer("WS2", JOptionPane.OK_OPTION);
        // Waits until every event queued earlier, including the rest of the menu action, has run
        // on the event thread.
        onEdt(() -> null);
        assertTrue(new File(f.project.folder, "WS2").isDirectory());
        // Two workspaces: the fixture's WS and the new WS2.
        assertEquals(2, f.project.dataSource.getWorkSpaceCount());
        assertNotNull(f.tree.getWorkSpaceNode(new DataPath(f.project.dataSource.getLogWorkSpace("WS2"))));

        f.select(new DataPath(f.project.dataSource));
        // get() waits until the close action has finished on the event thread.
        f.menu(projectNode, "Close Project").get();
        assertEquals(0, f.tree.getExplorerManager().getRootContext().getChildren().getNodesCount());
        assertNull(DataEngine.getDefault().getDataSource(f.project.folder.getPath()));
    }

    @Test
    public void hostCallsMoveAndDeleteLoggingsAndExpandToShowsWhereTheyWent() throws Exception {
        f = new TreeFixture();
        LogCategory a = category("A", "GR", "SP");
        LogCategory b = category("B");

        onEdt(() -> {
            // GR moves from A to B. expandTo then selects its new node, which also becomes the
            // focused path.
            f.tree.cutLoggingsTo(new DataPath[]{new DataPath(a.getLogging("GR"))}, new DataPath(b), 0, 2);
            f.tree.expandTo(new DataPath(b.getLogging("GR")), false);
            return null;
        });
        assertNull(a.getLogging("GR"));
        assertEquals("GR", f.tree.getExplorerManager().getSelectedNodes()[0].getName());
        assertEquals(new DataPath(b.getLogging("GR")).toString(), DataUtil.getDefault().getFocusedDataPath().toString());

        // Deleting to the recycle bin with true opens a modal confirmation. The call is started,
        // not awaited, so the test thread stays free to press OK.
        start(() -> {
            f.tree.deleteLoggingsToRecycle(new DataPath[]{new DataPath(a.getLogging("SP"))}, true);
            return null;
        });
        answer(null, JOptionPane.OK_OPTION);
        onEdt(() -> null);
        assertNull(a.getLogging("SP"));
    }

    @Test
    public void copyingLoggingsUnderNewNamesRenamesEveryClashingOne() throws Exception {
        f = new TreeFixture();
        LogCategory a = category("A", "GR", "SP");
        LogCategory b = category("B", "SP");

        // GR is copied under its own name. SP clashes with B's SP and arrives as SP_1, leaving B
        // with three loggings.
        onEdt(() -> f.tree.copyLoggingsTo(new DataPath[]{new DataPath(a.getLogging("GR")), new DataPath(a.getLogging("SP"))},
                new DataPath(b), 3, 2));
        assertNotNull(b.getLogging("GR"));
        assertNotNull(b.getLogging("SP_1"));
        assertEquals(3, b.getLoggingCount());
    }

    @Test
    public void copyingWellsIntoAnUnexpandedWorkspaceShowsEachOnce() throws Exception {
        f = new TreeFixture();
        category("A", "GR");
        f.project.dataSource.getLogWorkSpace("WS").createWell("W2");
        LogWorkSpace ws2 = f.project.dataSource.createWorkSpace("WS2");
        ws2.createWell("W3");
        DataPath wells = new DataPath(f.project.dataSource.getLogWorkSpace("WS"));
        // Selecting WS2 shows its node before the copy, with W3 as its only well.
        f.select(new DataPath(ws2));

        onEdt(() -> f.tree.copyWellsTo(new DataPath[]{new DataPath(wells.getWorkSpace().getLogWell("W1")),
            new DataPath(wells.getWorkSpace().getLogWell("W2"))}, new DataPath(ws2), 0));
        // A second flush lets events queued by the copy run before the nodes are listed. W3 must
        // appear once and the copied wells once each, after it.
        onEdt(() -> null);
        List<String> shown = new ArrayList<>();
        for (Node well : f.tree.getWorkSpaceNode(new DataPath(ws2)).getChildren().getNodes()) {
            shown.add(well.getName());
        }
        assertEquals("[W3, W1, W2]", shown.toString());
    }

    @Test
    public void movingTwoOfOneNameUnderNewNamesKeepsTheOneThatCouldNotBeCopied() throws Exception {
        f = new TreeFixture();
        category("A", "GR");
        LogWorkSpace ws = f.project.dataSource.getLogWorkSpace("WS");
        LogWorkSpace ws3 = f.project.dataSource.createWorkSpace("WS3");
        ws3.createWell("W1");
        LogWorkSpace ws2 = f.project.dataSource.createWorkSpace("WS2");
        ws2.createWell("W1");
        DataPath[] wells = {new DataPath(ws.getLogWell("W1")), new DataPath(ws3.getLogWell("W1"))};
        // Selecting both source wells builds their nodes before the cut starts.
        f.select(wells[0]);
        f.select(wells[1]);

        // both come as W1 plus the batch's one suffix: the second finds that name taken
        FutureTask<Void> cut = start(() -> {
            // Both wells are named W1, and with mode 3 each gets the suffix _1. The first becomes
            // W1_1 in WS2; the second finds W1_1 taken, shows the message answered below, and
            // stays in WS3 with its folder.
            f.tree.cutWellsTo(wells, new DataPath(ws2), 3);
            return null;
        });
        assertEquals("Well W1_1 already exists.", answer(null, JOptionPane.OK_OPTION));
        cut.get(20, TimeUnit.SECONDS);
        assertNotNull(ws2.getLogWell("W1_1").getLogCategory("A"));
        assertNull(ws.getLogWell("W1"));
        assertNotNull(ws3.getLogWell("W1"));
        assertTrue(new File(f.project.folder, "WS3/W1").isDirectory());

        // the same for categories
        CategoryProperties run = new CategoryProperties();
        run.setCategoryName("Run");
        LogWell w2 = ws2.getLogWell("W1_1");
        LogWell w3 = ws3.getLogWell("W1");
        LogWell target = ws2.getLogWell("W1");
        w2.createCategory(run);
        w3.createCategory(run);
        target.createCategory(run);
        DataPath[] categories = {new DataPath(w2.getLogCategory("Run")), new DataPath(w3.getLogCategory("Run"))};
        f.select(categories[0]);
        f.select(categories[1]);
        cut = start(() -> {
            f.tree.cutCategoriesTo(categories, new DataPath(target), 3);
            return null;
        });
        answer(null, JOptionPane.OK_OPTION);
        cut.get(20, TimeUnit.SECONDS);
        assertNotNull(target.getLogCategory("Run_1"));
        assertNull(w2.getLogCategory("Run"));
        assertNotNull(w3.getLogCategory("Run"));
        assertTrue(new File(f.project.folder, "WS3/W1/Run.cifp").isFile());
    }

    @Test
    public void movingTwoLoggingsOfOneNameKeepsTheOneThatCouldNotBeCopied() throws Exception {
        f = new TreeFixture();
        LogCategory a = category("A", "GR");
        LogCategory c = category("C", "GR");
        LogCategory b = category("B");

        onEdt(() -> {
            // With mode 0 both cut loggings are called GR. A's GR moves into B, and C's GR is kept
            // because B then already has a GR.
            f.tree.cutLoggingsTo(new DataPath[]{new DataPath(a.getLogging("GR")), new DataPath(c.getLogging("GR"))}, new DataPath(b), 0, 2);
            return null;
        });
        assertNotNull(b.getLogging("GR"));
        assertNull(a.getLogging("GR"));
        assertNotNull(c.getLogging("GR"));
    }

    @Test
    public void theTreeOnlyMoveOfTwoCategoriesShowsEachUnderTheTargetWell() throws Exception {
        f = new TreeFixture();
        LogCategory a = category("A");
        LogCategory b = category("B");
        LogWell target = f.project.dataSource.getLogWorkSpace("WS").createWell("W2");
        // Category C is in the target before the move. Selecting it and B builds those nodes, so
        // the test sees whether the move adds each moved category once after C.
        target.copyCategoryFrom(a, "C");
        DataPath[] moved = {new DataPath(a), new DataPath(b)};
        f.select(moved[1]);
        f.select(new DataPath(target.getLogCategory("C")));
        // the platform has moved the data itself
        target.copyCategoryFrom(a, "A");
        target.copyCategoryFrom(b, "B");

        onEdt(() -> {
            // Only the tree is updated here: the data was already copied just above. Afterwards
            // the target lists C, A, B, and the well node looked up from A's old path shows no
            // children.
            f.tree.cutCategoriesFromDatabaseTo(moved, new DataPath(target), 0);
            return null;
        });
        List<String> shown = new ArrayList<>();
        for (Node category : f.tree.getWellNode(new DataPath(target)).getChildren().getNodes()) {
            shown.add(category.getName());
        }
        assertEquals("[C, A, B]", shown.toString());
        assertEquals(0, f.tree.getWellNode(moved[0]).getChildren().getNodesCount());
    }
}

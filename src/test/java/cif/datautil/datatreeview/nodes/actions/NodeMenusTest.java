/*
 * Runs the data tree's popup menu items on workspace, well and category nodes through a
 * TreeFixture. The tests fill in and confirm the dialogs that follow, then check both the data
 * engine objects and the tree nodes. Each test builds a fresh fixture in f, selects a node with
 * f.select and starts a menu item with f.menu. Items whose work is awaited give back a FutureTask
 * that is awaited for up to 20 seconds. Other items are followed by an empty onEdt round trip
 * before the assertions. tearDown closes the fixture when one was made.
 */
package cif.datautil.datatreeview.nodes.actions;

import static cif.datautil.datatreeview.TreeFixture.*;
import static org.junit.Assert.*;

import cif.base.Global;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve1D;
import cif.dataengine.io.LogWell;
import cif.dataengine.io.LogWorkSpace;
import cif.dataengine.io.WellProperties;
import cif.datautil.DialogDriver;
import cif.datautil.TestProject;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.TreeFixture;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;
import org.openide.nodes.Node;

/** The node menus of the data tree, each run as the popup menu runs it, with its dialogs driven. */
public class NodeMenusTest {

    /**
     * Null until a test builds its fixture; tearDown closes it only when it is set.
     */
    private TreeFixture f;

    @After
    public void tearDown() throws Exception {
        if (f != null) {
            f.close();
        }
    }

    /**
     * Looked up by name on each call rather than cached.
     */
    private LogWorkSpace ws() {
        return f.project.dataSource.getLogWorkSpace("WS");
    }

    /**
     * Sets the text of the index-th JTextField that find checks in the dialog, counting from 0; a
     * one-element array holds the counter so the predicate lambda can change it.
     */
    private static void type(JDialog dialog, int index, String text) throws Exception {
        onEdt(() -> {
            int[] n = {0};
            // n[0]++ compares before it increments, so the first field checked matches index 0 and
            // the second matches index 1.
            find(dialog, JTextField.class, t -> n[0]++ == index).setText(text);
            return null;
        });
    }

    @Test
    public void workspaceMenuCreatesAWellRenamesAndDeletesTheWorkspace() throws Exception {
        f = new TreeFixture();
        Node wsNode = f.select(new DataPath(ws()));
        f.menu(wsNode, "New Well...");
        // The input prompt is answered with W2 and confirmed.
        answer("W2", JOptionPane.OK_OPTION);
        onEdt(() -> null);
        assertNotNull(f.tree.getWellNode(new DataPath(ws().getLogWell("W2"))));

        f.menu(wsNode, "Rename...");
        answer("Field", JOptionPane.OK_OPTION);
        onEdt(() -> null);
        // After the rename, the node carries the new name, and the folder on disk is Field with
        // the new well W2 inside it.
        assertEquals("Field", wsNode.getName());
        assertTrue(new File(f.project.folder, "Field/W2").isDirectory());

        f.menu(wsNode, "Delete");
        // Delete asks only for an OK. Afterwards the workspace count is zero, and both the folder
        // and the tree node are gone.
        answer(null, JOptionPane.OK_OPTION);
        onEdt(() -> null);
        assertEquals(0, f.project.dataSource.getWorkSpaceCount());
        assertFalse(new File(f.project.folder, "Field").exists());
        assertNull(f.tree.getWorkSpaceNode(new DataPath(f.project.dataSource)));
    }

    @Test
    public void wellMenuCreatesACategoryRefusingATakenNameAndEditsTheWellProperties() throws Exception {
        f = new TreeFixture();
        LogWell well = ws().getLogWell("W1");
        // Creates Run1 in W1, so the dialog's first try with that name is refused.
        f.project.category("Run1", "meter");
        Node wellNode = f.select(new DataPath(well));

        f.menu(wellNode, "New Category...");
        JDialog dialog = dialog("New Category");
        type(dialog, 0, "Run1");
        click(dialog, "OK");
        // The refusal leaves the count at one and keeps the New Category dialog open for a second
        // name.
        assertEquals("The well already has a category of this name.", answer(null, JOptionPane.OK_OPTION));
        assertEquals(1, well.getCategoryCount());
        type(dialog, 0, "Run2");
        onEdt(() -> {
            // The first combo box found takes feet, which the assertion below reads back as the
            // new category's depth unit.
            find(dialog, JComboBox.class, c -> true).setSelectedItem("feet");
            return null;
        });
        click(dialog, "OK");
        onEdt(() -> null);
        assertEquals("feet", well.getLogCategory("Run2").getCategoryDepthUnit());
        assertNotNull(f.tree.getCategoryNode(new DataPath(well.getLogCategory("Run2"))));

        f.menu(wellNode, "Well Properties...");
        JDialog properties = dialog("Well Properties");
        onEdt(() -> {
            // Row 1, column 1 of the properties table is written, and it is read back after
            // reopening as the value of property item 1.
            find(properties, JTable.class, t -> true).setValueAt("North Field", 1, 1);
            return null;
        });
        click(properties, "OK");
        onEdt(() -> null);
        // Read through a reopened category, so the value is what OK stored.
        assertEquals("North Field", f.project.reopen("Run2").getLogWell().getWellProperties().getValue(1));
    }

    @Test
    public void wellMenuCopiesTheWellToAnotherWorkspace() throws Exception {
        f = new TreeFixture();
        f.project.category("Run1", "meter");
        // WS2 is the target of the copy; the source well stays in WS.
        LogWorkSpace target = f.project.dataSource.createWorkSpace("WS2");
        Node wellNode = f.select(new DataPath(ws().getLogWell("W1")));

        FutureTask<Void> copy = f.menu(wellNode, "Copy To...");
        JDialog picker = dialog("Choose the Target");
        onEdt(() -> {
            // Expanding the picker's own tree to WS2 makes it the target that OK takes.
            find(picker, DataTreeView.class, t -> true).expandTo(new DataPath(target), false);
            return null;
        });
        click(picker, "OK");
        copy.get(20, TimeUnit.SECONDS);
        // The copy carries the category Run1 and gets a tree node under WS2, while W1 remains in
        // WS.
        assertNotNull(target.getLogWell("W1").getLogCategory("Run1"));
        assertNotNull(ws().getLogWell("W1"));
        assertNotNull(f.tree.getWellNode(new DataPath(target.getLogWell("W1"))));
    }

    @Test
    public void newCurveIsWrittenWithItsValueAndARefusedFormSaysWhatIsMissing() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Run1", "meter");
        // GR gives the category samples at 100, 100.5, 101, 101.5 and 102.
        TestProject.curve(category, "GR", 100, 0.5, new double[]{1, 2, 3, 4, 5});
        Node categoryNode = f.select(new DataPath(category));

        FutureTask<Void> newCurve = f.menu(categoryNode, "Curve...");
        JDialog dialog = dialog("New Curve");
        onEdt(() -> {
            DialogDriver.<JTextField>field(dialog, "curveNameTextField").setText("AC");
            // An emptied start depth makes OK put its message in the tip label instead of a popup,
            // and the dialog stays open.
            DialogDriver.<JTextField>field(dialog, "startDepthDoubleField").setText("");
            return null;
        });
        click(dialog, "OK");
        onEdt(() -> null);
        assertEquals("Please enter the start depth.", DialogDriver.<JLabel>field(dialog, "tipLabel").getText());
        onEdt(() -> {
            DialogDriver.<JTextField>field(dialog, "startDepthDoubleField").setText("100.5");
            // Only the start depth is set, yet the curve ends at 102, as asserted below. Reading 4
            // values from 100.5 therefore covers 100.5, 101, 101.5 and 102, each holding the
            // constant 2.5.
            DialogDriver.<JTextField>field(dialog, "curveValueTextField").setText("2.5");
            return null;
        });
        click(dialog, "OK");
        newCurve.get(20, TimeUnit.SECONDS);
        LogCurve1D curve = category.getLogCurve1D("AC");
        assertEquals(100.5, curve.getStartDepth(), 1e-9);
        assertEquals(102, curve.getEndDepth(), 1e-9);
        double[] values = new double[4];
        curve.readData(100.5, 4, values, null);
        assertArrayEquals(new double[]{2.5, 2.5, 2.5, 2.5}, values, 0);
        onEdt(() -> {
            f.tree.expandTo(new DataPath(curve), false);
            return null;
        });
        // Expanding to the new curve selects its node, so the first selected node being AC shows
        // the tree got a node for it.
        assertEquals("AC", f.tree.getExplorerManager().getSelectedNodes()[0].getName());
    }

    @Test
    public void a3DCurveWhoseLevelIsLargerThanOneWriteIsStillWritten() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Run1", "meter");
        Node categoryNode = f.select(new DataPath(category));

        // 512 arrays of 300 float samples are 614400 bytes a level, over the 512 KiB of one write.
        FutureTask<Void> newCurve = f.menu(categoryNode, "Curve...");
        JDialog dialog = dialog("New Curve");
        onEdt(() -> {
            DialogDriver.<JTextField>field(dialog, "curveNameTextField").setText("WF");
            DialogDriver.<JRadioButton>field(dialog, "curve3DRadioButton").doClick();
            DialogDriver.<JComboBox<?>>field(dialog, "dataTypeComboBox").setSelectedIndex(4);
            DialogDriver.<JSpinner>field(dialog, "arrayNumSpinner").setValue(512);
            DialogDriver.<JSpinner>field(dialog, "timeSampleNumSpinner").setValue(300);
            DialogDriver.<JTextField>field(dialog, "startDepthDoubleField").setText("100");
            DialogDriver.<JTextField>field(dialog, "endDepthDoubleField").setText("101");
            // From 100 to 101 at 0.5 gives three levels, which are the three rows read back below.
            DialogDriver.<JTextField>field(dialog, "depthLevelDoubleField").setText("0.5");
            DialogDriver.<JTextField>field(dialog, "curveValueTextField").setText("1.5");
            return null;
        });
        click(dialog, "OK");
        newCurve.get(20, TimeUnit.SECONDS);
        float[][] rows = new float[3][300];
        category.getLogCurve3D("WF").readData(100, 3, 511, rows, null);
        // rows[2][299], the last sample of the third level read, holds the constant 1.5, so each
        // level was written in full beyond the size of one write.
        assertEquals(1.5, rows[2][299], 0);
    }

    @Test
    public void cancellingANewCurveWhileItIsWrittenLeavesNoCurve() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Run1", "meter");
        Node categoryNode = f.select(new DataPath(category));

        // 5 million levels: the cancel comes while the writer is at work.
        FutureTask<Void> newCurve = f.menu(categoryNode, "Curve...");
        JDialog dialog = dialog("New Curve");
        onEdt(() -> {
            DialogDriver.<JTextField>field(dialog, "curveNameTextField").setText("LONG");
            DialogDriver.<JComboBox<?>>field(dialog, "dataTypeComboBox").setSelectedIndex(5);
            DialogDriver.<JTextField>field(dialog, "startDepthDoubleField").setText("0");
            DialogDriver.<JTextField>field(dialog, "endDepthDoubleField").setText("50000");
            DialogDriver.<JTextField>field(dialog, "depthLevelDoubleField").setText("0.01");
            DialogDriver.<JTextField>field(dialog, "curveValueTextField").setText("1");
            return null;
        });
        click(dialog, "OK");
        // The progress dialog is found and cancelled right after OK. The task still finishes
        // within the wait, and no logging named LONG remains.
        click(dialog("Writing the Curve"), "Cancel");
        newCurve.get(20, TimeUnit.SECONDS);
        assertNull(category.getLogging("LONG"));
    }

    @Test
    public void aCurveTheEngineRefusesOrAValueThatDoesNotParseEndsWithItsMessageAndNoCurve() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Run1", "meter");
        TestProject.curve(category, "GR", 100, 0.5, new double[]{1, 2, 3});
        Node categoryNode = f.select(new DataPath(category));

        // Each pass changes one field of an otherwise default form named AC: first a depth level
        // of 0, then a value of a lone minus sign. Both passes must end in the same message.
        String[][] forms = {{"depthLevelDoubleField", "0"}, {"curveValueTextField", "-"}};
        for (String[] form : forms) {
            FutureTask<Void> action = f.menu(categoryNode, "Curve...");
            JDialog dialog = dialog("New Curve");
            onEdt(() -> {
                DialogDriver.<JTextField>field(dialog, "curveNameTextField").setText("AC");
                DialogDriver.<JTextField>field(dialog, form[0]).setText(form[1]);
                return null;
            });
            click(dialog, "OK");
            assertEquals("The curve could not be created.", answer(null, JOptionPane.OK_OPTION));
            action.get(20, TimeUnit.SECONDS);
            // After the message, no progress dialog is showing and no AC exists, so the next pass
            // can use the same name.
            assertNull(showing("Writing the Curve"));
            assertNull(category.getLogging("AC"));
        }
    }

    @Test
    public void categoryDepthRangeRefusesAReversedRangeThenClipsTheCurvesAndDeleteRemovesTheCategory() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Run1", "meter");
        // GR at a step of 1 spans 100 to 104.
        TestProject.curve(category, "GR", 100, 1, new double[]{1, 2, 3, 4, 5});
        Node categoryNode = f.select(new DataPath(category));

        f.menu(categoryNode, "Change Depth Range...");
        JDialog dialog = dialog("Change Depth Range");
        // Text field 0 takes the start depth and field 1 the end, as the message and results show;
        // 103 to 101 is refused.
        type(dialog, 0, "103");
        type(dialog, 1, "101");
        click(dialog, "OK");
        assertEquals("The start depth must be less than the end depth.", answer(null, JOptionPane.OK_OPTION));
        // The refused range changes nothing, so the start is still 100.
        assertEquals(100, category.getCategoryStartDepth(), 0);
        type(dialog, 0, "101");
        type(dialog, 1, "103");
        click(dialog, "OK");
        onEdt(() -> null);
        assertEquals(101, category.getCategoryStartDepth(), 0);
        // The range 101 to 103 moves the category start and cuts GR's end from 104 to 103.
        assertEquals(103, category.getLogCurve("GR").getEndDepth(), 1e-9);

        f.menu(categoryNode, "Delete");
        JDialog confirm = dialog("Confirm Deletion");
        onEdt(() -> {
            // The first check box found in the confirmation is ticked before OK. The assertions
            // then show the category gone from the well, its Run1.cifp file gone from WS/W1 and
            // its tree node removed.
            find(confirm, JCheckBox.class, c -> true).setSelected(true);
            return null;
        });
        click(confirm, "OK");
        onEdt(() -> null);
        assertNull(ws().getLogWell("W1").getLogCategory("Run1"));
        assertFalse(new File(f.project.folder, "WS/W1/Run1.cifp").exists());
        assertNull(f.tree.getCategoryNode(new DataPath(category)));
    }

    @Test
    public void filePropertiesShowsTheChosenItemsAndSaveKeepsTheHiddenOnes() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Run1", "meter");
        WellProperties start = category.getWellProperties();
        // Item 0 gets W1-A before the editor opens; it is hidden later and must survive the save.
        start.setValue(0, "W1-A");
        category.setWellProperties(start);
        Node categoryNode = f.select(new DataPath(category));

        f.menu(categoryNode, "File Properties...");
        JDialog properties = dialog("File Properties");
        JButton config = onEdt(() -> find(properties, JButton.class, b -> "Choose the items shown".equals(b.getToolTipText())));
        // The items button must be laid out where it can be seen, with a height above zero.
        assertTrue(config.isShowing() && config.getHeight() > 0);
        // The click is queued with invokeLater, so this thread goes on to wait for the Choose
        // Items dialog instead of waiting on the click itself.
        SwingUtilities.invokeLater(config::doClick);
        JDialog chooser = dialog("Choose Items");
        click(chooser, "None");
        onEdt(() -> {
            JList<?> items = find(chooser, JList.class, l -> true);
            // After None, rows 1 and 2 of the list are clicked at a point 2 pixels inside each
            // cell, which leaves the table with those two items.
            for (int row = 1; row <= 2; row++) {
                Point at = items.indexToLocation(row);
                items.dispatchEvent(new MouseEvent(items, MouseEvent.MOUSE_CLICKED, 0, 0, at.x + 2, at.y + 2, 1, false));
            }
            return null;
        });
        click(chooser, "OK");
        JTable table = find(properties, JTable.class, t -> true);
        onEdt(() -> {
            assertEquals(2, table.getRowCount());
            // Table row 0 now shows item 1, the first of the chosen items, which is why North is
            // saved as value 1.
            table.setValueAt("North", 0, 1);
            return null;
        });
        click(properties, "Save");
        assertEquals("The properties are saved.", answer(null, JOptionPane.OK_OPTION));
        click(properties, "Close");
        WellProperties saved = f.project.reopen("Run1").getWellProperties();
        assertEquals("North", saved.getValue(1));
        // Item 0, hidden from the table, keeps W1-A after the save.
        assertEquals("W1-A", saved.getValue(0));
    }

    @Test
    public void filePropertiesAndItsItemChooserOpenWithEveryItemWhenTheSettingsFileIsBlank() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Run1", "meter");
        Node categoryNode = f.select(new DataPath(category));
        // A blank settings file is written into the user home. The table is then expected to show
        // one row for each well property item, and finally deletes the file again.
        File settings = new File(Global.getUserHomePath(), "wellPropertyEditorSetting.dat");
        Files.writeString(settings.toPath(), "");
        try {
            f.menu(categoryNode, "File Properties...");
            JDialog properties = dialog("File Properties");
            JTable table = find(properties, JTable.class, t -> true);
            assertEquals(category.getWellProperties().getItemNum(), (int) onEdt(table::getRowCount));
            JButton config = onEdt(() -> find(properties, JButton.class, b -> "Choose the items shown".equals(b.getToolTipText())));
            SwingUtilities.invokeLater(config::doClick);
            // The item chooser also opens with the blank file, and it is cancelled.
            click(dialog("Choose Items"), "Cancel");
            click(properties, "Close");
            onEdt(() -> null);
        } finally {
            settings.delete();
        }
    }

    @Test
    public void aDocumentWhoseOnlyDotIsItsSecondCharacterIsAddedUnderItsShortenedName() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Run1", "meter");
        File file = new File(f.project.folder, "R.interpretation_notes_of_well_W1");
        Files.writeString(file.toPath(), "notes");
        Node categoryNode = f.select(new DataPath(category));

        FutureTask<Void> add = f.menu(categoryNode, "Documents...");
        JFileChooser chooser = null;
        // Polls up to 500 times at 20 ms, about 10 seconds in all, for an Open dialog that holds a
        // file chooser.
        for (int i = 0; i < 500 && chooser == null; i++) {
            Thread.sleep(20);
            JDialog open = showing("Open");
            chooser = open == null ? null : find(open, JFileChooser.class, c -> true);
        }
        JFileChooser files = chooser;
        onEdt(() -> {
            // Selecting and approving on the event thread hands the file to the chooser as
            // pressing Open does.
            files.setSelectedFiles(new File[]{file});
            files.approveSelection();
            return null;
        });
        add.get(20, TimeUnit.SECONDS);
        // The stored name differs from the file name R.interpretation_notes_of_well_W1: a tilde
        // follows the R and the trailing _W1 is dropped.
        assertNotNull(category.getLogging("R~.interpretation_notes_of_well"));
    }
}

/*
 * Opens Pick Curves from the Tools menu while a category is selected. The test steps through every
 * entry of the type combo box and counts the curves listed for each. It then selects all and
 * checks that getSelection returns the names. Two option panes follow; the second reports the
 * picked names, and after it the menu task ends.
 */
package cif.datautil.datatreeview.dialogs;

import static cif.datautil.DialogDriver.edt;
import static cif.datautil.DialogDriver.field;
import static cif.datautil.datatreeview.TreeFixture.tool;
import static org.junit.Assert.*;

import cif.dataengine.DataPath;
import cif.dataengine.io.Curve2D;
import cif.dataengine.io.LogCategory;
import cif.datautil.TestProject;
import cif.datautil.datatreeview.TreeFixture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Test;

public class CurveSelectionPanelTest {

    private TreeFixture f;

    @After
    public void tearDown() throws Exception {
        if (f != null) {
            f.close();
        }
    }

    @Test
    public void listsTheCategorysCurvesByTypeAndAllAndHandsBackThePicked() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Main", "meter");
        TestProject.curve(category, "GR", 100, 1, new double[]{1, 2});
        Curve2D wave = new Curve2D();
        wave.setCurveName("WAVE");
        // A two-dimensional curve with four time samples, so that "2D Curve" has one entry to
        // list.
        wave.setDataType((byte) 5);
        wave.setStartDepth(100);
        wave.setEndDepth(101);
        wave.setDepthLevel(1);
        wave.setTimeSampleNum(4);
        category.createCurve(wave);
        // A table logging sits in the same category but is in no list, so "All curves" counts only
        // GR and WAVE.
        TestProject.table(category, "LAYERS", "LAYER", 5, new String[]{"TOP"}, new byte[]{11}, new Object[][]{{100.0}});
        f.select(new DataPath(category));
        FutureTask<Void> task = tool("Pick Curves...");
        JDialog dialog = TreeFixture.dialog("Pick Curves");
        CurveSelectionPanel panel = TreeFixture.find(dialog, CurveSelectionPanel.class, p -> true);
        JComboBox<?> types = field(panel, "loggingTypeComboBox");
        JList<?> source = field(panel, "srcList");

        List<String> listed = new ArrayList<>();
        edt(() -> {
            for (int i = 0; i < types.getItemCount(); i++) {
                types.setSelectedIndex(i);
                listed.add(types.getSelectedItem() + ": " + source.getModel().getSize());
            }
            ((JButton) field(panel, "selectAllButton")).doClick();
        });
        assertEquals(List.of("1D Curve: 1", "2D Curve: 1", "3D Curve: 0", "All curves: 2"), listed);
        assertArrayEquals(new String[]{"GR", "WAVE"}, panel.getSelection());

        // The first pane is answered with OK without checking its text; the second returns the
        // message naming the picked curves.
        TreeFixture.answer(null, JOptionPane.OK_OPTION);
        assertEquals("Picked: GR, WAVE", TreeFixture.answer(null, JOptionPane.OK_OPTION));
        task.get(20, TimeUnit.SECONDS);
    }
}

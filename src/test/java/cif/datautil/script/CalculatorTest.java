/*
 * Drives the 1D, 2D and 3D curve calculators and the table calculator through a TreeFixture. Each
 * test makes a category in the fixture's project, selects it in the tree, picks a Tools line, and
 * then fills and presses the dialog's controls with the DialogDriver helpers. Results are read
 * either from the dialog's JTable or from the category after reopening it, which shows what was
 * really stored. The field f holds the running test's fixture. tearDown disposes every leftover
 * JDialog before closing it, so a failing test leaves no window behind for the next one.
 */
package cif.datautil.script;

import static cif.datautil.DialogDriver.*;
import static cif.datautil.datatreeview.TreeFixture.*;
import static org.junit.Assert.*;

import cif.dataengine.DataPath;
import cif.dataengine.io.Curve2D;
import cif.dataengine.io.Curve3D;
import cif.dataengine.io.CurveXD;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve;
import cif.dataengine.io.LogCurve1D;
import cif.dataengine.io.LogCurve2D;
import cif.dataengine.io.LogCurve3D;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.TableFields;
import cif.dataengine.io.TableRecords;
import cif.datautil.TestProject;
import cif.datautil.datatreeview.TreeFixture;
import cif.datautil.script.dialogs.RowHeaderRenderer;
import cif.resource.table.ReservedTables;

import java.io.File;
import java.nio.file.Files;

import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

/** The formula calculators as the start's Tools menu opens them on the selected category. */
public class CalculatorTest {

    /**
     * Set by each test. It stays null when a test fails before creating it, and tearDown checks
     * for that.
     */
    private TreeFixture f;

    @After
    public void tearDown() throws Exception {
        // Disposal runs on the event thread with invokeAndWait, so the dialogs are gone before f
        // is closed.
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w instanceof JDialog) {
                SwingUtilities.invokeAndWait(w::dispose);
            }
        }
        if (f != null) {
            f.close();
        }
    }

    /** Selects the category in the tree, clicks the Tools line and waits for the dialog of this title. */
    private JDialog tool(LogCategory category, String line, String title) throws Exception {
        f.select(new DataPath(category));
        TreeFixture.tool(line);
        return dialog(title);
    }

    /**
     * Sets the result name and the expression on the event thread. The fields are found by the
     * names tfResult and taExpression, so renaming them in a dialog breaks every test that calls
     * this.
     */
    private static void type(JDialog dialog, String result, String expression) throws Exception {
        edt(() -> {
            ((JTextField) field(dialog, "tfResult")).setText(result);
            ((JTextComponent) field(dialog, "taExpression")).setText(expression);
        });
    }

    /**
     * Reads the first count samples from the curve's own start depth. The caller must pass no more
     * than the number of samples the curve was written with.
     */
    private static float[] samples(LogCurve1D curve, int count) {
        float[] values = new float[count];
        curve.readData(curve.getStartDepth(), count, values, null);
        return values;
    }

    @Test
    public void a1DCalculationWritesANewCurveAndItsFormulaFileOpensAgain() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Run1", "meter");
        // Five samples at step 0.5 from 1000 make a grid of 1000 to 1002. GR and SP become columns
        // 1 and 2, after the depth column.
        TestProject.curve(category, "GR", 1000, 0.5, new double[]{10, 20, 30, 40, 50});
        TestProject.curve(category, "SP", 1000, 0.5, new double[]{1, 2, 3, 4, 5});
        JDialog calculator = tool(category, "1D Curve Calculator...", "Calculator");

        // a blank result name is refused with its message, and no column is added
        type(calculator, " ", "return GR*2;");
        // A single space counts as blank, so the run stops with just this prompt.
        assertEquals("[Enter the name of the result curve.]", press(button(calculator, "Calculate All Rows"), null).toString());
        JTable table = field(calculator, "table");
        // Still depth, GR and SP; the refused run added no result column.
        assertEquals(3, table.getColumnCount());

        type(calculator, "GR2", "return GR*2;");
        assertEquals("[All rows calculated.]", press(button(calculator, "Calculate All Rows"), null).toString());
        // the depth column keeps its row header look through the new column
        assertTrue(onEdt(() -> table.getColumnModel().getColumn(0).getCellRenderer()) instanceof RowHeaderRenderer);
        press(button(calculator, "Save Data"), null);
        assertEquals("The curves are saved.", answer(null, JOptionPane.OK_OPTION));
        // Reopening reads the category back from storage, so the samples come from what Save Data
        // wrote and not from the dialog's table.
        LogCurve1D saved = f.project.reopen("Run1").getLogCurve1D("GR2");
        // GR*2 over 10, 20, 30, 40, 50 gives 20 to 100.
        assertArrayEquals(new float[]{20, 40, 60, 80, 100}, samples(saved, 5), 0f);

        // the formula saved as .func opens again
        File func = new File(Files.createTempDirectory("func").toFile(), "double.func");
        // The file passed to press answers the chooser that Save opens, and the .func file must
        // exist afterwards.
        press(button(calculator, "Save"), func);
        assertTrue(func.isFile());
        // Clear empties the fields first, so the name and expression checked below can only come
        // from the opened file.
        press(button(calculator, "Clear"), null);
        press(button(calculator, "Open"), func);
        assertEquals("GR2", ((JTextField) field(calculator, "tfResult")).getText());
        assertEquals("return GR*2;", ((JTextComponent) field(calculator, "taExpression")).getText().trim());
    }

    @Test
    public void theDepthSectionSelectsItsRowsAndANewColumnNeedsAFreeName() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Run1", "meter");
        TestProject.curve(category, "GR", 1000, 0.5, new double[]{10, 20, 30, 40, 50});
        JDialog calculator = tool(category, "1D Curve Calculator...", "Calculator");
        JTable table = field(calculator, "table");

        // only the rows from 1000.5 to 1001.5 (either order) are selected and calculated
        click(calculator, "Select Depth Section...");
        // The section dialog opens on the grid's full range, 1000.0 to 1002.0.
        JDialog section = dialog("Depth Section");
        JTextField top = field(section, "tfTop");
        JTextField bottom = field(section, "tfBottom");
        assertEquals("1000.0 1002.0", top.getText() + " " + bottom.getText());
        edt(() -> {
            // Top is entered below bottom, and the range is still accepted. The rows at 1000.5,
            // 1001.0 and 1001.5 are indexes 1 to 3.
            top.setText("1001.5");
            bottom.setText("1000.5");
        });
        press(button(section, "OK"), null);
        assertArrayEquals(new int[]{1, 2, 3}, onEdt(table::getSelectedRows));
        type(calculator, "GR2", "return GR*2;");
        press(button(calculator, "Calculate Selected Rows"), null);
        // Rows 0 and 4 were not selected and keep 0 in the new column. Row 1 holds 20*2 = 40 and
        // row 3 holds 40*2 = 80.
        assertEquals(0f, table.getValueAt(0, 2));
        assertEquals(40f, table.getValueAt(1, 2));
        assertEquals(80f, table.getValueAt(3, 2));
        assertEquals(0f, table.getValueAt(4, 2));

        // the name dialog of Insert refuses an empty name and one of a column in any case
        edt(() -> {
            table.clearSelection();
            // With only column 1 (GR) selected, the inserted column goes in after it at index 2,
            // and GR2 moves to index 3.
            table.setColumnSelectionInterval(1, 1);
        });
        click(calculator, "Insert");
        JDialog name = dialog("Name");
        JTextField field = find(name, JTextField.class, t -> true);
        edt(() -> field.setText(""));
        click(name, "OK");
        assertEquals("Enter a name.", answer(null, JOptionPane.OK_OPTION));
        edt(() -> field.setText("gr2"));
        click(name, "OK");
        assertEquals("The column GR2 already has this name.", answer(null, JOptionPane.OK_OPTION));
        edt(() -> field.setText("RT"));
        click(name, "OK");
        // An empty task on the event thread returns only after the OK handling queued before it
        // has run.
        onEdt(() -> null);
        assertEquals("RT", onEdt(() -> table.getColumnName(2)));
        // Depth, GR, RT and GR2.
        assertEquals(4, table.getColumnCount());
    }

    /** The row count came from the first value column, so the table broke once none was left. */
    @Test
    public void withEveryValueColumnRemovedTheDepthGridStillTakesANewResult() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Run1", "meter");
        TestProject.curve(category, "GR", 1000, 0.5, new double[]{10, 20, 30});
        JDialog calculator = tool(category, "1D Curve Calculator...", "Calculator");
        JTable table = field(calculator, "table");
        // Column 0 is part of the selection too, yet Remove leaves one column with all 3 rows of
        // the grid.
        edt(() -> table.setColumnSelectionInterval(0, 1));
        press(button(calculator, "Remove"), null);
        assertEquals(1, (int) onEdt(table::getColumnCount));
        assertEquals(3, (int) onEdt(table::getRowCount));

        type(calculator, "D2", "return depth*2;");
        assertEquals("[All rows calculated.]", press(button(calculator, "Calculate All Rows"), null).toString());
        // depth in the formula is the row's depth. Row 2 is 1000 + 2*0.5 = 1001, so the result is
        // 2002.
        assertEquals(2002f, onEdt(() -> table.getValueAt(2, 1)));
    }

    @Test
    public void curvesOfDifferentStepsAreReadAtTheDepthsOfTheGrid() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Run1", "meter");
        // AC, at step 0.5, sets a grid of 2000 to 2002. GR, at step 1, only has samples at 2000,
        // 2001 and 2002.
        TestProject.curve(category, "AC", 2000, 0.5, new double[]{100, 101, 102, 103, 104});
        TestProject.curve(category, "GR", 2000, 1, new double[]{1, 2, 3});
        JTable table = field(tool(category, "1D Curve Calculator...", "Calculator"), "table");
        assertEquals("GR", onEdt(() -> table.getColumnName(2)));
        // Row 2 lies at 2001 and gets GR's second sample, 2. Row 4 lies at 2002 and gets its third
        // sample, 3.
        assertEquals(2f, onEdt(() -> table.getValueAt(2, 2)));
        assertEquals(3f, onEdt(() -> table.getValueAt(4, 2)));
    }

    /**
     * Writes a curve over the two depth levels 100 and 101 at step 1. A 3D curve gets the same
     * rows in each of its arrays; for a 2D curve the tests pass 1, so the rows are written once.
     */
    private static LogCurve curve(LogCategory category, CurveXD description, String name, Object[] rows, int arrays) {
        description.setCurveName(name);
        description.setDataType((byte) 5);
        description.setDepthUnit("meter");
        description.setStartDepth(100);
        description.setEndDepth(101);
        description.setDepthLevel(1);
        LogCurve curve = category.createCurve(description);
        for (int a = 0; a < arrays; a++) {
            if (curve instanceof LogCurve3D) {
                ((LogCurve3D) curve).writeData(100, a, 2, rows, null);
            } else {
                ((LogCurve2D) curve).writeData(100, 2, rows, null);
            }
        }
        // Flushed before returning, so the calculator, opened later, finds the rows in the
        // category.
        curve.flush();
        return curve;
    }

    private static Curve2D curve2D() {
        // Three samples per depth level, matching the three values in each row that curve writes.
        Curve2D description = new Curve2D();
        description.setTimeSampleNum(3);
        return description;
    }

    private static Curve3D curve3D() {
        // Three samples and two arrays; curve fills both arrays with the same rows.
        Curve3D description = new Curve3D();
        description.setTimeSampleNum(3);
        description.setArrayNum(2);
        return description;
    }

    @Test
    public void the2DAnd3DCalculationsWriteTheirResultCurves() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Run1", "meter");
        // The formulas work sample by sample. A2 + B2 gives 11, 22, 33 and 44, 55, 66. B3 - A3
        // gives 9, 18, 27 and 36, 45, 54 in each array.
        float[][] a = {{1, 2, 3}, {4, 5, 6}};
        float[][] b = {{10, 20, 30}, {40, 50, 60}};
        curve(category, curve2D(), "A2", a, 1);
        curve(category, curve2D(), "B2", b, 1);
        curve(category, curve3D(), "A3", a, 2);
        curve(category, curve3D(), "B3", b, 2);

        JDialog calculator = tool(category, "2D Curve Calculator...", "Curve Calculator");
        type(calculator, "C2", "return A2 + B2;");
        assertEquals("[The curve is calculated and saved.]", press(button(calculator, "Calculate"), null).toString());
        // Both calculators have the title Curve Calculator, so the 2D one is disposed before the
        // 3D one is looked up.
        edt(calculator::dispose);
        calculator = tool(category, "3D Curve Calculator...", "Curve Calculator");
        type(calculator, "C3", "return B3 - A3;");
        assertEquals("[The curve is calculated and saved.]", press(button(calculator, "Calculate"), null).toString());

        LogCategory reopened = f.project.reopen("Run1");
        float[][] rows = new float[2][3];
        reopened.getLogCurve2D("C2").readData(100, 2, rows, null);
        assertArrayEquals(new float[]{11, 22, 33}, rows[0], 0f);
        assertArrayEquals(new float[]{44, 55, 66}, rows[1], 0f);
        LogCurve3D c3 = reopened.getLogCurve3D("C3");
        assertEquals(2, c3.getArrayNum());
        for (int array = 0; array < 2; array++) {
            rows = new float[2][3];
            c3.readData(100, 2, array, rows, null);
            assertArrayEquals(new float[]{9, 18, 27}, rows[0], 0f);
            assertArrayEquals(new float[]{36, 45, 54}, rows[1], 0f);
        }
    }

    /**
     * A formula that throws for one sample stopped only that row's sample loop: the row was
     * written with the samples of the row before, and the run went on and reported success.
     */
    @Test
    public void aFailingSampleStopsThe2DAnd3DCalculationsWithoutWritingStaleValues() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Run1", "meter");
        float[][] a = {{1, 2, 3}, {4, 5, 6}};
        curve(category, curve2D(), "A2", a, 1);
        curve(category, curve3D(), "A3", a, 2);

        JDialog calculator = tool(category, "2D Curve Calculator...", "Curve Calculator");
        // The throw hits the sample equal to 5, the second sample of the second depth level.
        type(calculator, "C2", "if (A2 == 5) throw 'five'; return A2 * 10;");
        // A single message is expected: the thrown value, then the script engine's location text.
        assertTrue(press(button(calculator, "Calculate"), null).toString().matches("\\[five in <eval>[^,]*\\]"));
        edt(calculator::dispose);
        calculator = tool(category, "3D Curve Calculator...", "Curve Calculator");
        type(calculator, "C3", "if (A3 == 5) throw 'five'; return A3 * 10;");
        assertTrue(press(button(calculator, "Calculate"), null).toString().matches("\\[five in <eval>[^,]*\\]"));

        float[][] rows = new float[2][3];
        category.getLogCurve2D("C2").readData(100, 2, rows, null);
        // Read from the open category without reopening. The first level holds its results, and
        // the failing level holds -99999 in every sample rather than the level before's values.
        assertArrayEquals(new float[]{10, 20, 30}, rows[0], 0f);
        assertArrayEquals(new float[]{-99999, -99999, -99999}, rows[1], 0f);
        rows = new float[2][3];
        category.getLogCurve3D("C3").readData(100, 2, 0, rows, null);
        assertArrayEquals(new float[]{10, 20, 30}, rows[0], 0f);
        assertArrayEquals(new float[]{-99999, -99999, -99999}, rows[1], 0f);
    }

    /**
     * Into a new, empty column: every cell went through Float.parseFloat, so the empty cells
     * stopped the run at row 0; and the column's Double class was saved as text.
     */
    @Test
    public void aTableCalculationFillsANewColumnThatIsSavedAsANumber() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Run1", "meter");
        // Table T has fields A and B of the same type code, with rows 1.0, 2.0 and 3.5, 4.0.
        TestProject.table(category, "T", "", 5, new String[]{"A", "B"}, new byte[]{6, 6}, new Object[][]{{1.0, 2.0}, {3.5, 4.0}});
        f.select(new DataPath(category));
        TreeFixture.tool("Table Calculator...");
        // The table is chosen by name in the prompt before the Calculator dialog opens.
        answer("T", JOptionPane.OK_OPTION);
        JDialog calculator = dialog("Calculator");
        JTable table = field(calculator, "table");

        // Column 1 is B, so the new column C lands at index 2.
        edt(() -> table.setColumnSelectionInterval(1, 1));
        click(calculator, "Insert");
        JDialog name = dialog("Name");
        edt(() -> find(name, JTextField.class, t -> true).setText("C"));
        click(name, "OK");
        onEdt(() -> null);
        // B keeps the editor of its stored type through the new column.
        assertTrue(onEdt(() -> table.getColumnModel().getColumn(1).getCellEditor()) instanceof DefaultCellEditor);
        type(calculator, "C", "return A + B;");
        // A + B gives 3.0 and 7.5, the values checked after saving.
        assertEquals("[All rows calculated.]", press(button(calculator, "Calculate All Rows"), null).toString());

        click(calculator, "Save Data");
        // Save Data asks for a name. T2 is written as a new table in the category.
        JDialog saveAs = dialog("Name");
        edt(() -> find(saveAs, JTextField.class, t -> true).setText("T2"));
        click(saveAs, "OK");
        assertEquals("The table is saved.", answer(null, JOptionPane.OK_OPTION));

        LogTable saved = (LogTable) f.project.reopen("Run1").getLogging("T2");
        TableFields fields = new TableFields();
        saved.readTableFields(fields);
        assertEquals("C", fields.getName(2));
        // C is stored with the same type code as A and B.
        assertEquals(6, fields.getDataType(2));
        TableRecords records = new TableRecords(fields);
        saved.readTableRecords(records);
        assertEquals(3.0, records.getRecordDoubleData(0, 2), 0);
        assertEquals(7.5, records.getRecordDoubleData(1, 2), 0);
    }

    @Test
    public void aTableOfTheLayerTemplateIsCalculatedByItsFieldNamesIntoANewColumn() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Run1", "meter");
        // ZONES is built from the reserved LAYER fields and has one row: 2000.0, 2010.5, L1. The
        // formula uses those field names as variables.
        category.createTable("ZONES", "LAYER.xml", (byte) 5, new TableRecords(ReservedTables.getInstance()
                .getReservedTableFields("LAYER"), new Object[][]{{2000.0, 2010.5, "L1"}}));
        f.select(new DataPath(category));
        TreeFixture.tool("Table Calculator...");
        answer("ZONES", JOptionPane.OK_OPTION);
        JDialog calculator = dialog("Calculator");
        type(calculator, "H", "return END_DEPTH - START_DEPTH;");
        assertEquals("[All rows calculated.]", press(button(calculator, "Calculate All Rows"), null).toString());
        // 2010.5 - 2000.0 = 10.5, in column 3, after the three template fields.
        assertEquals(10.5, ((JTable) field(calculator, "table")).getValueAt(0, 3));
    }
}

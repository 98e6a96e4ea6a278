/*
 * Drives the Export dialog end to end through a TreeFixture and compares the files it writes with
 * exact text. The dialog is reached in one of two ways: from a category's Export... item, run as a
 * FutureTask and awaited after Cancel, or through exportWells, which selects the workspace, starts
 * the Tools item and chooses both wells. Helpers switch the export type, pick or add formats
 * through the Export Formats manager and its editor, and press Export, returning the result box's
 * text. setUp and tearDown swap the installation resource property for a temporary folder and
 * restore it afterwards, and tearDown also disposes any dialogs still open.
 */
package cif.datautil.export;

import static cif.datautil.DialogDriver.field;
import static cif.datautil.datatreeview.TreeFixture.*;
import static org.junit.Assert.*;

import cif.dataengine.DataPath;
import cif.dataengine.io.CategoryProperties;
import cif.dataengine.io.Curve1D;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve1D;
import cif.dataengine.io.LogWell;
import cif.dataengine.io.TableFields;
import cif.dataengine.io.TableRecords;
import cif.dataengine.io.WellProperties;
import cif.datautil.TestProject;
import cif.datautil.datatreeview.TreeFixture;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Export from a category's menu and from the Tools menu's many-well line, as the start joins them. */
public class ExportDialogTest {

    /**
     * The expected files are built with the platform line separator, the same one the exported
     * text uses.
     */
    private static final String NL = System.lineSeparator();
    private TreeFixture f;
    /**
     * The property's value before setUp, put back in tearDown if one was set.
     */
    private String installation;

    @Before
    public void setUp() throws Exception {
        // The formats are written under the installation resources: keep them out of the sources.
        installation = System.getProperty("cif.installation.resource");
        // Each test gets a new temporary folder, so formats added in one test are not seen by the
        // next.
        System.setProperty("cif.installation.resource", Files.createTempDirectory("installation").toString());
    }

    @After
    public void tearDown() throws Exception {
        // A failed test leaves its dialogs open: close them, innermost first.
        onEdt(() -> {
            Window[] windows = Window.getWindows();
            for (int i = windows.length - 1; i >= 0; i--) {
                if (windows[i] instanceof JDialog) {
                    windows[i].dispose();
                }
            }
            // onEdt takes a task that returns a value, hence the null.
            return null;
        });
        if (f != null) {
            f.close();
        }
        if (installation != null) {
            System.setProperty("cif.installation.resource", installation);
        }
    }

    @Test
    public void categoryMenuExportsEachKindToTheChosenFolderAndRefusesAnEmptyPath() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Main", "meter");
        // GR and SP, two samples each, at 1000 and 1000.5 m.
        curves(category, 0);
        // One table of logging type 7 and one of type 5 with the LAYER template; the files below
        // show them exported under Discrete tables and Tables.
        table(category, "DIS", "", 7, "POR");
        table(category, "LAYER1", "LAYER", 5, "POR");
        File image = new File(f.project.folder, "a.png");
        Files.write(image.toPath(), new byte[]{7, 8});
        // The image set records core 1 from 1000 to 1001.5 m at a.png; export copies the file's
        // bytes and writes a table.txt that lists it.
        category.getLogImageSetManager().createImageSet("CORES").addImage("core 1", 1000, 1001.5, image.getPath());
        File out = new File(f.project.folder, "out");

        FutureTask<Void> menu = f.menu(f.select(new DataPath(category)), "Export...");
        JDialog d = dialog("Export");
        JLabel formatLabel = field(d, "jLabel9");
        // The format label must be laid out at least as wide as its preferred size, or its text
        // would be cut.
        assertTrue("the format label shows whole", onEdt(() -> formatLabel.getWidth() >= formatLabel.getPreferredSize().width));
        selectAll(d);
        click(d, "Export");
        // With the path still empty the export is refused and the out folder is not made.
        assertEquals("Choose an output folder that exists or can be created.", answer(null, JOptionPane.OK_OPTION));
        assertFalse(out.exists());

        onEdt(() -> {
            ((JTextField) field(d, "exportPathTextField")).setText(out.getPath());
            return null;
        });
        // CSV changes both the separator and the extension, so the file is W1.csv.
        chooseFormat(d, "CSV (comma separated)");
        assertEquals("Wells exported: 1", export(d));
        // A line naming the well, then column names, their units, and one row per depth with four
        // decimals.
        assertEquals("Well: W1" + NL + "Depth,GR,SP" + NL + "meter,API,mV" + NL
                + "1000.0000,10.0000,-5.0000" + NL + "1000.5000,20.5000,-6.0000" + NL,
                Files.readString(new File(out, "W1.csv").toPath()));

        // Select All is pressed again after each type change, since each type lists its own items.
        chooseType(d, "Discrete tables");
        selectAll(d);
        assertEquals("Tables exported: 1", export(d));
        // The table is written tab-separated to .txt although CSV was picked for curves: a format
        // is chosen per type.
        assertEquals("Well: W1" + NL + "DEPTH\tPOR" + NL + "meter\t%" + NL + "1000.2500\t0.1250" + NL,
                Files.readString(new File(out, "DIS.txt").toPath()));

        chooseType(d, "Tables");
        selectAll(d);
        assertEquals("Tables exported: 1", export(d));
        assertTrue(Files.readString(new File(out, "LAYER1.txt").toPath()).endsWith("1000.2500\t0.1250" + NL));

        chooseType(d, "Image sets");
        selectAll(d);
        assertEquals("Images exported: 1", export(d));
        // Images go under a folder for the well and one for the set, W1/CORES.
        assertArrayEquals(new byte[]{7, 8}, Files.readAllBytes(new File(out, "W1/CORES/a.png").toPath()));
        assertEquals("Name\tStart depth\tEnd depth\tFile" + NL + "core 1\t1000.0000\t1001.5000\ta.png" + NL,
                Files.readString(new File(out, "W1/CORES/table.txt").toPath()));

        click(d, "Cancel");
        // Cancel closes the dialog so the menu task can finish.
        menu.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void toolsMenuExportsWellLocationsAndCurvesAcrossTheWellsOfTheWorkspace() throws Exception {
        f = new TreeFixture();
        File out = new File(f.project.folder, "out");
        JDialog d = exportWells(out);
        JList<Object> wells = field(d, "wellList");
        // The renderer at index 1 must show the second well's name, W2.
        assertEquals("W2", onEdt(() -> ((JLabel) wells.getCellRenderer()
                .getListCellRendererComponent(wells, wells.getModel().getElementAt(1), 1, false, false)).getText()));
        assertEquals("Wells exported: 2", export(d));
        // Well locations is the type shown first, and the coordinates come from locate, written
        // with four decimals.
        assertEquals("Well\tX\tY" + NL + "W1\t100.0000\t200.0000" + NL + "W2\t101.0000\t201.0000" + NL,
                Files.readString(new File(out, "wellLocation.txt").toPath()));

        chooseType(d, "1D curves");
        selectAll(d);
        assertEquals("Wells exported: 2", export(d));
        // W2's curves use shift 1: GR is 21.5 at 1000.5 m, while SP's second value takes no shift
        // and stays -6.
        assertTrue(Files.readString(new File(out, "W2.txt").toPath()).endsWith("1000.5000\t21.5000\t-6.0000" + NL));
        click(d, "Cancel");
    }

    @Test
    public void curvesOfDifferentStepsAreReadAtTheDepthsOfTheRows() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Main", "meter");
        // AC steps 0.5 m and GR and SP 1 m, all from 2000 m.
        TestProject.curve(category, "AC", 2000, 0.5, new double[]{100, 101, 102, 103, 104});
        TestProject.curve(category, "GR", 2000, 1, new double[]{1, 2, 3});
        TestProject.curve(category, "SP", 2000, 1, new double[]{4, 5, 6});
        File out = new File(f.project.folder, "out");
        FutureTask<Void> menu = f.menu(f.select(new DataPath(category)), "Export...");
        JDialog d = dialog("Export");
        selectAll(d);
        onEdt(() -> {
            ((JTextField) field(d, "exportPathTextField")).setText(out.getPath());
            return null;
        });
        assertEquals("Wells exported: 1", export(d));
        // Rows follow AC's finer step, and GR and SP are read between their samples: at 2000.5 GR
        // is halfway from 1 to 2, 1.5, and SP halfway from 4 to 5, 4.5.
        assertTrue(Files.readString(new File(out, "W1.txt").toPath()).endsWith("2000.0000\t100.0000\t1.0000\t4.0000" + NL
                + "2000.5000\t101.0000\t1.5000\t4.5000" + NL + "2001.0000\t102.0000\t2.0000\t5.0000" + NL
                + "2001.5000\t103.0000\t2.5000\t5.5000" + NL + "2002.0000\t104.0000\t3.0000\t6.0000" + NL));
        click(d, "Cancel");
        menu.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void aFormatMadeInTheFormatManagerIsUsedAndKeptForItsExportTypeOnly() throws Exception {
        f = new TreeFixture();
        File out = new File(f.project.folder, "out");
        JDialog d = exportWells(out);

        // The predefined formats stay.
        click(d, "Formats...");
        JDialog manager = dialog("Export Formats");
        assertFalse(find(manager, AbstractButton.class, b -> "Delete".equals(b.getText())).isEnabled());
        click(manager, "Cancel");

        // A format made for image sets is not offered for well locations.
        chooseType(d, "Image sets");
        // Pics is made while Image sets is the type, with separator index 1.
        addFormat(d, "Pics", 1);
        chooseType(d, "Well locations");
        // Only the two predefined formats are listed for Well locations.
        assertEquals(List.of("Tab separated", "CSV (comma separated)"), formats(d));

        chooseType(d, "1D curves");
        selectAll(d);
        // Separator index 0 with 2 decimals gives the space-separated, two-decimal file checked
        // below.
        addFormat(d, "Blank2", 0);
        assertEquals("Wells exported: 2", export(d));
        assertEquals("Depth GR SP" + NL + "meter API mV" + NL + "1000.00 10.00 -5.00" + NL + "1000.50 20.50 -6.00" + NL,
                Files.readString(new File(out, "W1.txt").toPath()));
        click(d, "Cancel");

        // A second call finds W2 already made and only reopens the dialog, which still offers
        // Blank2 for 1D curves because the format was kept.
        d = exportWells(out);
        chooseType(d, "1D curves");
        assertEquals(List.of("Tab separated", "CSV (comma separated)", "Blank2"), formats(d));
        click(d, "Cancel");
    }

    @Test
    public void aTableFormatExportsTheChosenFieldsAndADeletedFormatIsGone() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Main", "meter");
        table(category, "DIS", "", 7, "POR");
        File out = new File(f.project.folder, "out");
        FutureTask<Void> menu = f.menu(f.select(new DataPath(category)), "Export...");
        JDialog d = dialog("Export");
        chooseType(d, "Discrete tables");
        selectAll(d);
        onEdt(() -> {
            ((JTextField) field(d, "exportPathTextField")).setText(out.getPath());
            return null;
        });

        click(d, "Formats...");
        JDialog manager = dialog("Export Formats");
        click(manager, "Add...");
        JDialog editor = dialog("Export Format");
        onEdt(() -> {
            ((JTextField) field(editor, "nameTextField")).setText("Porosity");
            ((JTable) field(editor, "fieldTable")).setValueAt(false, 0, 1);
            return null;
        });
        click(editor, "OK");
        click(manager, "OK");
        assertEquals("Tables exported: 1", export(d));
        // The file keeps the line naming the well, then only POR's name, unit and value.
        assertEquals("Well: W1" + NL + "POR" + NL + "%" + NL + "0.1250" + NL, Files.readString(new File(out, "DIS.txt").toPath()));

        click(d, "Formats...");
        JDialog again = dialog("Export Formats");
        onEdt(() -> {
            ((JList<?>) field(again, "formatList")).setSelectedIndex(2);
            find(again, AbstractButton.class, b -> "Delete".equals(b.getText())).doClick();
            return null;
        });
        click(again, "OK");
        // Waits until the manager is hidden before reading the format list it changed.
        while (again.isShowing()) {
            Thread.sleep(20);
        }
        assertEquals(List.of("Tab separated", "CSV (comma separated)"), formats(d));
        click(d, "Cancel");
        menu.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void aChosenFieldThatOneWellsTableLacksIsLeftOutOfThatWellsFile() throws Exception {
        f = new TreeFixture();
        File out = new File(f.project.folder, "out");
        JDialog d = exportWells(out);
        // The tables are made after the dialog is open, in each well's category: W1's has POR,
        // W2's has PERM.
        table(f.project.dataSource.getLogWorkSpace("WS").getLogWell("W1").getLogCategory("Main"), "DIS", "", 7, "POR");
        table(f.project.dataSource.getLogWorkSpace("WS").getLogWell("W2").getLogCategory("W2"), "DIS", "", 7, "PERM");
        chooseType(d, "Discrete tables");
        selectAll(d);
        // The fields offered are W1's, and all of them stay chosen: DEPTH and POR.
        addFormat(d, "Both", 0);
        assertEquals("Tables exported: 2", export(d));
        // W2's table has no POR, so its file holds only Well and DEPTH, with null printed as the
        // Well column's unit; W2's DIS file carries the __1 suffix.
        assertEquals("Well DEPTH" + NL + "null meter" + NL + "W2 1000.25" + NL,
                Files.readString(new File(out, "DIS__1.txt").toPath()));
        click(d, "Cancel");
    }

    /** Two wells of WS with curves and locations, the workspace selected, Tools > Export Wells..., both wells chosen. */
    private JDialog exportWells(File out) throws Exception {
        // Builds the wells once per fixture: a later call finds W2 and only opens the dialog
        // again.
        if (f.project.dataSource.getLogWorkSpace("WS").getLogWell("W2") == null) {
            // W1's Main category gets curves with no shift, and W2's own category gets shift 1.
            curves(f.project.category("Main", "meter"), 0);
            LogWell w2 = f.project.dataSource.getLogWorkSpace("WS").createWell("W2");
            CategoryProperties properties = new CategoryProperties();
            properties.setCategoryName("W2");
            curves(w2.createCategory(properties), 1);
            locate(f.project.dataSource.getLogWorkSpace("WS").getLogWell("W1"), 100, 200);
            locate(w2, 101, 201);
        }
        f.select(new DataPath(f.project.dataSource.getLogWorkSpace("WS")));
        tool("Export Wells...");
        JDialog d = dialog("Export");
        onEdt(() -> {
            // Select All picks every well on the first page; Next > moves on to the page with the
            // path field.
            find(d, AbstractButton.class, b -> "Select All".equals(b.getText())).doClick();
            find(d, AbstractButton.class, b -> "Next >".equals(b.getText())).doClick();
            ((JTextField) field(d, "exportPathTextField")).setText(out.getPath());
            return null;
        });
        return d;
    }

    /** Formats... > Add... : a format of this name, separator and decimals 2; then OK in both dialogs. */
    private static void addFormat(JDialog d, String name, int separator) throws Exception {
        click(d, "Formats...");
        JDialog manager = dialog("Export Formats");
        click(manager, "Add...");
        JDialog editor = dialog("Export Format");
        onEdt(() -> {
            ((JTextField) field(editor, "nameTextField")).setText(name);
            ((JTextField) field(editor, "decimalsTextField")).setText("2");
            ((JComboBox<?>) field(editor, "separatorComboBox")).setSelectedIndex(separator);
            return null;
        });
        click(editor, "OK");
        // Polls every 20 ms until the editor has closed, then presses OK in the manager and waits
        // the same way.
        while (editor.isShowing()) {
            Thread.sleep(20);
        }
        click(manager, "OK");
        while (manager.isShowing()) {
            Thread.sleep(20);
        }
        // The new format must end up selected in the export dialog.
        assertEquals(name, onEdt(() -> String.valueOf(((JComboBox<?>) field(d, "formatComboBox")).getSelectedItem())));
    }

    private static void chooseType(JDialog d, String type) throws Exception {
        onEdt(() -> {
            ((JComboBox<?>) field(d, "exportTypeComboBox")).setSelectedItem(type);
            return null;
        });
    }

    private static void chooseFormat(JDialog d, String format) throws Exception {
        onEdt(() -> {
            JComboBox<?> box = field(d, "formatComboBox");
            // Compares each item's string form; with no match the selection stays, and if several
            // match the last one wins.
            for (int i = 0; i < box.getItemCount(); i++) {
                if (format.equals(String.valueOf(box.getItemAt(i)))) {
                    box.setSelectedIndex(i);
                }
            }
            return null;
        });
    }

    private static List<String> formats(JDialog d) throws Exception {
        return onEdt(() -> {
            JComboBox<?> box = field(d, "formatComboBox");
            List<String> names = new ArrayList<>();
            for (int i = 0; i < box.getItemCount(); i++) {
                names.add(String.valueOf(box.getItemAt(i)));
            }
            return names;
        });
    }

    private static void selectAll(JDialog d) throws Exception {
        onEdt(() -> {
            find(d, AbstractButton.class, b -> "Select All".equals(b.getText())).doClick();
            return null;
        });
    }

    /** Presses Export and closes the result box without viewing; returns its message. */
    private static String export(JDialog d) throws Exception {
        click(d, "Export");
        return answer(null, JOptionPane.NO_OPTION);
    }

    /** Curves GR (API) and SP (mV) at 1000 and 1000.5 m; shift moves the values of a second well. */
    private static void curves(LogCategory category, double shift) {
        // shift raises GR and lowers only SP's first value: with 1, GR is 11 and 21.5, SP is -6
        // and -6.
        curve(category, "GR", "API", new double[]{10 + shift, 20.5 + shift});
        curve(category, "SP", "mV", new double[]{-5 - shift, -6});
    }

    private static void curve(LogCategory category, String name, String unit, double[] values) {
        Curve1D description = new Curve1D();
        description.setCurveName(name);
        description.setCurveUnit(unit);
        description.setDataType((byte) 6);
        description.setDepthUnit(category.getCategoryDepthUnit());
        description.setStartDepth(1000);
        // Two values end at 1000.5, that is 1000 + 0.5 × (2 − 1).
        description.setEndDepth(1000 + 0.5 * (values.length - 1));
        description.setDepthLevel(0.5);
        LogCurve1D curve = (LogCurve1D) category.createCurve(description);
        // Written from 1000 m and flushed before any dialog reads the curve.
        curve.writeData(1000, values.length, values, null);
        curve.flush();
    }

    /** A table of the logging type with a depth field and a second field in % and one row. */
    private static void table(LogCategory category, String name, String template, int loggingType, String field) {
        TableFields fields = new TableFields();
        // Field 0 is the depth in m; field 1 carries the given name with unit %.
        fields.addFiled(0, "DEPTH", "m", (byte) 11);
        fields.addFiled(1, field, "%", (byte) 6);
        TableRecords records = new TableRecords();
        records.init(1, fields);
        // The only record, depth 1000.25 and value 0.125, are the numbers seen in the exported
        // files.
        records.setRecordObjectData(0, 0, 1000.25);
        records.setRecordObjectData(0, 1, 0.125);
        // A null result means the table was not made and fails the test here.
        assertNotNull(category.createTable(name, template, (byte) loggingType, records));
    }

    private static void locate(LogWell well, double x, double y) {
        WellProperties properties = well.getWellProperties();
        properties.setXCoordinate(x);
        properties.setYCoordinate(y);
        // The changed properties are passed back through modifyWellProperties, which must return
        // true.
        assertTrue(well.modifyWellProperties(properties));
    }
}

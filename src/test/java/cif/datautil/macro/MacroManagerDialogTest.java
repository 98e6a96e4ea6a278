/*
 * Drives the macro manager, macro editor and macro chooser through the data tree's tool menu, then
 * tests the macro XML file and the editor on their own. The first test builds a macro from the
 * editor's element inserter and saves it. It reopens the manager to find it listed, copies it to
 * the clipboard wrapped in ${...}, and expands it in the chooser against the focused category. The
 * chooser acts on the main tree's selected node, so it refuses when a well is selected there. The
 * second test round-trips special characters through the XML reader and writer and checks how the
 * editor keeps or adds a provider prefix.
 */
package cif.datautil.macro;

import static cif.datautil.DialogDriver.edt;
import static cif.datautil.DialogDriver.field;
import static cif.datautil.DialogDriver.press;
import static cif.datautil.datatreeview.TreeFixture.*;
import static org.junit.Assert.*;

import cif.base.Global;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;
import cif.datautil.DataUtil;
import cif.datautil.TestProject;
import cif.datautil.datatreeview.TreeFixture;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

public class MacroManagerDialogTest {

    /**
     * The argument that the Well Info element inserts, as the expected macro text below shows.
     */
    private static final String WELL_NAME_CN = "\u4e95\u540d";

    @Test
    public void aMacroMadeInTheEditorIsSavedListedCopiedChosenAndExpanded() throws Exception {
        // Deleting the user's macro file leaves only the installation's four macros for the
        // manager to list.
        new File(Global.getUserResourcePath("macro", "macro.xml")).delete();
        TreeFixture f = new TreeFixture();
        LogCategory category = f.project.category("Main", "meter");
        f.select(new DataPath(category));

        tool("Macro Manager...");
        JDialog manager = dialog("Macro Manager");
        JTable table = field(manager, "macroTable");
        assertEquals("the installation's macros", 4, (int) onEdt(table::getRowCount));
        click(manager, "Add");
        JDialog editor = dialog("Macro Editor");
        // Builds Well Info, then the literal +" "+ typed at the caret, then Date, giving the macro
        // compared below.
        edt(() -> {
            JComboBox<?> types = field(editor, "elementTypeComboBox");
            JButton insert = field(editor, "insertButton");
            types.setSelectedItem("Well Info");
            insert.doClick();
            ((JTextArea) field(editor, "macroTextArea")).replaceSelection("+\" \"+");
            types.setSelectedItem("Date");
            insert.doClick();
        });
        JButton ok = field(editor, "okButton");
        // Without a name the editor refuses OK and stays open.
        assertEquals(List.of("Enter a name for the macro."), press(ok, null));
        assertTrue(editor.isShowing());
        // The explanation text is what serves as the macro's name.
        edt(() -> ((JTextField) field(editor, "explainationTextField")).setText("Well and date"));
        // An empty list means OK raised no message.
        assertEquals(List.of(), press(ok, null));
        assertEquals(List.of("The macros were saved."), press(field(manager, "saveButton"), null));
        press(field(manager, "cancelButton"), null);
        assertFalse(manager.isShowing());

        String macro = "STR//_WINFO(" + WELL_NAME_CN + ")+\" \"+_DATE(yyyy/MM/dd)";
        // The saved file holds the constant's characters as they are, not escaped.
        assertTrue(Files.readString(new File(Global.getUserResourcePath("macro", "macro.xml")).toPath()).contains(WELL_NAME_CN));
        tool("Macro Manager...");
        JDialog reopened = dialog("Macro Manager");
        JTable reopenedTable = field(reopened, "macroTable");
        // Five rows: the four installed macros plus the new one, which is listed at row 1.
        assertEquals(5, (int) onEdt(reopenedTable::getRowCount));
        assertEquals("Well and date", onEdt(() -> reopenedTable.getValueAt(1, 0)));
        assertEquals(macro, onEdt(() -> reopenedTable.getValueAt(1, 1)));
        edt(() -> reopenedTable.setRowSelectionInterval(1, 1));
        press(field(reopened, "copyButton"), null);
        // Copy puts the selected macro on the system clipboard wrapped in ${ and }.
        assertEquals("${" + macro + "}", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        press(field(reopened, "cancelButton"), null);

        tool("Choose Macro...");
        JDialog chooser = dialog("Choose a Macro");
        JTable chooserTable = field(chooser, "macroTable");
        edt(() -> chooserTable.setRowSelectionInterval(1, 1));
        click(chooser, "OK");
        // The same yyyy/MM/dd pattern the Date element was given, so the expected answer matches
        // on the test's day.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        // The chooser shows the macro with its expansion for well W1, a space and today's date.
        assertEquals("${" + macro + "} = W1 " + today, answer(null, JOptionPane.OK_OPTION));

        // the line acts on the main tree's node, not on the path that a dialog's own tree focused, and needs a category
        f.select(new DataPath(category.getLogWell()));
        // The focused path names a category, but the main tree has a well selected, so the chooser
        // must still refuse.
        DataUtil.getDefault().setFocusedDataPath(new DataPath(category));
        tool("Choose Macro...");
        assertEquals("Select a category.", answer(null, JOptionPane.OK_OPTION));
        f.close();
    }

    @Test
    public void macroFilesRoundTripAndTheEditorKeepsProvidersAndRefusesAnEmptyMacro() throws Exception {
        TestProject project = new TestProject();
        MacroXmlReadWrite xml = new MacroXmlReadWrite();
        File file = new File(project.folder, "new/folder/macro.xml");
        // Reading a file that does not exist gives null rather than an empty list.
        assertNull(xml.read(file.getPath()));
        ArrayList<String[]> macros = new ArrayList<String[]>();
        // Quotes, an ampersand, angle brackets and a newline must all survive the write and the
        // read.
        macros.add(new String[]{"Quotes \"q\" & <tags>", "STR//\"a\nb\"+_DEPUNIT"});
        macros.add(new String[]{"Oil", "LHTAB//LHTAB:_CTAB(R),oil,thick"});
        // The nested folders do not exist yet; the read-back below shows write still produces the
        // file.
        xml.write(file.getPath(), macros);
        ArrayList<String[]> read = xml.read(file.getPath());
        assertEquals(2, read.size());
        assertArrayEquals(macros.get(0), read.get(0));
        assertArrayEquals(macros.get(1), read.get(1));

        // a project node is focused: no category to build elements from
        DataUtil.getDefault().setFocusedDataPath(new DataPath(project.dataSource));
        MacroEditorDialog editor = onEdt(() -> new MacroEditorDialog(new JDialog(), false));
        edt(() -> {
            // With only the project focused, the insert button stays disabled.
            assertFalse(((JButton) field(editor, "insertButton")).isEnabled());
            editor.setMacro("LPTAB//LPTAB:_CTAB(T),sand,thick");
            assertEquals("LPTAB//LPTAB:_CTAB(T),sand,thick", editor.getMacro());
            // Text without a provider prefix gets the current one, LPTAB, from the macro set
            // before it.
            editor.setMacro("\"plain\"");
            assertEquals("LPTAB//\"plain\"", editor.getMacro());
            // A prefix followed only by spaces counts as an empty macro.
            editor.setMacro("STR//  ");
            editor.setExplaination("Empty");
            editor.setVisible(true);
        });
        assertEquals(List.of("Enter the macro."), press(field(editor, "okButton"), null));
        // The refused OK leaves the return status at RET_CANCEL.
        assertEquals(MacroEditorDialog.RET_CANCEL, editor.getReturnStatus());
        edt(editor::dispose);
    }
}

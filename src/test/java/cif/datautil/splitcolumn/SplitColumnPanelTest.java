/*
 * Drives the Split Card Columns dialog, which reflows a parameter card's lines into a chosen
 * number of padded columns, and also calls its splitColumn routine directly. The first test loads
 * a card from the category through the card chooser and one from disk through Browse, changes the
 * column count, and saves to the category, beside the local card, to a chosen file, and to a path
 * blocked by a folder. The helpers poll Window.getWindows or the event thread every 20 ms for up
 * to 500 tries, so a dialog or state that never comes fails with an AssertionError instead of
 * hanging.
 */
package cif.datautil.splitcolumn;

import static cif.datautil.DialogDriver.field;
import static cif.datautil.datatreeview.TreeFixture.*;
import static org.junit.Assert.*;

import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;
import cif.datautil.datatreeview.TreeFixture;
import cif.datautil.datatreeview.dialogs.CardFileChooserDialog;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class SplitColumnPanelTest {

    /**
     * Seven lines: a DEPTH header, then two depth values, each followed by a GR line and an SP
     * line.
     */
    private static final String CARD = "DEPTH\n1000.0\nGR 45\nSP 12\n1010.0\nGR 50\nSP 15\n";
    private TreeFixture f;

    @After
    public void tearDown() throws Exception {
        if (f != null) {
            f.close();
        }
    }

    @Test
    public void reflowsACategoryCardAndALocalCardAndSavesThemBack() throws Exception {
        f = new TreeFixture();
        LogCategory category = f.project.category("Main", "meter");
        ByteArrayOutputStream card = new ByteArrayOutputStream();
        card.write(CARD.getBytes(StandardCharsets.UTF_8));
        // The card is stored in the category under deck.inp; as the only card, it is the chooser's
        // entry at index 0.
        category.getParamCard().setParamCardOutputStream("deck.inp", card);
        f.select(new DataPath(category));

        tool("Split Card Columns...");
        JDialog dialog = dialog("Split Card Columns");
        SplitColumnPanel panel = find(dialog, SplitColumnPanel.class, p -> true);
        JTextArea converted = field(panel, "taConvert");

        // the category's card, picked in the chooser's list, in 2 columns
        SwingUtilities.invokeLater(((AbstractButton) field(panel, "btnOpenParamCard"))::doClick);
        CardFileChooserDialog chooser = chooser();
        onEdt(() -> {
            JList<?> list = field(chooser, "cardFileList");
            list.setSelectedIndex(0);
            return list.getSelectedValue();
        });
        click(chooser, "OK");
        waitFor(() -> !converted.getText().isEmpty());
        assertEquals("deck.inp", ((JTextField) field(panel, "tfParamCardFileName")).getText());
        // In two columns the seven lines fold into 4 rows. DEPTH, 1000.0, GR 45 and SP 12 fill the
        // first column, so row 0 pairs DEPTH with 1010.0, each padded to 11.
        assertEquals(String.format("%-11s%-11s", "DEPTH", "1010.0"), converted.getText().split("\n")[0]);
        assertEquals(4, converted.getText().split("\n").length);

        // a new column count reflows the card at once
        onEdt(() -> {
            ((JSpinner) field(panel, "spinColNum")).setValue(3);
            return null;
        });
        // Read down the columns: DEPTH, 1000.0, GR 45; then SP 12, 1010.0, GR 50; then SP 15
        // alone. The last column is padded to 10, the others to 11.
        String three = String.format("%-11s%-11s%-10s\n%-11s%-11s\n%-11s%-11s", "DEPTH", "SP 12", "SP 15", "1000.0", "1010.0", "GR 45", "GR 50");
        assertEquals(three, converted.getText());
        // This Save stores the three-column text in the category as deck.txt, which is checked
        // after reopening at the end.
        click(dialog, "Save");
        onEdt(() -> null);

        // a card on disk, opened through Browse (whose filter names *.inp), saved to a local file
        File folder = Files.createTempDirectory("cards").toFile();
        File local = new File(folder, "well.inp");
        Files.writeString(local.toPath(), CARD);
        SwingUtilities.invokeLater(((AbstractButton) field(panel, "btnOpenParamCard"))::doClick);
        CardFileChooserDialog opener = chooser();
        String description = chooseFile(opener, local);
        assertTrue(description, description.contains("*.inp"));
        waitFor(() -> "well.inp".equals(((JTextField) field(panel, "tfParamCardFileName")).getText()));
        onEdt(() -> {
            ((JSpinner) field(panel, "spinColNum")).setValue(2);
            return null;
        });
        // saved beside the card as the output field shows, not over the card
        click(dialog, "Save");
        onEdt(() -> null);
        assertEquals(converted.getText(), Files.readString(new File(folder, "well.txt").toPath()));
        assertEquals(CARD, Files.readString(local.toPath()));
        SwingUtilities.invokeLater(((AbstractButton) field(panel, "btnOutputTxtFile"))::doClick);
        // Choosing out gives out.txt: the .txt extension is added to the chosen name.
        chooseFile(chooser(), new File(folder, "out"));
        waitFor(() -> "out.txt".equals(((JTextField) field(panel, "tfOutputTxtFileName")).getText()));
        click(dialog, "Save");
        onEdt(() -> null);
        assertEquals(converted.getText(), Files.readString(new File(folder, "out.txt").toPath()));
        // a file that cannot be written is reported, not passed over as saved
        SwingUtilities.invokeLater(((AbstractButton) field(panel, "btnOutputTxtFile"))::doClick);
        chooseFile(chooser(), new File(folder, "blocked"));
        waitFor(() -> "blocked.txt".equals(((JTextField) field(panel, "tfOutputTxtFileName")).getText()));
        // A folder placed at blocked.txt leaves no file there to write, so this Save must fail.
        assertTrue(new File(folder, "blocked.txt").mkdir());
        List<Throwable> reported = new ArrayList<>();
        // Keeps the throwable of each log record, since the failure is expected to be logged and
        // not thrown to the test.
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                reported.add(record.getThrown());
            }

            public void flush() {
            }

            public void close() {
            }
        };
        // The handler sits on the root logger only during this Save and is removed in finally, so
        // it catches nothing from later code.
        Logger.getLogger("").addHandler(handler);
        try {
            click(dialog, "Save");
            onEdt(() -> null);
        } finally {
            Logger.getLogger("").removeHandler(handler);
        }
        assertTrue(String.valueOf(reported), reported.stream().anyMatch(t -> t instanceof FileNotFoundException));
        LogCategory reread = f.project.reopen("Main");
        // deck.txt still holds the text of the first Save; the saves after it went to files in the
        // folder.
        assertEquals(three, new String(reread.getParamCard().getParamCardInputStream("deck.txt").readAllBytes()));
        onEdt(() -> {
            dialog.dispose();
            return null;
        });
    }

    @Test
    public void aDepthLineAtTheFootOfTheFirstOfTwoColumnsMovesUpWithTheLineAfterIt() {
        // An even split would end the first column A, B, 1000.0 on the depth line. Instead C joins
        // it, so there are four rows, with 1000.0 and C last in column one.
        String[] lines = SplitColumnPanel.SubField.splitColumn(2, 1, "\nA\nB\n1000.0\nC\nD\nE").split("\n");
        assertEquals(4, lines.length);
        assertEquals("1000.0", lines[2].trim());
        assertEquals("C", lines[3].trim());
    }

    @Test
    public void depthLinesAtColumnFeetInThreeOrMoreColumnsKeepEveryLine() {
        String three = SplitColumnPanel.SubField.splitColumn(3, 1, "\nA\nB\n1000.0\nC\nD\nE\nF\n2000.0\nG");
        // Read down: A, B, 1000.0, C; then D, E, F; then 2000.0, G. All nine lines stay, and each
        // column is padded one past its longest entry, 2 for letters and 7 for depths.
        assertEquals(String.format("%-7s%-2s%-7s\n%-7s%-2s%-7s\n%-7s%-2s\n%-7s%-2s", "A", "D", "2000.0", "B", "E", "G", "1000.0", "F", "C", ""), three);

        String four = SplitColumnPanel.SubField.splitColumn(4, 1, "\nA\nB\nC\n1000.0\n1010.0\n1020.0\nD");
        // Four columns are asked for, yet the seven lines fall into three: A, B, C; then 1000.0,
        // 1010.0; then 1020.0, D.
        assertEquals(String.format("%-2s%-7s%-7s\n%-2s%-7s%-7s\n%-2s%-7s", "A", "1000.0", "1020.0", "B", "1010.0", "D", "C", ""), four);
    }

    @Test
    public void withoutACategorySaveModeAcceptsNoName() throws Exception {
        // The chooser is built on the event thread with a null owner and no category behind it.
        CardFileChooserDialog save = onEdt(() -> new CardFileChooserDialog(null, false, 1, ".txt"));
        onEdt(() -> {
            save.setVisible(true);
            ((JTextField) field(save, "cardNameTextField")).setText("result");
            ((AbstractButton) field(save, "okButton")).doClick();
            return null;
        });
        // After OK with a typed name it is still showing and its return status is 0, so the name
        // was not taken.
        assertTrue(save.isShowing());
        assertEquals(0, save.getReturnStatus());
        onEdt(() -> {
            save.dispose();
            return null;
        });
    }

    /**
     * The chooser opens from a click queued with invokeLater, so it is polled for among the
     * showing windows.
     */
    private static CardFileChooserDialog chooser() throws Exception {
        for (int i = 0; i < 500; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof CardFileChooserDialog && w.isShowing()) {
                    return (CardFileChooserDialog) w;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no card chooser");
    }

    /** Presses Browse in the card chooser and picks the file; returns the file filter's description. */
    private static String chooseFile(CardFileChooserDialog cardChooser, File file) throws Exception {
        click(cardChooser, "Browse...");
        for (int i = 0; i < 500; i++) {
            for (Window w : Window.getWindows()) {
                // Only showing windows are searched, so a chooser left hidden from an earlier
                // Browse is not taken.
                JFileChooser chooser = w.isShowing() ? find(w, JFileChooser.class, c -> true) : null;
                if (chooser != null) {
                    return onEdt(() -> {
                        // The description is read before approveSelection closes the chooser.
                        String description = chooser.getFileFilter().getDescription();
                        chooser.setSelectedFile(file);
                        chooser.approveSelection();
                        return description;
                    });
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no file chooser");
    }

    /**
     * Lets waitFor take a condition that may throw a checked exception, which a BooleanSupplier
     * cannot.
     */
    interface Check {
        boolean holds() throws Exception;
    }

    private static void waitFor(Check check) throws Exception {
        for (int i = 0; i < 500; i++) {
            // The condition runs on the event thread, so it reads Swing components on the thread
            // that updates them.
            if (onEdt(check::holds)) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}

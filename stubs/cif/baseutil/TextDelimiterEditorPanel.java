/* Stand-in for the platform's class cif.baseutil.TextDelimiterEditorPanel, written from its callers in src/main/java. */
package cif.baseutil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Settings for reading a delimited text file: the first data line (counted from 1) and the
 * delimiters (tab, space, comma, semicolon and any other text), with a preview of the file's
 * first lines. It is the accessory of TextFileChooser.
 */
public class TextDelimiterEditorPanel extends JPanel {

    private static final int PREVIEW_LINES = 20;

    private final JSpinner startRowSpinner = new JSpinner(new SpinnerNumberModel(1, 1, Integer.MAX_VALUE, 1));
    private final JCheckBox tabBox = new JCheckBox("Tab", true);
    private final JCheckBox spaceBox = new JCheckBox("Space", true);
    private final JCheckBox commaBox = new JCheckBox("Comma", true);
    private final JCheckBox semicolonBox = new JCheckBox("Semicolon");
    private final JCheckBox otherBox = new JCheckBox("Other:");
    private final JTextField otherField = new JTextField(4);
    private final JTextArea previewArea = new JTextArea(PREVIEW_LINES / 2, 24);

    TextDelimiterEditorPanel() {
        super(new BorderLayout(0, 6));
        setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));
        JPanel settings = new JPanel(new GridLayout(0, 2, 4, 2));
        settings.add(new JLabel("Data start line:"));
        settings.add(startRowSpinner);
        settings.add(tabBox);
        settings.add(spaceBox);
        settings.add(commaBox);
        settings.add(semicolonBox);
        settings.add(otherBox);
        settings.add(otherField);
        previewArea.setEditable(false);
        previewArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 11));
        JScrollPane previewPane = new JScrollPane(previewArea);
        previewPane.setBorder(BorderFactory.createTitledBorder("Preview"));
        previewPane.setPreferredSize(new Dimension(260, 180));
        add(settings, BorderLayout.NORTH);
        add(previewPane, BorderLayout.CENTER);
    }

    /** The first line of data, counted from 1. */
    public int getDataStartRow() {
        return (Integer) startRowSpinner.getValue();
    }

    /** The chosen delimiters, each a literal string such as "\t" or ",". */
    public String[] getDelimiters() {
        List<String> delimiters = new ArrayList<>();
        if (tabBox.isSelected()) {
            delimiters.add("\t");
        }
        if (spaceBox.isSelected()) {
            delimiters.add(" ");
        }
        if (commaBox.isSelected()) {
            delimiters.add(",");
        }
        if (semicolonBox.isSelected()) {
            delimiters.add(";");
        }
        if (otherBox.isSelected() && !otherField.getText().isEmpty()) {
            delimiters.add(otherField.getText());
        }
        return delimiters.toArray(new String[0]);
    }

    void setDataStartRow(int row) {
        startRowSpinner.setValue(Math.max(1, row));
    }

    /** Shows the first lines of the file, numbered from 1; clears the preview for a folder. */
    void preview(File file) {
        StringBuilder sb = new StringBuilder();
        if (file != null && file.isFile()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                for (int i = 1; i <= PREVIEW_LINES && (line = reader.readLine()) != null; i++) {
                    sb.append(i).append(": ").append(line).append('\n');
                }
            } catch (IOException e) {
                sb.append("Cannot read the file.");
            }
        }
        previewArea.setText(sb.toString());
        previewArea.setCaretPosition(0);
    }
}

/* Stand-in for the platform's class cif.baseutil.TextFileChooser, written from its callers in src/main/java. */
package cif.baseutil;

/**
 * A chooser for a delimited text file. Its accessory is a TextDelimiterEditorPanel, which shows
 * the start of the selected file and lets the user pick the delimiters and the first data line;
 * read them from getAccessory() after the chooser is approved.
 */
public class TextFileChooser extends CifFileChooser {

    private final TextDelimiterEditorPanel delimiterPanel = new TextDelimiterEditorPanel();

    public TextFileChooser(Object owner) {
        super(owner);
        setAccessory(delimiterPanel);
        addPropertyChangeListener(SELECTED_FILE_CHANGED_PROPERTY, e -> delimiterPanel.preview(getSelectedFile()));
    }

    /** Presets the first data line (counted from 1) shown in the accessory. */
    public void setTextImportStartingLine(int line) {
        delimiterPanel.setDataStartRow(line);
    }
}

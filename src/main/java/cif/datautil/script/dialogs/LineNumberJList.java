package cif.datautil.script.dialogs;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.fife.ui.rtextarea.RTextArea;

/**
 * Row header of an expression editor: one entry 1, 2, 3... a line of the text area, each as high
 * as one of its lines, kept in step with the text as it changes. Not selectable.
 */
public class LineNumberJList extends JList<Integer> {

    private final DefaultListModel<Integer> numbers = new DefaultListModel<Integer>();
    private final JTextArea textArea;

    public LineNumberJList(JTextArea textArea) {
        this.textArea = textArea;
        setModel(numbers);
        setFont(textArea.getFont());
        setFocusable(false);
        setEnabled(false);
        setBackground(UIManager.getColor("Panel.background"));
        DefaultListCellRenderer renderer = new DefaultListCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.RIGHT);
        setCellRenderer(renderer);
        textArea.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                update();
            }

            public void removeUpdate(DocumentEvent e) {
                update();
            }

            public void changedUpdate(DocumentEvent e) {
                update();
            }
        });
        update();
    }

    /** Adds or removes numbers until there is one a line; at least 3 digits wide. */
    private void update() {
        int lines = Math.max(1, textArea.getLineCount());
        while (numbers.size() < lines) {
            numbers.addElement(numbers.size() + 1);
        }
        while (numbers.size() > lines) {
            numbers.removeElementAt(numbers.size() - 1);
        }
        setPrototypeCellValue(Math.max(100, lines) * 10);
        // The syntax editor's own line height, so the numbers stay beside their lines.
        setFixedCellHeight(textArea instanceof RTextArea ? ((RTextArea) textArea).getLineHeight()
                : textArea.getFontMetrics(textArea.getFont()).getHeight());
    }
}

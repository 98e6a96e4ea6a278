/*
 * Edits a FormatSet in place: the list mirrors the set's format names, selecting one shows a
 * read-only summary, and each delete, up or down action changes the set first and then rebuilds
 * the list through fill with a new selection. setFormatSet has to be called before the buttons are
 * used, because fill and the edit actions use formatSet directly. Edits reach the set at once,
 * whichever button closes the dialog; returnStatus only records whether OK was pressed.
 */
package cif.datautil.importimage;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

/**
 * Manages the saved formats: shows the content of the selected one, deletes and reorders them in
 * the FormatSet given, which the caller keeps only after OK (return status 1).
 */
class FormatSettingDialog extends JDialog {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("cif/datautil/importimage/Bundle");
    private final DefaultListModel<String> listModel = new DefaultListModel<>();
    private final JList<String> formatList = new JList<>(listModel);
    private final JTextArea contentArea = new JTextArea(8, 28);
    /**
     * The caller's set, changed directly by delete and move; null until setFormatSet.
     */
    private FormatSet formatSet;
    private int returnStatus = 0;

    FormatSettingDialog(Frame parent, boolean modal) {
        super(parent, BUNDLE.getString("FormatSettingDialog.title"), modal);
        formatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Selection changes made by fill (clearing the model, then setSelectedIndex) also pass
        // through here, so the content area keeps up with every rebuild.
        formatList.addListSelectionListener(e -> showContent());
        contentArea.setEditable(false);
        JPanel edits = new JPanel(new GridLayout(0, 1, 0, 4));
        edits.add(button("FormatSettingDialog.delete", () -> {
            // The button wrapper runs this only with a row selected, so removeFormat never gets
            // -1.
            formatSet.removeFormat(formatList.getSelectedIndex());
            // The list still holds the old selection, so this keeps the same position clamped to
            // the new last index: deleting index 2 of 3 formats selects 1, and deleting the only
            // format gives -1, leaving nothing selected and the content empty.
            fill(Math.min(formatList.getSelectedIndex(), formatSet.getFormatCount() - 1));
        }));
        edits.add(button("FormatSettingDialog.up", () -> move(-1)));
        edits.add(button("FormatSettingDialog.down", () -> move(1)));
        JPanel east = new JPanel(new BorderLayout());
        east.add(edits, BorderLayout.NORTH);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton(BUNDLE.getString("FormatSettingDialog.ok"));
        ok.addActionListener(e -> doClose(1));
        JButton cancel = new JButton(BUNDLE.getString("FormatSettingDialog.cancel"));
        cancel.addActionListener(e -> doClose(0));
        buttons.add(ok);
        buttons.add(cancel);
        JPanel content = new JPanel(new BorderLayout(6, 6));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(formatList), new JScrollPane(contentArea)), BorderLayout.CENTER);
        content.add(east, BorderLayout.EAST);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // Closing through the window frame leaves returnStatus at 0, the same as Cancel.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }

    /** The formats to edit, in place. */
    void setFormatSet(FormatSet formatSet) {
        this.formatSet = formatSet;
        fill(0);
    }

    /** 1 after OK, else 0. */
    int getReturnStatus() {
        return returnStatus;
    }

    /**
     * An index past the end (fill(0) on an empty set) is ignored by JList, so nothing is selected
     * and showContent clears the area.
     */
    private void fill(int selected) {
        listModel.clear();
        for (int i = 0; i < formatSet.getFormatCount(); i++) {
            listModel.addElement(formatSet.getFormat(i).name);
        }
        formatList.setSelectedIndex(selected);
        showContent();
    }

    private void move(int step) {
        int from = formatList.getSelectedIndex();
        // Both positions must be in range, so up on row 0 (target -1) or down on the last row does
        // nothing.
        if (from >= 0 && from + step >= 0 && from + step < formatSet.getFormatCount()) {
            formatSet.swap(from, from + step);
            fill(from + step);
        }
    }

    private void showContent() {
        int index = formatList.getSelectedIndex();
        // Also covers selection events before setFormatSet has given a set.
        if (index < 0 || formatSet == null) {
            contentArea.setText("");
            return;
        }
        Format format = formatSet.getFormat(index);
        // Columns are stored 0-based and shown 1-based; a negative well name column means none and
        // is shown as "-".
        StringBuilder sb = new StringBuilder(MessageFormat.format(BUNDLE.getString("FormatSettingDialog.content"),
                format.separator, format.firstDataRow, format.depthUnit, format.wellNameColumnIndex < 0 ? "-" : Integer.toString(format.wellNameColumnIndex + 1)));
        for (ItemPair pair : format.itemPairs) {
            // One line per field assignment, e.g. a column index of 0 is shown as 1.
            sb.append(pair.fieldName).append(": ").append(pair.columnIndex + 1).append('\n');
        }
        contentArea.setText(sb.toString());
    }

    private JButton button(String key, Runnable action) {
        JButton button = new JButton(BUNDLE.getString(key));
        button.addActionListener(e -> {
            if (formatList.getSelectedIndex() >= 0) {
                action.run();
            }
        });
        return button;
    }

    /**
     * The status is set before dispose so a caller reading it after a modal setVisible returns
     * sees the button pressed.
     */
    private void doClose(int status) {
        returnStatus = status;
        dispose();
    }
}

/*
 * Reorders a list of words kept as two parallel arrays, the names shown and the indexes reported
 * for them. Each up or down action swaps the same two positions in both arrays and in the list
 * model, so position i always pairs a name with its index. The arrays are copies of those given,
 * and the reordering stays in them after Cancel too; only returnStatus tells the two closes apart.
 */
package cif.datautil.importmudprofile;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Orders the words that a lithology description is split into: the items given by setWordItems
 * are moved up and down; after OK (return status 1) getSequenceIndex(i) is the index of the item
 * now at position i.
 */
class WordsequenceSettingDialog extends JDialog {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("cif/datautil/importmudprofile/Bundle");
    private final DefaultListModel<String> listModel = new DefaultListModel<>();
    private final JList<String> wordList = new JList<>(listModel);
    /**
     * Empty until setWordItems, so getSequenceIndex before that fails for any i.
     */
    private String[] names = new String[0];
    private int[] indexes = new int[0];
    private int returnStatus = 0;

    WordsequenceSettingDialog(Frame parent, boolean modal) {
        super(parent, BUNDLE.getString("WordsequenceSettingDialog.title"), modal);
        wordList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JPanel moves = new JPanel(new GridLayout(0, 1, 0, 4));
        moves.add(button("WordsequenceSettingDialog.up", -1));
        moves.add(button("WordsequenceSettingDialog.down", 1));
        JPanel east = new JPanel(new BorderLayout());
        east.add(moves, BorderLayout.NORTH);
        JButton ok = new JButton(BUNDLE.getString("WordsequenceSettingDialog.ok"));
        ok.addActionListener(e -> doClose(1));
        JButton cancel = new JButton(BUNDLE.getString("WordsequenceSettingDialog.cancel"));
        cancel.addActionListener(e -> doClose(0));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        JPanel content = new JPanel(new BorderLayout(6, 6));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(new JLabel(BUNDLE.getString("WordsequenceSettingDialog.label")), BorderLayout.NORTH);
        content.add(new JScrollPane(wordList), BorderLayout.CENTER);
        content.add(east, BorderLayout.EAST);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(ok);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }

    /** The words to order: their names and the indexes reported for them. */
    void setWordItems(String[] names, int[] indexes) {
        // The two arrays are expected to have the same length: the move bounds check uses only
        // indexes.length before indexing names as well.
        this.names = names.clone();
        this.indexes = indexes.clone();
        listModel.clear();
        for (String name : names) {
            listModel.addElement(name);
        }
        // Resizes the dialog to fit the new list.
        pack();
    }

    /** The index of the word at position i. */
    int getSequenceIndex(int i) {
        return indexes[i];
    }

    /** 1 after OK, else 0. */
    int getReturnStatus() {
        return returnStatus;
    }

    private JButton button(String key, int step) {
        JButton button = new JButton(BUNDLE.getString(key));
        button.addActionListener(e -> {
            int from = wordList.getSelectedIndex();
            int to = from + step;
            // For example names {a, b, c} with indexes {2, 0, 1}: down on row 0 gives names {b, a,
            // c} and indexes {0, 2, 1}, so getSequenceIndex(0) becomes 0; up on row 0 or down on
            // the last row is ignored.
            if (from >= 0 && to >= 0 && to < indexes.length) {
                int index = indexes[from];
                indexes[from] = indexes[to];
                indexes[to] = index;
                String name = names[from];
                names[from] = names[to];
                names[to] = name;
                // Only the two swapped rows are replaced in the model, so the rest of the list
                // keeps its order.
                listModel.set(from, names[from]);
                listModel.set(to, names[to]);
                // The selection follows the moved word, so repeated clicks keep moving the same
                // word.
                wordList.setSelectedIndex(to);
            }
        });
        return button;
    }

    /**
     * The status is set before dispose so it is in place when a modal setVisible returns; closing
     * through the window frame leaves it at 0.
     */
    private void doClose(int status) {
        returnStatus = status;
        dispose();
    }
}

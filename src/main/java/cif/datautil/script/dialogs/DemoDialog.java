/*
 * Builds the example list from bundle titles and, on each selection, copies that example's result
 * name and body into two read-only fields. The getters only read those fields back, so the caller
 * gets whatever example was last shown. Only the OK button changes the return value, before
 * disposing. Cancel and closing the window both leave RET_CANCEL.
 */
package cif.datautil.script.dialogs;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * Modal list of worked formula examples. Each has a result name and a function body that returns
 * the value of a row, as ScriptManager wraps it; the chosen one is shown below the list. A caller
 * reads getOutCurve() and getExpression() when getRetValue() is RET_OK.
 */
public class DemoDialog extends JDialog {

    public static final int RET_OK = 1;
    public static final int RET_CANCEL = 0;
    /** Examples 1 to EXAMPLES are DemoDialog.N.title, .out and .expression in the bundle. */
    private static final int EXAMPLES = 5;
    /**
     * Starts as RET_CANCEL and only the OK listener sets it, so closing through the title bar
     * counts as cancel.
     */
    private int retValue = RET_CANCEL;
    private final JList<String> examples;
    private final JTextField tfOut = new JTextField(12);
    private final JTextArea taExpression = new JTextArea(6, 36);

    public DemoDialog(Dialog parent, boolean modal) {
        super(parent, modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(DemoDialog.class, "DemoDialog.title")); // NOI18N
        // List positions run from 0 to EXAMPLES-1 and text() adds 1 to each, so position 0 reads
        // the key DemoDialog.1.title.
        String[] titles = new String[EXAMPLES];
        for (int i = 0; i < EXAMPLES; i++) {
            titles[i] = text(i, "title");
        }
        examples = new JList<String>(titles);
        examples.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // getSelectedIndex() is -1 when the selection is cleared; showExample ignores that, so the
        // fields keep the previous example.
        examples.addListSelectionListener(e -> showExample(examples.getSelectedIndex()));
        tfOut.setEditable(false);
        taExpression.setEditable(false);
        // A monospaced font at the default size, so indentation in the function bodies lines up.
        taExpression.setFont(new Font(Font.MONOSPACED, Font.PLAIN, taExpression.getFont().getSize()));

        JPanel example = new JPanel(new BorderLayout(0, 6));
        JPanel out = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
        JLabel outLabel = new JLabel();
        Mnemonics.setLocalizedText(outLabel, NbBundle.getMessage(DemoDialog.class, "DemoDialog.out")); // NOI18N
        out.add(outLabel);
        out.add(tfOut);
        example.add(out, BorderLayout.NORTH);
        example.add(new JScrollPane(taExpression), BorderLayout.CENTER);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(examples), example);
        split.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));

        JButton btOK = new JButton();
        JButton btCancel = new JButton();
        Mnemonics.setLocalizedText(btOK, NbBundle.getMessage(DemoDialog.class, "DemoDialog.btOK.text")); // NOI18N
        Mnemonics.setLocalizedText(btCancel, NbBundle.getMessage(DemoDialog.class, "DemoDialog.btCancel.text")); // NOI18N
        btOK.addActionListener(e -> {
            retValue = RET_OK;
            dispose();
        });
        btCancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btOK);
        buttons.add(btCancel);

        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Selecting before pack() fires the listener, so the fields already hold example 1 when
        // the dialog is sized, and OK pressed without choosing returns example 1.
        examples.setSelectedIndex(0);
        pack();
        setLocationRelativeTo(parent);
    }

    /**
     * For example, index 2 and part "out" give the key DemoDialog.3.out.
     */
    private static String text(int index, String part) {
        return NbBundle.getMessage(DemoDialog.class, "DemoDialog." + (index + 1) + "." + part); // NOI18N
    }

    private void showExample(int index) {
        if (index >= 0) {
            tfOut.setText(text(index, "out"));
            taExpression.setText(text(index, "expression"));
            // Moves the caret to the start so the scroll pane shows the first lines of a long
            // body.
            taExpression.setCaretPosition(0);
        }
    }

    /** The result name of the chosen example. */
    public String getOutCurve() {
        // Valid even after Cancel: it still returns the last example shown.
        return tfOut.getText();
    }

    /** The function body of the chosen example. */
    public String getExpression() {
        return taExpression.getText();
    }

    public int getRetValue() {
        return retValue;
    }
}

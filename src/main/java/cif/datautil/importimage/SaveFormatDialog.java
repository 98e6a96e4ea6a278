/*
 * Asks for a format name through an editable combo box that lists the saved format names, so the
 * user either types a new name or picks an existing one. OK is refused with a message while the
 * trimmed text is empty, so status 1 always comes with a non-empty name. A caller fills the names
 * with setDataFormat, may propose one with setSelectedIndex, shows the dialog, then reads
 * getReturnStatus and getSavingName.
 */
package cif.datautil.importimage;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Asks the name to save the current format under: a new name, or a saved format's name to
 * replace it. Return status 1 after OK with a name.
 */
class SaveFormatDialog extends JDialog {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("cif/datautil/importimage/Bundle");
    private final JComboBox<String> nameComboBox = new JComboBox<>();
    private int returnStatus = 0;

    SaveFormatDialog(Frame parent, boolean modal) {
        super(parent, BUNDLE.getString("SaveFormatDialog.title"), modal);
        nameComboBox.setEditable(true);
        // Fixes the combo box's preferred width independently of the names' lengths, so pack gives
        // the same dialog width every time.
        nameComboBox.setPrototypeDisplayValue("XXXXXXXXXXXXXXXXXXXXXXXX");
        JButton ok = new JButton(BUNDLE.getString("SaveFormatDialog.ok"));
        ok.addActionListener(e -> {
            // Reads the editor text, so a name typed but not yet committed to the combo box still
            // counts.
            if (getSavingName().isEmpty()) {
                JOptionPane.showMessageDialog(this, BUNDLE.getString("SaveFormatDialog.empty"));
            } else {
                doClose(1);
            }
        });
        JButton cancel = new JButton(BUNDLE.getString("SaveFormatDialog.cancel"));
        cancel.addActionListener(e -> doClose(0));
        JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fields.add(new JLabel(BUNDLE.getString("SaveFormatDialog.name")));
        fields.add(nameComboBox);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // Enter triggers OK, including its empty-name check.
        getRootPane().setDefaultButton(ok);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }

    /** Offers the names of the saved formats. */
    void setDataFormat(FormatSet formatSet) {
        nameComboBox.removeAllItems();
        for (int i = 0; i < formatSet.getFormatCount(); i++) {
            nameComboBox.addItem(formatSet.getFormat(i).name);
        }
        // Adding items to an empty combo box selects the first one; an editable combo box accepts
        // this value even though it is not in the list, so the editor starts empty instead of
        // proposing the first saved name.
        nameComboBox.setSelectedItem("");
    }

    /** Proposes the saved format at index; any other index leaves the name empty. */
    void setSelectedIndex(int index) {
        if (index >= 0 && index < nameComboBox.getItemCount()) {
            nameComboBox.setSelectedIndex(index);
        }
    }

    /** The name typed or chosen, trimmed. */
    String getSavingName() {
        // The editor's current text, whether typed or taken from the chosen item.
        Object name = nameComboBox.getEditor().getItem();
        return name == null ? "" : name.toString().trim();
    }

    /** 1 after OK, else 0. */
    int getReturnStatus() {
        return returnStatus;
    }

    /**
     * Window closing leaves the status at 0, as Cancel does.
     */
    private void doClose(int status) {
        returnStatus = status;
        dispose();
    }
}

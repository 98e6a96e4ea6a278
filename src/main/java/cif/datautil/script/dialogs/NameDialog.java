package cif.datautil.script.dialogs;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * Modal dialog that asks for a column or logging name. OK refuses an empty name and a name already
 * among the columns set by setColumnNames (ignoring case, as the calculators match columns), then
 * asks isValidName, which callers override for checks of their own. getRetValue() is RET_OK only
 * after OK was accepted.
 */
public class NameDialog extends JDialog {

    public static final int RET_OK = 1;
    public static final int RET_CANCEL = 0;
    private int retValue = RET_CANCEL;
    private List<String> columnNames = null;
    /**
     * One row of the label column and one of the field column a field; subclasses add rows.
     */
    protected final JPanel labels = new JPanel(new GridLayout(0, 1, 0, 6));
    protected final JPanel fields = new JPanel(new GridLayout(0, 1, 0, 6));
    private final JTextField tfName = new JTextField(20);
    protected final JButton btOK = new JButton();
    private final JButton btCancel = new JButton();

    public NameDialog(Dialog parent, boolean modal) {
        super(parent, modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(NameDialog.class, "NameDialog.title")); // NOI18N
        JLabel nameLabel = new JLabel();
        Mnemonics.setLocalizedText(nameLabel, NbBundle.getMessage(NameDialog.class, "NameDialog.name")); // NOI18N
        nameLabel.setLabelFor(tfName);
        labels.add(nameLabel);
        fields.add(tfName);
        JPanel form = new JPanel(new BorderLayout(8, 0));
        form.setBorder(BorderFactory.createEmptyBorder(12, 12, 6, 12));
        form.add(labels, BorderLayout.WEST);
        form.add(fields, BorderLayout.CENTER);

        Mnemonics.setLocalizedText(btOK, NbBundle.getMessage(NameDialog.class, "NameDialog.btOK.text")); // NOI18N
        Mnemonics.setLocalizedText(btCancel, NbBundle.getMessage(NameDialog.class, "NameDialog.btCancel.text")); // NOI18N
        btOK.addActionListener(this::btOKActionPerformed);
        btCancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btOK);
        buttons.add(btCancel);

        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(btOK);
        pack();
        setLocationRelativeTo(parent);
    }

    private void btOKActionPerformed(ActionEvent evt) {
        String name = tfName.getText().trim();
        if (name.isEmpty()) {
            JOptionPane.showMessageDialog(this, NbBundle.getMessage(NameDialog.class, "NameDialog.empty")); // NOI18N
            return;
        }
        if (columnNames != null) {
            for (String columnName : columnNames) {
                if (name.equalsIgnoreCase(columnName)) {
                    JOptionPane.showMessageDialog(this, NbBundle.getMessage(NameDialog.class, "NameDialog.exists", columnName)); // NOI18N
                    return;
                }
            }
        }
        if (!isValidName(name)) {
            return;
        }
        retValue = RET_OK;
        dispose();
    }

    /**
     * Called by OK for a non-empty name that no column has; OK is refused when it returns false.
     */
    public boolean isValidName(String name) {
        return true;
    }

    /** The name in the field, trimmed. */
    public String getColumnName() {
        return tfName.getText().trim();
    }

    /** Fills the field, usually with the name of the column acted on. */
    public void setColumnName(String name) {
        tfName.setText(name);
        tfName.selectAll();
    }

    /** The names a new name must differ from; kept by reference. */
    public void setColumnNames(List<String> columnNames) {
        this.columnNames = columnNames;
    }

    public int getRetValue() {
        return retValue;
    }
}

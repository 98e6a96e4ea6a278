package cif.datautil.script.dialogs;

import java.awt.Dialog;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * A NameDialog that also asks for the data type of a new table column. getDataType() gives the
 * column class of the choice, one of the classes CalculatorDialog.getClassName gives for a stored
 * type; Double is chosen at first.
 */
public class NameAndDataTypeDialog extends NameDialog {

    private static final Class[] TYPES = {Double.class, Float.class, Integer.class, Long.class, Short.class, Byte.class, String.class};
    private static final String[] TYPE_KEYS = {"double", "float", "int", "long", "short", "byte", "string"};
    private final JComboBox<String> cbDataType = new JComboBox<String>();

    public NameAndDataTypeDialog(Dialog parent, boolean modal) {
        super(parent, modal);
        for (String key : TYPE_KEYS) {
            cbDataType.addItem(NbBundle.getMessage(NameAndDataTypeDialog.class, "NameAndDataTypeDialog.type." + key)); // NOI18N
        }
        JLabel typeLabel = new JLabel();
        Mnemonics.setLocalizedText(typeLabel, NbBundle.getMessage(NameAndDataTypeDialog.class, "NameAndDataTypeDialog.dataType")); // NOI18N
        typeLabel.setLabelFor(cbDataType);
        labels.add(typeLabel);
        fields.add(cbDataType);
        pack();
        setLocationRelativeTo(parent);
    }

    /** The column class of the chosen type. */
    public Class getDataType() {
        return TYPES[cbDataType.getSelectedIndex()];
    }
}

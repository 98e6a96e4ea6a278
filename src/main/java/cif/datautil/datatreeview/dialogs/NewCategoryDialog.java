package cif.datautil.datatreeview.dialogs;

import cif.baseutil.FileUtil;
import cif.dataengine.io.LogWell;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the name and depth unit of a new category of a well. OK refuses an empty name, a name
 * that is no valid file name and a name the well already has, each with a message.
 */
public class NewCategoryDialog extends OkCancelDialog {

    private final LogWell well;
    private final JTextField nameTextField = new JTextField(20);
    private final JComboBox<String> depthUnitComboBox = new JComboBox<>(new String[]{"meter", "feet", "s"});

    public NewCategoryDialog(java.awt.Frame parent, boolean modal, LogWell well) {
        super(parent, modal);
        this.well = well;
        JPanel fields = new JPanel(new GridLayout(2, 2, 6, 6));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
        fields.add(new JLabel(text("nameLabel.text")));
        fields.add(nameTextField);
        fields.add(new JLabel(text("depthUnitLabel.text")));
        fields.add(depthUnitComboBox);
        layOut(fields);
    }

    /** The trimmed name entered. */
    public String getCategoryName() {
        return nameTextField.getText().trim();
    }

    /** "meter", "feet" or "s". */
    public String getDepthUnit() {
        return (String) depthUnitComboBox.getSelectedItem();
    }

    @Override
    void ok() {
        String name = getCategoryName();
        if (name.isEmpty()) {
            refuse("emptyName");
        } else if (!FileUtil.isValidFileName(name)) {
            refuse("invalidName");
        } else if (well.getLogCategory(name) != null) {
            refuse("existingName");
        } else {
            doClose(RET_OK);
        }
    }
}

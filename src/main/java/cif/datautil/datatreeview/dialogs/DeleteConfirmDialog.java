package cif.datautil.datatreeview.dialogs;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asks to confirm a deletion, with the option to delete the related files (the parameter cards)
 * as well.
 */
public class DeleteConfirmDialog extends OkCancelDialog {

    private final JCheckBox deleteRelatedFileCheckBox = new JCheckBox(text("deleteRelatedFileCheckBox.text"));

    public DeleteConfirmDialog(java.awt.Frame parent, boolean modal, String message) {
        super(parent, modal);
        JPanel center = new JPanel(new BorderLayout(6, 6));
        center.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
        center.add(new JLabel(message), BorderLayout.CENTER);
        center.add(deleteRelatedFileCheckBox, BorderLayout.SOUTH);
        layOut(center);
    }

    /** Whether the related files are to be deleted too. */
    public boolean isDeleteRelatedFile() {
        return deleteRelatedFileCheckBox.isSelected();
    }
}

/*
 * Collects a new depth range for a category through two text fields. The caller fills them with
 * initDepths, and later reads the result through getStartDepth and getEndDepth. The overridden
 * ok() parses both fields and stores the numbers, then closes with RET_OK only when the start lies
 * strictly above the end.
 */
package cif.datautil.datatreeview.dialogs;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for a category's new start and end depth. OK refuses a value that is no number and a start
 * not above the end, each with a message.
 */
public class ModifyCategoryDepthDialog extends OkCancelDialog {

    private final JTextField startDepthTextField = new JTextField(12);
    private final JTextField endDepthTextField = new JTextField(12);
    /**
     * These hold the values last parsed by ok() and stay 0.0 until then. A refused attempt can
     * leave startDepth updated when only the end text failed to parse, so read them only after the
     * dialog closed with RET_OK.
     */
    private double startDepth;
    private double endDepth;

    public ModifyCategoryDepthDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        JPanel fields = new JPanel(new GridLayout(2, 2, 6, 6));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
        fields.add(new JLabel(text("startDepthLabel.text")));
        fields.add(startDepthTextField);
        fields.add(new JLabel(text("endDepthLabel.text")));
        fields.add(endDepthTextField);
        layOut(fields);
    }

    /** Shows the current depth range. */
    public void initDepths(double startDepth, double endDepth) {
        startDepthTextField.setText(String.valueOf(startDepth));
        endDepthTextField.setText(String.valueOf(endDepth));
    }

    public double getStartDepth() {
        return startDepth;
    }

    public double getEndDepth() {
        return endDepth;
    }

    @Override
    void ok() {
        try {
            startDepth = Double.parseDouble(startDepthTextField.getText().trim());
            endDepth = Double.parseDouble(endDepthTextField.getText().trim());
        } catch (NumberFormatException ex) {
            refuse("notANumber");
            return;
        }
        // Equal depths are refused as well, since they give no range. For example, start 1000 with
        // end 1000 is refused, start 1200 with end 1000 is refused, and start 1000 with end 1200
        // closes the dialog.
        if (startDepth >= endDepth) {
            refuse("startNotBelowEnd");
        } else {
            doClose(RET_OK);
        }
    }
}

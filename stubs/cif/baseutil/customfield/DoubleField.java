/* Stand-in for the platform's class cif.baseutil.customfield.DoubleField, written from its callers in src/main/java. */
package cif.baseutil.customfield;

import javax.swing.JTextField;

/** A text field that accepts only a double value. */
public class DoubleField extends JTextField {

    public DoubleField() {
        super(new DoubleTextDocument(), null, 0);
    }

    /** The value typed, or 0 while the text is empty or unfinished (such as "-"). */
    public double getValue() {
        try {
            return Double.parseDouble(getText().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

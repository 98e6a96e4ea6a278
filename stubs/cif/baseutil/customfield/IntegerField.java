/* Stand-in for the platform's class cif.baseutil.customfield.IntegerField, written from its callers in src/main/java. */
package cif.baseutil.customfield;

import javax.swing.JTextField;

/** A text field that accepts only a integer value. */
public class IntegerField extends JTextField {

    public IntegerField() {
        super(new IntegerTextDocument(), null, 0);
    }
}

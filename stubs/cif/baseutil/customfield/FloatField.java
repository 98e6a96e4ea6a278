/* Stand-in for the platform's class cif.baseutil.customfield.FloatField, written from its callers in src/main/java. */
package cif.baseutil.customfield;

import javax.swing.JTextField;

/** A text field that accepts only a float value. */
public class FloatField extends JTextField {

    public FloatField() {
        super(new FloatTextDocument(), null, 0);
    }
}

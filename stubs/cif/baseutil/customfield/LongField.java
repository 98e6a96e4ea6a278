/* Stand-in for the platform's class cif.baseutil.customfield.LongField, written from its callers in src/main/java. */
package cif.baseutil.customfield;

import javax.swing.JTextField;

/** A text field that accepts only a long value. */
public class LongField extends JTextField {

    public LongField() {
        super(new LongTextDocument(), null, 0);
    }
}

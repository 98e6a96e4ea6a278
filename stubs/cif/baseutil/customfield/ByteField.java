/* Stand-in for the platform's class cif.baseutil.customfield.ByteField, written from its callers in src/main/java. */
package cif.baseutil.customfield;

import javax.swing.JTextField;

/** A text field that accepts only a byte value. */
public class ByteField extends JTextField {

    public ByteField() {
        super(new ByteTextDocument(), null, 0);
    }
}

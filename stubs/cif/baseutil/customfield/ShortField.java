/* Stand-in for the platform's class cif.baseutil.customfield.ShortField, written from its callers in src/main/java. */
package cif.baseutil.customfield;

import javax.swing.JTextField;

/** A text field that accepts only a short value. */
public class ShortField extends JTextField {

    public ShortField() {
        super(new ShortTextDocument(), null, 0);
    }
}

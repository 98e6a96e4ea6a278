/* Stand-in for the platform's class cif.baseutil.customfield.CustomizedDocument, written from its callers in src/main/java. */
package cif.baseutil.customfield;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A plain text document that refuses any insertion making the text longer than the maximum
 * length (no limit while it is 0 or less). The typed documents of this package narrow what the
 * text may look like.
 */
public class CustomizedDocument extends PlainDocument {

    private int maxLength = -1;

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException {
        if (str == null || str.isEmpty()) {
            return;
        }
        String old = getText(0, getLength());
        String text = old.substring(0, offset) + str + old.substring(offset);
        if ((maxLength > 0 && text.length() > maxLength) || !accepts(text)) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        super.insertString(offset, str, attributes);
    }

    /** Whether the whole text after an insertion is allowed; any text here. */
    boolean accepts(String text) {
        return true;
    }
}

/* Stand-in for the platform's class cif.baseutil.customfield.ByteTextDocument, written from its callers in src/main/java. */
package cif.baseutil.customfield;

/** A text document that accepts only a byte value (or the start of one while it is typed). */
public class ByteTextDocument extends NumberDocument {

    public ByteTextDocument() {
        super(Byte.MIN_VALUE, Byte.MAX_VALUE);
    }
}

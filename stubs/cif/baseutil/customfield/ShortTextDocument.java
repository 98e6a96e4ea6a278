/* Stand-in for the platform's class cif.baseutil.customfield.ShortTextDocument, written from its callers in src/main/java. */
package cif.baseutil.customfield;

/** A text document that accepts only a short value (or the start of one while it is typed). */
public class ShortTextDocument extends NumberDocument {

    public ShortTextDocument() {
        super(Short.MIN_VALUE, Short.MAX_VALUE);
    }
}

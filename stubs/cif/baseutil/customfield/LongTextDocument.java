/* Stand-in for the platform's class cif.baseutil.customfield.LongTextDocument, written from its callers in src/main/java. */
package cif.baseutil.customfield;

/** A text document that accepts only a long value (or the start of one while it is typed). */
public class LongTextDocument extends NumberDocument {

    public LongTextDocument() {
        super(Long.MIN_VALUE, Long.MAX_VALUE);
    }
}

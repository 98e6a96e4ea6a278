/* Stand-in for the platform's class cif.baseutil.customfield.IntegerTextDocument, written from its callers in src/main/java. */
package cif.baseutil.customfield;

/** A text document that accepts only a integer value (or the start of one while it is typed). */
public class IntegerTextDocument extends NumberDocument {

    public IntegerTextDocument() {
        super(Integer.MIN_VALUE, Integer.MAX_VALUE);
    }
}

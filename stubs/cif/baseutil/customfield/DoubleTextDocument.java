/* Stand-in for the platform's class cif.baseutil.customfield.DoubleTextDocument, written from its callers in src/main/java. */
package cif.baseutil.customfield;

/** A text document that accepts only a double value (or the start of one while it is typed). */
public class DoubleTextDocument extends NumberDocument {

    public DoubleTextDocument() {
        super(false);
    }
}

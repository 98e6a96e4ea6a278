/* Stand-in for the platform's class cif.baseutil.customfield.FloatTextDocument, written from its callers in src/main/java. */
package cif.baseutil.customfield;

/** A text document that accepts only a float value (or the start of one while it is typed). */
public class FloatTextDocument extends NumberDocument {

    public FloatTextDocument() {
        super(true);
    }
}

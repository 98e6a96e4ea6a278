/*
 * Holds one combo box row: a type code, the logging it names, and the text typed into the INPUT
 * row. INPUT and BLANK are codes kept apart from the logging kinds 1 to 8.
 */
package cif.datautil.logcombobox;

import cif.dataengine.io.Logging;

public class ImageLogEntry implements Comparable<ImageLogEntry> {

    public int type;
    public Logging item;
    public String inputText = "";
    public static final int INPUT = 99999;
    public static final int BLANK = -99999;
    public static final String NONE = "[NONE]";

    public ImageLogEntry() {
    }

    public ImageLogEntry(int type, Logging item) {
        this.type = type;
        this.item = item;
    }

    @Override
    public String toString() {
        if (type == INPUT) {
            return inputText;
        }
        if (type == BLANK) {
            return NONE;
        }
        // Any other type needs a non-null item.
        return item.toString();
    }

    @Override
    public int compareTo(ImageLogEntry o) {
        // Orders by type code first, so type 1 rows come before type 5 rows, then by the items'
        // string forms ignoring case; both items must be non-null.
        int c = Integer.compare(type, o.type);
        if (c != 0) {
            return c;
        }

        String a = item.toString();
        String b = o.item.toString();
        return String.CASE_INSENSITIVE_ORDER.compare(a, b);
    }
}

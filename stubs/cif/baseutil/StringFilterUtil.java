/* Stand-in for the platform's class cif.baseutil.StringFilterUtil, written from its callers in src/main/java. */
package cif.baseutil;

import java.util.ArrayList;
import java.util.List;

/** String splitting helpers. */
public final class StringFilterUtil {

    private StringFilterUtil() {
    }

    /**
     * Splits the text at every occurrence of any of the delimiters and drops empty pieces, so runs
     * of delimiters count as one: "1  2,,3" with {" ", ","} gives {"1", "2", "3"}, and
     * "In:///a///b" with {"///"} gives {"In:", "a", "b"}. Where two delimiters start at the same
     * place, the longer one is taken.
     */
    public static String[] splitString(String text, String[] delimiters) {
        List<String> pieces = new ArrayList<>();
        int start = 0;
        int i = 0;
        while (i < text.length()) {
            int length = 0;
            for (String delimiter : delimiters) {
                if (delimiter.length() > length && text.startsWith(delimiter, i)) {
                    length = delimiter.length();
                }
            }
            if (length == 0) {
                i++;
                continue;
            }
            if (i > start) {
                pieces.add(text.substring(start, i));
            }
            i += length;
            start = i;
        }
        if (start < text.length()) {
            pieces.add(text.substring(start));
        }
        return pieces.toArray(new String[0]);
    }
}

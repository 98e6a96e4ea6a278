/* Stand-in for the platform's class cif.regulation.NameRegulation, written from its callers in src/main/java. */
package cif.regulation;

/**
 * Naming rules for loggings. A logging name is 1 to 64 characters long and holds no white space,
 * no control character and none of \ / : * ? " < > | , ; ' `. After a failed check getLastError
 * tells why, worded to follow the name: "a/b" + " contains '/', which a name may not hold".
 */
public class NameRegulation {

    private static final int MAX_LENGTH = 64;
    private static final String ILLEGAL_CHARACTERS = "\\/:*?\"<>|,;'`";

    private String lastError = "";

    public boolean isValidLoggingName(String name) {
        if (name.isEmpty()) {
            lastError = " is empty; a name needs at least one character";
            return false;
        }
        if (name.length() > MAX_LENGTH) {
            lastError = " is longer than " + MAX_LENGTH + " characters";
            return false;
        }
        for (char c : name.toCharArray()) {
            if (Character.isWhitespace(c) || Character.isISOControl(c) || ILLEGAL_CHARACTERS.indexOf(c) >= 0) {
                lastError = Character.isWhitespace(c) ? " contains white space, which a name may not hold"
                        : " contains '" + c + "', which a name may not hold";
                return false;
            }
        }
        lastError = "";
        return true;
    }

    /** Why the last check failed; "" after a name that passed. */
    public String getLastError() {
        return lastError;
    }
}

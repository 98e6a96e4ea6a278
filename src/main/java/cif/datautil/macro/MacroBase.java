/*
 * Base for macro handlers that expand text of the form ${identifier} or ${identifier(params)}:
 * each subclass supplies its name, identifier, example and accepted element types, and builds
 * result strings from a macro string, a DataPath and an input object. The shared constants define
 * the macro delimiters, the element type codes with their display names, and identifier prefixes.
 * The protected helpers parse macro text by scanning it character by character: splitting on a
 * connective outside quotes, splitting a call's parameters, recognizing quoted and "head: rest"
 * parameters, and padding values to a width and decimal format code. A failed parse is recorded
 * with setErrorMessage and read back through getErrorMessage.
 */
package cif.datautil.macro;

import cif.dataengine.DataPath;

import java.util.ArrayList;

public abstract class MacroBase {

    /**
     * macro string grammar: ${<identifier>} or ${<identifier>(par1, par2, ...)}
     */
    public static final String BEGIN_MARK = "${";
    public static final char END_MARK_CHAR = '}';
    public static final String END_MARK = "}";
    // escape char
    public static final char ESCAPE_CHAR = '/';

    // separator
    public static final String ID_SEPARATOR = "//";

    // element type
    public final static int TABLE = 0;

    public final static int TABLE_COL = 1;

    public final static int TABLE_UNIT = 2;

    public final static int TABLE_CELL = 3;

    public final static int PARA_TABLE = 4;

    public final static int DATE = 5;

    public final static int WELL_INFO = 6;

    public final static int GLOBAL_PROP = 7;
    public final static int DEPTH_UNIT = 8;


    /**
     * Indexed by the element type codes above, so the order of entries must follow their values 0
     * through 8.
     */
    public static final String[] elementTypeString = {"Table", "Table Column", "Table Unit", "Table Cell",
        "Parameter Table", "Date", "Well Info", "Global Property", "Depth Unit"};

    /**
     * macro identifier
     */
    public static final String MACRO_PREFIX_COM_TABLE = "_CTAB";
    public static final String MACRO_PREFIX_PARA_TABLE = "_PTAB";
    public static final String MACRO_PREFIX_DATE = "_DATE";
    public static final String MACRO_PREFIX_WELL_INFO = "_WINFO";
    public static final String MACRO_PREFIX_GLOBAL_PROP = "_GPROP";
    public static final String MACRO_PREFIX_DEPTH_UNIT = "_DEPUNIT";
    public static final String MACRO_PREFIX_TABLE_UNIT = "_TABUNIT";

    /**
     * Stays "error" until a subclass records the failing macro text with setErrorMessage.
     */
    protected String parseErrorMessage = "error";

    public String getErrorMessage() {
        return parseErrorMessage;
    }

    protected void setErrorMessage(String macro) {
        // For macro text X the message becomes "X  error.", with two spaces.
        parseErrorMessage = macro + "  error.";
    }

    /**
     * macro name
     *
     * @return macro name
     */
    public abstract String getMacroName();

    public abstract String getMacroIdentifier();

    /**
     * get the result
     *
     * @param macroStr macro string
     */
    public abstract String[] getResult(String macroStr, DataPath inputPath, Object inputObj);

    /**
     * number of supported parameter type
     *
     * @return array of supported parameter type
     */
    public abstract int[] supportParameterType();

    /**
     * example
     */
    public abstract String getMacroExample();

    /**
     * split the string by conj conj can be two chars, if first one is found, then
     * confirm the second one is next char, if not, return to the state that first
     * one is never found
     */
    protected String[] splitByConj(String macroStr, String conjStr, boolean isSeparateWord) {
        // Quoted text is never split: each '"' toggles quotationMarkIsFound, and characters inside
        // quotes go straight to the word. Example: ("a and b", "and", true) pads conj to " and "
        // and yields ["a", "b"]. The result always has at least one element, and an empty macroStr
        // gives [""]. conjStr must not be blank unless isSeparateWord is set, since conj.charAt(0)
        // is read for every character.
        ArrayList<String> resList = new ArrayList<String>();
        boolean quotationMarkIsFound = false;
        boolean remainChars = false;
        String conj = conjStr.trim();
        if (isSeparateWord) {
            conj = " " + conj + " ";
        }

        // Capacity equal to the input length is enough, because each input character lands in word
        // at most once.
        StrBuilder word = new StrBuilder(macroStr.length());
        StrBuilder tmpWord = new StrBuilder(macroStr.length());

        int conjLen = conj.length();
        int conjIdx = 0;
        for (int i = 0; i < macroStr.length(); i++) {
            char c = macroStr.charAt(i);
            char conjc = conj.charAt(conjIdx);
            if (c == conjc && !quotationMarkIsFound) {
                conjIdx++;
                // Matched characters wait in tmpWord so they can be put back if the rest of conj
                // does not follow.
                tmpWord.append(c);
                remainChars = true;
                if (conjIdx == conjLen) {
                    remainChars = false;
                    tmpWord.clear();
                    resList.add(word.toString());
                    word.clear();
                    conjIdx = 0;
                }
            } else {
                // On a mismatch the partial match is restored ahead of c, and c itself is not
                // retried as the start of a new match.
                conjIdx = 0;
                if (c == '"') {
                    quotationMarkIsFound = !quotationMarkIsFound;
                }

                if (remainChars) {
                    word.append(tmpWord);
                    tmpWord.clear();
                }

                word.append(c);
            }
        }

        // keep a partly matched conj at the end of the string
        if (remainChars) {
            word.append(tmpWord);
        }

        // The last word is always added, so a trailing conj yields a final empty string.
        resList.add(word.toString());

        return resList.toArray(new String[resList.size()]);
    }

    protected String[] parseSinglePara(String macroStr) {
        // Splits "name(p1, p2)" into the trimmed pieces ["name", "p1", "p2"]: each '(' and ','
        // ends a piece, ')' is dropped, and any non-space character after ')' makes the result
        // null. Brackets and quotes are not tracked, so a nested '(' or a quoted comma also
        // splits.
        ArrayList<String> resList = new ArrayList<String>();
        StrBuilder word = new StrBuilder(macroStr.length());
        boolean bracketEnd = false;
        for (int i = 0; i < macroStr.length(); i++) {
            char c = macroStr.charAt(i);
            if (bracketEnd && c != ' ') {
                return null;
            }

            if (c == '(' || c == ',') {
                resList.add(word.toString().trim());
                word.clear();
            } else if (c == ')') {
                bracketEnd = true;
            } else {
                word.append(c);
            }
        }

        resList.add(word.toString().trim());

        return resList.toArray(new String[resList.size()]);
    }

    /**
     * get the text between the first and the last quotation mark
     */
    protected String getValueFromStrPara(String macroStr) {
        // st ends just past the first '"' and end just before the last one, so "\"abc\"" gives
        // "abc". Fewer than two quotes, or quotes enclosing nothing, give null; "\"\"" leaves st 1
        // and end 0.
        int len = macroStr.length();
        int st = 0;
        int end = len - 1;
        char val[] = macroStr.toCharArray();

        while (st < len) {
            char c = val[st++];
            if (c < ' ') {
                continue;
            } else if (c == '"') {
                break;
            }
        }

        while (end > 0) {
            char c = val[end--];
            if (c < ' ') {
                continue;
            } else if (c == '"') {
                break;
            }
        }

        return end >= st ? macroStr.substring(st, end + 1) : null;
    }

    /**
     * if match the string parameter pattern
     */
    protected boolean isStrPara(String macroStr) {
        // True only when, ignoring spaces at both ends, the text starts with '"' and ends with a
        // second '"'. The middle is not checked, so "\"a\" \"b\"" passes, while empty text, spaces
        // only or a lone quote give false.
        int loc1 = -1;
        int loc2 = -1;
        for (int i = 0; i < macroStr.length(); i++) {
            char c = macroStr.charAt(i);
            if (c == ' ') {
                continue;
            } else if (c == '"') {
                loc1 = i;
                break;
            } else {
                return false;
            }
        }

        for (int i = macroStr.length() - 1; i > loc1; i--) {
            char c = macroStr.charAt(i);
            if (c == ' ') {
                continue;
            } else if (c == '"') {
                loc2 = i;
                break;
            } else {
                return false;
            }
        }

        if (loc2 > 0) {
            return true;
        }

        return false;
    }

    protected boolean isCombiPara(String macroStr) {
        // True when a ':' has at least one non-space character before it and no '(' ahead of it:
        // "unit: m" is true, while ": m", "f(a:b)" and text without ':' are false.
        int loc = -1;
        for (int i = 0; i < macroStr.length(); i++) {
            char c = macroStr.charAt(i);
            if (c == ' ') {
                continue;
            } else if (c == '(') {
                return false;
            } else if (c == ':') {
                if (loc >= 0) {
                    return true;
                } else {
                    return false;
                }
            }

            loc = i;
        }

        return false;
    }

    protected String[] parseCombiPara(String macroStr) {
        // Splits "head: a, f(b, c), \"d, e\"" into ["head", "a", "f(b, c)", "\"d, e\""]. Only the
        // first ':' separates the head, and later colons stay in the text. Commas split only
        // outside brackets and quotes, which are kept in the pieces. Brackets are not counted, so
        // the first ')' ends bracket mode even inside a nested pair.
        ArrayList<String> resList = new ArrayList<String>();
        StrBuilder word = new StrBuilder(macroStr.length());

        boolean bracketBegin = false;
        boolean quotationBegin = false;
        boolean ignoreColon = false;

        for (int i = 0; i < macroStr.length(); i++) {
            char c = macroStr.charAt(i);
            if (c == ':' && !ignoreColon) {
                resList.add(word.toString().trim());
                word.clear();

                ignoreColon = true;
                continue;
            } else if (c == '(') {
                bracketBegin = true;
            } else if (c == '"') {
                quotationBegin = !quotationBegin;
            } else if (c == ')') {
                bracketBegin = false;
            } else if (c == ',' && !bracketBegin && !quotationBegin) {
                resList.add(word.toString().trim());
                word.clear();

                continue;
            }

            word.append(c);
        }

        resList.add(word.toString().trim());

        return resList.toArray(new String[resList.size()]);
    }

    /**
     * str must contain '.'. Decimals are cut or zero-padded, never rounded: with 2 decimals
     * "3.14159" gives "3.14", with 3 decimals "3.1" gives "3.100", and with 0 decimals "3.1" gives
     * "3".
     */
    protected String formatDecimalFloat(String str, int decimalLen) {
        if (decimalLen == 0) {
            return str.substring(0, str.indexOf('.'));
        } else {
            int dLen = str.length() - str.indexOf('.') - 1;
            int sub = dLen - decimalLen;

            if (sub < 0) {
                char[] cs = new char[-sub];
                for (int i = 0; i < -sub; i++) {
                    cs[i] = '0';
                }

                return str + new String(cs);
            } else if (sub == 0) {
                return str;
            } else {
                return str.substring(0, str.length() - sub);
            }
        }
    }

    /**
     * Signs are allowed only before the first digit or '.', spaces are allowed anywhere, and at
     * most one '.' may appear. The result is true only if a '.' was seen, so "12" is false while
     * "-1.5" and "." are true.
     */
    protected boolean isDecimalFloat(String str) {
        boolean digitalBegin = false;
        boolean decimalFound = false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '-' || c == '+') {
                if (digitalBegin) {
                    return false;
                }
            } else if (c <= '9' && c >= '0') {
                digitalBegin = true;
            } else if (c == '.') {
                if (decimalFound) {
                    return false;
                }

                digitalBegin = true;
                decimalFound = true;
            } else if (c != ' ') {
                return false;
            }
        }

        return decimalFound;
    }

    /**
     * Currently, only left or right alignment is applied
     */
    protected String format(String formatCode, String str) {
        // formatCode is [+|-]W[.D]: '-' left-aligns, while '+' or no sign right-aligns. W is the
        // minimum width and D the decimal count, applied only when str is a decimal float. ("8.2",
        // "3.14159") gives "    3.14", and ("-6", "ab") gives "ab    ". Values longer than W are
        // not cut. formatCode must not be empty.
        final int LEFT = 0;
        final int RIGHT = 1;

        // -1 marks a code with no width, such as ".3", which sets decimals without padding.
        Integer totalLen = -1;
        Integer decimalLen = 0;
        int alignment = RIGHT;

        String fmtStr = formatCode;
        char c = fmtStr.charAt(0);
        if (c == '-' || c == '+') {
            fmtStr = formatCode.substring(1);
            alignment = c == '-' ? LEFT : RIGHT;
        }

        int loc = fmtStr.indexOf('.');
        if (loc < 0) {
            totalLen = parseInteger(fmtStr);
        } else if (loc == fmtStr.length() - 1) {
            totalLen = parseInteger(fmtStr.substring(0, fmtStr.length() - 1));
        } else if (loc == 0) {
            decimalLen = parseInteger(fmtStr.substring(1));
        } else {
            totalLen = parseInteger(fmtStr.substring(0, loc));
            decimalLen = parseInteger(fmtStr.substring(loc + 1));
        }

        // A width or decimal part that is not an integer, as in "+" alone or "a.2", makes the
        // result null.
        if (totalLen == null || decimalLen == null) {
            return null;
        }


        // A positive width must exceed the decimal count, so "3.5" is rejected while "8.2" and
        // ".3" pass.
        if (totalLen <= 0 || totalLen > decimalLen) {
            String srcStr = str;
            if (isDecimalFloat(str)) {
                srcStr = formatDecimalFloat(str.trim(), decimalLen);
            }

            int strLen = srcStr.length();
            if (strLen < totalLen) {
                int sub = totalLen - strLen;
                char[] cs = new char[sub];
                for (int i = 0; i < sub; i++) {
                    cs[i] = ' ';
                }

                return alignment == LEFT ? srcStr + new String(cs) : new String(cs) + srcStr;
            } else {
                return srcStr;
            }
        } else {
            // error format code
            return null;
        }
    }

    /**
     * Gives null instead of throwing for null, empty text, "-" alone, a '+' sign, any non-digit or
     * an out-of-range value. Digits are accumulated as a negative number because the negative
     * range reaches one further: "-2147483648" parses, while "2147483648" fails the limit check.
     */
    protected Integer parseInteger(String s) {
        if (s == null) {
            return null;
        }

        int result = 0;
        boolean negative = false;
        int i = 0, max = s.length();
        int limit;
        int multmin;
        int digit;

        if (max > 0) {
            if (s.charAt(0) == '-') {
                negative = true;
                limit = Integer.MIN_VALUE;
                i++;
            } else {
                limit = -Integer.MAX_VALUE;
            }
            multmin = limit / 10;
            if (i < max) {
                digit = Character.digit(s.charAt(i++), 10);
                if (digit < 0) {
                    return null;
                } else {
                    result = -digit;
                }
            }
            while (i < max) {
                // Accumulating negatively avoids surprises near MAX_VALUE
                digit = Character.digit(s.charAt(i++), 10);
                if (digit < 0) {
                    return null;
                }
                // multmin guards the multiply by ten and limit + digit guards the subtraction, so
                // no step wraps around.
                if (result < multmin) {
                    return null;
                }
                result *= 10;
                if (result < limit + digit) {
                    return null;
                }
                result -= digit;
            }
        } else {
            return null;
        }
        if (negative) {
            if (i > 1) {

                return result;
            } else { /* Only got "-" */

                return null;
            }
        } else {

            return -result;
        }
    }

    /**
     * Fixed-size buffer that never grows: appending past the constructor's size throws, so callers
     * size it to the text it must hold. clear only resets the length, keeping the array for reuse.
     */
    class StrBuilder {

        int currentLoc = 0;
        char[] contents = null;

        public StrBuilder(int maxSize) {
            contents = new char[maxSize];
        }

        public void append(char c) {
            contents[currentLoc++] = c;
        }

        public void append(String str) {
            int len = str.length();
            str.getChars(0, len, contents, currentLoc);

            currentLoc += len;
        }

        public void append(StrBuilder sb) {
            System.arraycopy(sb.contents, 0, contents, currentLoc, sb.currentLoc);

            currentLoc += sb.currentLoc;
        }

        public void clear() {
            currentLoc = 0;
        }

        public String toString() {
            return new String(contents, 0, currentLoc);
        }
    }
}

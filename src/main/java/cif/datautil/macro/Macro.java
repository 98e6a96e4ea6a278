/*
 * Expands text that contains "${...}" macro segments into one or more result strings. parseText
 * splits the text into a flat array of pairs, each a segment followed by a kind marker. getResult
 * finds every MacroBase registered in the default Lookup, gives each macro segment to the first
 * one whose identifier plus "//" prefixes it, and then builds as many strings as the longest value
 * list returned. writeBackWhenNeed saves a value into global properties when the text is a single
 * "_GPROP" macro. isMacro only checks whether the text has an opener followed later by a closing
 * brace.
 */
package cif.datautil.macro;

import cif.dataengine.DataPath;
import cif.dataengine.globalproperties.GlobalProperties;

import java.util.ArrayList;
import java.util.Collection;

import org.openide.util.Lookup;

public class Macro {

    /**
     * Kind markers that parseText puts after each segment: every even index holds a segment and
     * the odd index after it holds its kind.
     */
    private static final String STRING = "s";
    private static final String MACRO = "p";    
    
    /**
     * 若有必要，回写macro值，目前只支持全局参数
     */
    public static void writeBackWhenNeed(String macroText, String value, DataPath dataPath) {
        // Only text that parses to exactly one macro segment is written back; whitespace-only text
        // around the macro is dropped by parseText, so it does not count.
        String[] strs = parseText(macroText);
        if (strs.length != 2 || !strs[1].equals(MACRO)) {
            return;
        }

        //构造一个子类，用来分析参数。
        MacroBase macroBase = new MacroBase() {
            @Override
            public String getMacroName() {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public String[] getResult(String scriptText, DataPath dataPath, Object obj) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public int[] supportParameterType() {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public String getMacroExample() {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public String getMacroIdentifier() {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        };
        // Everything up to and including the first "//" is removed before the parameter is parsed;
        // the code then uses element 0 as the macro name and element 1 as the property name.
        String[] strTmps = macroBase.parseSinglePara(strs[0].substring(strs[0].indexOf("//") + "//".length()));
        if (strTmps != null && strTmps[0].equals("_GPROP")) {
            //开始回写数据
            GlobalProperties gp = GlobalProperties.getInstance();
            // Sets the shared instance's well path before the property is set and saved, so the
            // value goes to this DataPath's well.
            gp.setWellDataPath(dataPath);
            gp.setStringProperty(strTmps[1], value);
            gp.save();
        }

    }

    /**
     * 获取表达式宏的结果
     */
    @Deprecated
    public static String[] getResult(String macroText, DataPath dataPath) {
        return getResult(macroText, dataPath, null);
    }

    public static String[] getResult(String macroText, DataPath dataPath, Object args) {
        // All MacroBase implementations registered in the default Lookup; their iteration order
        // decides which one matches first.
        Collection<? extends MacroBase> allInstances = Lookup.getDefault().lookupResult(MacroBase.class).allInstances();

        ArrayList<String[]> macroResults = new ArrayList<String[]>();

        String[] parseResult = parseText(macroText);
        // Starts at 1, so at least one string is returned even when no macro produces any values.
        int finalResultNumber = 1;

        //首先遍历所有文本，并将结果存入macroResults中，数量即最小需要生成的字符串数。
        for (int i = 0; i < parseResult.length; i = i + 2) {
            // Adds exactly one entry per macro segment, in order, and null when no implementation
            // matches, when dataPath is null or when getResult returns null; the building loop
            // relies on this to keep k aligned.
            if (parseResult[i + 1].equals(MACRO)) {
                boolean found = false;
                for (MacroBase macroBase : allInstances) {
                    String IDStr = macroBase.getMacroIdentifier() + "//";
                    // A segment belongs to a macro when it starts with that macro's identifier
                    // followed by "//"; the rest of the segment is passed to that macro's
                    // getResult.
                    if (!parseResult[i].startsWith(IDStr)) {
                        continue;
                    }
                    String[] tmps = null;
                    if (dataPath != null) {
                        tmps = macroBase.getResult(parseResult[i].substring(IDStr.length()), dataPath, args);
                    }
                    if (tmps != null) {
                        macroResults.add(tmps);
                        finalResultNumber = finalResultNumber > tmps.length ? finalResultNumber : tmps.length;
                    } else {
                        macroResults.add(null);
                    }
                    found = true;
                    break;
                }

                if (!found) {
                    macroResults.add(null);
                }
            }
        }



        //构造最终返回的结果。
        String[] finalResult = new String[finalResultNumber];
        // Example: for "A", a macro giving {"1","2"}, "B", and a macro giving {"9"}, two strings
        // are built, "A1B9" and "A2BNULL".
        for (int i = 0; i < finalResultNumber; i++) {
            StringBuilder sb = new StringBuilder();
            int k = 0;
            for (int j = 0; j < parseResult.length; j = j + 2) {
                if (parseResult[j + 1].equals(STRING)) {
                    sb.append(parseResult[j]);
                } else {
                    String[] restmp = macroResults.get(k);
                    // A null entry adds nothing to any string, while a shorter list is padded with
                    // the literal "NULL".
                    if (restmp != null) {
                        if (i < restmp.length) {
                            sb.append(restmp[i]);
                        } else {
                            sb.append("NULL");
                        }
                    }
                    k++;
                }
            }
            finalResult[i] = sb.toString();
        }

        return finalResult;
    }

    /**
     * 判断输入的字符串是否是macro风格的文本。
     */
    public static boolean isMacro(String macroStr) {
        boolean result = false;

        boolean headingPartIsFound = false;
        int beginMarkLen = "${".length();

        int idx = 0;
        int loc = -1;
        for (int i = 0; i < macroStr.length(); i++) {
            char c = macroStr.charAt(i);
            // idx is post-incremented, so each character is compared with the opener character at
            // the old idx before idx advances.
            if (c == "${".charAt(idx++)) {
                if (idx == beginMarkLen) {
                    idx = 0;
                    headingPartIsFound = true;
                }
            } else {
                //当字符与"${"不匹配，清零；"$"则重新开始匹配。
                idx = c == '$' ? 1 : 0;
                if (c == '/') {
                    loc = i;
                } else if (c == '}' && i - loc == 1) {
                    loc = -1;
                } else if (c == '}' && headingPartIsFound) {
                    //一旦找到macro的标志，立刻返回结果。
                    result = true;
                    break;
                }
            }
        }

        return result;


    }

    private static String[] parseText(String text) {

        ArrayList<String> resList = new ArrayList<String>();

        // True between an opener and its closing brace; while it is set, "$" and "{" are ordinary
        // characters.
        boolean beginPartIsFound = false;
        // Set while tmpWord holds buffered characters that have not yet been moved into word.
        boolean remainChars = false;
        StringBuilder word = new StringBuilder();
        StringBuilder tmpWord = new StringBuilder();

        int beginMarkLen = "${".length();

        int idx = 0;
        int loc = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == "${".charAt(idx++) && !beginPartIsFound) {
                tmpWord.append(c);
                remainChars = true;
                if (idx == beginMarkLen) {
                    remainChars = false;
                    // tmpWord can hold buffered "/" characters before the opener, so only its last
                    // two characters are dropped; the rest becomes plain text.
                    word.append(tmpWord, 0, tmpWord.length() - beginMarkLen);
                    tmpWord.delete(0, tmpWord.length());
                    String stmp = word.toString();
                    // Text before an opener is kept untrimmed, but it is dropped when it is only
                    // whitespace.
                    if (!stmp.trim().isEmpty()) {
                        resList.add(stmp);
                        resList.add(STRING);
                    }
                    word.delete(0, word.length());
                    idx = 0;
                    beginPartIsFound = true;
                }
            } else {
                idx = 0;
                // For "$${", the first "$" is moved into the text and the second one starts the
                // opener.
                if (c == '$' && !beginPartIsFound) {
                    if (remainChars) {
                        word.append(tmpWord);
                        tmpWord.delete(0, tmpWord.length());
                    }
                    tmpWord.append(c);
                    remainChars = true;
                    idx = 1;
                    continue;
                }
                // A "/" is buffered and its position recorded, so a "}" right after it is kept as
                // text instead of closing the macro.
                if (c == '/') {
                    tmpWord.append(c);
                    remainChars = true;
                    loc = i;
                    continue;
                } else if (c == '}' && i - loc == 1) {
                    loc = -1;
                } else if (c == '}' && beginPartIsFound) {
                    // Example: "Depth: ${X//a} m" parses to ["Depth: ", "s", "X//a", "p", " m",
                    // "s"]. The macro body is trimmed, so "${}" yields an empty macro segment.
                    resList.add(word.toString().trim());
                    resList.add(MACRO);
                    word.delete(0, word.length());
                    beginPartIsFound = false;
                    continue;
                }

                if (remainChars) {
                    word.append(tmpWord);
                    tmpWord.delete(0, tmpWord.length());
                    remainChars = false;
                }

                word.append(c);
            }
        }

        if (remainChars) {
            word.append(tmpWord);
        }
        // An unclosed macro ends up as plain text without its opener: "x${abc" gives ["x", "s",
        // "abc", "s"].
        if (!word.toString().trim().isEmpty()) {
            resList.add(word.toString());
            resList.add(STRING);
        }

        return resList.toArray(new String[resList.size()]);
    }
}

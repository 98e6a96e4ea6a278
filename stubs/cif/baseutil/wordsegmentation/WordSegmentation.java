/* Stand-in for the platform's class cif.baseutil.wordsegmentation.WordSegmentation, written from its callers in src/main/java. */
package cif.baseutil.wordsegmentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dictionary matching of the words of a text written without spaces, such as a rock description
 * that runs colour, oil show and lithology words together. Each dictionary has an id and maps words (aliases) to the names reported for
 * them; a name also matches itself. parseWords finds, in the order given by a sequence of
 * dictionary ids, at most one word per dictionary, the words following each other in the text
 * (text between them is skipped), so that the matched words cover as much of the text as
 * possible. Between splits covering the same amount, a word is taken from a dictionary earlier in
 * the sequence rather than skipped, and of its words the one starting first, then the longest.
 */
public class WordSegmentation {

    private final Map<Integer, Map<String, String>> dictionaries = new HashMap<>();

    /**
     * Adds words to dictionary dictId. keys[i] is reported as values[i]; when aliasSeparator is
     * not empty a key may hold several aliases separated by it.
     */
    public void loadDict(int dictId, String aliasSeparator, String[] keys, String[] values) {
        Map<String, String> dict = dictionaries.computeIfAbsent(dictId, k -> new HashMap<>());
        for (int i = 0; i < values.length; i++) {
            String value = values[i];
            if (value == null || value.trim().isEmpty()) {
                continue;
            }
            dict.putIfAbsent(value.trim(), value);
            String key = i < keys.length ? keys[i] : null;
            if (key == null) {
                continue;
            }
            String[] aliases = aliasSeparator == null || aliasSeparator.isEmpty()
                    ? new String[]{key} : key.split(java.util.regex.Pattern.quote(aliasSeparator));
            for (String alias : aliases) {
                if (!alias.trim().isEmpty()) {
                    dict.put(alias.trim(), value);
                }
            }
        }
    }

    /**
     * Returns one entry per element of sequence: the name of the word matched from that
     * dictionary, or null when none was matched.
     */
    public String[] parseWords(String text, int[] sequence) {
        String[] words = new String[sequence.length];
        if (text == null || text.isEmpty()) {
            return words;
        }
        int n = text.length();
        int m = sequence.length;
        // matches[k]: every occurrence {start, end} in the text of a word of dictionary sequence[k]
        List<List<int[]>> matches = new ArrayList<>();
        for (int k = 0; k < m; k++) {
            List<int[]> list = new ArrayList<>();
            Map<String, String> dict = dictionaries.get(sequence[k]);
            if (dict != null) {
                for (String word : dict.keySet()) {
                    for (int at = text.indexOf(word); at >= 0; at = text.indexOf(word, at + 1)) {
                        list.add(new int[]{at, at + word.length()});
                    }
                }
            }
            matches.add(list);
        }
        // best[k][p]: most characters covered by dictionaries k.. matching from position p on;
        // choice[k][p]: the word taken from dictionary k there, null when it is skipped
        int[][] best = new int[m + 1][n + 1];
        int[][][] choice = new int[m][n + 1][];
        for (int k = m - 1; k >= 0; k--) {
            for (int p = n; p >= 0; p--) {
                int taken = -1;
                int[] takenMatch = null;
                for (int[] match : matches.get(k)) {
                    if (match[0] < p) {
                        continue;
                    }
                    int covered = match[1] - match[0] + best[k + 1][match[1]];
                    if (covered > taken || (covered == taken && (match[0] < takenMatch[0]
                            || (match[0] == takenMatch[0] && match[1] > takenMatch[1])))) {
                        taken = covered;
                        takenMatch = match;
                    }
                }
                if (takenMatch != null && taken >= best[k + 1][p]) {
                    best[k][p] = taken;
                    choice[k][p] = takenMatch;
                } else {
                    best[k][p] = best[k + 1][p];
                }
            }
        }
        int p = 0;
        for (int k = 0; k < m; k++) {
            int[] c = choice[k][p];
            if (c != null) {
                words[k] = dictionaries.get(sequence[k]).get(text.substring(c[0], c[1]));
                p = c[1];
            }
        }
        return words;
    }
}

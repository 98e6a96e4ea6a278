/* Stand-in for the platform's class cif.resource.vectorlib.MetaManager, written from its callers in src/main/java. */
package cif.resource.vectorlib;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The vector symbol library's catalogue: for each symbol category (such as "result", the
 * interpretation results of a layer) the display names of its symbols. The stand-in reads them
 * from MetaManager.properties beside this class: one line per category, names separated by '|'.
 */
public final class MetaManager {

    private static MetaManager instance;
    private final Properties categories = new Properties();

    private MetaManager() {
        try (InputStream in = MetaManager.class.getResourceAsStream("MetaManager.properties")) {
            if (in != null) {
                categories.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException ex) {
            // an unreadable catalogue is an empty one
        }
    }

    /** The single catalogue. */
    public static synchronized MetaManager getDefault() {
        if (instance == null) {
            instance = new MetaManager();
        }
        return instance;
    }

    /** Display names of the symbols of a category; empty for an unknown category. */
    public String[] getDisplayNames(String category) {
        String names = categories.getProperty(category, "").trim();
        return names.isEmpty() ? new String[0] : names.split("\\s*\\|\\s*");
    }
}

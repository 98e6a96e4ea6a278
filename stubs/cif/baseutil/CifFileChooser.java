/* Stand-in for the platform's class cif.baseutil.CifFileChooser, written from its callers in src/main/java. */
package cif.baseutil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JFileChooser;

/**
 * The platform's file chooser. It is created for an owner (a dialog or an action, not
 * necessarily a component) and opens in the folder where the last chooser of the same owner class
 * was approved, for as long as the application runs.
 */
public class CifFileChooser extends JFileChooser {

    private static final Map<String, File> LAST_FOLDERS = new ConcurrentHashMap<>();
    private final String ownerKey;

    public CifFileChooser(Object owner) {
        ownerKey = owner == null ? "" : owner.getClass().getName();
        File folder = LAST_FOLDERS.get(ownerKey);
        if (folder != null && folder.isDirectory()) {
            setCurrentDirectory(folder);
        }
    }

    @Override
    public void approveSelection() {
        File folder = getCurrentDirectory();
        if (folder != null) {
            LAST_FOLDERS.put(ownerKey, folder);
        }
        super.approveSelection();
    }
}

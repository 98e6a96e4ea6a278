/* Stand-in for the platform's class cif.base.Global, written from its callers in src/main/java. */
package cif.base;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.util.Collection;
import javax.swing.JOptionPane;
import org.openide.util.Lookup;

/**
 * Platform-wide constants and helpers: type names, element sizes, resource folders and the
 * registered card kinds.
 *
 * The folders come from system properties, so tests and the start can point them anywhere:
 * cif.user.home (default ${user.home}/.cif), cif.user.resource (default <cif.user.home>/resource)
 * and cif.installation.resource (default ${user.home}/.cif/installation/resource).
 */
public final class Global {

    /** Appended to the shown name of the main project. */
    public static final String MAIN_PROJECT_DESCRIPTION = " (main project)";

    /** Asks a chooser dialog to work in open mode. */
    public static final int OPEN_OPTION = 0;

    /** Names of the data types 1 to 16, at index code - 1. */
    private static final String[] DATA_TYPE_NAMES = {
        "Byte", "Short", "Int", "Long", "Float", "Double", "String", "Array", "Enum", "Date",
        "Depth", "Image", "Colour", "Result", "Material Resource", "Colour Resource"};

    /** Names of the logging types 1 to 8, at index code - 1. */
    private static final String[] LOGGING_TYPE_NAMES = {
        "1D Curve", "2D Curve", "3D Curve", "Document", "Common Table", "Parameter Table",
        "Discrete Table", "Depth Index Table"};

    private Global() {
    }

    /** The frame that holds the component, or the shared Swing root frame when there is none. */
    public static Frame getFrameForComponent(Component component) {
        return JOptionPane.getFrameForComponent(component);
    }

    /** Name of a data type code 1 to 16. */
    public static String GetDataTypeString(byte dataType) {
        return DATA_TYPE_NAMES[dataType - 1];
    }

    /** Data type code of a name given by GetDataTypeString, ignoring case; 0 when unknown. */
    public static byte GetDataTypeFromString(String name) {
        for (int i = 0; i < DATA_TYPE_NAMES.length; i++) {
            if (DATA_TYPE_NAMES[i].equalsIgnoreCase(name)) {
                return (byte) (i + 1);
            }
        }
        return 0;
    }

    /** Name of a logging type code 1 to 8. */
    public static String GetLoggingTypeString(byte loggingType) {
        return LOGGING_TYPE_NAMES[loggingType - 1];
    }

    /** Bytes per value of a numeric data type: byte 1, short 2, int 4, long 8, float 4, double 8. */
    public static int sizeof(int dataType) {
        switch (dataType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
            case 5:
                return 4;
            case 4:
            case 6:
                return 8;
            default:
                throw new IllegalArgumentException("No fixed size for data type " + dataType);
        }
    }

    /** The platform's per-user folder, created when missing. */
    public static String getUserHomePath() {
        return folder(System.getProperty("cif.user.home",
                System.getProperty("user.home") + File.separator + ".cif"));
    }

    /** The user's copy of a resource file: <user resource folder>/<subDir>/<fileName>; the sub-folder is created. */
    public static String getUserResourcePath(String subDir, String fileName) {
        String root = System.getProperty("cif.user.resource", getUserHomePath() + File.separator + "resource");
        return folder(root + File.separator + subDir) + File.separator + fileName;
    }

    /** The installation's resource sub-folder <installation resource folder>/<subDir>, created when missing. */
    public static String getInstallationResourcePath(String subDir) {
        String root = System.getProperty("cif.installation.resource", System.getProperty("user.home")
                + File.separator + ".cif" + File.separator + "installation" + File.separator + "resource");
        return folder(root + File.separator + subDir);
    }

    /** The installation's resource file <installation resource folder>/<subDir>/<fileName>. */
    public static String getInstallationResourcePath(String subDir, String fileName) {
        return getInstallationResourcePath(subDir) + File.separator + fileName;
    }

    /** Every card kind registered in the default Lookup. */
    public static Collection<? extends CardAssistance> getCardAssistances() {
        return Lookup.getDefault().lookupAll(CardAssistance.class);
    }

    private static String folder(String path) {
        File dir = new File(path);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}

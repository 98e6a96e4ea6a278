/* Stand-in for the platform's class cif.baseutil.PathUtil, written from its callers in src/main/java. */
package cif.baseutil;

/** Splits file paths into name, base name and extension. Both '/' and '\' separate folders. */
public final class PathUtil {

    private PathUtil() {
    }

    /** The last part of the path: "a/b/c.txt" gives "c.txt". */
    public static String getName(String path) {
        return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
    }

    /** The name without its extension: "a/b/c.txt" gives "c", "c" gives "c". */
    public static String getBaseName(String path) {
        String name = getName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** The extension without the dot: "a/b/c.txt" gives "txt", "c" gives "". */
    public static String getExtension(String path) {
        String name = getName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}

/* Stand-in for the platform's class cif.baseutil.FileUtil, written from its callers in src/main/java. */
package cif.baseutil;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** File helpers. */
public final class FileUtil {

    private static final String ILLEGAL_CHARACTERS = "\\/:*?\"<>|";

    private FileUtil() {
    }

    /**
     * True when the name can serve as a file or folder name on any common system: not blank, not
     * "." or "..", no control character, none of \ / : * ? " < > |, and no trailing dot or space.
     */
    public static boolean isValidFileName(String name) {
        if (name.trim().isEmpty() || name.equals(".") || name.equals("..")
                || name.endsWith(".") || name.endsWith(" ")) {
            return false;
        }
        for (char c : name.toCharArray()) {
            if (c < 32 || ILLEGAL_CHARACTERS.indexOf(c) >= 0) {
                return false;
            }
        }
        return true;
    }

    /** Copies a file, replacing the target. */
    public static void copyFile(String sourcePath, String targetPath) {
        try {
            Files.copy(Paths.get(sourcePath), Paths.get(targetPath), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}

/* Stand-in for the platform's class cif.dataengine.io.LogDocument, written from its callers in src/main/java. */
package cif.dataengine.io;

/**
 * A document logging: a file's name and bytes, kept in the category file.
 */
public class LogDocument extends Logging {

    private static final long serialVersionUID = 1L;

    final String fileName;
    final byte[] content;

    LogDocument(String name, String fileName, byte[] content) {
        super(name, (byte) 4);
        this.fileName = fileName;
        this.content = content;
    }
}

/* Stand-in for the platform's class cif.dataengine.io.Logging, written from its callers in src/main/java. */
package cif.dataengine.io;

import java.io.Serializable;

/**
 * A logging of a category: a curve, a table or a document. It is kept in its category's file.
 */
public class Logging implements Serializable {

    private static final long serialVersionUID = 1L;

    String name;
    final byte loggingType;
    transient LogCategory category;

    Logging(String name, byte loggingType) {
        this.name = name;
        this.loggingType = loggingType;
    }

    /** The logging name, unique within its category. */
    public String getName() {
        return name;
    }

    /** The name, as lists and combo boxes show a logging. */
    @Override
    public String toString() {
        return name;
    }

    /**
     * 1 curve 1D, 2 curve 2D, 3 curve 3D, 4 document, 5 common table, 6 parameter table, 7
     * discrete table, 8 depth-index table.
     */
    public byte getLoggingType() {
        return loggingType;
    }

    /** The category holding this logging. */
    public LogCategory getCategory() {
        return category;
    }
}

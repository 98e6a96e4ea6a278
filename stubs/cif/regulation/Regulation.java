/* Stand-in for the platform's class cif.regulation.Regulation, written from its callers in src/main/java. */
package cif.regulation;

/** Entry point to the platform's default naming rules. */
public final class Regulation {

    private static final NameRegulation NAME_DEFAULT = new NameRegulation();
    private static final TableRegulation TABLE_DEFAULT = new TableRegulation();

    private Regulation() {
    }

    /** The rules for logging names (curves, tables, image sets). */
    public static NameRegulation getNameDefault() {
        return NAME_DEFAULT;
    }

    /** The rules for table types and field names. */
    public static TableRegulation getTableDefault() {
        return TABLE_DEFAULT;
    }
}

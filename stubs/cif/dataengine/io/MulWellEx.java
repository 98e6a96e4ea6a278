/* Stand-in for the platform's multi-well helper returned by cif.dataengine.io.LogWell.getMulWellEx(), written from its callers in src/main/java. */
package cif.dataengine.io;

/**
 * Multi-well view of one well: picks the category that multi-well imports and exports work on.
 */
public class MulWellEx {

    private final LogWell well;

    MulWellEx(LogWell well) {
        this.well = well;
    }

    /**
     * The category named like the well, as multi-well imports create it, else the first category;
     * null when the well has none.
     */
    public LogCategory getDefaultCategory() {
        LogCategory category = well.getLogCategory(well.getWellName());
        if (category == null && well.getCategoryCount() > 0) {
            category = well.getLogCategory(0);
        }
        return category;
    }
}

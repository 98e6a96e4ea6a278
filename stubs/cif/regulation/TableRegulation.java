/* Stand-in for the platform's class cif.regulation.TableRegulation, written from its callers in src/main/java. */
package cif.regulation;

import cif.baseutil.PathUtil;

/**
 * Naming rules for tables. The stand-in keeps no table of display names: a table type is the base
 * name of its template, and field names show as they are stored.
 */
public class TableRegulation {

    /** The table type of a template, e.g. "LAYER" for "LAYER.xml"; used as the default table name. */
    public String getTableTypeString(String templateName) {
        return PathUtil.getBaseName(templateName);
    }

    /** The name to show for a field of a table type; here the stored name itself. */
    public String getFieldName(String tableType, String fieldName) {
        return fieldName;
    }
}

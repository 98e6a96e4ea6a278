/*
 * Holds one export format's settings: which header lines to write, the column separator, decimal
 * count, depth unit and an optional list of fields. toString gives just the name, for lists and
 * combo boxes, while toContentString builds a multi-line summary for display. duplicate returns a
 * copy whose field list can be changed without touching the source.
 */
package cif.datautil.export;

import java.util.ArrayList;
import java.util.ResourceBundle;

class Format {

    String name;
    String definedFor = "all";
    boolean isPredefined = false;
    boolean isWellNameExported = true;
    boolean isNameLineExported = true;
    boolean isUnitLineExported = true;
    /**
     * Defaults to the second entry of FormatSet.TEXT_SEPARATOR.
     */
    String textSeparator = FormatSet.TEXT_SEPARATOR[1];
    int decimals = 4;
    /**
     * No default: stays null until assigned, and toContentString then prints the text null for it.
     */
    String depthUnit;
    /**
     * An empty list means all fields, as toContentString reports.
     */
    ArrayList<String> exportedFields = new ArrayList<>();

    /**
     * Used only by duplicate, which sets the name itself.
     */
    private Format() {

    }

    public Format(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public String toContentString() {
        StringBuilder sb = new StringBuilder();

        if (isWellNameExported) {
            sb.append(ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("Format.toContentString.exportwellname")).append("\n");
        }
        if (isNameLineExported) {
            sb.append(ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("Format.toContentString.exportnames")).append("\n");
        }
        if (isUnitLineExported) {
            sb.append(ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("Format.toContentString.exportunit")).append("\n");
        }

        // The separator, decimals and depth unit lines are always written; only the three flags
        // above drop lines.
        sb.append(ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("Format.toContentString.textsplit")).append(textSeparator).append("\n");
        sb.append(ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("Format.toContentString.decimal")).append(Integer.toString(decimals)).append("\n");
        sb.append(ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("Format.toContentString.depthunit")).append(depthUnit).append("\n");

        // Fields are joined with a comma and space and no trailing separator: [DEPTH, GR] gives
        // DEPTH, GR. The final line carries no newline.
        int count = exportedFields.size();
        if (count > 0) {
            sb.append(ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("Format.toContentString.exporttextfield"));
            for (int i = 0; i < count; i++) {
                String field = exportedFields.get(i);
                if (i == count - 1) {
                    sb.append(field);
                } else {
                    sb.append(field).append(", ");
                }
            }
        } else {
            sb.append(ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("Format.toContentString.exportallfields"));
        }

        return sb.toString();
    }

    public Format duplicate() {
        Format newFormat = new Format();
        newFormat.name = this.name;
        newFormat.isPredefined = this.isPredefined;
        newFormat.definedFor = this.definedFor;
        newFormat.isWellNameExported = this.isWellNameExported;
        newFormat.isNameLineExported = this.isNameLineExported;
        newFormat.isUnitLineExported = this.isUnitLineExported;
        newFormat.textSeparator = this.textSeparator;
        newFormat.decimals = this.decimals;
        newFormat.depthUnit = this.depthUnit;
        // The list is rebuilt element by element so the copy owns its own ArrayList; the String
        // values are shared, and strings cannot change.
        for (String field : exportedFields) {
            newFormat.exportedFields.add(field);
        }

        return newFormat;
    }
}

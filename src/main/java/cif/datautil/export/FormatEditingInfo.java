/*
 * Carries an export type, a work mode, a definedFor text and a TableFields together; set
 * overwrites all four at once.
 */
package cif.datautil.export;

import cif.dataengine.io.TableFields;

class FormatEditingInfo {

    int exportType;
    int workMode;
    String definedFor;
    TableFields tableFields;

    public void set(int exportType, int workMode, String definedFor, TableFields tableFields) {
        this.exportType = exportType;
        this.workMode = workMode;
        this.definedFor = definedFor;
        this.tableFields = tableFields;
    }
}

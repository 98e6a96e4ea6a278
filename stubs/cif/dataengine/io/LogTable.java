/* Stand-in for the platform's class cif.dataengine.io.LogTable, written from its callers in src/main/java. */
package cif.dataengine.io;

/**
 * A table logging: a common (5), parameter (6), discrete (7, first field the depth) or
 * depth-index (8) table, with its fields, rows and the name of its template file.
 */
public class LogTable extends Logging {

    private static final long serialVersionUID = 1L;

    final String tableTemplateFileName;
    TableRecords records;

    LogTable(String name, String tableTemplateFileName, byte loggingType, TableRecords records) {
        super(name, loggingType);
        this.tableTemplateFileName = tableTemplateFileName == null ? "" : tableTemplateFileName;
        this.records = new TableRecords();
        this.records.copyFrom(records);
    }

    /** Name of the template file the table was made from. */
    public String getTableTemplateFileName() {
        return tableTemplateFileName;
    }

    /** Number of rows. */
    public int getRowCount() {
        return records.getRecordsNum();
    }

    /** Copies the table's fields, and its template name, into fields. */
    public void readTableFields(TableFields fields) {
        fields.copyFrom(records.getTableFields());
        fields.setTemplateName(tableTemplateFileName);
    }

    /** Puts a copy of the table's fields, with its template name, and rows into target. */
    public void readTableRecords(TableRecords target) {
        target.copyFrom(records);
        target.getTableFields().setTemplateName(tableTemplateFileName);
    }

    /** Like readTableRecords(TableRecords), keeping only count rows from startRow on. */
    public void readTableRecords(int startRow, int count, TableRecords target) {
        readTableRecords(target);
        target.keepRows(startRow, count);
    }

    /** Replaces the table's fields and rows by a copy of source and saves the category. */
    public void writeTableRecords(TableRecords source) {
        records.copyFrom(source);
        category.markChanged();
        category.save();
    }
}

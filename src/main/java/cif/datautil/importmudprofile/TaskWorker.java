package cif.datautil.importmudprofile;

import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.io.CategoryProperties;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.LogWell;
import cif.dataengine.io.LogWorkSpace;
import cif.dataengine.io.TableFields;
import cif.dataengine.io.TableRecords;
import cif.datautil.importtable.TextImportDialog;

import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Writes the parsed mud profile as a common table of the MUD_LOGGING template, into one category
 * or, row by row, into the wells that the rows name. Depths (the depth fields) are converted from
 * the unit of the text to the category's.
 */
class TaskWorker {

    private String tableName;
    private String depthUnit;
    private int importedWellCount = 0;
    private final StringBuilder failures = new StringBuilder();

    void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /** The depth unit of the text: "meter" or "feet". */
    void setDepthUnit(String depthUnit) {
        this.depthUnit = depthUnit;
    }

    boolean isWellExist(LogWorkSpace logWorkSpace, String wellName) {
        return wellName != null && !wellName.isEmpty() && logWorkSpace.getLogWell(wellName) != null;
    }

    /** Writes all records into the category, replacing a common table of that name. */
    void writeTable(LogCategory logCategory, TableFields tableFields, TableRecords tableRecords) {
        String categoryUnit = logCategory.getCategoryDepthUnit();
        double factor = TextImportDialog.depthFactor(depthUnit, categoryUnit);
        TableFields fields = new TableFields();
        fields.init(tableFields.getFieldNum());
        for (int f = 0; f < tableFields.getFieldNum(); f++) {
            fields.setName(f, tableFields.getName(f));
            fields.setDisplayName(f, tableFields.getDisplayName(f));
            fields.setDataType(f, tableFields.getDataType(f));
            fields.setDataNum(f, tableFields.getDataNum(f));
            fields.setEnumString(f, tableFields.getEnumString(f));
            fields.setUnit(f, tableFields.getDataType(f) == 11 ? categoryUnit : tableFields.getUnit(f));
        }
        fields.setTemplateName(tableFields.getTemplateName());
        TableRecords records = new TableRecords(tableRecords.getRecordsNum(), fields);
        for (int r = 0; r < tableRecords.getRecordsNum(); r++) {
            for (int f = 0; f < fields.getFieldNum(); f++) {
                Object value = tableRecords.getRecordObjectData(r, f);
                if (fields.getDataType(f) == 11 && value != null && tableRecords.getRecordDoubleData(r, f) != -99999) {
                    value = tableRecords.getRecordDoubleData(r, f) * factor;
                }
                records.setRecordObjectData(r, f, value);
            }
        }
        if (logCategory.getLogCommonTable(tableName) != null) {
            logCategory.deleteLogging(tableName);
        }
        LogTable table = logCategory.createTable(tableName, tableFields.getTemplateName(), (byte) 5, records);
        if (table == null) {
            failures.append('\n').append(MessageFormat.format(bundle().getString("TaskWorker.failed"),
                    tableName, logCategory.getCategoryName(), logCategory.getLastErrorMsg()));
            return;
        }
        Communication.getInstance().dispatchEvent(new DataCommunicationEvent(this, new DataPath[]{new DataPath(table)}, 10));
    }

    /**
     * Writes the records of each well named in wellNames (a null name skips the row) into that
     * well's default category; a well not in the workspace, or without categories, gets a category
     * of its name.
     */
    void writeTable(LogWorkSpace logWorkSpace, String[] wellNames, TableFields tableFields, TableRecords tableRecords) {
        Map<String, TableRecords> byWell = new LinkedHashMap<>();
        for (int r = 0; r < wellNames.length; r++) {
            if (wellNames[r] == null || wellNames[r].trim().isEmpty()) {
                continue;
            }
            TableRecords records = byWell.computeIfAbsent(wellNames[r].trim(), k -> new TableRecords(tableFields));
            int row = records.addNullRecord();
            for (int f = 0; f < tableFields.getFieldNum(); f++) {
                records.setRecordObjectData(row, f, tableRecords.getRecordObjectData(r, f));
            }
        }
        for (Map.Entry<String, TableRecords> entry : byWell.entrySet()) {
            LogWell logWell = logWorkSpace.getLogWell(entry.getKey());
            LogCategory logCategory;
            if (logWell == null) {
                logWell = logWorkSpace.createWell(entry.getKey());
                CategoryProperties properties = new CategoryProperties();
                properties.setCategoryName(entry.getKey());
                logCategory = logWell.createCategory(properties);
                Communication.getInstance().dispatchEvent(new DataCommunicationEvent(this, new DataPath[]{new DataPath(logWell)}, 5));
            } else {
                logCategory = logWell.getMulWellEx().getDefaultCategory();
                if (logCategory == null) { // a well without categories gets one of its name, as a new well does
                    CategoryProperties properties = new CategoryProperties();
                    properties.setCategoryName(entry.getKey());
                    logCategory = logWell.createCategory(properties);
                    Communication.getInstance().dispatchEvent(new DataCommunicationEvent(this, new DataPath[]{new DataPath(logCategory)}, 7));
                }
            }
            if (logCategory != null) {
                int failuresLength = failures.length();
                writeTable(logCategory, tableFields, entry.getValue());
                if (failures.length() == failuresLength) {
                    importedWellCount++;
                }
            }
        }
    }

    /** The number of wells written, and any failures. */
    String getMessage() {
        return bundle().getString("TaskWorker.getMessage.text") + importedWellCount + failures;
    }

    private static ResourceBundle bundle() {
        return ResourceBundle.getBundle("cif/datautil/importmudprofile/Bundle");
    }
}

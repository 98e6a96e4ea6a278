/*
 * Collects imported table rows well by well and writes each well's rows as a named table into the
 * workspace. Callers first set the workspace, table name, template, sampling unit and fields.
 * setTableFields creates the row buffer that addRecord and setTableRecordValue fill.
 * lastWellWriteNecessarily flushes the buffer to the previous well when a new well name appears,
 * creating the well and a category if missing. writeTable converts depth fields to the category's
 * unit, replaces any table of the same name and announces the new table through a Communication
 * event, while importedWellCount counts flushes for getMessage.
 */
package cif.datautil.importtable;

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

import java.util.ResourceBundle;

class TaskWorker {

    /**
     * Name of the well whose rows are being buffered; it stays null until the first non-empty name
     * arrives, so nothing is flushed before then.
     */
    String lastWellName = null;
    /**
     * Cache of the last isWellExist lookup: the name asked for and whether the workspace had that
     * well.
     */
    boolean lastExistingStatus;
    String lastExistingWellName = "";

    LogWorkSpace          logWorkSpace;

    String           tableSamplingUnit;
    String           tableName;
    String           tableTemplateName;
    TableFields      tableFields;
    TableRecords     tableRecords;

    /**
     * Raised once per flushed well and reported by getMessage.
     */
    int importedWellCount = 0;

    public void setLogWorkSpace( LogWorkSpace logWorkSpace){
        this.logWorkSpace =logWorkSpace;
    }
    public void setTableName( String tableName){
         this.tableName = tableName;
    }

    public void setTableTemplateName(String name){
        tableTemplateName = name;
    }

    public void setSamplingUnit(String samplingUnit){
        tableSamplingUnit= samplingUnit;
    }
    public void setTableFields( TableFields tableFields ){
       this.tableFields = tableFields;
       // Replaces the row buffer with an empty one for the new fields, so any rows not yet written
       // are dropped; this must run before addRecord.
       this.tableRecords = new TableRecords( tableFields );
    }

    // Writes the collected records of the previous well once the well name changes.
    public void lastWellWriteNecessarily(Object name) {
        // The caller must pass each row's well name before adding that row, since a flush writes
        // everything in tableRecords under lastWellName. Example: the names A, A, empty, B give
        // three rows for A; the call with B writes them, raises the count to 1 and makes B
        // current.
        String wellName = (String)name;
        // Only a different, non-empty name flushes the buffered rows, so rows of the last well
        // seen stay in tableRecords until such a call comes. A row with an empty name belongs to
        // the last named well.
        if(lastWellName!=null  &&  wellName.isEmpty() == false   &&  wellName.equals(lastWellName)==false ){
            LogWell logWell = logWorkSpace.getLogWell(lastWellName);
            LogCategory logCategory;
            // A missing well is created with a category named after it; an existing well gets the
            // table in its default category.
            if(logWell==null){
                logWell = logWorkSpace.createWell(lastWellName);
                CategoryProperties properties = new CategoryProperties();
                properties.setCategoryName(lastWellName);
                logCategory = logWell.createCategory(properties);
            }else{
                logCategory = logWell.getMulWellEx().getDefaultCategory();
            }

             writeTable(logCategory) ;
             importedWellCount++;
             // Cleared only after writing, so the next well starts with an empty buffer.
             tableRecords.clearAll();
            lastWellName = wellName;
        }else if(!wellName.isEmpty()){
            lastWellName = wellName;
        }
    }

    public boolean isWellExist( String wellName ){
        // An empty name stands for the previous row's well, so the cached answer is reused, as it
        // is for a repeated name; only a new name queries the workspace.
        if(wellName.isEmpty()  || wellName.equals(lastExistingWellName) ){
            return lastExistingStatus;
        }

        boolean b = logWorkSpace.getLogWell(wellName)!=null;
        lastExistingWellName = wellName;
        lastExistingStatus = b;


        return b;
    }

    public void writeTable(LogCategory logCategory){

        // Conversion runs first and changes the buffered depth values and field units in place.
        String categoryUnit = logCategory.getCategoryDepthUnit();
        convertDepthUnit( categoryUnit, tableSamplingUnit );

        LogTable logTable = logCategory.getLogCommonTable( tableName );
        // A table of the same name is deleted before creation, so a re-import replaces it instead
        // of adding a second one.
        if(logTable!=null){ logCategory.deleteLogging(tableName); }
        logTable =  logCategory.createTable(tableName, tableTemplateName, (byte) 5, tableRecords);
        // The event carries a single path that points at the newly created table.
        DataPath[] dataPaths = new DataPath[1];
        dataPaths[0] = new DataPath(logTable);
        DataCommunicationEvent event = new DataCommunicationEvent(this, dataPaths, 10);
        Communication.getInstance().dispatchEvent(event);
    }

    public String getMessage() {
        ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/importtable/Bundle");
        // The localized text is followed directly by the count, so a count of 3 appends "3".
        return bundle.getString("TaskWork.getMessage.text") + importedWellCount;
    }

    public int addRecord() {
       return tableRecords.addNullRecord();
    }

    public void setTableRecordValue(int row, int col, byte dataType, Object value) {
        // dataType picks the typed setter. Codes 6 and 11 both store doubles, codes 7 to 16 except
        // 11 store text, and any other code leaves the cell untouched. Numeric values arrive as
        // strings and are parsed, falling back to a marker value when parsing fails.
        switch (dataType) {
            case 1:
                tableRecords.setRecordByteData( row, col, toByte(value) );      break;
            case 2:
                tableRecords.setRecordShortData(row, col, toShort(value));      break;
            case 3:
                tableRecords.setRecordIntData(row, col, toInt(value));          break;
            case 4:
                tableRecords.setRecordLongData(row, col, toLong(value));        break;
            case 5:
                tableRecords.setRecordFloatData(row, col, toFloat(value));      break;
            case 6:   case 11:
                tableRecords.setRecordDoubleData(row, col, toDouble(value));    break;
            case 7:   case 8:   case 9:   case 10:
            case 12:  case 13:  case 14:  case 15:
            case 16:
                tableRecords.setRecordStringData(row, col, toStr(value));
            default:
        }
    }
    // Unparsable values are stored as the null value -99999.
    private double toDouble(Object o) {
        try{
            return Double.parseDouble( (String)o);
        } catch(NumberFormatException e){
            return -99999;
        }
    }
    private float toFloat(Object o) {
        try{
            return Float.parseFloat( (String)o);
        } catch(NumberFormatException e){
            return -99999;
        }
    }
    private long toLong(Object o) {
        try{
            return Long.parseLong( (String)o);
        } catch(NumberFormatException e){
            return -99999;
        }
    }
    private int toInt(Object o) {
        try{
            return Integer.parseInt( (String)o);
        } catch(NumberFormatException e){
            return -99999;
        }
    }
    /**
     * -99999 does not fit a short, so short fields fall back to -32767 instead.
     */
    private short toShort(Object o) {
        try{
            return Short.parseShort( (String)o);
        } catch(NumberFormatException e){
            return  -32767;
        }
    }
    /**
     * Byte fields fall back to -128, the smallest byte value.
     */
    private byte toByte(Object o) {
        try{
            return Byte.parseByte( (String)o);
        } catch(NumberFormatException e){
            return -128;
        }
    }

    /**
     * A null value becomes an empty string rather than being stored as null.
     */
    private String toStr(Object o) {
       if(o==null){
           return "";
       }else{
           return (String)o;
       }
     }

    // Converts depth fields (data type 11) to the category's depth unit; 3.2808399 feet per meter.
    private void convertDepthUnit(String categoryDepthUnit, String tableSamplingUnit) {
        // Every depth field is first labelled with the sampling unit. That label stays when the
        // two units are equal or are not a meter/feet pair.
        for (int fieldIndex = 0; fieldIndex < tableFields.getFieldNum(); fieldIndex++){
            if( tableFields.getDataType(fieldIndex)==11 ){ tableFields.setUnit(fieldIndex, tableSamplingUnit); }
        }
        if(categoryDepthUnit.equals("meter")  &&  tableSamplingUnit.equals("feet")){
            for (int fieldIndex = 0; fieldIndex < tableFields.getFieldNum(); fieldIndex++){
                if( tableFields.getDataType(fieldIndex)==11 ){
                    for (int recordIndex = 0; recordIndex < tableRecords.getRecordsNum(); recordIndex++){
                        double dep = tableRecords.getRecordDoubleData(recordIndex, fieldIndex);
                        if (dep == -99999) continue; // the null value stays
                        // Feet to meters: 328.08399 feet becomes 100 meters.
                        dep = dep / 3.2808399;
                        tableRecords.setRecordDoubleData(recordIndex, fieldIndex, dep);
                    }
                    // The field is relabelled with the category unit only after all its values are
                    // converted.
                    tableFields.setUnit(fieldIndex, categoryDepthUnit);
                }
            }
        }
        if(categoryDepthUnit.equals("feet")  &&  tableSamplingUnit.equals("meter")){
            for (int fieldIndex = 0; fieldIndex < tableFields.getFieldNum(); fieldIndex++){
                if( tableFields.getDataType(fieldIndex)==11 ){
                    for (int recordIndex = 0; recordIndex < tableRecords.getRecordsNum(); recordIndex++){
                        double dep = tableRecords.getRecordDoubleData(recordIndex, fieldIndex);
                        if (dep == -99999) continue; // the null value stays
                        // Meters to feet: 100 meters becomes 328.08399 feet.
                        dep = dep *3.2808399;
                        tableRecords.setRecordDoubleData(recordIndex, fieldIndex, dep);
                    }
                    tableFields.setUnit(fieldIndex, categoryDepthUnit);
                }
            }
        }
     }
}

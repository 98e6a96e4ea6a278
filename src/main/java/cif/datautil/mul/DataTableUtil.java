/*
 * Static helpers that read common tables from LogCategory objects. They gather the distinct names
 * of tables whose template file name contains a type string, and the distinct layer IDs of one
 * table across many categories. For one category they build zone items, or the depth range of one
 * named layer, from its ID, START_DEPTH and END_DEPTH columns. Each call reads the table records
 * again instead of caching them.
 */
package cif.datautil.mul;

import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.TableFields;
import cif.dataengine.io.TableRecords;
import cif.dataengine.mul.io.ZoneItem;

import java.util.ArrayList;

public class DataTableUtil {
    
    public static String[] getTableNames(LogCategory[] data, String tableType) {
        ArrayList<String> tableNames = new ArrayList<>();
        for (LogCategory category : data) {
            for (int i = 0; i < category.getLogCommonTableCount(); i++) {
                LogTable table = category.getLogCommonTable(i);
                String tableTemplateName =table.getTableTemplateFileName();
                // The match is a substring test on the template file name, and tables without a
                // template file name are skipped.
                if (tableTemplateName == null || !tableTemplateName.contains(tableType)) {
                    continue;
                }
                String tableName=table.getName();
                // Names keep the order they were first seen in, and a name shared by several
                // categories appears once.
                if (!tableNames.contains(tableName)) {
                    tableNames.add(tableName);
                }
            }
        }
        return tableNames.toArray(new String[0]);
    }
    
    public static String[] getLayers(LogCategory[] data, String tableName) {
        ArrayList<String> layers = new ArrayList<>();
        for (LogCategory category : data) {
            TableRecords records=new TableRecords();
            LogTable table =category.getLogCommonTable(tableName);
            // Categories that lack the table add nothing, so the result is the union of IDs over
            // the categories that have it.
            if(table!=null){
                table.readTableRecords(records);
                TableFields fields=records.getTableFields();
                int layerIDIndex=fields.getFieldIndex("ID");
                for(int i=0;i<records.getRecordsNum();i++){
                    String layerName=records.getRecordStringData(i, layerIDIndex);
                    if(!layers.contains(layerName)){
                        layers.add(layerName);
                    }
                }
            }
        }
        return layers.toArray(new String[0]);

    }
    
    public static ZoneItem[] getLayerDataItems(LogCategory category, String layerTableName){
        TableRecords records=new TableRecords();
        LogTable table=category.getLogCommonTable(layerTableName);
        if(table==null){
            return null;
        }
        table.readTableRecords(records);
        TableFields fields=records.getTableFields();
        int layerIDIndex=fields.getFieldIndex("ID");
        int startDepthIndex=fields.getFieldIndex("START_DEPTH");
        int endDepthIndex=fields.getFieldIndex("END_DEPTH");
        // The array length comes from table.getRowCount(), while each item is filled from the
        // loaded records by the same index, so the two counts must agree.
        ZoneItem[] items=new ZoneItem[table.getRowCount()];
        for(int i=0;i<items.length;i++){
            items[i]=new ZoneItem();
            // Every item gets the well name of this category as its well ID.
            items[i].setWellID(category.getLogWell().getWellName());
            items[i].setLayerName(records.getRecordStringData(i, layerIDIndex));
            items[i].setTopDep(records.getRecordDoubleData(i, startDepthIndex));
            items[i].setBottomDep(records.getRecordDoubleData(i, endDepthIndex));
            
        }
        records=null;
        fields=null;
        return items;
    }

    /**
     * Returns {start, end} of the first row whose ID equals layerName, e.g. a row "L3" with 1200.5
     * and 1210.0 gives {1200.5, 1210.0}. It returns null if the table or the layer is absent.
     */
    public static double[] getLayerDepth(LogCategory category, String layerTableName, String layerName){
        TableRecords records=new TableRecords();
        LogTable table=category.getLogCommonTable(layerTableName);
        if(table==null){
            return null;
        }
        table.readTableRecords(records);
        TableFields fields=records.getTableFields();
        int layerIDIndex=fields.getFieldIndex("ID");
        int startDepthIndex=fields.getFieldIndex("START_DEPTH");
        int endDepthIndex=fields.getFieldIndex("END_DEPTH");
        int layerRowIndex=-1;
        for(int i=0;i<records.getRecordsNum();i++){
            String tempLayerName=records.getRecordStringData(i, layerIDIndex);
            if(tempLayerName.equals(layerName)){
                layerRowIndex=i;
                break;
            }
        }
        if(layerRowIndex<0){
            return null;
        }
        double startDepth=records.getRecordDoubleData(layerRowIndex, startDepthIndex);
        double endDepth=records.getRecordDoubleData(layerRowIndex, endDepthIndex);
        return new double[]{startDepth,endDepth};
    }
    
}

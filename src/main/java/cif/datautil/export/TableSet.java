/*
 * Gathers, for each export item, the matching table from every category and splits them into
 * groups by field layout. Each group is written to its own file. Lookups then go by group index
 * and by the table's index within its group.
 */
package cif.datautil.export;

import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.TableFields;

import java.util.ArrayList;

class TableSet { //所有井的用户希望导出的井表

    private ArrayList<TableGroup> tableGroups = new ArrayList<TableGroup>();

    /**
     * For each item, categories are walked in order. A table joins the current group while its
     * field names match those of the last group made; any change starts a new group. Because only
     * the last layout is compared, the layouts A, A, B, A make three groups: item, item__1 and
     * item__2.
     */
    public void init(int exportType, ArrayList<LogCategory> categoryArray, String[] exportItems) {
        for (int i = 0; i < exportItems.length; i++) {
            TableFields lastTableFields = null;
            TableGroup tableGroup = null;

            int groupCount = 0;
            for (int cIndex = 0; cIndex < categoryArray.size(); cIndex++) {
                LogCategory category = categoryArray.get(cIndex);
                LogTable table = null;
                if (exportType == ExportDialog.LOG_TABLE) {
                    table = category.getLogCommonTable(exportItems[i]);
                } else if (exportType == ExportDialog.LOG_DISCRETE) {
                    table = category.getLogDiscreteTable(exportItems[i]);
                }
                // Categories that lack the item are skipped and create no group.
                if (table != null) {
                    TableFields tableFields = new TableFields();
                    table.readTableFields(tableFields);
                    // The first table found for an item always starts a group, because isEqual
                    // returns false while lastTableFields is null.
                    if (!isEqual(lastTableFields, tableFields)) {
                        tableGroup = new TableGroup();
                        if (groupCount == 0) {
                            tableGroup.exportUniqueName = exportItems[i];
                        } else {
                            // Later groups get a "__N" suffix, so that each group's file name
                            // differs from the others.
                            tableGroup.exportUniqueName = exportItems[i] + "__" + groupCount;
                        }
                        tableGroup.exportItem = exportItems[i];
                        tableGroup.tableFields = tableFields;
                        tableGroups.add(tableGroup);

                        lastTableFields = tableFields;
                        groupCount++;
                    }

                    tableGroup.tables.add(table);
                }

            }
        }
    }

    public int getGroupCount() {
        return tableGroups.size();
    }

    public String getGroupExportUniqueName(int groupIndex) {
        return tableGroups.get(groupIndex).exportUniqueName;
    }

    public String getGroupExportItem(int groupIndex) {
        return tableGroups.get(groupIndex).exportItem;
    }

    public TableFields getGroupTableFields(int groupIndex) {
        return tableGroups.get(groupIndex).tableFields;
    }

    public int getGroupTableCount(int groupIndex) {
        return tableGroups.get(groupIndex).tables.size();
    }

    public LogTable getTable(int groupIndex, int tableIndex) {
        return tableGroups.get(groupIndex).tables.get(tableIndex);
    }

    /**
     * Total number of tables across all groups, used as the base for progress in table export.
     */
    public int getAllTableCount() {
        int count = 0;
        for (TableGroup tableGroup : tableGroups) {
            count += tableGroup.tables.size();
        }
        return count;
    }

    /**
     * Compares only the field count and field names in order; units and data types are not
     * checked. A null argument always counts as not equal.
     */
    private boolean isEqual(TableFields fields1, TableFields fields2) {
        if (fields1 != null && fields2 != null) {
            if (fields1.getFieldNum() != fields2.getFieldNum()) {
                return false;
            }

            for (int m = 0; m < fields1.getFieldNum(); m++) {
                if (!fields1.getName(m).equals(fields2.getName(m))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}

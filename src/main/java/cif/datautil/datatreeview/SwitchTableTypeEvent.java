/*
 * Event asking for a data table's display type to change; it carries the table's path and the
 * requested type.
 */
package cif.datautil.datatreeview;

import cif.dataengine.DataPath;

import java.util.EventObject;

/**
 * 数据表格切换事件
 *
 */
public class SwitchTableTypeEvent extends EventObject{
    public DataPath dataPath;
    public String tableType;

    public SwitchTableTypeEvent(DataPath dataPath, String tableType) {
        super(dataPath);
        this.dataPath = dataPath;
        this.tableType = tableType;
    }
}

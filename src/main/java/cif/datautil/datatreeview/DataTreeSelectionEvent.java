/*
 * Event carrying the data-tree path that was just selected; the path is both the event source and
 * the public dataPath field.
 */
package cif.datautil.datatreeview;

import cif.dataengine.DataPath;

import java.util.EventObject;

public class DataTreeSelectionEvent extends EventObject {
    /**
     * 选中的数据树节点路径对象
     */
    public DataPath dataPath;

    public DataTreeSelectionEvent(DataPath dataPath) {
        super(dataPath);
        this.dataPath = dataPath;
    }
}

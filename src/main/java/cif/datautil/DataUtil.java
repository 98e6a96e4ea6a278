/*
 * Keeps one lazily created shared instance holding a focused data path. Setting a path writes it
 * into an object this class owns, so the caller's own object is never kept.
 */
package cif.datautil;

import cif.dataengine.DataPath;

/**
 *
 * @description 数据工具单例类
 */
public class DataUtil {

    /**
     * 单例对象 
     */
    private static DataUtil instance;
    private DataPath focusedDataPath = null;

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public synchronized static DataUtil getDefault() {

        if (instance == null) {
            instance = new DataUtil();
        }

        return instance;
    }

    /**
     * 得到当前包围的数据路径
     *
     * @return 当前包围的数据路径，如果没有包围的路径，返回null
     */
    public DataPath getFocusedDataPath() {
        return focusedDataPath;
    }

    /**
     * 设置当前包围的数据路径
     *
     * @param dataPath 新的包围路径
     */
    public void setFocusedDataPath(DataPath dataPath) {
        // A null argument leaves the previous focused path in place, so it cannot be used to clear
        // it.
        if (dataPath == null) {
            return;
        }

        if (focusedDataPath == null) {
            focusedDataPath = new DataPath();
        }

        dataPath.cloneTo(focusedDataPath);
    }
}

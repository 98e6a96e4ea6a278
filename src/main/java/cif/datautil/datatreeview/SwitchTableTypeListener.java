/*
 * Listener told when a data table's display type is switched.
 */
package cif.datautil.datatreeview;

import java.util.EventListener;

/**
 * 数据表格切换监听器
 *
 */
public interface SwitchTableTypeListener extends EventListener {
    public void switchTableTypeChanged(SwitchTableTypeEvent e);

}

/*
 * Callback interface notified whenever the data tree's selection changes.
 */
package cif.datautil.datatreeview;

import java.util.EventListener;

public interface DataTreeSelectionListener extends EventListener {  
    public void dataTreeSelectionChanged(DataTreeSelectionEvent e);
}

/*
 * Listener for a double-click action; the callback carries no arguments.
 */
package cif.datautil.datatreeview;

import java.util.EventListener;

public interface DoubleClickListener  extends EventListener {
        public void doubleClickActionPerformed();
}

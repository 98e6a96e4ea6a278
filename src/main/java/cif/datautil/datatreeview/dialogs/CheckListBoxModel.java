/*
 * Backs a checkable Swing list by wrapping each added object in a CheckItem. getElementAt returns
 * the wrapped object, while isChecked and setChecked read and change each row's flag by index.
 */
package cif.datautil.datatreeview.dialogs;

import java.util.ArrayList;

import javax.swing.AbstractListModel;

class CheckListBoxModel extends AbstractListModel {
    private ArrayList<CheckItem> items = new ArrayList<CheckItem>();
    
    @Override
    public int getSize() {
        return items.size();
    }
    public void addElement(Object obj) {
        CheckItem citem = new CheckItem();
        citem.item = obj;
        items.add(citem);
    }
    protected void fireCheckChanged(Object source, int index0, int index1) {
        fireContentsChanged(source, index0, index1);
    }
    public Object getItem(int index) {
        return items.get(index).item;
    }
    public boolean isChecked(int index) {
        return items.get(index).isChecked;
    }
    /**
     * This fires no list event, so call fireCheckChanged afterward for views to redraw the row.
     */
    public void setChecked(int index, boolean b) {
        items.get(index).isChecked = b;
    }
    @Override
    public Object getElementAt(int index) {
        return items.get(index).item;
    }
    
}

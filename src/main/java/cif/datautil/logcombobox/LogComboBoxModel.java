/*
 * Backs the combo box with a list of logging entries laid out as rows: an optional BLANK entry at
 * index 0, the entries in sorted or insertion order, and an optional INPUT entry after them.
 * Sorting is lazy: each add marks the list dirty, and the next getElementAt sorts it when sorting
 * is on. The selection is held separately and reported through contents-changed events.
 */
package cif.datautil.logcombobox;

import cif.dataengine.io.Logging;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;

public class LogComboBoxModel extends AbstractListModel<ImageLogEntry>
        implements MutableComboBoxModel<ImageLogEntry>, Serializable {

    private final ArrayList<ImageLogEntry> entrys = new ArrayList<>();
    private boolean isSortable = true;
    /**
     * Set by every add and cleared by the sort in getElementAt.
     */
    private boolean isDirty = false;
    private boolean isEditable = false;
    private boolean isBlankAllowed = false;
    private Object selectedObject;
    /**
     * Recreated on each setEditable call, so text typed into the old entry is dropped.
     */
    private ImageLogEntry INPUT_ENTRY;
    private ImageLogEntry BLANK_ENTRY;

    public void add(int type, Logging item) {
        ImageLogEntry entry = new ImageLogEntry();
        entry.type = type;
        entry.item = item;
        entrys.add(entry);
        // Marks the list for sorting; the event fired next reports the unsorted position.
        isDirty = true;
        int index = entrys.size() - 1;
        this.fireIntervalAdded(this, index, index);
    }

    public void addInSilence(int type, Logging item) {
        ImageLogEntry entry = new ImageLogEntry();
        entry.type = type;
        entry.item = item;
        entrys.add(entry);
        isDirty = true;
    }

    public void clear() {
        entrys.clear();
        selectedObject = null;
        fireContentsChanged(this, -1, -1);
    }

    public void setEditable(boolean aFlag) {
        INPUT_ENTRY = new ImageLogEntry(ImageLogEntry.INPUT, null);
        isEditable = aFlag;
        this.fireIntervalAdded(this, entrys.size(), entrys.size());
    }

    public void setBlankAllowed(boolean aFlag) {
        BLANK_ENTRY = new ImageLogEntry(ImageLogEntry.BLANK, null);
        isBlankAllowed = aFlag;
        this.fireIntervalAdded(this, 0, 0);
    }

    /**
     * Turning sorting off keeps the current order; turning it on sorts at once.
     */
    public void setSortable(boolean b) {
        this.isSortable = b;
        if (b) {
            sort();
        }
    }

    private void sort() {
        Collections.sort(entrys);
    }

    @Override
    public int getSize() {
        // Counts the entries plus one for each extra row, so 3 entries with both extra rows on
        // gives 5.
        int size = entrys.size();
        size += isEditable ? 1 : 0;
        size += isBlankAllowed ? 1 : 0;
        return size;
    }

    public boolean isLastItem(int index) {
        return index == getSize() - 1;
    }

    @Override
    public ImageLogEntry getElementAt(int index) {
        if (isSortable && isDirty) {
            sort();
            isDirty = false;
        }
        // With BLANK on and 3 entries, index 0 is BLANK, indexes 1 to 3 map to entries 0 to 2, and
        // index 4 maps to position 3, which returns the INPUT entry.
        if (isBlankAllowed) {
            if (index == 0) {
                return BLANK_ENTRY;
            } else {
                index--;
            }
        }

        if (index >= 0 && index < entrys.size()) {
            return entrys.get(index);
        } else {
            if (index == entrys.size()) {
                return INPUT_ENTRY;
            }
            // Rows past the INPUT position give null.
            return null;
        }
    }

    @Override
    public void setSelectedItem(Object anItem) {
        // Stores and reports a new selection only when it differs by equals; ImageLogEntry does
        // not override equals, so entries compare by identity.
        if ((selectedObject != null && !selectedObject.equals(anItem))
                || selectedObject == null && anItem != null) {
            selectedObject = anItem;
            fireContentsChanged(this, -1, -1);
        }
    }

    public void fireContentsChanged() {
        fireContentsChanged(this, -1, -1);
    }

    @Override
    public Object getSelectedItem() {
        return selectedObject;
    }

    @Override
    public void addElement(ImageLogEntry item) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void removeElement(Object obj) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void insertElementAt(ImageLogEntry item, int index) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void removeElementAt(int index) {
        // The index is a row of the layout above, so a BLANK row shifts the entries by one.
        entrys.remove(isBlankAllowed ? index - 1 : index);
        fireIntervalRemoved(this, index, index);
    }

}

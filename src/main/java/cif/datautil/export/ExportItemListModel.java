/*
 * Keeps item names in ascending String.compareTo order with no duplicates, as a Swing list model.
 * add finds the slot by binary search and inserts there, firing an interval-added event so the
 * view updates; a name already present is silently dropped. clear empties the list and reports the
 * whole removed range.
 */
package cif.datautil.export;

import java.util.ArrayList;

import javax.swing.AbstractListModel;

class ExportItemListModel extends AbstractListModel {

    private final ArrayList<String> elements = new ArrayList<>();

    public int getSize() {
        return elements.size();
    }

    public Object getElementAt(int index) {
        return elements.get(index);
    }

    public String get(int index) {
        return elements.get(index);
    }

    public void add(String element) {
        int index = search(element);
        if (index >= 0) {
            elements.add(index, element);
            fireIntervalAdded(this, index, index);
        }
    }

    public void clear() {
        // The last index is taken before clearing so the interval 0..lastIndex can still be
        // reported; an already empty list fires nothing.
        int lastIndex = elements.size() - 1;
        elements.clear();
        if (lastIndex >= 0) {
            fireIntervalRemoved(this, 0, lastIndex);
        }
    }

    /**
     * Returns the sorted insertion index, or -1 if the element is already present.
     */
    private int search(String element) {
        int left = 0;
        int right = elements.size() - 1;
        // On an empty list the first element goes at index 0.
        if (right < left) {
            return 0;
        }

        // Names below the first or above the last element are placed at once, without the loop.
        if (element.compareTo(elements.get(left)) < 0) {
            return 0;
        }
        if (element.compareTo(elements.get(right)) > 0) {
            return right + 1;
        }
        int index = 0;

        // Narrows [left, right] with the bounds moving to half, not half plus or minus one, so the
        // loop settles once the two are adjacent. Example with [b, d, f] and e: half is 1 and e >
        // d, so left becomes 1; half is 1 again, right minus left is 1 and e differs from f, so
        // the index is 2 and the list becomes [b, d, e, f].
        while (left <= right) {
            int half = (left + right) / 2;
            int cmpHalf = element.compareTo(elements.get(half));
            if (cmpHalf > 0) {
                if ((right - left) > 1) {
                    left = half;
                } else {
                    index = element.compareTo(elements.get(right)) == 0 ? -1 : right;
                    break;
                }
            } else if (cmpHalf < 0) {
                if ((right - left) > 1) {
                    right = half;
                } else {
                    index = right;
                    break;
                }
            } else {
                // An exact match at half marks a duplicate.
                index = -1;
                break;
            }
        }

        return index;
    }
}

/*
 * Groups the requested export items by log category. init walks each category, looks up every item
 * name in it, and keeps a Curve1DList only for categories where at least one lookup finds a curve.
 * The getters address those kept groups by a dense index from 0 to getCategoryCount() minus one,
 * which is not the index into the original category list. init must run before the getters, and a
 * second call appends further groups.
 */
package cif.datautil.export;

import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve1D;

import java.util.ArrayList;

class Curve1DSet {

    /**
     * Holds only non-empty groups, in the order of the category list passed to init.
     */
    private final ArrayList<Curve1DList> curve1DLists = new ArrayList<>();

    public void init(ArrayList<LogCategory> categoryArray, String[] exportItems) {
        for (int i = 0; i < categoryArray.size(); i++) {
            Curve1DList curve1DList = null;

            LogCategory category = categoryArray.get(i);
            for (String exportItem : exportItems) {
                // A null result means this category has no curve of that name, so the item is
                // skipped.
                LogCurve1D curve1D = category.getLogCurve1D(exportItem);
                if (curve1D != null) {
                    // The group is created on the first curve found, so a category with no
                    // matching item leaves no entry; e.g. items A, B, C against a category holding
                    // only A and C gives the group [A, C] in item order.
                    if (curve1DList == null) {
                        curve1DList = new Curve1DList();
                        curve1DList.category = category;
                        curve1DList.curve1Ds.add(curve1D);

                        curve1DLists.add(curve1DList);
                    } else {
                        curve1DList.curve1Ds.add(curve1D);
                    }
                }
            }
        }
    }

    public int getCategoryCount() {
        return curve1DLists.size();
    }

    public LogCategory getCategory(int index) {
        return curve1DLists.get(index).category;
    }

    public int getCurve1DCount(int categoryIndex) {
        return curve1DLists.get(categoryIndex).curve1Ds.size();
    }

    public LogCurve1D getCurve1D(int categoryIndex, int curveIndex) {
        return curve1DLists.get(categoryIndex).curve1Ds.get(curveIndex);
    }
}

/*
 * Builds the list of image sets to export: for each category and each requested item name it looks
 * up the matching image set, and when one is found it records the set together with that
 * category's well name. The two lists always grow together, so the same index gives a set and its
 * well. init appends without clearing, so calling it twice adds every match again.
 */
package cif.datautil.export;

import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogImageSet;
import cif.dataengine.io.LogImageSetManager;

import java.util.ArrayList;

/**
 * 此列表用于保存导出格式为图像时要导出的ImageSet清单
 */
class ImageSetList {

    /**
     * Parallel to wellNames: entry i here belongs to the well at index i there.
     */
    private ArrayList<LogImageSet> imageSetes = new ArrayList<>();
    private ArrayList<String> wellNames = new ArrayList<>();

    /**
     * 根据按井或多井的导出，初始化ImageSetList
     */
    public void init(int exportType, ArrayList<LogCategory> categoryArray,String[] exportItems) {
        // Categories are walked in the outer loop, so entries are grouped by category in
        // categoryArray order.
        for (int i = 0; i < categoryArray.size(); i++) {
            LogCategory category = categoryArray.get(i);
            //查找所有选择导出的image
            LogImageSetManager helper = category.getLogImageSetManager();
            for (int j = 0; j < exportItems.length; j++) {
                LogImageSet imageSet = helper.getImageSet(exportItems[j]);
                if (imageSet != null) {
                    imageSetes.add(imageSet);
                    wellNames.add(category.getLogWell().getWellName());
                }
            }
        }
    }

    /**
     * 返回图像集的个数
     */
    public int getImageSetCount() {
        return imageSetes.size();
    }

    public LogImageSet getImageSet(int index) {
        return imageSetes.get(index);
    }

    public String getWellName(int index) {
        return wellNames.get(index);
    }

    /**
     * 返回所有选择要导出的图像个数
     */
    public int getAllImageCount() {
        int count = 0;
        for (LogImageSet imageSet : imageSetes) {
            // This sums the images inside every set; for example, sets holding 3 and 5 images give
            // 8.
            count += imageSet.getImageCount();
        }
        return count;
    }
}

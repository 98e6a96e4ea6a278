/* Stand-in for the platform's class cif.dataengine.io.LogImageSetManager, written from its callers in src/main/java. */
package cif.dataengine.io;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The image sets of a category.
 */
public class LogImageSetManager implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<LogImageSet> imageSets = new ArrayList<>();
    transient LogCategory category;

    LogImageSetManager() {
    }

    /** Number of image sets. */
    public int getImageSetCount() {
        return imageSets.size();
    }

    /** Name of the image set at index. */
    public String getImageSetName(int index) {
        return imageSets.get(index).getName();
    }

    /** The image set of this name, or null. */
    public LogImageSet getImageSet(String name) {
        for (LogImageSet imageSet : imageSets) {
            if (imageSet.getName().equals(name)) {
                return imageSet;
            }
        }
        return null;
    }

    /** The image set of this name, created empty (and the category saved) when absent. */
    public LogImageSet createImageSet(String name) {
        LogImageSet imageSet = getImageSet(name);
        if (imageSet == null) {
            imageSet = new LogImageSet(name);
            imageSet.category = category;
            imageSets.add(imageSet);
            category.markChanged();
            category.save();
        }
        return imageSet;
    }

    void attach(LogCategory owner) {
        category = owner;
        for (LogImageSet imageSet : imageSets) {
            imageSet.category = owner;
        }
    }
}

/* Stand-in for the platform's class cif.dataengine.io.LogWell, written from its callers in src/main/java. */
package cif.dataengine.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A well: a sub-folder of the workspace holding one {@code <category>.cifp} file per category and
 * the well properties in {@code well.properties}.
 */
public class LogWell {

    static final String CATEGORY_SUFFIX = ".cifp";
    private static final String PROPERTIES_FILE = "well.properties";

    private final LogWorkSpace workSpace;
    private String name;
    private String lastErrorMsg = "";
    private List<LogCategory> categories;

    LogWell(LogWorkSpace workSpace, String name) {
        this.workSpace = workSpace;
        this.name = name;
    }

    File getFolder() {
        return new File(workSpace.getFolder(), name);
    }

    /** The workspace holding this well. */
    public LogWorkSpace getLogWorkSpace() {
        return workSpace;
    }

    /** The well name. */
    public String getWellName() {
        return name;
    }

    /** The well name, as lists of wells show a well. */
    @Override
    public String toString() {
        return name;
    }

    /** Text of the last failure. */
    public String getLastErrorMsg() {
        return lastErrorMsg;
    }

    private synchronized List<LogCategory> categories() {
        if (categories == null) {
            categories = new ArrayList<>();
            File[] files = getFolder().listFiles((dir, fileName) -> fileName.endsWith(CATEGORY_SUFFIX));
            List<String> names = new ArrayList<>();
            for (File f : files == null ? new File[0] : files) {
                names.add(f.getName().substring(0, f.getName().length() - CATEGORY_SUFFIX.length()));
            }
            names.sort(null);
            for (String categoryName : names) {
                categories.add(new LogCategory(this, categoryName));
            }
        }
        return categories;
    }

    /** Number of categories. */
    public int getCategoryCount() {
        return categories().size();
    }

    /** The category at index. */
    public LogCategory getLogCategory(int index) {
        return categories().get(index);
    }

    /** The category of this name, or null. */
    public LogCategory getLogCategory(String categoryName) {
        for (LogCategory category : categories()) {
            if (category.getCategoryName().equals(categoryName)) {
                return category;
            }
        }
        return null;
    }

    /** Creates an empty category and writes its file; null, with the reason in getLastErrorMsg, on failure. */
    public LogCategory createCategory(CategoryProperties properties) {
        String categoryName = properties.categoryName;
        if (categoryName == null || categoryName.trim().isEmpty()) {
            lastErrorMsg = "The category name is empty.";
            return null;
        }
        if (getLogCategory(categoryName) != null) {
            lastErrorMsg = "Category " + categoryName + " already exists.";
            return null;
        }
        LogCategory category = new LogCategory(this, categoryName);
        if (!category.save()) {
            lastErrorMsg = category.getLastErrorMsg();
            return null;
        }
        categories().add(category);
        return category;
    }

    /**
     * The category of a file put into the well folder from outside, such as an imported .cifp
     * file, added to the well's categories; null when there is no such file.
     */
    public LogCategory appendCategory(String categoryName) {
        if (!new File(getFolder(), categoryName + CATEGORY_SUFFIX).isFile()) {
            lastErrorMsg = "There is no category file " + categoryName + CATEGORY_SUFFIX + ".";
            return null;
        }
        LogCategory category = getLogCategory(categoryName);
        if (category == null) {
            category = new LogCategory(this, categoryName);
            categories().add(category);
        }
        return category;
    }

    /** Deletes a category and its file; false, with the reason in getLastErrorMsg, on failure. */
    public boolean deleteCategory(String categoryName) {
        LogCategory category = getLogCategory(categoryName);
        if (category == null) {
            lastErrorMsg = "Category " + categoryName + " does not exist.";
            return false;
        }
        File file = category.getFile();
        if (file.exists() && !file.delete()) {
            lastErrorMsg = "Cannot delete the file of category " + categoryName + ".";
            return false;
        }
        category.discard();
        categories().remove(category);
        return true;
    }

    /** Copies a category, with all its loggings, into this well under newName; false on failure. */
    public boolean copyCategoryFrom(LogCategory source, String newName) {
        if (getLogCategory(newName) != null) {
            lastErrorMsg = "Category " + newName + " already exists.";
            return false;
        }
        if (!source.save()) {
            lastErrorMsg = source.getLastErrorMsg();
            return false;
        }
        try {
            Files.copy(source.getFile().toPath(), new File(getFolder(), newName + CATEGORY_SUFFIX).toPath());
        } catch (IOException ex) {
            lastErrorMsg = "Cannot copy category " + source.getCategoryName() + ": " + ex.getMessage();
            return false;
        }
        categories().add(new LogCategory(this, newName));
        return true;
    }

    /** Renames the well folder; false, with the reason in getLastErrorMsg, on failure. */
    public boolean rename(String newName) {
        close();
        File target = new File(workSpace.getFolder(), newName);
        if (target.exists() || !getFolder().renameTo(target)) {
            lastErrorMsg = "Cannot rename well " + name + " to " + newName + ".";
            return false;
        }
        name = newName;
        return true;
    }

    /** A suffix that no category name here ends with, such as "_1". */
    public String getNewCategorySuffix() {
        List<String> names = new ArrayList<>();
        for (LogCategory category : categories()) {
            names.add(category.getCategoryName());
        }
        return LogCategory.newSuffix(names);
    }

    /** A copy of the well properties; the well name is filled in when not set. */
    public WellProperties getWellProperties() {
        WellProperties properties = WellProperties.load(new File(getFolder(), PROPERTIES_FILE));
        properties.fillWellName(name);
        return properties;
    }

    /** Stores the well properties in the well folder; false, with the reason in getLastErrorMsg, on failure. */
    public boolean modifyWellProperties(WellProperties properties) {
        if (!properties.store(new File(getFolder(), PROPERTIES_FILE))) {
            lastErrorMsg = "Cannot write the properties of well " + name + ".";
            return false;
        }
        return true;
    }

    /** Multi-well helpers of this well. */
    public MulWellEx getMulWellEx() {
        return new MulWellEx(this);
    }

    void close() {
        if (categories != null) {
            for (LogCategory category : categories) {
                category.close();
            }
        }
    }
}

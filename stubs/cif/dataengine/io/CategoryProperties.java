/* Stand-in for the platform's class cif.dataengine.io.CategoryProperties, written from its callers in src/main/java. */
package cif.dataengine.io;

/**
 * Description of a category to create.
 */
public class CategoryProperties {

    String categoryName;

    /** Sets the name of the category to create. */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}

/* Stand-in for the platform's class cif.resource.ResourceObject, written from its callers in src/main/java. */
package cif.resource;

import java.net.URL;

/**
 * One resource file: its resource type (1 table template, 3 draw template, 13 image, 14 material,
 * 15 colour), its category (the folder holding it), its file name and an alias, the word that
 * dictionaries match (the file name without extension). ResourceUtilities finds them and reads
 * their contents.
 */
public class ResourceObject {

    private final int resourceType;
    private final String category;
    private final String name;
    private final URL location;

    ResourceObject(int resourceType, String category, String name, URL location) {
        this.resourceType = resourceType;
        this.category = category;
        this.name = name;
        this.location = location;
    }

    /** Resource type code. */
    public int getResourceType() {
        return resourceType;
    }

    /** Category: the name of the folder holding the file. */
    public String getCategory() {
        return category;
    }

    /** File name, with its extension. */
    public String getName() {
        return name;
    }

    /** The file name without its extension. */
    public String getAlias() {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    URL getLocation() {
        return location;
    }

    /** The file name. */
    @Override
    public String toString() {
        return name;
    }
}

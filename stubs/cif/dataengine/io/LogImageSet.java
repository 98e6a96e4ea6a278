/* Stand-in for the platform's class cif.dataengine.io.LogImageSet, written from its callers in src/main/java. */
package cif.dataengine.io;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A named set of depth images of a category: per image a name, a depth range, the original file
 * name and the file's bytes, all kept in the category file.
 */
public class LogImageSet implements Serializable {

    private static final long serialVersionUID = 1L;
    /** The platform's names (image name, start depth, end depth, image file), which ImportImageDialog checks for. */
    private static final String[] TABLE_FIELDS = {"\u56fe\u7247\u540d\u79f0", "\u8d77\u59cb\u6df1\u5ea6", "\u7ed3\u675f\u6df1\u5ea6", "\u56fe\u7247\u6587\u4ef6"};

    private static class Image implements Serializable {
        private static final long serialVersionUID = 1L;
        String name;
        double stdep;
        double endep;
        String fileName;
        byte[] content;
    }

    private final String name;
    private final List<Image> images = new ArrayList<>();
    transient LogCategory category;

    LogImageSet(String name) {
        this.name = name;
    }

    /** Number of columns of an image set's table: name, start depth, end depth, file. */
    public static int getImageTableFieldCount() {
        return TABLE_FIELDS.length;
    }

    /** Display name of a column of an image set's table. */
    public static String getImageTableFieldDisplayName(int index) {
        return TABLE_FIELDS[index];
    }

    /** The image set name. */
    public String getName() {
        return name;
    }

    /** Number of images. */
    public int getImageCount() {
        return images.size();
    }

    /** Name of the image at index. */
    public String getImageName(int index) {
        return images.get(index).name;
    }

    /** Start depth of the image at index. */
    public double getImageStdep(int index) {
        return images.get(index).stdep;
    }

    /** End depth of the image at index. */
    public double getImageEndep(int index) {
        return images.get(index).endep;
    }

    /** Original file name of the image at index. */
    public String getImageFileName(int index) {
        return images.get(index).fileName;
    }

    /**
     * Path of a file holding the image at index: its bytes written to a temporary folder under its
     * original file name; null when that file cannot be written.
     */
    public String getImageFilePath(int index) {
        Image image = images.get(index);
        try {
            File dir = Files.createTempDirectory("cifimage").toFile();
            dir.deleteOnExit();
            File file = new File(dir, image.fileName);
            Files.write(file.toPath(), image.content);
            file.deleteOnExit();
            return file.getPath();
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Adds an image from a file, with its depth range, and saves the category; false when the file
     * cannot be read.
     */
    public boolean addImage(String imageName, double stdep, double endep, String filePath) {
        Image image = new Image();
        image.name = imageName;
        image.stdep = stdep;
        image.endep = endep;
        image.fileName = new File(filePath).getName();
        try {
            image.content = Files.readAllBytes(new File(filePath).toPath());
        } catch (IOException ex) {
            return false;
        }
        images.add(image);
        category.markChanged();
        return category.save();
    }
}

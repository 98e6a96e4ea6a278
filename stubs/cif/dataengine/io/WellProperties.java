/* Stand-in for the platform's class cif.dataengine.io.WellProperties, written from its callers in src/main/java. */
package cif.dataengine.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Properties;

/**
 * The well information items, each with a key, a Chinese name and a text value ("" when not set).
 * Items are looked up by Chinese name or by key.
 */
public class WellProperties implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final String[][] ITEMS = {
        {"wellName", "井名"}, {"oilField", "油田"}, {"area", "地区"}, {"structure", "构造位置"},
        {"wellType", "井别"}, {"xCoordinate", "X坐标"}, {"yCoordinate", "Y坐标"},
        {"kellyBushing", "补心海拔"}, {"groundElevation", "地面海拔"}, {"totalDepth", "完钻井深"},
        {"spudDate", "开钻日期"}, {"completionDate", "完钻日期"}, {"loggingCompany", "测井公司"},
        {"loggingDate", "测井日期"}};
    private static final int X_INDEX = 5;
    private static final int Y_INDEX = 6;

    private final String[] values = new String[ITEMS.length];

    /** All items empty. */
    public WellProperties() {
        Arrays.fill(values, "");
    }

    /** Number of items. */
    public int getItemNum() {
        return ITEMS.length;
    }

    /** Chinese name of the item at index. */
    public String getItemNameCN(int index) {
        return ITEMS[index][1];
    }

    /** Index of the item with this Chinese name or key, or -1. */
    public int getIndexFromNameCN(String name) {
        for (int i = 0; i < ITEMS.length; i++) {
            if (ITEMS[i][1].equals(name) || ITEMS[i][0].equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /** Value of the item at index. */
    public String getValue(int index) {
        return values[index];
    }

    /** Sets the value of the item at index; null is stored as "". */
    public void setValue(int index, String value) {
        values[index] = value == null ? "" : value;
    }

    /** Value of the item with this Chinese name or key, or null when there is no such item. */
    public String getValueFromNameCN(String name) {
        int index = getIndexFromNameCN(name);
        return index < 0 ? null : values[index];
    }

    /** The X coordinate, -99999 when not set. */
    public double getXCoordinate() {
        return toDouble(values[X_INDEX]);
    }

    /** Sets the X coordinate. */
    public void setXCoordinate(double x) {
        values[X_INDEX] = String.valueOf(x);
    }

    /** The Y coordinate, -99999 when not set. */
    public double getYCoordinate() {
        return toDouble(values[Y_INDEX]);
    }

    /** Sets the Y coordinate. */
    public void setYCoordinate(double y) {
        values[Y_INDEX] = String.valueOf(y);
    }

    private static double toDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException ex) {
            return -99999;
        }
    }

    WellProperties copy() {
        WellProperties copy = new WellProperties();
        System.arraycopy(values, 0, copy.values, 0, values.length);
        return copy;
    }

    void fillWellName(String wellName) {
        if (values[0].isEmpty()) {
            values[0] = wellName;
        }
    }

    /** Reads the items from a properties file keyed by item key; all empty when there is none. */
    static WellProperties load(File file) {
        WellProperties properties = new WellProperties();
        if (file.isFile()) {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                p.load(in);
            } catch (IOException ex) {
                return properties;
            }
            for (int i = 0; i < ITEMS.length; i++) {
                properties.values[i] = p.getProperty(ITEMS[i][0], "");
            }
        }
        return properties;
    }

    /** Writes the items to a properties file keyed by item key; false when it cannot be written. */
    boolean store(File file) {
        Properties p = new Properties();
        for (int i = 0; i < ITEMS.length; i++) {
            p.setProperty(ITEMS[i][0], values[i]);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            p.store(out, "well properties");
            return true;
        } catch (IOException ex) {
            return false;
        }
    }
}

/* Stand-in for the platform's class cif.dataengine.io.LogCurve3D, written from its callers in src/main/java. */
package cif.dataengine.io;

import java.lang.reflect.Array;

/**
 * A curve with, per depth, a number of arrays of time samples, and X and Y axis descriptions.
 * One array is read or written at a time as rows [depth][time sample]; writeDataWithoutBuffer
 * takes whole depths as [depth][array][time sample].
 */
public class LogCurve3D extends LogCurve {

    private static final long serialVersionUID = 1L;

    LogCurve3D(LoggingProperties properties) {
        super(properties);
    }

    /** Reads count rows of one array from depth on, at the curve's step; returns how many lie above the curve's end. */
    public int readData(double depth, int count, int arrayIndex, Object[] rows, ReadMode mode) {
        return readData(depth, getDepthLevel(), count, arrayIndex, rows, mode);
    }

    /** Reads count rows of one array at depth, depth + level, ...; positions outside the curve get the null value. */
    public int readData(double depth, double level, int count, int arrayIndex, Object[] rows, ReadMode mode) {
        int offset = arrayIndex < 0 || arrayIndex >= getArrayNum() ? -1 : arrayIndex * getTimeSampleCount();
        for (int i = 0; i < count; i++) {
            int length = Math.min(Array.getLength(rows[i]), getTimeSampleCount());
            for (int t = 0; t < length; t++) {
                store(rows[i], t, sample(depth + i * level, offset < 0 ? -1 : offset + t, mode));
            }
        }
        return countToEnd(depth, level, count);
    }

    /** Writes count rows of one array from depth on at the curve's step; call flush to save. */
    public void writeData(double depth, int arrayIndex, int count, Object[] rows, ReadMode mode) {
        if (arrayIndex < 0 || arrayIndex >= getArrayNum()) {
            return;
        }
        for (int i = 0; i < count; i++) {
            int length = Math.min(Array.getLength(rows[i]), getTimeSampleCount());
            for (int t = 0; t < length; t++) {
                put(depth + i * getDepthLevel(), arrayIndex * getTimeSampleCount() + t, load(rows[i], t));
            }
        }
        category.markChanged();
    }

    /** Writes count whole depths, [depth][array][time sample], from depth on; call flush to save. */
    public void writeDataWithoutBuffer(double depth, int count, Object[] cube, ReadMode mode) {
        for (int a = 0; a < getArrayNum(); a++) {
            Object[] rows = new Object[count];
            for (int i = 0; i < count; i++) {
                rows[i] = ((Object[]) cube[i])[a];
            }
            writeData(depth, a, count, rows, mode);
        }
    }

    /** X axis point count. */
    public int getXCount() {
        return properties.xCount;
    }

    /** X axis step. */
    public double getXLevel() {
        return properties.xLevel;
    }

    /** X axis minimum. */
    public double getXMin() {
        return properties.xMin;
    }

    /** X axis maximum. */
    public double getXMax() {
        return properties.xMax;
    }

    /** X axis unit. */
    public String getXUnit() {
        return properties.xUnit;
    }

    /** Y axis point count. */
    public int getYCount() {
        return properties.yCount;
    }

    /** Y axis step. */
    public double getYLevel() {
        return properties.yLevel;
    }

    /** Y axis minimum. */
    public double getYMin() {
        return properties.yMin;
    }

    /** Y axis maximum. */
    public double getYMax() {
        return properties.yMax;
    }

    /** Y axis unit. */
    public String getYUnit() {
        return properties.yUnit;
    }
}

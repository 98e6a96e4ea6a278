/* Stand-in for the platform's class cif.dataengine.io.LogCurve2D, written from its callers in src/main/java. */
package cif.dataengine.io;

import java.lang.reflect.Array;

/**
 * A curve with a row of time samples per depth. Data is read and written through arrays of rows,
 * [depth][time sample], of a primitive type such as float[][].
 */
public class LogCurve2D extends LogCurve {

    private static final long serialVersionUID = 1L;

    LogCurve2D(LoggingProperties properties) {
        super(properties);
    }

    /** Reads count rows from depth on, at the curve's step; returns how many lie above the curve's end. */
    public int readData(double depth, int count, Object[] rows, ReadMode mode) {
        return readData(depth, getDepthLevel(), count, rows, mode);
    }

    /** Reads count rows at depth, depth + level, ...; positions outside the curve get the null value. */
    public int readData(double depth, double level, int count, Object[] rows, ReadMode mode) {
        for (int i = 0; i < count; i++) {
            int length = Math.min(Array.getLength(rows[i]), getTimeSampleCount());
            for (int t = 0; t < length; t++) {
                store(rows[i], t, sample(depth + i * level, t, mode));
            }
        }
        return countToEnd(depth, level, count);
    }

    /** Writes count rows from depth on at the curve's step; call flush to save. */
    public void writeData(double depth, int count, Object[] rows, ReadMode mode) {
        for (int i = 0; i < count; i++) {
            int length = Math.min(Array.getLength(rows[i]), getTimeSampleCount());
            for (int t = 0; t < length; t++) {
                put(depth + i * getDepthLevel(), t, load(rows[i], t));
            }
        }
        category.markChanged();
    }
}

/* Stand-in for the platform's class cif.dataengine.io.LogCurve1D, written from its callers in src/main/java. */
package cif.dataengine.io;

/**
 * A curve with one value per depth. Data is read and written through primitive arrays: byte[],
 * short[], int[], long[], float[] or double[].
 */
public class LogCurve1D extends LogCurve {

    private static final long serialVersionUID = 1L;

    LogCurve1D(LoggingProperties properties) {
        super(properties);
    }

    /**
     * Reads count samples from depth on, at the curve's own step, into data. Returns how many of
     * them lie above the curve's end; every position outside the curve gets the null value.
     */
    public int readData(double depth, int count, Object data, ReadMode mode) {
        return readData(depth, getDepthLevel(), count, data, mode);
    }

    /** Reads count samples at depth, depth + level, ... into data; see readData(double, int, Object, ReadMode). */
    public int readData(double depth, double level, int count, Object data, ReadMode mode) {
        for (int i = 0; i < count; i++) {
            store(data, i, sample(depth + i * level, 0, mode));
        }
        return countToEnd(depth, level, count);
    }

    /** Writes count samples of data from depth on at the curve's step; call flush to save. */
    public void writeData(double depth, int count, Object data, ReadMode mode) {
        for (int i = 0; i < count; i++) {
            put(depth + i * getDepthLevel(), 0, load(data, i));
        }
        category.markChanged();
    }
}

/* Stand-in for the platform's class cif.dataengine.io.LogCurve, written from its callers in src/main/java. */
package cif.dataengine.io;

import java.util.Arrays;

/**
 * A curve: samples on a regular depth grid from the start depth to the end depth. Sample i lies at
 * startDepth + i * depthLevel, and a depth d maps to sample round((d - startDepth) / depthLevel).
 * Each depth holds one value (1D), a row of time samples (2D) or arrays of time samples (3D).
 * Values are kept as doubles; a sample never written, or read outside the curve, is the null
 * value of the data type (-128 byte, -32767 short, -99999 others).
 */
public class LogCurve extends Logging {

    private static final long serialVersionUID = 1L;
    private static final double EPS = 1e-6;

    LoggingProperties properties;
    double[] values;

    LogCurve(LoggingProperties properties) {
        super(properties.loggingName, properties.loggingType);
        this.properties = properties;
        properties.endDepth = properties.startDepth + (getDepthSampleCount() - 1) * properties.depthLevel;
        values = new double[getDepthSampleCount() * width()];
        Arrays.fill(values, nullValue());
    }

    /** Values per depth. */
    int width() {
        return properties.arrayNum * properties.timeSampleNum;
    }

    /** The null value of the data type. */
    double nullValue() {
        return properties.dataType == 1 ? -128 : properties.dataType == 2 ? -32767 : -99999;
    }

    /** First depth. */
    public double getStartDepth() {
        return properties.startDepth;
    }

    /** Last depth. */
    public double getEndDepth() {
        return properties.endDepth;
    }

    /** Depth step between samples. */
    public double getDepthLevel() {
        return properties.depthLevel;
    }

    /** Depth unit: "meter", "feet" or "s". */
    public String getDepthUnit() {
        return properties.depthUnit;
    }

    /** Value unit. */
    public String getCurveUnit() {
        return properties.curveUnit;
    }

    /** 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double. */
    public byte getDataType() {
        return properties.dataType;
    }

    /** Left end of the display scale. */
    public double getLeftScale() {
        return properties.leftScale;
    }

    /** Right end of the display scale. */
    public double getRightScale() {
        return properties.rightScale;
    }

    /** Time samples per depth row (1 for a 1D curve). */
    public int getTimeSampleCount() {
        return properties.timeSampleNum;
    }

    /** Arrays per depth (1 unless 3D). */
    public int getArrayNum() {
        return properties.arrayNum;
    }

    /** Number of depth samples from the start to the end depth. */
    public int getDepthSampleCount() {
        return getDepthSampleCount(properties.startDepth, properties.endDepth, properties.depthLevel);
    }

    /** Number of samples from startDepth to endDepth, both included, at the given step. */
    public int getDepthSampleCount(double startDepth, double endDepth, double depthLevel) {
        return Math.max(0, (int) Math.round((endDepth - startDepth) / depthLevel) + 1);
    }

    /** A copy of the curve's header. */
    public LoggingProperties getLoggingProperties() {
        LoggingProperties copy = properties.copy();
        copy.loggingName = name;
        return copy;
    }

    /**
     * Moves the curve to a new depth range on the same step. With keepData the samples at depths
     * inside both ranges keep their values; everything else is null. The category is saved.
     */
    public void changeDepthRange(double startDepth, double endDepth, boolean keepData) {
        double oldStart = properties.startDepth;
        double[] oldValues = values;
        int width = width();
        properties.startDepth = startDepth;
        properties.endDepth = endDepth;
        int count = getDepthSampleCount();
        properties.endDepth = startDepth + (count - 1) * properties.depthLevel;
        values = new double[count * width];
        Arrays.fill(values, nullValue());
        if (keepData) {
            int shift = (int) Math.round((oldStart - startDepth) / properties.depthLevel);
            for (int i = 0; i < oldValues.length / width; i++) {
                int j = i + shift;
                if (j >= 0 && j < count) {
                    System.arraycopy(oldValues, i * width, values, j * width, width);
                }
            }
        }
        category.markChanged();
        flush();
    }

    /** Moves the whole curve by shift along the depth axis; the samples keep their values. */
    public void shiftDepth(double shift) {
        properties.startDepth += shift;
        properties.endDepth += shift;
        category.markChanged();
        flush();
    }

    /** Writes the curve's category file. */
    public void flush() {
        category.save();
    }

    /** The value at a depth for one element of the depth row; null outside the curve. */
    double sample(double depth, int element, ReadMode mode) {
        if (element < 0 || element >= width()) {
            return nullValue();
        }
        double position = (depth - properties.startDepth) / properties.depthLevel;
        int below = (int) Math.floor(position + EPS);
        double fraction = position - below;
        if (mode != null && mode.interpolationMode == 1 && fraction > EPS && below >= 0
                && below + 1 < getDepthSampleCount()) {
            double a = values[below * width() + element];
            double b = values[(below + 1) * width() + element];
            if (a != nullValue() && b != nullValue()) {
                return a + (b - a) * fraction;
            }
        }
        int index = (int) Math.round(position);
        return index >= 0 && index < getDepthSampleCount() ? values[index * width() + element] : nullValue();
    }

    /** Sets one element of the depth row at a depth; depths outside the curve are skipped. */
    void put(double depth, int element, double value) {
        int index = (int) Math.round((depth - properties.startDepth) / properties.depthLevel);
        if (index >= 0 && index < getDepthSampleCount() && element >= 0 && element < width()) {
            values[index * width() + element] = value;
        }
    }

    /** How many of count samples from depth at step level lie above the curve's end. */
    int countToEnd(double depth, double level, int count) {
        int inside = (int) Math.floor((properties.endDepth - depth) / level + EPS) + 1;
        return Math.max(0, Math.min(count, inside));
    }

    /** Element i of a byte[], short[], int[], long[], float[] or double[] as a double. */
    static double load(Object array, int i) {
        if (array instanceof byte[]) {
            return ((byte[]) array)[i];
        } else if (array instanceof short[]) {
            return ((short[]) array)[i];
        } else if (array instanceof int[]) {
            return ((int[]) array)[i];
        } else if (array instanceof long[]) {
            return ((long[]) array)[i];
        } else if (array instanceof float[]) {
            return ((float[]) array)[i];
        }
        return ((double[]) array)[i];
    }

    /** Stores a double into element i of a primitive numeric array, rounding for integer arrays. */
    static void store(Object array, int i, double value) {
        if (array instanceof byte[]) {
            ((byte[]) array)[i] = (byte) Math.round(value);
        } else if (array instanceof short[]) {
            ((short[]) array)[i] = (short) Math.round(value);
        } else if (array instanceof int[]) {
            ((int[]) array)[i] = (int) Math.round(value);
        } else if (array instanceof long[]) {
            ((long[]) array)[i] = Math.round(value);
        } else if (array instanceof float[]) {
            ((float[]) array)[i] = (float) value;
        } else {
            ((double[]) array)[i] = value;
        }
    }
}

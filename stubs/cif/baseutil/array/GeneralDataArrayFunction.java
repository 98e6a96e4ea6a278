/* Stand-in for the platform's class cif.baseutil.array.GeneralDataArrayFunction, written from its callers in src/main/java. */
package cif.baseutil.array;

/** Statistics over parts of data arrays. */
public final class GeneralDataArrayFunction {

    /** The null value of curve data, left out of statistics. */
    private static final double NULL_VALUE = -99999;

    private GeneralDataArrayFunction() {
    }

    /**
     * Arithmetic mean of values[from] to values[to], both included; to is cut to the array's end.
     * Null values (-99999) are skipped, and -99999 is returned when no value is left.
     */
    public static double mean(double[] values, int from, int to) {
        double sum = 0;
        int count = 0;
        for (int i = from; i <= Math.min(to, values.length - 1); i++) {
            if (values[i] != NULL_VALUE) {
                sum += values[i];
                count++;
            }
        }
        return count == 0 ? NULL_VALUE : sum / count;
    }
}

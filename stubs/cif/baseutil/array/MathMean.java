/* Stand-in for the platform's class cif.baseutil.array.MathMean, written from its callers in src/main/java. */
package cif.baseutil.array;

/** Means of curve values. */
public final class MathMean {

    private MathMean() {
    }

    /** Arithmetic mean of the values, skipping the null value -99999; -99999 when none is left. */
    public static double getArithmaticMean(double[] values) {
        return GeneralDataArrayFunction.mean(values, 0, values.length - 1);
    }
}

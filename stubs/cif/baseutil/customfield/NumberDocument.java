/* Helper of the stand-ins for the platform's typed documents of cif.baseutil.customfield, written from their callers in src/main/java. */
package cif.baseutil.customfield;

import java.math.BigInteger;
import java.util.regex.Pattern;

/**
 * Accepts a number of one Java type, and the unfinished forms met while typing one ("-", "1.",
 * "2e"). An integer must lie in its type's range; a float or double must stay finite.
 */
class NumberDocument extends CustomizedDocument {

    private static final Pattern INTEGER = Pattern.compile("[-+]?\\d*");
    private static final Pattern DECIMAL = Pattern.compile("[-+]?\\d*\\.?\\d*([eE][-+]?\\d*)?");

    private final boolean integral;
    private final boolean singlePrecision;
    private final long min;
    private final long max;

    /** An integer document for the range min to max. */
    NumberDocument(long min, long max) {
        this.integral = true;
        this.singlePrecision = false;
        this.min = min;
        this.max = max;
    }

    /** A decimal document, float or double. */
    NumberDocument(boolean singlePrecision) {
        this.integral = false;
        this.singlePrecision = singlePrecision;
        this.min = 0;
        this.max = 0;
    }

    @Override
    boolean accepts(String text) {
        if (integral) {
            if (!INTEGER.matcher(text).matches()) {
                return false;
            }
            String digits = text.replaceFirst("^[-+]", "");
            if (digits.isEmpty()) {
                return true;
            }
            BigInteger value = new BigInteger(text);
            return value.compareTo(BigInteger.valueOf(min)) >= 0 && value.compareTo(BigInteger.valueOf(max)) <= 0;
        }
        if (!DECIMAL.matcher(text).matches()) {
            return false;
        }
        try {
            double value = singlePrecision ? Float.parseFloat(text) : Double.parseDouble(text);
            return !Double.isInfinite(value);
        } catch (NumberFormatException e) {
            return true; // an unfinished number such as "-" or "1e"
        }
    }
}

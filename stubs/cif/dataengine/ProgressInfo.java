/* Stand-in for the platform's class cif.dataengine.ProgressInfo, written from its callers in src/main/java. */
package cif.dataengine;

/**
 * A snapshot of the progress of a long data operation: a range and the current value.
 */
public class ProgressInfo {

    private final int valueMinimum;
    private final int valueMaximum;
    private final int currentValue;

    /** A snapshot with the given range and current value. */
    public ProgressInfo(int valueMinimum, int valueMaximum, int currentValue) {
        this.valueMinimum = valueMinimum;
        this.valueMaximum = valueMaximum;
        this.currentValue = currentValue;
    }

    /** Lower end of the range. */
    public int getValueMinimum() {
        return valueMinimum;
    }

    /** Upper end of the range. */
    public int getValueMaximum() {
        return valueMaximum;
    }

    /** Current value within the range. */
    public int getCurrentValue() {
        return currentValue;
    }
}

/* Stand-in for the platform's class cif.dataengine.io.Curve2D, written from its callers in src/main/java. */
package cif.dataengine.io;

/**
 * Description of a 2D curve to create: a row of time samples per depth.
 */
public class Curve2D extends CurveXD {

    /** An empty description. */
    public Curve2D() {
        super((byte) 2);
    }

    /** Sets the number of time samples per depth. */
    public void setTimeSampleNum(int count) {
        properties.timeSampleNum = count;
    }

    /** Sets the time of the first time sample. */
    public void setTimeSampleStartTime(double time) {
        properties.timeSampleStartTime = time;
    }

    /** Sets the step between time samples. */
    public void setTimeSampleLevel(double level) {
        properties.timeSampleLevel = level;
    }

    /** Sets the unit of the time samples. */
    public void setTimeSampleUnit(String unit) {
        properties.timeSampleUnit = unit;
    }
}

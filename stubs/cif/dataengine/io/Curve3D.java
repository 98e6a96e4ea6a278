/* Stand-in for the platform's class cif.dataengine.io.Curve3D, written from its callers in src/main/java. */
package cif.dataengine.io;

/**
 * Description of a 3D curve to create: per depth, a number of arrays of time samples, with X and
 * Y axis descriptions.
 */
public class Curve3D extends CurveXD {

    /** An empty description. */
    public Curve3D() {
        super((byte) 3);
    }

    /** Sets the number of arrays per depth. */
    public void setArrayNum(int count) {
        properties.arrayNum = count;
    }

    /** Sets the X axis point count. */
    public void setXCount(int count) {
        properties.xCount = count;
    }

    /** Sets the X axis step. */
    public void setXLevel(double level) {
        properties.xLevel = level;
    }

    /** Sets the X axis minimum. */
    public void setXMin(double min) {
        properties.xMin = min;
    }

    /** Sets the X axis maximum. */
    public void setXMax(double max) {
        properties.xMax = max;
    }

    /** Sets the X axis unit. */
    public void setXUnit(String unit) {
        properties.xUnit = unit;
    }

    /** Sets the Y axis point count. */
    public void setYCount(int count) {
        properties.yCount = count;
    }

    /** Sets the Y axis step. */
    public void setYLevel(double level) {
        properties.yLevel = level;
    }

    /** Sets the Y axis minimum. */
    public void setYMin(double min) {
        properties.yMin = min;
    }

    /** Sets the Y axis maximum. */
    public void setYMax(double max) {
        properties.yMax = max;
    }

    /** Sets the Y axis unit. */
    public void setYUnit(String unit) {
        properties.yUnit = unit;
    }
}

/* Stand-in for the platform's class cif.dataengine.io.LoggingProperties, written from its callers in src/main/java. */
package cif.dataengine.io;

import java.io.Serializable;

/**
 * The header of a curve: name, type, data type, units, depth range and sampling, time samples and
 * arrays. A curve's properties and a curve description (CurveXD) share this form.
 */
public class LoggingProperties implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    String loggingName = "";
    byte loggingType = 1;
    byte curveType = 1;
    byte dataType = 5;
    String curveUnit = "";
    String depthUnit = "meter";
    double startDepth;
    double endDepth;
    double depthLevel = 0.125;
    double leftScale;
    double rightScale;
    int timeSampleNum = 1;
    double timeSampleStartTime;
    double timeSampleLevel = 1;
    String timeSampleUnit = "";
    int arrayNum = 1;
    int xCount;
    double xLevel;
    double xMin;
    double xMax;
    String xUnit = "";
    int yCount;
    double yLevel;
    double yMin;
    double yMax;
    String yUnit = "";

    LoggingProperties() {
    }

    LoggingProperties copy() {
        try {
            return (LoggingProperties) clone();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }

    /** The curve name. */
    public String getLoggingName() {
        return loggingName;
    }

    /** 1, 2 or 3 for a 1D, 2D or 3D curve. */
    public byte getLoggingType() {
        return loggingType;
    }

    /** 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double. */
    public byte getDataType() {
        return dataType;
    }

    /** First depth. */
    public double getStartDepth() {
        return startDepth;
    }

    /** Last depth. */
    public double getEndDepth() {
        return endDepth;
    }

    /** Depth step between samples. */
    public double getDepthLevel() {
        return depthLevel;
    }

    /** Time samples per depth (1 for a 1D curve). */
    public int getTimeSampleNum() {
        return timeSampleNum;
    }

    /** Time of the first time sample. */
    public double getTimeSampleStartTime() {
        return timeSampleStartTime;
    }

    /** Step between time samples. */
    public double getTimeSampleLevel() {
        return timeSampleLevel;
    }

    /** Unit of the time samples. */
    public String getTimeSampleUnit() {
        return timeSampleUnit;
    }

    /** Arrays per depth (1 unless 3D). */
    public int getArrayNum() {
        return arrayNum;
    }
}

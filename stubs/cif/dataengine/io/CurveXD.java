/* Stand-in for the platform's class cif.dataengine.io.CurveXD, written from its callers in src/main/java. */
package cif.dataengine.io;

/**
 * Description of a curve to create with LogCategory.createCurve: name, units, data type, depth
 * range and step, time samples. Curve1D, Curve2D and Curve3D fix the curve's dimension.
 */
public abstract class CurveXD {

    LoggingProperties properties = new LoggingProperties();

    CurveXD(byte loggingType) {
        properties.loggingType = loggingType;
        properties.curveType = loggingType;
    }

    /** Takes every header value of an existing curve, its name included; the dimension stays. */
    public void getInfoFromLoggingProperties(LoggingProperties source) {
        byte loggingType = properties.loggingType;
        properties = source.copy();
        properties.loggingType = loggingType;
    }

    /** The curve name. */
    public String getCurveName() {
        return properties.loggingName;
    }

    /** Sets the curve name. */
    public void setCurveName(String name) {
        properties.loggingName = name;
    }

    /** Sets the curve type code (1, 2 or 3). */
    public void setCurveType(byte curveType) {
        properties.curveType = curveType;
    }

    /** Sets the value unit. */
    public void setCurveUnit(String unit) {
        properties.curveUnit = unit;
    }

    /** Sets the data type: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double. */
    public void setDataType(byte dataType) {
        properties.dataType = dataType;
    }

    /** Sets the depth unit: "meter", "feet" or "s". */
    public void setDepthUnit(String depthUnit) {
        properties.depthUnit = depthUnit;
    }

    /** Sets the number of time samples per depth (per array of a 3D curve); a 1D curve has one. */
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

    /** Sets the first depth. */
    public void setStartDepth(double depth) {
        properties.startDepth = depth;
    }

    /** Sets the last depth. */
    public void setEndDepth(double depth) {
        properties.endDepth = depth;
    }

    /** Sets the depth step. */
    public void setDepthLevel(double level) {
        properties.depthLevel = level;
    }

    /** Sets the left end of the display scale. */
    public void setLeftScale(double scale) {
        properties.leftScale = scale;
    }

    /** Sets the right end of the display scale. */
    public void setRightScale(double scale) {
        properties.rightScale = scale;
    }
}

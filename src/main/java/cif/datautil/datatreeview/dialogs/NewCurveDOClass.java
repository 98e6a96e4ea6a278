/*
 * Plain holder of one new curve's settings, read field by field by NewCurveClass. curveType 1 to 3
 * picks the dimension, dataType 1 to 6 the primitive type, and curveValue the fill.
 */
package cif.datautil.datatreeview.dialogs;

public class NewCurveDOClass {

    public int curveType;
    public String curveName;
    public double startDepth;
    public double endDepth;
    public double levelSpacing;
    public int arrayNum;
    public int timeSampleNum;
    public double startTime;
    public double timeSampleLevel;
    public String timeUnit;
    public byte dataType;
    public String curveUnit;
    public String curveValue;
    public String depthUnit;
}

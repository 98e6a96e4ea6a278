/*
 * Pairs a LogCategory with the LogCurve1D objects that Curve1DSet.init collects from it.
 */
package cif.datautil.export;

import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve1D;

import java.util.ArrayList;

class Curve1DList {

    LogCategory category;
    ArrayList<LogCurve1D> curve1Ds = new ArrayList<>();
}

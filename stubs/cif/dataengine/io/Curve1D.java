/* Stand-in for the platform's class cif.dataengine.io.Curve1D, written from its callers in src/main/java. */
package cif.dataengine.io;

/**
 * Description of a 1D curve to create: one value per depth.
 */
public class Curve1D extends CurveXD {

    /** An empty description. */
    public Curve1D() {
        super((byte) 1);
    }
}

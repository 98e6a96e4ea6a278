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
}

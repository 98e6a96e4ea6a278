/* Stand-in for the platform's class cif.dataengine.io.ReadMode, written from its callers in src/main/java. */
package cif.dataengine.io;

/**
 * How curve samples are read at depths between the curve's own samples.
 */
public class ReadMode {

    /** 0 takes the nearest sample (the default), 1 interpolates linearly between neighbours. */
    public byte interpolationMode = 0;

    /** A read mode with the given interpolation mode. */
    public static ReadMode create(byte interpolationMode) {
        ReadMode mode = new ReadMode();
        mode.interpolationMode = interpolationMode;
        return mode;
    }
}

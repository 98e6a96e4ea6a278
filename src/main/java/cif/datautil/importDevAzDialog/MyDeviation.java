/*
 * Mutable row holding one depth with its deviation and azimuth values.
 */
package cif.datautil.importDevAzDialog;

class MyDeviation{
    double depth;
    float dev;
    float az;

    public MyDeviation(double depth, float dev, float az) {
        this.depth = depth;
        this.dev = dev;
        this.az = az;
    }
}

/* Stand-in for the platform's class cif.dataengine.mul.io.ZoneItem, written from its callers in src/main/java. */
package cif.dataengine.mul.io;

/**
 * One zone (layer) of a well: the well, the layer name and its top and bottom depths.
 */
public class ZoneItem {

    private String wellID;
    private String layerName;
    private double topDep;
    private double bottomDep;

    /** Sets the well the zone belongs to. */
    public void setWellID(String wellID) {
        this.wellID = wellID;
    }

    /** Sets the layer name. */
    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    /** Sets the top depth. */
    public void setTopDep(double topDep) {
        this.topDep = topDep;
    }

    /** Sets the bottom depth. */
    public void setBottomDep(double bottomDep) {
        this.bottomDep = bottomDep;
    }
}

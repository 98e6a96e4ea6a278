/*
 * Writes imported X/Y coordinates into wells of the LogWorkSpace given through setLogWorkSpace,
 * which must be called before the other methods. A missing well is created together with a
 * same-named category and announced through a data event. Coordinate text that does not parse as a
 * number is stored as -99999.
 */
package cif.datautil.importwelllocation;

import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.io.CategoryProperties;
import cif.dataengine.io.LogWell;
import cif.dataengine.io.LogWorkSpace;
import cif.dataengine.io.WellProperties;

public class TaskWorker {

    LogWorkSpace logWorkSpace;

    public void setLogWorkSpace(LogWorkSpace logWorkSpace) {
        this.logWorkSpace = logWorkSpace;
    }

    /**
     * Writes the X/Y location of a well, creating the well with a category of
     * the same name if it does not exist yet.
     */
    public void writeWellLocation(String wellName, Object x, Object y) {
        LogWell logWell = logWorkSpace.getLogWell(wellName);
        if (logWell == null) {
            logWell = logWorkSpace.createWell(wellName);

            CategoryProperties properties = new CategoryProperties();
            properties.setCategoryName(wellName);
            logWell.createCategory(properties);

            // Listeners on the Communication singleton are told of the new well through this
            // event, which carries the code 5.
            DataCommunicationEvent event = new DataCommunicationEvent(this, new DataPath[]{new DataPath(logWell)}, 5);
            Communication.getInstance().dispatchEvent(event);
        }

        WellProperties prop = logWell.getWellProperties();
        prop.setXCoordinate(toDouble(x));
        prop.setYCoordinate(toDouble(y));

        logWell.modifyWellProperties(prop);
    }

    public boolean isWellExist(String wellName) {
        return logWorkSpace.getLogWell(wellName) != null;
    }

    /**
     * Values must be String objects: "12.5" gives 12.5, and "abc" gives -99999.
     */
    private double toDouble(Object o) {
        try {
            return Double.parseDouble((String) o);
        } catch (NumberFormatException e) {
            return -99999;
        }
    }
}

/* Stand-in for the platform's class cif.communication.DataCommunicationEvent, written from its callers in src/main/java. */
package cif.communication;

import cif.dataengine.DataPath;
import java.util.EventObject;

/**
 * Tells listeners which data changed and how. The paths name the changed items; rename events
 * also carry the old and new names, one per path.
 */
public class DataCommunicationEvent extends EventObject {

    /** A project (data source) was closed; the path names it. */
    public static final int PROJECT_CLOSED = 2;
    /** A workspace was created. */
    public static final int WORKSPACE_CREATED = 3;
    /** A workspace was deleted. */
    public static final int WORKSPACE_DELETED = 4;
    /** A well was created. */
    public static final int WELL_CREATED = 5;
    /** A well was deleted. */
    public static final int WELL_DELETED = 6;
    /** A category was created. */
    public static final int CATEGORY_CREATED = 7;
    /** A category was deleted. */
    public static final int CATEGORY_DELETED = 8;
    /** Loggings were added or their data written; the paths may be empty. */
    public static final int LOGGING_CHANGED = 10;
    /** A parameter card was saved into a category; no paths. */
    public static final int CARD_SAVED = 17;
    /** A category was renamed. */
    public static final int CATEGORY_RENAMED = 18;
    /** A well was renamed. */
    public static final int WELL_RENAMED = 19;
    /** A workspace was renamed. */
    public static final int WORKSPACE_RENAMED = 20;

    private final DataPath[] dataPaths;
    private final int eventType;
    private final String[] oldNames;
    private final String[] newNames;

    public DataCommunicationEvent(Object source, DataPath[] dataPaths, int eventType) {
        this(source, dataPaths, eventType, null, null);
    }

    public DataCommunicationEvent(Object source, DataPath[] dataPaths, int eventType, String[] oldNames, String[] newNames) {
        super(source);
        this.dataPaths = dataPaths;
        this.eventType = eventType;
        this.oldNames = oldNames;
        this.newNames = newNames;
    }

    /** The changed items; null for CARD_SAVED. */
    public DataPath[] getDataPaths() {
        return dataPaths;
    }

    public int getEventType() {
        return eventType;
    }

    /** Names before a rename; null for other events. */
    public String[] getOldNames() {
        return oldNames;
    }

    /** Names after a rename; null for other events. */
    public String[] getNewNames() {
        return newNames;
    }
}

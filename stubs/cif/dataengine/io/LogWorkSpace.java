/* Stand-in for the platform's class cif.dataengine.io.LogWorkSpace, written from its callers in src/main/java. */
package cif.dataengine.io;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A workspace: a sub-folder of the project whose sub-folders are the wells, but for its "database"
 * folder of workspace data (the chart files of cif.datautil.section.SectionUtil).
 */
public class LogWorkSpace {

    private final LogDataSource dataSource;
    private String name;
    private String lastErrorMsg = "";
    private List<LogWell> wells;

    LogWorkSpace(LogDataSource dataSource, String name) {
        this.dataSource = dataSource;
        this.name = name;
    }

    File getFolder() {
        return new File(dataSource.getFolder(), name);
    }

    /** The project holding this workspace. */
    public LogDataSource getDataSource() {
        return dataSource;
    }

    /** The workspace name. */
    public String getWorkSpaceName() {
        return name;
    }

    /** Text of the last failure. */
    public String getLastErrorMsg() {
        return lastErrorMsg;
    }

    private synchronized List<LogWell> wells() {
        if (wells == null) {
            wells = new ArrayList<>();
            for (String wellName : LogDataSource.subFolders(getFolder())) {
                if (!wellName.equals("database")) {
                    wells.add(new LogWell(this, wellName));
                }
            }
        }
        return wells;
    }

    /** Number of wells. */
    public int getWellCount() {
        return wells().size();
    }

    /** The well at index. */
    public LogWell getLogWell(int index) {
        return wells().get(index);
    }

    /** The well of this name, or null. */
    public LogWell getLogWell(String wellName) {
        for (LogWell well : wells()) {
            if (well.getWellName().equals(wellName)) {
                return well;
            }
        }
        return null;
    }

    /** Creates a well folder; null, with the reason in getLastErrorMsg, on failure. */
    public LogWell createWell(String wellName) {
        if (getLogWell(wellName) != null) {
            lastErrorMsg = "Well " + wellName + " already exists.";
            return null;
        }
        if (!new File(getFolder(), wellName).mkdirs()) {
            lastErrorMsg = "Cannot create the folder of well " + wellName + ".";
            return null;
        }
        LogWell well = new LogWell(this, wellName);
        wells().add(well);
        return well;
    }

    /** Deletes a well with all its categories; false, with the reason in getLastErrorMsg, on failure. */
    public boolean deleteWell(String wellName) {
        LogWell well = getLogWell(wellName);
        if (well == null) {
            lastErrorMsg = "Well " + wellName + " does not exist.";
            return false;
        }
        if (!LogDataSource.deleteTree(well.getFolder())) {
            lastErrorMsg = "Cannot delete the folder of well " + wellName + ".";
            return false;
        }
        wells().remove(well);
        return true;
    }

    /**
     * Copies a well, with its categories and properties, into this workspace under newName; false,
     * with the reason in getLastErrorMsg, on failure.
     */
    public boolean copyWellFrom(LogWell source, String newName) {
        if (getLogWell(newName) != null) {
            lastErrorMsg = "Well " + newName + " already exists.";
            return false;
        }
        source.close();
        try {
            LogDataSource.copyTree(source.getFolder(), new File(getFolder(), newName));
        } catch (IOException ex) {
            lastErrorMsg = "Cannot copy well " + source.getWellName() + ": " + ex.getMessage();
            return false;
        }
        wells().add(new LogWell(this, newName));
        return true;
    }

    /** Renames the workspace folder; false, with the reason in getLastErrorMsg, on failure. */
    public boolean rename(String newName) {
        close();
        File target = new File(dataSource.getFolder(), newName);
        if (target.exists() || !getFolder().renameTo(target)) {
            lastErrorMsg = "Cannot rename workspace " + name + " to " + newName + ".";
            return false;
        }
        name = newName;
        return true;
    }

    /** A suffix that no well name here ends with, such as "_1"; a well name plus it is new. */
    public String getNewWellSuffix() {
        List<String> names = new ArrayList<>();
        for (LogWell well : wells()) {
            names.add(well.getWellName());
        }
        return LogCategory.newSuffix(names);
    }

    void close() {
        if (wells != null) {
            for (LogWell well : wells) {
                well.close();
            }
        }
    }
}

/* Stand-in for the platform's class cif.dataengine.io.LogDataSource, written from its callers in src/main/java. */
package cif.dataengine.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * A project: a folder whose sub-folders are the workspaces. Its connect parameter is the folder's
 * path and its name the folder's name.
 */
public class LogDataSource {

    private File folder;
    private String displayName = "";
    private String lastErrorMsg = "";
    private List<LogWorkSpace> workSpaces;

    /** A project on an existing folder; opened through DataEngine. */
    public LogDataSource(File folder) {
        this.folder = folder;
    }

    File getFolder() {
        return folder;
    }

    /** The project folder's path. */
    public String getConnectParam() {
        return folder.getPath();
    }

    /** The project folder's name. */
    public String getDataSourceName() {
        return folder.getName();
    }

    /** "local": projects are local folders. */
    public String getDataSourceType() {
        return "local";
    }

    /** The name shown for the project in the tree, "" until set. */
    public String getDisplayName() {
        return displayName;
    }

    /** Sets the name shown for the project in the tree. */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** Text of the last failure. */
    public String getLastErrorMsg() {
        return lastErrorMsg;
    }

    private synchronized List<LogWorkSpace> workSpaces() {
        if (workSpaces == null) {
            workSpaces = new ArrayList<>();
            for (String name : subFolders(folder)) {
                workSpaces.add(new LogWorkSpace(this, name));
            }
        }
        return workSpaces;
    }

    /** Number of workspaces. */
    public int getWorkSpaceCount() {
        return workSpaces().size();
    }

    /** The workspace at index. */
    public LogWorkSpace getLogWorkSpace(int index) {
        return workSpaces().get(index);
    }

    /** The workspace of this name, or null. */
    public LogWorkSpace getLogWorkSpace(String name) {
        for (LogWorkSpace workSpace : workSpaces()) {
            if (workSpace.getWorkSpaceName().equals(name)) {
                return workSpace;
            }
        }
        return null;
    }

    /** Creates a workspace folder; null, with the reason in getLastErrorMsg, on failure. */
    public LogWorkSpace createWorkSpace(String name) {
        if (getLogWorkSpace(name) != null) {
            lastErrorMsg = "Workspace " + name + " already exists.";
            return null;
        }
        if (!new File(folder, name).mkdirs()) {
            lastErrorMsg = "Cannot create the folder of workspace " + name + ".";
            return null;
        }
        LogWorkSpace workSpace = new LogWorkSpace(this, name);
        workSpaces().add(workSpace);
        return workSpace;
    }

    /** Deletes a workspace with all its wells; false, with the reason in getLastErrorMsg, on failure. */
    public boolean deleteWorkSpace(String name) {
        LogWorkSpace workSpace = getLogWorkSpace(name);
        if (workSpace == null) {
            lastErrorMsg = "Workspace " + name + " does not exist.";
            return false;
        }
        if (!deleteTree(workSpace.getFolder())) {
            lastErrorMsg = "Cannot delete the folder of workspace " + name + ".";
            return false;
        }
        workSpaces().remove(workSpace);
        return true;
    }

    /** Renames the project folder; false, with the reason in getLastErrorMsg, on failure. */
    public boolean rename(String newName) {
        disconnect();
        File target = new File(folder.getParentFile(), newName);
        if (target.exists() || !folder.renameTo(target)) {
            lastErrorMsg = "Cannot rename project " + getDataSourceName() + " to " + newName + ".";
            return false;
        }
        folder = target;
        return true;
    }

    /** Writes every category with unsaved changes and releases the loaded data. */
    public void disconnect() {
        if (workSpaces != null) {
            for (LogWorkSpace workSpace : workSpaces) {
                workSpace.close();
            }
        }
    }

    /** Names of the sub-folders of dir, sorted. */
    static List<String> subFolders(File dir) {
        List<String> names = new ArrayList<>();
        File[] files = dir.listFiles(File::isDirectory);
        if (files != null) {
            for (File f : files) {
                names.add(f.getName());
            }
        }
        names.sort(null);
        return names;
    }

    /** Deletes a file or folder with everything below it. */
    static boolean deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /** Copies a file or folder with everything below it. */
    static void copyTree(File source, File target) throws IOException {
        if (source.isDirectory()) {
            target.mkdirs();
            for (String name : source.list()) {
                copyTree(new File(source, name), new File(target, name));
            }
        } else {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}

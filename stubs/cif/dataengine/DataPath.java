/* Stand-in for the platform's class cif.dataengine.DataPath, written from its callers in src/main/java. */
package cif.dataengine;

import cif.baseutil.array.StringArray;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogDataSource;
import cif.dataengine.io.LogWell;
import cif.dataengine.io.LogWorkSpace;
import cif.dataengine.io.Logging;

import java.io.File;

/**
 * The address of a node of the data tree: project (by type and connect parameter), workspace,
 * well, category and logging names. The level is the number of parts given: 0 for the whole tree,
 * 1 project, 2 workspace, 3 well, 4 category, 5 logging. The objects are looked up through
 * DataEngine's open projects.
 */
public class DataPath {

    private static final String SEPARATOR = "|";

    private String dataSourceType = "";
    private String dsDisplayName = "";
    /** Connect parameter, workspace, well, category and logging names; "" when absent. */
    private final String[] parts = {"", "", "", "", ""};

    /** An empty path, the whole tree. */
    public DataPath() {
    }

    /**
     * A path from the strings of a tree path: type, project display name, connect parameter, then
     * the workspace, well, category and logging names as far as given.
     */
    public DataPath(StringArray strings) {
        String[] s = strings.getArray();
        dataSourceType = s.length > 0 ? s[0] : "";
        dsDisplayName = s.length > 1 ? s[1] : "";
        for (int i = 2; i < s.length && i - 2 < parts.length; i++) {
            parts[i - 2] = s[i] == null ? "" : s[i];
        }
    }

    /** The path of a project. */
    public DataPath(LogDataSource dataSource) {
        dataSourceType = dataSource.getDataSourceType();
        dsDisplayName = dataSource.getDisplayName();
        parts[0] = dataSource.getConnectParam();
    }

    /** The path of a workspace. */
    public DataPath(LogWorkSpace workSpace) {
        this(workSpace.getDataSource());
        parts[1] = workSpace.getWorkSpaceName();
    }

    /** The path of a well. */
    public DataPath(LogWell well) {
        this(well.getLogWorkSpace());
        parts[2] = well.getWellName();
    }

    /** The path of a category. */
    public DataPath(LogCategory category) {
        this(category.getLogWell());
        parts[3] = category.getCategoryName();
    }

    /** The path of a logging. */
    public DataPath(Logging logging) {
        this(logging.getCategory());
        parts[4] = logging.getName();
    }

    /** Copies every part of this path into target. */
    public void cloneTo(DataPath target) {
        target.dataSourceType = dataSourceType;
        target.dsDisplayName = dsDisplayName;
        System.arraycopy(parts, 0, target.parts, 0, parts.length);
    }

    /** True when other is this path or lies below it. */
    public boolean contains(DataPath other) {
        int level = getPathLevel();
        if (level > other.getPathLevel()) {
            return false;
        }
        for (int i = 0; i < level; i++) {
            if (!parts[i].equals(other.parts[i])) {
                return false;
            }
        }
        return true;
    }

    /** Sets the workspace name and drops the deeper parts. */
    public void extendToWorkspace(String name) {
        extendTo(1, name);
    }

    /** Sets the well name and drops the deeper parts. */
    public void extendToWell(String name) {
        extendTo(2, name);
    }

    /** Sets the category name and drops the logging name. */
    public void extendToCategory(String name) {
        extendTo(3, name);
    }

    /** Sets the logging name. */
    public void extendToLogging(String name) {
        extendTo(4, name);
    }

    private void extendTo(int index, String name) {
        parts[index] = name;
        for (int i = index + 1; i < parts.length; i++) {
            parts[i] = "";
        }
    }

    /** 0 for the whole tree, then 1 to 5 from project down to logging. */
    public int getPathLevel() {
        int level = 0;
        while (level < parts.length && !parts[level].isEmpty()) {
            level++;
        }
        return level;
    }

    /** The project's name, the last element of its connect parameter. */
    public String getDataSourceName() {
        String connect = parts[0].replace('\\', '/');
        return connect.substring(connect.lastIndexOf('/') + 1);
    }

    /** The display name of the project's tree node, "" when not known. */
    public String getDSDisplayName() {
        return dsDisplayName;
    }

    /** Sets the display name of the project's tree node. */
    public void setDSDisplayName(String name) {
        dsDisplayName = name == null ? "" : name;
    }

    /** The workspace name, "" when absent. */
    public String getWorkSpaceName() {
        return parts[1];
    }

    /** The well name, "" when absent. */
    public String getWellName() {
        return parts[2];
    }

    /** The category name, "" when absent. */
    public String getCategoryName() {
        return parts[3];
    }

    /** The logging name, "" when absent. */
    public String getLoggingName() {
        return parts[4];
    }

    /** The open project of this path, or null. */
    public LogDataSource getDataSource() {
        return parts[0].isEmpty() ? null : DataEngine.getDefault().getDataSource(parts[0]);
    }

    /** The workspace of this path, or null. */
    public LogWorkSpace getWorkSpace() {
        LogDataSource dataSource = getDataSource();
        return dataSource == null || parts[1].isEmpty() ? null : dataSource.getLogWorkSpace(parts[1]);
    }

    /** The well of this path, or null. */
    public LogWell getWell() {
        LogWorkSpace workSpace = getWorkSpace();
        return workSpace == null || parts[2].isEmpty() ? null : workSpace.getLogWell(parts[2]);
    }

    /** The category of this path, or null. */
    public LogCategory getCategory() {
        LogWell well = getWell();
        return well == null || parts[3].isEmpty() ? null : well.getLogCategory(parts[3]);
    }

    /** The logging of this path, or null. */
    public Logging getLogging() {
        LogCategory category = getCategory();
        return category == null || parts[4].isEmpty() ? null : category.getLogging(parts[4]);
    }

    /** Reads the form written by toString; the display name is left empty. */
    public void parse(String text) {
        String[] s = text.split(java.util.regex.Pattern.quote(SEPARATOR), -1);
        dataSourceType = s[0];
        dsDisplayName = "";
        for (int i = 0; i < parts.length; i++) {
            parts[i] = i + 1 < s.length ? s[i + 1] : "";
        }
    }

    /**
     * The parts down to level joined by the file separator, so that level 3 gives the well's
     * folder; withType puts the project type and "|" in front.
     */
    public String toString(int level, boolean withType) {
        StringBuilder sb = new StringBuilder(withType ? dataSourceType + SEPARATOR : "");
        for (int i = 0; i < Math.min(level, getPathLevel()); i++) {
            sb.append(i > 0 ? File.separator : "").append(parts[i]);
        }
        return sb.toString();
    }

    /** Type and the given parts joined by "|"; "" for the whole tree. parse reads it back. */
    @Override
    public String toString() {
        int level = getPathLevel();
        if (level == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(dataSourceType);
        for (int i = 0; i < level; i++) {
            sb.append(SEPARATOR).append(parts[i]);
        }
        return sb.toString();
    }
}

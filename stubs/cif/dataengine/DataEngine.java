/* Stand-in for the platform's class cif.dataengine.DataEngine, written from its callers in src/main/java. */
package cif.dataengine;

import cif.dataengine.io.LogDataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open projects (data sources) and the main project. A project is a folder and its
 * connect parameter is that folder's path.
 */
public class DataEngine {

    private static DataEngine instance;
    private final List<LogDataSource> dataSources = new ArrayList<>();
    private LogDataSource mainDataSource;

    private DataEngine() {
    }

    /** The single engine. */
    public static synchronized DataEngine getDefault() {
        if (instance == null) {
            instance = new DataEngine();
        }
        return instance;
    }

    /**
     * Opens the project folder, creating it when absent, and adds it to the open projects. A
     * project already open is returned as it is; the first one opened becomes the main project.
     * Returns null when the folder cannot be created.
     */
    public synchronized LogDataSource openDataSource(String connectParam) {
        File folder = new File(connectParam).getAbsoluteFile();
        for (LogDataSource open : dataSources) {
            if (open.getConnectParam().equals(folder.getPath())) {
                return open;
            }
        }
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        LogDataSource dataSource = new LogDataSource(folder);
        dataSources.add(dataSource);
        if (mainDataSource == null) {
            mainDataSource = dataSource;
        }
        return dataSource;
    }

    /** Number of open projects. */
    public synchronized int getDataSourceCount() {
        return dataSources.size();
    }

    /** The open project at index, in opening order. */
    public synchronized LogDataSource getDataSource(int index) {
        return dataSources.get(index);
    }

    /** The open project with this connect parameter, else the first with this name, or null. */
    public synchronized LogDataSource getDataSource(String name) {
        for (LogDataSource dataSource : dataSources) {
            if (dataSource.getConnectParam().equals(name)) {
                return dataSource;
            }
        }
        for (LogDataSource dataSource : dataSources) {
            if (dataSource.getDataSourceName().equals(name)) {
                return dataSource;
            }
        }
        return null;
    }

    /** Removes a project from the open ones; the main project setting is left to the caller. */
    public synchronized void removeDataSource(LogDataSource dataSource) {
        dataSources.remove(dataSource);
    }

    /** The main project, or null. */
    public LogDataSource getMainDataSource() {
        return mainDataSource;
    }

    /** Sets the main project; null means none. */
    public void setMainDataSource(LogDataSource dataSource) {
        mainDataSource = dataSource;
    }

    /** 1-based position of the project among the open ones, 0 when it is not open. */
    public synchronized int getProjectIndex(LogDataSource dataSource) {
        return dataSources.indexOf(dataSource) + 1;
    }
}

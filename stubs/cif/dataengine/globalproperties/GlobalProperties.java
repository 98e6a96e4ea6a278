/* Stand-in for the platform's class cif.dataengine.globalproperties.GlobalProperties, written from its callers in src/main/java. */
package cif.dataengine.globalproperties;

import cif.dataengine.DataPath;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Named text properties of a well, kept in {@code global.properties} in the well's folder. The
 * well is chosen with setWellDataPath.
 */
public class GlobalProperties {

    private static final String FILE_NAME = "global.properties";
    private static GlobalProperties instance;

    private File file;
    private final Properties properties = new Properties();

    private GlobalProperties() {
    }

    /** The single instance. */
    public static synchronized GlobalProperties getInstance() {
        if (instance == null) {
            instance = new GlobalProperties();
        }
        return instance;
    }

    /** Chooses the well of the path and reads its properties; none when the path has no well. */
    public void setWellDataPath(DataPath dataPath) {
        properties.clear();
        file = null;
        if (dataPath == null || dataPath.getWell() == null) {
            return;
        }
        file = new File(new File(dataPath.getDataSource().getConnectParam(), dataPath.getWorkSpaceName()),
                dataPath.getWellName() + File.separator + FILE_NAME);
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException ex) {
                properties.clear();
            }
        }
    }

    /** Names of the well's properties, sorted. */
    public String[] getPropertyNames() {
        return properties.stringPropertyNames().stream().sorted().toArray(String[]::new);
    }

    /** Value of a property, or null. */
    public String getStringProperty(String name) {
        return properties.getProperty(name);
    }

    /** Sets a property; save writes it. */
    public void setStringProperty(String name, String value) {
        properties.setProperty(name, value == null ? "" : value);
    }

    /** Writes the well's properties; false when there is no well or the file cannot be written. */
    public boolean save() {
        if (file == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, "global properties");
            return true;
        } catch (IOException ex) {
            return false;
        }
    }
}

/* Stand-in for the platform's class cif.dataengine.io.LogCategory, written from its callers in src/main/java. */
package cif.dataengine.io;

import cif.dataengine.ProgressInfo;
import cif.dataengine.paramcard.AbstractParamCard;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A category of a well: one self-contained file {@code <category>.cifp} in the well folder, a Java
 * serialization of its depth unit, depth range and step, file well properties, loggings (curves
 * with their samples, tables, documents), parameter cards and image sets. The file is read on
 * first use; changes are written by flush, save-type calls and close.
 */
public class LogCategory {

    private static final double METER_PER_FOOT = 0.3048;

    /** Everything the category file holds. */
    private static class Content implements Serializable {
        private static final long serialVersionUID = 1L;
        String depthUnit = "meter";
        double startDepth;
        double endDepth;
        double depthLevel = 0.125;
        WellProperties wellProperties;
        final List<Logging> loggings = new CopyOnWriteArrayList<>();
        final List<Logging> recycled = new CopyOnWriteArrayList<>();
        final ParamCard paramCard = new ParamCard();
        final LogImageSetManager imageSets = new LogImageSetManager();
    }

    /** The parameter cards of a category, saved with it. */
    private static class ParamCard extends AbstractParamCard {
        private static final long serialVersionUID = 1L;
        transient LogCategory owner;

        @Override
        protected void changed() {
            owner.markChanged();
            owner.save();
        }
    }

    private final LogWell well;
    private String name;
    private Content content;
    private boolean changed;
    private String lastErrorMsg = "";
    private volatile ProgressInfo progressInfo = new ProgressInfo(0, 0, 0);

    LogCategory(LogWell well, String name) {
        this.well = well;
        this.name = name;
    }

    File getFile() {
        return new File(well.getFolder(), name + LogWell.CATEGORY_SUFFIX);
    }

    private synchronized Content content() {
        if (content == null) {
            content = new Content();
            File file = getFile();
            if (file.isFile()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    content = (Content) in.readObject();
                } catch (IOException | ClassNotFoundException ex) {
                    lastErrorMsg = "Cannot read " + file + ": " + ex;
                }
            }
            for (Logging logging : content.loggings) {
                logging.category = this;
            }
            content.paramCard.owner = this;
            content.imageSets.attach(this);
        }
        return content;
    }

    void markChanged() {
        changed = true;
    }

    /** Writes the category file; false, with the reason in getLastErrorMsg, on failure. */
    synchronized boolean save() {
        File file = getFile();
        File temp = new File(file.getPath() + ".tmp");
        try {
            try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(temp.toPath()))) {
                out.writeObject(content());
            }
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            lastErrorMsg = "Cannot write " + file + ": " + ex;
            return false;
        }
        changed = false;
        return true;
    }

    /** Drops the loaded content without writing it, as when the category file was deleted. */
    synchronized void discard() {
        content = null;
        changed = false;
    }

    /** Writes unsaved changes and releases the loaded content; the next use reads the file again. */
    public synchronized void close() {
        if (content != null && changed) {
            save();
        }
        discard();
    }

    /** The category name, the file name without ".cifp". */
    public String getCategoryName() {
        return name;
    }

    /** The well holding this category. */
    public LogWell getLogWell() {
        return well;
    }

    /** Text of the last failure. */
    public String getLastErrorMsg() {
        return lastErrorMsg;
    }

    /** Progress of the running createDocument call. */
    public ProgressInfo getProgressInfo() {
        return progressInfo;
    }

    /** Renames the category file; false, with the reason in getLastErrorMsg, on failure. */
    public synchronized boolean rename(String newName) {
        File target = new File(well.getFolder(), newName + LogWell.CATEGORY_SUFFIX);
        if (well.getLogCategory(newName) != null || target.exists()) {
            lastErrorMsg = "Category " + newName + " already exists.";
            return false;
        }
        if (!save() || !getFile().renameTo(target)) {
            lastErrorMsg = "Cannot rename category " + name + " to " + newName + ".";
            return false;
        }
        name = newName;
        return true;
    }

    /** Depth unit: "meter", "feet" or "s". */
    public String getCategoryDepthUnit() {
        return content().depthUnit;
    }

    /** First depth of the category. */
    public double getCategoryStartDepth() {
        return content().startDepth;
    }

    /** Last depth of the category. */
    public double getCategoryEndDepth() {
        return content().endDepth;
    }

    /** Default depth step of the category. */
    public double getCategoryDepthLevel() {
        return content().depthLevel;
    }

    /**
     * Sets the depth unit. Between "meter" and "feet" every depth is converted: the category
     * range and step, the curves' ranges and steps, and the depth fields (type 11) of the tables.
     * The category is saved.
     */
    public boolean modifyCategoryDepthUnit(String depthUnit) {
        Content c = content();
        double factor = 1;
        if (c.depthUnit.equals("meter") && depthUnit.equals("feet")) {
            factor = 1 / METER_PER_FOOT;
        } else if (c.depthUnit.equals("feet") && depthUnit.equals("meter")) {
            factor = METER_PER_FOOT;
        }
        c.depthUnit = depthUnit;
        c.startDepth *= factor;
        c.endDepth *= factor;
        c.depthLevel *= factor;
        for (Logging logging : c.loggings) {
            if (logging instanceof LogCurve) {
                LoggingProperties p = ((LogCurve) logging).properties;
                p.startDepth *= factor;
                p.endDepth *= factor;
                p.depthLevel *= factor;
                p.depthUnit = depthUnit;
            } else if (logging instanceof LogTable) {
                TableRecords records = ((LogTable) logging).records;
                TableFields fields = records.getTableFields();
                for (int j = 0; j < fields.getFieldNum(); j++) {
                    if (fields.getDataType(j) == 11) {
                        fields.setUnit(j, depthUnit);
                        for (int i = 0; i < records.getRecordsNum(); i++) {
                            if (records.getRecordObjectData(i, j) != null) {
                                records.setRecordDoubleData(i, j, records.getRecordDoubleData(i, j) * factor);
                            }
                        }
                    }
                }
            }
        }
        markChanged();
        return save();
    }

    /** Sets the category's depth range and saves it; the curves are left as they are. */
    public boolean modifyCategoryDepthRange(double startDepth, double endDepth) {
        content().startDepth = startDepth;
        content().endDepth = endDepth;
        markChanged();
        return save();
    }

    /** File well properties of the category: its own when set, otherwise a copy of the well's. */
    public WellProperties getWellProperties() {
        WellProperties own = content().wellProperties;
        return own == null ? well.getWellProperties() : own.copy();
    }

    /** Sets the category's own file well properties and saves it. */
    public boolean setWellProperties(WellProperties properties) {
        content().wellProperties = properties.copy();
        markChanged();
        return save();
    }

    /** The category's parameter cards. */
    public AbstractParamCard getParamCard() {
        return content().paramCard;
    }

    /** The category's image sets. */
    public LogImageSetManager getLogImageSetManager() {
        return content().imageSets;
    }

    /** Number of loggings of every type. */
    public int getLoggingCount() {
        return content().loggings.size();
    }

    /** The logging at index, all types in creation order. */
    public Logging getLogging(int index) {
        return content().loggings.get(index);
    }

    /** The logging of this name, or null. */
    public Logging getLogging(String loggingName) {
        for (Logging logging : content().loggings) {
            if (logging.getName().equals(loggingName)) {
                return logging;
            }
        }
        return null;
    }

    /** Logging type of the logging of this name, or -1 when there is none. */
    public byte getLoggingType(String loggingName) {
        Logging logging = getLogging(loggingName);
        return logging == null ? -1 : logging.getLoggingType();
    }

    private List<Logging> ofType(int... types) {
        List<Logging> result = new ArrayList<>();
        for (Logging logging : content().loggings) {
            for (int type : types) {
                if (logging.getLoggingType() == type) {
                    result.add(logging);
                }
            }
        }
        return result;
    }

    private Logging named(String loggingName, int... types) {
        for (Logging logging : ofType(types)) {
            if (logging.getName().equals(loggingName)) {
                return logging;
            }
        }
        return null;
    }

    /** Number of curves of every dimension. */
    public int getLogCurveCount() {
        return ofType(1, 2, 3).size();
    }

    /** The curve at index among all curves. */
    public LogCurve getLogCurve(int index) {
        return (LogCurve) ofType(1, 2, 3).get(index);
    }

    /** The curve of this name, or null. */
    public LogCurve getLogCurve(String curveName) {
        return (LogCurve) named(curveName, 1, 2, 3);
    }

    /** Number of 1D curves. */
    public int getLogCurve1DCount() {
        return ofType(1).size();
    }

    /** The 1D curve at index. */
    public LogCurve1D getLogCurve1D(int index) {
        return (LogCurve1D) ofType(1).get(index);
    }

    /** The 1D curve of this name, or null. */
    public LogCurve1D getLogCurve1D(String curveName) {
        return (LogCurve1D) named(curveName, 1);
    }

    /** Number of 2D curves. */
    public int getLogCurve2DCount() {
        return ofType(2).size();
    }

    /** The 2D curve at index. */
    public LogCurve2D getLogCurve2D(int index) {
        return (LogCurve2D) ofType(2).get(index);
    }

    /** The 2D curve of this name, or null. */
    public LogCurve2D getLogCurve2D(String curveName) {
        return (LogCurve2D) named(curveName, 2);
    }

    /** Number of 3D curves. */
    public int getLogCurve3DCount() {
        return ofType(3).size();
    }

    /** The 3D curve at index. */
    public LogCurve3D getLogCurve3D(int index) {
        return (LogCurve3D) ofType(3).get(index);
    }

    /** The 3D curve of this name, or null. */
    public LogCurve3D getLogCurve3D(String curveName) {
        return (LogCurve3D) named(curveName, 3);
    }

    /** Number of documents. */
    public int getLogDocCount() {
        return ofType(4).size();
    }

    /** The document at index. */
    public LogDocument getLogDoc(int index) {
        return (LogDocument) ofType(4).get(index);
    }

    /** Number of common tables. */
    public int getLogCommonTableCount() {
        return ofType(5).size();
    }

    /** The common table at index. */
    public LogTable getLogCommonTable(int index) {
        return (LogTable) ofType(5).get(index);
    }

    /** The common table of this name, or null. */
    public LogTable getLogCommonTable(String tableName) {
        return (LogTable) named(tableName, 5);
    }

    /** Number of parameter tables. */
    public int getLogParaTableCount() {
        return ofType(6).size();
    }

    /** The parameter table at index. */
    public LogTable getLogParaTable(int index) {
        return (LogTable) ofType(6).get(index);
    }

    /** The parameter table of this name, or null. */
    public LogTable getLogParaTable(String tableName) {
        return (LogTable) named(tableName, 6);
    }

    /** Number of discrete tables. */
    public int getLogDiscreteTableCount() {
        return ofType(7).size();
    }

    /** The discrete table at index. */
    public LogTable getLogDiscreteTable(int index) {
        return (LogTable) ofType(7).get(index);
    }

    /** The discrete table of this name, or null. */
    public LogTable getLogDiscreteTable(String tableName) {
        return (LogTable) named(tableName, 7);
    }

    /** Number of depth-index tables. */
    public int getLogDepthIndexTableCount() {
        return ofType(8).size();
    }

    /** The depth-index table at index. */
    public LogTable getLogDepthIndexTable(int index) {
        return (LogTable) ofType(8).get(index);
    }

    private boolean nameFree(String loggingName) {
        if (loggingName == null || loggingName.trim().isEmpty()) {
            lastErrorMsg = "The logging name is empty.";
            return false;
        }
        if (getLogging(loggingName) != null) {
            lastErrorMsg = "Logging " + loggingName + " already exists.";
            return false;
        }
        return true;
    }

    private <T extends Logging> T add(T logging) {
        logging.category = this;
        content().loggings.add(logging);
        markChanged();
        return save() ? logging : null;
    }

    /**
     * Creates a curve of the description's dimension, every sample null, and saves the category.
     * The category's depth range grows to cover it. Returns null, with the reason in
     * getLastErrorMsg, when the name is empty or taken or the depth step does not fit the range.
     */
    public LogCurve createCurve(CurveXD description) {
        LoggingProperties p = description.properties.copy();
        if (!nameFree(p.loggingName)) {
            return null;
        }
        if (p.depthLevel == 0 || (p.endDepth - p.startDepth) / p.depthLevel < 0) {
            lastErrorMsg = "The depth range or step of curve " + p.loggingName + " is not valid.";
            return null;
        }
        if (p.loggingType != 3) {
            p.arrayNum = 1;
        }
        if (p.loggingType == 1) {
            p.timeSampleNum = 1;
        }
        LogCurve curve = p.loggingType == 1 ? new LogCurve1D(p) : p.loggingType == 2 ? new LogCurve2D(p) : new LogCurve3D(p);
        Content c = content();
        double low = Math.min(curve.getStartDepth(), curve.getEndDepth());
        double high = Math.max(curve.getStartDepth(), curve.getEndDepth());
        if (c.startDepth == c.endDepth) {
            c.startDepth = low;
            c.endDepth = high;
            c.depthLevel = Math.abs(p.depthLevel);
        } else {
            c.startDepth = Math.min(c.startDepth, low);
            c.endDepth = Math.max(c.endDepth, high);
        }
        return add(curve);
    }

    /**
     * Creates a table of type 5 (common), 6 (parameter), 7 (discrete) or 8 (depth-index) holding a
     * copy of records, and saves the category; null, with the reason in getLastErrorMsg, on failure.
     */
    public LogTable createTable(String tableName, String tableTemplateFileName, byte loggingType, TableRecords records) {
        if (!nameFree(tableName)) {
            return null;
        }
        if (loggingType < 5 || loggingType > 8) {
            lastErrorMsg = "Logging type " + loggingType + " is not a table.";
            return null;
        }
        return add(new LogTable(tableName, tableTemplateFileName, loggingType, records));
    }

    /**
     * Creates a document holding the bytes of a file, reporting progress through getProgressInfo,
     * and saves the category; false, with the reason in getLastErrorMsg, on failure.
     */
    public boolean createDocument(String documentName, String filePath) {
        if (!nameFree(documentName)) {
            return false;
        }
        File file = new File(filePath);
        int size = (int) (file.length() / 1024);
        progressInfo = new ProgressInfo(0, size, 0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[64 * 1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
                progressInfo = new ProgressInfo(0, size, bytes.size() / 1024);
            }
        } catch (IOException ex) {
            lastErrorMsg = "Cannot read " + filePath + ": " + ex.getMessage();
            return false;
        }
        return add(new LogDocument(documentName, file.getName(), bytes.toByteArray())) != null;
    }

    /** Deletes a logging and saves the category: 0 on success, -1 when there is no such logging. */
    public int deleteLogging(String loggingName) {
        Logging logging = getLogging(loggingName);
        if (logging == null) {
            lastErrorMsg = "Logging " + loggingName + " does not exist.";
            return -1;
        }
        content().loggings.remove(logging);
        markChanged();
        return save() ? 0 : -1;
    }

    /** True: deleted loggings can be kept in the category's recycle list. */
    public boolean isSupportRecycled() {
        return true;
    }

    /**
     * Moves a logging into the category's recycle list, kept in the category file, and saves the
     * category: 0 on success, -1 when there is no such logging.
     */
    public int deleteLoggingToRecycled(String loggingName) {
        Logging logging = getLogging(loggingName);
        if (logging == null) {
            lastErrorMsg = "Logging " + loggingName + " does not exist.";
            return -1;
        }
        content().recycled.add(logging);
        return deleteLogging(loggingName);
    }

    /**
     * Adds a copy of a logging of any category under its name plus suffix and saves the category;
     * false, with the reason in getLastErrorMsg, when that name is taken.
     */
    public boolean copyLoggingFrom(Logging source, String suffix) {
        String newName = source.getName() + suffix;
        if (!nameFree(newName)) {
            return false;
        }
        Logging copy;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(source);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                copy = (Logging) in.readObject();
            }
        } catch (IOException | ClassNotFoundException ex) {
            lastErrorMsg = "Cannot copy logging " + source.getName() + ": " + ex;
            return false;
        }
        copy.name = newName;
        return add(copy) != null;
    }

    /** A suffix that no curve name here ends with, such as "_1". */
    public String getNewCurveSuffix() {
        return newSuffix(names(ofType(1, 2, 3)));
    }

    /** A suffix that no document name here ends with. */
    public String getNewDocSuffix() {
        return newSuffix(names(ofType(4)));
    }

    /** A suffix that no table name here ends with. */
    public String getNewTableSuffix() {
        return newSuffix(names(ofType(5, 6, 7, 8)));
    }

    /** A suffix that no parameter card base name (without extension) here ends with. */
    public String getNewCardSuffix() {
        List<String> names = new ArrayList<>();
        for (String card : getParamCard().getParamCardNames()) {
            names.add(card.contains(".") ? card.substring(0, card.lastIndexOf('.')) : card);
        }
        return newSuffix(names);
    }

    private static List<String> names(List<Logging> loggings) {
        List<String> names = new ArrayList<>();
        for (Logging logging : loggings) {
            names.add(logging.getName());
        }
        return names;
    }

    /** The first of "_1", "_2", ... that none of the names ends with. */
    static String newSuffix(List<String> names) {
        for (int n = 1;; n++) {
            String suffix = "_" + n;
            if (names.stream().noneMatch(name -> name.endsWith(suffix))) {
                return suffix;
            }
        }
    }
}

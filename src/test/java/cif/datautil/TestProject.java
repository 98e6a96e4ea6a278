package cif.datautil;

import cif.dataengine.DataEngine;
import cif.dataengine.io.CategoryProperties;
import cif.dataengine.io.Curve1D;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve1D;
import cif.dataengine.io.LogDataSource;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.TableFields;
import cif.dataengine.io.TableRecords;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A project in a new temporary folder, with workspace "WS", well "W1" and one category, written
 * through the engine as the tree's actions do; reopen() reads it back from the folder.
 */
public class TestProject {

    public final File folder;
    public LogDataSource dataSource;

    public TestProject() throws IOException {
        folder = Files.createTempDirectory("project").toFile();
        dataSource = DataEngine.getDefault().openDataSource(folder.getPath());
        dataSource.createWorkSpace("WS").createWell("W1");
    }

    public LogCategory category(String name, String depthUnit) {
        CategoryProperties properties = new CategoryProperties();
        properties.setCategoryName(name);
        LogCategory category = dataSource.getLogWorkSpace("WS").getLogWell("W1").createCategory(properties);
        category.modifyCategoryDepthUnit(depthUnit);
        return category;
    }

    /** Closes the project and opens its folder again; returns the category of that name. */
    public LogCategory reopen(String categoryName) {
        dataSource.disconnect();
        DataEngine.getDefault().removeDataSource(dataSource);
        dataSource = DataEngine.getDefault().openDataSource(folder.getPath());
        return dataSource.getLogWorkSpace("WS").getLogWell("W1").getLogCategory(categoryName);
    }

    public static LogCurve1D curve(LogCategory category, String name, double start, double level, double[] values) {
        Curve1D description = new Curve1D();
        description.setCurveName(name);
        description.setDataType((byte) 6);
        description.setDepthUnit(category.getCategoryDepthUnit());
        description.setStartDepth(start);
        description.setEndDepth(start + level * (values.length - 1));
        description.setDepthLevel(level);
        LogCurve1D curve = (LogCurve1D) category.createCurve(description);
        curve.writeData(start, values.length, values, null);
        curve.flush();
        return curve;
    }

    /** A table of the logging type, its fields given as names and data types, and its rows. */
    public static LogTable table(LogCategory category, String name, String template, int loggingType, String[] names, byte[] types, Object[][] rows) {
        TableFields fields = new TableFields();
        fields.init(names.length);
        for (int i = 0; i < names.length; i++) {
            fields.setName(i, names[i]);
            fields.setDataType(i, types[i]);
        }
        TableRecords records = new TableRecords();
        records.init(rows.length, fields);
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < names.length; c++) {
                records.setRecordObjectData(r, c, rows[r][c]);
            }
        }
        return category.createTable(name, template, (byte) loggingType, records);
    }
}

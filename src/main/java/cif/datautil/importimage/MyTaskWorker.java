package cif.datautil.importimage;

import cif.baseutil.PathUtil;
import cif.baseutil.components.datagrid.DataGrid;
import cif.baseutil.components.datagrid.DataGridModel;
import cif.baseutil.taskprogress.TaskWorker;
import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.io.CategoryProperties;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogImageSet;
import cif.dataengine.io.LogWell;
import cif.dataengine.io.LogWorkSpace;
import cif.datautil.importtable.TextImportDialog;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Imports the images that listings describe, one row per image: start depth, end depth and image
 * file (and name and, for many wells, well name) in the columns tagged in the grid. With at most
 * one listing the grid's rows are read (as edited or pasted), else each listing file is read with
 * the separator. An image file is found as given, beside its listing, or in the image folder.
 * Each image goes into the image set of the name given, created when missing, in the category
 * (for many wells, the well's default category; a new well, or one without categories, gets a
 * category of its name).
 * Depths are converted from the depth unit to the category's.
 */
class MyTaskWorker extends TaskWorker {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("cif/datautil/importimage/Bundle");
    private String imageSetName;
    private String depthUnit;
    private String separator;
    private String imageFolder;
    private int firstDataRow;
    private LogWorkSpace logWorkSpace;
    private LogCategory logCategory;
    private DefaultListModel specFileListModel;
    private DataGrid dataGrid;
    private final Map<LogCategory, LogImageSet> imageSets = new LinkedHashMap<>();
    private final StringBuilder problems = new StringBuilder();
    private int importedCount = 0;

    void setImageSetName(String imageSetName) {
        this.imageSetName = imageSetName;
    }

    void setDepthUnit(String depthUnit) {
        this.depthUnit = depthUnit;
    }

    void setSeparator(String separator) {
        this.separator = separator;
    }

    void setImageFolder(String imageFolder) {
        this.imageFolder = imageFolder;
    }

    /** The first data row, 0-based. */
    void setFirstDataRow(int firstDataRow) {
        this.firstDataRow = firstDataRow;
    }

    void setLogWorkSpace(LogWorkSpace logWorkSpace) {
        this.logWorkSpace = logWorkSpace;
    }

    void setLogCategory(LogCategory logCategory) {
        this.logCategory = logCategory;
    }

    void setSpecFileListModel(DefaultListModel specFileListModel) {
        this.specFileListModel = specFileListModel;
    }

    void setDataGrid(DataGrid dataGrid) {
        this.dataGrid = dataGrid;
    }

    /** How many images were imported, and the rows that were not. */
    String getMessage() {
        return MessageFormat.format(BUNDLE.getString("MyTaskWorker.done"), importedCount) + problems;
    }

    @Override
    protected Integer doInBackground() throws Exception {
        // the tags: well name, then the image table fields (name, start depth, end depth, file)
        int[] columns = new int[LogImageSet.getImageTableFieldCount() + 1];
        List<String> listings = new ArrayList<>();
        List<String[][]> contents = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < columns.length; i++) {
                columns[i] = -1;
            }
            for (int c = 0; c < dataGrid.getColumnCount(); c++) {
                String type = dataGrid.getColumnType(c);
                for (int i = 0; i < columns.length; i++) {
                    if (type.equals(i == 0 ? ImportImageDialog.WELL_NAME : LogImageSet.getImageTableFieldDisplayName(i - 1))) {
                        columns[i] = c;
                    }
                }
            }
            for (int i = 0; i < specFileListModel.size(); i++) {
                listings.add((String) specFileListModel.get(i));
            }
            if (listings.size() <= 1) {
                contents.add(cells(dataGrid));
            } else {
                for (String listing : listings) {
                    DataGrid grid = new DataGrid(new JScrollPane(), new DataGridModel());
                    try {
                        grid.openTextFile(new File(listing), separator);
                    } catch (IOException ex) {
                        problems.append('\n').append(ex.getMessage());
                    }
                    contents.add(cells(grid));
                }
            }
        });
        int rowCount = 0;
        for (String[][] rows : contents) {
            rowCount += Math.max(0, rows.length - firstDataRow);
        }
        int done = 0;
        for (int k = 0; k < contents.size(); k++) {
            String listing = listings.isEmpty() ? "" : listings.get(k);
            String[][] rows = contents.get(k);
            for (int r = firstDataRow; r < rows.length; r++) {
                importRow(rows[r], columns, listing, r + 1);
                setProgress(Math.min(99, ++done * 100 / Math.max(1, rowCount)));
            }
        }
        return importedCount;
    }

    private void importRow(String[] row, int[] columns, String listing, int rowNumber) {
        String where = listing.isEmpty() ? "" : new File(listing).getName();
        double stdep = number(at(row, columns[2]));
        double endep = number(at(row, columns[3]));
        if (Double.isNaN(stdep) || Double.isNaN(endep)) {
            problem(MessageFormat.format(BUNDLE.getString("MyTaskWorker.badDepth"), rowNumber, where));
            return;
        }
        File image = imageFile(at(row, columns[4]), listing);
        if (image == null) {
            problem(MessageFormat.format(BUNDLE.getString("MyTaskWorker.noFile"), rowNumber, where, at(row, columns[4])));
            return;
        }
        LogCategory category = logCategory != null ? logCategory : wellCategory(at(row, columns[0]));
        if (category == null) {
            problem(MessageFormat.format(BUNDLE.getString("MyTaskWorker.noWell"), rowNumber, where));
            return;
        }
        String categoryUnit = category.getCategoryDepthUnit();
        double factor = TextImportDialog.depthFactor(depthUnit, categoryUnit);
        String name = at(row, columns[1]).isEmpty() ? PathUtil.getBaseName(image.getName()) : at(row, columns[1]);
        LogImageSet imageSet = imageSets.computeIfAbsent(category, c -> c.getLogImageSetManager().createImageSet(imageSetName));
        if (imageSet != null && imageSet.addImage(name, stdep * factor, endep * factor, image.getPath())) {
            importedCount++;
        } else {
            problem(MessageFormat.format(BUNDLE.getString("MyTaskWorker.failed"), rowNumber, where, category.getLastErrorMsg()));
        }
    }

    /** The well's default category; a new well, or one without categories, gets a category of its name. Null for no well name. */
    private LogCategory wellCategory(String wellName) {
        if (wellName.trim().isEmpty()) {
            return null;
        }
        LogWell logWell = logWorkSpace.getLogWell(wellName.trim());
        if (logWell == null) {
            logWell = logWorkSpace.createWell(wellName.trim());
        }
        LogCategory category = logWell.getMulWellEx().getDefaultCategory();
        if (category == null) {
            CategoryProperties properties = new CategoryProperties();
            properties.setCategoryName(wellName.trim());
            category = logWell.createCategory(properties);
        }
        return category;
    }

    private File imageFile(String text, String listing) {
        if (text.trim().isEmpty()) {
            return null;
        }
        File file = new File(text.trim());
        File[] candidates = {file, listing.isEmpty() ? null : new File(new File(listing).getParentFile(), text.trim()), new File(imageFolder, text.trim())};
        for (File candidate : candidates) {
            if (candidate != null && (candidate.isAbsolute() || candidate != file) && candidate.isFile()) {
                return candidate;
            }
        }
        return null;
    }

    private void problem(String text) {
        problems.append('\n').append(text);
        printMessage(text);
    }

    /** Tells the categories written into to the listeners. */
    @Override
    protected void done() {
        super.done();
        if (!imageSets.isEmpty()) {
            DataPath[] paths = new DataPath[imageSets.size()];
            int i = 0;
            for (LogCategory category : imageSets.keySet()) {
                paths[i++] = new DataPath(category);
            }
            Communication.getInstance().dispatchEvent(new DataCommunicationEvent(this, paths, 10));
        }
    }

    private static String[][] cells(DataGrid grid) {
        String[][] cells = new String[grid.getRowCount()][grid.getColumnCount()];
        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                Object value = grid.getValueAt(r, c);
                cells[r][c] = value == null ? "" : value.toString().trim();
            }
        }
        return cells;
    }

    /** The cell, "" for an untagged column (-1) or one past the row's end. */
    private static String at(String[] row, int column) {
        return column >= 0 && column < row.length ? row[column] : "";
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}

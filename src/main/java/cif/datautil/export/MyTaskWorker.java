/*
 * Runs one export job in the background and writes log data from the chosen categories to
 * delimited text files under the export directory. The caller fills the settings through the
 * setters before the worker runs; doInBackground then picks a branch by export type. The branches
 * write curve samples, well tables, well coordinates, or copies of image files. Each branch sets
 * progress as it goes, then leaves a summary message and a result path for the caller to read
 * through the getters. Helpers turn the shared Format into a separator, a file suffix, number
 * formats and a depth unit factor.
 */
package cif.datautil.export;

import cif.baseutil.FileUtil;
import cif.baseutil.PathUtil;
import cif.baseutil.taskprogress.TaskWorker;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve1D;
import cif.dataengine.io.LogImageSet;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.LogWell;
import cif.dataengine.io.ReadMode;
import cif.dataengine.io.TableFields;
import cif.dataengine.io.TableRecords;
import cif.dataengine.io.WellProperties;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;

import org.openide.util.Exceptions;

class MyTaskWorker extends TaskWorker {

    /**
     * Read only by the table export, where multiple-well mode adds a leading well-name column and
     * single-well mode can add a "Well:" line.
     */
    private int workMode;
    private int exportType;
    private ArrayList<LogCategory> logCategories;
    private String[] exportItems;
    private String exportPath;
    private Format exportFormat;
    /**
     * Stays null until a branch finishes. It then holds either the export directory or, when
     * exactly one file was written, that file's path.
     */
    private String exportedFilePath=null;
    private String message;
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Set only at the end of doInBackground: true when no IOException escaped, false when one did.
     */
    private boolean isSuccessful = false;

    //设置导出模式
    public void setWorkMode(int mode) {
        workMode = mode;
    }

    //设置导出数据
    public void setLogCategories(ArrayList<LogCategory> categories) {
        logCategories = categories;
    }

    //设置导出项
    public void setExportItems(String[] items) {
        exportItems = items;
    }

    //设置导出类型
    public void setExportType(int type) {
        exportType = type;
    }

    //设置导出路径
    public void setExportPath(String path) {
        exportPath = path;
    }

    //设置导出格式
    public void setExportForamt(Format format) {
        exportFormat = format;
    }

    //获取导出的文件路径
    public String getExportedFilePath() {
        return exportedFilePath;
    }

    //导出完成的消息
    public String getMessage() {
        return message;
    }

//返回是否导出成功
    public boolean isSuccessful() {
        return isSuccessful;
    }

    /**
     * Returns 0 on success and -1 when an IOException is caught. Any other exception passes out of
     * the method, and isSuccessful then stays false.
     */
    @Override
    protected Integer doInBackground() throws Exception {
        try {
            // An export type that matches no case writes nothing but still counts as a success.
            switch (exportType) {
                case ExportDialog.LOG_CURVE1D: {
                    Curve1DSet curve1DSet = new Curve1DSet();
                    curve1DSet.init(logCategories, exportItems);
                    exportCurve1Ds(curve1DSet);
                    break;
                }
                // Discrete and common tables share one path; TableSet uses exportType to choose
                // which table getter to call on each category.
                case ExportDialog.LOG_DISCRETE:
                case ExportDialog.LOG_TABLE: {
                    TableSet tableSet = new TableSet();
                    tableSet.init(exportType, logCategories, exportItems);
                    exportTables(tableSet);
                    break;
                }
                case ExportDialog.WELL_LOCATION:
                    exortWellLocations();
                    break;
                case ExportDialog.IMAGE_SET: {
                    ImageSetList imageSetList = new ImageSetList();
                    imageSetList.init(exportType, logCategories, exportItems);
                    exportImageSetes(imageSetList);
                    break;
                }
                default:
                    break;
            }
        } catch (IOException e) {
            done();
            isSuccessful = false;
            return -1;
        }
        isSuccessful = true;
        return 0;
    }

    private void exportCurve1Ds(Curve1DSet curve1DSet) throws IOException {
        ReadMode readMode = ReadMode.create((byte) 1);//提取曲线的参数
        String dataFormat = getDataFormat();
        String separator = getTextSeparator();
        // Number of samples read per curve in one pass. A well with more samples is handled in
        // chunks of this size, so memory stays at curveCount × 1000 floats.
        int bufSize = 1000;
        int categoryCount = curve1DSet.getCategoryCount();
        for (int cIndex = 0; cIndex < categoryCount; cIndex++) {
            //获得井的类别
            LogCategory category = curve1DSet.getCategory(cIndex);
            double depthConversion = getDepthConvertion(category.getCategoryDepthUnit());
            String wellName = category.getLogWell().getWellName();

            //每读取一口井，显示读到了哪一口井
            printMessage(ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("MyTaskWorker.exporting") + wellName);
            // One file per category, named after its well, with a .csv or .txt suffix. Two
            // categories with the same well name write to the same path.
            String outputFilePath = exportPath + File.separator + wellName + getSuffix();//创建输出文件名
            //写文件
            BufferedWriter outputWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFilePath), "GBK"));
            try {

            //设置文件头
            exportCurve1DHead(outputWriter, curve1DSet, cIndex, separator);

            //通常来说曲线的深度范围应该是一样的，这里统计所有曲线的深度范围与深度采集率
            int curveCount = curve1DSet.getCurve1DCount(cIndex);
            // Every curve is read over one shared range: the smallest start depth, the largest end
            // depth and the finest depth step among the curves.
            DepthPara depthPara = getDepthPara(curve1DSet, cIndex);//获得深度参数
            String depthFormat = getDepthFormat(curve1DSet, cIndex);

            float[][] data = new float[curveCount][bufSize];//缓冲数据

            // Number of rows written for this well; each chunk takes up to bufSize of them.
            int sampleCount = getSampleCount(depthPara);
            int remain = sampleCount;
            int index = 0;
            while (remain > 0) {
                int readCount = Math.min(bufSize, remain);
                // Start depth of this chunk. index counts rows written so far, across all earlier
                // chunks.
                double depth = depthPara.stdep + index * depthPara.level;

                //读曲线数据到缓冲区
                for (int j = 0; j < curveCount; j++) {
                    LogCurve1D curve = curve1DSet.getCurve1D(cIndex, j);
                    // A curve may return fewer samples than asked, for example when it ends before
                    // the shared end depth. The remaining slots are filled with -99999.0 so every
                    // row has one value per curve.
                    int realCount = curve.readData(depth, depthPara.level, readCount, data[j], readMode);
                    for (int m = realCount; m < readCount; m++) {
                        data[j][m] = -99999.0F;//填充空数据
                    }
                }

                //输出
                for (int i = 0; i < readCount; i++) {
                    // Depth is worked out again for each row from the shared start and step, not
                    // read from any curve. Only the depth is scaled to the export unit; curve
                    // values are written as read.
                    double dep = depthPara.stdep + index * depthPara.level;
                    outputWriter.write(String.format(depthFormat, dep * depthConversion));
                    outputWriter.write(separator);

                    for (int j = 0; j < curveCount; j++) {
                        outputWriter.write(String.format(dataFormat, data[j][i]));
                        outputWriter.write(j == curveCount - 1 ? LINE_SEPARATOR : separator);
                    }
                    index++;
                }

                remain -= readCount;
                //导出进度
                setProgress((int) (100 * (cIndex + index * 1.0 / sampleCount) / categoryCount));
            }

            } finally {
                outputWriter.close();//关闭文件
            }
        }

        //完毕的相关信息
        message = ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("MyTaskWorker.exportwellnum") + Integer.toString(categoryCount);
        // Curve export can write many files, so the directory is reported, not a single file.
        exportedFilePath = exportPath;
        done();
    }

    // 输出曲线的头文件
    private void exportCurve1DHead(BufferedWriter outputWriter, Curve1DSet curve1DSet, int categoryIndex, String separator) throws IOException {
        LogCategory category = curve1DSet.getCategory(categoryIndex);
        //输出井名
        if (exportFormat.isWellNameExported) {
            String wellName = category.getLogWell().getWellName();
            outputWriter.write("Well: ");
            outputWriter.write(wellName + LINE_SEPARATOR);
        }

        int curveCount = curve1DSet.getCurve1DCount(categoryIndex);
        //输出曲线名称行
        if (exportFormat.isNameLineExported) {
            outputWriter.write("Depth");
            outputWriter.write(separator);

            for (int i = 0; i < curveCount; i++) {
                outputWriter.write(curve1DSet.getCurve1D(categoryIndex, i).getName());
                outputWriter.write(i == curveCount - 1 ? LINE_SEPARATOR : separator);
            }
        }

        //输出曲线单位行
        if (exportFormat.isUnitLineExported) {
            // The depth column is labelled with the export depth unit, because written depths are
            // converted to that unit.
            outputWriter.write(exportFormat.depthUnit);
            outputWriter.write(separator);

            for (int i = 0; i < curveCount; i++) {
                String unit = curve1DSet.getCurve1D(categoryIndex, i).getCurveUnit();
                // An empty unit is written as "null", so the unit line keeps the same column count
                // as the data rows.
                outputWriter.write(unit.isEmpty() ? "null" : unit);
                outputWriter.write(i == curveCount - 1 ? LINE_SEPARATOR : separator);
            }
        }
    }

    // 获得一组曲线数据的深度范围，深度采集率
    private DepthPara getDepthPara(Curve1DSet curve1DSet, int categoryIndex) {
        // Start values are set so the first curve always replaces them. A category with no curves
        // keeps these values, and the range stays 9999999 to 0.
        DepthPara depthPara = new DepthPara();
        depthPara.stdep = 9999999;
        depthPara.endep = 0;
        depthPara.level = 9999999;

        for (int i = 0; i < curve1DSet.getCurve1DCount(categoryIndex); i++) {
            LogCurve1D curve = curve1DSet.getCurve1D(categoryIndex, i);
            double stdep = curve.getStartDepth();
            double endep = curve.getEndDepth();
            double level = curve.getDepthLevel();

            depthPara.stdep = stdep < depthPara.stdep ? stdep : depthPara.stdep;
            depthPara.endep = endep > depthPara.endep ? endep : depthPara.endep;
            depthPara.level = level < depthPara.level ? level : depthPara.level;
        }
        return depthPara;
    }

    //导出组文件
    private void exportTables(TableSet tableSet) throws IOException {
        String separator = getTextSeparator();
        int allTableCount = tableSet.getAllTableCount();//所有表数
        int exportedTableCount = 0;//已经导出的表数

        String outputFilePath = null;

        // Each TableGroup becomes one file, named by its unique group name. One export item whose
        // tables differ in layout across wells is therefore split into several files.
        for (int gIndex = 0; gIndex < tableSet.getGroupCount(); gIndex++) {
            //每导出一组表创建一个文件
            outputFilePath = exportPath + File.separator + tableSet.getGroupExportUniqueName(gIndex) + getSuffix();
            BufferedWriter outputWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFilePath), "GBK"));
            try {

            //提取表的列名与单位
            TableFields tableFields = tableSet.getGroupTableFields(gIndex);
            // The same column selection is used for every table in the group, which works because
            // all of a group's tables share the field names.
            int[] filedIndices = getFiledIndices(tableFields);//提取用户选定的列索引

            //获得第一个井表
            String wellName0 = tableSet.getTable(gIndex, 0).getCategory().getLogWell().getWellName();
            exportTableHead(outputWriter, wellName0, tableFields, filedIndices, separator);//导出表的列头等

            //导出所有井表的数据
            for (int m = 0; m < tableSet.getGroupTableCount(gIndex); m++) {
                //迭代所有井表
                LogTable table = tableSet.getTable(gIndex, m);
                String wellName = table.getCategory().getLogWell().getWellName();
                printMessage(ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("MyTaskWorker.exporting") + wellName + ": " + tableSet.getGroupExportItem(gIndex));

                TableRecords tableRecords = new TableRecords();
                table.readTableRecords(tableRecords);//读取数据

                //输出表的每行记录
                exportTableData(outputWriter, wellName, tableRecords, filedIndices, table.getCategory().getCategoryDepthUnit(), separator);

                exportedTableCount++;
                // Progress counts tables across all groups, not files. Example: after 3 of 12
                // tables it shows 25.
                setProgress(100 * exportedTableCount / allTableCount);
            }

            } finally {
                outputWriter.close();
            }
        }

        message = ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("MyTaskWorker.exportTables.exporttablenum") + Integer.toString(allTableCount);

        // With a single export item, the path of the last file written is reported. With several
        // items, the directory is reported.
        if (exportItems.length == 1) {
            exportedFilePath = outputFilePath;
        } else {
            exportedFilePath = exportPath;
        }

        done();
    }

    //获取用户设定的字段索引
    private int[] getFiledIndices(TableFields tableFields) {
        int[] indices;

        // No chosen fields means every field is exported in table order. Otherwise the result
        // follows the order of the user's list. Example: the choice [B, Z, A] on fields [A, B, C]
        // gives [1, -1, 0], which becomes [1, 0].
        if (exportFormat.exportedFields.isEmpty()) {
            indices = new int[tableFields.getFieldNum()];
            for (int i = 0; i < indices.length; i++) {
                indices[i] = i;
            }
        } else {
            indices = new int[exportFormat.exportedFields.size()];
            for (int i = 0; i < exportFormat.exportedFields.size(); i++) {
                // A chosen name with no matching display name keeps -1 and is left out below, so a
                // group whose tables lack that field is written without it.
                indices[i] = -1;
                for (int j = 0; j < tableFields.getFieldNum(); j++) {
                    if (exportFormat.exportedFields.get(i).equals(tableFields.getDisplayName(j))) {
                        indices[i] = j;
                        break;
                    }
                }
            }
        }
        // Drops the -1 entries so that later code indexes only fields that exist.
        return Arrays.stream(indices).filter(index -> index >= 0).toArray();
    }

    //导出表头文件信息
    private void exportTableHead(BufferedWriter outputWriter, String wellName, TableFields tableFields, int[] filedIndices, String separator) throws IOException {
        // In multiple-well mode each data row starts with its well name, so no single "Well:" line
        // is written.
        if (workMode == ExportDialog.SINGLE_WELL_MODE && exportFormat.isWellNameExported) {
            outputWriter.write("Well: ");
            outputWriter.write(wellName + LINE_SEPARATOR);
        }

        if (exportFormat.isNameLineExported) {
            // The extra heading matches the well-name column that exportTableData adds in this
            // mode.
            if (workMode == ExportDialog.MULTIPLE_WELL_MODE) {
                outputWriter.write(ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("MyTaskWorker.exportTableHead.wellname"));
                outputWriter.write(separator);
            }

            for (int i = 0; i < filedIndices.length; i++) {
                outputWriter.write(tableFields.getDisplayName(filedIndices[i]));
                outputWriter.write(i == filedIndices.length - 1 ? LINE_SEPARATOR : separator);
            }
        }

        if (exportFormat.isUnitLineExported) {
            if (workMode == ExportDialog.MULTIPLE_WELL_MODE) {
                // Placeholder unit for the well-name column, so the unit line stays the same width
                // as the data rows.
                outputWriter.write("null");
                outputWriter.write(separator);
            }

            for (int i = 0; i < filedIndices.length; i++) {
                String unit;
                //数据类型11为深度字段
                if (tableFields.getDataType(filedIndices[i]) == 11) {
                    unit = exportFormat.depthUnit;
                } else {
                    unit = tableFields.getUnit(filedIndices[i]);
                }
                outputWriter.write(unit.isEmpty() ? "null" : unit);
                outputWriter.write(i == filedIndices.length - 1 ? LINE_SEPARATOR : separator);
            }
        }
    }

    //导出数据
    private void exportTableData(BufferedWriter outputWriter, String wellName,
            TableRecords tableRecords, int[] filedIndices, String categoryDepthUnit, String separator) throws IOException {
        TableFields tableFields = tableRecords.getTableFields();
        //提取深度字段索引
        ArrayList<Integer> depthFileds = new ArrayList<>();
        // Holds positions within filedIndices, not field indices, so that the data loop can test
        // its own counter j directly.
        for (int i = 0; i < filedIndices.length; i++) {
            if (tableFields.getDataType(filedIndices[i]) == 11) {
                depthFileds.add(i);
            }
        }

        double depthConversion = getDepthConvertion(categoryDepthUnit);
        String dataFormat = getDataFormat();

        //输出数据
        for (int i = 0; i < tableRecords.getRecordsNum(); i++) {
            if (workMode == ExportDialog.MULTIPLE_WELL_MODE) {
                outputWriter.write(wellName);
                outputWriter.write(separator);
            }
            for (int j = 0; j < filedIndices.length; j++) {
                String value;
                if (isInList(depthFileds, j)) {
                    // Depth values are read as doubles, scaled to the export unit, and formatted
                    // with the chosen number of decimals.
                    value = String.format(dataFormat, tableRecords.getRecordDoubleData(i, filedIndices[j]) * depthConversion);
                } else {
                    // Other fields are turned into text by the record reader with the chosen
                    // number of decimals.
                    value = tableRecords.getRecordStringDataForcibly(i, filedIndices[j], exportFormat.decimals);
                }

                // An empty value is written as "null", so a row never has an empty cell between
                // separators.
                outputWriter.write(value.isEmpty() ? "null" : value);
                outputWriter.write(j == filedIndices.length - 1 ? LINE_SEPARATOR : separator);
            }
        }
    }

    //判断val是否在list中
    private boolean isInList(ArrayList<Integer> list, int val) {
        for (int k = 0; k < list.size(); k++) {
            if (val == list.get(k)) {
                return true;
            }
        }
        return false;
    }

    //导出油井的井位坐标
    private void exortWellLocations() throws IOException {
        String dataFormat = getDataFormat();
        String separator = getTextSeparator();
        int categoryCount = logCategories.size();

        // All wells go into one fixed-name file, one row per category.
        String outputFilePath = exportPath + File.separator + "wellLocation" + getSuffix();//创建井位坐标文件名
        BufferedWriter outputWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFilePath), "GBK"));
        try {

        printMessage(ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("MyTaskWorker.exportWellLocations.txt"));

        if (exportFormat.isNameLineExported) {
            outputWriter.write("Well");
            outputWriter.write(separator);
            outputWriter.write("X");
            outputWriter.write(separator);
            outputWriter.write("Y");
            outputWriter.write(LINE_SEPARATOR);
        }

        for (int categoryIndex = 0; categoryIndex < categoryCount; categoryIndex++) {
            //提取油井信息
            LogCategory category = logCategories.get(categoryIndex);
            LogWell well = category.getLogWell();
            WellProperties wellProperties = well.getWellProperties();
            //写输出文件
            outputWriter.write(well.getWellName());
            outputWriter.write(separator);
            outputWriter.write(String.format(dataFormat, wellProperties.getXCoordinate()));
            outputWriter.write(separator);
            outputWriter.write(String.format(dataFormat, wellProperties.getYCoordinate()));
            outputWriter.write(LINE_SEPARATOR);

            // Example: after the 2nd of 8 wells, progress is 100 × 2 / 8 = 25.
            setProgress(100 * (categoryIndex + 1) / categoryCount);
        }

        } finally {
            outputWriter.close();
        }

        message = ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("MyTaskWorker.exportwellnum") + Integer.toString(categoryCount);
        exportedFilePath = outputFilePath;

        done();
    }

    //导出图片文件
    private void exportImageSetes(ImageSetList imageSetList) throws IOException {
        int allImageCount = imageSetList.getAllImageCount();
        int exportCount = 0;
        for (int i = 0; i < imageSetList.getImageSetCount(); i++) {
            LogImageSet imageSet = imageSetList.getImageSet(i);
            // Each image set gets its own folder, exportPath/well/setName, which is created if
            // missing.
            String destination = makeExportPath(imageSetList.getWellName(i), imageSet.getName());

            for (int k = 0; k < imageSet.getImageCount(); k++) {
                exportImage(imageSet.getImageFilePath(k), destination);
                exportCount++;
                setProgress(100 * exportCount / allImageCount);
            }

            // Written after the images are copied: a listing in the same folder that gives each
            // image's name, depth range and file name.
            writeImageSpecFile(imageSet, destination);
        }

        message = ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("MyTaskWorker.exportpicnum") + Integer.toString(allImageCount);
        exportedFilePath = exportPath;

        done();
    }

    //输出图片集合的表格文件说明
    private void writeImageSpecFile(LogImageSet imageSet, String destination) throws IOException {
        String dataFormat = getDataFormat();
        String separator = getTextSeparator();
        // The listing is always named "table", with the suffix taken from the separator choice.
        String outputFilePath = destination + File.separator + "table" + getSuffix();//创建文件
        BufferedWriter outputWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFilePath), "GBK"));
        try {

        //输出表的列名
        outputWriter.write(ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("MyTaskWorker.writeImageSpecFile.name"));
        outputWriter.write(separator);
        outputWriter.write(ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("MyTaskWorker.writeImageSpecFile.startdepth"));
        outputWriter.write(separator);
        outputWriter.write(ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("MyTaskWorker.writeImageSpecFile.enddepth"));
        outputWriter.write(separator);
        outputWriter.write(ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("MyTaskWorker.writeImageSpecFile.filename"));
        outputWriter.write(LINE_SEPARATOR);

        //输出表中数据
        for (int i = 0; i < imageSet.getImageCount(); i++) {
            String name = imageSet.getImageName(i);
            outputWriter.write(name.isEmpty() ? "null" : name);
            outputWriter.write(separator);
            outputWriter.write(String.format(dataFormat, imageSet.getImageStdep(i)));
            outputWriter.write(separator);
            outputWriter.write(String.format(dataFormat, imageSet.getImageEndep(i)));
            outputWriter.write(separator);
            outputWriter.write(imageSet.getImageFileName(i));
            outputWriter.write(LINE_SEPARATOR);
        }
        } finally {
            outputWriter.close();
        }
    }

    //构造导出路径，并创建文件夹
    private String makeExportPath(String wellName, String imageSetName) {
        // If the folders cannot be created, the error is printed and the path is still returned.
        String path = exportPath + File.separator + wellName + File.separator + imageSetName;

        File file = new File(path);
        if (!file.exists()) {
            try {
                Files.createDirectories(file.toPath());
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return path;
    }

    //输出指定路径的图片文件到目标路径
    private void exportImage(String imagePath, String exportFolder) {
        // Keeps only the source file's name, so two sources with the same name in one set go to
        // the same target path.
        String fileName = PathUtil.getName(imagePath);
        String destPath = exportFolder + File.separator + fileName;
        FileUtil.copyFile(imagePath, destPath);
    }

    //获得数据保留小数位数的格式控制串
    private String getDataFormat() {
        // Example: 3 decimals gives "%.3f", so 12.34567 is written as 12.346.
        return "%." + exportFormat.decimals + "f";//保留小数个数
    }

    //获得深度精度的话，通常应该采用多大的格式描述
    private String getDepthFormat(Curve1DSet curve1DSet, int categoryIndex) {
        int decimals = 0;
        for (int i = 0; i < curve1DSet.getCurve1DCount(categoryIndex); i++) {
            LogCurve1D curve = curve1DSet.getCurve1D(categoryIndex, i);
            double level = curve.getDepthLevel();

            // Finds how many decimals the depth step needs by printing it with 10 decimals and
            // finding the last non-zero digit. Example: 0.125 becomes "0.1250000000", which needs
            // 3 decimals; a whole-number step needs 0.
            String str = String.format("%.10f", level);
            int loc1 = str.indexOf(".");
            int loc2 = loc1;//最后一位有效数字的位置
            for (int k = str.length() - 1; k > loc1; k--) {
                char c = str.charAt(k);
                if (c != '0') {
                    loc2 = k;
                    break;
                }
            }

            int levelDecimals = loc2 - loc1;
            decimals = (levelDecimals > decimals) ? levelDecimals : decimals;
        }

        // Uses the larger of the step's decimals and the user's setting, so the depth column never
        // rounds away part of the step.
        return "%." + Math.max(decimals, exportFormat.decimals) + "f";
    }

    //获得后缀名
    private String getSuffix() {
        // Only the third separator choice gives .csv; every other choice gives .txt.
        if (exportFormat.textSeparator.equals(ExportDialog.TEXT_SEPARATOR[2])) {
            return ".csv";
        }
        return ".txt";
    }

    //返回分隔符串
    private String getTextSeparator() {
        if (exportFormat.textSeparator.equals(ExportDialog.TEXT_SEPARATOR[0])) {
            return " ";
        } else if (exportFormat.textSeparator.equals(ExportDialog.TEXT_SEPARATOR[1])) {
            return "\t";
        } else if (exportFormat.textSeparator.equals(ExportDialog.TEXT_SEPARATOR[2])) {
            return ",";
        }
        return null;
    }

    //获取井的采样个数
    private int getSampleCount(DepthPara depthPara) {
        // Counts samples with both end depths included, with +0.5 to round. Example: 1000 to 1010
        // at step 0.125 gives 80 + 1.5 = 81.5, which becomes 81 rows.
        return (int) ((depthPara.endep - depthPara.stdep) / depthPara.level + 1.5);
    }

    //获取井在需要导出的单位中的比例
    private double getDepthConvertion(String categoryDepthUnit) {
        double depthFactor = 1.0;
        // Only meter-to-feet and feet-to-meter change values. Any other pair of unit strings,
        // including the same unit twice, gives 1.0.
        if (categoryDepthUnit.equals("meter") && exportFormat.depthUnit.equals("feet")) {
            depthFactor = 3.2808399;
        } else if (categoryDepthUnit.equals("feet") && exportFormat.depthUnit.equals("meter")) {
            depthFactor = 0.3048;
        }

        return depthFactor;
    }
}

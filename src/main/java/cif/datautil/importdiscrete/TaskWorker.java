/*
 * Buffers imported discrete-table rows for one well at a time and writes each well's rows as a
 * discrete table once the well name changes. Callers define columns with formTableFields. For each
 * record they call lastWellWriteNecessarily with its well name before addRow and
 * setTableRecordValue, so a name change flushes the earlier rows before new ones are added.
 * writeTable stores the buffer in a category and announces the new table's data path through
 * Communication.
 */
package cif.datautil.importdiscrete;

import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.io.CategoryProperties;
import cif.dataengine.io.DiscreteTableHelper;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogWell;
import cif.dataengine.io.LogWorkSpace;

import java.util.ResourceBundle;

/**
 * 任务执行者。
 */
class TaskWorker {

    DiscreteTableHelper disTabHelper;//离散表帮助类对象
    //使用本变量在进行写入操作时进行类型转换
    byte[] columnDataTypes;//表列数据类型数组
    String lastWellName = null;//上个井名，用于判定当前记录的井名是否改变
    /**
     * Cache for isWellExist: the last non-empty name checked and whether the workspace held it.
     */
    boolean lastExistingStatus;
    String lastExistingWellName = "";
    LogWorkSpace logWorkSpace;
    String tableName;
    int importedWellCount = 0;

    public TaskWorker(String samplingUnit) {
        disTabHelper = new DiscreteTableHelper(samplingUnit);
    }

    //填充表头字段
    public void formTableFields(String[] dataColumnNames, String[] dataColumnUnits, byte[] columnDataTypes) {
        for (int i = 0; i < dataColumnNames.length; i++) {
            disTabHelper.addColumn(dataColumnNames[i], dataColumnUnits[i], columnDataTypes[i]);
        }
        // The types are kept so setTableRecordValue can convert each column's input. Units and
        // types need at least as many entries as names, indexed by column.
        this.columnDataTypes = columnDataTypes;
    }

    public int addRow(Object depth) {
        // Depth text that does not parse is stored as -99999.
        return disTabHelper.addRow(s2d(depth));
    }

    public void setLogWorkSpace(LogWorkSpace logWorkSpace) {
        this.logWorkSpace = logWorkSpace;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void lastWellWriteNecessarily(Object name) {
        String wellName = (String) name;
        // Rows collected so far belong to the previous well and are written only when a different
        // non-empty name arrives. A row with an empty name belongs to the last named well.
        if (lastWellName != null && !wellName.isEmpty() && !wellName.equals(lastWellName)) {
            LogWell logWell = logWorkSpace.getLogWell(lastWellName);
            LogCategory logCategory;
            // Example: names A, empty, A, B put three rows under A, which are written when B
            // arrives. A new well gets a category named after it, and an existing well uses its
            // default category.
            if (logWell == null) {
                logWell = logWorkSpace.createWell(lastWellName);
                CategoryProperties properties = new CategoryProperties();
                properties.setCategoryName(lastWellName);
                logCategory = logWell.createCategory(properties);
            } else {
                logCategory = logWell.getMulWellEx().getDefaultCategory();
            }
            writeTable(logCategory);
            importedWellCount++;
            disTabHelper.clearRows();
            lastWellName = wellName;
        } else if (!wellName.isEmpty()) {
            lastWellName = wellName;
        }
    }

    public boolean isWellExist(String wellName) {
        // An empty name reuses the previous answer, matching how empty-named rows belong to the
        // last named well; at the start that answer is false.
        if (wellName.isEmpty() || wellName.equals(lastExistingWellName)) {
            return lastExistingStatus;
        }
        boolean b = logWorkSpace.getLogWell(wellName) != null;
        lastExistingWellName = wellName;
        lastExistingStatus = b;
        return b;
    }

    public void writeTable(LogCategory logCategory) {
        String categoryUnit = logCategory.getCategoryDepthUnit();
        disTabHelper.setDepthUnit(categoryUnit);
        // The category's depth unit is set on the helper before the table is created and flushed.
        // tableName must be set beforehand, because it names the table.
        disTabHelper.createDiscreteTable(logCategory, tableName, tableName);
        disTabHelper.flushData();
        DataCommunicationEvent event = new DataCommunicationEvent(this, new DataPath[]{disTabHelper.getDataPath()}, 10);
        Communication.getInstance().dispatchEvent(event);
    }

    public String getMessage() {
        return ResourceBundle.getBundle("cif/datautil/importdiscrete/Bundle").getString("TaskWorker.wellCountImported") + importedWellCount;
    }

    /**
     * 设置离散表记录值。
     * 因为接受的是用户表格输入数据，均以String表示，
     * 需要根据列对应的数据类型分别进行处理。
     */
    public void setTableRecordValue(int row, int col, Object value) {
        // Types other than the three handled codes leave the cell unset; numeric text that does
        // not parse stores -99999.
        switch (columnDataTypes[col]) {
            case 3://int型
                disTabHelper.setIntAt(row, col, s2i(value));
                break;
            case 5://float型
                disTabHelper.setFloatAt(row, col, s2f(value));
                break;
            case 7://string型
                disTabHelper.setStringAt(row, col, (String)value);
                break;
        }
    }

    //预处理，因为多为从用户从界面上获取数据，所以对字符串进行转换
    private double s2d(Object o) {
        double d;
        try {
            d = Double.parseDouble((String) o);
        } catch (NumberFormatException nfe) {
            d = -99999.0;
        }
        return d;
    }

    private float s2f(Object o) {
        float f;
        try {
            f = Float.parseFloat((String) o);
        } catch (NumberFormatException nfe) {
            f = -99999.0F;
        }
        return f;
    }

    private int s2i(Object o) {
        int i;
        try {
            i = Integer.parseInt((String) o);
        } catch (NumberFormatException nfe) {
            i = -99999;
        }
        return i;
    }
}

/*
 * Evaluates a "String" macro: the text is split on "+", each piece is resolved on its own, and the
 * resolved pieces are joined into one string. A piece is resolved as a string literal, as an FMT
 * piece (an inner parameter passed through format), or as a single parameter such as _DATE,
 * _WINFO, _GPROP, _PTAB, _CTAB, _TABUNIT or _DEPUNIT. Single parameters read from the given
 * DataPath. The obj argument gives the row for _CTAB when the macro names none. If any piece
 * resolves to null, the error is recorded for that piece and the whole result is null.
 */
package cif.datautil.macro;

import cif.dataengine.DataPath;
import cif.dataengine.globalproperties.GlobalProperties;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.TableFields;
import cif.dataengine.io.TableRecords;
import cif.dataengine.io.WellProperties;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

/**
 * 宏定义string
 *
 */
public class MacroString extends MacroBase{

    
    //宏识别常量
    private static final String CONJ = "+";
    /**
     * getValueFromCombiPara returns null unless the first part of the parsed piece equals this
     * prefix.
     */
    private static final String COMBI_PREFIX = "FMT";
    
    @Override
    public String getMacroName() {
        return "String";
    }

    @Override
    public String[] getResult(String macro, DataPath dataPath, Object obj) {
        String[] elementScripts = splitByConj(macro, CONJ,  false);
        StringBuilder sb = new StringBuilder();
        String result;
        // The first piece that yields null stops the loop, so earlier output is thrown away and
        // setErrorMessage names only that piece.
        for (int i = 0; i < elementScripts.length; i++) {
            result=getElementValue(elementScripts[i], dataPath, obj);
            if(result==null){
                setErrorMessage(elementScripts[i]);
                return null;
            }
            sb.append(result);
        }
        // On success the result is always a one-element array.
        return new String[]{sb.toString()};
    }
    
    /**
     * 获取元素的属性值
     * @param elementMacro
     * @param dataPath
     * @param obj
     * @return 
     */
    private String getElementValue(String elementMacro, DataPath dataPath, Object obj){
        String value=null;
        // The literal check runs first, so a quoted piece is never treated as FMT or as a
        // parameter.
        if(isStrPara(elementMacro)){
            value=getValueFromStrPara(elementMacro);
        }else if(isCombiPara(elementMacro)){
            value=getValueFromCombiPara(elementMacro, dataPath, obj);
        }else{
            value=getValueFromSinglePara(elementMacro, dataPath, obj);
        }
        return value;
    }
    
    /**
     * 组循环变量取值
     * @param macro
     * @param dataPath
     * @param obj
     * @return 
     */
    private String getValueFromCombiPara(String macro, DataPath dataPath, Object obj){
        String[] parseRes = parseCombiPara(macro);
        if(!parseRes[0].equals(COMBI_PREFIX)){
            return null;
        }
        // Exactly three parts are needed: the prefix, the format spec in part 1 and the inner
        // single parameter in part 2, as in the example "FMT:10.2,_WINFO(wellName)".
        if(parseRes.length!=3){
            return null;
        }
        String value = getValueFromSinglePara(parseRes[2], dataPath, obj);
        if(value==null){
            return null;
        }
        return format(parseRes[1],value);
    }
    
    /**
     * 单循环变量取值
     * @param macro
     * @param dataPath
     * @param obj
     * @return 
     */
    private String getValueFromSinglePara(String macro, DataPath dataPath, Object obj){
        // This guard runs before the keyword is read, so every single parameter, including _DATE
        // and unknown text, yields null without a DataPath of level 3 or more.
        if(dataPath==null||dataPath.getPathLevel()<3){
            return null;
        }
        String result = null;
        String[] parseRes = parseSinglePara(macro);
        if (parseRes == null) {
            return null;
        }
        if (parseRes[0].equals("_DATE")) {
            if (parseRes.length != 2) {
                return null;
            }
            Date date = new Date();
            // parseRes[1] is used as a SimpleDateFormat pattern on the current time, so an invalid
            // pattern throws IllegalArgumentException.
            SimpleDateFormat format = new SimpleDateFormat(parseRes[1]);
            result = format.format(date);
        } else if (parseRes[0].equals("_WINFO")) {
            if (parseRes.length != 2 || dataPath.getCategory() == null) {
                return null;
            }
            WellProperties wellProperties = dataPath.getCategory().getWellProperties();
            result = wellProperties.getValueFromNameCN(parseRes[1]);
        } else if (parseRes[0].equals("_GPROP")) {
            if (parseRes.length != 2) {
                return null;
            }
            GlobalProperties gp = GlobalProperties.getInstance();
            // The GlobalProperties singleton is pointed at this DataPath before the lookup, which
            // changes its shared state. A missing property becomes "" rather than null, so _GPROP
            // never aborts the macro.
            gp.setWellDataPath(dataPath);
            result = gp.getStringProperty(parseRes[1]);
            if (result == null) {
                result = "";
            }
        } else if (parseRes[0].equals("_PTAB")) {
            if (parseRes.length != 3) {
                return null;
            }
            LogTable logTable = dataPath.getCategory().getLogParaTable(parseRes[1]);
            if (logTable == null) {
                return null;
            }
            // _PTAB always reads row 0 of the named parameter table.
            result = getTableValue(logTable, 0, parseRes[2]);
            if (result == null) {
                return null;
            }
        } else if (parseRes[0].equals("_CTAB")) {
            if (parseRes.length < 3) {
                return null;
            }
            LogTable logTable = dataPath.getCategory().getLogCommonTable(parseRes[1]);
            if (logTable == null) {
                return null;
            }
            Integer row;
            // An explicit fourth part sets the row. Otherwise obj supplies it, either parsed from
            // a String or cast to Integer, and a null obj gives a null row and so a null result.
            if (parseRes.length == 4) {
                row = parseInteger(parseRes[3]);
            } else {
                if (obj instanceof String) {
                    row = parseInteger((String) obj);
                } else {
                    row = (Integer) obj;
                }
            }
            if (row == null) {
                return null;
            }
            result = getTableValue(logTable, row, parseRes[2]);
            if (result == null) {
                return null;
            }
        } else if (parseRes[0].equals("_TABUNIT")) {
            if (parseRes.length != 3) {
                return null;
            }
            // The common table wins when both a common and a parameter table have this name.
            LogTable logTable = dataPath.getCategory().getLogCommonTable(parseRes[1]);
            if (logTable == null) {
                logTable = dataPath.getCategory().getLogParaTable(parseRes[1]);
            }
            if (logTable == null) {
                return null;
            }
            TableFields tableFields = new TableFields();
            logTable.readTableFields(tableFields);
            result = tableFields.getUnit(tableFields.getFieldIndex(parseRes[2]));
            if (result == null) {
                return null;
            }
        } else if (parseRes[0].equals("_DEPUNIT")) {
            // _DEPUNIT takes no argument. "meter" and "feet" are mapped to localized labels, and
            // other unit names are returned unchanged.
            if (parseRes.length != 1) {
                return null;
            }
            String depUnit = dataPath.getCategory().getCategoryDepthUnit();
            if (depUnit.equals("meter")) {
                result = ResourceBundle.getBundle("cif/datautil/macro/Bundle").getString("MacroString.getValueFromSinglePara.depthUnit_Meter");//米
            } else if (depUnit.equals("feet")) {
                result = ResourceBundle.getBundle("cif/datautil/macro/Bundle").getString("MacroString.getValueFromSinglePara.depthUnit_Feet");//英尺
            } else {
                result = depUnit;
            }
        } else {
            // Unknown keywords fall through, and the raw piece text is returned unchanged.
            result = macro;
        }
        return result;
    }
    
    /**
     * 获取表格内对应行与列的值（强制类型）
     * @param logTable
     * @param rowIndex
     * @param ColName
     * @return 
     */
    private String getTableValue(LogTable logTable, int rowIndex, String ColName) {
        //读取表格内容
        TableRecords tableRecords = new TableRecords();
        // Every call reads all records of the table again.
        logTable.readTableRecords(tableRecords);
        TableFields tableFields = tableRecords.getTableFields();
        int colIndex = tableFields.getFieldIndex(ColName);
        // The result is null for an unknown column or for a row past the end, e.g. with 5 records
        // row 5 gives 5 > 4 and returns null.
        if (colIndex < 0 || rowIndex > tableRecords.getRecordsNum() - 1) {
            return null;
        }
        return tableRecords.getRecordStringDataForcibly(rowIndex, colIndex, null);
    }

    /**
     * The TABLE_COL and other constants come from MacroBase.
     */
    @Override
    public int[] supportParameterType() {
        //单信息
        return new int[]{TABLE_COL, TABLE_UNIT, TABLE_CELL, PARA_TABLE, DATE, WELL_INFO, GLOBAL_PROP, DEPTH_UNIT};
    }

    @Override
    public String getMacroExample() {
        return "\"Well Name:\"+FMT:10.2,_WINFO(wellName)";
    }

    @Override
    public String getMacroIdentifier() {
        return "STR";
    }
    
}

/*
 * Turns lines of text into a rectangular grid of cells for the discrete-data table: each line is
 * split into fields, and every row is padded with empty strings to the width of the widest line.
 * stringParse splits with caller-given delimiters through StringFilterUtil, while both
 * stringParase overloads first turn fixed separators into single spaces, the String overload
 * cutting the text into lines and passing them to the list version. The two conversion methods
 * between the model and LogTable return null.
 */
package cif.datautil.datatreeview.dialogs;

import cif.baseutil.StringFilterUtil;
import cif.dataengine.io.LogTable;

import java.util.ArrayList;

/**
 * 数据转换工具*
 * */
public class DisCreteDataUtil {
    
    /**
     * 未实现,始终返回null*
     * @param discretedata DisCreteData模型对象*
     */
    public static LogTable creatTable(DisCreteDataModel discretedata){
       
        return null;
    }
    
    /**
     * 未实现,始终返回null*
     * @param logtable 数据表对象*
     */
    public static DisCreteDataModel getDisCreteDatafromLogTable(LogTable logtable){
        return null;
    }
    /**
     * 将文件内容转化为数组列表*
     * @param filecontant 输入的文件内容*
     * @param delimiters 分隔符*
     * @return 解析后的结果*
     */
    public static ArrayList<Object[]> stringParse(ArrayList<String> filecontant,String[] delimiters){
        ArrayList<String[]> values = new ArrayList<String[]>();
        int columnNum = 0;
        String[] splitStrings = null;
        for(int i=0; i< filecontant.size(); ++i){
            splitStrings = StringFilterUtil.splitString(filecontant.get(i),delimiters);
            // Records the widest line so the second pass can give every row the same width.
            if(splitStrings.length > columnNum){
                columnNum = splitStrings.length;
            }
            values.add(splitStrings);
        }
        ArrayList<Object[]> result = new ArrayList<Object[]>();
        Object[] temp = null;
        for(int i=0; i< values.size(); ++i){
            temp = new Object[columnNum];
            for(int j=0; j< columnNum; ++j){
                if(j < values.get(i).length){
                    temp[j] = values.get(i)[j];
                }else{
                    // Shorter lines are padded, e.g. if the first line splits into three fields
                    // and the second into one, the second row becomes its one value followed by
                    // two empty strings.
                    temp[j] = "";
                }
            }
            result.add(temp);
        }
        return result;
    }
    /**
     * 将文件内容转化为数组列表*
     * @param filecontant 输入的文件内容*
     * @return 解析后的结果*
     */
    public static ArrayList<Object[]> stringParase(ArrayList<String> filecontant){
        ArrayList<String[]> arstList = new ArrayList<String[]>();
        int columnnumI = 0;
        for(int i=0; i<filecontant.size(); ++i){
            String strtemS = filecontant.get(i);
            // Tab, comma, full-width comma and semicolon all become spaces, then runs of spaces
            // are shrunk step by step, e.g. "1,\t2" becomes "1  2" and then "1 2", which splits
            // into two fields.
            strtemS = strtemS.replaceAll("\t", " ");
            strtemS = strtemS.replaceAll(",", " ");
            strtemS = strtemS.replaceAll("，", " ");
            strtemS = strtemS.replaceAll(";", " ");
            strtemS = strtemS.replaceAll("    ", " ");
            strtemS = strtemS.replaceAll("    ", " ");
            strtemS = strtemS.replaceAll("  ", " ");
            strtemS = strtemS.replaceAll("  ", " ");
            strtemS = strtemS.replaceAll("  ", " ");
            String[] tem = strtemS.split(" ");
            if(tem.length > columnnumI){
                columnnumI = tem.length;
            }
            arstList.add(tem);
        }
        ArrayList<Object[]> result = new ArrayList<Object[]>();
        for(int i=0; i< arstList.size(); ++i){
            Object[] tem = new Object[columnnumI];
            for(int j=0; j< tem.length; ++j){
                // Each cell starts as an empty string and is overwritten only where the line had a
                // field at that index.
                tem[j] = "";
                if(j < arstList.get(i).length){
                    tem[j] = arstList.get(i)[j];
                }
            }
            result.add(tem);
        }
        return result;
    }
    public static ArrayList<Object[]> stringParase(String transferString){
        
        ArrayList<String> tem = new ArrayList<String>();
        // Splits only on \n, so a \r before a break stays at the end of that line's text;
        // String.split also drops trailing empty pieces.
        String[] strliStrings = transferString.split("\n");
        for(int i=0; i<strliStrings.length; ++i){
            tem.add(strliStrings[i]);
        }
        return stringParase(tem);
    }
   
}

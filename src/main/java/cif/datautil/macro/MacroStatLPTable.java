/*
 * Evaluates the LPTAB macro over a table of depth intervals whose third column holds a label.
 * getResult checks for four parsed parts with the LPTAB prefix and a _CTAB(name) argument, fetches
 * that table from the data path's category and passes it with the label and output type to
 * getStatValue. That method totals end minus start depth over every row whose label matches, or
 * counts those rows, and returns the result as one string. Failures set an error message and
 * return null.
 */
package cif.datautil.macro;

import cif.dataengine.DataPath;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.TableRecords;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class MacroStatLPTable extends MacroBase
{
    private static final String LP_PREFIX = "LPTAB";
    private static final String TYPE_THICK = "thick";
    private static final String TYPE_NUM = "number";

    @Override
    public String getMacroName()
    {
        return "StatForLithProfileTable";
    }

    @Override
    public String getMacroIdentifier()
    {
        return LP_PREFIX;
    }

    @Override
    public String[] getResult(String macro, DataPath dataPath,Object obj)
    {
        String[] combiRes = parseCombiPara(macro);

        if (combiRes.length == 4 && combiRes[0].equals(LP_PREFIX))
        {

            String[] singleRes = parseSinglePara(combiRes[1]);

            if (singleRes.length == 2 && singleRes[0].equals("_CTAB"))
            {
                // Only the name inside _CTAB(...) is used; a table the category cannot supply
                // stops evaluation here with null.
                LogTable logTable = dataPath.getCategory().getLogCommonTable(singleRes[1]);
                if (logTable == null)
                {
                    setErrorMessage("Open Table Error"); //表不存在
                    return null;
                }

                return new String[]
                    {
                    getStatValue(logTable, combiRes[2], combiRes[3],obj)
                };
            } else
            {
                setErrorMessage(combiRes[1]); //tab参数错误
                return null;
            }
        } else
        {
            setErrorMessage(macro); //参数错误
            return null;
        }
    }

    private String getStatValue(LogTable logTable, String resultStr, String type,Object obj)
    {
        //下面以logTable为准。
        int startDepthCol = 0;
        int endDepthCol = 1;
        // Column 2 is the label column here; start and end depth stay in columns 0 and 1.
        int resultCol = 2;
        TableRecords tableRecords = new TableRecords();
        logTable.readTableRecords(tableRecords);
        double sum = 0d;
        boolean haveValue = false;

        int num = 0;
        Integer fractionDigits = null;
        if(obj!=null){
            // The cast assumes callers pass a String array; each -F with a following value resets
            // fractionDigits, so the last -F decides.
            String[] args = (String[])obj;
            for(int m=0;m<args.length;m++){
                if(args[m].equals("-F") && m+1 < args.length){
                    try{
                        fractionDigits = Integer.parseInt(args[m+1].trim());
                    }catch(NumberFormatException e){
                        fractionDigits = null;
                    }
                }
            }
        }
        double tmpd;
        for (int i = 0; i < tableRecords.getRecordsNum(); i++) //统计所有目标段的累计厚度
        {
            //按结果列字符串匹配目标段
            if (resultStr.equals(tableRecords.getRecordStringData(i, resultCol)))
            {
                //厚度 = 结束深度值 - 起始深度值
                tmpd = tableRecords.getRecordDoubleData(i, endDepthCol) - tableRecords.getRecordDoubleData(i, startDepthCol);
                if(fractionDigits!=null){
                    // 四舍五入
                    BigDecimal b = BigDecimal.valueOf(tableRecords.getRecordDoubleData(i, endDepthCol))
                            .subtract(BigDecimal.valueOf(tableRecords.getRecordDoubleData(i, startDepthCol)));
                    // ROUND_HALF_UP rounds each row's exact decimal difference, e.g. 5.125 at two
                    // digits becomes 5.13; a negative digit count rounds to tens or hundreds
                    // instead.
                    tmpd = b.setScale(fractionDigits, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
                sum += tmpd;
                num++;
                haveValue = true;
            }
        }
        if (haveValue)
        {
            if (type.equals(TYPE_THICK))
            {
                NumberFormat nf = NumberFormat.getInstance();
                if(fractionDigits!=null){
                    nf.setMaximumFractionDigits(fractionDigits);
                    // Fixing both the minimum and maximum digits pads the total with zeros, so
                    // 12.5 with -F 2 prints as 12.50; without -F the default-locale instance shows
                    // up to three fraction digits and uses that locale's separators.
                    nf.setMinimumFractionDigits(fractionDigits);
                }
                return nf.format(sum);
            }else if (type.equals(TYPE_NUM)){
                return String.valueOf(num);
            }else
                return "";
        } else
        {
            // No matching rows gives an empty string for both types, not zero.
            return "";
        }
    }

    @Override
    public int[] supportParameterType(){
        return new int[]{TABLE};
    }

    @Override
    public String getMacroExample(){
        return "LPTAB:_CTAB(tableName),lith,thick or number";
    }
    
}

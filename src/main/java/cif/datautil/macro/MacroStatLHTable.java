/*
 * Evaluates the LHTAB macro over a table of depth intervals. getResult requires four parsed parts
 * with the LHTAB prefix and a _CTAB(name) table argument, opens that table from the data path's
 * category and passes it to getStatValue. getStatValue reads all records, keeps the rows whose
 * fourth column equals the requested result string, and returns either their summed thickness (end
 * depth minus start depth) or their count. Parse or lookup failures record an error message and
 * return null.
 */
package cif.datautil.macro;

import cif.dataengine.DataPath;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.TableRecords;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class MacroStatLHTable extends MacroBase {

    private static final String LH_PREFIX = "LHTAB";
    private static final String TYPE_THICK = "thick";
    private static final String TYPE_NUM = "number";

    @Override
    public String getMacroName() {
        return "StatForResultTable";
    }

    @Override
    public String getMacroIdentifier() {
        return LH_PREFIX;
    }

    @Override
    public String[] getResult(String macro, DataPath dataPath, Object obj) {
        String[] combiRes = parseCombiPara(macro);

        // The four parts are the prefix, the table argument, the result string to match and the
        // output type, thick or number.
        if (combiRes.length == 4 && combiRes[0].equals(LH_PREFIX)) {

            String[] singleRes = parseSinglePara(combiRes[1]);

            if (singleRes.length == 2 && singleRes[0].equals("_CTAB")) {

                LogTable logTable = dataPath.getCategory().getLogCommonTable(singleRes[1]);
                if (logTable == null) {
                    setErrorMessage("Open Table"); //表不存在
                    return null;
                }

                return new String[]{this.getStatValue(logTable, combiRes[2], combiRes[3], obj)};
            } else {
                setErrorMessage(combiRes[1]); //tab参数错误
                return null;
            }
        } else {
            setErrorMessage(macro); //参数错误
            return null;
        }
    }

    private String getStatValue(LogTable logTable, String resultStr, String type, Object obj) {
        //下面以logTable为准。
        int startDepthCol = 0;
        int endDepthCol = 1;
        // Columns 0 and 1 hold start and end depth; column 3 holds the label compared with
        // resultStr.
        int resultCol = 3;
        TableRecords tableRecords = new TableRecords();
        logTable.readTableRecords(tableRecords);
        double sum = 0d;
        boolean haveValue = false;
        int num = 0;
        Integer fractionDigits = null;
        // When obj is given it is an option array; -F followed by an integer turns on rounding to
        // that many fraction digits. A later -F overrides an earlier one, and an unparsable value
        // turns rounding off again.
        if (obj != null) {
            String[] args = (String[]) obj;
            for (int m = 0; m < args.length; m++) {
                if (args[m].equals("-F") && m + 1 < args.length) {
                    try {
                        fractionDigits = Integer.parseInt(args[m + 1].trim());
                    } catch (NumberFormatException e) {
                        fractionDigits = null;
                    }
                }
            }
        }
        double tmpd;
        for (int i = 0; i < tableRecords.getRecordsNum(); i++) //统计所有目标段的累计厚度
        {
            //按结果列字符串匹配目标段
            if (resultStr.equals(tableRecords.getRecordStringData(i, resultCol))) {
                //厚度 = 结束深度值 - 起始深度值
                tmpd = tableRecords.getRecordDoubleData(i, endDepthCol) - tableRecords.getRecordDoubleData(i, startDepthCol);
                // Rounding works on the decimal forms of both depths, half up, for each row before
                // summing: 1203.35 and 1200.1 give 3.25, which becomes 3.3 at one digit, so the
                // sum is a sum of rounded thicknesses.
                if (fractionDigits != null) {
                    // 四舍五入
                    BigDecimal b = BigDecimal.valueOf(tableRecords.getRecordDoubleData(i, endDepthCol))
                            .subtract(BigDecimal.valueOf(tableRecords.getRecordDoubleData(i, startDepthCol)));
                    tmpd = b.setScale(fractionDigits, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
                sum += tmpd;
                num++;
                haveValue = true;
            }
        }
        if (haveValue) {
            if (type.equals(TYPE_THICK)) {
                NumberFormat nf = NumberFormat.getInstance();
                if (fractionDigits != null) {
                    nf.setMaximumFractionDigits(fractionDigits);
                    nf.setMinimumFractionDigits(fractionDigits);
                }
                return nf.format(sum);
            } else if (type.equals(TYPE_NUM)) {
                return String.valueOf(num);
            } else {
                // An unknown type, like no matching rows, yields an empty string rather than an
                // error.
                return "";
            }
        } else {
            return "";
        }
    }

    @Override
    public int[] supportParameterType() {
        return new int[]{TABLE};
    }

    @Override
    public String getMacroExample() {
        return "LHTAB:_CTAB(tableName),oil,thick or number";
    }
}

/*
 * Static helpers for quantitative layer evaluation. calcLayerScore scores a layer from its mean
 * and spread of thickness and lowers the score for wells that are not shown. calcStatisticsTable
 * builds one row per depth interval with curve means, simplifyDepthIntervals thins a list of
 * surface depths by dropping thin or similar intervals, and writeDepthIntervalFeatureRecords
 * writes a layer feature table. Both table writers delete any table of the same name in the
 * category before creating the new one. Field and table names are read from a resource bundle, so
 * name matching depends on the bundle's strings.
 */
package cif.datautil.quantity;

import cif.baseutil.array.GeneralDataArrayFunction;
import cif.baseutil.array.MathMean;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve1D;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.TableFields;
import cif.dataengine.io.TableRecords;

import java.util.ArrayList;
import java.util.ResourceBundle;

/**
 * 量化指标评价，工具类
 */
public class QuantityEvaluation {

    /**
     * These bundle strings are loaded once, at class initialization.
     * writeDepthIntervalFeatureRecords compares field names with them case-insensitively, and for
     * the average code it uses a substring test.
     */
    private static final String FIELD_START_DEPTH = ResourceBundle.getBundle("cif/datautil/quantity/Bundle").getString("QuantityEvaluation.startDepth");
    private static final String FIELD_END_DEPTH = ResourceBundle.getBundle("cif/datautil/quantity/Bundle").getString("QuantityEvaluation.endDepth");
    private static final String FIELD_CURVE_AVERAGE_CODE = ResourceBundle.getBundle("cif/datautil/quantity/Bundle").getString("QuantityEvaluation.average");
    private static final String TABLE_NAME_FEATURE = ResourceBundle.getBundle("cif/datautil/quantity/Bundle").getString("QuantityEvaluation.layerProp");
    private static final String RESOURCE_TABLE_FEATURE = "zoneFeature.xml";

    //计算分数
    public static int calcLayerScore(int displayedWellCount, int wellCount, double meanThick, double stdThick) {
        //按平均厚度分为普通小层（>10）、薄小层（>6）与其余小层，
        //再按厚度均方差与平均厚度之比（厚度稳定性）分段线性计算分数
        double score = 0.0;

        final double NORMAL_THICK_GATE = 10;
        final double THIN_THICK_GATE = 6;

        final double FULL_SCORE_NORMAL = 100;
        final double FULL_SCORE_THIN = 95;
        final double NORMAL_FLAT_GATE = 0.1;
        final double THIN_FLAT_GATE = 0.05;
        final double NORMAL_STEEP_GATE = 0.2;
        final double NORMAL_MIDDLE_FLAT_GATE = 0.15;

        final int HIGH_SCORE_STEP = 1;
        final double MIDDLE_SCORE_STEP = 1.5;
        final double LOW_SCORE_STEP = 2.0;

        final double MAX_NORMAL_SCORE = 90;
        final double MIN_NORMAL_SCORE = 50;

        final double MAX_THIN_SCORE = 90;

        // When meanThick is 0 the else branch is taken, so the infinite or NaN ratio is never
        // used.
        double ratio = stdThick / meanThick;
        if (meanThick > NORMAL_THICK_GATE) {
            if (ratio < NORMAL_FLAT_GATE) {
                score = FULL_SCORE_NORMAL;
            } else if (ratio < NORMAL_STEEP_GATE) {
                // Normal layer, e.g. mean 12 and std 1.8 give ratio 0.15 and a score of 90 + 0.05
                // * 100 = 95. As the ratio nears 0.1 the score nears 100.
                score = MAX_NORMAL_SCORE + (NORMAL_STEEP_GATE - ratio) * HIGH_SCORE_STEP * 100;
            } else {
                // E.g. ratio 0.25 gives 90 - 0.05 * 150 = 82.5. There is no lower bound, so ratio
                // 0.9 gives -15.
                score = MAX_NORMAL_SCORE - (ratio - NORMAL_STEEP_GATE) * MIDDLE_SCORE_STEP * 100;
            }
        } else if (meanThick > THIN_THICK_GATE) {
            if (ratio < THIN_FLAT_GATE) {
                score = FULL_SCORE_THIN;
            } else if (ratio < NORMAL_MIDDLE_FLAT_GATE) {
                // Thin layer, e.g. ratio 0.1 gives 90 - 0.05 * 100 = 85.
                score = MAX_THIN_SCORE - (ratio - THIN_FLAT_GATE) * HIGH_SCORE_STEP * 100;
            } else {
                score = MAX_THIN_SCORE - 100 * ((NORMAL_STEEP_GATE - THIN_FLAT_GATE) * HIGH_SCORE_STEP + (ratio - NORMAL_MIDDLE_FLAT_GATE) * LOW_SCORE_STEP);
            }
        } else {
            score = MIN_NORMAL_SCORE;
        }
        //按未参与显示的井数降低分数
        double factor = 1.0 / (wellCount - displayedWellCount + 1);
        return (int) (score * factor);
    }

    //计算当前井参数
    public static LogTable calcStatisticsTable(LogCategory aimCategory, String tableName, double[] depths, String[] curveNames) {
        //结果数组个数=参数个数+4，分别为序号、起始深度、结束深度与层名
        int columnSize = curveNames.length + 4;
        //建立结果表对象
        TableFields tableFields = new TableFields();
        tableFields.init(columnSize);
        tableFields.setName(0, ResourceBundle.getBundle("cif/datautil/quantity/Bundle").getString("QuantityEvaluation.sequence"));
        tableFields.setDataType(0, (byte) 3);//integer类型
        tableFields.setName(1, ResourceBundle.getBundle("cif/datautil/quantity/Bundle").getString("QuantityEvaluation.startDepth"));
        tableFields.setDataType(1, (byte) 6);//double类型
        tableFields.setName(2, ResourceBundle.getBundle("cif/datautil/quantity/Bundle").getString("QuantityEvaluation.endDepth"));
        tableFields.setDataType(2, (byte) 6);//double类型
        tableFields.setName(3, ResourceBundle.getBundle("cif/datautil/quantity/Bundle").getString("QuantityEvaluation.layerName"));
        tableFields.setDataType(3, (byte) 7);//字符串类型
        for (int i = 0; i < curveNames.length; i++) {
            tableFields.setName(i + 4, curveNames[i]);
            tableFields.setDataType(i + 4, (byte) 6);//double类型
        }

        // Each pair of consecutive depths forms one row, e.g. {100, 105, 112} gives the rows [100,
        // 105] and [105, 112]. So depths needs at least two entries to yield any row.
        int rowSize = depths.length - 1;
        TableRecords tableRecords = new TableRecords();
        tableRecords.init(rowSize, tableFields);
        for (int i = 0; i < rowSize; i++) {
            tableRecords.setRecordDoubleData(i, 1, depths[i]);
            tableRecords.setRecordDoubleData(i, 2, depths[i + 1]);
            // The sequence column is written as a string, counting from 0.
            tableRecords.setRecordStringData(i, 0, String.valueOf(i));
            tableRecords.setRecordStringData(i, 3, ResourceBundle.getBundle("cif/datautil/quantity/Bundle").getString("QuantityEvaluation.oilLayer"));//油层
            for (int j = 0; j < curveNames.length; j++) {
                // A curve missing from the category gives -99999 in its column.
                double value = calcCurveMathMean(aimCategory, curveNames[j], depths[i], depths[i + 1]);
                tableRecords.setRecordDoubleData(i, j + 4, value);//平均值
            }
        }
        if (aimCategory.getLogCommonTable(tableName) != null) {
            aimCategory.deleteLogging(tableName);
        }
        return aimCategory.createTable(tableName, "unknown", (byte) 5, tableRecords);
    }

    //取起始深度与结束深度间的深度点数目(按门槛深度内插一个点）
    public static int getDepthLogCount(double startDepth, double endDepth, double level) {
        // The +1 counts both end samples and the +0.5 rounds, e.g. 100 to 105 at step 0.125 gives
        // 40 + 1.5 and so 41 samples.
        return (int) ((endDepth - startDepth) / level + 1.5);
    }

    //求普通参数的数学平均值
    public static double calcCurveMathMean(LogCategory category, String curveName, double startDepth, double endDepth) {
        LogCurve1D curve1D = category.getLogCurve1D(curveName);
        if (curve1D == null) {
            // -99999 marks a missing curve, and callers store it as if it were a value.
            return -99999;
        }
        int dataCount = getDepthLogCount(startDepth, endDepth, curve1D.getDepthLevel());
        double[] values = new double[dataCount];
        // Reads dataCount samples from startDepth, and the mean covers all of them, the bottom
        // sample included.
        curve1D.readData(startDepth, dataCount, values, null);
        return MathMean.getArithmaticMean(values);
    }

    /**
     * 深度间隔参数简化
     * ①层厚小于等于某一固定值的参数点舍去；
     * ②相邻的参数点相对误差小于等于某一固定值的点舍去；
     * ③对于深度间隔小于某一固定值的，选择误差大值；
     * ④相邻深度间隔一个小于固定值，一个大于固定值，选择误差大值；
     * ⑤某一深度间隔小于固定值，与上一固定值相对误差小于某一值，则舍去其中一个深度间隔及对应数据。
     *
     * @param surfaceDepths     简化前小层顶面深度数组
     * @param featureValueArray 简化前参数数组
     * @return 简化后深度数组
     */
    public static double[] simplifyDepthIntervals(double[] surfaceDepths, double[] featureValueArray) {
        //层厚判断用数值
        //相对误差阈值
        final double THIN_THICK = 0.5;
        final double RELATIVE_ERROR = 0.15;
        int depthSize = surfaceDepths.length;
        // Starting at -99999, the first comparison gives a large relative error for values of
        // ordinary size, so surface 0 is normally kept.
        double formerFeatureValue = -99999;//前一小层参数
        double formerLayerThick = 0;//前一小层厚度
        boolean isFormerLyrThin = false;//前一小层是否为薄小层
        boolean isFormerOriginalThick = true;//前一小层是否为普通层的非并层
        int formerThinCeilingIndex = -1;
        double diffBefore, diffAfter, thickTemp;
        ArrayList<Integer> removeIndices = new ArrayList<>();//舍弃点的索引向量
        for (int i = 1; i < depthSize; i++) {
            thickTemp = surfaceDepths[i] - surfaceDepths[i - 1];
            // Thickness above THIN_THICK (0.5, with a 1e-5 tolerance) marks a normal interval.
            // Otherwise the interval is thin.
            if (thickTemp - THIN_THICK > 0.00001) {//普通小层（非由并层生成的）
                if (isFormerLyrThin) {
                    //两两薄小层相对误差等于阈值的
                    if (Math.abs((featureValueArray[i] - formerFeatureValue) / formerFeatureValue - RELATIVE_ERROR) < 0.00001) {
                        removeIndices.add(formerThinCeilingIndex);
                        removeIndices.add(i - 1);
                    } else {
                        // The thin run's value featureValueArray[i-1] is compared with the value
                        // before the run and with the next value, and the surface on the side of
                        // the closer neighbour is removed. E.g. surfaces {0, 2, 2.3, 5} with
                        // values 10, ?, 12, 13: diffBefore 2 > diffAfter 1, so surface 2 is
                        // dropped, leaving {0, 2, 5}.
                        diffBefore = Math.abs(featureValueArray[i - 1] - formerFeatureValue);
                        diffAfter = Math.abs(featureValueArray[i - 1] - featureValueArray[i]);
                        if (diffBefore - diffAfter > 0.00001) {
                            removeIndices.add(i - 1);
                        } else {
                            removeIndices.add(formerThinCeilingIndex);
                        }
                    }
                } else if (isFormerOriginalThick) {
                    // Two normal intervals in a row whose values differ by at most 15% of the
                    // larger value are merged by removing the surface between them.
                    if (Math.abs((featureValueArray[i - 1] - formerFeatureValue) / Math.max(featureValueArray[i - 1], formerFeatureValue)) - RELATIVE_ERROR < 0.00001) {//相邻普通小层取值相对误差小于阈值
                        removeIndices.add(i - 1);
                    }
                }
                formerFeatureValue = featureValueArray[i - 1];
                isFormerOriginalThick = true;
                isFormerLyrThin = false;
                formerLayerThick = thickTemp;
            } else {//该层是薄层，包括并层
                if (isFormerLyrThin) {
                    formerLayerThick += thickTemp;//前一层是薄层，累加该层厚度
                    // Further thin intervals add to the running total, and isFormerLyrThin stays
                    // true only while that total exceeds THIN_THICK.
                    isFormerLyrThin = formerLayerThick - THIN_THICK > 0.00001;
                    if (isFormerLyrThin) {
                        isFormerOriginalThick = false;
                    }
                } else if (isFormerOriginalThick) {//前一层是普通层
                    // A thin interval after a normal one starts a run. Its top surface becomes
                    // formerThinCeilingIndex, and its thickness is added to the previous normal
                    // thickness.
                    formerLayerThick += thickTemp;
                    isFormerOriginalThick = false;
                    isFormerLyrThin = true;
                    formerThinCeilingIndex = i - 1;
                }
                isFormerOriginalThick = false;
            }
        }
        // i - beginning is i minus the number of surfaces removed so far, which holds only while
        // removeIndices is ascending and has no repeats.
        double[] newDepths = new double[surfaceDepths.length - removeIndices.size()];
        int beginning = 0;
        boolean isRemoved = false;
        for (int i = 0; i < surfaceDepths.length; i++) {
            for (int j = beginning; j < removeIndices.size(); j++) {
                if (removeIndices.get(j) == i) {
                    isRemoved = true;
                    beginning = j + 1;
                    break;
                }
            }
            if (!isRemoved) {
                // Each kept depth is also printed to standard output.
                System.out.println("depth = " + String.valueOf(surfaceDepths[i]));
                newDepths[i - beginning] = surfaceDepths[i];
            }
            isRemoved = false;
        }
        return newDepths;
    }

    /**
     * 写入小层特征表格，特征属性包括起始深度、结束深度及曲线算术平均值等
     *
     * @param surfaceDepths 小层的顶面深度，尾部跟底面深度相同
     * @param fields        some of field name is special，like xxx运算，means to calculate the arithmatic mean of curve xxx，and these fields are the cluster's featue
     * @return the created LogTable
     */
    public static LogTable writeDepthIntervalFeatureRecords(LogCategory aimCategory, double[] surfaceDepths, double depthLevel, TableFields fields) {
        int depthPointCount = surfaceDepths.length;
        double depthStart = surfaceDepths[0];
        double depthEnd = surfaceDepths[depthPointCount - 1];
        // The sample count covers the whole span with both ends included and is rounded, e.g. 100
        // to 105 at step 0.5 gives 11 samples.
        int totalSampleCount = (int) ((depthEnd - depthStart) / depthLevel + 1.5);
        // There is one row per pair of adjacent surfaces, so at least two surfaces are needed.
        int rowCount = surfaceDepths.length - 1;

        TableRecords records = new TableRecords();
        records.init(rowCount, fields);
        
        String fieldName;
        for (int i = 0; i < fields.getFieldNum(); i++) {
            fieldName = fields.getName(i);
            //第一小层的起始深度为原来数据的起始深度，其余均为前一列的结束深度
            if (fieldName.equalsIgnoreCase(FIELD_START_DEPTH)) {
                records.setRecordDoubleData(0, i, depthStart);
                for (int j = 1; j < rowCount; j++) {
                    records.setRecordDoubleData(j, i, surfaceDepths[j]);
                }
            } else if (fieldName.equalsIgnoreCase(FIELD_END_DEPTH)) {
                //最后一小层的深度为原数据的结束深度，其余均为后一列的起始深度                    
                for (int j = 0; j < rowCount - 1; j++) {
                    records.setRecordDoubleData(j, i, surfaceDepths[j + 1]);
                }
                records.setRecordDoubleData(rowCount - 1, i, depthEnd);
            } else if (!fieldName.contains(FIELD_CURVE_AVERAGE_CODE)) {
                for (int j = 0; j < rowCount; j++) {
                    records.setRecordStringData(j, i, fieldName);
                }
            } else {
                // replaceAll treats the average code as a regular expression. Every match is
                // removed and the rest is trimmed to get the curve name.
                String curveName = fieldName.replaceAll(FIELD_CURVE_AVERAGE_CODE, "").trim();
                LogCurve1D curve = aimCategory.getLogCurve1D(curveName);
                // If the curve is missing, this column keeps whatever records.init gave it.
                if (curve != null) {
                    double[] values = new double[totalSampleCount];
                    curve.readData(depthStart, totalSampleCount, values, null);
                    int lyrStartIndex = 0;
                    int lyrEndIndex;
                    // Each layer but the last holds the samples from its top down to, and not
                    // including, its bottom surface, which is the next layer's first sample.
                    //除最后一个小层外的各小层
                    for (int j = 0; j < rowCount - 1; j++) {
                        // E.g. start 100, step 0.5 and surfaces {100, 102, 105}: row 0 ends at
                        // index 4 and averages samples 0 to 3, and the last row averages samples 4
                        // to 10.
                        lyrEndIndex = (int) ((surfaceDepths[j + 1] - depthStart) / depthLevel + 0.5);
                        double average = GeneralDataArrayFunction.mean(values, lyrStartIndex, lyrEndIndex - 1);
                        records.setRecordDoubleData(j, i, average);//每一层特征的算术平均值                            
                        lyrStartIndex = lyrEndIndex;
                    }
                    //最后一个小层
                    double average = GeneralDataArrayFunction.mean(values, lyrStartIndex, totalSampleCount - 1);
                    records.setRecordDoubleData(rowCount - 1, i, average);
                }
            }
        }

        LogTable logTable = aimCategory.getLogCommonTable(TABLE_NAME_FEATURE);
        if (logTable != null) {
            aimCategory.deleteLogging(TABLE_NAME_FEATURE);
        }
        // The feature table is created from the zoneFeature.xml template after any old one is
        // deleted.
        return aimCategory.createTable(TABLE_NAME_FEATURE, RESOURCE_TABLE_FEATURE, (byte) 5, records);
    }

}

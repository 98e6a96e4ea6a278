/*
 * Moves or stretches a log curve onto corrected depths, given as pairs of base depth and corrected
 * depth. Both public entry points first check that every corrected depth lies inside the source
 * curve's range, then call the private correctDepth to write either a new curve or an existing
 * one. One pair means a plain shift that copies samples one to one. Several pairs give a new range
 * and a set of segment chains, each copied through LogValueTransfer.
 */
package cif.datautil.correctdepth;

import cif.baseutil.algorithms.CorrectAlgorithm;
import cif.baseutil.algorithms.CorrectChain;
import cif.dataengine.io.Curve1D;
import cif.dataengine.io.Curve2D;
import cif.dataengine.io.Curve3D;
import cif.dataengine.io.CurveXD;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve;
import cif.dataengine.io.ReadMode;

import java.util.Date;

/**
 * 说明:深度校正器
 *
 */
public class DepthCorrector {

    /**
     * Style codes choose where the corrected data goes; the status codes below are what every
     * int-returning correctDepth method hands back.
     */
    protected static final int CORRECT_NEWCURVE = 1; //校正曲线存为新曲线
    protected static final int CORRECT_SELFCHANGE = 0; //校正曲线在自身中进行改变
    protected static final int CORRECT_OVERWRITE = -1; //校正曲线覆盖已有的曲线
    public static final int STATUS_PARA_ERROR = -1;
    public static final int STATUS_FAILURE = 0;
    public static final int STATUS_SUCCESS = 1;

    /**
     * 概述: 深度矫正函数
     *
     * @param correctedCurve 矫正曲线
     * @param targetCategory
     * @param depths 深度对照数组，二维数组,为double[n][2]，每一个一维数组中存放两个深度，基础深度作为第一个元素，校正深度作为第二个元素 n为成对的校正深度的数量
     * @param readMode 读取模式
     * @param targetCurve 要覆盖的曲线或者要校正的曲线，可以为空,为空则重新创建，不为空则只覆盖相应的字段，其他字段不管，其他对象的引用全部保留，不会被重新创建
     * @param targetName 要创建的曲线的名字，可以为空，创建的时候再调用setName函数
     * @return 返回一个整型，参见以上静态变量
     */
    private int correctDepth(LogCurve correctedCurve, LogCategory targetCategory, double[][] depths, byte readMode, int correctStyle, LogCurve targetCurve, String targetName) {

        LogCurve newCurve = null;

        int pairCount = depths.length;
        if (pairCount == 0 || correctedCurve == null || targetCategory == null) { //校正数组为空的时候，无法校正
            return STATUS_PARA_ERROR;
        }

        double correctedStartDepth = correctedCurve.getStartDepth();
        double correctedEndDepth = correctedCurve.getEndDepth();
        double correctedDepthLevel = correctedCurve.getDepthLevel();
        int depthNumber = correctedCurve.getDepthSampleCount();

        double baseDepth1 = depths[0][0];
        double correctDepth1 = depths[0][1];

        if (pairCount == 1) {  //只有一对标记深度，只有平移
            // The offset is base minus corrected: pair (1005, 1000) gives +5, so a curve spanning
            // 1000–1100 lands on 1005–1105.
            double shiftDepth = baseDepth1 - correctDepth1;
            switch (correctStyle) {
                case CORRECT_OVERWRITE:
                    double targetStartDepth = correctedStartDepth + shiftDepth;
                    double targetEndDepth = correctedEndDepth + shiftDepth;
                    targetCurve.changeDepthRange(targetStartDepth, targetEndDepth, false);
                    ////值传递
                    LogValueTransfer lVT = new LogValueTransfer();
                    lVT.initSourceTarget(correctedCurve, targetCurve, null);
                    // Reads from the source start and writes from the shifted start, both with the
                    // source step, for the source sample count, giving a one-to-one copy.
                    lVT.transferCurveData(correctedStartDepth, correctedDepthLevel, targetStartDepth, correctedDepthLevel, depthNumber);
                    newCurve = targetCurve;
                    break;
                case CORRECT_SELFCHANGE:
                    // The source curve is shifted in place; newCurve stays null and success is
                    // reported.
                    correctedCurve.shiftDepth(shiftDepth);
                    break;
                case CORRECT_NEWCURVE:
                    //创建新的曲线
                    newCurve = createResultCurve(targetCategory, correctedCurve, correctedStartDepth + shiftDepth, correctedEndDepth + shiftDepth, targetName);
                    if (newCurve == null) { // the name is taken or the engine refused the curve
                        return STATUS_FAILURE;
                    }

                    //值传递
                    lVT = new LogValueTransfer();
                    lVT.initSourceTarget(correctedCurve, newCurve, null);
                    lVT.transferCurveData(correctedStartDepth, correctedDepthLevel, correctedStartDepth + shiftDepth, correctedDepthLevel, depthNumber);

                    break;
            }
            return STATUS_SUCCESS;
        }

        // The first pair's offset moves the start and the last pair's offset moves the end, so the
        // span can grow or shrink.
        double targetStartDepth = correctedStartDepth + baseDepth1 - correctDepth1;
        double targetEndDepth = correctedEndDepth + depths[pairCount - 1][0] - depths[pairCount - 1][1];

        // Counts whole steps, with 1E-5 absorbing rounding: start 1000, end 1099.99999999 and step
        // 0.125 give 799.99999992, and adding 1E-5 truncates to 800, so the end becomes exactly
        // 1100. A remainder smaller than a step is dropped.
        int countTmp = (int) ((targetEndDepth - targetStartDepth) / correctedCurve.getDepthLevel() + 1E-5);

        targetEndDepth = targetStartDepth + countTmp * correctedCurve.getDepthLevel();

        switch (correctStyle) {
            case CORRECT_OVERWRITE:
                // The target is only resized when either bound differs by more than 1E-5, so a
                // target already on the computed range keeps its extent.
                if (Math.abs(targetCurve.getStartDepth() - targetStartDepth) > 1E-5 || Math.abs(targetCurve.getEndDepth() - targetEndDepth) > 1E-5) {
                    targetCurve.changeDepthRange(targetStartDepth, targetEndDepth, false);
                }

                newCurve = targetCurve;
                break;
            case CORRECT_SELFCHANGE:
                // In the multi-pair case the result goes to a newly created curve, named after the
                // source plus the current time in milliseconds, not into the source itself.
                targetName = correctedCurve.getName() + String.valueOf((new Date()).getTime());

                newCurve = createResultCurve(targetCategory, correctedCurve, targetStartDepth, targetEndDepth, targetName); //到其所在的目标工区中创建曲线
                break;
            case CORRECT_NEWCURVE:
                newCurve = createResultCurve(targetCategory, correctedCurve, targetStartDepth, targetEndDepth, targetName); //到其所在的目标工区中创建曲线
                break;
        }

        if (newCurve == null) { // the name is taken or the engine refused the curve
            return STATUS_FAILURE;
        }
        //校正深度
        correctDepth(correctedCurve, newCurve, depths, readMode);

        return STATUS_SUCCESS;
    }

    //深度校正过程
    private void correctDepth(LogCurve correctedCurve, LogCurve resultCurve, double[][] depths, byte readMode) {
        // The algorithm splits the source range into chains. Each gives a reading start and step,
        // a writing start and step, and a sample count; differing steps are what stretch or
        // squeeze a segment.
        CorrectAlgorithm correcter = new CorrectAlgorithm();
        //////////////////////////////////////////////////////////////////
        ////计算宽读边窄写边
        //////////////////////////////////////////////////////////////////
        CorrectChain[] chains = correcter.correctDepth(correctedCurve.getStartDepth(), correctedCurve.getEndDepth(), correctedCurve.getDepthLevel(), depths);
        ////值传递
        ReadMode pReadModes = new ReadMode();
        // -1 keeps the interpolation mode a fresh ReadMode starts with; any other value overrides
        // it.
        if (readMode != -1) {
            pReadModes.interpolationMode = readMode;
        }
        LogValueTransfer lVT = new LogValueTransfer();
        lVT.initSourceTarget(correctedCurve, resultCurve, pReadModes);
        // Chains are copied in the order returned, each from its reading range to its writing
        // range.
        for (CorrectChain chain : chains) {
            lVT.transferCurveData(chain.getReadingStartDepth(), chain.getReadingDepthLevel(), chain.getWritingStartDepth(), chain.getWritingDepthLevel(), chain.getDataCount());
        }
    }
    //创建目标曲线

    private LogCurve createResultCurve(LogCategory targetCategory, LogCurve correctedCurve, double targetStartDepth, double targetEndDepth, String targetName) {
        byte correctedType = correctedCurve.getLoggingType();
        CurveXD targetCurve = null;

        // Logging type 1, 2 or 3 picks a 1D, 2D or 3D curve object. The source's properties are
        // copied onto it before the new name and depth range are set, and the category then
        // creates it.
        switch (correctedType) {
            case 1:
                targetCurve = new Curve1D();
                break;
            case 2:
                targetCurve = new Curve2D();
                break;
            case 3:
                targetCurve = new Curve3D();
                break;
        }

        //拷贝曲线属性
        targetCurve.getInfoFromLoggingProperties(correctedCurve.getLoggingProperties());
        targetCurve.setCurveName(targetName);
        //设置深度范围
        targetCurve.setStartDepth(targetStartDepth);
        targetCurve.setEndDepth(targetEndDepth);

        //到其所在的目标工区中创建曲线
        return targetCategory.createCurve(targetCurve);
    }

    public int correctDepth2New(LogCurve correctedCurve, LogCategory targetCategory, String targetCurveName, double[][] depths, byte readMode) {

        if (!isDepthEffective(correctedCurve, depths)) {
            return STATUS_PARA_ERROR;
        }

        return correctDepth(correctedCurve, targetCategory, depths, readMode, CORRECT_NEWCURVE, null, targetCurveName);
    }

    public int correctDepth2Overwrite(LogCurve correctedCurve, LogCurve targetCurve, double[][] depths, byte readMode) {

        if (!isDepthEffective(correctedCurve, depths)) {
            return STATUS_PARA_ERROR;
        }

        if (correctedCurve == targetCurve) { //要改写的类型，是本身，无法在校正的同时改写本身，所以必须另建一条新曲线，或者自身修改
            return STATUS_PARA_ERROR;
        }

        // Any difference in logging type, data type, step, time sample count or array count
        // rejects the target before anything is written. The category used is the target's own.
        if (correctedCurve.getLoggingType() != targetCurve.getLoggingType() || correctedCurve.getDataType() != targetCurve.getDataType()
                || correctedCurve.getDepthLevel() != targetCurve.getDepthLevel()
                || correctedCurve.getTimeSampleCount() != targetCurve.getTimeSampleCount()
                || correctedCurve.getArrayNum() != targetCurve.getArrayNum()) {
            return STATUS_PARA_ERROR;
        }
        return correctDepth(correctedCurve, targetCurve.getCategory(), depths, readMode, CORRECT_OVERWRITE, targetCurve, null);
    }

    //判断校正深度是否在基础曲线深度范围之内
    private boolean isDepthEffective(LogCurve correctedCurve, double[][] depths) {
        // Only the second value of each pair is checked against the curve's range, with 1E-5
        // slack: for 1000–1100, 1100.000001 passes and 1100.1 fails. A negative step swaps the
        // bounds. An empty array passes here but is later rejected as STATUS_PARA_ERROR.
        double depth_up = correctedCurve.getStartDepth();
        double depth_down = correctedCurve.getEndDepth();

        if (correctedCurve.getDepthLevel() < 0) { //如果是负深度采样
            depth_up = correctedCurve.getEndDepth();
            depth_down = correctedCurve.getStartDepth();
        }
        for (int i = 0; i < depths.length; i++) {
            double depth_targets_i = depths[i][1];//取出 每对深度数据中的第2个深度
            if (depth_up - depth_targets_i > 1e-5 || depth_targets_i - depth_down > 1e-5) //如果起始深度大于校正深度,或者结束深度小于校正深度,则返回false
            {
                return false;
            }
        }
        return true;
    }
}

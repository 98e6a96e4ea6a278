/*
 * Creates a new 1D, 2D or 3D curve in a log category and fills its depth levels with one constant
 * value parsed from the settings. createAndSaveCurve stores the category and settings, starts a
 * writer thread that runs saveData, and starts a Swing timer that polls the shared fields sum,
 * cancelled and writeOver to drive a progress dialog. saveData picks a create method by curveType.
 * That method describes the curve, asks the category to create it, then writes the levels in
 * segments sized by computeSegmentCount so that each buffer stays within about maxMemory bytes.
 * Setting writeOver is the writer's last step, and it is what lets the timer close the dialog.
 */
package cif.datautil.datatreeview.dialogs;

import cif.dataengine.io.Curve1D;
import cif.dataengine.io.Curve2D;
import cif.dataengine.io.Curve3D;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve1D;
import cif.dataengine.io.LogCurve2D;
import cif.dataengine.io.LogCurve3D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.openide.windows.WindowManager;

/**
 * The fields hold the state of a single run, and writeOver and cancelled are only ever set to
 * true, never back to false, so each creation needs a new instance.
 */
public class NewCurveClass {

    /**
     * Byte budget per written segment, 524288. computeSegmentCount divides it by the element size,
     * and for 2D and 3D also by the values per level, to get the number of levels per segment.
     */
    private int maxMemory = 512 * 1024;
    /**
     * Total number of depth levels, (endDepth - startDepth) / levelSpacing + 1 truncated to int.
     * For example, 1000 to 1010 at a spacing of 0.125 gives 80 + 1 = 81 levels.
     */
    private int count = 0;
    /**
     * Levels written so far. The writer thread advances it after each segment, and the timer reads
     * it for the progress bar.
     */
    private int sum = 0;
    /**
     * Levels in the current segment. It starts at 0, so the first pass of a write loop always
     * sizes a full segment.
     */
    private int num = 0;
    /**
     * Set once writing has finished or stopped on a cancel, or creation has failed. The timer then
     * stops itself and disposes the dialog.
     */
    private boolean writeOver = false;
    /**
     * Set by the timer when the user cancels. The writer stops at its next segment, and the timer
     * deletes the curve once writeOver is set, so nothing writes to a deleted curve.
     */
    private volatile boolean cancelled = false;
    /**
     * Depth of the first level of the segment being written, which is startDepth plus levelSpacing
     * times sum.
     */
    private double startDepth;
    /**
     * The settings and target category of the current run. They are assigned before the writer
     * thread is started, so the thread sees them, and the timer later reads the curve name from
     * them.
     */
    private NewCurveDOClass curveDOClass = null;
    private LogCategory logCategory = null;
    /**
     * Message and title for the error dialogs, loaded once per class from the package's Bundle
     * resource. A missing key makes class initialization fail.
     */
    private static String createFailureTip = ResourceBundle.getBundle(
            "cif/datautil/datatreeview/dialogs/Bundle").
            getString("NewCurveClass.createCurveFailureTip");
    private static String warning = ResourceBundle.getBundle(
            "cif/datautil/datatreeview/dialogs/Bundle").
            getString("NewCurveClass.warning");

    /**
     * The settings are stored before the thread starts because saveData reads them. The progress
     * dialog and the 50 ms timer are then built on the calling thread while the writer runs.
     */
    public void createAndSaveCurve(LogCategory logCategory, NewCurveDOClass curveDO) {
        this.logCategory = logCategory;
        this.curveDOClass = curveDO;

        Thread createCurveThread = new Thread() {

            @Override
            public void run() {
                // The level count is set on the writer thread. Each create method computes it
                // again with the same formula before its loop.
                count = (int) ((curveDOClass.endDepth - curveDOClass.startDepth) / curveDOClass.levelSpacing + 1);
                saveData();
            }
        };
        createCurveThread.start();

        final NewCurveProgressDialog newCurveProgressDialog =
                new NewCurveProgressDialog(WindowManager.getDefault().getMainWindow(), true);
        newCurveProgressDialog.initProgressBar(count);
        // The timer is created with no listener so that the listener, added next, can refer to the
        // timer in order to stop it. Swing runs its ticks on the event dispatch thread, so the
        // dialog is only touched there.
        final Timer monitorTimer = new Timer(50, null);
        monitorTimer.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                // sum only moves in whole segments, so the bar advances once per written segment
                // rather than per level.
                newCurveProgressDialog.setProgressBar(sum);
                // Cancelling stops the writer; once it is over, the curve is deleted by its name
                // and the dialog closed.
                if (newCurveProgressDialog.isCancelOutput()) {
                    cancelled = true;
                }
                if (writeOver) {
                    if (cancelled) {
                        logCategory.deleteLogging(curveDOClass.curveName);
                    }
                    monitorTimer.stop();
                    newCurveProgressDialog.dispose();
                }
            }
        });
        monitorTimer.start();
        // The timer is started before the dialog is shown, so polling is already running when
        // setVisible is reached.
        newCurveProgressDialog.setVisible(true);
    }

    /**
     * Ends the progress on a write error, such as a value that does not parse as the data type:
     * the half-written curve is deleted and the error shown.
     */
    private void writeFailed(Exception e) {
        e.printStackTrace();
        // The curve already exists at this point, because createCurve returned it, so it is
        // removed here before writeOver lets the timer finish.
        logCategory.deleteLogging(curveDOClass.curveName);
        // writeOver is set before the message box, which blocks this thread until dismissed, so
        // the timer can close the progress dialog while the error is showing.
        writeOver = true;
        JOptionPane.showMessageDialog(null, createFailureTip, warning, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * curveType 1, 2 or 3 picks the writer. Any other value writes nothing and never sets
     * writeOver, so the timer keeps polling and the dialog stays open.
     */
    private void saveData() {
        if (curveDOClass.curveType == 1) {
            createCurve1D();
        } else if (curveDOClass.curveType == 2) {
            createCurve2D();
        } else if (curveDOClass.curveType == 3) {
            createCurve3D();
        }
    }

    /**
     * Describes a curve with one value per level, creates it, then fills it segment by segment.
     * Unlike 2D and 3D, the depth unit here comes from the settings and not from the category.
     */
    private void createCurve1D() {
        Curve1D curve1D = new Curve1D();
        curve1D.setCurveName(curveDOClass.curveName);
        curve1D.setStartDepth(curveDOClass.startDepth);
        curve1D.setEndDepth(curveDOClass.endDepth);
        curve1D.setDepthLevel(curveDOClass.levelSpacing);
        curve1D.setDataType(curveDOClass.dataType);
        curve1D.setCurveUnit(curveDOClass.curveUnit);
        curve1D.setDepthUnit(curveDOClass.depthUnit);
        curve1D.setCurveType((byte) 1);
        startDepth = curveDOClass.startDepth;

        LogCurve1D logCurve1D = (LogCurve1D) this.logCategory.createCurve(curve1D);
        // A null curve goes to the else branch, which sets writeOver so the timer closes the
        // dialog, then reports the failure.
        if (logCurve1D != null) {

            try {
                // When endDepth is below startDepth, count comes out zero or negative, the loop is
                // skipped, and only flush runs on the new curve.
                count = (int) ((curveDOClass.endDepth - curveDOClass.startDepth) / curveDOClass.levelSpacing + 1);
                sum = 0;
                num = 0;
                // The cancelled check runs once per segment, so a cancel takes effect only after
                // the segment in progress has been written.
                while (sum < count && !cancelled) {
                    // The full segment size is kept while at least that many levels remain, and
                    // otherwise only the remainder is taken. For example, int data with count
                    // 300000 gives segments of 131072, 131072 and 37856.
                    if ((count - sum) >= num) {
                        num = computeSegmentCount(count);
                    } else {
                        num = count - sum;
                    }
                    // For example, with startDepth 1000, spacing 0.125 and 131072 levels already
                    // written, the next segment starts at 1000 + 16384 = 17384.
                    startDepth = curveDOClass.startDepth + curveDOClass.levelSpacing * sum;
                    // dataType 1 to 6 selects byte, short, int, long, float or double. curveValue
                    // is parsed once per segment, and a value that does not parse as that type
                    // throws into the catch below.
                    switch (curveDOClass.dataType) {
                        case 1:
                            byte[] byteList = new byte[num];
                            byte byteValue = Byte.parseByte(curveDOClass.curveValue);
                            for (int i = 0; i < byteList.length; i++) {
                                byteList[i] = byteValue;
                            }
                            logCurve1D.writeData(startDepth, num, byteList, null);
                            break;
                        case 2:
                            short[] shortList = new short[num];
                            short shortValue = Short.parseShort(curveDOClass.curveValue);
                            for (int i = 0; i < shortList.length; i++) {
                                shortList[i] = shortValue;
                            }
                            logCurve1D.writeData(startDepth, num, shortList, null);
                            break;
                        case 3:
                            int[] intList = new int[num];
                            int intValue = Integer.parseInt(curveDOClass.curveValue);
                            for (int i = 0; i < intList.length; i++) {
                                intList[i] = intValue;
                            }
                            logCurve1D.writeData(startDepth, num, intList, null);
                            break;
                        case 4:
                            long[] longList = new long[num];
                            long longValue = Long.parseLong(curveDOClass.curveValue);
                            for (int i = 0; i < longList.length; i++) {
                                longList[i] = longValue;
                            }
                            logCurve1D.writeData(startDepth, num, longList, null);
                            break;
                        case 5:
                            float[] floatList = new float[num];
                            float floatValue = Float.parseFloat(curveDOClass.curveValue);
                            for (int i = 0; i < floatList.length; i++) {
                                floatList[i] = floatValue;
                            }
                            logCurve1D.writeData(startDepth, num, floatList, null);
                            break;
                        case 6:
                            double[] doubleList = new double[num];
                            double doubleValue = Double.parseDouble(curveDOClass.curveValue);
                            for (int i = 0; i < doubleList.length; i++) {
                                doubleList[i] = doubleValue;
                            }
                            logCurve1D.writeData(startDepth, num, doubleList, null);
                            break;
                    }
                    // sum advances only after the write call returns, so the progress bar does not
                    // count a segment whose write threw.
                    sum += num;
                }
                // flush also runs after a cancel and before writeOver is set, so the timer deletes
                // the curve only after the writer has made its last call on it.
                logCurve1D.flush();
                writeOver = true;
            } catch (Exception e) {
                writeFailed(e);
            }
        } else {
            writeOver = true;
            JOptionPane.showMessageDialog(null, createFailureTip, warning, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Same flow as createCurve1D, but each level holds timeSampleNum values, written as a num by
     * timeSampleNum array. The depth unit comes from the category instead of the settings.
     */
    private void createCurve2D() {
        Curve2D curve2D = new Curve2D();
        curve2D.setCurveName(curveDOClass.curveName);
        curve2D.setStartDepth(curveDOClass.startDepth);
        curve2D.setEndDepth(curveDOClass.endDepth);
        curve2D.setDepthLevel(curveDOClass.levelSpacing);
        curve2D.setTimeSampleNum(curveDOClass.timeSampleNum);
        curve2D.setTimeSampleStartTime(curveDOClass.startTime);
        curve2D.setTimeSampleLevel(curveDOClass.timeSampleLevel);
        curve2D.setTimeSampleUnit(curveDOClass.timeUnit);
        curve2D.setDataType(curveDOClass.dataType);
        curve2D.setCurveUnit(curveDOClass.curveUnit);
        curve2D.setDepthUnit(logCategory.getCategoryDepthUnit());
        curve2D.setCurveType((byte) 2);
        startDepth = curveDOClass.startDepth;

        LogCurve2D logCurve2D = (LogCurve2D) this.logCategory.createCurve(curve2D);
        if (logCurve2D != null) {
            try {
                count = (int) ((curveDOClass.endDepth - curveDOClass.startDepth) / curveDOClass.levelSpacing + 1);
                // A timeSampleNum of 0 makes computeSegmentCount divide by zero. The
                // ArithmeticException is caught below and the new curve is deleted.
                int timeSampleNum = curveDOClass.timeSampleNum;
                sum = 0;
                num = 0;
                while (sum < count && !cancelled) {
                    if ((count - sum) >= num) {
                        // For example, float data with 250 samples per level gives 524288 / 4 /
                        // 250 = 524 levels per segment. A level larger than the budget is
                        // written alone.
                        num = Math.max(1, computeSegmentCount(count, timeSampleNum));
                    } else {
                        num = count - sum;
                    }
                    startDepth = curveDOClass.startDepth + curveDOClass.levelSpacing * sum;
                    switch (curveDOClass.dataType) {
                        case 1:
                            // Each buffer holds num × timeSampleNum elements. For float data with
                            // the 524-level segment above, that is 131000 floats, or 524000 bytes,
                            // within the budget.
                            byte[][] byteList = new byte[num][timeSampleNum];
                            byte byteValue = Byte.parseByte(curveDOClass.curveValue);
                            for (int i = 0; i < num; i++) {
                                for (int j = 0; j < timeSampleNum; j++) {
                                    byteList[i][j] = byteValue;
                                }
                            }
                            logCurve2D.writeData(startDepth, num, byteList, null);
                            break;
                        case 2:
                            short[][] shortList = new short[num][timeSampleNum];
                            short shortValue = Short.parseShort(curveDOClass.curveValue);
                            for (int i = 0; i < num; i++) {
                                for (int j = 0; j < timeSampleNum; j++) {
                                    shortList[i][j] = shortValue;
                                }
                            }
                            logCurve2D.writeData(startDepth, num, shortList, null);
                            break;
                        case 3:
                            int[][] intList = new int[num][timeSampleNum];
                            int intValue = Integer.parseInt(curveDOClass.curveValue);
                            for (int i = 0; i < num; i++) {
                                for (int j = 0; j < timeSampleNum; j++) {
                                    intList[i][j] = intValue;
                                }
                            }
                            logCurve2D.writeData(startDepth, num, intList, null);
                            break;
                        case 4:
                            long[][] longList = new long[num][timeSampleNum];
                            long longValue = Long.parseLong(curveDOClass.curveValue);
                            for (int i = 0; i < num; i++) {
                                for (int j = 0; j < timeSampleNum; j++) {
                                    longList[i][j] = longValue;
                                }
                            }
                            logCurve2D.writeData(startDepth, num, longList, null);
                            break;
                        case 5:
                            float[][] floatList = new float[num][timeSampleNum];
                            float floatValue = Float.parseFloat(curveDOClass.curveValue);
                            for (int i = 0; i < num; i++) {
                                for (int j = 0; j < timeSampleNum; j++) {
                                    floatList[i][j] = floatValue;
                                }
                            }
                            logCurve2D.writeData(startDepth, num, floatList, null);
                            break;
                        case 6:
                            double[][] doubleList = new double[num][timeSampleNum];
                            double doubleValue = Double.parseDouble(curveDOClass.curveValue);
                            for (int i = 0; i < num; i++) {
                                for (int j = 0; j < timeSampleNum; j++) {
                                    doubleList[i][j] = doubleValue;
                                }
                            }
                            logCurve2D.writeData(startDepth, num, doubleList, null);
                            break;
                    }
                    sum += num;
                }
                logCurve2D.flush();
                writeOver = true;
            } catch (Exception e) {
                writeFailed(e);
            }
        } else {
            writeOver = true;
            JOptionPane.showMessageDialog(null, createFailureTip, warning, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Same flow with num × arrayNum × timeSampleNum buffers, written through
     * writeDataWithoutBuffer instead of writeData. The depth unit again comes from the category.
     */
    private void createCurve3D() {
        Curve3D curve3D = new Curve3D();
        curve3D.setCurveName(curveDOClass.curveName);
        curve3D.setStartDepth(curveDOClass.startDepth);
        curve3D.setEndDepth(curveDOClass.endDepth);
        curve3D.setDepthLevel(curveDOClass.levelSpacing);
        curve3D.setArrayNum(curveDOClass.arrayNum);
        curve3D.setTimeSampleNum(curveDOClass.timeSampleNum);
        curve3D.setTimeSampleStartTime(curveDOClass.startTime);
        curve3D.setTimeSampleLevel(curveDOClass.timeSampleLevel);
        curve3D.setTimeSampleUnit(curveDOClass.timeUnit);
        curve3D.setDataType(curveDOClass.dataType);
        curve3D.setCurveUnit(curveDOClass.curveUnit);
        curve3D.setDepthUnit(logCategory.getCategoryDepthUnit());
        curve3D.setCurveType((byte) 3);
        LogCurve3D logCurve3D = (LogCurve3D) this.logCategory.createCurve(curve3D);

        if (logCurve3D != null) {
            try {
                count = (int) ((curveDOClass.endDepth - curveDOClass.startDepth) / curveDOClass.levelSpacing + 1);
                int timeSampleNum = curveDOClass.timeSampleNum;
                // A zero arrayNum or timeSampleNum makes their product zero, so segment sizing
                // throws ArithmeticException, which goes to writeFailed.
                int arrayNum = curveDOClass.arrayNum;
                sum = 0;
                num = 0;
                while (sum < count && !cancelled) {
                    if ((count - sum) >= num) {
                        // For example, short data with arrayNum 8 and timeSampleNum 256 gives
                        // 524288 / 2 / 2048 = 128 levels per segment. A level larger than the
                        // budget is written alone.
                        num = Math.max(1, computeSegmentCount(count, timeSampleNum, arrayNum));
                    } else {
                        num = count - sum;
                    }
                    startDepth = curveDOClass.startDepth + curveDOClass.levelSpacing * sum;
                    switch (curveDOClass.dataType) {
                        case 1:
                            // For short data with the 128-level segment above, 128 × 8 × 256 =
                            // 262144 shorts, which is exactly 524288 bytes.
                            byte[][][] byteList = new byte[num][arrayNum][timeSampleNum];
                            byte byteValue = Byte.parseByte(curveDOClass.curveValue);
                            for (int i = 0; i < num; i++) {
                                for (int j = 0; j < arrayNum; j++) {
                                    for (int k = 0; k < timeSampleNum; k++) {
                                        byteList[i][j][k] = byteValue;
                                    }
                                }
                            }
                            logCurve3D.writeDataWithoutBuffer(startDepth, num, byteList, null);
                            break;
                        case 2:
                            short[][][] shortList = new short[num][arrayNum][timeSampleNum];
                            short shortValue = Short.parseShort(curveDOClass.curveValue);
                            for (int i = 0; i < num; i++) {
                                for (int j = 0; j < arrayNum; j++) {
                                    for (int k = 0; k < timeSampleNum; k++) {
                                        shortList[i][j][k] = shortValue;
                                    }
                                }
                            }
                            logCurve3D.writeDataWithoutBuffer(startDepth, num, shortList, null);
                            break;
                        case 3:
                            int[][][] intList = new int[num][arrayNum][timeSampleNum];
                            int intValue = Integer.parseInt(curveDOClass.curveValue);
                            for (int i = 0; i < num; i++) {
                                for (int j = 0; j < arrayNum; j++) {
                                    for (int k = 0; k < timeSampleNum; k++) {
                                        intList[i][j][k] = intValue;
                                    }
                                }
                            }
                            logCurve3D.writeDataWithoutBuffer(startDepth, num, intList, null);
                            break;
                        case 4:
                            long[][][] longList = new long[num][arrayNum][timeSampleNum];
                            long longValue = Long.parseLong(curveDOClass.curveValue);
                            for (int i = 0; i < num; i++) {
                                for (int j = 0; j < arrayNum; j++) {
                                    for (int k = 0; k < timeSampleNum; k++) {
                                        longList[i][j][k] = longValue;
                                    }
                                }
                            }
                            logCurve3D.writeDataWithoutBuffer(startDepth, num, longList, null);
                            break;
                        case 5:
                            float[][][] floatList = new float[num][arrayNum][timeSampleNum];
                            float floatValue = Float.parseFloat(curveDOClass.curveValue);
                            for (int i = 0; i < num; i++) {
                                for (int j = 0; j < arrayNum; j++) {
                                    for (int k = 0; k < timeSampleNum; k++) {
                                        floatList[i][j][k] = floatValue;
                                    }
                                }
                            }
                            logCurve3D.writeDataWithoutBuffer(startDepth, num, floatList, null);
                            break;
                        case 6:
                            double[][][] doubleList = new double[num][arrayNum][timeSampleNum];
                            double doubleValue = Double.parseDouble(curveDOClass.curveValue);
                            for (int i = 0; i < num; i++) {
                                for (int j = 0; j < arrayNum; j++) {
                                    for (int k = 0; k < timeSampleNum; k++) {
                                        doubleList[i][j][k] = doubleValue;
                                    }
                                }
                            }
                            logCurve3D.writeDataWithoutBuffer(startDepth, num, doubleList, null);
                            break;
                    }
                    sum += num;
                }
                logCurve3D.flush();
                writeOver = true;
            } catch (Exception e) {
                writeFailed(e);
            }
        } else {
            writeOver = true;
            JOptionPane.showMessageDialog(null, createFailureTip, warning, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Returns how many 1D levels fit the byte budget, capped at count. The budget is divided by
     * the element size of dataType, which is 1, 2, 4, 8, 4 and 8 bytes for types 1 to 6. For
     * example, double data with count 100000 gives 524288 / 8 = 65536. The caller passes the total
     * count, not the remainder, so every call returns the same value. An unknown dataType returns
     * 0.
     */
    private int computeSegmentCount(int count) {
        int dataSegmentNum = 0;
        byte dataType = curveDOClass.dataType;
        switch (dataType) {
            case 1:
                if (count < maxMemory) {
                    dataSegmentNum = count;
                } else {
                    dataSegmentNum = maxMemory;
                }
                break;
            case 2:
                if (count < maxMemory / 2) {
                    dataSegmentNum = count;
                } else {
                    dataSegmentNum = maxMemory / 2;
                }
                break;
            case 3:
                if (count < maxMemory / 4) {
                    dataSegmentNum = count;
                } else {
                    dataSegmentNum = maxMemory / 4;
                }
                break;
            case 4:
                if (count < maxMemory / 8) {
                    dataSegmentNum = count;
                } else {
                    dataSegmentNum = maxMemory / 8;
                }
                break;
            case 5:
                if (count < maxMemory / 4) {
                    dataSegmentNum = count;
                } else {
                    dataSegmentNum = maxMemory / 4;
                }
                break;
            case 6:
                if (count < maxMemory / 8) {
                    dataSegmentNum = count;
                } else {
                    dataSegmentNum = maxMemory / 8;
                }
                break;
        }
        return dataSegmentNum;
    }

    /**
     * Same rule for 2D, dividing by the element size and then by timeSampleNum with integer
     * division. The result is 0 when one level alone exceeds the budget; for example, double data
     * with 100000 samples gives 65536 / 100000 = 0.
     */
    private int computeSegmentCount(int count, int timeSampleNum) {
        int dataSegmentNum = 0;
        byte dataType = curveDOClass.dataType;
        switch (dataType) {
            case 1:
                if (count < (maxMemory / (timeSampleNum))) {
                    dataSegmentNum = count;
                } else {
                    dataSegmentNum = maxMemory / (timeSampleNum);
                }
                break;
            case 2:
                if (count < (maxMemory / 2 / (timeSampleNum))) {
                    dataSegmentNum = count;
                } else {
                    dataSegmentNum = maxMemory / 2 / (timeSampleNum);
                }
                break;
            case 3:
                if (count < (maxMemory / 4 / (timeSampleNum))) {
                    dataSegmentNum = count;
                } else {
                    dataSegmentNum = maxMemory / 4 / (timeSampleNum);
                }
                break;
            case 4:
                if (count < (maxMemory / 8 / (timeSampleNum))) {
                    dataSegmentNum = count;
                } else {
                    dataSegmentNum = maxMemory / 8 / (timeSampleNum);
                }
                break;
            case 5:
                if (count < (maxMemory / 4 / (timeSampleNum))) {
                    dataSegmentNum = count;
                } else {
                    dataSegmentNum = maxMemory / 4 / (timeSampleNum);
                }
                break;
            case 6:
                if (count < (maxMemory / 8 / (timeSampleNum))) {
                    dataSegmentNum = count;
                } else {
                    dataSegmentNum = maxMemory / 8 / (timeSampleNum);
                }
                break;
        }
        return dataSegmentNum;
    }

    /**
     * Same rule for 3D, with timeSampleNum × arrayNum values per level multiplied before dividing.
     * For example, int data with 16 arrays of 1024 samples gives 131072 / 16384 = 8 levels.
     */
    private int computeSegmentCount(int count, int timeSampleNum, int arrayNum) {
        int dataSegmentNum = 0;
        byte dataType = curveDOClass.dataType;
        switch (dataType) {
            case 1:
                if (count < (maxMemory / (timeSampleNum * arrayNum))) {
                    dataSegmentNum = count;
                } else {
                    dataSegmentNum = maxMemory / (timeSampleNum * arrayNum);
                }
                break;
            case 2:
                if (count < (maxMemory / 2 / (timeSampleNum * arrayNum))) {
                    dataSegmentNum = count;
                } else {
                    dataSegmentNum = maxMemory / 2 / (timeSampleNum * arrayNum);
                }
                break;
            case 3:
                if (count < (maxMemory / 4 / (timeSampleNum * arrayNum))) {
                    dataSegmentNum = count;
                } else {
                    dataSegmentNum = maxMemory / 4 / (timeSampleNum * arrayNum);
                }
                break;
            case 4:
                if (count < (maxMemory / 8 / (timeSampleNum * arrayNum))) {
                    dataSegmentNum = count;
                } else {
                    dataSegmentNum = maxMemory / 8 / (timeSampleNum * arrayNum);
                }
                break;
            case 5:
                if (count < (maxMemory / 4 / (timeSampleNum * arrayNum))) {
                    dataSegmentNum = count;
                } else {
                    dataSegmentNum = maxMemory / 4 / (timeSampleNum * arrayNum);
                }
                break;
            case 6:
                if (count < (maxMemory / 8 / (timeSampleNum * arrayNum))) {
                    dataSegmentNum = count;
                } else {
                    dataSegmentNum = maxMemory / 8 / (timeSampleNum * arrayNum);
                }
                break;
        }
        return dataSegmentNum;
    }
}

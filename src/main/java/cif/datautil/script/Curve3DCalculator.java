/*
 * Applies a user-typed script expression, element by element, to a set of three-dimensional log
 * curves and writes the results into one output curve. Curves are collected with add, and load
 * passes their names to the dialog. The Calculate-all button runs calculate. calculate calls
 * isDataValid, which checks that all inputs share time-sample count, array count and depth step,
 * and stores the common depth range. getOutputCurve then chooses or creates the target. Each array
 * element at each depth is evaluated per time sample through ScriptManager and written out, and a
 * data event is dispatched at the end.
 */
package cif.datautil.script;

import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.io.Curve3D;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve3D;
import cif.dataengine.io.Logging;
import cif.datautil.script.dialogs.SimpleCalculatorDialog;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * 3D曲线数据计算器
 */
public class Curve3DCalculator extends SimpleCalculatorDialog implements ICalculator {
    /**
     * Input curves in add order. Index c matches the curve's position in the script's argument
     * list and among the names passed by load.
     */
    private final ArrayList<LogCurve3D> curve3s = new ArrayList<LogCurve3D>();
    /**
     * Must be set through setOutCategory before calculate reaches getOutputCurve, which calls
     * methods on it without a null check.
     */
    private LogCategory outCategory = null;
    /**
     * Depth range, step, time-sample count and array count are all written by isDataValid at the
     * start of each run; getOutputCurve and calculate read them afterwards.
     */
    private double startDepth, endDepth, depthLevel;
    private int timeSample, arrayNum;

    public Curve3DCalculator(Frame parent, boolean modal) {
        super(parent, modal);
        // The button is the only trigger wired here; calculate can also be called directly.
        btCalculateAllRows.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                calculate();
            }
        });
    }

    public void calculate() {
        if (isDataValid()) {
            LogCurve3D outputCurve = getOutputCurve();
            if (outputCurve == null) {
                return;
            }
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Compiles the expression as the body of a function whose parameters are the curve
            // names, so each name stands for that curve's value at the current sample.
            ScriptManager.compile(taExpression.getText(), loggingNames);
            ///////////////////////
            /// data process
            ////////////////////////
            int depthSampleCount = CalculatorUtils.getDepthSampleCount(startDepth, endDepth, depthLevel);
            // Buffers are allocated once and reused for every array element and depth; in holds
            // one row per input curve.
            float[][] out = new float[1][timeSample];
            float[][][] in = new float[loggingNames.length][1][timeSample];
            String[] values = new String[loggingNames.length];
            // The outer loop walks array elements and the inner loop walks depths. Element k of
            // the output is computed only from element k of each input at the same depth. With two
            // elements and 100 depths, that is 200 row reads per input and 200 row writes.
            for (int arrayIdx = 0; arrayIdx < arrayNum; arrayIdx++) {
                for (int i = 0; i < depthSampleCount; i++) {
                    for (int c = 0; c < curve3s.size(); c++) {
                        // Depth i is startDepth + i * depthLevel, so with startDepth 150 and
                        // depthLevel 0.125, i = 4 reads 150.5. Every input row is read before the
                        // output row at that spot is written, which keeps in-place overwrites
                        // consistent.
                        curve3s.get(c).readData(startDepth + i * depthLevel, 1, arrayIdx, in[c], null);
                    }
                    for (int j = 0; j < timeSample; j++) {
                        for (int c = 0; c < curve3s.size(); c++) {
                            values[c] = String.valueOf(in[c][0][j]);
                        }
                        try {
                            // The result is turned to text and parsed back. A non-numeric result
                            // throws, and the run ends with the exception's message. Rows already
                            // written stay written, and flush and the event dispatch are skipped.
                            out[0][j] = Float.valueOf(ScriptManager.calculate(values).toString());
                        } catch (Exception ex) {
                            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                            JOptionPane.showMessageDialog(this, ex.getMessage());
                            return;
                        }
                    }
                    outputCurve.writeData(startDepth + i * depthLevel, arrayIdx, 1, out, null);
                }
            }
            outputCurve.flush();
            // After flushing, a DataCommunicationEvent with an empty DataPath array and code 10 is
            // dispatched through the Communication singleton.
            DataCommunicationEvent event = new DataCommunicationEvent(this, new DataPath[0], 10);
            Communication.getInstance().dispatchEvent(event);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve3DCalculator.calculate"));
        }
    }

    private LogCurve3D getOutputCurve() {
        String out = tfResult.getText();
        if (out.trim().isEmpty()) {
            // A blank output name shows a message and stops the run.
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve3DCalculator.getOutputCurve.null"));
            return null;
        }
        //头文件重名
        for (int i = 0; i < loggingNames.length; i++) {
            // The output name matches an input name, ignoring case. On yes, that input is
            // overwritten in place; on no, the run stops.
            if (out.equalsIgnoreCase(loggingNames[i])) {
                int option = JOptionPane.showConfirmDialog(this, ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve3DCalculator.getOutputCurve.name") + loggingNames[i] + ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve3DCalculator.getOutputCurve.overwriteOrNot"), ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve3DCalculator.getOutputCurve.overwrite"), JOptionPane.YES_NO_OPTION);
                if (option == JOptionPane.YES_OPTION) {
                    return curve3s.get(i);
                } else {
                    return null;
                }
            }
        }

        //目录重名
        Logging logging = outCategory.getLogging(out);
        // Another curve with this name already exists in the category. On yes, it is deleted and a
        // new one is created; on no, the run stops.
        if (logging != null) {
            int option = JOptionPane.showConfirmDialog(this, ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve3DCalculator.getOutputCurve.categorName") + logging.getName() + ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve3DCalculator.getOutputCurve.categoryOverwrite"), ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve3DCalculator.getOutputCurve.overwrite"), JOptionPane.YES_NO_OPTION);
            if (option == JOptionPane.YES_OPTION) {
                outCategory.deleteLogging(out);
            } else {
                return null;
            }
        }

        //新建
        Curve3D prop = new Curve3D();
        // Type, units, data type, scales and time-sample count come from the first input. Depth
        // range and step come from isDataValid, so the new curve spans only the shared depths.
        prop.setCurveName(out);
        prop.setCurveType(curve3s.get(0).getLoggingType());
        prop.setCurveUnit(curve3s.get(0).getCurveUnit());
        prop.setDataType(curve3s.get(0).getDataType());
        prop.setDepthLevel(depthLevel);
        prop.setDepthUnit(curve3s.get(0).getDepthUnit());
        prop.setStartDepth(startDepth);
        prop.setEndDepth(endDepth);
        prop.setLeftScale(curve3s.get(0).getLeftScale());
        prop.setRightScale(curve3s.get(0).getRightScale());
        prop.setTimeSampleNum(curve3s.get(0).getTimeSampleCount());
        // Array count and the X and Y grid settings are copied from the first input only;
        // isDataValid compares array counts across inputs but not these grid settings.
        prop.setArrayNum(curve3s.get(0).getArrayNum());
        prop.setXCount(curve3s.get(0).getXCount());
        prop.setXLevel(curve3s.get(0).getXLevel());
        prop.setXMax(curve3s.get(0).getXMax());
        prop.setXMin(curve3s.get(0).getXMin());
        prop.setXUnit(curve3s.get(0).getXUnit());
        prop.setYCount(curve3s.get(0).getYCount());
        prop.setYLevel(curve3s.get(0).getYLevel());
        prop.setYMax(curve3s.get(0).getYMax());
        prop.setYMin(curve3s.get(0).getYMin());
        prop.setYUnit(curve3s.get(0).getYUnit());
        return (LogCurve3D) outCategory.createCurve(prop);
    }

    @Override
    public ICalculator load() {
        // Names are listed in add order, fixing the parameter order that calculate binds values
        // to.
        String[] names = new String[curve3s.size()];
        for (int i = 0; i < curve3s.size(); i++) {
            names[i] = curve3s.get(i).getName();
        }
        setLoggingName(names);
        return this;
    }

    @Override
    public ICalculator add(Logging logging) {
        // Because of the cast, only LogCurve3D instances may be added; any other Logging throws
        // ClassCastException here.
        curve3s.add((LogCurve3D) logging);
        return this;
    }

    @Override
    public ICalculator display() {
        setVisible(true);
        return this;
    }

    /**
     * 数据有效性检查
     */
    public boolean isDataValid() {
        // Needs at least one added curve, because get(0) throws on an empty list. The first curve
        // is the reference for every comparison below.
        LogCurve3D c3 = curve3s.get(0);
        String name = c3.getName();
        depthLevel = c3.getDepthLevel();
        timeSample = c3.getTimeSampleCount();
        arrayNum = c3.getArrayNum();
        startDepth = c3.getStartDepth();
        endDepth = c3.getEndDepth();
        for (int i = 1; i < curve3s.size(); i++) {
            c3 = curve3s.get(i);
            // The range shrinks to the overlap of all inputs; spans of 100–500 and 150–450 give
            // 150–450.
            if (startDepth < c3.getStartDepth()) {
                startDepth = c3.getStartDepth();
            }
            if (endDepth > c3.getEndDepth()) {
                endDepth = c3.getEndDepth();
            }
            if (timeSample != c3.getTimeSampleCount()) {
                JOptionPane.showMessageDialog(this, c3.getName() + ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve3DCalculator.getOutputCurve.referenceLogging") + name + ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve3DCalculator.getOutputCurve.timeLevel"));
                return false;
            }
            // Array counts must match exactly, because the calculate loop uses one arrayNum for
            // every input.
            if (arrayNum != c3.getArrayNum()) {
                JOptionPane.showMessageDialog(this, c3.getName() + ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve3DCalculator.getOutputCurve.referenceLogging") + name + ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve3DCalculator.getOutputCurve.arrayNum"));
                return false;
            }
            // Depth steps only need to agree within CalculatorUtils.DELTA, since they are
            // floating-point; the first curve's step is the one used.
            if (Math.abs(c3.getDepthLevel() - depthLevel) > CalculatorUtils.DELTA) {
                JOptionPane.showMessageDialog(this, c3.getName() + ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve3DCalculator.getOutputCurve.referenceLogging") + name + ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve3DCalculator.getOutputCurve.depthLevel"));
                return false;
            }
        }
        return true;
    }

    @Override
    public ICalculator setOutCategory(LogCategory category) {
        outCategory = category;
        return this;
    }
}

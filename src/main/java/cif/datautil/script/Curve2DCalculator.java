/*
 * Applies a user-typed script expression, sample by sample, to a set of two-dimensional log curves
 * and writes the results into one output curve. Curves are collected with add, and load passes
 * their names to the dialog. The Calculate-all button runs calculate. calculate first calls
 * isDataValid, which checks the curves and stores the shared depth range, depth step and
 * time-sample count. getOutputCurve then picks or creates the target. Each depth row is read from
 * every input, evaluated per time sample through ScriptManager and written to the target.
 */
package cif.datautil.script;

import cif.dataengine.io.Curve2D;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve2D;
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
 * 2D曲线数据计算器
 */
public class Curve2DCalculator extends SimpleCalculatorDialog implements ICalculator {
    /**
     * Input curves in add order. Index c is also the position of that curve's value in the
     * script's argument list and of its name among the names passed by load, so these orders must
     * stay in step.
     */
    private final ArrayList<LogCurve2D> curve2s = new ArrayList<LogCurve2D>();
    /**
     * Set by isDataValid at the start of each run; getOutputCurve and calculate rely on that call
     * having happened first.
     */
    private double startDepth, endDepth, depthLevel;
    private int timeSample;
    /**
     * Category where a new output curve is created or a clashing one is deleted; setOutCategory
     * must set it before calculate reaches getOutputCurve, which calls methods on it.
     */
    private LogCategory outCategory = null;

    public Curve2DCalculator(Frame parent, boolean modal) {
        super(parent, modal);
        btCalculateAllRows.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                calculate();
            }
        });
    }

    @Override
    public ICalculator add(Logging logging) {
        // Because of the cast, only LogCurve2D instances may be added; any other Logging throws
        // ClassCastException here.
        curve2s.add((LogCurve2D) logging);
        return this;
    }

    public void calculate() {
        if (isDataValid()) {
            LogCurve2D outputCurve = getOutputCurve();
            if (outputCurve == null) {
                return;
            }
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Compiles the expression as the body of a function whose parameters are the curve
            // names, so each name in the text stands for that curve's value at the current sample.
            ScriptManager.compile(taExpression.getText(), loggingNames);
            ///////////////////////
            /// data process
            ////////////////////////
            int depthSampleCount = CalculatorUtils.getDepthSampleCount(startDepth, endDepth, depthLevel);
            // One reused row of timeSample floats for the result; in holds one such row per input
            // curve, and values holds their text forms for one sample.
            float[][] out = new float[1][timeSample];
            float[][][] in = new float[loggingNames.length][1][timeSample];
            String[] values = new String[loggingNames.length];

            // Depth i is startDepth + i * depthLevel, so with startDepth 150 and depthLevel 0.125,
            // i = 4 reads and writes 150.5. All input rows at a depth are read before the output
            // row is written, which matters when the output is one of the inputs.
            for (int i = 0; i < depthSampleCount; i++) {
                for (int c = 0; c < curve2s.size(); c++) {
                    curve2s.get(c).readData(startDepth + i * depthLevel, 1, in[c], null);
                }
                for (int j = 0; j < timeSample; j++) {
                    for (int c = 0; c < curve2s.size(); c++) {
                        values[c] = String.valueOf(in[c][0][j]);
                    }
                    try {
                        // The script result is turned to text and parsed back. A non-numeric
                        // result makes Float.valueOf throw, which ends the run with the
                        // exception's message. Rows written before that stay written, and flush
                        // and the success message are skipped.
                        out[0][j] = Float.valueOf(ScriptManager.calculate(values).toString());
                    } catch (Exception ex) {
                        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        JOptionPane.showMessageDialog(this, ex.getMessage());
                        return;
                    }
                }
                outputCurve.writeData(startDepth + i * depthLevel, 1, out, null);
            }
            outputCurve.flush();
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve2DCalculator.calculate"));
        }
    }

    private LogCurve2D getOutputCurve() {
        String out = tfResult.getText();
        if (out.trim().isEmpty()) {
            // The dialog's answer is not used; a blank name stops the run either way.
            JOptionPane.showConfirmDialog(this, ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve2DCalculator.getOutputCurve.null"), ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve2DCalculator.getOutputCurve.fail"), JOptionPane.YES_NO_OPTION);
            return null;
        }
        //头文件重名
        for (int i = 0; i < loggingNames.length; i++) {
            // The output name matches an input name, ignoring case. On yes, that input curve
            // becomes the target and is overwritten in place over the common depth range; on no,
            // the run stops.
            if (out.equalsIgnoreCase(loggingNames[i])) {
                int option = JOptionPane.showConfirmDialog(this, ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve2DCalculator.getOutputCurve.name") + loggingNames[i] + ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve2DCalculator.getOutputCurve.overwriteOrNot"), ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve2DCalculator.getOutputCurve.overwrite"), JOptionPane.YES_NO_OPTION);
                if (option == JOptionPane.YES_OPTION) {
                    return curve2s.get(i);
                } else {
                    return null;
                }
            }
        }

        //目录重名
        Logging logging = outCategory.getLogging(out);
        // Another curve with this name already exists in the category. On yes, it is deleted and a
        // fresh one is created below; on no, the run stops.
        if (logging != null) {
            int option = JOptionPane.showConfirmDialog(this, ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve2DCalculator.getOutputCurve.categoryName") + logging.getName() + ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve2DCalculator.getOutputCurve.categoryOverwrite"), ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve2DCalculator.getOutputCurve.categoryOverwrite"), JOptionPane.YES_NO_OPTION);
            if (option == JOptionPane.YES_OPTION) {
                outCategory.deleteLogging(out);
            } else {
                return null;
            }
        }

        //新建
        Curve2D prop = new Curve2D();
        // The new curve copies type, units, data type, scales and time-sample count from the first
        // input. Its depth range and step come from isDataValid, so it covers only the depths
        // shared by all inputs.
        prop.setCurveName(out);
        prop.setCurveType(curve2s.get(0).getLoggingType());
        prop.setCurveUnit(curve2s.get(0).getCurveUnit());
        prop.setDataType(curve2s.get(0).getDataType());
        prop.setDepthLevel(depthLevel);
        prop.setDepthUnit(curve2s.get(0).getDepthUnit());
        prop.setStartDepth(startDepth);
        prop.setEndDepth(endDepth);
        prop.setLeftScale(curve2s.get(0).getLeftScale());
        prop.setRightScale(curve2s.get(0).getRightScale());
        prop.setTimeSampleNum(curve2s.get(0).getTimeSampleCount());
        return (LogCurve2D) outCategory.createCurve(prop);
    }

    @Override
    public ICalculator load() {
        // Names are listed in add order; this sets the parameter order that calculate binds values
        // to.
        String[] names = new String[curve2s.size()];
        for (int i = 0; i < curve2s.size(); i++) {
            names[i] = curve2s.get(i).getName();
        }
        setLoggingName(names);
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
        // is the reference for time samples and depth step.
        LogCurve2D c2 = curve2s.get(0);
        String name = c2.getName();
        depthLevel = c2.getDepthLevel();
        timeSample = c2.getTimeSampleCount();
        startDepth = c2.getStartDepth();
        endDepth = c2.getEndDepth();
        for (int i = 1; i < curve2s.size(); i++) {
            c2 = curve2s.get(i);
            // The range shrinks to the overlap of all inputs; curves spanning 100–500 and 150–450
            // give 150–450.
            if (startDepth < c2.getStartDepth()) {
                startDepth = c2.getStartDepth();
            }
            if (endDepth > c2.getEndDepth()) {
                endDepth = c2.getEndDepth();
            }
            if (timeSample != c2.getTimeSampleCount()) {
                JOptionPane.showMessageDialog(this, c2.getName() + ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve2DCalculator.isDataValid.referenceLogging") + name + ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve2DCalculator.isDataValid.timeLevel"));
                return false;
            }

            // Depth steps must agree only within CalculatorUtils.DELTA, since they are
            // floating-point values; the first curve's step is the one used.
            if (Math.abs(c2.getDepthLevel() - depthLevel) > CalculatorUtils.DELTA) {
                JOptionPane.showMessageDialog(this, c2.getName() + ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve2DCalculator.isDataValid.referenceLogging") + name + ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("Curve2DCalculator.isDataValid.depthLevel"));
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

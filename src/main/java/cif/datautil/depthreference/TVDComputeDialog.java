/*
 * Builds a list of survey stations and turns them into true vertical depth sampled at a fixed
 * measured-depth step. The stations come either from the samples where the chosen inclination and
 * azimuth curves both hold values or from the sorted rows of the survey table. compute checks the
 * name, gathers the stations and fills one TVD value per step by walking station pairs, with
 * verticalDelta giving the vertical gain along a pair's minimum-curvature arc. The result goes
 * into a new curve created in the category, which the dialog announces before closing.
 */
package cif.datautil.depthreference;

import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.io.Curve1D;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve1D;
import cif.datautil.importDevAzDialog.CurveNameUtil;
import cif.datautil.importDevAzDialog.DevAzDataModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.openide.util.NbBundle;

/**
 * Computes the true vertical depth along measured depth by minimum curvature and writes it as a 1D
 * curve into the category. The survey comes from the category's inclination and azimuth curves
 * (each sample where both have a value is a station) or from survey points typed into a table;
 * the selected tab decides. Above the first station the well is taken as vertical (TVD = MD there).
 */
public class TVDComputeDialog extends JDialog {

    private final LogCategory category;
    private final JTabbedPane sourceTabbedPane = new JTabbedPane();
    private final JComboBox<String> devComboBox;
    private final JComboBox<String> aziComboBox;
    private final DevAzDataModel surveyModel = new DevAzDataModel();
    private final JTable surveyTable = new JTable(surveyModel);
    private final JTextField nameTextField = new JTextField("TVD", 16);

    public TVDComputeDialog(Frame parent, LogCategory category, boolean modal) {
        super(parent, text("title"), modal);
        this.category = category;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        String[] names = CurveNameUtil.getCurveNames1D(category);
        devComboBox = new JComboBox<>(names);
        aziComboBox = new JComboBox<>(names);
        devComboBox.setSelectedIndex(CurveNameUtil.getDevCurveIndex(names));
        aziComboBox.setSelectedIndex(CurveNameUtil.getAziCurveIndex(names));
        JPanel curvesPanel = new JPanel(new GridLayout(2, 2, 6, 6));
        curvesPanel.add(new JLabel(text("devLabel")));
        curvesPanel.add(devComboBox);
        curvesPanel.add(new JLabel(text("aziLabel")));
        curvesPanel.add(aziComboBox);
        JPanel curvesTab = new JPanel(new BorderLayout());
        curvesTab.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        curvesTab.add(curvesPanel, BorderLayout.NORTH);

        JButton addRowButton = new JButton(text("addRowButton"));
        addRowButton.addActionListener(e -> {
            stopEditing();
            surveyModel.addRow(surveyModel.getRowCount());
            surveyModel.fireTableDataChanged();
        });
        JButton deleteRowButton = new JButton(text("deleteRowButton"));
        deleteRowButton.addActionListener(e -> {
            stopEditing();
            int[] rows = surveyTable.getSelectedRows();
            for (int i = rows.length - 1; i >= 0; i--) {
                surveyModel.deleteRow(rows[i]);
            }
            surveyModel.fireTableDataChanged();
        });
        JPanel rowButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        rowButtons.add(addRowButton);
        rowButtons.add(deleteRowButton);
        JPanel surveyTab = new JPanel(new BorderLayout());
        surveyTab.add(new JScrollPane(surveyTable), BorderLayout.CENTER);
        surveyTab.add(rowButtons, BorderLayout.SOUTH);

        sourceTabbedPane.addTab(text("curvesTab"), curvesTab);
        sourceTabbedPane.addTab(text("surveyTab"), surveyTab);
        // With no 1D curve names there is nothing to pick, so the survey table tab opens first.
        if (names.length == 0) {
            sourceTabbedPane.setSelectedIndex(1);
        }

        JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        namePanel.add(new JLabel(text("nameLabel")));
        namePanel.add(nameTextField);
        JButton okButton = new JButton(text("okButton"));
        okButton.addActionListener(e -> compute());
        JButton cancelButton = new JButton(text("cancelButton"));
        cancelButton.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel south = new JPanel(new BorderLayout());
        south.add(namePanel, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);

        getContentPane().add(sourceTabbedPane, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        setSize(460, 360);
        setLocationRelativeTo(parent);
    }

    private static String text(String key) {
        return NbBundle.getMessage(TVDComputeDialog.class, "TVDComputeDialog." + key);
    }

    private void refuse(String key) {
        JOptionPane.showMessageDialog(this, text(key), getTitle(), JOptionPane.ERROR_MESSAGE);
    }

    private void stopEditing() {
        if (surveyTable.isEditing()) {
            surveyTable.getCellEditor().stopCellEditing();
        }
    }

    /** Checks the input, writes the TVD curve and closes; refused input gets its message. */
    private void compute() {
        stopEditing();
        String name = nameTextField.getText().trim();
        if (name.isEmpty()) {
            refuse("emptyName");
            return;
        }
        // The name must be new among all of the category's loggings, not only its curves.
        if (category.getLogging(name) != null) {
            refuse("takenName");
            return;
        }
        // Stations as {md, inclination, azimuth} in degrees, ordered by md.
        List<double[]> stations = new ArrayList<>();
        double level;
        if (sourceTabbedPane.getSelectedIndex() == 0) {
            LogCurve1D dev = category.getLogCurve1D((String) devComboBox.getSelectedItem());
            LogCurve1D azi = category.getLogCurve1D((String) aziComboBox.getSelectedItem());
            // The step is the inclination curve's depth level. The stations are read at that step
            // over only the depth range both curves cover.
            level = dev == null ? 0 : dev.getDepthLevel();
            // When either curve is missing, the station list stays empty and the fewPoints check
            // below refuses.
            if (dev != null && azi != null) {
                double start = Math.max(dev.getStartDepth(), azi.getStartDepth());
                int count = dev.getDepthSampleCount(start, Math.min(dev.getEndDepth(), azi.getEndDepth()), level);
                double[] devValues = new double[count];
                double[] aziValues = new double[count];
                dev.readData(start, level, count, devValues, null);
                azi.readData(start, level, count, aziValues, null);
                for (int i = 0; i < count; i++) {
                    // A sample becomes a station only if neither value is one of the null values
                    // isNull tests for.
                    if (!isNull(devValues[i]) && !isNull(aziValues[i])) {
                        stations.add(new double[]{start + i * level, devValues[i], aziValues[i]});
                    }
                }
            }
        } else {
            if (!surveyModel.isDataValid()) {
                refuse("invalidPoints");
                return;
            }
            // Sorting reorders the table's own rows and the refresh shows that order; in this
            // branch the step is the category's depth level.
            surveyModel.sortByDepth();
            surveyModel.fireTableDataChanged();
            for (int i = 0; i < surveyModel.getRowCount(); i++) {
                stations.add(new double[]{surveyModel.getDepth(i), surveyModel.getDev(i), surveyModel.getAz(i)});
            }
            level = category.getCategoryDepthLevel();
        }
        // At least two stations spanning a positive measured-depth range are needed; for example,
        // two stations both at 1500 are refused.
        if (stations.size() < 2 || stations.get(stations.size() - 1)[0] <= stations.get(0)[0]) {
            refuse("fewPoints");
            return;
        }

        double start = stations.get(0)[0];
        // Samples run from the first station's depth to the last at the step, and the 1e-6 keeps a
        // quotient like 799.9999999 from dropping a sample. For example, stations at 1000 and 1100
        // with step 0.125 give 801 samples.
        int count = (int) Math.floor((stations.get(stations.size() - 1)[0] - start) / level + 1e-6) + 1;
        double[] tvd = new double[count];
        // TVD at the first station equals its measured depth, as if the well were vertical above
        // it; stationTvd then accumulates TVD at each later station.
        double stationTvd = start;
        int k = 0;
        for (int i = 0; i + 1 < stations.size(); i++) {
            double[] s1 = stations.get(i);
            double[] s2 = stations.get(i + 1);
            // k carries across pairs: each pair fills the samples up to its second station's depth
            // (with 1e-9 slack), and the last pair fills every remaining sample, so all count
            // values get set.
            for (; k < count && (start + k * level <= s2[0] + 1e-9 || i + 2 == stations.size()); k++) {
                tvd[k] = stationTvd + verticalDelta(s1, s2, start + k * level);
            }
            // Adding the pair's full gain moves the base TVD to the next station before that
            // station's samples are filled.
            stationTvd += verticalDelta(s1, s2, s2[0]);
        }

        Curve1D description = new Curve1D();
        description.setCurveName(name);
        description.setCurveType((byte) 1);
        description.setDataType((byte) 6);
        // TVD is a depth, so both its value unit and its depth index unit are the category's depth
        // unit.
        description.setCurveUnit(category.getCategoryDepthUnit());
        description.setDepthUnit(category.getCategoryDepthUnit());
        description.setStartDepth(start);
        // The end depth lands on the last filled sample, which may stop short of the last station
        // by less than one step.
        description.setEndDepth(start + (count - 1) * level);
        description.setDepthLevel(level);
        LogCurve1D curve = (LogCurve1D) category.createCurve(description);
        // When creation fails, the category's last error message is shown and the dialog stays
        // open.
        if (curve == null) {
            JOptionPane.showMessageDialog(this, category.getLastErrorMsg(), getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        curve.writeData(start, count, tvd, null);
        curve.flush();
        // The new curve is announced before the dialog closes.
        Communication.getInstance().dispatchEvent(new DataCommunicationEvent(this, new DataPath[]{new DataPath(curve)}, 10));
        dispose();
    }

    /**
     * Tests against all three null values -99999, -32767 and -128, whatever the curve's data type.
     */
    private static boolean isNull(double value) {
        return value == -99999 || value == -32767 || value == -128;
    }

    /**
     * Vertical depth gained from station s1 to measured depth md (s1's md up to s2's) on the
     * minimum-curvature arc between the stations: the arc of dogleg angle b joining their
     * directions, followed for the fraction f of its length.
     */
    private static double verticalDelta(double[] s1, double[] s2, double md) {
        double length = s2[0] - s1[0];
        // f is how far md lies along the pair, 0 at s1 and 1 at s2. A zero-length pair gives f 0
        // and so no gain.
        double f = length <= 0 ? 0 : (md - s1[0]) / length;
        double i1 = Math.toRadians(s1[1]);
        double i2 = Math.toRadians(s2[1]);
        // The dogleg angle b comes from both inclinations and the azimuth difference. Clamping to
        // [-1, 1] keeps acos defined when rounding pushes cosB just outside that range.
        double cosB = Math.cos(i2 - i1) - Math.sin(i1) * Math.sin(i2) * (1 - Math.cos(Math.toRadians(s2[2] - s1[2])));
        double b = Math.acos(Math.max(-1, Math.min(1, cosB)));
        // With b near 0 (a straight hole) or sin b near 0, the arc formula would divide by nearly
        // zero. The gain then falls back to integrating a cosine of inclination that changes
        // linearly; for example, with both inclinations 0 and length 100, f 0.5 gives 50.
        if (b < 1e-9 || Math.sin(b) < 1e-9) {
            return f * length * (Math.cos(i1) + (Math.cos(i2) - Math.cos(i1)) * f / 2);
        }
        // The arc has radius length/b. For example, inclination 0 to 90 at equal azimuth over
        // length 100 gives b = pi/2 and, at f 1, a gain of 200/pi, about 63.66, which is the arc's
        // radius.
        return length / (b * Math.sin(b)) * ((Math.cos((1 - f) * b) - Math.cos(b)) * Math.cos(i1) + (1 - Math.cos(f * b)) * Math.cos(i2));
    }
}

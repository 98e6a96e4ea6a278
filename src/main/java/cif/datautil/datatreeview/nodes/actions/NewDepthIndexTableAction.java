/*
 * Offers a popup submenu for creating depth-index curves in a log category. The MD entry checks
 * that the category has a positive depth range, asks for a curve name and creates a
 * one-dimensional curve spanning the category's depths. It fills each sample with its own depth
 * and announces the new curve with event code 10 through the shared Communication instance. The
 * TVD entry hands the category to CreateDepthReferenceAction and runs it directly.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.io.Curve1D;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve1D;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.BaseNode;
import cif.datautil.depthreference.CreateDepthReferenceAction;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.openide.util.actions.Presenter;
import org.openide.windows.WindowManager;

public class NewDepthIndexTableAction extends BaseNodeAction implements Presenter.Popup {
    /**
     * The category whose depth range, level and unit define the new curves.
     */
    LogCategory category;
    public NewDepthIndexTableAction(DataTreeView dataTreeView, BaseNode node,LogCategory category) {
        super(dataTreeView, node);
        this.category = category;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * A new submenu is built on each call: the MD item writes a measured-depth curve, the TVD item
     * opens the TVD computation.
     */
    @Override
    public JMenuItem getPopupPresenter() {
        JMenu menu = new JMenu(ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("NewDepthIndexTableAction.getPopupPresenter.JMenu"));
        menu.add(new NewMDCurveAction());
        menu.add(new NewTVDCurveAction());
        return menu;
    }

    private class NewMDCurveAction extends AbstractAction {

        public NewMDCurveAction() {
            putValue(NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("NewDepthIndexTableAction.NewMDCurveAction.name"));
        }

        /** Asks for the curve name and writes each sample's depth over the category's range and level. */
        @Override
        public void actionPerformed(ActionEvent e) {
            ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle");
            String title = bundle.getString("NewDepthIndexTableAction.NewMDCurveAction.title");
            double start = category.getCategoryStartDepth();
            double level = category.getCategoryDepthLevel();
            // A range whose end is at or below its start, for example start 1000 and end 1000, is
            // refused before any name is asked for.
            if (category.getCategoryEndDepth() <= start) {
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("NewDepthIndexTableAction.NewMDCurveAction.noRange"), title, JOptionPane.ERROR_MESSAGE);
                return;
            }
            // A null result means the user cancelled; the field is pre-filled with MD.
            String name = (String) JOptionPane.showInputDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("NewDepthIndexTableAction.NewMDCurveAction.message"), title, JOptionPane.QUESTION_MESSAGE, null, null, "MD");
            if (name == null) {
                return;
            }
            Curve1D description = new Curve1D();
            description.setCurveName(name.trim());
            // The curve and data type codes are passed as given; both the curve unit and the depth
            // unit are the category's depth unit, because the values stored are depths.
            description.setCurveType((byte) 1);
            description.setDataType((byte) 6);
            description.setCurveUnit(category.getCategoryDepthUnit());
            description.setDepthUnit(category.getCategoryDepthUnit());
            description.setStartDepth(start);
            description.setEndDepth(category.getCategoryEndDepth());
            description.setDepthLevel(level);
            // A null result is reported with the category's last error message, and nothing is
            // written.
            LogCurve1D curve = (LogCurve1D) category.createCurve(description);
            if (curve == null) {
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), category.getLastErrorMsg(), title, JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The sample count comes from the created curve rather than being computed here, so
            // the array length matches what the curve holds.
            double[] depths = new double[curve.getDepthSampleCount()];
            for (int i = 0; i < depths.length; i++) {
                // Each value is the depth of its own sample; for example, start 1000 and level
                // 0.125 give 1000, 1000.125, 1000.25.
                depths[i] = start + i * level;
            }
            // All samples are written from the start depth, and flush follows before listeners are
            // notified.
            curve.writeData(start, depths.length, depths, null);
            curve.flush();
            Communication.getInstance().dispatchEvent(new DataCommunicationEvent(this, new DataPath[]{new DataPath(curve)}, 10));
        }
    }

    private class NewTVDCurveAction extends AbstractAction {

        public NewTVDCurveAction() {
            putValue(NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("NewDepthIndexTableAction.NewTVDCurveAction.name"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Runs the depth reference action inline with the same event, passing it the category.
            new CreateDepthReferenceAction(category).actionPerformed(e);
        }
    }
}

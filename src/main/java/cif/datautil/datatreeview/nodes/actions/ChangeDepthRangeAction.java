/*
 * Changes a log category's depth range through a dialog pre-filled with the current start and end
 * depths. It then trims each curve of the category so it fits inside the new range, and finally
 * refreshes the tree selection.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.dialogs.ModifyCategoryDepthDialog;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.openide.windows.WindowManager;

public class ChangeDepthRangeAction extends BaseNodeAction {
    LogCategory category;

    public ChangeDepthRangeAction(DataTreeView dataTreeView, BaseNode node, LogCategory category) {
        super(dataTreeView, node);
        this.putValue(Action.NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ChangeDepthRangeAction.name"));
        this.category = category;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ModifyCategoryDepthDialog dialog = new ModifyCategoryDepthDialog(WindowManager.getDefault().getMainWindow(), true);
        dialog.initDepths(category.getCategoryStartDepth(), category.getCategoryEndDepth());
        dialog.setVisible(true);
        if (dialog.getReturnStatus() == ModifyCategoryDepthDialog.RET_OK) {
            double newStartDepth = dialog.getStartDepth();
            double newEndDepth = dialog.getEndDepth();
            // The category's range is changed first. Each curve is then checked against the new
            // bounds.
            category.modifyCategoryDepthRange(newStartDepth, newEndDepth);
            LogCurve logCurve = null;
            for (int i = 0; i < category.getLogCurveCount(); i++) {
                logCurve = category.getLogCurve(i);
                double srcStartDepth = logCurve.getStartDepth();
                double srcEndDepth = logCurve.getEndDepth();
                // Only curves that reach past a new bound are changed, and each side is clipped on
                // its own. With a new range of 100 to 200, a curve at 80 to 250 becomes 100 to
                // 200, one at 80 to 150 becomes 100 to 150, and one at 120 to 180 is left alone.
                if (srcStartDepth < newStartDepth || srcEndDepth > newEndDepth) {
                    logCurve.changeDepthRange(srcStartDepth < newStartDepth ? newStartDepth : srcStartDepth, srcEndDepth > newEndDepth ? newEndDepth : srcEndDepth, true);
                }
            }
            dataTreeView.refreshSelection();
        }
    }
}

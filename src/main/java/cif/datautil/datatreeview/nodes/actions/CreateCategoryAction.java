/*
 * Creates a new log category in a well from a name and depth unit entered in a dialog. The well
 * builds the category from properties that carry only the name. On failure the well's last error
 * message is shown. On success the depth unit is applied and an event with code 7 carrying the new
 * category's path is broadcast.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.io.CategoryProperties;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogWell;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.dialogs.NewCategoryDialog;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.openide.windows.WindowManager;

public class CreateCategoryAction extends BaseNodeAction {
    private LogWell well;

    public CreateCategoryAction(DataTreeView dataTreeView, BaseNode node, LogWell well) {
        super(dataTreeView, node);
        this.putValue(Action.NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("CreateCategoryAction.name"));
        this.well = well;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dataTreeView.getExplorerManager().getSelectedNodes();
        NewCategoryDialog dialog = new NewCategoryDialog(WindowManager.getDefault().getMainWindow(), true, well);
        dialog.setVisible(true);
        if (dialog.getReturnStatus() == NewCategoryDialog.RET_OK) {
            String categoryName = dialog.getCategoryName();
            String depthUnit = dialog.getDepthUnit();
            CategoryProperties properties = new CategoryProperties();
            properties.setCategoryName(categoryName);
            // A null result means the well did not create the category. The well's own error text
            // is then shown and the method stops, so no event is sent.
            LogCategory category = well.createCategory(properties);
            if (category == null) {
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), well.getLastErrorMsg(),
                        ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("CreateCategoryAction.actionPerformed.title"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The depth unit is set on the created category, since the properties object passed to
            // createCategory carries only the name.
            category.modifyCategoryDepthUnit(depthUnit);
            Communication.getInstance().dispatchEvent(new DataCommunicationEvent(node, new DataPath[]{new DataPath(category)},
                    7));
        }
    }
}

/*
 * Moves one log category to a place the user picks. A destination dialog runs first. Only when it
 * returns status 1 are the category's path, the chosen destination and the overwrite mode passed
 * to the tree view's cut method.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.dialogs.CopyToDataTreeDialog;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.openide.windows.WindowManager;

public class CategoryCutToAction extends BaseNodeAction {
    LogCategory category;

    public CategoryCutToAction(DataTreeView dataTreeView, BaseNode node, LogCategory category) {
        super(dataTreeView, node);
        this.putValue(Action.NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("CategoryCutToAction.name"));
        this.category = category;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        CopyToDataTreeDialog dialog = new CopyToDataTreeDialog(WindowManager.getDefault().getMainWindow(), true);
        dialog.setTreeLevel(3);
        dialog.treeExpandTo(null);
        dialog.setVisible(true);
        // Any other status returns without touching the data.
        if (dialog.getReturnStatus() == 1) {
            DataPath desDataPath = dialog.getSelectionDataPath();
            int overWritingMode = dialog.getOverWritingMode();
            DataPath srcDataPath = new DataPath(category);
            // The single source path goes in a one-element array because the cut method takes a
            // batch of paths. The dialog set-up matches the copy action.
            dataTreeView.cutCategoriesTo(new DataPath[]{srcDataPath}, desDataPath, overWritingMode);
        }
    }
}

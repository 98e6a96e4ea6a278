/*
 * Copies one log category to a place the user picks. A destination dialog is set up and shown
 * first. Only when it returns status 1 are the category's path, the chosen destination and the
 * overwrite mode handed to the tree view's copy method.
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

public class CategoryCopyToAction extends BaseNodeAction {
    LogCategory category;

    public CategoryCopyToAction(DataTreeView dataTreeView, BaseNode node, LogCategory category) {
        super(dataTreeView, node);
        this.putValue(Action.NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("CategoryCopyToAction.name"));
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
            // The single source path is wrapped in a one-element array because the copy method
            // takes a batch of paths.
            dataTreeView.copyCategoriesTo(new DataPath[]{srcDataPath}, desDataPath, overWritingMode);
        }
    }
}

/*
 * Lets the user rename the log category held by this action through an input dialog prefilled with
 * its current name. The entry is trimmed, rejected if empty, ignored if unchanged, and rejected if
 * the category's well already has a category of that name. Otherwise rename is attempted, and on
 * failure the category's own last error message is shown. On success a DataCommunicationEvent with
 * code 18 is dispatched from the node, carrying the source path and the old and new names.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.openide.windows.WindowManager;

/**
 * Renames the log category of a node.
 */
public class RenameCategoryAction extends BaseNodeAction {

    public RenameCategoryAction(DataTreeView dataTreeView, BaseNode node, LogCategory category) {
        super(dataTreeView, node);
        ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle");
        putValue(Action.NAME, bundle.getString("RenameCategoryAction.name"));
        this.category = category;
    }
    LogCategory category;

    /**
     * A null response means the input dialog was cancelled and nothing changes. Any exception
     * raised while checking or renaming is caught and printed rather than passed on.
     */
    public void actionPerformed(ActionEvent e) {
        try {
            String srcCategoryName = category.getCategoryName();
            ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle");
            String response = JOptionPane.showInputDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("RenameCategoryAction.actionPerformed.message"), srcCategoryName);
            if (response == null) {               
                return;
            } else {
                String newName = response.trim();
                if (newName.isEmpty()) {
                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("RenameCategoryAction.actionPerformed.message1"), bundle.getString("RenameCategoryAction.actionPerformed.title1"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // The source path is built before rename is called, while the category still
                // carries its old name; the event sends it together with both names.
                DataPath srcDataPath = new DataPath(category);
                if (newName.equals(srcCategoryName)) {
                    return;
                }
                // Duplicates are looked up only among the categories of this category's own well.
                if (category.getLogWell().getLogCategory(newName) != null) {
                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("RenameCategoryAction.actionPerformed.message2"), bundle.getString("RenameCategoryAction.actionPerformed.title1"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // A refused rename is reported with the category's getLastErrorMsg text instead of
                // a bundle message.
                if (!category.rename(newName)) {
                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), category.getLastErrorMsg(), bundle.getString("RenameCategoryAction.actionPerformed.title1"), JOptionPane.ERROR_MESSAGE);
                    return;
                } else {
                    Communication.getInstance().dispatchEvent(new DataCommunicationEvent(node, new DataPath[]{srcDataPath}, 18, new String[]{srcCategoryName}, new String[]{newName}));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

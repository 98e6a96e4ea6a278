/*
 * Deletes one log category from its well after the user confirms in a modal dialog, optionally
 * removing its parameter cards first. It then broadcasts the removal through the shared
 * Communication instance so other views can react. The steps run in a fixed order: confirm,
 * optional card deletion, category deletion, then event dispatch. The event is sent only when the
 * well reports success.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.dialogs.DeleteConfirmDialog;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.openide.util.Exceptions;
import org.openide.windows.WindowManager;

public class DeleteCategoryAction extends BaseNodeAction {

    /**
     * The category to delete; it is set once in the constructor and read only when the action
     * runs.
     */
    LogCategory category;

    public DeleteCategoryAction(DataTreeView dataTreeView, BaseNode node, LogCategory logCategory) {
        super(dataTreeView, node);
        putValue(Action.NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("DeleteCategoryAction.name"));
        category = logCategory;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The dialog is modal and parented to the main window, so setVisible below blocks until
        // the user closes it.
        DeleteConfirmDialog confirmDialog = new DeleteConfirmDialog(WindowManager.getDefault().getMainWindow(), true,ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("DeleteCategoryAction.actionPerformed.message1"));
        confirmDialog.setVisible(true);
        // A return status of RET_CANCEL ends the action before anything is deleted.
        if (confirmDialog.getReturnStatus() == DeleteConfirmDialog.RET_CANCEL) {
            return;
        }

        try {
            // Parameter cards are removed before the category itself, so they are already gone
            // even if the category deletion then fails.
            if (confirmDialog!=null && confirmDialog.isDeleteRelatedFile()) {
                category.getParamCard().deleteAllParamCards();
            }
            // A false return means the well did not delete the category; the error box is shown
            // and no event goes out, so listeners keep the category.
            boolean retCode = category.getLogWell().deleteCategory(category.getCategoryName());
            if (!retCode) {
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("DeleteCategoryAction.actionPerformed.message2"), ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("DeleteCategoryAction.actionPerformed.title2"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Code 8 and a one-element path array built from the deleted category are what
            // listeners of the shared Communication instance receive.
            DataCommunicationEvent event = new DataCommunicationEvent(this, new DataPath[]{new DataPath(category)}, 8);
            Communication.getInstance().dispatchEvent(event);

        } catch (Exception ex) {
            // Any exception, including one from card deletion, is only logged; the user sees no
            // message and no event is sent.
            Exceptions.printStackTrace(ex);
        }

    }
}

/*
 * Removes a well from its workspace after an OK/Cancel confirmation, following the same pattern as
 * the workspace deletion. The workspace deletes by well name, and a failure shows the workspace's
 * last error message and stops. Success sends event code 6 with the well's path through the shared
 * Communication instance.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogWell;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.openide.windows.WindowManager;

public class DeleteWellAction extends BaseNodeAction {

    /**
     * The well bound at construction; its own workspace, not the tree node, performs the deletion.
     */
    private LogWell well;

    public DeleteWellAction(DataTreeView dataTreeView, BaseNode node, LogWell logWell) {
        super(dataTreeView, node);
        putValue(Action.NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("DeleteWellAction.name"));
        well = logWell;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int option = JOptionPane.showConfirmDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("DeleteWellAction.actionPerformed.message"), ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("DeleteWellAction.actionPerformed.title"), JOptionPane.OK_CANCEL_OPTION);
        // Any answer other than OK, including closing the box, leaves the well untouched.
        if (option != JOptionPane.OK_OPTION) {
            return;
        }
        if (!well.getLogWorkSpace().deleteWell(well.getWellName())) {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), well.getLogWorkSpace().getLastErrorMsg(), ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("DeleteWellAction.actionPerformed.title1"), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // This is reached only when deleteWell returned true.
        DataCommunicationEvent event = new DataCommunicationEvent(this, new DataPath[]{new DataPath(well)}, 6);
        Communication.getInstance().dispatchEvent(event);
    }
}

/*
 * Deletes a workspace from its data source after an OK/Cancel confirmation. If the deletion fails,
 * the data source's own last error message is shown; otherwise event code 4 goes out with the
 * workspace's path through the shared Communication instance.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogWorkSpace;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.openide.windows.WindowManager;

public class DeleteWSAction extends BaseNodeAction {

    /**
     * The workspace bound at construction; its data source performs the actual deletion by name.
     */
    private LogWorkSpace workSpace;

    public DeleteWSAction(DataTreeView dataTreeView, BaseNode node, LogWorkSpace logWorkSpace) {
        super(dataTreeView, node);
        putValue(Action.NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("DeleteWSAction.name"));
        workSpace = logWorkSpace;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dataTreeView.getExplorerManager().getSelectedNodes();
        // Only OK proceeds; Cancel and closing the box both return without touching data.
        int option = JOptionPane.showConfirmDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("DeleteWSAction.actionPerformed.message1"), ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("DeleteWSAction.actionPerformed.title1"), JOptionPane.OK_CANCEL_OPTION);
        if (option != JOptionPane.OK_OPTION) {
            return;
        }

        if (!workSpace.getDataSource().deleteWorkSpace(workSpace.getWorkSpaceName())) {
            // The message text comes from getLastErrorMsg, read directly after the failed
            // deleteWorkSpace call so that it reports that failure.
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), workSpace.getDataSource().getLastErrorMsg(), ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("DeleteWSAction.actionPerformed.title2"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // This is dispatched only after a successful delete, so listeners are told only about
        // workspaces that were really removed.
        DataCommunicationEvent event = new DataCommunicationEvent(this, new DataPath[]{new DataPath(workSpace)}, 4);
        Communication.getInstance().dispatchEvent(event);
    }
}

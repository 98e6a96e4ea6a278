/*
 * Creates a workspace in a data source from a name the user types, using the same checks as well
 * creation. A cancelled prompt stops silently. An empty or space-only name, and a name that fails
 * the file-name check, each show an error. A null result from the data source shows its last error
 * message. A created workspace is announced by an event with code 3 carrying its path.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.baseutil.FileUtil;
import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogDataSource;
import cif.dataengine.io.LogWorkSpace;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.openide.windows.WindowManager;

public class CreateWorkSpaceAction extends BaseNodeAction {
    LogDataSource dataSource;

    public CreateWorkSpaceAction(DataTreeView dataTreeView, BaseNode node, LogDataSource dataSource) {
        super(dataTreeView, node);
        this.putValue(Action.NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("CreateWorkSpaceAction.name"));
        this.dataSource = dataSource;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dataTreeView.getExplorerManager().getSelectedNodes();

        // The prompt starts with "workSpaceName" as its text, and cancelling returns null.
        String response = JOptionPane.showInputDialog(WindowManager.getDefault().getMainWindow(),
                ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("CreateWorkSpaceAction.actionPerformed.message"),
                "workSpaceName");
        if (response == null) {
            return;
        }
        // Surrounding spaces are dropped before the checks, so " WS2 " is passed on as "WS2".
        String WSName = response.trim();
        if (WSName.isEmpty()) {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("CreateWorkSpaceAction.actionPerformed.message1"),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("CreateWorkSpaceAction.actionPerformed.title1"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // This check runs after the empty test, so an empty name always gets the empty-name
        // message rather than the file-name one.
        if (!FileUtil.isValidFileName(WSName)) {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("CreateWorkSpaceAction.actionPerformed.message2"),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("CreateWorkSpaceAction.actionPerformed.title1"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // A null workspace means the data source did not create it. Its last error message is
        // shown and no event is sent.
        LogWorkSpace dataWS = dataSource.createWorkSpace(WSName);
        if (dataWS == null) {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), dataSource.getLastErrorMsg(),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("CreateWorkSpaceAction.actionPerformed.title1"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        Communication.getInstance().dispatchEvent(new DataCommunicationEvent(node, new DataPath[]{new DataPath(dataWS)},
                3));
    }
}

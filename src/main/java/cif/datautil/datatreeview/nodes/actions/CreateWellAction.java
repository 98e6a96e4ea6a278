/*
 * Creates a well in a workspace from a name the user types. The input is trimmed and then checked
 * in turn. A cancelled prompt stops silently. An empty name and a name that fails the file-name
 * check each show an error. A failed creation shows the workspace's last error message. Only a
 * created well leads to an event with code 5 carrying its path.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.baseutil.FileUtil;
import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogWell;
import cif.dataengine.io.LogWorkSpace;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.openide.windows.WindowManager;

public class CreateWellAction extends BaseNodeAction {
    private LogWorkSpace workSpace;

    public CreateWellAction(DataTreeView dataTreeView, BaseNode node, LogWorkSpace workSpace) {
        super(dataTreeView, node);
        this.putValue(Action.NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("CreateWellAction.name"));
        this.workSpace = workSpace;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dataTreeView.getExplorerManager().getSelectedNodes();

        // The prompt is pre-filled with the text "wellName". showInputDialog returns null when the
        // user cancels.
        String response = JOptionPane.showInputDialog(WindowManager.getDefault().getMainWindow(),
                ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("CreateWellAction.actionPerformed.message"),
                "wellName");
        if (response == null) {
            return;
        }
        // Trimming happens before every check, so " W1 " becomes "W1" and a name made only of
        // spaces counts as empty.
        String wellName = response.trim();
        if (wellName.isEmpty()) {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("CreateWellAction.actionPerformed.message1"),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("CreateWellAction.actionPerformed.title1"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The trimmed name must also pass FileUtil's file-name check. A name that fails it never
        // reaches createWell.
        if (!FileUtil.isValidFileName(wellName)) {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("CreateWellAction.actionPerformed.message2"),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("CreateWellAction.actionPerformed.title1"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // A null well means creation failed. The error shown is the message the workspace kept
        // from that attempt, and no event is sent.
        LogWell well = workSpace.createWell(wellName);
        if (well == null) {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), workSpace.getLastErrorMsg(),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("CreateWellAction.actionPerformed.title1"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        Communication.getInstance().dispatchEvent(new DataCommunicationEvent(node, new DataPath[]{new DataPath(well)},
                5));
    }
}

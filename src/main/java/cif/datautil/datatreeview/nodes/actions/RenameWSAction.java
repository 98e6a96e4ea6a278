/*
 * Renames a LogWorkSpace through an input dialog prefilled with its current name. The trimmed
 * entry must be non-empty and a valid file name according to FileUtil, and an unchanged name
 * returns silently. A failed rename shows the workspace's last error message. A successful one
 * dispatches a DataCommunicationEvent from the node with code 20, the path captured before
 * renaming, and the old and new names.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.baseutil.FileUtil;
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

public class RenameWSAction extends BaseNodeAction {

    public RenameWSAction(DataTreeView dataTreeView, BaseNode node, LogWorkSpace workSpace) {
        super(dataTreeView, node);
        ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle");
        putValue(Action.NAME, bundle.getString("RenameWSAction.name"));
        this.workSpace = workSpace;
    }
    private LogWorkSpace workSpace;

    public void actionPerformed(ActionEvent e) {
        String srcWorkSpaceName = workSpace.getWorkSpaceName();
        ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle");
        String response = JOptionPane.showInputDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("RenameWSAction.actionPerformed.message"), srcWorkSpaceName);
        // Null means the input dialog was cancelled.
        if (response == null) {
          return;
        } else {
            String newName = response.trim();
            if (newName.isEmpty()) {
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("RenameWSAction.actionPerformed.message1"), bundle.getString("RenameWSAction.actionPerformed.title1"), JOptionPane.ERROR_MESSAGE);
                return;
            };
            // The workspace name must pass the same FileUtil check as a file name; otherwise
            // message2 is shown and nothing is renamed.
            if(!FileUtil.isValidFileName(newName)){
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("RenameWSAction.actionPerformed.message2"), bundle.getString("RenameWSAction.actionPerformed.title1"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The path is taken before rename runs, while the workspace still has its old name,
            // and it is the path sent in the event.
            DataPath srcDataPath = new DataPath(workSpace);
            if (newName.equals(srcWorkSpaceName)) {
                return;
            }
            // The action checks for no duplicate workspace name itself; any refusal from rename is
            // shown with the workspace's getLastErrorMsg text.
            if (!workSpace.rename(newName)) {
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), workSpace.getLastErrorMsg(), bundle.getString("RenameWSAction.actionPerformed.title1"), JOptionPane.ERROR_MESSAGE);
                return;
            } else {
                Communication.getInstance().dispatchEvent(new DataCommunicationEvent(node, new DataPath[]{srcDataPath}, 20, new String[]{srcWorkSpaceName}, new String[]{newName}));
            }
        }
    }
}

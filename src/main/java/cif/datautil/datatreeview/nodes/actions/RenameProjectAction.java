/*
 * Lets the user rename a LogDataSource through an input dialog prefilled with its current name.
 * The trimmed entry must be non-empty and pass FileUtil.isValidFileName, and an unchanged name
 * does nothing. If dataSource.rename fails, its last error message is shown. On success the tree
 * view renames the node directly; no communication event is dispatched.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.baseutil.FileUtil;
import cif.dataengine.io.LogDataSource;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.BaseNode;
import cif.datautil.datatreeview.nodes.LogDataSourceNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.openide.windows.WindowManager;

public class RenameProjectAction extends BaseNodeAction {

    public RenameProjectAction(DataTreeView dataTreeView, BaseNode node, LogDataSource dataSource) {
        super(dataTreeView, node);
        this.dataSource = dataSource;
        ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle");
        putValue(Action.NAME, bundle.getString("RenameProjectAction.name"));
    }
    LogDataSource dataSource;

    public void actionPerformed(ActionEvent e) {
        String srcDataSourceName = dataSource.getDataSourceName();
        ResourceBundle bundle = ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle");
        String response = JOptionPane.showInputDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("RenameProjectAction.actionPerformed.message"), srcDataSourceName);
        // Null means the input dialog was cancelled.
        if (response == null) {
            return;
        } else {
            String newName = response.trim();
            if (newName.isEmpty()) {
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("RenameProjectAction.actionPerformed.message1"), bundle.getString("RenameProjectAction.actionPerformed.title1"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The empty check runs first, so a blank entry always gets message1 and never reaches
            // the file-name check and its message2.
            if(!FileUtil.isValidFileName(newName)){
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("RenameProjectAction.actionPerformed.message2"), bundle.getString("RenameProjectAction.actionPerformed.title1"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (newName.equals(srcDataSourceName)) {
                return;
            }
            if (!dataSource.rename(newName)) {
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), dataSource.getLastErrorMsg(), bundle.getString("RenameProjectAction.actionPerformed.title1"), JOptionPane.ERROR_MESSAGE);
                return;
            } else {
                // The node given to the constructor must be a LogDataSourceNode, because this
                // success branch casts it.
                dataTreeView.renameProjectTreeNode((LogDataSourceNode) node, newName);
            }
        }
    }
}

/*
 * Shows the data source's connection parameter, prefixed with a localized label, in an information
 * box over the main window; the CIF+ import builds its target file paths under the same value.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.dataengine.io.LogDataSource;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.openide.windows.WindowManager;

public class GetProjectPathAction extends BaseNodeAction {

    /**
     * The data source whose connection parameter is reported; the parameter is read at each run
     * rather than stored in the action.
     */
    LogDataSource dataSource;

    public GetProjectPathAction(DataTreeView dataTreeView, BaseNode node, LogDataSource dataSource) {
        super(dataTreeView, node);
        this.dataSource = dataSource;
        putValue(Action.NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("GetProjectPathAction.name"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The label and the value are concatenated directly, so any separator between them has to
        // come from the bundle text.
        JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("GetProjectPathAction.actionPerformed.message") + dataSource.getConnectParam(), ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("GetProjectPathAction.actionPerformed.title"),
                JOptionPane.INFORMATION_MESSAGE);
    }
}

/*
 * Closes a data source. It disconnects the source, removes the selected project nodes from the
 * tree, and then broadcasts an event with code 2 carrying the source's path, with this action's
 * node as the event source.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogDataSource;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;

public class CloseProjectAction extends BaseNodeAction {
    LogDataSource dataSource;

    public CloseProjectAction(DataTreeView dataTreeView, BaseNode node, LogDataSource dataSource) {
        super(dataTreeView, node);
        this.dataSource = dataSource;
        this.putValue(Action.NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("CloseProjectAction.name"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dataSource.disconnect();
        // The nodes removed come from the explorer's current selection, not from the node this
        // action was built with.
        dataTreeView.deleteProjectTreeNode(dataTreeView.getExplorerManager().getSelectedNodes());
        Communication.getInstance().dispatchEvent(new DataCommunicationEvent(node, new DataPath[]{new DataPath(dataSource)}, 2));
    }
}

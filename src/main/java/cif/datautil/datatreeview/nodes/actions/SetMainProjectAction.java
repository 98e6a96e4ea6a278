/*
 * Menu action that asks the data tree view to make the currently selected tree nodes the main
 * project.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.dataengine.io.LogDataSource;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.openide.nodes.Node;

/**
 * This class is for setting a data source as a main project.
 */
public class SetMainProjectAction extends BaseNodeAction
{
	LogDataSource dataSource;
	
	public SetMainProjectAction(DataTreeView dataTreeView, BaseNode node, LogDataSource dataSource)
	{
		super(dataTreeView, node);
		this.putValue(Action.NAME, ResourceBundle.getBundle( "cif/datautil/datatreeview/nodes/actions/Bundle" ).getString("SetMainProjectAction.name"));
		this.dataSource = dataSource;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The nodes come from the explorer manager's current selection, not from the node or data
		// source given to the constructor. The action therefore applies to whatever is selected
		// when it runs, which may be several nodes.
		Node[] nodes = dataTreeView.getExplorerManager().getSelectedNodes();
		dataTreeView.setMainProjectTreeNode(nodes);
	}
}

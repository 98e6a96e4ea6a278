/*
 * Menu action that closes a log category and then refreshes the data tree view's selection.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.dataengine.io.LogCategory;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;

public class UpdateCategoryNodeAction extends BaseNodeAction
{
	LogCategory category;

	public UpdateCategoryNodeAction(DataTreeView dataTreeView, BaseNode node, LogCategory category)
	{
		super(dataTreeView, node);
		this.putValue(Action.NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("UpdateCategoryNodeAction.name"));
		this.category = category;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Closing comes first so that the refresh afterwards sees the category in its closed
		// state.
		category.close();
		dataTreeView.refreshSelection();
	}

}

/*
 * Opens the file and well properties editing dialog for one log category. The dialog is owned by
 * the main window and positioned relative to it.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.dataengine.io.LogCategory;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.dialogs.FileWellPropertiesEditingDialog;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.openide.windows.WindowManager;

public class ViewFilePropertiesAction extends BaseNodeAction
{
	/**
	 * Category whose properties the dialog shows; it is fixed when the action is built.
	 */
	LogCategory category;

	public ViewFilePropertiesAction(DataTreeView dataTreeView, BaseNode node, LogCategory category)
	{
		super(dataTreeView, node);
		this.putValue(Action.NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ViewFilePropertiesAction.name"));
		this.category = category;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		FileWellPropertiesEditingDialog dialog = new FileWellPropertiesEditingDialog(WindowManager.getDefault().getMainWindow(), true);
		// The category is handed over before setVisible, so the dialog already has it when it
		// appears.
		dialog.setCategory(category);
		dialog.setLocationRelativeTo(WindowManager.getDefault().getMainWindow());
		dialog.setVisible(true);
	}
}

/*
 * Cuts one well to a destination the user picks in a tree dialog limited to well level. Once the
 * user confirms, the chosen destination path and overwriting mode go to the data tree view, which
 * cuts from the well's own data path.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.dataengine.DataPath;
import cif.dataengine.io.LogWell;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.dialogs.CopyToDataTreeDialog;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.openide.windows.WindowManager;

/**
 * This class is used for operating cutting a well
 * 
 * @see CopyToDataTreeDialog
 */
public class WellCutToAction extends BaseNodeAction
{
	private LogWell well;

	public WellCutToAction(DataTreeView dataTreeView, BaseNode node, LogWell well)
	{
		super(dataTreeView, node);
		this.putValue(Action.NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("WellCutToAction.name"));
		this.well = well;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		CopyToDataTreeDialog dialog = new CopyToDataTreeDialog(WindowManager.getDefault().getMainWindow(), true);
		dialog.setTreeLevel(2);	// well level
		dialog.treeExpandTo(null);
		dialog.setVisible(true);
		// Any other status, such as a cancel, leaves the data untouched. The destination and mode
		// are read only after the dialog returns.
		if(dialog.getReturnStatus() != 1)	// not confirmed
		return;
		DataPath desDataPath = dialog.getSelectionDataPath();
		int overWritingMode = dialog.getOverWritingMode();

		DataPath srcDataPath = new DataPath(well);
		// The single source path is wrapped in a one-element array because cutWellsTo takes
		// several sources. The dialog's overwriting mode is passed through unchanged.
		dataTreeView.cutWellsTo(new DataPath[]{srcDataPath}, desDataPath, overWritingMode);
	}
}

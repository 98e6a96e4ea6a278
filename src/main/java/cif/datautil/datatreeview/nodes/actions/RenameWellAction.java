/*
 * Lets the user rename one well from the data tree. actionPerformed prompts with the current name
 * and rejects a blank entry. It then asks the well to rename itself and, on success, dispatches a
 * data communication event carrying the well's data path, old name and new name. Any exception
 * along the way is printed and the rename is abandoned.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogWell;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.openide.windows.WindowManager;

/**
 * This class is used for renaming a well by manual
 */
public class RenameWellAction extends BaseNodeAction
{
	private LogWell well;
	
	public RenameWellAction(DataTreeView dataTreeView, BaseNode node, LogWell well)
	{
		super(dataTreeView, node);
		this.putValue(Action.NAME, ResourceBundle.getBundle( "cif/datautil/datatreeview/nodes/actions/Bundle" ).getString("RenameWellAction.name"));
		this.well = well;		
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			// The current name prefills the dialog, is compared with the entry, and is sent as the
			// old name in the event.
			String srcWellName = well.getWellName();
			String response = JOptionPane.showInputDialog(WindowManager.getDefault().getMainWindow(),
					ResourceBundle.getBundle( "cif/datautil/datatreeview/nodes/actions/Bundle" ).getString("RenameWellAction.actionPerformed.message"),
					srcWellName);
			// A null response means the dialog was cancelled, so nothing changes.
			if(response == null) return;
			// Trimming means an entry of only spaces counts as empty, and "  A1 " becomes "A1".
			String newName = response.trim();
			if(newName.isEmpty())
			{
				JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
						ResourceBundle.getBundle( "cif/datautil/datatreeview/nodes/actions/Bundle" ).getString("RenameWellAction.actionPerformed.message1"),
						ResourceBundle.getBundle( "cif/datautil/datatreeview/nodes/actions/Bundle" ).getString("RenameWellAction.actionPerformed.title1"),JOptionPane.ERROR_MESSAGE);
				return;
			}
			// The data path is built before rename is called, and the event pairs it with the old
			// and new names.
			DataPath srcDataPath = new DataPath(well);
			// Re-entering the same name, after trimming, ends here without calling rename or
			// sending an event.
			if(newName.equals(srcWellName)) return;
			// When rename returns false, the well's own last error text is shown and no event is
			// dispatched.
			if(!well.rename(newName))
			{
				JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
						well.getLastErrorMsg(),
						ResourceBundle.getBundle( "cif/datautil/datatreeview/nodes/actions/Bundle" ).getString("RenameWellAction.actionPerformed.title1"),JOptionPane.ERROR_MESSAGE);
                    			return;
			}
			// 19: well renamed event
			Communication.getInstance().dispatchEvent(new DataCommunicationEvent(node, new DataPath[]{srcDataPath}, 
					19, new String[]{srcWellName}, new String[]{newName}));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}

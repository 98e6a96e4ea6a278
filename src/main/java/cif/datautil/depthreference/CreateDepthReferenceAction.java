/*
 * Opens the TVD computing dialog for one log category, owned by the main window. Unlike the tree
 * node actions, it extends AbstractAction directly and takes only the category.
 */
package cif.datautil.depthreference;

import cif.dataengine.io.LogCategory;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.openide.windows.WindowManager;

public class CreateDepthReferenceAction extends AbstractAction
{
	private LogCategory category;
	public CreateDepthReferenceAction(LogCategory category)
	{
		super();
		this.category = category;
		// The label comes from the depthreference bundle; a missing key makes getString throw
		// MissingResourceException during construction.
		this.putValue(NAME, ResourceBundle.getBundle( "cif/datautil/depthreference/Bundle" ).getString("CreateDepthReferenceAction.tvdComputing"));
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		TVDComputeDialog tvdDialog = new TVDComputeDialog(WindowManager.getDefault().getMainWindow(), category, true);
		tvdDialog.setVisible(true);
	}
}

/*
 * Shifts the depth of every curve in one log category by a value the user types. actionPerformed
 * prompts for the value, parses it as a double, and calls shiftDepth on each curve in index order
 * under a wait cursor. It then reports completion and refreshes the tree selection. A non-numeric
 * entry shows an error message and no curve is touched.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.dataengine.io.LogCategory;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.openide.windows.WindowManager;

public class ShiftCurveDepthAction extends BaseNodeAction
{
	private LogCategory category;
	
	public ShiftCurveDepthAction(DataTreeView dataTreeView, BaseNode node, LogCategory category) {
		super(dataTreeView, node);
		this.putValue(Action.NAME, ResourceBundle.getBundle( "cif/datautil/datatreeview/nodes/actions/Bundle" ).getString("ShiftCurveDepthAction.name"));
		this.category = category;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String input = JOptionPane.showInputDialog(WindowManager.getDefault().getMainWindow(), 
				ResourceBundle.getBundle( "cif/datautil/datatreeview/nodes/actions/Bundle" ).getString("ShiftCurveDepthAction.message1"));
		if(input == null) return;	// if click cancel in the dialog box
		double shiftingValue;
		try
		{
			// Double.parseDouble accepts forms such as "-1.5" or " 3 ", since surrounding
			// whitespace is ignored. An empty entry or "abc" throws and lands in the catch below.
			shiftingValue = Double.parseDouble(input);
		}
		catch (NumberFormatException exception)
		{
			exception.printStackTrace();
			JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), 
					ResourceBundle.getBundle( "cif/datautil/datatreeview/nodes/actions/Bundle" ).getString("ShiftCurveDepthAction.message2"));
			return;
		}

		WindowManager.getDefault().getMainWindow().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// The same shiftingValue goes to every curve, so entering 2.5 shifts each of them by 2.5.
		for (int i=0; i<category.getLogCurveCount(); i++)
			category.getLogCurve(i).shiftDepth(shiftingValue);
		WindowManager.getDefault().getMainWindow().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), 
				ResourceBundle.getBundle( "cif/datautil/datatreeview/nodes/actions/Bundle" ).getString("ShiftCurveDepthAction.message3"));
		dataTreeView.refreshSelection();
	}
}

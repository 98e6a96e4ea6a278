/*
 * Lets the user view and edit a well's properties in a modal table dialog, and writes them back to
 * the well only when the dialog ends with OK.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.dataengine.io.LogWell;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.dialogs.ViewAiwDialog;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.openide.windows.WindowManager;

public class EditAiwAction extends BaseNodeAction {

    /**
     * The well whose properties are loaded into the dialog and, on OK, replaced.
     */
    private LogWell well;

    public EditAiwAction(DataTreeView dataTreeView, BaseNode node, LogWell logWell) {
        super(dataTreeView, node);
        putValue(Action.NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("EditAiwAction.name"));
        well = logWell;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ViewAiwDialog viewAiodialog=new ViewAiwDialog(WindowManager.getDefault().getMainWindow(), true);
        // The table must be filled before setVisible, because the modal dialog blocks from that
        // call until it is closed.
        viewAiodialog.initTable(well.getWellProperties());
        viewAiodialog.setVisible(true);

        // A modal dialog blocks above, so the status is final here. Only RET_OK saves; any other status
        // discards the edits.
        if(viewAiodialog.getReturnStatus() == ViewAiwDialog.RET_OK) {
            well.modifyWellProperties(viewAiodialog.getWellProperties());
        }
    }
}

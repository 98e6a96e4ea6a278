/*
 * Opens the modal export dialog for one log category, centred on the main window; the dialog
 * itself carries out the export.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.dataengine.io.LogCategory;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.BaseNode;
import cif.datautil.export.ExportDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.openide.windows.WindowManager;

public class ExportAction extends BaseNodeAction {

    /**
     * The category handed to the export dialog before it is shown.
     */
    LogCategory category;

    public ExportAction(DataTreeView dataTreeView, BaseNode node, LogCategory category) {
        super(dataTreeView, node);
        putValue(Action.NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ExportAction.export"));
        this.category = category;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Frame parent = WindowManager.getDefault().getMainWindow();
        ExportDialog exportDialog = new ExportDialog(parent, true);
        // This is set before setVisible because the modal call blocks, so the dialog must already
        // know its source category.
        exportDialog.setLogCategory(category);
        exportDialog.setLocationRelativeTo(parent);
        exportDialog.setVisible(true);
    }
}

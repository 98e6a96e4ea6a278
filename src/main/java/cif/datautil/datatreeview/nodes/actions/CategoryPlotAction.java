/*
 * Opens a plot of one log category using a drawing template the user picks. The template chooser
 * is put in open mode and shown. On status 1, the default Lookup is searched for the
 * ComponentAssistance that reports CifPlotTopComponent, and that component is opened with the
 * template and the category's path.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.base.ComponentAssistance;
import cif.base.Global;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.BaseNode;
import cif.resource.ResourceObject;
import cif.resource.drawtemplate.DrawTemplateChooserDialog;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.openide.util.Lookup;
import org.openide.windows.WindowManager;

public class CategoryPlotAction extends BaseNodeAction {
    LogCategory category;

    public CategoryPlotAction(DataTreeView dataTreeView, BaseNode node, LogCategory category) {
        super(dataTreeView, node);
        this.putValue(Action.NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("CategoryPlotAction.name"));
        this.category = category;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        DrawTemplateChooserDialog dialog = new DrawTemplateChooserDialog(WindowManager.getDefault().getMainWindow(), true);
        dialog.setOpenSaveOption(Global.OPEN_OPTION);
        dialog.setVisible(true);
        if (dialog.getReturnStatus() == 1) {
            //do plot template
            DataPath dataPath = new DataPath(category);

            Lookup.Result<ComponentAssistance> result =
                    Lookup.getDefault().lookupResult(ComponentAssistance.class);
            // Only the first ComponentAssistance whose class name matches is used. If none
            // matches, nothing opens and no message is shown.
            for (ComponentAssistance ca : result.allInstances()) {
                if (ca.getComponentClassName().equals("CifPlotTopComponent")) {
                    ResourceObject resourceFile = dialog.getSelectedResourceFile();
                    // Arguments go in this order: the template's name, the template resource, the
                    // category path as a string, then false.
                    ca.openComponent(new Object[]{resourceFile.getName(), resourceFile, dataPath.toString(), false});
                    break;
                }
            }

        }
    }
}

/*
 * Puts a submenu of two data-wrangling commands on a category node's popup menu. Each submenu item
 * opens its own wrangling dialog, passes it the category held by the outer action, and places it
 * relative to the main window.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.dataengine.io.LogCategory;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.BaseNode;
import cif.datautil.datawrangling.CVWranglingDataDialog;
import cif.datautil.datawrangling.TBWranglingDataDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.openide.util.actions.Presenter;
import org.openide.windows.WindowManager;

public class DataWranglingAction extends BaseNodeAction implements Presenter.Popup {
    LogCategory category;

    public DataWranglingAction(DataTreeView dataTreeView, BaseNode node, LogCategory category) {
        super(dataTreeView, node);
        this.category = category;
    }

    /**
     * Builds a new submenu each time it is requested. The two items are inner-class actions, so
     * they read the outer category field when they are clicked.
     */
    @Override
    public JMenuItem getPopupPresenter() {
        JMenu menu = new JMenu(ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("DataWranglingAction.name"));
        menu.add(new WrangleDataWithTableAction());
        menu.add(new WrangleCurve1DAction());
        return menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

    }

    /**
     * Opens TBWranglingDataDialog for the category. setLogCategory runs before setVisible so that
     * the dialog has its category when it appears.
     */
    private class WrangleDataWithTableAction extends AbstractAction {
        public WrangleDataWithTableAction() {
            this.putValue(Action.NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("DataWranglingAction.wrangleDataWithTable"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Frame parent = WindowManager.getDefault().getMainWindow();
            TBWranglingDataDialog dialog = new TBWranglingDataDialog(parent, true);
            dialog.setLogCategory(category);
            dialog.setLocationRelativeTo(parent);
            dialog.setVisible(true);
        }
    }

    /**
     * Follows the same steps as the table item, with CVWranglingDataDialog in place of
     * TBWranglingDataDialog.
     */
    private class WrangleCurve1DAction extends AbstractAction {
        public WrangleCurve1DAction() {
            this.putValue(Action.NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("DataWranglingAction.wrangleCurve1D"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Frame parent = WindowManager.getDefault().getMainWindow();
            CVWranglingDataDialog dialog = new CVWranglingDataDialog(parent, true);
            dialog.setLogCategory(category);
            dialog.setLocationRelativeTo(parent);
            dialog.setVisible(true);
        }
    }
}

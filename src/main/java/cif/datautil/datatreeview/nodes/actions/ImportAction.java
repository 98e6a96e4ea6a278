/*
 * Builds a popup submenu of import commands for one log category; the outer action's own
 * actionPerformed is empty, so the submenu is the way in. Each entry is an inner action that opens
 * a modal import dialog, parented to and centred on the main window, and hands it the outer
 * category. The typed-table entries share one inner class that differs only by title and table
 * template name. Separators split the menu into discrete data, table-style imports and image
 * import.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.dataengine.io.LogCategory;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.BaseNode;
import cif.datautil.importdiscrete.ImportDiscreteDialog;
import cif.datautil.importdiscrete2d.ImportDiscrete2DDialog;
import cif.datautil.importimage.ImportImageDialog;
import cif.datautil.importmudprofile.ImportMudProfileDialog;
import cif.datautil.importtable.ImportTableDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.openide.util.actions.Presenter;
import org.openide.windows.WindowManager;

public class ImportAction extends BaseNodeAction implements Presenter.Popup {

    /**
     * The category that every inner action passes to its dialog; the inner classes read it through
     * the enclosing instance at click time.
     */
    LogCategory category;

    public ImportAction(DataTreeView dataTreeView, BaseNode node, LogCategory category) {
        super(dataTreeView, node);
        this.category = category;
    }

    @Override
    public JMenuItem getPopupPresenter() {
        // A fresh menu and fresh inner actions are created on each call, so no item state carries
        // over between popups.
        JMenu menu = new JMenu(ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ImportAction.name"));

        //discrete data
        menu.add(new ImportDiscreteDataAction());

        // 2D discrete data
        menu.add(new ImportDiscrete2DDataAction());

        menu.addSeparator();

        // The second argument is the table template name handed to the table import dialog; the
        // visible label comes from the bundle.
        menu.add(new ImportTableAction(ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ImportAction.layer"), "LAYER"));
        menu.add(new ImportTableAction(ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ImportAction.deviation"), "DEVIATION"));
        menu.add(new ImportTableAction(ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ImportAction.layer.sidewellcoring"), "SIDEWALL_CORING"));

        //mudlogging
        menu.add(new ImportMudProfileAction());

        menu.add(new ImportTableAction(ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ImportAction.lithology"), "LITHOLOGY"));
        menu.add(new ImportTableAction(ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ImportAction.dip"), "DIP"));
        menu.add(new ImportTableAction(ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ImportAction.oiltest"), "OIL_TEST"));
        menu.add(new ImportTableAction(ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ImportAction.result"), "OIL_RESULT"));
        // The generic table entry passes a null template name, the only table entry without one.
        menu.add(new ImportTableAction(ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ImportAction.table"), null));

        menu.addSeparator();

        menu.add(new ImportImageAction());
        return menu;
    }

    /**
     * Left empty because the commands sit on the submenu items returned by getPopupPresenter.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Opens the discrete data import dialog for the enclosing category.
     */
    private class ImportDiscreteDataAction extends AbstractAction {

        public ImportDiscreteDataAction(){
            putValue(NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ImportDiscreteDataAction.name"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Frame parent = WindowManager.getDefault().getMainWindow();
            ImportDiscreteDialog importDiscreteDialog = new ImportDiscreteDialog(parent, true);
            importDiscreteDialog.setLogCategory(category);
            importDiscreteDialog.setLocationRelativeTo(parent);
            importDiscreteDialog.setVisible(true);
        }
    }

    /**
     * Follows the same flow as the discrete import, but opens the 2D discrete dialog.
     */
    private class ImportDiscrete2DDataAction extends AbstractAction {

        public ImportDiscrete2DDataAction() {
            putValue(NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ImportDiscrete2DDataAction.name"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Frame parent = WindowManager.getDefault().getMainWindow();
            ImportDiscrete2DDialog importDiscrete2dDialog = new ImportDiscrete2DDialog(parent, true);
            importDiscrete2dDialog.setLogCategory(category);
            importDiscrete2dDialog.setLocationRelativeTo(parent);
            importDiscrete2dDialog.setVisible(true);
        }
    }

    /**
     * Mud profile import; its label uses the ImportAction.mudlogging key rather than a key named
     * after this class.
     */
    private class ImportMudProfileAction extends AbstractAction {

        public ImportMudProfileAction() {
            putValue(NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ImportAction.mudlogging"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Frame parent = WindowManager.getDefault().getMainWindow();
            ImportMudProfileDialog importMudDialog = new ImportMudProfileDialog(parent, true);
            importMudDialog.setLogCategory(category);
            importMudDialog.setLocationRelativeTo(parent);
            importMudDialog.setVisible(true);
        }
    }

    /**
     * Shared by all typed-table entries; the title serves both as the menu label and as the
     * dialog's title argument.
     */
    private class ImportTableAction extends AbstractAction {

        /**
         * Kept apart from the NAME value set by super so it can be passed to the dialog.
         */
        private String actionTitle;
        private String tableTemplateName;

        public ImportTableAction(String actionTitle, String tableTemplateName) {
            super(actionTitle);
            this.actionTitle = actionTitle;
            this.tableTemplateName = tableTemplateName;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Frame parent = WindowManager.getDefault().getMainWindow();
            // The title and template name go in through the constructor, while the category is set
            // afterwards with setLogCategory, before the modal dialog is shown.
            ImportTableDialog importTableDialog = new ImportTableDialog(parent, true, actionTitle, tableTemplateName);
            importTableDialog.setLogCategory(category);
            importTableDialog.setLocationRelativeTo(parent);
            importTableDialog.setVisible(true);
        }
    }

    /**
     * Picture import; its label goes to the AbstractAction constructor, which sets NAME, the same
     * result as putValue gives in the other inner actions.
     */
    private class ImportImageAction extends AbstractAction {

        public ImportImageAction() {
            super(ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ImportAction.picture"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Frame parent = WindowManager.getDefault().getMainWindow();
            ImportImageDialog dialog = new ImportImageDialog(parent, true);
            dialog.setLogCategory(category);
            dialog.setLocationRelativeTo(parent);
            dialog.setVisible(true);
        }
    }
}

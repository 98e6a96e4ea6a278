package cif.datautil.datatreeview.nodes.actions;

import cif.dataengine.io.LogCategory;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.openide.util.actions.Presenter;

/**
 * Popup entry that groups the MD and TVD curve items for a category.
 */
public class NewDepthIndexTableAction extends BaseNodeAction implements Presenter.Popup {
    LogCategory category;
    public NewDepthIndexTableAction(DataTreeView dataTreeView, BaseNode node,LogCategory category) {
        super(dataTreeView, node);
        this.category = category;
    }

    /**
     * Left empty because selection happens through the submenu from getPopupPresenter.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * A new submenu is built on each call. Its items take no action when clicked.
     */
    @Override
    public JMenuItem getPopupPresenter() {
        JMenu menu = new JMenu(ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("NewDepthIndexTableAction.getPopupPresenter.JMenu"));
        menu.add(new NewMDCurveAction());
        menu.add(new NewTVDCurveAction());
        return menu;
    }

    private class NewMDCurveAction extends AbstractAction {

        public NewMDCurveAction() {
            putValue(NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("NewDepthIndexTableAction.NewMDCurveAction.name"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    private class NewTVDCurveAction extends AbstractAction {

        public NewTVDCurveAction() {
            putValue(NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("NewDepthIndexTableAction.NewTVDCurveAction.name"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }
}

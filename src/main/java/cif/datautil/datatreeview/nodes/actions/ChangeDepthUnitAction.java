/*
 * Switches a log category's depth unit between feet and meter after asking the user. A category
 * whose unit is "s" gets a warning and is left unchanged. Otherwise the only choice offered is the
 * other unit, and the chosen unit is applied to the category before the tree selection is
 * refreshed.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.dataengine.io.LogCategory;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.openide.windows.WindowManager;

public class ChangeDepthUnitAction extends BaseNodeAction {
    LogCategory category;

    public ChangeDepthUnitAction(DataTreeView dataTreeView, BaseNode node, LogCategory category) {
        super(dataTreeView, node);
        this.putValue(Action.NAME, ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ChangeDepthUnitAction.name"));
        this.category = category;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String depthUnit = category.getCategoryDepthUnit();

        if (depthUnit.equals("s")) {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ChangeDepthUnitAction.actionPerformed.message1"),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ChangeDepthUnitAction.actionPerformed.title1"),
                    JOptionPane.WARNING_MESSAGE);
            return;
        }

        String[] unitStrs;
        String selection;
        // A unit of "feet" gets "meter" as its one option. Any other unit apart from "s", which is
        // handled above, gets "feet".
        if (depthUnit.equals("feet")) {
            unitStrs = new String[]{"meter"};
            selection = "meter";
        } else {
            unitStrs = new String[]{"feet"};
            selection = "feet";
        }
        // The input dialog shows the single option pre-selected and returns the picked string. It
        // returns null when the user cancels or closes it.
        String response = (String) JOptionPane.showInputDialog(WindowManager.getDefault().getMainWindow(),
                ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ChangeDepthUnitAction.actionPerformed.message2"),
                ResourceBundle.getBundle("cif/datautil/datatreeview/nodes/actions/Bundle").getString("ChangeDepthUnitAction.actionPerformed.title2"),
                JOptionPane.QUESTION_MESSAGE,
                null,
                unitStrs,
                selection);
        if (response == null) {
            return;
        }
        // The change goes through the category itself, and then the tree view refreshes its
        // current selection.
        category.modifyCategoryDepthUnit(response);
        dataTreeView.refreshSelection();
    }
}

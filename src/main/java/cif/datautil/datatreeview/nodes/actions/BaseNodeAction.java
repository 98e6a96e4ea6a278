/*
 * Abstract base for tree-node context actions. It keeps the tree view and the node the action was
 * built for, so that subclasses can act on both.
 */
package cif.datautil.datatreeview.nodes.actions;

import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.BaseNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class BaseNodeAction extends AbstractAction {
    protected DataTreeView dataTreeView;
    protected BaseNode node;

    public BaseNodeAction(DataTreeView dataTreeView, BaseNode node) {
        this.dataTreeView = dataTreeView;
        this.node = node;
    }

    public abstract void actionPerformed(ActionEvent e);
}

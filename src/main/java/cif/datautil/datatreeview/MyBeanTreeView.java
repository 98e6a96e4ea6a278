/*
 * BeanTreeView subclass that exposes its inherited protected JTree.
 */
package cif.datautil.datatreeview;

import javax.swing.JTree;

import org.openide.explorer.view.BeanTreeView;

class MyBeanTreeView extends BeanTreeView {
    public JTree getTree() {
        return tree;
    }
}

/*
 * Top node of the tree. Its label comes from a resource bundle, it starts with an empty
 * Children.Array, and it offers no actions.
 */
package cif.datautil.datatreeview.nodes;

import java.util.ResourceBundle;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.actions.SystemAction;

/**
 * 根节点类，继承于AbstractNode。
 * 
 * 
 */

public class RootNode extends AbstractNode {
	/**
	 * Loaded once at class initialization. A missing bundle or key throws MissingResourceException
	 * at that point.
	 */
	protected static final String DISPLAY_NAME = ResourceBundle.getBundle(
			"cif/datautil/datatreeview/nodes/Bundle").getString(
			"RootNode.name");

	public RootNode() {
		super(new Children.Array());
		this.setDisplayName(DISPLAY_NAME);
		this.setName(DISPLAY_NAME);
	}

	@Override
	public SystemAction[] getActions() {
		// Overrides the older no-argument getActions and returns no actions.
		return new SystemAction[0];
	}

}

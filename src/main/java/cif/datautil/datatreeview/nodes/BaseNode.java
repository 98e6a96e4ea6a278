/*
 * Adds a one-way explored flag to the NetBeans AbstractNode: it starts false and, once setExplored
 * is called, stays true for the rest of the node's life.
 */
package cif.datautil.datatreeview.nodes;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

/**
 * 基础节点类，记录节点是否已遍历过其下一层级
 * 
 *
 */

public class BaseNode extends AbstractNode {
	private boolean explored = false;

	public BaseNode(Children children) {
		super(children);
	}

	/**
	 * 判断是否遍历过了
	 * 
	 * @return 是否已遍历
	 */
	public boolean isExplored() {
		return explored;
	}

	/**
	 * 将遍历状态置为true
	 */
	public void setExplored() {
		explored = true;
	}
}

/*
 * Base class for leaf data nodes such as curves, documents and tables. Each subclass passes in its
 * data object, the tree view and an icon path. This class names the node from logging.getName()
 * and serves that icon for both the closed and the opened state. These nodes have no children and
 * an empty context menu.
 */
package cif.datautil.datatreeview.nodes;

import cif.dataengine.io.Logging;
import cif.datautil.datatreeview.DataTreeView;

import java.awt.Image;

import javax.swing.Action;

import org.openide.nodes.Children;
import org.openide.util.ImageUtilities;

/**
 * 一维、二维、三维、文档、表等具体数据节点的父类，实现数据节点的通用性质，如没有孩子节点，图标设置等。其相应子类节点可直接复用本类中的成员。
 * 
 *
 */

public class LoggingNode extends BaseNode {
	protected String iconPath;
	protected Logging logging;
	protected DataTreeView dataTreeView;

	public LoggingNode(Logging logging, DataTreeView dataTreeView,
			String iconPath) {
		// Children.LEAF gives the node no children, so the tree shows no expand handle for it.
		super(Children.LEAF);
		this.setDisplayName(logging.getName());
		this.setName(logging.getName());
		this.iconPath = iconPath;
		this.logging = logging;
		this.dataTreeView = dataTreeView;
	}

	public Image getIcon(int type) {
		return ImageUtilities.loadImage(iconPath);
	}

	public Image getOpenedIcon(int type) {
		return ImageUtilities.loadImage(iconPath);
	}

	@Override
	public Action[] getActions(boolean context) {
		// Returns an empty array, so the context menu has no entries. Subclasses inherit this.
		return new Action[0];
	}

}

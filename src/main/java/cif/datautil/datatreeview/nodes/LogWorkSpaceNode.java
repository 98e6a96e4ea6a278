/*
 * Represents a workspace in the tree, naming the node after the workspace and supplying its
 * context menu. getActions uses the tree view's getDefinedWorkSpaceNodeActions when that returns
 * non-null and getDefaultActions otherwise. The default actions are created on every call with the
 * tree view, this node and the workspace.
 */
package cif.datautil.datatreeview.nodes;

import cif.dataengine.io.LogWorkSpace;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.actions.CreateWellAction;
import cif.datautil.datatreeview.nodes.actions.DeleteWSAction;
import cif.datautil.datatreeview.nodes.actions.RenameWSAction;

import java.awt.Image;

import javax.swing.Action;

import org.openide.nodes.Children;
import org.openide.util.ImageUtilities;

/**
 * 工作空间节点类，继承于BaseNode
 * 
 *
 */

public class LogWorkSpaceNode extends BaseNode {
	/**
	 * This field is protected and non-final, so a subclass can change the image for both icon
	 * states.
	 */
	protected String iconPath = "cif/datautil/datatreeview/icons/workspace.png";
	protected LogWorkSpace workSpace = null;
	protected DataTreeView dataTreeView = null;

	/**
	 * 工作空间节点构造函数，需要传入工作空间对象、该工作空间节点的父树视图以及孩子节点。
	 * 
	 * @param workSpace
	 *            工作空间对象
	 * @param dataTreeView
	 *            该工作空间节点的父树视图
	 * @param children
	 *            该工作空间节点的孩子节点
	 */
	public LogWorkSpaceNode(LogWorkSpace workSpace, DataTreeView dataTreeView,
			Children children) {
		super(children);
		// The workspace must be non-null. Its name is read once and used as both the node name and
		// the display name.
		this.setDisplayName(workSpace.getWorkSpaceName());
		this.setName(workSpace.getWorkSpaceName());

		this.workSpace = workSpace;
		this.dataTreeView = dataTreeView;
	}

	public LogWorkSpace getWorkSpace() {
		return workSpace;
	}

	public Image getIcon(int type) {
		return ImageUtilities.loadImage(iconPath);
	}

	public Image getOpenedIcon(int type) {
		return ImageUtilities.loadImage(iconPath);
	}

	/**
	 * 重写getActions()，若节点默认提供的actions不能满足需求，需要在
	 * dataTreeView.getDefinedWorkSpaceNodeActions(this)中重新定义actions。
	 */
	@Override
	public Action[] getActions(boolean context) {
		// Any non-null result, including an empty array, is used instead of the defaults.
		Action[] resNodeActions = dataTreeView
				.getDefinedWorkSpaceNodeActions(this);
		if (resNodeActions == null) {
			return getDefaultActions(context);
		} else {
			return resNodeActions;
		}
	}

	/**
	 * 获取节点右键菜单默认包含的操作，null表示分隔线。
	 * 
	 * @param context
	 *            右键菜单作用与上下文符号
	 * @return 节点操作数组
	 */
	public Action[] getDefaultActions(boolean context) {
		// Well creation comes first, then a null separator, then rename and delete.
		Action[] defaultWorkSpaceActions = new Action[4];
		defaultWorkSpaceActions[0] = new CreateWellAction(dataTreeView, this,
				workSpace);
		defaultWorkSpaceActions[1] = null;
		defaultWorkSpaceActions[2] = new RenameWSAction(dataTreeView, this,
				workSpace);
		defaultWorkSpaceActions[3] = new DeleteWSAction(dataTreeView, this,
				workSpace);
		return defaultWorkSpaceActions;
	}

	public DataTreeView getDataTreeView() {
		return dataTreeView;
	}

}

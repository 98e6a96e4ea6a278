/*
 * Represents a well in the tree, naming the node after the well and supplying its context menu.
 * getActions defers to the tree view's getDefinedWellNodeActions and falls back to
 * getDefaultActions only when that returns null. The default actions are built on every call, and
 * each one receives the tree view, this node and the well, so no action instances are shared
 * between menus.
 */
package cif.datautil.datatreeview.nodes;

import cif.dataengine.io.LogWell;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.actions.CreateCategoryAction;
import cif.datautil.datatreeview.nodes.actions.DeleteWellAction;
import cif.datautil.datatreeview.nodes.actions.EditAiwAction;
import cif.datautil.datatreeview.nodes.actions.ImportCifplusAction;
import cif.datautil.datatreeview.nodes.actions.RenameWellAction;
import cif.datautil.datatreeview.nodes.actions.WellCopyToAction;
import cif.datautil.datatreeview.nodes.actions.WellCutToAction;

import java.awt.Image;

import javax.swing.Action;

import org.openide.nodes.Children;
import org.openide.util.ImageUtilities;

/**
 * 井节点类，继承于BaseNode
 * 
 *
 */

public class LogWellNode extends BaseNode {
	/**
	 * This field is protected and non-final, so a subclass can swap the image used for both icon
	 * states.
	 */
	protected String iconPath = "cif/datautil/datatreeview/icons/well.png";
	protected LogWell well = null;
	protected DataTreeView dataTreeView = null;

	/**
	 * 井节点构造函数，需要传入井对象、该井节点的父树视图以及孩子节点。
	 * 
	 * @param well
	 *            井对象
	 * @param dataTreeView
	 *            该井节点的父树视图
	 * @param children
	 *            该井节点的孩子节点
	 */
	public LogWellNode(LogWell well, DataTreeView dataTreeView, Children children) {
		super(children);
		// The well must be non-null. Its name becomes both the node name and the display name and
		// is never refreshed afterwards.
		this.setDisplayName(well.getWellName());
		this.setName(well.getWellName());

		this.well = well;
		this.dataTreeView = dataTreeView;
	}

	public Image getIcon(int type) {
		return ImageUtilities.loadImage(iconPath);
	}

	public Image getOpenedIcon(int type) {
		return ImageUtilities.loadImage(iconPath);
	}

	/**
	 * 重写getActions()，若节点默认提供的actions不能满足需求，需要在
	 * dataTreeView.getDefinedWellNodeActions(this)中重新定义actions。
	 */
	@Override
	public Action[] getActions(boolean context) {
		// Any non-null array, even an empty one, replaces the defaults.
		Action[] resNodeActions = dataTreeView.getDefinedWellNodeActions(this);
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
		// The groups are category creation; rename, copy, cut and delete; ImportCifplusAction; and
		// EditAiwAction. Null entries at indices 1, 6 and 8 separate them.
		Action[] defaultWellActions = new Action[12];
		defaultWellActions[0] = new CreateCategoryAction(dataTreeView, this, well);
		defaultWellActions[1] = null;
		defaultWellActions[2] = new RenameWellAction(dataTreeView, this, well);
		defaultWellActions[3] = new WellCopyToAction(dataTreeView, this, well);
		defaultWellActions[4] = new WellCutToAction(dataTreeView, this, well);
		defaultWellActions[5] = new DeleteWellAction(dataTreeView, this, well);
		defaultWellActions[6] = null;
		defaultWellActions[7] = new ImportCifplusAction(dataTreeView, this,well);
		defaultWellActions[8] = null;
		defaultWellActions[9] = new EditAiwAction(dataTreeView, this,well);
		return defaultWellActions;
	}

	public DataTreeView getDataTreeView() {
		return dataTreeView;
	}

    public LogWell getWell() {
		return well;
	}
}

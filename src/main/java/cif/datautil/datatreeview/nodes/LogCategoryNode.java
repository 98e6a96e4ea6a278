/*
 * Represents a data category in the tree, naming the node after the category and building its
 * right-click menu. getActions first asks the owning DataTreeView for a replacement menu and uses
 * getDefaultActions only when that returns null. The default actions are created fresh on every
 * call, and each one receives the tree view, this node and the current category. Because of this,
 * a category swapped in through setCategory reaches later menus, while the node's name and display
 * name stay as set in the constructor.
 */
package cif.datautil.datatreeview.nodes;

import cif.dataengine.io.LogCategory;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.actions.CategoryCopyToAction;
import cif.datautil.datatreeview.nodes.actions.CategoryCutToAction;
import cif.datautil.datatreeview.nodes.actions.CategoryPlotAction;
import cif.datautil.datatreeview.nodes.actions.ChangeDepthRangeAction;
import cif.datautil.datatreeview.nodes.actions.ChangeDepthUnitAction;
import cif.datautil.datatreeview.nodes.actions.DeleteCategoryAction;
import cif.datautil.datatreeview.nodes.actions.ImportAction;
import cif.datautil.datatreeview.nodes.actions.NewLoggingAction;
import cif.datautil.datatreeview.nodes.actions.RenameCategoryAction;
import cif.datautil.datatreeview.nodes.actions.ShiftCurveDepthAction;
import cif.datautil.datatreeview.nodes.actions.UpdateCategoryNodeAction;
import cif.datautil.datatreeview.nodes.actions.ViewFilePropertiesAction;

import java.awt.Image;

import javax.swing.Action;

import org.openide.nodes.Children;
import org.openide.util.ImageUtilities;

/**
 * 数据集节点类，继承于BaseNode
 * 
 *
 */

public class LogCategoryNode extends BaseNode {
	/**
	 * This field is protected and non-final, so a subclass can point both icon getters at another
	 * classpath image.
	 */
	protected String iconPath = "cif/datautil/datatreeview/icons/category.png";
	/**
	 * setCategory replaces this object, but the node name and display name are not recomputed when
	 * it changes.
	 */
	protected LogCategory category = null;
	protected DataTreeView dataTreeView = null;

	/**
	 * 数据集节点构造函数，需要传入数据集对象，该数据集节点所在的父树视图以及孩子节点。
	 * 
	 * @param category
	 *            数据集对象
	 * @param dataTreeView
	 *            数据集节点所在的父树视图
	 * @param children
	 *            该数据集节点的孩子节点
	 */
	public LogCategoryNode(LogCategory category, DataTreeView dataTreeView,
			Children children) {
		super(children);
		// Both names come from the category. A null category therefore fails here with a
		// NullPointerException before any field is assigned.
		this.setDisplayName(category.getCategoryName());
		this.setName(category.getCategoryName());

		this.category = category;
		this.dataTreeView = dataTreeView;
	}

	/**
	 * The same image is used for the closed and the expanded state.
	 */
	public Image getIcon(int type) {
		return ImageUtilities.loadImage(iconPath);
	}

	public Image getOpenedIcon(int type) {
		return ImageUtilities.loadImage(iconPath);
	}

	/**
	 * 重写getActions()，若节点默认提供的actions不能满足需求，需要在
	 * dataTreeView.getDefinedCategoryNodeActions(this)中重新定义actions。
	 */
	@Override
	public Action[] getActions(boolean context) {
		// Any non-null result, including an empty array, is returned as it is and fully replaces
		// the default menu.
		Action[] resNodeActions = dataTreeView.getDefinedCategoryNodeActions(this);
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
		// The seventeen slots form six groups split by five null entries: creation and import;
		// rename, copy, cut and delete; the three depth operations; plotting; file properties; and
		// finally the node update.
		Action[] defaultActions = new Action[17];
		defaultActions[0] = new NewLoggingAction(dataTreeView, this, category);
		defaultActions[1] = new ImportAction(dataTreeView, this, category);
		defaultActions[2] = null;
		defaultActions[3] = new RenameCategoryAction(dataTreeView, this,
				category);
		defaultActions[4] = new CategoryCopyToAction(dataTreeView, this,
				category);
		defaultActions[5] = new CategoryCutToAction(dataTreeView, this,
				category);
		defaultActions[6] = new DeleteCategoryAction(dataTreeView, this,
				category);
		defaultActions[7] = null;
		defaultActions[8] = new ChangeDepthUnitAction(dataTreeView, this,
				category);
		defaultActions[9] = new ChangeDepthRangeAction(dataTreeView, this,
				category);
		defaultActions[10] = new ShiftCurveDepthAction(dataTreeView, this,
				category);
		defaultActions[11] = null;
		defaultActions[12] = new CategoryPlotAction(dataTreeView, this, category);
		defaultActions[13] = null;
		defaultActions[14] = new ViewFilePropertiesAction(dataTreeView, this,
				category);
		defaultActions[15] = null;
		defaultActions[16] = new UpdateCategoryNodeAction(
				dataTreeView, this, category);
		return defaultActions;
	}

	public DataTreeView getDataTreeView() {
		return dataTreeView;
	}

	/**
	 * Only menus built after this call pass the new category to their actions. Names shown in the
	 * tree are left unchanged.
	 */
	public void setCategory(LogCategory category) {
		this.category = category;
	}

	public LogCategory getCategory() {
		return category;
	}
}

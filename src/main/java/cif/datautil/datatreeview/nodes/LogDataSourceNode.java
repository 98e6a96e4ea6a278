/*
 * Represents a project (data source) in the tree and composes its label from the DataEngine
 * singleton. The first two constructors build the label from the source type, its project index
 * and its name. They add Global.MAIN_PROJECT_DESCRIPTION when the source is DataEngine's main data
 * source. The third constructor takes the label verbatim. Every constructor uses the label as both
 * the node name and the display name and writes it back to the data source through setDisplayName.
 * The label therefore reflects engine state only at construction time. Context menus come from the
 * tree view when it defines them, and from getDefaultActions otherwise.
 */
package cif.datautil.datatreeview.nodes;

import cif.base.Global;
import cif.dataengine.DataEngine;
import cif.dataengine.io.LogDataSource;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.nodes.actions.CloseProjectAction;
import cif.datautil.datatreeview.nodes.actions.CreateWorkSpaceAction;
import cif.datautil.datatreeview.nodes.actions.GetProjectPathAction;
import cif.datautil.datatreeview.nodes.actions.RenameProjectAction;
import cif.datautil.datatreeview.nodes.actions.SetMainProjectAction;

import java.awt.Image;

import javax.swing.Action;

import org.openide.nodes.Children;
import org.openide.util.ImageUtilities;

/**
 * 工程节点类，继承于BaseNode
 * 
 *
 */

public class LogDataSourceNode extends BaseNode {
	/**
	 * This field is protected and non-final, so a subclass can change the image that both icon
	 * getters load.
	 */
	protected String iconPath = "cif/datautil/datatreeview/icons/local.png";
	protected LogDataSource dataSource = null;
	protected DataTreeView dataTreeView = null;

	/**
	 * 工程节点构造函数，需要传入工程对象以及该工程节点的父树视图，调用该构造函数会使用空的孩子节点容器。
	 * 
	 * @param dataSource
	 *            工程对象
	 * @param dataTreeView
	 *            该工程节点的父树视图
	 */
	public LogDataSourceNode(LogDataSource dataSource, DataTreeView dataTreeView) {
		// The node starts with an empty Children.Array, ready to be filled with child nodes later.
		super(new Children.Array());
		// The label is the type, then the project index, a colon and the name. For example, type
		// "Local", index 2 and name "Demo" give "Local2:Demo".
		String displayName = dataSource.getDataSourceType();

		displayName += DataEngine.getDefault().getProjectIndex(dataSource)
				+ ":" + dataSource.getDataSourceName();
		// The suffix is added only when this exact instance is the engine's main source. Because
		// == compares identity, an equal but distinct LogDataSource object gets no suffix.
		if (DataEngine.getDefault().getMainDataSource() != null) {
			if (DataEngine.getDefault().getMainDataSource() == dataSource) {
				displayName += Global.MAIN_PROJECT_DESCRIPTION;
			}
		}

		this.setDisplayName(displayName);
		this.setName(displayName);
		this.dataSource = dataSource;
		this.dataTreeView = dataTreeView;

		// This node's datasource display name
		dataSource.setDisplayName(displayName);
	}

	/**
	 * 工程节点构造函数，需要传入工程对象、该工程节点的父树视图以及孩子节点。
	 * 
	 * @param dataSource
	 *            工程对象
	 * @param dataTreeView
	 *            该工程节点的父树视图
	 * @param children
	 *            该工程节点的孩子节点
	 */
	public LogDataSourceNode(LogDataSource dataSource,
			DataTreeView dataTreeView, Children children) {
		super(children);

		String displayName = dataSource.getDataSourceType();
		// Uses the same label rule as the first constructor, so the index and the main marker
		// reflect DataEngine state at this moment.
		displayName += DataEngine.getDefault().getProjectIndex(dataSource)
				+ ":" + dataSource.getDataSourceName();
		if (DataEngine.getDefault().getMainDataSource() != null) {
			if (DataEngine.getDefault().getMainDataSource() == dataSource) {
				displayName += Global.MAIN_PROJECT_DESCRIPTION;
			}
		}
		this.setDisplayName(displayName);
		this.setName(displayName);

		this.dataSource = dataSource;
		this.dataTreeView = dataTreeView;

		// This node's datasource display name
		dataSource.setDisplayName(displayName);
	}

	/**
	 * 使用该构造函数可修改该节点的实际显示名字，调用该构造函数需要传入工程对象，该工程节点的父树视图，孩子节点及显示名。
	 * 
	 * @param dataSource
	 *            工程对象
	 * @param dataTreeView
	 *            该工程节点的父树视图
	 * @param children
	 *            该工程节点的孩子节点
	 * @param displayName
	 *            该节点的实际显示名称
	 */
	public LogDataSourceNode(LogDataSource dataSource,
			DataTreeView dataTreeView, Children children, String displayName) {
		super(children);

		// The given label is used verbatim, with no type, index or main suffix added. It also
		// overwrites the data source's display name.
		this.setDisplayName(displayName);
		this.setName(displayName);

		this.dataSource = dataSource;
		this.dataTreeView = dataTreeView;
		// This node's datasource display name
		dataSource.setDisplayName(displayName);
	}

	public LogDataSource getDataSource() {
		return dataSource;
	}

	public Image getIcon(int type) {
		return ImageUtilities.loadImage(iconPath);
	}

	public Image getOpenedIcon(int type) {
		return ImageUtilities.loadImage(iconPath);
	}

	/**
	 * 重写getActions()，若节点默认提供的actions不能满足需求，需要在
	 * dataTreeView.getDefinedDataSourceNodeActions(this)中重新定义actions。
	 */
	@Override
	public Action[] getActions(boolean context) {
		// Any non-null result, including an empty array, replaces the default menu entirely.
		Action[] resNodeActions = dataTreeView
				.getDefinedDataSourceNodeActions(this);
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
		// The seven slots hold workspace creation; then rename, set-main and close; then the
		// project path query. Null entries separate the groups.
		Action[] defaultDataSourceActions = new Action[7];
		defaultDataSourceActions[0] = new CreateWorkSpaceAction(dataTreeView, this,
				dataSource);
		defaultDataSourceActions[1] = null;
		defaultDataSourceActions[2] = new RenameProjectAction(dataTreeView, this,
                		dataSource);
		defaultDataSourceActions[3] = new SetMainProjectAction(dataTreeView, this,
                		dataSource);
		defaultDataSourceActions[4] = new CloseProjectAction(dataTreeView, this,
				dataSource);
		defaultDataSourceActions[5] = null;
		defaultDataSourceActions[6] = new GetProjectPathAction(dataTreeView, this,
                		dataSource);
		return defaultDataSourceActions;
	}

	public DataTreeView getDataTreeView() {
		return dataTreeView;
	}
}

/*
 * Shows a data table as a leaf node. Its name, empty context menu and icon loading all come from
 * LoggingNode.
 */
package cif.datautil.datatreeview.nodes;

import cif.dataengine.io.LogTable;
import cif.datautil.datatreeview.DataTreeView;

/**
 * 数据表节点，继承于LoggingNode
 * 
 *
 */

public class TableNode extends LoggingNode {
	/**
	 * 数据表节点构造函数，需要传入数据表对象以及该表节点的父树视图
	 * 
	 * @param logging
	 *            数据表对象
	 * @param dataTreeView
	 *            该表节点的父树视图
	 */
	public TableNode(LogTable logging, DataTreeView dataTreeView) {
		// The icon path is a classpath resource that LoggingNode passes to ImageUtilities on each
		// icon request.
		super(logging, dataTreeView,
				"cif/datautil/datatreeview/icons/commontable.png");
	}
}

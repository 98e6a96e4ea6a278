/*
 * Shows a one-dimensional curve as a leaf node. Its name, empty context menu and icon loading all
 * come from LoggingNode.
 */
package cif.datautil.datatreeview.nodes;

import cif.dataengine.io.LogCurve1D;
import cif.datautil.datatreeview.DataTreeView;

/**
 * 一维数据节点，继承于LoggingNode
 * 
 *
 */

public class Curve1DNode extends LoggingNode {
	/**
	 * 一维数据节点构造函数，需要传入一维数据对象以及该数据节点的父树视图
	 * 
	 * @param logging
	 *            一维数据对象
	 * @param dataTreeView
	 *            该一维数据节点的父树视图
	 */
	public Curve1DNode(LogCurve1D logging, DataTreeView dataTreeView) {
		// The icon path is a classpath resource that LoggingNode passes to ImageUtilities on each
		// icon request.
		super(logging, dataTreeView,
				"cif/datautil/datatreeview/icons/curve1d.png");
	}
}

/*
 * Shows a three-dimensional curve as a leaf node. Its name, empty context menu and icon loading
 * all come from LoggingNode.
 */
package cif.datautil.datatreeview.nodes;

import cif.dataengine.io.LogCurve3D;
import cif.datautil.datatreeview.DataTreeView;

/**
 * 三维数据节点，继承于LoggingNode
 * 
 *
 */

public class Curve3DNode extends LoggingNode {
    /**
     * 三维数据节点构造函数，需要传入三维数据对象以及该数据节点的父树视图
     * 
     * @param logging
     *            三维数据对象
     * @param dataTreeView
     *            该三维数据节点的父树视图
     */
    public Curve3DNode(LogCurve3D logging, DataTreeView dataTreeView) {
	// The icon path is a classpath resource that LoggingNode passes to ImageUtilities whenever the
	// tree asks for an icon.
	super(logging, dataTreeView,
		"cif/datautil/datatreeview/icons/curve3d.png");
    }
}

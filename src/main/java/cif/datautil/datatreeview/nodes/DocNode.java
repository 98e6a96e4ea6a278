/*
 * Shows a document data object as a leaf node. Its name, empty context menu and icon loading all
 * come from LoggingNode.
 */
package cif.datautil.datatreeview.nodes;

import cif.dataengine.io.LogDocument;
import cif.datautil.datatreeview.DataTreeView;

/**
 * 文档节点，继承于LoggingNode
 * 
 *
 */

public class DocNode extends LoggingNode {
    /**
     * 文档节点构造函数，需要传入文档数据对象以及该文档节点的父树视图
     * 
     * @param logging
     *            文档数据对象
     * @param dataTreeView
     *            该文档节点的父树视图
     */
    public DocNode(LogDocument logging, DataTreeView dataTreeView) {
	// The icon path is a classpath resource that LoggingNode passes to ImageUtilities on each icon
	// request.
	super(logging, dataTreeView, "cif/datautil/datatreeview/icons/doc.png");
    }
}

/*
 * Factory contract that turns each kind of log data object into a tree node. The objects are data
 * sources, workspaces, wells, categories, curves, documents and tables. Container levels receive a
 * Children object to hold their sub-nodes, while curve, document and table nodes are created
 * without one. Each implementation reports which data source type it serves.
 */
package cif.datautil.datatreeview;

import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve1D;
import cif.dataengine.io.LogCurve2D;
import cif.dataengine.io.LogCurve3D;
import cif.dataengine.io.LogDataSource;
import cif.dataengine.io.LogDocument;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.LogWell;
import cif.dataengine.io.LogWorkSpace;
import cif.datautil.datatreeview.nodes.LogCategoryNode;
import cif.datautil.datatreeview.nodes.LogDataSourceNode;
import cif.datautil.datatreeview.nodes.LogWellNode;
import cif.datautil.datatreeview.nodes.LogWorkSpaceNode;
import cif.datautil.datatreeview.nodes.LoggingNode;

import org.openide.nodes.Children;

public interface DataTreeViewProxy {

    /**
     * Identifies the data source type this factory builds nodes for.
     */
    String getDataSourceType();

    LogDataSourceNode getDataSourceNode(LogDataSource dataSource, DataTreeView dtv, Children ch);

    LogWorkSpaceNode getWorkSpaceNode(LogWorkSpace workSpace, DataTreeView dtv, Children ch);

    LogWellNode getWellNode(LogWell well, DataTreeView dtv, Children ch);

    LogCategoryNode getCategoryNode(LogCategory category, DataTreeView dtv, Children ch);

    LoggingNode getCurve1DNode(LogCurve1D c, DataTreeView dtv);

    LoggingNode getCurve2DNode(LogCurve2D c, DataTreeView dtv);

    LoggingNode getCurve3DNode(LogCurve3D c, DataTreeView dtv);

    LoggingNode getDocumentNode(LogDocument doc, DataTreeView dtv);

    LoggingNode getTableNode(LogTable table, DataTreeView dtv);
}

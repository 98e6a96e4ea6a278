/*
 * Default node factory that maps each log data object straight to its standard node class, passing
 * the owning DataTreeView along. Container nodes also get the Children they were given, and leaf
 * nodes get none. No state is kept, so one instance can serve any number of trees.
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
import cif.datautil.datatreeview.nodes.Curve1DNode;
import cif.datautil.datatreeview.nodes.Curve2DNode;
import cif.datautil.datatreeview.nodes.Curve3DNode;
import cif.datautil.datatreeview.nodes.DocNode;
import cif.datautil.datatreeview.nodes.LogCategoryNode;
import cif.datautil.datatreeview.nodes.LogDataSourceNode;
import cif.datautil.datatreeview.nodes.LogWellNode;
import cif.datautil.datatreeview.nodes.LogWorkSpaceNode;
import cif.datautil.datatreeview.nodes.LoggingNode;
import cif.datautil.datatreeview.nodes.TableNode;

import org.openide.nodes.Children;

public class DefaultDataTreeViewProxy implements DataTreeViewProxy {

    @Override
    public String getDataSourceType() {
        // Type key reported by this factory; the string is returned exactly as written.
        return "defalut";
    }

    @Override
    public LogDataSourceNode getDataSourceNode(LogDataSource dataSource, DataTreeView dtv, Children ch) {
        // Container node: the supplied Children becomes the node's child list.
        return new LogDataSourceNode(dataSource, dtv, ch);
    }

    @Override
    public LogWorkSpaceNode getWorkSpaceNode(LogWorkSpace workSpace, DataTreeView dtv, Children ch) {
        return new LogWorkSpaceNode(workSpace, dtv, ch);
    }

    @Override
    public LogWellNode getWellNode(LogWell well, DataTreeView dtv, Children ch) {
        return new LogWellNode(well, dtv, ch);
    }

    @Override
    public LogCategoryNode getCategoryNode(LogCategory category, DataTreeView dtv, Children ch) {
        return new LogCategoryNode(category, dtv, ch);
    }

    @Override
    public LoggingNode getCurve1DNode(LogCurve1D c, DataTreeView dtv) {
        // Leaf nodes, from here on, take only the data object and the tree, with no Children.
        return new Curve1DNode(c, dtv);
    }

    @Override
    public LoggingNode getCurve2DNode(LogCurve2D c, DataTreeView dtv) {
        return new Curve2DNode(c, dtv);
    }

    @Override
    public LoggingNode getCurve3DNode(LogCurve3D c, DataTreeView dtv) {
        return new Curve3DNode(c, dtv);
    }

    @Override
    public LoggingNode getDocumentNode(LogDocument doc, DataTreeView dtv) {
        return new DocNode(doc, dtv);
    }

    @Override
    public LoggingNode getTableNode(LogTable table, DataTreeView dtv) {
        return new TableNode(table, dtv);
    }

}

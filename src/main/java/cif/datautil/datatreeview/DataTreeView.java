/*
 * Shows the open data sources as a lazily built tree: data source, workspace, well, category, then
 * curves, documents and tables. Expanding a row makes the will-expand listener turn the row into a
 * DataPath and build the next level through a DataTreeViewProxy, which is picked by data source
 * type and held in one shared field. Selecting a row turns its tree path back into a DataPath,
 * stores it as the focused path in DataUtil and notifies the registered listeners. The copy, cut
 * and delete methods change the DataEngine objects first and then add or remove the matching
 * nodes. Copies run on a worker thread behind a modal progress dialog that a Swing timer closes
 * once the worker ends. limitedLevel caps how deep any level is built and which level is made of
 * leaves.
 */
package cif.datautil.datatreeview;

import cif.base.Global;
import cif.baseutil.PathUtil;
import cif.baseutil.array.StringArray;
import cif.baseutil.components.dialogs.MultiOptionDialog;
import cif.baseutil.components.dialogs.ProgressDialog;
import cif.baseutil.components.dialogs.ProgressSimpleDialog;
import cif.dataengine.DataEngine;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve1D;
import cif.dataengine.io.LogCurve2D;
import cif.dataengine.io.LogCurve3D;
import cif.dataengine.io.LogDataSource;
import cif.dataengine.io.LogDocument;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.LogWell;
import cif.dataengine.io.LogWorkSpace;
import cif.dataengine.io.Logging;
import cif.dataengine.paramcard.AbstractParamCard;
import cif.datautil.DataUtil;
import cif.datautil.datatreeview.dialogs.DeleteConfirmDialog;
import cif.datautil.datatreeview.nodes.BaseNode;
import cif.datautil.datatreeview.nodes.Curve1DNode;
import cif.datautil.datatreeview.nodes.Curve2DNode;
import cif.datautil.datatreeview.nodes.Curve3DNode;
import cif.datautil.datatreeview.nodes.DocNode;
import cif.datautil.datatreeview.nodes.LogCategoryNode;
import cif.datautil.datatreeview.nodes.LogDataSourceNode;
import cif.datautil.datatreeview.nodes.LogWellNode;
import cif.datautil.datatreeview.nodes.LogWorkSpaceNode;
import cif.datautil.datatreeview.nodes.RootNode;
import cif.datautil.datatreeview.nodes.TableNode;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyVetoException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.openide.explorer.ExplorerManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.Mutex;
import org.openide.windows.WindowManager;

/**
 * Implementing ExplorerManager.Provider lets the embedded explorer tree view find explorerManager
 * by searching its parent components, so the view and this panel share one selection model and one
 * root context.
 */
public class DataTreeView extends JPanel implements ExplorerManager.Provider {

    /**
     * Values for nodeActionType. Only NODE_NO_ACTION changes behaviour here: with it the
     * getDefined...NodeActions methods return empty arrays, and with either other value they
     * return null.
     */
    public static final int NODE_NO_ACTION = 0;
    public static final int NODE_DATA_MANAGER_ACTION = 1;
    public static final int NODE_MULWELL_MANAGER_ACTION = 2;
    //最底层的日志级别
    private int limitedLevel = 5;
    //对节点进行操作的类型：数据管理或者多井管理
    private int nodeActionType = NODE_NO_ACTION;
    /**
     * Holds rootNode as its root context from buildTree onward. Every programmatic selection goes
     * through its setSelectedNodes, which can throw PropertyVetoException; callers print that and
     * carry on.
     */
    private final ExplorerManager explorerManager = new ExplorerManager();
    /**
     * The visible tree. buildTree attaches the expand, selection and mouse listeners to its inner
     * JTree, and setSeletedNode uses it to expand each ancestor on the way down.
     */
    private final MyBeanTreeView treeView = new MyBeanTreeView();
    /**
     * Hidden root whose children are one LogDataSourceNode per opened data source. Data source
     * nodes are found by name with findChild, so a node's name must stay equal to the display name
     * stored on its data source.
     */
    private final RootNode rootNode = new RootNode();
    /**
     * Registered in buildTree. It builds a node's children just before the JTree expands it, which
     * is what keeps the tree lazy.
     */
    transient MyTreeWillExpandListener myTreeWillExpandListener = new MyTreeWillExpandListener();
    /**
     * Notified by fireTreeSelectionChanged in the order they were added; null entries are skipped.
     */
    private final ArrayList<DataTreeSelectionListener> listeners = new ArrayList<DataTreeSelectionListener>();
    private final ArrayList<SwitchTableTypeListener> switchTableTypeListeners = new ArrayList<SwitchTableTypeListener>();
    /**
     * Turns every JTree selection change into a DataPath and passes it to
     * fireTreeSelectionChanged.
     */
    transient MyTreeSelectionListener mySelectionListener = new MyTreeSelectionListener();
    /**
     * Written only by the selection listener. It becomes null when the selection is cleared,
     * because treePathToDataPath returns null for a null path.
     */
    private DataPath selectionDataPath = null;
    /**
     * Last answer from MultiOptionDialog. Each copy batch resets it to -1 and passes it back into
     * visualizeIfNeed for every conflict, so the dialog gets the earlier answer for each later
     * item.
     */
    private int overWritingOption = -1;
    /**
     * Run with no event argument on a left double-click.
     */
    private final ArrayList<DoubleClickListener> doubleClickListeners = new ArrayList<DoubleClickListener>();
    /**
     * Given the raw MouseEvent on a single left click only.
     */
    private final ArrayList<MouseListener> mouseClickListeners = new ArrayList<MouseListener>();
    /**
     * Proxy that creates nodes for the current data source type. buildDataTreeViewProxy replaces
     * it only when a source of a different type comes through, and the add and build methods use
     * whatever proxy is current at the time.
     */
    private DataTreeViewProxy dataTreeViewProxy = null;

    /**
     * Only single left clicks reach these listeners; see the mouse adapter installed in buildTree.
     */
    public void addMouseClickListener(MouseListener listener) {
        mouseClickListeners.add(listener);
    }

    public void removeMouseClickListener(MouseListener listener) {
        mouseClickListeners.remove(listener);
    }

    public ExplorerManager getExplorerManager() {
        return explorerManager;
    }

    /**
     * Wires the panel and must run before the tree is used. Each call registers the expand,
     * selection and mouse listeners again and adds the view to the panel again.
     */
    public void buildTree() {
        treeView.getTree().addTreeWillExpandListener(myTreeWillExpandListener);
        treeView.getTree().addTreeSelectionListener(mySelectionListener);
        // With the root hidden, the data source nodes show as the top rows. A root-only path still
        // reaches treePathToDataPath, which maps it to an empty DataPath.
        treeView.setRootVisible(false);
        treeView.setWheelScrollingEnabled(true);
        this.setLayout(new BorderLayout());
        this.add(treeView, BorderLayout.CENTER);
        // Single selection keeps treePathToDataPath and the delete helpers working from exactly
        // one selection path.
        treeView.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        explorerManager.setRootContext(rootNode);
        treeView.getTree().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A left double-click goes only to the double-click listeners and a single left
                // click only to the mouse listeners. Right clicks and third clicks reach neither
                // list.
                if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                    for (DoubleClickListener listener : doubleClickListeners) {
                        listener.doubleClickActionPerformed();
                    }
                } else if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1) {
                    for (MouseListener listener : mouseClickListeners) {
                        listener.mouseClicked(e);
                    }
                }
            }
        });
    }

    public void addDoubleClickListener(DoubleClickListener listener) {
        doubleClickListeners.add(listener);
    }

    public void removeDoubleClickListener(DoubleClickListener listener) {
        doubleClickListeners.remove(listener);
    }

    /**
     * A null or empty array does nothing. Each path is handled on its own by addWellNode, and the
     * same holds for the category and workspace variants below.
     */
    public void addWellNodes(DataPath[] dataPaths) {
        if (dataPaths == null || dataPaths.length <= 0) {
            return;
        }
        for (DataPath dataPath : dataPaths) {
            addWellNode(dataPath);
        }
    }

    public void addCategoryNodes(DataPath[] dataPaths) {
        if (dataPaths == null || dataPaths.length <= 0) {
            return;
        }
        for (DataPath dataPath : dataPaths) {
            addCategoryNode(dataPath);
        }
    }

    public void addWorkSpaceNodes(DataPath[] dataPaths) {
        if (dataPaths == null || dataPaths.length <= 0) {
            return;
        }
        for (DataPath dataPath : dataPaths) {
            addWorkSpaceNode(dataPath);
        }
    }

    /**
     * Adds the node of a workspace that already exists in the data source. If the data source node
     * was never expanded, expandNodes builds the whole workspace level from the data instead, and
     * the new workspace is part of it. The data source display name is written back into dataPath
     * when it was empty, so later lookups with this path skip that step.
     */
    private void addWorkSpaceNode(DataPath dataPath) {
        String displayName = dataPath.getDSDisplayName();
        if (displayName.isEmpty()) {
            displayName = dataPath.getDataSource().getDisplayName();
            dataPath.setDSDisplayName(displayName);
        }
        LogDataSourceNode dsNode = this.getDataSourceNode(displayName);
        if (dsNode == null) {
            return;
        }
        // An expanded node only gets the one new child, because expandNodes would return early on
        // a level already marked explored.
        if (dsNode.isExplored()) {
            LogDataSource dataSource = dsNode.getDataSource();
            buildDataTreeViewProxy(dataSource);
            LogWorkSpaceNode[] workSpaceNodes = new LogWorkSpaceNode[1];
            LogWorkSpace workSpace = dataSource.getLogWorkSpace(dataPath.getWorkSpaceName());
            // Leaf children get no expand handle. For example, with limitedLevel 2 a workspace
            // path (level 2) gives a leaf, while with limitedLevel 5 it gives an expandable node.
            if (isLeaf(dataPath)) {
                workSpaceNodes[0] = dataTreeViewProxy.getWorkSpaceNode(workSpace, this, Children.LEAF);
            } else {
                workSpaceNodes[0] = dataTreeViewProxy.getWorkSpaceNode(workSpace, this, new Children.Array());
            }
            // Only the node is added; unlike addWorkSpacePerformed, the selection is not moved to
            // it.
            dsNode.getChildren().add(workSpaceNodes);
        } else {
            this.expandNodes(dataPath, false);
        }
    }

    /**
     * Works like addWorkSpaceNode one level lower. It uses the proxy already held in
     * dataTreeViewProxy rather than choosing one for this path's data source.
     */
    private void addWellNode(DataPath dataPath) {
        LogWorkSpaceNode wsNode = this.getWorkSpaceNode(dataPath);
        if (wsNode == null) {
            return;
        }
        if (wsNode.isExplored()) {
            LogWorkSpace workSpace = wsNode.getWorkSpace();
            LogWellNode[] wellNodes = new LogWellNode[1];
            LogWell well = workSpace.getLogWell(dataPath.getWellName());
            if (isLeaf(dataPath)) {
                wellNodes[0] = dataTreeViewProxy.getWellNode(well, this, Children.LEAF);
            } else {
                wellNodes[0] = dataTreeViewProxy.getWellNode(well, this, new Children.Array());
            }
            wsNode.getChildren().add(wellNodes);
        } else {
            this.expandNodes(dataPath, false);
        }
    }

    /**
     * Works like addWellNode one level lower, for a category under its well node.
     */
    private void addCategoryNode(DataPath dataPath) {
        LogWellNode wellNode = this.getWellNode(dataPath);
        if (wellNode == null) {
            return;
        }
        if (wellNode.isExplored()) {
            LogWell well = wellNode.getWell();
            LogCategoryNode[] categoryNodes = new LogCategoryNode[1];
            LogCategory category = well.getLogCategory(dataPath.getCategoryName());
            if (isLeaf(dataPath)) {
                categoryNodes[0] = dataTreeViewProxy.getCategoryNode(category, this, Children.LEAF);
            } else {
                categoryNodes[0] = dataTreeViewProxy.getCategoryNode(category, this, new Children.Array());
            }
            wellNode.getChildren().add(categoryNodes);
        } else {
            this.expandNodes(dataPath, false);
        }
    }

    /**
     * Makes the first selected data source node the main project. A node whose source is already
     * main is left alone. The new main node and its data source get the main-project suffix on the
     * name, and the old main node has the suffix removed.
     */
    public void setMainProjectTreeNode(Node[] selectionNodes) {
        LogDataSourceNode node = (LogDataSourceNode) selectionNodes[0];
        String oldName = node.getDisplayName();
        if (node.getDataSource() == DataEngine.getDefault().getMainDataSource()) {
            return;
        }
        node.setDisplayName(oldName + Global.MAIN_PROJECT_DESCRIPTION);
        node.setName(oldName + Global.MAIN_PROJECT_DESCRIPTION);
        node.getDataSource().setDisplayName(node.getName());

        Node[] nodes = rootNode.getChildren().getNodes();
        LogDataSourceNode temp = null;
        for (Node nd : nodes) {
            temp = (LogDataSourceNode) nd;
            if (temp.getDataSource() == DataEngine.getDefault().getMainDataSource()) {
                String showName = temp.getDisplayName();
                // The suffix is cut off by its length, so this assumes the old main node's display
                // name ends with the suffix.
                showName = showName.substring(0, showName.length() - Global.MAIN_PROJECT_DESCRIPTION.length());
                temp.setDisplayName(showName);
                temp.setName(showName);
                temp.getDataSource().setDisplayName(showName);
                break;
            }
        }

        // The engine switches its main source only after the loop, because the loop finds the old
        // main node by comparing against getMainDataSource().
        DataEngine.getDefault().setMainDataSource(node.getDataSource());
    }

    /**
     * Keeps everything up to and including the first ':' of the shown name and puts newName after
     * it. For example, "X:old" becomes "X:new". With no colon, indexOf gives -1, substring(0, 0)
     * is empty, and the name becomes just newName. The main-project suffix is added back if the
     * old name had it. The node name, display name and data source name are kept equal, so
     * getDataSourceNode still finds the node.
     */
    public void renameProjectTreeNode(LogDataSourceNode node, String newName) {
        String oldShowName = node.getDisplayName();
        String newShowName = oldShowName.substring(0, oldShowName.indexOf(":") + 1) + newName;
        if (oldShowName.indexOf(Global.MAIN_PROJECT_DESCRIPTION) > -1) {
            newShowName += Global.MAIN_PROJECT_DESCRIPTION;
        }
        node.setDisplayName(newShowName);
        node.setName(newShowName);
        node.getDataSource().setDisplayName(newShowName);
        this.refreshSelection();
    }

    /**
     * Renames several workspace nodes. All three arrays must be non-empty and of equal length, or
     * nothing happens. Each srcDataPaths[i] is changed in place to point at the old workspace
     * name, so the node is looked up under the name it still carries. The data itself is not
     * renamed here.
     */
    public void renameWorkSpaceTreeNodes(DataPath[] srcDataPaths, String[] srcNames, String[] newNames) {
        if (srcDataPaths == null || srcDataPaths.length <= 0) {
            return;
        }
        if (srcNames == null || srcNames.length <= 0) {
            return;
        }
        if (newNames == null || newNames.length <= 0) {
            return;
        }
        if (srcDataPaths.length != newNames.length || srcNames.length != newNames.length) {
            return;
        }
        for (int i = 0; i < srcDataPaths.length; i++) {
            srcDataPaths[i].extendToWorkspace(srcNames[i]);
            // A lookup that finds no node gives null, and renameWorkSpaceTreeNode ignores it, so
            // missing nodes are skipped.
            this.renameWorkSpaceTreeNode(this.getWorkSpaceNode(srcDataPaths[i]), newNames[i]);
        }
    }

    /**
     * An empty name is rejected before the null check on the node. Each rename calls
     * refreshSelection, so a batch rename notifies the listeners once per item.
     */
    public void renameWorkSpaceTreeNode(LogWorkSpaceNode node, String newName) {
        if (newName.isEmpty()) {
            return;
        }
        if (node == null) {
            return;
        }
        node.setDisplayName(newName);
        node.setName(newName);
        this.refreshSelection();
    }

    /**
     * Same checks and in-place path changes as renameWorkSpaceTreeNodes, one level lower, for
     * wells.
     */
    public void renameWellTreeNodes(DataPath[] srcDataPaths, String[] srcNames, String[] newNames) {
        if (srcDataPaths == null || srcDataPaths.length <= 0) {
            return;
        }
        if (srcNames == null || srcNames.length <= 0) {
            return;
        }
        if (newNames == null || newNames.length <= 0) {
            return;
        }
        if (srcDataPaths.length != newNames.length || srcNames.length != newNames.length) {
            return;
        }
        for (int i = 0; i < srcDataPaths.length; i++) {
            srcDataPaths[i].extendToWell(srcNames[i]);
            this.renameWellTreeNode(this.getWellNode(srcDataPaths[i]), newNames[i]);
        }
    }

    /**
     * Renames only the tree node, then re-fires the current selection so the listeners see the new
     * name.
     */
    public void renameWellTreeNode(LogWellNode node, String newName) {
        if (newName.isEmpty()) {
            return;
        }
        if (node == null) {
            return;
        }
        node.setDisplayName(newName);
        node.setName(newName);
        this.refreshSelection();
    }

    /**
     * Same as renameWellTreeNodes one level lower. Each path is changed in place to the old
     * category name before the lookup.
     */
    public void renameCategoryTreeNodes(DataPath[] srcDataPaths, String[] srcNames, String[] newNames) {
        if (srcDataPaths == null || srcDataPaths.length <= 0) {
            return;
        }
        if (srcNames == null || srcNames.length <= 0) {
            return;
        }
        if (newNames == null || newNames.length <= 0) {
            return;
        }
        if (srcDataPaths.length != newNames.length || srcNames.length != newNames.length) {
            return;
        }
        for (int i = 0; i < srcDataPaths.length; i++) {
            srcDataPaths[i].extendToCategory(srcNames[i]);
            this.renameCategoryTreeNode(this.getCategoryNode(srcDataPaths[i]), newNames[i]);
        }
    }

    /**
     * Renames only the category node and re-fires the current selection.
     */
    public void renameCategoryTreeNode(LogCategoryNode node, String newName) {
        if (newName.isEmpty()) {
            return;
        }
        if (node == null) {
            return;
        }
        node.setDisplayName(newName);
        node.setName(newName);
        this.refreshSelection();
    }

    /**
     * Closes a data source: the engine drops it first and then its node is removed. If it was the
     * main source, the next node in the root becomes main, or the previous one when the closed
     * node is last. For example, closing main A in [A, B, C] makes B main, and closing main C
     * makes B main. A lone node leaves no main source. The new main node gets the suffix on its
     * display name, its name and its data source name.
     */
    public void deleteProjectTreeNode(Node[] selectedNodes) {
        if (selectedNodes[0] == null) {
            return;
        }
        LogDataSourceNode node = (LogDataSourceNode) selectedNodes[0];
        LogDataSource dataSource = node.getDataSource();
        DataEngine.getDefault().removeDataSource(dataSource);
        //将新主工程设置为已开启工程列表中原工程的下一个工程
        if (dataSource == DataEngine.getDefault().getMainDataSource()) {
            if (rootNode.getChildren().getNodesCount() == 1) {
                DataEngine.getDefault().setMainDataSource(null);
            } else {
                Node[] nodes = rootNode.getChildren().getNodes();
                for (int i = 0; i < nodes.length; i++) {
                    if (selectedNodes[0] == nodes[i]) {
                        if (i < nodes.length - 1) {
                            DataEngine.getDefault().setMainDataSource(((LogDataSourceNode) nodes[i + 1]).getDataSource());
                            String name = nodes[i + 1].getDisplayName() + Global.MAIN_PROJECT_DESCRIPTION;
                            nodes[i + 1].setDisplayName(name);
                            nodes[i + 1].setName(name);
                            ((LogDataSourceNode) nodes[i + 1]).getDataSource().setDisplayName(name);
                        } else {
                            DataEngine.getDefault().setMainDataSource(((LogDataSourceNode) nodes[i - 1]).getDataSource());
                            String name = nodes[i - 1].getDisplayName() + Global.MAIN_PROJECT_DESCRIPTION;
                            nodes[i - 1].setDisplayName(name);
                            nodes[i - 1].setName(name);
                            ((LogDataSourceNode) nodes[i - 1]).getDataSource().setDisplayName(name);
                        }
                        break;
                    }
                }
            }
        }

        // Removes every node in selectedNodes, though only the first one took part in the
        // main-source handling. An empty tree fires an empty DataPath so the listeners reset;
        // otherwise the surviving selection is fired again.
        rootNode.getChildren().remove(selectedNodes);
        if (rootNode.getChildren().getNodesCount() == 0) {
            this.fireTreeSelectionChanged(new DataPath());
        } else {
            this.refreshSelection();
        }
    }

    /**
     * Removes only tree nodes, picking the node kind from the path level: 2 for workspace, 3 for
     * well, 4 for category. Levels 1 and 5 are ignored. The listeners are notified once, after the
     * loop, with the current selection.
     */
    public void deleteTreeNode(DataPath[] dataPaths) {
        for (DataPath dataPath : dataPaths) {
            if (dataPath.getPathLevel() == 2) {
                this.deleteWSTreeNode(new Node[]{this.getWorkSpaceNode(dataPath)});
            } else if (dataPath.getPathLevel() == 3) {
                this.deleteWellTreeNode(new Node[]{this.getWellNode(dataPath)});
            } else if (dataPath.getPathLevel() == 4) {
                this.deleteCategoryTreeNode(new Node[]{this.getCategoryNode(dataPath)});
            }
        }
        this.fireTreeSelectionChanged(this.treePathToDataPath(treeView.getTree().getSelectionPath()));
    }

    /**
     * A null first element, as given by a failed node lookup, makes this do nothing. All nodes in
     * the array are removed from the parent of the first one, and only the tree changes.
     */
    public void deleteWSTreeNode(Node[] selectionNodes) {
        if (selectionNodes[0] == null) {
            return;
        }

        Node parentNode = selectionNodes[0].getParentNode();
        parentNode.getChildren().remove(selectionNodes);
        setSelectionNodeAfterDeleting(parentNode);
    }

    /**
     * Removes the given well nodes from the tree only, the same way as for workspaces.
     */
    public void deleteWellTreeNode(Node[] selectionNodes) {
        if (selectionNodes[0] == null) {
            return;
        }
        Node parentNode = selectionNodes[0].getParentNode();
        parentNode.getChildren().remove(selectionNodes);
        setSelectionNodeAfterDeleting(parentNode);
    }

    /**
     * Removes the given category nodes from the tree only, the same way as for workspaces.
     */
    public void deleteCategoryTreeNode(Node[] selectionNodes) {
        if (selectionNodes[0] == null) {
            return;
        }
        Node parentNode = selectionNodes[0].getParentNode();
        parentNode.getChildren().remove(selectionNodes);
        setSelectionNodeAfterDeleting(parentNode);
    }

    /**
     * The parent is selected only when the deletion left it with no children. Otherwise the
     * selection is left to the tree itself.
     */
    private void setSelectionNodeAfterDeleting(Node parentNode) {
        if (parentNode.getChildren().getNodesCount() == 0) {
            try {
                explorerManager.setSelectedNodes(new Node[]{parentNode});
            } catch (PropertyVetoException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Deletes workspaces in the data and then removes their nodes. With the dialog flag a
     * confirmation is asked first and each failure shows the data source's last error. Without it,
     * failures are passed over silently. A node is removed only when its workspace was deleted.
     */
    public void deleteDataWSs(DataPath[] dataPaths, boolean withOptionDialog) {
        if (withOptionDialog) {
            int option = JOptionPane.showConfirmDialog(WindowManager.getDefault().getMainWindow(),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.deleteDataWSs.message"),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.deleteDataWSs.title"),
                    JOptionPane.OK_CANCEL_OPTION);
            if (option != JOptionPane.OK_OPTION) {
                return;
            }
        }
        boolean retCode = false;
        for (DataPath dataPath : dataPaths) {
            retCode = dataPath.getDataSource().deleteWorkSpace(dataPath.getWorkSpaceName());
            if (retCode == false) {
                if (withOptionDialog) {
                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                            dataPath.getDataSource().getLastErrorMsg(),
                            ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.deleteDataWSs.title"),
                            JOptionPane.ERROR_MESSAGE);
                    continue;
                }
            } else {
                this.deleteWSTreeNode(new Node[]{this.getWorkSpaceNode(dataPath)});
            }
        }
        this.fireTreeSelectionChanged(this.treePathToDataPath(treeView.getTree().getSelectionPath()));
    }

    /**
     * Same flow as deleteDataWSs for wells. Each path's workspace does the deletion, and its last
     * error is what gets shown.
     */
    public void deleteWells(DataPath[] dataPaths, boolean withOptionDialog) {
        if (withOptionDialog) {
            int option = JOptionPane.showConfirmDialog(WindowManager.getDefault().getMainWindow(),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.deleteWells.message"),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.deleteWells.title"),
                    JOptionPane.OK_CANCEL_OPTION);
            if (option != JOptionPane.OK_OPTION) {
                return;
            }
        }
        boolean retCode = false;
        for (DataPath dataPath : dataPaths) {
            retCode = dataPath.getWorkSpace().deleteWell(dataPath.getWellName());
            if (retCode == false) {
                if (withOptionDialog) {
                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                            dataPath.getWorkSpace().getLastErrorMsg(),
                            ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.deleteWells.title"),
                            JOptionPane.ERROR_MESSAGE);
                }
            } else {
                this.deleteWellTreeNode(new Node[]{this.getWellNode(dataPath)});
            }
        }
        this.fireTreeSelectionChanged(this.treePathToDataPath(treeView.getTree().getSelectionPath()));
    }

    /**
     * Removes only the category nodes; nothing in the data changes. A null or empty array does
     * nothing.
     */
    public void deleteCategoryTreeNodes(DataPath[] dataPaths) {
        if (dataPaths == null || dataPaths.length <= 0) {
            return;
        }
        for (DataPath dataPath : dataPaths) {
            this.deleteCategoryTreeNode(new Node[]{this.getCategoryNode(dataPath)});
        }
    }

    /**
     * Removes only the well nodes; nothing in the data changes.
     */
    public void deleteWellTreeNodes(DataPath[] dataPaths) {
        if (dataPaths == null || dataPaths.length <= 0) {
            return;
        }
        for (DataPath dataPath : dataPaths) {
            this.deleteWellTreeNode(new Node[]{this.getWellNode(dataPath)});
        }
    }

    /**
     * Removes only the workspace nodes; nothing in the data changes.
     */
    public void deleteWSTreeNodes(DataPath[] dataPaths) {
        if (dataPaths == null || dataPaths.length <= 0) {
            return;
        }
        for (DataPath dataPath : dataPaths) {
            this.deleteWSTreeNode(new Node[]{this.getWorkSpaceNode(dataPath)});
        }
    }

    /**
     * Deletes categories. The confirm dialog counts as cancelled when its return status is 0. Only
     * with the dialog, and only when its related-file box is ticked, are a category's parameter
     * cards deleted as well. A failed category delete leaves its node in place, and the error is
     * shown only in dialog mode.
     */
    public void deleteCategorys(DataPath[] dataPaths, boolean withOptionDialog) {
        DeleteConfirmDialog confirmDialog = null;
        if (withOptionDialog) {
            confirmDialog = new DeleteConfirmDialog(WindowManager.getDefault().getMainWindow(), true,
                    ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.deleteCategorys.message"));
            confirmDialog.setVisible(true);
            if (confirmDialog.getReturnStatus() == 0) {
                return;
            }
        }
        boolean retCode = false;
        for (int i = 0; i < dataPaths.length; i++) {
            if (confirmDialog != null && confirmDialog.isDeleteRelatedFile()) {
                // The cards are reached through the category, so this has to happen before
                // deleteCategory removes it.
                AbstractParamCard card = dataPaths[i].getCategory().getParamCard();
                if (card != null) {
                    card.deleteAllParamCards();
                }
            }
            retCode = dataPaths[i].getWell().deleteCategory(dataPaths[i].getCategoryName());
            if (retCode == false) {
                if (withOptionDialog) {
                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                            dataPaths[i].getWell().getLastErrorMsg(),
                            ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.deleteCategorys.title"),
                            JOptionPane.ERROR_MESSAGE);
                }
            } else {
                this.deleteCategoryTreeNode(new Node[]{this.getCategoryNode(dataPaths[i])});
            }
        }
        this.fireTreeSelectionChanged(this.treePathToDataPath(treeView.getTree().getSelectionPath()));
    }

    /**
     * Always asks for confirmation. It deletes, in each path's category, the parameter card named
     * by the path's logging name and ignores the result. No node is removed here; the listeners
     * are simply fired again.
     */
    public void deleteCards(DataPath[] dataPaths) {
        int option = JOptionPane.showConfirmDialog(WindowManager.getDefault().getMainWindow(),
                ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.deleteCards.message"),
                ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.deleteCards.title"),
                JOptionPane.OK_CANCEL_OPTION);
        if (option != JOptionPane.OK_OPTION) {
            return;
        }
        for (DataPath dataPath : dataPaths) {
            dataPath.getCategory().getParamCard().deleteParamCard(dataPath.getLoggingName());
        }
        this.fireTreeSelectionChanged(this.treePathToDataPath(treeView.getTree().getSelectionPath()));
    }

    /**
     * Moves loggings to the category's recycle store. Paths without a category, or whose category
     * does not support recycling, are skipped silently. Any nonzero return code counts as failure
     * and is shown only in dialog mode.
     */
    public void deleteLoggingsToRecycle(DataPath[] dataPaths, boolean withOptionDialog) {
        if (withOptionDialog) {
            int option = JOptionPane.showConfirmDialog(WindowManager.getDefault().getMainWindow(),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.deleteLoggingsToRecycle.message"),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.deleteLoggingsToRecycle.title"),
                    JOptionPane.OK_CANCEL_OPTION);
            if (option != JOptionPane.OK_OPTION) {
                return;
            }
        }
        int retCode;
        LogCategory logCategory = null;
        for (int i = 0; i < dataPaths.length; i++) {
            logCategory = dataPaths[i].getCategory();
            if (logCategory == null || logCategory.isSupportRecycled() == false) {
                continue;
            }
            retCode = dataPaths[i].getCategory().deleteLoggingToRecycled(dataPaths[i].getLoggingName());
            if (retCode != 0) {
                if (withOptionDialog) {
                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                            dataPaths[i].getCategory().getLastErrorMsg(),
                            ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.deleteLoggingsToRecycle.title"),
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        this.fireTreeSelectionChanged(this.treePathToDataPath(treeView.getTree().getSelectionPath()));
    }

    /**
     * Deletes loggings outright. A nonzero return code is a failure; it is shown only in dialog
     * mode and the loop goes on with the next path.
     */
    public void deleteLoggings(DataPath[] dataPaths, boolean withOptionDialog) {
        if (withOptionDialog) {
            int option = JOptionPane.showConfirmDialog(WindowManager.getDefault().getMainWindow(),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.deleteLoggings.message"),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.deleteLoggings.title"),
                    JOptionPane.OK_CANCEL_OPTION);
            if (option != JOptionPane.OK_OPTION) {
                return;
            }
        }
        int retCode;
        for (int i = 0; i < dataPaths.length; i++) {
            retCode = dataPaths[i].getCategory().deleteLogging(dataPaths[i].getLoggingName());
            if (retCode != 0) {
                if (withOptionDialog) {
                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                            dataPaths[i].getCategory().getLastErrorMsg(),
                            ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.deleteLoggings.title1"),
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        this.fireTreeSelectionChanged(this.treePathToDataPath(treeView.getTree().getSelectionPath()));
    }

    /**
     * On success the new well node is appended and selected through addWellPerformed. On failure
     * the workspace's last error is shown and false is returned.
     */
    private boolean copyWell(DataPath srcDataPath, DataPath desDataPath, LogWorkSpace desWorkSpace) {
        // The copy is made under desDataPath's well name, which in overwrite mode 3 is the source
        // name plus a suffix.
        if (desWorkSpace.copyWellFrom(srcDataPath.getWell(), desDataPath.getWellName()) == false) {
            JOptionPane.showMessageDialog(null,
                    desWorkSpace.getLastErrorMsg(),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.copyWell.title"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        } else {
            LogWorkSpaceNode wsNode = this.getWorkSpaceNode(desDataPath);
            // copyWell is called from the copyWells worker thread, so node creation is handed to
            // the Swing event thread. The workspace node is looked up before that handoff.
            Mutex.EVENT.writeAccess(() -> this.addWellPerformed(new Node[]{wsNode}, desDataPath));
        }
        return true;
    }

    /**
     * Copies wells into desPath's workspace on a worker thread behind a modal progress dialog.
     * status[i] is -1 when well i was skipped or not copied and 0 otherwise; cutWellsTo deletes
     * only sources not marked -1. Overwrite modes: 0 deletes the existing well and copies, 1 asks
     * on each conflict, 2 skips, 3 copies under the name plus a suffix.
     */
    private int[] copyWells(final DataPath[] srcDataPaths, final DataPath desPath, final int overWritingMode) {
        // The dialog is built modal, so setVisible further down blocks the calling thread until
        // the timer calls finish. This is why the worker starts first.
        final ProgressSimpleDialog dialog = new ProgressSimpleDialog(WindowManager.getDefault().getMainWindow(), true);
        dialog.setProgressValues(0, srcDataPaths.length);
        dialog.setCancelButtonDisable();
        dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Filled in by the worker and returned only after the dialog closes, by which time the
        // worker has ended.
        final int[] status = new int[srcDataPaths.length];
        final Thread workThread = new Thread() {
            @Override
            public void run() {
                // Builds the destination levels down to the workspace, so getWorkSpaceNode below
                // finds a node whose well children exist. This runs on the worker thread.
                DataTreeView.this.expandNodes(desPath, false);
                LogWorkSpace desWorkSpace = desPath.getWorkSpace();
                LogWorkSpaceNode workSpaceNode = DataTreeView.this.getWorkSpaceNode(desPath);
                LogWell srcWell = null;
                LogWell desWell = null;
                boolean dataPathIsEqual = false;//对象是否为同一个对象
                // Clearing the answer per batch keeps a choice from an earlier copy from being
                // reused.
                overWritingOption = -1;
                String newSuffix = null;
                DataPath desDataPath = null;
                for (int i = 0; i < srcDataPaths.length; i++) {
                    srcWell = srcDataPaths[i].getWell();
                    dialog.setMessage(ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.run.message") + srcWell.getWellName());
                    dialog.setProgressPostion(i + 1);
                    status[i] = 0;
                    // A fresh destination path is made for each well from desPath, so desPath
                    // itself is never changed, unlike the category copy.
                    desDataPath = new DataPath();
                    desPath.cloneTo(desDataPath);
                    desDataPath.extendToWell(srcWell.getWellName());
                    // True when the source already covers the destination, meaning the well would
                    // be copied onto itself. Modes 0 and 1 skip such wells, since deleting the
                    // target would delete the source.
                    dataPathIsEqual = srcDataPaths[i].contains(desDataPath);
                    desWell = desWorkSpace.getLogWell(srcWell.getWellName());
                    //目标井不存在，直接复制
                    if (desWell == null) {
                        status[i] = DataTreeView.this.copyWell(srcDataPaths[i], desDataPath, desWorkSpace) ? 0 : -1;
                    } else {//目标井存在，需要使用覆盖方式
                        int simplyOverWriting = overWritingMode;
                        if (overWritingMode == 1) {//进行覆盖询问
                            MultiOptionDialog optionDialog = new MultiOptionDialog(null, true);
                            String message = srcDataPaths[i].getWellName()
                                    + ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.run.message2");
                            optionDialog.setMessage(message);
                            // The dialog gets the previous answer. Answer 4 or 2 turns into
                            // overwrite (mode 0) and any other answer into skip (mode 2).
                            overWritingOption = optionDialog.visualizeIfNeed(overWritingOption);
                            if (overWritingOption == 4 || overWritingOption == 2) {
                                simplyOverWriting = 0;
                            } else {
                                simplyOverWriting = 2;
                            }

                            if (simplyOverWriting == 2 || dataPathIsEqual) {
                                status[i] = -1;
                                continue;
                            }
                            //用原名称删除井
                            desWorkSpace.deleteWell(srcWell.getWellName());
                            workSpaceNode.getChildren().remove(new Node[]{DataTreeView.this.getWellNode(desDataPath)});

                            status[i] = DataTreeView.this.copyWell(srcDataPaths[i], desDataPath, desWorkSpace) ? 0 : -1;
                        } else if (overWritingMode == 2) {
                            status[i] = -1;
                        } else if (overWritingMode == 0) {
                            if (dataPathIsEqual) {
                                status[i] = -1;
                                continue;
                            }
                            //用原名称删除井
                            desWorkSpace.deleteWell(srcWell.getWellName());
                            workSpaceNode.getChildren().remove(new Node[]{DataTreeView.this.getWellNode(desDataPath)});

                            status[i] = DataTreeView.this.copyWell(srcDataPaths[i], desDataPath, desWorkSpace) ? 0 : -1;
                        } else if (overWritingMode == 3) {
                            // One suffix serves the whole batch. For example, if wells A and B
                            // both exist in the destination, they are copied as A plus the suffix
                            // and B plus the same suffix.
                            if (newSuffix == null) {
                                newSuffix = desWorkSpace.getNewWellSuffix();
                            }
                            desDataPath.extendToWell(srcWell.getWellName() + newSuffix);
                            status[i] = DataTreeView.this.copyWell(srcDataPaths[i], desDataPath, desWorkSpace) ? 0 : -1;
                        }
                    }
                }
            }
        };
        workThread.start();
        // Polls every 50 ms on the Swing thread. Once the worker has died it stops polling,
        // restores the cursor and finishes the dialog, which lets setVisible return.
        Timer monitorTimer = new Timer(50, null);
        monitorTimer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                if (workThread.isAlive() == false) {
                    monitorTimer.stop();
                    workThread.interrupt();
                    dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    dialog.finish();
                }
            }
        });
        monitorTimer.start();
        // Blocks here while the worker runs. When this returns, status holds the final result for
        // every well.
        dialog.setVisible(true);
        return status;
    }

    /**
     * After copying, selects the destination path. copyWells never changes that path, so the
     * destination workspace is selected.
     */
    public int[] copyWellsTo(final DataPath[] srcDataPaths, final DataPath desDataPath, final int overWritingMode) {
        int[] status = copyWells(srcDataPaths, desDataPath, overWritingMode);
        setSeletedNode(desDataPath);
        return status;
    }

    /**
     * A move made of a copy followed by deletion of each source whose status is not -1. The first
     * failed deletion shows the workspace error and returns, so later sources stay in place even
     * though they were copied.
     */
    public void cutWellsTo(final DataPath[] srcDataPaths, final DataPath desDataPath, final int overWritingMode) {
        int[] status = copyWells(srcDataPaths, desDataPath, overWritingMode);
        LogWell srcWell = null;
        LogWorkSpace srcWorkSpace = null;
        LogWorkSpaceNode wsNode = null;
        for (int i = 0; i < srcDataPaths.length; i++) {
            if (status[i] == -1) {
                continue;
            }
            srcWell = srcDataPaths[i].getWell();
            srcWorkSpace = srcWell.getLogWorkSpace();
            if (srcWorkSpace.deleteWell(srcWell.getWellName()) == false) {
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                        srcWorkSpace.getLastErrorMsg(),
                        ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.cutWellsTo.title"),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The node is removed from the source workspace's node, which is looked up by the
            // source path.
            wsNode = this.getWorkSpaceNode(srcDataPaths[i]);
            wsNode.getChildren().remove(new Node[]{this.getWellNode(srcDataPaths[i])});
        }
    }

    /**
     * On success the category node is added and selected under the destination well. On failure
     * the well's last error is shown and false is returned.
     */
    private boolean copyCategory(DataPath srcDataPath, DataPath desDataPath, LogWell desWell) {
        // The copy is made under desDataPath's category name, which may carry a suffix.
        if (desWell.copyCategoryFrom(srcDataPath.getCategory(), desDataPath.getCategoryName()) == false) {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                    desWell.getLastErrorMsg(),
                    ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.copyCategory.message"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        } else {
            LogWellNode wellNode = this.getWellNode(desDataPath);
            // copyCatagories changes desDataPath in place for the next category while this lambda
            // may run later on the Swing thread, so a snapshot is taken for it.
            DataPath addedPath = new DataPath();
            desDataPath.cloneTo(addedPath);
            Mutex.EVENT.writeAccess(() -> this.addCategory(new Node[]{wellNode}, addedPath));
        }
        return true;
    }

    /**
     * Copies categories into desDataPath's well on a worker thread behind a modal progress dialog.
     * status[i] is 0 for a copied category and -1 for one that was skipped or failed. desDataPath
     * is changed in place with each category name, so afterwards it points at the last category
     * handled, and copyCategoriesTo then selects that path.
     */
    private int[] copyCatagories(final DataPath[] srcDataPaths, final DataPath desDataPath, final int overWritingMode) {
        final ProgressSimpleDialog dialog = new ProgressSimpleDialog(WindowManager.getDefault().getMainWindow(), true);
        dialog.setProgressValues(0, srcDataPaths.length);
        dialog.setCancelButtonDisable();
        dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        final int[] status = new int[srcDataPaths.length];
        final Thread workThread = new Thread() {
            @Override
            public void run() {
                // Runs while desDataPath is still at well level, so the well's category nodes
                // exist before any lookup or removal below.
                DataTreeView.this.expandNodes(desDataPath, false);
                LogWell desWell = desDataPath.getWell();
                LogWellNode wellNode = DataTreeView.this.getWellNode(desDataPath);
                LogCategory srcCategory = null;
                LogCategory desCategory = null;
                boolean dataPathIsEqual = false;
                overWritingOption = -1;
                String newSuffix = null;
                for (int i = 0; i < srcDataPaths.length; i++) {
                    status[i] = 0;
                    srcCategory = srcDataPaths[i].getCategory();
                    // Moves the shared destination path to this category's name before the
                    // self-copy check and the node lookups.
                    desDataPath.extendToCategory(srcCategory.getCategoryName());
                    dataPathIsEqual = srcDataPaths[i].contains(desDataPath);

                    dialog.setMessage(ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.run.message3") + srcCategory.getCategoryName());
                    dialog.setProgressPostion(i + 1);

                    desCategory = desWell.getLogCategory(srcCategory.getCategoryName());
                    int simplyOverWriting = overWritingMode;
                    if (desCategory == null) {
                        status[i] = DataTreeView.this.copyCategory(srcDataPaths[i], desDataPath, desWell) ? 0 : -1;
                    } else if (simplyOverWriting == 1) {//进行覆盖询问
                        MultiOptionDialog optionDialog = new MultiOptionDialog(null, true);
                        String message = srcDataPaths[i].getCategoryName()
                                + ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.run.message4");
                        optionDialog.setMessage(message);
                        // Answer 4 or 2 means overwrite and any other answer means skip. Unlike
                        // the logging copy, the mode asked for stays 1, so every later conflict
                        // goes back to the dialog with this answer.
                        overWritingOption = optionDialog.visualizeIfNeed(overWritingOption);
                        if (overWritingOption == 4 || overWritingOption == 2) {
                            simplyOverWriting = 0;
                        } else {
                            simplyOverWriting = 2;
                        }

                        if (simplyOverWriting == 2 || dataPathIsEqual) {
                            status[i] = -1;
                            continue;
                        }

                        // Deletes the existing category in the data and removes its node, so that
                        // copyCategory's add creates a new node rather than finding the old one.
                        desWell.deleteCategory(srcCategory.getCategoryName());
                        wellNode.getChildren().remove(new Node[]{DataTreeView.this.getCategoryNode(desDataPath)});
                        status[i] = DataTreeView.this.copyCategory(srcDataPaths[i], desDataPath, desWell) ? 0 : -1;
                    } else if (simplyOverWriting == 2) {
                        status[i] = -1;
                        continue;
                    } else if (simplyOverWriting == 0) {
                        if (dataPathIsEqual) {
                            status[i] = -1;
                            continue;
                        }
                        desWell.deleteCategory(srcCategory.getCategoryName());
                        wellNode.getChildren().remove(new Node[]{DataTreeView.this.getCategoryNode(desDataPath)});
                        status[i] = DataTreeView.this.copyCategory(srcDataPaths[i], desDataPath, desWell) ? 0 : -1;
                    } else if (simplyOverWriting == 3) {
                        if (newSuffix == null) {
                            newSuffix = desWell.getNewCategorySuffix();
                        }
                        // The suffix is fetched once per batch and added to the existing
                        // category's name, which equals the source name.
                        desDataPath.extendToCategory(desCategory.getCategoryName() + newSuffix);
                        status[i] = DataTreeView.this.copyCategory(srcDataPaths[i], desDataPath, desWell) ? 0 : -1;
                    }
                    if (status[i] == -1) {
                        continue;
                    }
                    // Now the newly copied category, found through the updated destination path.
                    desCategory = desDataPath.getCategory();
                    String[] cardNames = srcCategory.getParamCard().getParamCardNames();
                    // Parameter cards are not part of the category copy. For each copied category
                    // that has cards, the user is asked from the worker thread whether to copy
                    // them too.
                    if (cardNames != null && cardNames.length > 0) {
                        int option = JOptionPane.showConfirmDialog(null,
                                ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.run.message7"),
                                ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.run.title7"),
                                JOptionPane.YES_NO_OPTION);
                        if (option == JOptionPane.YES_OPTION) {
                            for (int j = 0; j < cardNames.length; j++) {
                                // Each card is read in 4096-byte chunks into memory and written to
                                // the destination under the same name. The source stream is closed
                                // by try-with-resources.
                                try (InputStream inputStream = srcCategory.getParamCard().getParamCardInputStream(cardNames[j])) {
                                    ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
                                    byte bytes[] = new byte[4096];
                                    int readCount = -1;
                                    while ((readCount = inputStream.read(bytes)) != -1) {
                                        byteOutputStream.write(bytes, 0, readCount);
                                    }
                                    byteOutputStream.close();
                                    desCategory.getParamCard().setParamCardOutputStream(cardNames[j], byteOutputStream);
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                    // A card read error marks the whole category -1, even though
                                    // the category itself was copied, so a cut will not delete
                                    // that source.
                                    status[i] = -1;
                                }
                            }
                        }
                    }
                }
            }
        };
        workThread.start();
        Timer monitorTimer = new Timer(50, null);
        monitorTimer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                if (workThread.isAlive() == false) {
                    monitorTimer.stop();
                    workThread.interrupt();
                    dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    dialog.finish();
                }
            }
        });
        monitorTimer.start();
        dialog.setVisible(true);
        return status;
    }

    public int[] copyCategoriesTo(final DataPath[] srcDataPaths, final DataPath desDataPath, final int overWritingMode) {
        int[] status = copyCatagories(srcDataPaths, desDataPath, overWritingMode);
        setSeletedNode(desDataPath);
        return status;
    }

    /**
     * Moves category nodes only: each source node is removed and a node for the same category name
     * is added under the destination well. The data is not touched, and desDataPath is left
     * unchanged because a copy of it is extended for each item.
     */
    public void cutCategoriesFromDatabaseTo(final DataPath[] srcDataPaths, final DataPath desDataPath, final int overWritingMode) {
        Node categoryNode = null;
        LogWellNode wellNode = null;
        for (DataPath srcDataPath : srcDataPaths) {
            categoryNode = this.getCategoryNode(srcDataPath);
            this.deleteCategoryTreeNode(new Node[]{categoryNode});

            wellNode = this.getWellNode(desDataPath);
            DataPath movedPath = new DataPath();
            desDataPath.cloneTo(movedPath);
            movedPath.extendToCategory(srcDataPath.getCategoryName());
            this.addCategory(new Node[]{wellNode}, movedPath);
        }
    }

    /**
     * A move of categories: they are copied, and then each source with status 0 has its parameter
     * cards and then the category itself deleted. The first failed deletion shows an error and
     * returns, so later sources stay. The current selection is fired again only when every
     * deletion succeeded.
     */
    public void cutCategoriesTo(final DataPath[] srcDataPaths, final DataPath desDataPath, final int overWritingMode) {
        int[] status = copyCatagories(srcDataPaths, desDataPath, overWritingMode);
        Node categoryNode = null;
        for (int i = 0; i < srcDataPaths.length; i++) {
            if (status[i] == -1) {
                continue;
            }
            srcDataPaths[i].getCategory().getParamCard().deleteAllParamCards();

            if (srcDataPaths[i].getWell().deleteCategory(srcDataPaths[i].getCategoryName()) == false) {
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                        srcDataPaths[i].getCategoryName()
                        + ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.cutCategoriesTo.message"),
                        ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.cutCategoriesTo.title"),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            categoryNode = this.getCategoryNode(srcDataPaths[i]);
            this.deleteCategoryTreeNode(new Node[]{categoryNode});
        }
        this.fireTreeSelectionChanged(this.treePathToDataPath(treeView.getTree().getSelectionPath()));
    }

    /**
     * Two stages. Step 1 runs on the calling thread, resolves name conflicts and may ask questions
     * or delete existing loggings. Step 2 copies on a worker thread behind a modal dialog. The
     * returned status is 1 for copied, -6 for skipped and -1 for failed.
     */
    private int[] copyLoggings(final DataPath[] srcDataPaths, final DataPath desDataPath, final int overWritingMode, final int operationType) {
        // Builds the destination tree down to the path's level, capped by limitedLevel, before the
        // destination category is read from the path.
        this.expandNodes(desDataPath, false);
        LogCategory desCategory = desDataPath.getCategory();
        int[] status = this.copyLoggingsTo_step1(srcDataPaths, desCategory, overWritingMode);
        ProgressSimpleDialog dialog = new ProgressSimpleDialog(WindowManager.getDefault().getMainWindow(), true);
        dialog.setProgressValues(0, srcDataPaths.length);
        dialog.setCancelButtonDisable();
        dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        this.copyLoggingsTo_step2(srcDataPaths, overWritingMode, desCategory, status, dialog, operationType);
        return status;

    }

    /**
     * For operation types other than 1, the depth unit of the first source category is checked
     * against the destination's. If either is "s", the two must be equal, or an error is shown and
     * null is returned. For example, "m" to "s" is refused, while "m" to "ft" passes. Callers must
     * handle the null.
     */
    public int[] copyLoggingsTo(final DataPath[] srcDataPaths, final DataPath desDataPath, final int overWritingMode, final int operationType) {
        if (operationType != 1) {
            String srcDepthUnit = srcDataPaths[0].getCategory().getCategoryDepthUnit();
            String desDepthUnit = desDataPath.getCategory().getCategoryDepthUnit();
            if (srcDepthUnit.equals("s") || desDepthUnit.equals("s")) {
                if (srcDepthUnit.equals(desDepthUnit) == false) {
                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                            ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.copyLoggingsTo.message"),
                            ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.copyLoggingsTo.title"),
                            JOptionPane.ERROR_MESSAGE);
                    return null;
                }
            }
        }
        int[] status = copyLoggings(srcDataPaths, desDataPath, overWritingMode, operationType);
        setSeletedNode(desDataPath);
        return status;
    }

    /**
     * A move of loggings, with the same depth-unit check as copyLoggingsTo. After the copy, each
     * source whose status is not negative is deleted: a parameter card for type 1, a logging
     * otherwise. Skipped (-6) and failed (-1) items are kept. Failures are shown and the loop goes
     * on. The destination is selected at the end.
     */
    public void cutLoggingsTo(final DataPath[] srcDataPaths, final DataPath desDataPath, final int overWritingMode, final int operationType) {
        if (operationType != 1) {
            String srcDepthUnit = srcDataPaths[0].getCategory().getCategoryDepthUnit();
            String desDepthUnit = desDataPath.getCategory().getCategoryDepthUnit();
            if (srcDepthUnit.equals("s") || desDepthUnit.equals("s")) {
                if (srcDepthUnit.equals(desDepthUnit) == false) {
                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                            ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.cutLoggingsTo.message1"),
                            ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.cutLoggingsTo.title1"),
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
        }

        int[] status = copyLoggings(srcDataPaths, desDataPath, overWritingMode, operationType);
        LogCategory srcCategory = null;
        int retCode;
        for (int i = 0; i < srcDataPaths.length; i++) {
            if (status[i] < 0) {
                continue;
            }
            srcCategory = srcDataPaths[i].getCategory();
            retCode = 0;
            if (operationType == 1) {
                // deleteParamCard reports with a boolean, so false is turned into -1 to match the
                // integer code that deleteLogging returns.
                if (srcCategory.getParamCard().deleteParamCard(srcDataPaths[i].getLoggingName()) == false) {
                    retCode = -1;
                }
            } else {
                retCode = srcCategory.deleteLogging(srcDataPaths[i].getLoggingName());
            }
            if (retCode != 0) {
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                        srcDataPaths[i].getLoggingName() + srcCategory.getLastErrorMsg(),
                        ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.cutLoggingsTo.title"),
                        JOptionPane.ERROR_MESSAGE);
                continue;
            }
        }
        setSeletedNode(desDataPath);
    }

    /**
     * Adds and selects a node for a data source already open in the engine. A null path or an
     * unknown data source name does nothing. The node gets expandable children that are filled in
     * on first expansion.
     */
    public void addDataSource(DataPath dataPath) {
        if (dataPath == null) {
            return;
        }
        LogDataSource dataSource = DataEngine.getDefault().getDataSource(dataPath.getDataSourceName());
        if (dataSource == null) {
            return;
        }
        try {
            buildDataTreeViewProxy(dataSource);
            LogDataSourceNode dsNode = dataTreeViewProxy.getDataSourceNode(dataSource, this, new Children.Array());
            LogDataSourceNode[] dsNodes = new LogDataSourceNode[1];
            dsNodes[0] = dsNode;
            rootNode.getChildren().add(dsNodes);
            explorerManager.setSelectedNodes(dsNodes);
        } catch (PropertyVetoException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * If the data source node has been expanded, builds and selects the one new workspace node.
     * Otherwise it builds the whole workspace level from the data, which already includes the new
     * workspace, and then selects it by path.
     */
    private void addWorkSpacePerformed(Node[] selectionNodes, DataPath dataPath) {
        try {
            LogDataSourceNode dataSourceNode = (LogDataSourceNode) selectionNodes[0];
            if (dataSourceNode.isExplored()) {
                LogDataSource dataSource = dataSourceNode.getDataSource();
                LogWorkSpaceNode[] WSNodes = new LogWorkSpaceNode[1];
                LogWorkSpace dataWS = dataSource.getLogWorkSpace(dataPath.getWorkSpaceName());
                if (isLeaf(dataPath)) {
                    WSNodes[0] = dataTreeViewProxy.getWorkSpaceNode(dataWS, this, Children.LEAF);
                } else {
                    WSNodes[0] = dataTreeViewProxy.getWorkSpaceNode(dataWS, this, new Children.Array());
                }
                dataSourceNode.getChildren().add(WSNodes);
                explorerManager.setSelectedNodes(WSNodes);
            } else {
                expandNodes(dataPath, false);
                setSeletedNode(dataPath);
            }
        } catch (PropertyVetoException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Public entry for adding a workspace that already exists in the data under the first selected
     * node.
     */
    public void addWorkSpace(Node[] selectionNodes, DataPath dataPath) {
        this.addWorkSpacePerformed(selectionNodes, dataPath);
    }

    /**
     * Same as addWorkSpacePerformed, for a well under a workspace node; a well that an earlier
     * expand already built is only selected.
     */
    private void addWellPerformed(Node[] selectionNodes, DataPath dataPath) {
        try {
            LogWorkSpaceNode wsNode = (LogWorkSpaceNode) selectionNodes[0];
            // If a node with the well's name is already there, for example one built by an earlier
            // expand, the else branch only selects it.
            if (wsNode.isExplored() && wsNode.getChildren().findChild(dataPath.getWellName()) == null) {
                LogWorkSpace workSpace = wsNode.getWorkSpace();
                LogWellNode[] wellNodes = new LogWellNode[1];
                LogWell well = workSpace.getLogWell(dataPath.getWellName());
                if (isLeaf(dataPath)) {
                    wellNodes[0] = dataTreeViewProxy.getWellNode(well, this, Children.LEAF);
                } else {
                    wellNodes[0] = dataTreeViewProxy.getWellNode(well, this, new Children.Array());
                }
                wsNode.getChildren().add(wellNodes);
                explorerManager.setSelectedNodes(wellNodes);
            } else {
                expandNodes(dataPath, false);
                setSeletedNode(dataPath);
            }
        } catch (PropertyVetoException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Public entry for adding a well that already exists in the data under the first selected
     * workspace node.
     */
    public void addWell(Node[] selectionNodes, DataPath dataPath) {
        this.addWellPerformed(selectionNodes, dataPath);
    }

    /**
     * Same as addWellPerformed, for a category under a well node.
     */
    private void addCategoryPerformed(Node[] selectionNodes, DataPath dataPath) {
        try {
            LogWellNode wellNode = (LogWellNode) selectionNodes[0];
            // The findChild check stops a category created by copyCategory from showing twice when
            // the well level was built after the copy.
            if (wellNode.isExplored() && wellNode.getChildren().findChild(dataPath.getCategoryName()) == null) {
                LogWell well = wellNode.getWell();
                LogCategoryNode[] categoryNodes = new LogCategoryNode[1];
                LogCategory category = well.getLogCategory(dataPath.getCategoryName());
                if (isLeaf(dataPath)) {
                    categoryNodes[0] = dataTreeViewProxy.getCategoryNode(category, this, Children.LEAF);
                } else {
                    categoryNodes[0] = dataTreeViewProxy.getCategoryNode(category, this, new Children.Array());
                }
                wellNode.getChildren().add(categoryNodes);
                explorerManager.setSelectedNodes(categoryNodes);
            } else {
                expandNodes(dataPath, false);
                setSeletedNode(dataPath);
            }
        } catch (PropertyVetoException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Public entry for adding a category that already exists in the data under the first selected
     * well node.
     */
    public void addCategory(Node[] selectionNodes, DataPath dataPath) {
        this.addCategoryPerformed(selectionNodes, dataPath);
    }

    /**
     * Turns a tree path into a DataPath. Component 0 is the hidden root, so a root-only path gives
     * an empty DataPath. Otherwise the array holds the data source type, the shown name, the
     * connect parameter, and then each deeper component's string. For example, root/DS/WS/Well
     * gives [type, DS, param, WS, Well].
     */
    public DataPath treePathToDataPath(TreePath treePath) {
        if (treePath == null) {
            return null;
        }
        //如果选择的是根节点，则取整个树
        if (treePath.getPathCount() == 1) {
            return new DataPath();
        }
        // The second component's text is used to find the data source node, so it has to match a
        // node name under the root.
        String dsName = ((TreeNode) treePath.getPathComponent(1)).toString();
        LogDataSourceNode dsNode = this.getDataSourceNode(dsName);
        StringArray strArray = new StringArray(7, 7);
        LogDataSource ds = dsNode.getDataSource();
        strArray.add(ds.getDataSourceType());
        strArray.add(dsName);
        strArray.add(ds.getConnectParam());
        for (int i = 2; i < treePath.getPathCount(); i++) {
            TreeNode node = (TreeNode) treePath.getPathComponent(i);
            strArray.add(node.toString());
        }
        return new DataPath(strArray);
    }

    /**
     * True only when the path's level is between 1 and 5 and equals limitedLevel. For example,
     * with limitedLevel 3 a well path (3) is a leaf and a workspace path (2) is not.
     */
    private boolean isLeaf(DataPath dataPath) {
        boolean isLeaf = false;
        int level = dataPath.getPathLevel();
        if (level == 1 && limitedLevel == 1) {
            isLeaf = true;
        }
        if (level == 2 && limitedLevel == 2) {
            isLeaf = true;
        }
        if (level == 3 && limitedLevel == 3) {
            isLeaf = true;
        }
        if (level == 4 && limitedLevel == 4) {
            isLeaf = true;
        }
        if (level == 5 && limitedLevel == 5) {
            isLeaf = true;
        }
        return isLeaf;
    }

    /**
     * Tells whether the children built when a node at this level expands should be leaves: level L
     * gives true when limitedLevel is L + 1. Level 4 always gives true, because loggings are the
     * bottom level. For example, with limitedLevel 5, a well (3) gives false and a category (4)
     * gives true.
     */
    private boolean childrenIsLeaf(DataPath dataPath) {
        boolean isLeaf = false;
        int level = dataPath.getPathLevel();
        switch (level) {
            case 1:
                if (limitedLevel == 2) {
                    isLeaf = true;
                }
                break;
            case 2:
                if (limitedLevel == 3) {
                    isLeaf = true;
                }
                break;
            case 3:
                if (limitedLevel == 4) {
                    isLeaf = true;
                }
                break;
            case 4:
                isLeaf = true;
                break;
            default:
                break;
        }
        return isLeaf;
    }

    /**
     * Appends one node per data source open in the engine, in engine order, without checking for
     * nodes already there. A source with an empty display name gets its node from the proxy; any
     * other source gets a node built here under its display name.
     */
    private void buildOpenedDataSourceLevel(boolean isLeaf) {
        LogDataSource dataSource = null;
        LogDataSourceNode node = null;
        for (int i = 0; i < DataEngine.getDefault().getDataSourceCount(); i++) {
            dataSource = DataEngine.getDefault().getDataSource(i);
            String displayName = dataSource.getDisplayName();
            buildDataTreeViewProxy(dataSource);
            if (displayName.isEmpty()) {
                if (isLeaf) {
                    node = dataTreeViewProxy.getDataSourceNode(dataSource, this, Children.LEAF);
                } else {
                    node = dataTreeViewProxy.getDataSourceNode(dataSource, this, new Children.Array());
                }
            } else {
                if (isLeaf) {
                    node = new LogDataSourceNode(dataSource, this, Children.LEAF, dataSource.getDisplayName());
                } else {
                    node = new LogDataSourceNode(dataSource, this, new Children.Array(), dataSource.getDisplayName());
                }
            }

            LogDataSourceNode[] dsNodes = new LogDataSourceNode[1];
            dsNodes[0] = node;
            rootNode.getChildren().add(dsNodes);
        }
    }

    /**
     * Builds every workspace node of one data source, unless the data source node is missing or
     * already explored. A source with no workspaces returns before setExplored, so later
     * expansions check it again. The proxy is switched to this source's type before any node is
     * made.
     */
    private void buildWorkSpaceLevel(DataPath dataPath, boolean isLeaf) {
        String displayName = dataPath.getDSDisplayName();
        if (displayName.isEmpty()) {
            displayName = dataPath.getDataSource().getDisplayName();
            dataPath.setDSDisplayName(displayName);
        }
        //根据数据库类型获取相应的数据
        buildDataTreeViewProxy(dataPath.getDataSource());

        LogDataSourceNode dsNode = this.getDataSourceNode(displayName);
        if (dsNode == null) {
            return;
        }
        if (dsNode.isExplored()) {
            return;
        }
        LogDataSource dataSource = dsNode.getDataSource();
        if (dataSource.getWorkSpaceCount() <= 0) {
            return;
        }

        LogWorkSpaceNode[] wsNodes = new LogWorkSpaceNode[dataSource.getWorkSpaceCount()];

        for (int i = 0; i < wsNodes.length; i++) {
            LogWorkSpace dataWS = dataSource.getLogWorkSpace(i);
            if (isLeaf) {
                wsNodes[i] = dataTreeViewProxy.getWorkSpaceNode(dataWS, this, Children.LEAF);
            } else {
                wsNodes[i] = dataTreeViewProxy.getWorkSpaceNode(dataWS, this, new Children.Array());
            }
        }
        dsNode.getChildren().add(wsNodes);
        // Marking the node explored makes later expand events and expandNodes calls return early
        // instead of adding duplicate children.
        dsNode.setExplored();
    }

    /**
     * Swaps the proxy only when none is held or the type name differs, ignoring case. For example,
     * a held proxy for type "A" is kept for a source of type "a".
     */
    private void buildDataTreeViewProxy(LogDataSource dataSource) {
        if (dataTreeViewProxy == null
                || !dataTreeViewProxy.getDataSourceType().equalsIgnoreCase(dataSource.getDataSourceType())) {
            dataTreeViewProxy = getTreeViewProxy(dataSource.getDataSourceType());
        }
    }

    /**
     * Builds every well node of one workspace with the current proxy. It returns early when the
     * workspace node is already explored or has no wells; in the second case the node is left
     * unexplored.
     */
    private void buildWellLevel(DataPath dataPath, boolean isLeaf) {
        LogWorkSpaceNode wsNode = this.getWorkSpaceNode(dataPath);
        if (wsNode.isExplored()) {
            return;
        }
        LogWorkSpace workSpace = wsNode.getWorkSpace();
        if (workSpace.getWellCount() <= 0) {
            return;
        }

        LogWellNode[] wellNodes = new LogWellNode[workSpace.getWellCount()];
        for (int i = 0; i < wellNodes.length; i++) {
            LogWell well = workSpace.getLogWell(i);
            if (isLeaf) {
                wellNodes[i] = dataTreeViewProxy.getWellNode(well, this, Children.LEAF);
            } else {
                wellNodes[i] = dataTreeViewProxy.getWellNode(well, this, new Children.Array());
            }
        }
        wsNode.getChildren().add(wellNodes);
        wsNode.setExplored();
    }

    /**
     * Builds every category node of one well, with the same early returns and explored marking as
     * buildWellLevel.
     */
    private void buildCategoryLevel(DataPath dataPath, boolean isLeaf) {
        LogWellNode wellNode = this.getWellNode(dataPath);
        if (wellNode.isExplored()) {
            return;
        }

        LogWell well = wellNode.getWell();

        if (well.getCategoryCount() <= 0) {
            return;
        }

        LogCategoryNode[] categoryNodes = new LogCategoryNode[well.getCategoryCount()];
        for (int i = 0; i < categoryNodes.length; i++) {
            LogCategory category = well.getLogCategory(i);
            if (isLeaf) {
                categoryNodes[i] = dataTreeViewProxy.getCategoryNode(category, this, Children.LEAF);
            } else {
                categoryNodes[i] = dataTreeViewProxy.getCategoryNode(category, this, new Children.Array());
            }
        }
        wellNode.getChildren().add(categoryNodes);
        wellNode.setExplored();
    }

    /**
     * Builds the bottom level in a fixed order: 1D curves, 2D curves, 3D curves, documents, common
     * tables, then parameter tables. Each group is added only when its count is above 0. The
     * category is marked explored even when it has no items at all, unlike the levels above.
     */
    private void buildLoggingLevel(DataPath dataPath) {
        LogCategoryNode categoryNode = this.getCategoryNode(dataPath);
        if (categoryNode == null) {
            return;
        }

        if (categoryNode.isExplored()) {
            return;
        }

        //1d
        int curve1DNum = categoryNode.getCategory().getLogCurve1DCount();
        if (curve1DNum > 0) {
            Curve1DNode[] curve1DNodes = new Curve1DNode[curve1DNum];
            LogCurve1D logging;
            for (int i = 0; i < curve1DNum; i++) {
                logging = categoryNode.getCategory().getLogCurve1D(i);
                curve1DNodes[i] = (Curve1DNode) dataTreeViewProxy.getCurve1DNode(logging, this);
            }
            categoryNode.getChildren().add(curve1DNodes);
        }
        //2d
        int curve2DNum = categoryNode.getCategory().getLogCurve2DCount();
        if (curve2DNum > 0) {
            Curve2DNode[] curve2DNodes = new Curve2DNode[curve2DNum];
            LogCurve2D logging;
            for (int i = 0; i < curve2DNum; i++) {
                logging = categoryNode.getCategory().getLogCurve2D(i);
                curve2DNodes[i] = (Curve2DNode) dataTreeViewProxy.getCurve2DNode(logging, this);
            }
            categoryNode.getChildren().add(curve2DNodes);
        }
        //3d
        int curve3DNum = categoryNode.getCategory().getLogCurve3DCount();
        if (curve3DNum > 0) {
            Curve3DNode[] curve3DNodes = new Curve3DNode[curve3DNum];
            LogCurve3D logging;
            for (int i = 0; i < curve3DNum; i++) {
                logging = categoryNode.getCategory().getLogCurve3D(i);
                curve3DNodes[i] = (Curve3DNode) dataTreeViewProxy.getCurve3DNode(logging, this);
            }
            categoryNode.getChildren().add(curve3DNodes);
        }
        //document
        int docNum = categoryNode.getCategory().getLogDocCount();
        if (docNum > 0) {
            DocNode[] docNodes = new DocNode[docNum];
            LogDocument logging;
            for (int i = 0; i < docNum; i++) {
                logging = categoryNode.getCategory().getLogDoc(i);
                docNodes[i] = (DocNode) dataTreeViewProxy.getDocumentNode(logging, this);
            }
            categoryNode.getChildren().add(docNodes);
        }
        //common table
        int commonTableNum = categoryNode.getCategory().getLogCommonTableCount();
        if (commonTableNum > 0) {
            TableNode[] comTableNodes = new TableNode[commonTableNum];
            LogTable logging;
            for (int i = 0; i < commonTableNum; i++) {
                logging = categoryNode.getCategory().getLogCommonTable(i);
                comTableNodes[i] = (TableNode) dataTreeViewProxy.getTableNode(logging, this);
            }
            categoryNode.getChildren().add(comTableNodes);
        }
        //parameter table
        int paramTableNum = categoryNode.getCategory().getLogParaTableCount();
        if (paramTableNum > 0) {
            TableNode[] paraTableNodes = new TableNode[paramTableNum];
            LogTable logging;
            for (int i = 0; i < paramTableNum; i++) {
                logging = categoryNode.getCategory().getLogParaTable(i);
                paraTableNodes[i] = (TableNode) dataTreeViewProxy.getTableNode(logging, this);
            }
            categoryNode.getChildren().add(paraTableNodes);
        }
        categoryNode.setExplored();
    }

    /**
     * Node names under the root are kept equal to their data sources' display names, including the
     * main-project suffix, which is why a display name finds the node.
     */
    public LogDataSourceNode getDataSourceNode(String dsName) {
        return (LogDataSourceNode) rootNode.getChildren().findChild(dsName);
    }

    /**
     * Fills the data source display name into dataPath when it is empty, which changes the
     * caller's path. It returns null when the data source node is missing or when no workspace
     * child of that name has been built yet.
     */
    public LogWorkSpaceNode getWorkSpaceNode(DataPath dataPath) {
        String displayName = dataPath.getDSDisplayName();
        if (displayName.isEmpty()) {
            displayName = dataPath.getDataSource().getDisplayName();
            dataPath.setDSDisplayName(displayName);
        }
        LogDataSourceNode dsNode = this.getDataSourceNode(displayName);
        if (dsNode == null) {
            return null;
        }
        return (LogWorkSpaceNode) dsNode.getChildren().findChild(dataPath.getWorkSpaceName());
    }

    /**
     * Null when either the workspace node or a well child with the path's name is missing.
     * Children exist only after their level has been built.
     */
    public LogWellNode getWellNode(DataPath dataPath) {
        LogWorkSpaceNode wsNode = this.getWorkSpaceNode(dataPath);
        if (wsNode == null) {
            return null;
        }
        return (LogWellNode) wsNode.getChildren().findChild(dataPath.getWellName());
    }

    /**
     * Null when any ancestor node, or the category child itself, has not been built.
     */
    public LogCategoryNode getCategoryNode(DataPath dataPath) {
        LogWellNode wellNode = this.getWellNode(dataPath);
        if (wellNode == null) {
            return null;
        }
        return (LogCategoryNode) wellNode.getChildren().findChild(dataPath.getCategoryName());
    }

    /**
     * Affects only levels built afterwards, and caps the depth that expandNodes and setSeletedNode
     * reach. Nodes already built keep their leaf state.
     */
    public void setLimitedLevel(int limitedLevel) {
        this.limitedLevel = limitedLevel;
    }

    /**
     * Read by the getDefined...NodeActions methods on each call.
     */
    public void setNodeActionType(int type) {
        this.nodeActionType = type;
    }

    public DataPath getSelectionDataPath() {
        return selectionDataPath;
    }

    /**
     * Expands to and selects a path. With a null or empty path, the focused path from DataUtil is
     * used. If there is none and isFromDSLevel is set, a node is added for every open data source
     * and the method returns without selecting anything. A given path without a display name gets
     * it from the engine; an unknown data source shows an error and stops.
     */
    public void expandTo(DataPath dataPath, boolean isFromDSLevel) {
        DataPath focusedDataPath;
        if (dataPath == null || dataPath.toString().isEmpty()) {
            focusedDataPath = DataUtil.getDefault().getFocusedDataPath();
            if (focusedDataPath == null && isFromDSLevel) {
                int dsCount = DataEngine.getDefault().getDataSourceCount();
                if (dsCount > 0) {
                    for (int i = 0; i < dsCount; i++) {
                        this.addDataSource(new DataPath(DataEngine.getDefault().getDataSource(i)));
                    }
                }
            }
        } else {
            focusedDataPath = dataPath;
            if (focusedDataPath.getDSDisplayName().isEmpty()) {
                LogDataSource ds = DataEngine.getDefault().getDataSource(focusedDataPath.getDataSourceName());
                if (ds == null) {
                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                            ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.expandTo.message"),
                            ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.expandTo.title"),
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }
                String displayName = ds.getDisplayName();
                if (!displayName.isEmpty()) {
                    focusedDataPath.setDSDisplayName(displayName);
                }
            }
        }
        if (focusedDataPath == null) {
            return;
        }
        this.expandNodes(focusedDataPath, isFromDSLevel);
        setSeletedNode(focusedDataPath);
    }

    /**
     * Walks down from the root. At each level it takes the first child whose name matches the path
     * at that depth, and expands the parent on the way. It stops after matching depth
     * min(pathLevel, limitedLevel). For example, a category path with limitedLevel 3 selects the
     * well node. A level with no match clears the candidate, so nothing is selected even if the
     * ancestors matched. Only children already built are seen, so callers run expandNodes first.
     */
    public void setSeletedNode(DataPath dataPath) {
        int pathLevel = Math.min(dataPath.getPathLevel(), limitedLevel);
        if (pathLevel < 0) {
            return;
        }
        AbstractNode parentNode = rootNode;
        AbstractNode childrenNode = null;
        boolean isFound;
        int levelIndex = 1;
        Enumeration e;
        while (parentNode.getChildren().getNodesCount() > 0) {
            isFound = false;
            e = parentNode.getChildren().nodes();
            while (e.hasMoreElements()) {
                childrenNode = (AbstractNode) e.nextElement();
                if (nodeInDataPath(dataPath, childrenNode.getName(), levelIndex) == false) {
                    continue;
                }
                treeView.expandNode(parentNode);
                parentNode = childrenNode;
                levelIndex++;
                isFound = true;
                break;
            }
            if (isFound == false) {
                childrenNode = null;
                break;
            }
            if (levelIndex > pathLevel) {
                break;
            }
        }
        try {
            if (childrenNode != null) {
                // Clearing makes the selection listener see a null lead path, which
                // fireTreeSelectionChanged ignores. The listeners are then told only about the new
                // node.
                treeView.getTree().clearSelection();
                explorerManager.setSelectedNodes(new Node[]{childrenNode});
            }
        } catch (PropertyVetoException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Builds each level from the top down to min(pathLevel, limitedLevel). A level is built as
     * leaves when it is the limit. The data source level is rebuilt only on request, and every
     * builder returns early on explored nodes, so repeated calls add nothing. For example, with
     * limitedLevel 5, a category path builds the workspace, well and category levels, and its
     * category nodes stay expandable.
     */
    private void expandNodes(DataPath dataPath, boolean isFromDSLevel) {
        int pathLevel = Math.min(dataPath.getPathLevel(), limitedLevel);
        if (pathLevel < 0) {
            return;
        }
        if (isFromDSLevel && pathLevel >= 1) {
            buildOpenedDataSourceLevel(limitedLevel == 1);
        }
        if (pathLevel >= 2) {
            buildWorkSpaceLevel(dataPath, limitedLevel == 2);
        }
        if (pathLevel >= 3) {
            buildWellLevel(dataPath, limitedLevel == 3);
        }
        if (pathLevel >= 4) {
            buildCategoryLevel(dataPath, limitedLevel == 4);
        }
        if (pathLevel == 5) {
            buildLoggingLevel(dataPath);
        }
    }

    /**
     * Checks a node name against the path's entry at levelIndex: level 1 is the data source
     * display name, falling back to the source's own display name without storing it; levels 2 to
     * 5 are workspace, well, category and logging. Depths beyond the path always fail.
     */
    private boolean nodeInDataPath(DataPath dataPath, String nodeName, int levelIndex) {
        if (dataPath.getPathLevel() < 0) {
            return false;
        }
        if (levelIndex > dataPath.getPathLevel()) {
            return false;
        }
        if (levelIndex == 1) {
            String displayName = dataPath.getDSDisplayName();
            if (displayName.isEmpty()) {
                displayName = dataPath.getDataSource().getDisplayName();
            }
            if (nodeName.equals(displayName) == false) {
                return false;
            }
        } else if (levelIndex == 2) {
            if (nodeName.equals(dataPath.getWorkSpaceName()) == false) {
                return false;
            }
        } else if (levelIndex == 3) {
            if (nodeName.equals(dataPath.getWellName()) == false) {
                return false;
            }
        } else if (levelIndex == 4) {
            if (nodeName.equals(dataPath.getCategoryName()) == false) {
                return false;
            }
        } else if (levelIndex == 5) {
            if (nodeName.equals(dataPath.getLoggingName()) == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * Bridges JTree selection events to the DataPath listeners and keeps selectionDataPath
     * current.
     */
    class MyTreeSelectionListener implements TreeSelectionListener {

        @Override
        public void valueChanged(TreeSelectionEvent e) {
            explorerManager.getSelectedNodes();
            selectionDataPath = treePathToDataPath(e.getNewLeadSelectionPath());

            fireTreeSelectionChanged(selectionDataPath);
        }
    }

    /**
     * A null path is ignored, which covers a cleared selection. The focused path in DataUtil is
     * set before any listener runs, so listeners that read it see the new value.
     */
    public void fireTreeSelectionChanged(DataPath dataPath) {
        if (dataPath == null) {
            return;
        }
        DataUtil.getDefault().setFocusedDataPath(dataPath);
        DataTreeSelectionEvent event = new DataTreeSelectionEvent(dataPath);
        for (DataTreeSelectionListener listener : listeners) {
            if (listener != null) {
                listener.dataTreeSelectionChanged(event);
            }
        }
    }

    /**
     * Same as fireTreeSelectionChanged, for the separate switch-table listeners, and with the
     * table type attached to the event.
     */
    public void fireSwitchTableTypeChanged(DataPath dataPath, String tableType) {
        if (dataPath == null) {
            return;
        }
        DataUtil.getDefault().setFocusedDataPath(dataPath);
        SwitchTableTypeEvent event = new SwitchTableTypeEvent(dataPath, tableType);
        for (SwitchTableTypeListener listener : switchTableTypeListeners) {
            if (listener != null) {
                listener.switchTableTypeChanged(event);
            }
        }
    }

    public void addDataTreeSelectionListener(DataTreeSelectionListener listener) {
        listeners.add(listener);
    }

    /**
     * Returns whether the listener was registered. Only the first equal entry is removed.
     */
    public boolean removeDataTreeSelectionListener(DataTreeSelectionListener listener) {
        return listeners.remove(listener);
    }

    public void addSwithTableTypeListener(SwitchTableTypeListener listener) {
        switchTableTypeListeners.add(listener);
    }

    public boolean removeSwitchTableTypeListener(SwitchTableTypeListener listener) {
        return switchTableTypeListeners.remove(listener);
    }

    /**
     * Fills a node's children just before the JTree shows them. The root (path count below 2) is
     * skipped. The expanding node's level picks the next level: level 1 builds workspaces, 2
     * wells, 3 categories and 4 loggings. Whether the new children are leaves comes from
     * childrenIsLeaf.
     */
    class MyTreeWillExpandListener implements TreeWillExpandListener {

        @Override
        public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
            if (event.getPath().getPathCount() < 2) {
                return;
            }
            DataPath dataPath = treePathToDataPath(event.getPath());
            boolean isLeaf = childrenIsLeaf(dataPath);
            switch (dataPath.getPathLevel()) {
                case 1:
                    buildWorkSpaceLevel(dataPath, isLeaf);
                    break;
                case 2:
                    buildWellLevel(dataPath, isLeaf);
                    break;
                case 3:
                    buildCategoryLevel(dataPath, isLeaf);
                    break;
                case 4:
                    buildLoggingLevel(dataPath);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
        }
    }

    /**
     * Tells the listeners about the current selection again without changing it. With no selection
     * the path is null and nothing is fired.
     */
    public void refreshSelection() {
        this.fireTreeSelectionChanged(this.treePathToDataPath(treeView.getTree().getSelectionPath()));
    }

    /**
     * Unlike the no-argument form, this moves the selection to dataPath, through the selection
     * listener.
     */
    public void refreshSelection(DataPath dataPath) {
        this.setSeletedNode(dataPath);
    }

    /**
     * Sends the current selection with tableType to the switch-table listeners. With no selection
     * nothing is sent.
     */
    public void switchTableType(String tableType) {
        this.fireSwitchTableTypeChanged(this.treePathToDataPath(treeView.getTree().getSelectionPath()), tableType);
    }

    /**
     * True only when both paths reach pathLevel and the objects at that level give the same
     * DataPath text, ignoring surrounding spaces. For example, two logging paths in one category
     * are equal at level 4. Levels outside 1 to 5 always give false.
     */
    protected boolean specifiedPathEquals(DataPath srcPath, DataPath desPath, int pathLevel) {
        if (srcPath == null || desPath == null) {
            return false;
        }
        if (srcPath.getPathLevel() < pathLevel || desPath.getPathLevel() < pathLevel) {
            return false;
        }
        DataPath tempSrcPath = null;
        DataPath tempDesPath = null;
        switch (pathLevel) {
            case 1:
                tempSrcPath = new DataPath(srcPath.getDataSource());
                tempDesPath = new DataPath(desPath.getDataSource());
                if (tempSrcPath.toString().trim().equals(tempDesPath.toString().trim())) {
                    return true;
                }
                break;
            case 2:
                tempSrcPath = new DataPath(srcPath.getWorkSpace());
                tempDesPath = new DataPath(desPath.getWorkSpace());
                if (tempSrcPath.toString().trim().equals(tempDesPath.toString().trim())) {
                    return true;
                }
                break;
            case 3:
                tempSrcPath = new DataPath(srcPath.getWell());
                tempDesPath = new DataPath(desPath.getWell());
                if (tempSrcPath.toString().trim().equals(tempDesPath.toString().trim())) {
                    return true;
                }
                break;
            case 4:
                tempSrcPath = new DataPath(srcPath.getCategory());
                tempDesPath = new DataPath(desPath.getCategory());
                if (tempSrcPath.toString().trim().equals(tempDesPath.toString().trim())) {
                    return true;
                }
                break;
            case 5:
                tempSrcPath = new DataPath(srcPath.getLogging());
                tempDesPath = new DataPath(desPath.getLogging());
                if (tempSrcPath.toString().trim().equals(tempDesPath.toString().trim())) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Adds and selects a fresh node for the path's data source. When that source is main, the
     * first root node whose name contains the main-project suffix has the suffix cut from its end,
     * on the node and on its data source. Null paths, paths below level 1 and paths without a data
     * source do nothing.
     */
    public void refreshDataSource(DataPath dataPath) {
        try {
            if (dataPath == null) {
                return;
            }
            if (dataPath.getPathLevel() < 1) {
                return;
            }
            LogDataSource dataSource = dataPath.getDataSource();
            if (dataSource == null) {
                return;
            }

            if (dataSource == DataEngine.getDefault().getMainDataSource()) {
                LogDataSourceNode temp = null;
                Node[] nodes = rootNode.getChildren().getNodes();
                for (Node nd : nodes) {
                    temp = (LogDataSourceNode) nd;
                    String showName = temp.getDisplayName();
                    if (showName.contains(Global.MAIN_PROJECT_DESCRIPTION)) {
                        showName = showName.substring(0, showName.length() - Global.MAIN_PROJECT_DESCRIPTION.length());
                        temp.setDisplayName(showName);
                        temp.setName(showName);
                        temp.getDataSource().setDisplayName(showName);
                        break;
                    }
                }
            }

            buildDataTreeViewProxy(dataSource);
            LogDataSourceNode node = dataTreeViewProxy.getDataSourceNode(dataSource, this, new Children.Array());

            LogDataSourceNode[] dsNodes = new LogDataSourceNode[1];
            dsNodes[0] = node;
            rootNode.getChildren().add(dsNodes);
            explorerManager.setSelectedNodes(dsNodes);
        } catch (PropertyVetoException ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    /**
     * Makes sure the workspace, well and category nodes for each path exist, adding any missing
     * one through the add...Performed methods, which also select it. A path in the same category
     * as the one just before it is skipped. For example, [c1/x, c1/y, c2/z, c1/w] handles x, z and
     * w. Logging nodes are not added here. The listeners are notified once at the end.
     */
    public void refreshLoggings(DataPath[] dataPaths) {
        if (dataPaths == null) {
            return;
        }
        DataPath tempPath = null;
        for (int i = 0; i < dataPaths.length; i++) {
            if (dataPaths[i] == null) {
                continue;
            }
            if (i > 0 && this.specifiedPathEquals(dataPaths[i - 1], dataPaths[i], 4)) {
                continue;
            }
            // An empty display name is filled in from the data source, because the node lookups
            // below search by display name. Paths whose data source cannot be resolved are
            // skipped.
            if (dataPaths[i].getDSDisplayName().trim().isEmpty()) {
                LogDataSource ds = dataPaths[i].getDataSource();
                if (ds == null) {
                    continue;
                }
                dataPaths[i].setDSDisplayName(ds.getDisplayName());
            }

            if (this.getWorkSpaceNode(dataPaths[i]) == null) {
                tempPath = new DataPath(dataPaths[i].getWorkSpace());
                this.addWorkSpacePerformed(new Node[]{this.getDataSourceNode(tempPath.getDSDisplayName())}, tempPath);
            }

            if (this.getWellNode(dataPaths[i]) == null) {
                tempPath = new DataPath(dataPaths[i].getWell());
                this.addWellPerformed(new Node[]{this.getWorkSpaceNode(tempPath)}, tempPath);
            }

            if (this.getCategoryNode(dataPaths[i]) == null) {
                tempPath = new DataPath(dataPaths[i].getCategory());
                this.addCategoryPerformed(new Node[]{this.getWellNode(tempPath)}, tempPath);
            }
        }
        this.fireTreeSelectionChanged(this.treePathToDataPath(treeView.getTree().getSelectionPath()));
    }

    /**
     * Worker half of copyLoggings: copies only items whose status is above 0, and marks -1 those
     * whose copy fails. Type 1 copies param cards byte for byte; other types copy the logging with
     * a suffix. Progress goes to either dialog class.
     */
    private void copyLoggingsTo_step2(final DataPath[] srcDataPaths, final int overWritingMode, final LogCategory desCategory, final int[] status, final JDialog progressDialog, final int operationType) {
        final Thread workThread = new Thread() {
            @Override
            public void run() {
                // Shared by all items. For type 1 it is fetched at the first conflict and kept for
                // the rest of the batch. For other types it becomes "" on every item without a
                // conflict, so the next conflict fetches a new one. For example, conflicts x and y
                // share suffix S1, non-conflicting z uses "", and a later conflict w gets a new
                // suffix.
                String newSuffix = null;
                for (int i = 0; i < srcDataPaths.length; i++) {
                    if (progressDialog instanceof ProgressSimpleDialog) {
                        ((ProgressSimpleDialog) progressDialog).setMessage(ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.run.message5") + srcDataPaths[i].getLoggingName());
                    } else {
                        ((ProgressDialog) progressDialog).setSingleMessage(ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.run.message6") + srcDataPaths[i].getLoggingName());
                    }

                    // Only items that step 1 cleared (status 1) are copied. Skipped (-6) and
                    // failed (-1) items only move the progress bar on.
                    if (status[i] > 0) {
                        try {
                            if (operationType == 1) {
                                String cardName = srcDataPaths[i].getLoggingName();
                                InputStream inputStream = srcDataPaths[i].getCategory().getParamCard().getParamCardInputStream(cardName);
                                //如果是另存为操作
                                InputStream existingCard = overWritingMode == 3 ? desCategory.getParamCard().getParamCardInputStream(cardName) : null;
                                if (existingCard != null) {
                                    existingCard.close();
                                    if (newSuffix == null) {
                                        newSuffix = desCategory.getNewCardSuffix();
                                    }
                                    // The suffix goes between the base name and the extension. For
                                    // example, "card.ext" with suffix S becomes "card" + S +
                                    // ".ext".
                                    cardName = PathUtil.getBaseName(cardName) + newSuffix + "." + PathUtil.getExtension(cardName);
                                }
                                ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
                                byte bytes[] = new byte[4096];
                                int readCount = -1;
                                try {
                                    // The whole card is copied into memory in 4096-byte chunks.
                                    // The finally block closes the source stream even when a read
                                    // fails, and the failure is then counted by the IOException
                                    // handler below.
                                    while ((readCount = inputStream.read(bytes)) != -1) {
                                        byteOutputStream.write(bytes, 0, readCount);
                                    }
                                } finally {
                                    inputStream.close();
                                }
                                byteOutputStream.close();
                                desCategory.getParamCard().setParamCardOutputStream(cardName, byteOutputStream);
                            } else {
                                Logging srcLogging = srcDataPaths[i].getLogging();
                                //如果是另存为操作
                                if (overWritingMode == 3
                                        && desCategory.getLogging(srcLogging.getName()) != null) {
                                    if (newSuffix == null || newSuffix.isEmpty()) {
                                        switch (operationType) {
                                            case 2:
                                                newSuffix = desCategory.getNewCurveSuffix();
                                                break;
                                            case 3:
                                                newSuffix = desCategory.getNewDocSuffix();
                                                break;
                                            case 4:
                                                newSuffix = desCategory.getNewTableSuffix();
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } else {
                                    // With an empty suffix the logging keeps its name. In mode 0
                                    // step 1 has already deleted the old one.
                                    newSuffix = "";
                                }

                                if (desCategory.copyLoggingFrom(srcLogging, newSuffix) == false) {
                                    status[i] = -1;
                                }
                            }
                        } catch (IOException ex) {
                            Exceptions.printStackTrace(ex);
                            status[i] = -1;
                        }
                    }

                    // Advances after every item, including skipped ones, so the bar ends at the
                    // item count.
                    if (progressDialog instanceof ProgressSimpleDialog) {
                        ((ProgressSimpleDialog) progressDialog).setProgressPostion(i + 1);
                    } else {
                        ((ProgressDialog) progressDialog).setSingleProgressPostion(i + 1);
                    }

                }
            }
        };
        workThread.start();
        // Same 50 ms polling as copyWells. It also handles a ProgressDialog, whose finish method
        // is called instead.
        Timer monitorTimer = new Timer(50, null);
        monitorTimer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                if (workThread.isAlive() == false) {
                    monitorTimer.stop();
                    workThread.interrupt();
                    progressDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    if (progressDialog instanceof ProgressSimpleDialog) {
                        ((ProgressSimpleDialog) progressDialog).finish();
                    } else {
                        ((ProgressDialog) progressDialog).finish();
                    }
                }
            }
        });
        monitorTimer.start();
        // Centred on the main window before the modal show, which blocks until the timer finishes
        // the dialog.
        progressDialog.setLocationRelativeTo(WindowManager.getDefault().getMainWindow());
        progressDialog.setVisible(true);
    }

    /**
     * Decides on the calling thread what happens to each logging: 1 to copy, -6 to skip (mode 2,
     * or a logging copied onto itself in mode 0), and -1 when deleting the existing one failed.
     * Mode 3 leaves conflicts at 1 for step 2 to rename. After the first answer in mode 1,
     * overWritingMode itself becomes 0 or 2, so the later conflicts are handled the same way
     * without asking again. Step 2 still receives the caller's original mode.
     */
    private int[] copyLoggingsTo_step1(DataPath[] srcDataPaths, LogCategory desCategory, int overWritingMode) {
        int[] status = new int[srcDataPaths.length];
        DataPath desDataPath = new DataPath(desCategory);
        boolean dataPathIsEqual = false;
        overWritingOption = -1;
        for (int i = 0; i < srcDataPaths.length; i++) {
            status[i] = 1;
            // The same destination path is reused, with only its logging level moved to each
            // source's name.
            desDataPath.extendToLogging(srcDataPaths[i].getLoggingName());
            dataPathIsEqual = srcDataPaths[i].contains(desDataPath);
            // Conflicts are found by name in the destination category. Without a conflict, status
            // stays 1 whatever the mode.
            if (desCategory.getLogging(srcDataPaths[i].getLoggingName()) != null) {
                if (overWritingMode == 1) {//进行覆盖询问
                    MultiOptionDialog dialog = new MultiOptionDialog(null, true);
                    String message = srcDataPaths[i].getLoggingName()
                            + ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.copyLoggingsTo_step1.message");
                    dialog.setMessage(message);
                    overWritingOption = dialog.visualizeIfNeed(overWritingOption);
                    if (overWritingOption == 4 || overWritingOption == 2) {
                        overWritingMode = 0;
                    } else {
                        overWritingMode = 2;
                    }
                }

                if (overWritingMode == 2) {
                    status[i] = -6;
                } else if (overWritingMode == 0) {
                    if (dataPathIsEqual) {
                        status[i] = -6;
                        continue;
                    }
                    // In overwrite mode the existing logging is deleted here, before the copy, and
                    // step 2 then copies under the original name.
                    int retCode = desCategory.deleteLogging(srcDataPaths[i].getLoggingName());
                    if (retCode != 0) {
                        String message = srcDataPaths[i].getLoggingName()
                                + ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.copyLoggingsTo_step1.message2") + "\r\n" + desCategory.getLastErrorMsg();
                        JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                message,
                                ResourceBundle.getBundle("cif/datautil/datatreeview/Bundle").getString("DataTreeView.copyLoggingsTo_step1.title2"),
                                JOptionPane.ERROR_MESSAGE);
                        status[i] = -1;
                    }
                }
            }
        }
        return status;
    }

    /**
     * Builds the levels on the path and selects it, without rebuilding the data source level.
     */
    public void goForward(DataPath dataPath) {
        this.expandNodes(dataPath, false);
        this.setSeletedNode(dataPath);
    }

    /**
     * Every DataTreeViewProxy registered in the default Lookup.
     */
    public Collection<? extends DataTreeViewProxy> getTreeViewAllProxys() {
        return Lookup.getDefault().lookupAll(DataTreeViewProxy.class);
    }

    /**
     * Returns the first proxy whose type matches, ignoring case, and otherwise a new
     * DefaultDataTreeViewProxy, so it never returns null.
     */
    public DataTreeViewProxy getTreeViewProxy(String type) {
        Collection<? extends DataTreeViewProxy> proxys = this.getTreeViewAllProxys();
        for (DataTreeViewProxy p : proxys) {
            if (p.getDataSourceType().equalsIgnoreCase(type)) {
                return p;
            }
        }

        return new DefaultDataTreeViewProxy();
    }

    /**
     * An empty array when actions are off and null in either management mode. What null leads to
     * is decided by the node classes that call this. The same holds for the three methods below.
     */
    public Action[] getDefinedDataSourceNodeActions(BaseNode node) {
        return nodeActionType == NODE_NO_ACTION ? new Action[0] : null;
    }

    public Action[] getDefinedWorkSpaceNodeActions(BaseNode node) {
        return nodeActionType == NODE_NO_ACTION ? new Action[0] : null;
    }

    public Action[] getDefinedWellNodeActions(BaseNode node) {
        return nodeActionType == NODE_NO_ACTION ? new Action[0] : null;
    }

    public Action[] getDefinedCategoryNodeActions(BaseNode node) {
        return nodeActionType == NODE_NO_ACTION ? new Action[0] : null;
    }
}

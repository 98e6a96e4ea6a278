package cif.datautil.example;

import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.communication.DataCommunicationListener;
import cif.dataengine.DataEngine;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogDataSource;
import cif.datautil.DataUtil;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.dialogs.MultiDataTreeNodeSelectDialog;
import cif.datautil.datatreeview.nodes.BaseNode;
import cif.datautil.datatreeview.nodes.LogCategoryNode;
import cif.datautil.section.SectionCardsSelectDialog;
import cif.datautil.splitcolumn.SplitColumnPanel;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.openide.nodes.Node;
import org.openide.windows.WindowManager;

/**
 * The start: plays the part of the platform's main window and data manager, which host the data
 * tree. It opens (or creates) the project folder given on the command line, shows it in a
 * DataTreeView, and hands the Communication events that the node actions send to the tree.
 */
public class DataTreeHost implements DataCommunicationListener {

    public final DataTreeView tree;

    public DataTreeHost(DataTreeView tree) {
        this.tree = tree;
    }

    /**
     * Workspaces, wells and categories created (3, 5, 7) are added, and selected when a node's
     * action sent the event; loggings written (10) are refreshed, deletions (4, 6, 8) removed and
     * renames (18, 19, 20) shown, on the Swing thread.
     */
    @Override
    public void dataCommunicationEventReceived(DataCommunicationEvent e) {
        DataPath[] paths = e.getDataPaths();
        Node[] source = e.getSource() instanceof Node ? new Node[]{(Node) e.getSource()} : null;
        Runnable update;
        switch (e.getEventType()) {
            case 3: update = () -> { if (source != null) tree.addWorkSpace(source, paths[0]); else tree.addWorkSpaceNodes(paths); }; break;
            case 5: update = () -> { if (source != null) tree.addWell(source, paths[0]); else tree.addWellNodes(paths); }; break;
            case 7: update = () -> { if (source != null) tree.addCategory(source, paths[0]); else tree.addCategoryNodes(paths); }; break;
            case 10: update = () -> tree.refreshLoggings(paths); break;
            case 4: case 6: case 8: update = () -> tree.deleteTreeNode(paths); break;
            case 18: update = () -> tree.renameCategoryTreeNodes(paths, e.getOldNames(), e.getNewNames()); break;
            case 19: update = () -> tree.renameWellTreeNodes(paths, e.getOldNames(), e.getNewNames()); break;
            case 20: update = () -> tree.renameWorkSpaceTreeNodes(paths, e.getOldNames(), e.getNewNames()); break;
            default: return;
        }
        if (EventQueue.isDispatchThread()) {
            update.run();
        } else {
            EventQueue.invokeLater(update);
        }
    }

    public static void main(String[] args) {
        String folder = args.length > 0 ? args[0] : "project";
        EventQueue.invokeLater(() -> {
            LogDataSource project = DataEngine.getDefault().openDataSource(new File(folder).getAbsolutePath());
            DataEngine.getDefault().setMainDataSource(project);
            JFrame frame = (JFrame) WindowManager.getDefault().getMainWindow();
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            show(project);
            frame.setLocationRelativeTo(null);
        });
    }

    /**
     * Shows the project in a data tree with the data manager's node menus in the main window, and
     * joins the tree to Communication. Runs on the Swing thread.
     */
    public static DataTreeHost show(LogDataSource project) {
        DataTreeView tree = new DataTreeView() {
            /** The category's default actions, then those that only a host adds. */
            @Override
            public Action[] getDefinedCategoryNodeActions(BaseNode node) {
                List<Action> actions = new ArrayList<>(Arrays.asList(((LogCategoryNode) node).getDefaultActions(true)));
                actions.add(null);
                return actions.toArray(new Action[0]);
            }
        };
        tree.setNodeActionType(DataTreeView.NODE_DATA_MANAGER_ACTION);
        tree.buildTree();
        tree.addDataSource(new DataPath(project));
        DataTreeHost host = new DataTreeHost(tree);
        Communication.getInstance().addDataCommunicationListener(host);

        JFrame frame = (JFrame) WindowManager.getDefault().getMainWindow();
        frame.setTitle("Data - " + project.getConnectParam());
        frame.getContentPane().removeAll();
        frame.getContentPane().add(tree);
        JMenu tools = new JMenu("Tools");
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(tools);
        addTool(tools, "Split Card Columns...", path -> splitCardColumns());
        addTool(tools, "Choose Chart File...", path -> chooseChartFile(path));
        addTool(tools, "Select Wells...", path -> selectWells(path));
        frame.setJMenuBar(menuBar);
        frame.setSize(420, 640);
        frame.setVisible(true);
        return host;
    }

    /** SplitColumnPanel in a plain dialog whose Save button calls its save(). */
    static void splitCardColumns() {
        JDialog dialog = new JDialog((JFrame) WindowManager.getDefault().getMainWindow(), "Split Card Columns", true);
        SplitColumnPanel panel = new SplitColumnPanel();
        JButton save = new JButton("Save");
        save.addActionListener(e -> panel.save());
        dialog.add(panel);
        dialog.add(save, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    /** Asks the chart type, opens SectionCardsSelectDialog at the path's workspace and shows the path chosen. */
    static void chooseChartFile(DataPath path) {
        JFrame frame = (JFrame) WindowManager.getDefault().getMainWindow();
        String[] types = {"Section", "Contour grid", "Well location map"};
        int type = JOptionPane.showOptionDialog(frame, "Chart type:", "Choose Chart File", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, types, types[0]);
        if (type < 0) {
            return;
        }
        SectionCardsSelectDialog dialog = new SectionCardsSelectDialog(frame, true);
        dialog.setCardType(type + 1);
        dialog.expandTo(path);
        dialog.setVisible(true);
        if (dialog.getReturnStatus() == 1) {
            JOptionPane.showMessageDialog(frame, dialog.getSelectedFilePath(), "Chart File", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /** Opens MultiDataTreeNodeSelectDialog for wells (a workspace adds all its wells) and shows those chosen. */
    static void selectWells(DataPath path) {
        JFrame frame = (JFrame) WindowManager.getDefault().getMainWindow();
        MultiDataTreeNodeSelectDialog dialog = new MultiDataTreeNodeSelectDialog(frame, true);
        dialog.setTargetTreeLevel(3);
        dialog.setTriggerTreeLevel(2);
        dialog.treeExpandTo(path);
        dialog.setVisible(true);
        if (dialog.getReturnStatus() == 1) {
            StringBuilder wells = new StringBuilder();
            for (DataPath well : dialog.getSelectedDataSource()) {
                wells.append(well.getWorkSpaceName()).append(" / ").append(well.getWellName()).append('\n');
            }
            JOptionPane.showMessageDialog(frame, wells.toString().trim(), "Wells", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /** A Tools menu line that acts on the tree's selected node, when there is one. */
    static void addTool(JMenu tools, String name, Consumer<DataPath> tool) {
        JMenuItem item = tools.add(name);
        item.addActionListener(e -> {
            DataPath selected = DataUtil.getDefault().getFocusedDataPath();
            if (selected != null) {
                tool.accept(selected);
            }
        });
    }
}

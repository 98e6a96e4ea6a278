package cif.datautil.example;

import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.communication.DataCommunicationListener;
import cif.dataengine.DataEngine;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogDataSource;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.LogWell;
import cif.dataengine.io.LogWorkSpace;
import cif.dataengine.io.Logging;
import cif.dataengine.io.TableRecords;
import cif.datautil.datatreeview.DataTreeView;
import cif.datautil.datatreeview.dialogs.CurveContinuityDialog;
import cif.datautil.datatreeview.dialogs.CurveSelectionPanel;
import cif.datautil.datatreeview.dialogs.DisCreteDataTableDialog;
import cif.datautil.datatreeview.dialogs.MultiDataTreeNodeSelectDialog;
import cif.datautil.datatreeview.nodes.BaseNode;
import cif.datautil.datatreeview.nodes.LogCategoryNode;
import cif.datautil.datatreeview.nodes.actions.DataWranglingAction;
import cif.datautil.datatreeview.nodes.actions.ExportAction;
import cif.datautil.datatreeview.nodes.actions.NewDepthIndexTableAction;
import cif.datautil.depthreference.CreateDepthReferenceAction;
import cif.datautil.export.ExportDialog;
import cif.datautil.importimage.ImportImageDialog;
import cif.datautil.importmudprofile.ImportMudProfileDialog;
import cif.datautil.importtable.TextImportDialog;
import cif.datautil.importwelllocation.ImportWellLocationDialog;
import cif.datautil.macro.Macro;
import cif.datautil.macro.MacroChooser;
import cif.datautil.macro.MacroManagerDialog;
import cif.datautil.script.CalculatorFactory;
import cif.datautil.script.ICalculator;
import cif.datautil.script.dialogs.DepthIndexSelectionDialog;
import cif.datautil.section.SectionCardsSelectDialog;
import cif.datautil.splitcolumn.SplitColumnPanel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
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
                actions.add(new CreateDepthReferenceAction(((LogCategoryNode) node).getCategory()));
                actions.add(new NewDepthIndexTableAction(this, node, ((LogCategoryNode) node).getCategory()));
                actions.add(new DataWranglingAction(this, node, ((LogCategoryNode) node).getCategory()));
                actions.add(new ExportAction(this, node, ((LogCategoryNode) node).getCategory()));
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
        host.addTool(tools, "Import Well Locations...", path -> workSpaceDialog(path, ImportWellLocationDialog::new, ImportWellLocationDialog::setWorkSpace));
        host.addTool(tools, "Import Mud Profiles of Wells...", path -> workSpaceDialog(path, ImportMudProfileDialog::new, ImportMudProfileDialog::setWorkSpace));
        host.addTool(tools, "Import Image Sets of Wells...", path -> workSpaceDialog(path, ImportImageDialog::new, ImportImageDialog::setWorkSpace));
        host.addTool(tools, "Splice Curves...", path -> spliceCurves(path.getWell()));
        host.addTool(tools, "Discrete Table from Text...", path -> buildDiscreteTable(category(path)));
        host.addTool(tools, "Pick Curves...", path -> pickCurves(category(path)));
        host.addTool(tools, "1D Curve Calculator...", path -> calculate(path, CalculatorFactory.LoggingType.ltCurve1D));
        host.addTool(tools, "2D Curve Calculator...", path -> calculate(path, CalculatorFactory.LoggingType.ltCurve2D));
        host.addTool(tools, "3D Curve Calculator...", path -> calculate(path, CalculatorFactory.LoggingType.ltCurve3D));
        host.addTool(tools, "Table Calculator...", path -> calculate(path, CalculatorFactory.LoggingType.ltTable));
        host.addTool(tools, "Depth-Index Table Viewer...", DataTreeHost::viewTable);
        host.addTool(tools, "Split Card Columns...", path -> splitCardColumns());
        host.addTool(tools, "Choose Chart File...", path -> chooseChartFile(path));
        host.addTool(tools, "Select Wells...", path -> selectWells(path));
        host.addTool(tools, "Macro Manager...", path -> showCentred(new MacroManagerDialog(frame, true), frame));
        host.addTool(tools, "Choose Macro...", path -> chooseMacro(frame, path));
        host.addTool(tools, "Export Wells...", path -> workSpaceDialog(path, ExportDialog::new, ExportDialog::setWorkSpace));
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(tools);
        frame.setJMenuBar(menuBar);
        frame.setSize(420, 640);
        frame.setVisible(true);
        return host;
    }

    /** Opens MacroChooser and shows what the chosen macro gives for the selected node. */
    static void chooseMacro(JFrame frame, DataPath path) {
        if (category(path) == null) {
            return;
        }
        MacroChooser chooser = new MacroChooser(frame, true);
        showCentred(chooser, frame);
        if (chooser.getReturnStatus() == MacroChooser.RET_OK) {
            String macro = chooser.getSelectedMacro();
            JOptionPane.showMessageDialog(frame, macro + " = " + String.join(", ", Macro.getResult(macro, path, null)));
        }
    }

    /** The path's category; when it has none, null and a message that the line needs one. */
    static LogCategory category(DataPath path) {
        if (path.getCategory() == null) {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), "Select a category.");
        }
        return path.getCategory();
    }

    static void showCentred(JDialog dialog, JFrame frame) {
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
    }

    /**
     * Opens the calculator of the kind on the selected category: a curve calculator with all its
     * curves of that dimension, the table calculator with one table that the user chooses.
     */
    static void calculate(DataPath path, CalculatorFactory.LoggingType type) {
        LogCategory category = path.getCategory();
        List<Logging> loggings = new ArrayList<>();
        if (type == CalculatorFactory.LoggingType.ltTable) {
            Logging table = chooseTable(category);
            if (table != null) {
                loggings.add(table);
            }
        } else {
            // ltCurve1D, 2D and 3D are the logging types 1, 2 and 3.
            for (int i = 0; category != null && i < category.getLoggingCount(); i++) {
                if (category.getLogging(i).getLoggingType() == type.ordinal() + 1) {
                    loggings.add(category.getLogging(i));
                }
            }
            if (loggings.isEmpty()) {
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), "Select a category that holds such curves.");
            }
        }
        if (!loggings.isEmpty()) {
            ICalculator calculator = CalculatorFactory.createCalculator((JFrame) WindowManager.getDefault().getMainWindow(), type, category, true);
            loggings.forEach(calculator::add);
            calculator.load().display();
        }
    }

    /** Shows a table of the selected category, chosen by the user, in the depth-index viewer. */
    static void viewTable(DataPath path) {
        LogTable table = (LogTable) chooseTable(path.getCategory());
        if (table != null) {
            DepthIndexSelectionDialog dialog = new DepthIndexSelectionDialog((Dialog) null, true);
            dialog.readTableDataFromLogging(table);
            dialog.setVisible(true);
        }
    }

    /** The table (logging types 5 to 8) of the category that the user picks; null if none or cancelled. */
    static Logging chooseTable(LogCategory category) {
        List<String> names = new ArrayList<>();
        for (int i = 0; category != null && i < category.getLoggingCount(); i++) {
            if (category.getLogging(i).getLoggingType() >= 5) {
                names.add(category.getLogging(i).getName());
            }
        }
        if (names.isEmpty()) {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), "Select a category that holds tables.");
            return null;
        }
        Object name = JOptionPane.showInputDialog(WindowManager.getDefault().getMainWindow(), "Table:", "Choose a Table",
                JOptionPane.QUESTION_MESSAGE, null, names.toArray(), names.get(0));
        return name == null ? null : category.getLogging((String) name);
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

    /** A Tools menu line that acts on the node selected in the main window's tree, when there is one. */
    void addTool(JMenu tools, String name, Consumer<DataPath> tool) {
        JMenuItem item = tools.add(name);
        item.addActionListener(e -> {
            DataPath selected = tree.getSelectionDataPath();
            if (selected != null) {
                tool.accept(selected);
            }
        });
    }

    /** Opens a modal dialog of many wells (import or export) for the workspace of the selected node, when there is one. */
    static <D extends JDialog> void workSpaceDialog(DataPath path, BiFunction<Frame, Boolean, D> dialog, BiConsumer<D, LogWorkSpace> setWorkSpace) {
        LogWorkSpace workSpace = path.getWorkSpace();
        if (workSpace != null) {
            JFrame frame = (JFrame) WindowManager.getDefault().getMainWindow();
            D d = dialog.apply(frame, true);
            setWorkSpace.accept(d, workSpace);
            showCentred(d, frame);
        }
    }

    /** Splices curves between the categories of the well (CurveContinuityDialog writes them). */
    static void spliceCurves(LogWell well) {
        if (well != null) {
            CurveContinuityDialog dialog = new CurveContinuityDialog((JFrame) WindowManager.getDefault().getMainWindow(), true);
            dialog.initCategoryList(well);
            dialog.setVisible(true);
        }
    }

    /** Writes the table that DisCreteDataTableDialog builds into the category as a discrete table, depths in the category's unit. */
    static void buildDiscreteTable(LogCategory category) {
        if (category == null) {
            return;
        }
        JFrame frame = (JFrame) WindowManager.getDefault().getMainWindow();
        DisCreteDataTableDialog dialog = new DisCreteDataTableDialog(frame, true, category);
        dialog.setVisible(true);
        if (dialog.getReturnStatus() != 1) {
            return;
        }
        TableRecords records = dialog.getTableRecords();
        double factor = TextImportDialog.depthFactor(dialog.getDiscreteTableDepthUnit(), category.getCategoryDepthUnit());
        records.getTableFields().setUnit(0, category.getCategoryDepthUnit());
        for (int i = 0; i < records.getRecordsNum(); i++) {
            if (records.getRecordObjectData(i, 0) != null) {
                records.setRecordDoubleData(i, 0, records.getRecordDoubleData(i, 0) * factor);
            }
        }
        String name = dialog.getDiscreteTableName();
        LogTable table = category.createTable(name, name, (byte) 7, records);
        if (table == null) {
            JOptionPane.showMessageDialog(frame, category.getLastErrorMsg(), "Discrete Table", JOptionPane.ERROR_MESSAGE);
        } else {
            Communication.getInstance().dispatchEvent(new DataCommunicationEvent(frame, new DataPath[]{new DataPath(table)}, 10));
        }
    }

    /** Shows the category's curves in a CurveSelectionPanel, by type or all, and then the curves picked. */
    static void pickCurves(LogCategory category) {
        if (category == null) {
            return;
        }
        JFrame frame = (JFrame) WindowManager.getDefault().getMainWindow();
        CurveSelectionPanel panel = new CurveSelectionPanel();
        panel.setLoggingType(new byte[]{1, 2, 3}, true);
        panel.setCategory(category);
        if (JOptionPane.showConfirmDialog(frame, panel, "Pick Curves", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            JOptionPane.showMessageDialog(frame, "Picked: " + String.join(", ", panel.getSelection()), "Pick Curves", JOptionPane.INFORMATION_MESSAGE);
        }
    }
}

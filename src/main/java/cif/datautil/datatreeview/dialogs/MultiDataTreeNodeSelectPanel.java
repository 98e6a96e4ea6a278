/*
 * Lets the user build a list of data paths by picking nodes in a data tree. The tree reports each
 * selection through dataTreeSelectionChanged, which remembers the path and enables Add only at
 * allowed levels. Add expands that path to target-level paths with getTargetDataPaths and
 * getChildDataPaths, then feeds each one through addDataPath. That method keeps the path list and
 * the visible list model in step, entry for entry. Call setTargetTreeLevel before treeExpandTo,
 * and read the result through getSelectedDataSource after the dialog closes.
 */
package cif.datautil.datatreeview.dialogs;

import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogDataSource;
import cif.dataengine.io.LogWell;
import cif.dataengine.io.LogWorkSpace;
import cif.datautil.datatreeview.DataTreeSelectionEvent;
import cif.datautil.datatreeview.DataTreeSelectionListener;
import cif.datautil.datatreeview.DataTreeView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.openide.util.NbBundle;

/**
 * A data tree limited to the target level and the list of the chosen paths. Add puts the tree's
 * selected node into the list when it is at the target level, or every target-level node below it
 * when it lies between the trigger level and the target level (a workspace adds all its wells when
 * the target is the well level and the trigger the workspace level). Remove takes the selected
 * entries out of the list.
 *
 * @see MultiDataTreeNodeSelectDialog
 */
public class MultiDataTreeNodeSelectPanel extends JPanel implements DataTreeSelectionListener {

    /** Shallowest level whose nodes can be added; the tree's default deepest level, 5, until set. */
    private int triggerTreeLevel = 5;
    /** Level of the chosen paths and the deepest level the tree shows. */
    private int targetTreeLevel = 5;
    /** When false, a path already in the list is not added again. */
    private boolean isAllowRepeatDataSource = false;
    /**
     * This list and listModel are parallel: index i in one is index i in the other. That holds
     * because every add goes through addDataPath and every removal takes the same index from both,
     * so removing from only one would break Remove.
     */
    private final ArrayList<DataPath> selectedDataPaths = new ArrayList<DataPath>();
    private final DefaultListModel listModel = new DefaultListModel();
    /**
     * This is the last path the tree reported. It is null before the first selection, and Add then
     * does nothing.
     */
    private DataPath treeDataPath = null;

    /** Creates new form MultiDataTreeNodeSelectPanel */
    public MultiDataTreeNodeSelectPanel() {
        initComponents();
        dataTreeView.setNodeActionType(DataTreeView.NODE_NO_ACTION);
        dataTreeView.buildTree();
        dataTreeView.setLimitedLevel(targetTreeLevel);
        dataTreeView.addDataTreeSelectionListener(this);
        selectedList.setModel(listModel);
        // Add stays disabled until the tree reports a node at an allowed level.
        addButton.setEnabled(false);
    }

    public void setTriggerTreeLevel(int level) {
        triggerTreeLevel = level;
    }

    /** Call before treeExpandTo, since the tree builds its nodes down to this level. */
    public void setTargetTreeLevel(int level) {
        targetTreeLevel = level;
        dataTreeView.setLimitedLevel(level);
    }

    public void treeExpandTo(DataPath dataPath) {
        dataTreeView.expandTo(dataPath, true);
    }

    public void setAllowRepeatDataSource(boolean isAllowRepeatDS) {
        isAllowRepeatDataSource = isAllowRepeatDS;
    }

    public DataPath[] getSelectedDataSource() {
        return selectedDataPaths.toArray(new DataPath[selectedDataPaths.size()]);
    }

    /** Replaces the list by these paths. */
    public void setSelectedDataSource(DataPath[] dataPaths) {
        // Both lists are cleared before refilling. Each path then passes through addDataPath, so
        // when repeats are not allowed, duplicates inside the given array are dropped too. A null
        // array leaves the list empty.
        selectedDataPaths.clear();
        listModel.clear();
        if (dataPaths != null) {
            for (DataPath dataPath : dataPaths) {
                addDataPath(dataPath);
            }
        }
    }

    public int getSelectedDataSourceCount() {
        return selectedDataPaths.size();
    }

    @Override
    public void dataTreeSelectionChanged(DataTreeSelectionEvent e) {
        treeDataPath = e.dataPath;
        int level = treeDataPath.getPathLevel();
        // Math.min covers a trigger set deeper than the target. With trigger 2 and target 3,
        // workspaces and wells enable Add, while projects and categories do not. With trigger 5
        // and target 3, only wells do.
        addButton.setEnabled(level >= Math.min(triggerTreeLevel, targetTreeLevel) && level <= targetTreeLevel);
    }

    private void addDataPath(DataPath dataPath) {
        // Duplicates are found by comparing the paths' toString values, one by one through the
        // whole list. So a path counts as already chosen when its text matches an entry, even if
        // it is a different DataPath object.
        if (!isAllowRepeatDataSource) {
            for (DataPath selected : selectedDataPaths) {
                if (selected.toString().equals(dataPath.toString())) {
                    return;
                }
            }
        }
        selectedDataPaths.add(dataPath);
        listModel.addElement(getDisplayText(dataPath));
    }

    /** The names from the workspace down, "WS / W1"; a project's name for a project. */
    private static String getDisplayText(DataPath dataPath) {
        // At level 1 or below there are no workspace or well names, so the data source name is
        // shown instead.
        if (dataPath.getPathLevel() <= 1) {
            return dataPath.getDataSourceName();
        }
        String[] names = {dataPath.getWorkSpaceName(), dataPath.getWellName(), dataPath.getCategoryName(), dataPath.getLoggingName()};
        // Arrays.copyOf keeps the first level - 1 names. A well path (level 3) keeps the workspace
        // and well and shows "WS / W1", while a logging path (level 5) keeps all four names.
        return String.join(" / ", Arrays.copyOf(names, dataPath.getPathLevel() - 1));
    }

    /** The path itself at the target level, else the target-level paths below it. */
    private ArrayList<DataPath> getTargetDataPaths(DataPath dataPath) {
        ArrayList<DataPath> dataPaths = new ArrayList<DataPath>();
        int level = dataPath.getPathLevel();
        // Paths deeper than the target produce an empty list. A shallower path recurses through
        // its children. With target 3 and a workspace selected, each of its wells comes back as
        // itself, in the workspace's order.
        if (level == targetTreeLevel) {
            dataPaths.add(dataPath);
        } else if (level < targetTreeLevel) {
            for (DataPath child : getChildDataPaths(dataPath)) {
                dataPaths.addAll(getTargetDataPaths(child));
            }
        }
        return dataPaths;
    }

    private static ArrayList<DataPath> getChildDataPaths(DataPath dataPath) {
        ArrayList<DataPath> children = new ArrayList<DataPath>();
        // Children exist only for levels 1 to 4: project to workspaces, workspace to wells, well
        // to categories, and category to loggings. Any other level, or a missing object, gives no
        // children, and that ends the recursion in getTargetDataPaths.
        switch (dataPath.getPathLevel()) {
            case 1:
                LogDataSource dataSource = dataPath.getDataSource();
                for (int i = 0; dataSource != null && i < dataSource.getWorkSpaceCount(); i++) {
                    children.add(new DataPath(dataSource.getLogWorkSpace(i)));
                }
                break;
            case 2:
                LogWorkSpace workSpace = dataPath.getWorkSpace();
                for (int i = 0; workSpace != null && i < workSpace.getWellCount(); i++) {
                    children.add(new DataPath(workSpace.getLogWell(i)));
                }
                break;
            case 3:
                LogWell well = dataPath.getWell();
                for (int i = 0; well != null && i < well.getCategoryCount(); i++) {
                    children.add(new DataPath(well.getLogCategory(i)));
                }
                break;
            case 4:
                LogCategory category = dataPath.getCategory();
                for (int i = 0; category != null && i < category.getLoggingCount(); i++) {
                    children.add(new DataPath(category.getLogging(i)));
                }
                break;
            default:
                break;
        }
        return children;
    }

    /**
     * Builds the tree, the two buttons and the chosen list, and lays them out with GroupLayout.
     * The tree sits on the left, the buttons in the middle 100 pixels down, and the label with the
     * list on the right. The constructor calls this first, because everything after it uses these
     * components.
     */
    private void initComponents() {

        dataTreeView = new DataTreeView();
        addButton = new JButton();
        removeButton = new JButton();
        selectedLabel = new JLabel();
        jScrollPane1 = new JScrollPane();
        selectedList = new JList();

        dataTreeView.setBorder(BorderFactory.createEtchedBorder());

        // Button and label texts come from the resource bundle found beside this class, under the
        // keys shown.
        addButton.setText(NbBundle.getMessage(MultiDataTreeNodeSelectPanel.class, "MultiDataTreeNodeSelectPanel.addButton.text")); // NOI18N
        addButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        removeButton.setText(NbBundle.getMessage(MultiDataTreeNodeSelectPanel.class, "MultiDataTreeNodeSelectPanel.removeButton.text")); // NOI18N
        removeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });

        selectedLabel.setText(NbBundle.getMessage(MultiDataTreeNodeSelectPanel.class, "MultiDataTreeNodeSelectPanel.selectedLabel.text")); // NOI18N

        jScrollPane1.setViewportView(selectedList);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dataTreeView, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(addButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(removeButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(selectedLabel)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(dataTreeView, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(100, 100, 100)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(removeButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(selectedLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 258, Short.MAX_VALUE)))
                .addContainerGap())
        );
    }

    private void addButtonActionPerformed(ActionEvent evt) {
        if (treeDataPath == null) {
            return;
        }
        // Each expanded path is added separately, so the duplicate check in addDataPath applies to
        // every well of a workspace, not just to the workspace as a whole.
        for (DataPath dataPath : getTargetDataPaths(treeDataPath)) {
            addDataPath(dataPath);
        }
    }

    private void removeButtonActionPerformed(ActionEvent evt) {
        int[] indices = selectedList.getSelectedIndices();
        // From the last down, so that the indices still to remove do not shift.
        for (int i = indices.length - 1; i >= 0; i--) {
            // JList returns its selected indices in increasing order. For example, with entries 1
            // and 3 selected, entry 3 goes first and then entry 1, in both lists.
            selectedDataPaths.remove(indices[i]);
            listModel.remove(indices[i]);
        }
    }

    /**
     * These fields are assigned only in initComponents.
     */
    private JButton addButton;
    private DataTreeView dataTreeView;
    private JScrollPane jScrollPane1;
    private JLabel selectedLabel;
    private JList selectedList;
    private JButton removeButton;
}

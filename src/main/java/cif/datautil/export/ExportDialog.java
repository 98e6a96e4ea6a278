/*
 * A Swing dialog that lets a user choose wells, a kind of data and the items to export, pick a
 * format from a named format set and a target folder, then run the export and offer to open the
 * result. It has two modes. setLogCategory starts single-well mode on the export page with one
 * category. setWorkSpace starts multi-well mode on a well-picking page, and its Next button turns
 * the chosen wells into their default categories. The export-type combo box, the item list and the
 * format combo box are chained: a type change relists items from selectedCategories, reloads that
 * type's format set and refilters formats by editing info gathered from the selected items. OK
 * gathers these choices into a MyTaskWorker run under a ProgressDialog.
 */
package cif.datautil.export;

import cif.base.Global;
import cif.baseutil.CifFileChooser;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogImageSetManager;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.LogWell;
import cif.dataengine.io.LogWorkSpace;
import cif.dataengine.io.TableFields;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.openide.util.Exceptions;

/**
 * Exactly one of setLogCategory or setWorkSpace has to be called after construction and before
 * showing, because the constructor leaves the export-type combo box empty and puts neither page
 * into the content pane.
 */
public class ExportDialog extends javax.swing.JDialog {
    static public final int RET_CANCEL = 0;         // 退出: 取消  
    /**
     * Codes 0 to 4 are what getExportTypeFromComboBox returns and what updateFormatSet,
     * listExportItems and MyTaskWorker.setExportType receive; -1 from that lookup means the combo
     * text matched no label.
     */
    static public final int LOG_CURVE1D = 0;        // 曲线类型: 一维
    static public final int LOG_DISCRETE = 1;       // 曲线类型: 离散
    static public final int LOG_TABLE = 2;          // 曲线类型: 表格
    static public final int WELL_LOCATION = 3;      // 曲线类型: 测井的定位数据
    static public final int IMAGE_SET = 4;          // 曲线类型: 图片
    
    /**
     * Three display labels in the order blank, tab, comma; only the first and third come from the
     * resource bundle.
     */
    static public final String[] TEXT_SEPARATOR;
    static{
        TEXT_SEPARATOR = new String[] {
            ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("ExportDialog.blank"), "Tab", ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("ExportDialog.comma")};
    }
    
    public static final int SINGLE_WELL_MODE = 0;           // 工作模式：单测井
    public static final int MULTIPLE_WELL_MODE = 1;         // 工作模式：多测井
    
    /**
     * Each type code is paired with one of these names, which updateFormatSet passes to
     * FormatSet.loadFormats so every kind of data keeps its own list of formats.
     */
    private static final String LOG_CURVE1D_FORMAT_NAME = "curve1D_exformat";   // 曲线类型“一维”的导出格式集名
    private static final String LOG_DISCRETE_FORMAT_NAME = "discrete_exformat"; // 曲线类型“离散”的导出格式集名
    private static final String LOG_TABLE_FORMAT_NAME = "table_exformat";       // 曲线类型“表格”的导出格式集名
    private static final String WELL_LOCATION_FORMAT_NAME = "well_loc_exformat";// 曲线类型“测井定位”的导出格式集名
    private static final String IMAGE_SET_FORMAT_NAME = "image_set_exformat";   // 曲线类型“图片”的导出格式集名
    
    // 曲线类型的名字
    private static final String LOG_CURVE1D_STR = ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("ExportDialog.curve1d");
    /**
     * These localized labels are both what the combo box shows and what getExportTypeFromComboBox
     * compares against, so the type is found by text equality and the five labels must stay
     * distinct.
     */
    private static final String LOG_DISCRETE_STR = ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("ExportDialog.logdiscrete");
    private static final String LOG_TABLE_STR = ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("ExportDialog.logtable");
    private static final String WELL_LOCATION_STR = ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("ExportDialog.welllocation");
    private static final String IMAGE_SET_STR = ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("ExportDialog.picture");
    
    // 选中测井的日志类别，通过setLogCategory()传递进来，或在多测井模式下由选中的测井得到
    private final ArrayList<LogCategory> selectedCategories = new ArrayList<>();
    /**
     * Set by setLogCategory or setWorkSpace, then passed to every formatEditingInfo.set call and
     * to the task worker.
     */
    private int workMode;                                                       // 对话框工作模式
    private final DefaultListModel wellListModel = new DefaultListModel();      // 供选择的可导出测井的列表模型
    /**
     * Holds only item names; okButtonActionPerformed and the format-info collectors map selected
     * list positions back to names through it.
     */
    private final ExportItemListModel exportItemListModel = new ExportItemListModel();  // 供选择的可导出内容的列表模型
    private final DefaultComboBoxModel formatComboBoxModel = new DefaultComboBoxModel(); // 格式集的组合框模型
    /**
     * Reloaded from the type's format-set name on every type or item-selection change, and
     * replaced by the edited copy when the format dialog ends with OK.
     */
    private FormatSet formatSet = new FormatSet();                              // 格式集
    /**
     * A single shared instance overwritten by updateFormatSet; its definedFor filters the format
     * combo box and it is handed to ManageFormatDialog.
     */
    private FormatEditingInfo formatEditingInfo = new FormatEditingInfo();      // 格式编辑信息
    
    /**
     * 构造器
     * @param parent 父窗体
     * @param modal  该对话框是否为模式
     */
    public ExportDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents builds both pages but adds neither to the content pane; switchPanel does
        // that later.
        initComponents();
        wellList.setModel(wellListModel);         // 设置可选择测井的列表模型
        exportItemList.setModel(exportItemListModel); // 设置可选择导出项的列表模型
        formatComboBox.setModel(formatComboBoxModel); // 设置供选择的格式集的组合框的模型
        // ESC键触发取消按钮
        String cancelName = "cancel"; //NOI18N
        // Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape close the
        // dialog whichever child has focus, the same as both cancel buttons and the window close
        // box.
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelName);
        ActionMap actionMap = getRootPane().getActionMap();
        actionMap.put(cancelName, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doClose();
            }
        });
    }

    /**
     * 初始化对话框数据
     * @param logCategory 默认选择的日志类别
     */
    public void setLogCategory(LogCategory logCategory) {
        // This must come before fillExportTypeComboBox: adding the first item to the empty combo
        // box selects it and fires exportTypeComboBoxActionPerformed, which lists items from
        // selectedCategories at once.
        selectedCategories.add(logCategory);    // 设置默认的日志类别
        workMode = SINGLE_WELL_MODE;            // 设置为单测井模式
        fillExportTypeComboBox(SINGLE_WELL_MODE);  // 初始化导出类型的下拉列表
        lastButton.setVisible(false);           // 最初不可见，因为不需要在前后向导窗体
        switchPanel(EXPORT_PANEL, true);    // 将可控制要导出项的界面显示在窗口上
    }
    /**
     * 初始化对话框数据
     * @param logWorkSpace 工作空间
     */
    public void setWorkSpace(LogWorkSpace logWorkSpace) {
        // Here the combo box fires while selectedCategories is still empty and its first item is
        // the well-location type, so the item list starts empty; real categories arrive in
        // nextButtonActionPerformed.
        workMode = MULTIPLE_WELL_MODE;          // 设置为多测井模式
        fillExportTypeComboBox(MULTIPLE_WELL_MODE); // 初始化导出类型的下拉列表
        // 将测井列表加入到可被选择的列表框
        for (int i = 0; i < logWorkSpace.getWellCount(); i++)
            wellListModel.addElement(logWorkSpace.getLogWell(i));
        
        // Wells are listed in workspace order; Next stays disabled until wellListValueChanged sees
        // a selection.
        switchPanel(WELL_PANEL, true);          // 将可选择测井的界面显示在窗口上
    }
   
    /**
     * 初始化导出类型的下拉列表
     * @param workMode 工作模式，如果workMode是单测井模式，则fillExportTypeComboBox()
     *  不加入WELL_LOCATION项目
     */
    private void fillExportTypeComboBox(int workMode) {
        // The first item added becomes the selected one, so multi-well mode opens on well location
        // and single-well mode on one-dimensional curves.
        if (workMode == MULTIPLE_WELL_MODE)
            exportTypeComboBox.addItem(WELL_LOCATION_STR);
        exportTypeComboBox.addItem(LOG_CURVE1D_STR);
        exportTypeComboBox.addItem(LOG_DISCRETE_STR);
        exportTypeComboBox.addItem(LOG_TABLE_STR);
        exportTypeComboBox.addItem(IMAGE_SET_STR);
    }

    // 在窗口上显示对应的控件界面
    private static final int WELL_PANEL = 0;            // 可选择测井面板的索引
    private static final int EXPORT_PANEL = 1;          // 可控制导出项的面板索引
    /**
     * Swaps which page fills the center of the content pane; an index other than the two constants
     * leaves the pane empty. Passing true packs the window to the page's preferred size, while
     * false keeps the current size and only relays out and repaints, so moving between pages with
     * Next and Back does not resize the dialog.
     */
    private void switchPanel(int viewedPanelIndex, boolean isViewedFirst) {
        // 清空原先显示在界面上的面板数据
        Container pane = getContentPane();
        pane.removeAll();
        // 显示新的面板
        switch (viewedPanelIndex) {
            case WELL_PANEL: pane.add(wellPanel, BorderLayout.CENTER); break;
            case EXPORT_PANEL: pane.add(exportPanel, BorderLayout.CENTER); break;
        }
        if (isViewedFirst)
            pack();     // 窗体首次显示，须用pack()重画窗体
        else {
            // 非首次显示，窗体尺寸保持不变
            // 重置空间的layout，立即调用setVisible()或pack()方法将会使空间以最佳的layout重现绘制
            pane.revalidate();
            // 调用重画窗体
            pane.repaint();
        }
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the two pages as separate panels and wires each control to its handler: the well
        // page holds the well list, select-all, invert, Next and Cancel, and the export page holds
        // type, items, format, path, Back, OK and Cancel.
        wellPanel = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        wellList = new javax.swing.JList<>();
        wellSelAllButton = new javax.swing.JButton();
        wellReverseSelButton = new javax.swing.JButton();
        nextButton = new javax.swing.JButton();
        cancelButton1 = new javax.swing.JButton();
        exportPanel = new javax.swing.JPanel();
        exportItemReverseSelButton = new javax.swing.JButton();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        exportTypeComboBox = new javax.swing.JComboBox<>();
        formatSettingButton = new javax.swing.JButton();
        jLabel10 = new javax.swing.JLabel();
        exportPathTextField = new javax.swing.JTextField();
        exportPathButton = new javax.swing.JButton();
        formatComboBox = new javax.swing.JComboBox<>();
        exportItemListScrollPane = new javax.swing.JScrollPane();
        exportItemList = new javax.swing.JList<>();
        exportItemSelAllButton = new javax.swing.JButton();
        lastButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        cancelButton2 = new javax.swing.JButton();

        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(ExportDialog.class, "ExportDialog.jLabel6.text")); // NOI18N

        wellList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                wellListValueChanged(evt);
            }
        });
        jScrollPane2.setViewportView(wellList);

        org.openide.awt.Mnemonics.setLocalizedText(wellSelAllButton, org.openide.util.NbBundle.getMessage(ExportDialog.class, "ExportDialog.wellSelAllButton.text")); // NOI18N
        wellSelAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                wellSelAllButtonActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(wellReverseSelButton, org.openide.util.NbBundle.getMessage(ExportDialog.class, "ExportDialog.wellReverseSelButton.text")); // NOI18N
        wellReverseSelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                wellReverseSelButtonActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(nextButton, org.openide.util.NbBundle.getMessage(ExportDialog.class, "ExportDialog.nextButton.text")); // NOI18N
        // Next starts disabled; only wellListValueChanged enables it.
        nextButton.setEnabled(false);
        nextButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nextButtonActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(cancelButton1, org.openide.util.NbBundle.getMessage(ExportDialog.class, "ExportDialog.cancelButton1.text")); // NOI18N
        cancelButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButton1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout wellPanelLayout = new javax.swing.GroupLayout(wellPanel);
        wellPanel.setLayout(wellPanelLayout);
        wellPanelLayout.setHorizontalGroup(
            wellPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(wellPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(wellPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(wellPanelLayout.createSequentialGroup()
                        .addComponent(jScrollPane2)
                        .addContainerGap())
                    .addGroup(wellPanelLayout.createSequentialGroup()
                        .addComponent(jLabel6)
                        .addContainerGap(415, Short.MAX_VALUE))
                    .addGroup(wellPanelLayout.createSequentialGroup()
                        .addComponent(wellSelAllButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(wellReverseSelButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(nextButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton1)
                        .addGap(12, 12, 12))))
        );

        wellPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {cancelButton1, nextButton});

        wellPanelLayout.setVerticalGroup(
            wellPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(wellPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(wellPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(wellSelAllButton)
                    .addComponent(wellReverseSelButton)
                    .addComponent(nextButton)
                    .addComponent(cancelButton1))
                .addContainerGap())
        );

        org.openide.awt.Mnemonics.setLocalizedText(exportItemReverseSelButton, org.openide.util.NbBundle.getMessage(ExportDialog.class, "ExportDialog.exportItemReverseSelButton.text")); // NOI18N
        exportItemReverseSelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportItemReverseSelButtonActionPerformed(evt);
            }
        });

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        org.openide.awt.Mnemonics.setLocalizedText(jLabel7, org.openide.util.NbBundle.getMessage(ExportDialog.class, "ExportDialog.jLabel7.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel8, org.openide.util.NbBundle.getMessage(ExportDialog.class, "ExportDialog.jLabel8.text")); // NOI18N

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        org.openide.awt.Mnemonics.setLocalizedText(jLabel9, org.openide.util.NbBundle.getMessage(ExportDialog.class, "ExportDialog.jLabel9.text")); // NOI18N

        // Fires on each selection change, including the implicit selection made when
        // fillExportTypeComboBox adds the first item.
        exportTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportTypeComboBoxActionPerformed(evt);
            }
        });

        formatSettingButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cif/datautil/export/setting16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(formatSettingButton, org.openide.util.NbBundle.getMessage(ExportDialog.class, "ExportDialog.formatSettingButton.text")); // NOI18N
        formatSettingButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                formatSettingButtonActionPerformed(evt);
            }
        });

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        org.openide.awt.Mnemonics.setLocalizedText(jLabel10, org.openide.util.NbBundle.getMessage(ExportDialog.class, "ExportDialog.jLabel10.text")); // NOI18N

        exportPathTextField.setText(org.openide.util.NbBundle.getMessage(ExportDialog.class, "ExportDialog.exportPathTextField.text")); // NOI18N

        exportPathButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cif/datautil/export/open16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(exportPathButton, org.openide.util.NbBundle.getMessage(ExportDialog.class, "ExportDialog.exportPathButton.text")); // NOI18N
        exportPathButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportPathButtonActionPerformed(evt);
            }
        });

        exportItemList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                exportItemListValueChanged(evt);
            }
        });
        exportItemListScrollPane.setViewportView(exportItemList);

        org.openide.awt.Mnemonics.setLocalizedText(exportItemSelAllButton, org.openide.util.NbBundle.getMessage(ExportDialog.class, "ExportDialog.exportItemSelAllButton.text")); // NOI18N
        exportItemSelAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportItemSelAllButtonActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(lastButton, org.openide.util.NbBundle.getMessage(ExportDialog.class, "ExportDialog.lastButton.text")); // NOI18N
        lastButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                lastButtonActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(okButton, org.openide.util.NbBundle.getMessage(ExportDialog.class, "ExportDialog.okButton.text")); // NOI18N
        // OK starts disabled; setExportTypeChangedComponentEnable and exportItemListValueChanged
        // switch it on.
        okButton.setEnabled(false);
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(cancelButton2, org.openide.util.NbBundle.getMessage(ExportDialog.class, "ExportDialog.cancelButton2.text")); // NOI18N
        cancelButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButton2ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout exportPanelLayout = new javax.swing.GroupLayout(exportPanel);
        exportPanel.setLayout(exportPanelLayout);
        exportPanelLayout.setHorizontalGroup(
            exportPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(exportPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(exportPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(exportPanelLayout.createSequentialGroup()
                        .addComponent(jLabel10)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(exportPathTextField)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(exportPathButton))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, exportPanelLayout.createSequentialGroup()
                        .addComponent(jLabel9)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(formatComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(formatSettingButton))
                    .addComponent(exportItemListScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 458, Short.MAX_VALUE)
                    .addGroup(exportPanelLayout.createSequentialGroup()
                        .addComponent(jLabel7)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(exportItemSelAllButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(exportItemReverseSelButton))
                    .addGroup(exportPanelLayout.createSequentialGroup()
                        .addComponent(jLabel8)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(exportTypeComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, exportPanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(lastButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton2)))
                .addContainerGap())
        );

        // Back, OK and Cancel share one width, and one height below, so the button row stays even
        // whatever labels the bundle supplies.
        exportPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {cancelButton2, lastButton, okButton});

        exportPanelLayout.setVerticalGroup(
            exportPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(exportPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(exportPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(exportTypeComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(exportPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(exportItemSelAllButton)
                    .addComponent(exportItemReverseSelButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(exportItemListScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(exportPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(exportPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(formatComboBox)
                        .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(formatSettingButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(exportPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(exportPathButton)
                    .addGroup(exportPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel10)
                        .addComponent(exportPathTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(exportPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lastButton)
                    .addComponent(cancelButton2)
                    .addComponent(okButton))
                .addContainerGap())
        );

        exportPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {cancelButton2, lastButton, okButton});

        // Enter triggers OK, but only while OK is enabled.
        getRootPane().setDefaultButton(okButton);

        setTitle(org.openide.util.NbBundle.getMessage(ExportDialog.class, "ExportDialog.title")); // NOI18N
        // Closing through the window frame goes to doClose, the same as Cancel.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        pack();
    }// </editor-fold>//GEN-END:initComponents

    // 对话框被关闭事件
    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        doClose();
    }//GEN-LAST:event_closeDialog

    // wellSelAllButton关联的Action
    private void wellSelAllButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_wellSelAllButtonActionPerformed
        // Selects from index 0 to the last index, so every listed well.
        wellList.setSelectionInterval(0, wellListModel.size() - 1);
    }//GEN-LAST:event_wellSelAllButtonActionPerformed

    // wellReverseSelButton关联的Action
    private void wellReverseSelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_wellReverseSelButtonActionPerformed
        // getSelectedIndices returns ascending indices, so one walk with pointer k is enough: each
        // index equal to indices[k] is skipped and advances k, and every other index goes into
        // newIndices. Example: with 5 wells and {1, 3} selected, newIndices has size 5 - 2 = 3 and
        // holds {0, 2, 4}.
        int[] indices = wellList.getSelectedIndices();
        int[] newIndices = new int[wellListModel.size() - indices.length];
        int k = 0, m = 0;
        for (int i = 0; i < wellListModel.size(); i++)
            if (k < indices.length && i == indices[k])
                k++;
            else {
                newIndices[m] = i;
                m++;
            }
        wellList.setSelectedIndices(newIndices);
    }//GEN-LAST:event_wellReverseSelButtonActionPerformed

    // exportTypeComboBox关联的Action
    private void exportTypeComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exportTypeComboBoxActionPerformed
        // 根据选择的曲线类型，生成“可导出的项目名”列表
        String selection = (String)exportTypeComboBox.getSelectedItem();
        // Well location has no per-item choice, so its list is cleared, while other types relist
        // from selectedCategories. updateFormatSet must run before updateFormatComboBox below,
        // because the combo box filters by the editing info that updateFormatSet rebuilds.
        int exportType = getExportTypeFromComboBox(selection);
        if (exportType != WELL_LOCATION)
            listExportItems(exportType);
        else
            exportItemListModel.clear();
        // 更新格式集编辑信息
        updateFormatSet();
        // 重新设置格式集的组合框
        updateFormatComboBox();
        // 重新设置控件状态
        setExportTypeChangedComponentEnable(exportType);
    }//GEN-LAST:event_exportTypeComboBoxActionPerformed

    // exportPathButton关联的Action
    private void exportPathButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exportPathButtonActionPerformed
        // Only a single directory can be chosen; cancelling the chooser leaves the text field as
        // it was.
        CifFileChooser fileChooser = new CifFileChooser(this);
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setMultiSelectionEnabled(false);
        int returnVal = fileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            exportPathTextField.setText(file.getAbsolutePath());
        }
    }//GEN-LAST:event_exportPathButtonActionPerformed

    // okButton关联的Action
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // 创建导出路径
        if (!createExportPath()) {
            // Stops before any parameters are gathered when the path is blank or cannot be
            // created.
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("ExportDialog.okButtonActionPerformed.error1"));
            return;
        }
        
        // 收集导出参数
        String selection = (String)exportTypeComboBox.getSelectedItem();
        int exportType = getExportTypeFromComboBox(selection);
        // Selected positions map back to names through exportItemListModel; for well location the
        // list is empty, so exportItems has length 0.
        int[] indices = exportItemList.getSelectedIndices();
        String[] exportItems = new String[indices.length];
        for (int i = 0; i < indices.length; i++)
            exportItems[i] = exportItemListModel.get(indices[i]);
        MyTaskWorker taskWorker = new MyTaskWorker();
        taskWorker.setWorkMode(workMode);
        taskWorker.setLogCategories(selectedCategories);
        taskWorker.setExportType(exportType);
        taskWorker.setExportItems(exportItems);
        // Each combo entry pairs a Format with its index in formatSet; only the Format goes to the
        // worker.
        FormatAndSetIndex fai = (FormatAndSetIndex)formatComboBox.getSelectedItem();
        taskWorker.setExportForamt(fai.format);
        taskWorker.setExportPath(exportPathTextField.getText());
        
        // 执行导出任务
        ProgressDialog progressDialog = new ProgressDialog(Global.getFrameForComponent(this), true);
        progressDialog.setTaskWorker(taskWorker);
        progressDialog.executeTask();
        
        // 得到任务执行的结果
        if (taskWorker.isSuccessful())
            viewResult(taskWorker.getMessage(), taskWorker.getExportedFilePath());
        else {
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("ExportDialog.okButtonActionPerformed.error2"));
        }
    }//GEN-LAST:event_okButtonActionPerformed

    // 如果导出成功，用户选择查看“导出结果”，该函数通过系统打开导出的结果文件夹以实现该功能
    private void viewResult(String message, String exportedFilePath) {
        // Option 0, the view label, is reported by JOptionPane as YES_OPTION; choosing the other
        // label or closing the box does nothing. Opening is also skipped where Desktop is not
        // supported, and an IOException from open is only logged through
        // Exceptions.printStackTrace.
        Object[] options = { ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("ExportDialog.viewResult.viewresult"),
            ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("ExportDialog.viewResult.cancel")};
        int returnCode = JOptionPane.showOptionDialog(this, message, ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("ExportDialog.viewResult.viewexport"), JOptionPane.YES_NO_OPTION,
                JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
        if (returnCode == JOptionPane.YES_OPTION && Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            try {
                desktop.open(new File(exportedFilePath));
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }
    
    // cancelButton2关联的Action
    private void cancelButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButton2ActionPerformed
        doClose();
    }//GEN-LAST:event_cancelButton2ActionPerformed

    // nextButton关联的Action
    private void nextButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nextButtonActionPerformed
        // 切换显示模板
        switchPanel(EXPORT_PANEL, false);
        // 查找出选中的测井的默认的日志类别
        int[] selectedWellIndices = wellList.getSelectedIndices();
        // Categories are rebuilt from scratch on every Next, so going Back, changing wells and
        // pressing Next again replaces them rather than adding to them. Wells with no default
        // category are skipped, so selectedCategories can be shorter than the well selection.
        selectedCategories.clear();
        for (int index : selectedWellIndices) {
            LogWell logWell = (LogWell)wellListModel.get(index);
            LogCategory category = logWell.getMulWellEx().getDefaultCategory();
            if (category != null)
                selectedCategories.add(category);
        }
        // 根据选择的曲线类型，生成“可导出的项目名”列表
        String selection = (String)exportTypeComboBox.getSelectedItem();
        // Relists items for the type already chosen, because that type's earlier listing ran with
        // the old categories.
        int exportType = getExportTypeFromComboBox(selection);
        if (exportType != WELL_LOCATION)
            listExportItems(exportType);
        else
            exportItemListModel.clear();
    }//GEN-LAST:event_nextButtonActionPerformed

    // lastButton关联的Action
    private void lastButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_lastButtonActionPerformed
        // Returns to the well page at the current size; the well selection is kept.
        switchPanel(WELL_PANEL, false);
    }//GEN-LAST:event_lastButtonActionPerformed

    // exportItemSelAllButton关联的Action
    private void exportItemSelAllButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exportItemSelAllButtonActionPerformed
        // Selects every export item from index 0 to the last.
        exportItemList.setSelectionInterval(0, exportItemListModel.getSize() - 1);
    }//GEN-LAST:event_exportItemSelAllButtonActionPerformed

    // exportItemReverseSelButton关联的Action
    private void exportItemReverseSelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exportItemReverseSelButtonActionPerformed
        // The same single-pass inversion as wellReverseSelButtonActionPerformed, run on the
        // export-item list.
        int[] indices = exportItemList.getSelectedIndices();
        int[] newIndices = new int[exportItemListModel.getSize() - indices.length];
        int k = 0, m = 0;
        for (int i = 0; i < exportItemListModel.getSize(); i++)
            if (k < indices.length && i == indices[k])
                k++;
            else {
                newIndices[m] = i;
                m++;
            }
        exportItemList.setSelectedIndices(newIndices);
    }//GEN-LAST:event_exportItemReverseSelButtonActionPerformed

    // formatSettingButton关联的Action
    private void formatSettingButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_formatSettingButtonActionPerformed
        // 创建设置格式集的对话框并对话框进行初始化
        java.awt.Frame parent = Global.getFrameForComponent(this);
        // The dialog edits a duplicate of formatSet, so cancelling leaves the current set
        // unchanged.
        ManageFormatDialog dialog = new ManageFormatDialog(parent, true);
        FormatSet tmpFormatSet = formatSet.duplicate();
        dialog.setFormatSetAndEditingInfo(tmpFormatSet, formatEditingInfo);
        // Preselects in the dialog the set index of the format chosen here.
        FormatAndSetIndex fai = (FormatAndSetIndex)formatComboBox.getSelectedItem();
        dialog.setSelectedSetIndex(fai.setIndex);
        // 设置显示的位置并打开对话框
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        // 根据返回值决定所作的处理（1：确定）
        if (dialog.getReturnStatus() == ManageFormatDialog.RET_OK) {
            // Only on OK is the edited copy adopted and saved with writeFormats.
            formatSet = tmpFormatSet;
            formatSet.writeFormats();
            // 重新设置格式集
            updateFormatComboBox();
            // 根据选择的格式Index，重新设置格式组合框的选中项
            int selectedSetIndex = dialog.getSelectedSetIndex();
            // The combo box has just been rebuilt, so its positions may have shifted; the loop
            // finds the entry whose setIndex equals the index the dialog left selected. Example:
            // entries with set indexes 0, 2 and 5 and a returned index 5 select combo position 2.
            // With no match, the first entry, selected as it was added, stays selected.
            for (int i = 0; i < formatComboBoxModel.getSize(); i++) {
                FormatAndSetIndex fi = (FormatAndSetIndex)formatComboBoxModel.getElementAt(i);
                if (fi.setIndex == selectedSetIndex) {
                    formatComboBox.setSelectedIndex(i);
                    break;
                }
            }
            // 如果返回RET_CANCEL，不做任何处理
        }
    }//GEN-LAST:event_formatSettingButtonActionPerformed

    // wellList关联的Action
    private void wellListValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_wellListValueChanged
        // getSelectedIndex is -1 when nothing is selected, so Next is enabled only while at least
        // one well is selected.
        if (wellList.getSelectedIndex() >= 0)
            nextButton.setEnabled(true);
        else
            nextButton.setEnabled(false);
    }//GEN-LAST:event_wellListValueChanged

    // exportItemList关联的Action
    private void exportItemListValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_exportItemListValueChanged
        // Intermediate events during a drag are skipped, so format info is rebuilt once per
        // finished selection; discrete and table field info depends on which items are selected.
        if (!evt.getValueIsAdjusting()) {
            // 更新格式集编辑信息
            updateFormatSet();
            // 重新设置格式集的组合框
            updateFormatComboBox();
            // Ok按钮在导出项列表中至少有一项被选中的情况下才被激活
            okButton.setEnabled(exportItemList.getSelectedIndex() >= 0);
        }
    }//GEN-LAST:event_exportItemListValueChanged

    // cancelButton1关联的Action
    private void cancelButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButton1ActionPerformed
        doClose();
    }//GEN-LAST:event_cancelButton1ActionPerformed

    /**
     * Well location exports without choosing items, so the item list and its buttons are disabled,
     * the list is grayed and OK is enabled at once. For the other types OK is switched off here,
     * and exportItemListValueChanged turns it back on when an item is selected.
     */
    private void setExportTypeChangedComponentEnable(int exportType) {
        exportItemReverseSelButton.setEnabled(exportType != WELL_LOCATION);
        exportItemSelAllButton.setEnabled(exportType != WELL_LOCATION);
        exportItemListScrollPane.setEnabled(exportType != WELL_LOCATION);
        exportItemList.setEnabled(exportType != WELL_LOCATION);
        if (exportType == WELL_LOCATION) {
            exportItemList.setBackground(Color.LIGHT_GRAY);
            okButton.setEnabled(true);
        }
        else {
            exportItemList.setBackground(Color.WHITE);
            okButton.setEnabled(false);
        }
    }
    
    // 创建导出路径
    private boolean createExportPath() {
        // A blank field, or one holding only spaces, fails.
        String path = exportPathTextField.getText().trim();
        if (path.isEmpty())
            return false;
        // 创建导出路径
        File file = new File(path);
        // Files.createDirectories also creates missing parent folders; on failure the field is
        // cleared so the user has to pick a path again. A path that already exists returns true
        // without further checks.
        if (!file.exists()) {
            try {
                Files.createDirectories(file.toPath());
            } catch (IOException ex) {
                exportPathTextField.setText("");
                return false;
            }
        }
        return true;
    }
    
    // 更新格式集编辑信息
    private void updateFormatSet() {
        // Reloads the format set named for the current type and rebuilds the editing info. For
        // one-dimensional curves, well location and images the info carries only type and mode,
        // while the discrete and table types may add fields read from the selected tables. The
        // code -1 matches no case and changes neither.
        String selection = (String)exportTypeComboBox.getSelectedItem();
        int exportType = getExportTypeFromComboBox(selection);
        switch (exportType) {
            case LOG_CURVE1D:
                formatSet.loadFormats(LOG_CURVE1D_FORMAT_NAME);
                formatEditingInfo.set(LOG_CURVE1D, workMode, null, null);
                break;
            case LOG_DISCRETE:
                formatSet.loadFormats(LOG_DISCRETE_FORMAT_NAME);
                collectDiscreteFormatEditingInfo();
                break;
            case LOG_TABLE:
                formatSet.loadFormats(LOG_TABLE_FORMAT_NAME);
                collectTableFormatEditingInfo();
                break;
            case WELL_LOCATION:
                formatSet.loadFormats(WELL_LOCATION_FORMAT_NAME);
                formatEditingInfo.set(WELL_LOCATION, workMode, null, null);
                break;
            case IMAGE_SET:
                formatSet.loadFormats(IMAGE_SET_FORMAT_NAME);
                formatEditingInfo.set(IMAGE_SET, workMode, null, null);
                break;
        }
    }

    // 重新设置格式集的组合框
    private void updateFormatComboBox() {
        // removeAllItems clears formatComboBoxModel, the same model filled below. Formats marked
        // "all" are always listed; any other format is listed only when its definedFor equals the
        // current editing info's, so with null info only the "all" formats are offered. Example:
        // definedFor values "all", "A", "B" with info "B" give entries with set indexes 0 and 2.
        formatComboBox.removeAllItems();
        for (int i = 0; i < formatSet.getFormatCount(); i++) {
            Format format = formatSet.getFormat(i);
            if (format.definedFor.equals("all"))
                formatComboBoxModel.addElement(new FormatAndSetIndex(format, i));
            else if (formatEditingInfo.definedFor != null && format.definedFor.equals(formatEditingInfo.definedFor))
                formatComboBoxModel.addElement(new FormatAndSetIndex(format, i));
        }
    }
    
    // 收集格式集编辑信息：离散曲线
    private void collectDiscreteFormatEditingInfo() {
        // 仅当只有一个离散曲线表格中的项被选中时才收集字段的信息
        int[] exportItemSelectedIndices = exportItemList.getSelectedIndices();
        // Field info is built only when exactly one item is selected; none or several fall through
        // to the empty info at the end.
        if (exportItemSelectedIndices.length == 1) {
            String tableName = exportItemListModel.get(exportItemSelectedIndices[0]);
            // Categories are searched in order, and the first one holding a discrete table with
            // that name supplies the fields, passed together with the table name; if none has it,
            // the empty info is set.
            for (LogCategory category : selectedCategories) {
                LogTable logTable = category.getLogDiscreteTable(tableName);
                if (logTable != null) {
                    TableFields tableFields = new TableFields();
                    logTable.readTableFields(tableFields);
                    formatEditingInfo.set(LOG_DISCRETE, workMode, tableName, tableFields);
                    return;
                }
            }
        }
        formatEditingInfo.set(LOG_DISCRETE, workMode, null, null);
    }
    
    // 收集格式集编辑信息：表格曲线。如果只有一个表格被选中，或者有多个表格被选中
    // 且所有被选中的表格都是同一个模板生成的，则可以编辑字段格式
    private void collectTableFormatEditingInfo() {
        // Walks every selected name in every category, skipping names a category lacks as a common
        // table. The first template that differs from the previous found table's template ends the
        // walk with empty info. Example: tables A and B in two wells all built from template t
        // give t with the fields of the last table found; if one of them used u, the info is
        // empty.
        String lastTemplateName = null;
        LogTable foundLogTable = null;
        int[] exportItemSelectedIndices = exportItemList.getSelectedIndices();
        for (LogCategory category : selectedCategories)
            for (int i = 0; i < exportItemSelectedIndices.length; i++) {
                String tableName = exportItemListModel.get(exportItemSelectedIndices[i]);
                LogTable logTable = category.getLogCommonTable(tableName);
                if (logTable != null) {
                    String templateName = logTable.getTableTemplateFileName();
                    if (lastTemplateName != null && !lastTemplateName.equals(templateName)) {
                        // 如果选中的表格所用的类模板不同，则不允许编辑字段格式
                        formatEditingInfo.set(LOG_TABLE, workMode, null, null);
                        return;
                    }
                    // 保存前一个所用的类模板名
                    lastTemplateName = templateName;
                    foundLogTable = logTable;
                }
            }
        // 全部选中的表格由同一个类模板生成，列出该模板下所有字段。
        if (foundLogTable != null) {
            TableFields tableFields = new TableFields();
            foundLogTable.readTableFields(tableFields);
            formatEditingInfo.set(LOG_TABLE, workMode, lastTemplateName, tableFields);
        }
        else
            formatEditingInfo.set(LOG_TABLE, workMode, null, null);
    }
    
    // 根据选择的曲线类型，生成“可导出的项目名”列表
    private void listExportItems(int exportType) {
        // The wait cursor covers the whole listing and is reset at the end. Names from every
        // category are appended in category order; well location and the code -1 match no case and
        // add nothing.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        exportItemListModel.clear();
        for (LogCategory category : selectedCategories) {
            switch (exportType) {
                case LOG_CURVE1D:
                    int count = category.getLogCurve1DCount();
                    for (int i = 0; i < count; i++)
                        exportItemListModel.add(category.getLogCurve1D(i).getName());
                    break;
                case LOG_DISCRETE:
                    count = category.getLogDiscreteTableCount();
                    for (int i = 0; i < count; i++)
                        exportItemListModel.add(category.getLogDiscreteTable(i).getName());
                    break;
                case LOG_TABLE:
                    count = category.getLogCommonTableCount();
                    for (int i = 0; i < count; i++)
                        exportItemListModel.add(category.getLogCommonTable(i).getName());
                    break;
                case IMAGE_SET:
                    LogImageSetManager manager = category.getLogImageSetManager();
                    count = manager.getImageSetCount();
                    for (int i = 0; i < count; i++)
                        exportItemListModel.add(manager.getImageSetName(i));
                    break;
            }
        }
        setCursor(Cursor.getDefaultCursor());
    }
    
    // 根据所选的是哪一项导出类型（LOG_CURVE1D，LOG_DISCRETE，LOG_TABLE，WELL_LOCATION，IMAGE_SET）
    private int getExportTypeFromComboBox(String comboBoxSelection) {
        // Matches on the localized label text; a string matching no label yields -1.
        if (comboBoxSelection.equals(ExportDialog.LOG_CURVE1D_STR))
            return LOG_CURVE1D;
        else if (comboBoxSelection.equals(ExportDialog.LOG_DISCRETE_STR))
            return LOG_DISCRETE;
        else if (comboBoxSelection.equals(ExportDialog.LOG_TABLE_STR))
            return LOG_TABLE;
        else if (comboBoxSelection.equals(ExportDialog.WELL_LOCATION_STR))
            return WELL_LOCATION;
        else if (comboBoxSelection.equals(ExportDialog.IMAGE_SET_STR))
            return IMAGE_SET;
        return -1;
    }

    // 对话框关闭处理
    private void doClose() {
        // Hides the window and then disposes it; reached from both cancel buttons, Escape and the
        // close box.
        setVisible(false);
        dispose();
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton1;
    private javax.swing.JButton cancelButton2;
    /**
     * Holds item names only; its model is exportItemListModel.
     */
    private javax.swing.JList<String> exportItemList;
    private javax.swing.JScrollPane exportItemListScrollPane;
    private javax.swing.JButton exportItemReverseSelButton;
    private javax.swing.JButton exportItemSelAllButton;
    private javax.swing.JPanel exportPanel;
    private javax.swing.JButton exportPathButton;
    private javax.swing.JTextField exportPathTextField;
    private javax.swing.JComboBox<String> exportTypeComboBox;
    private javax.swing.JComboBox<String> formatComboBox;
    private javax.swing.JButton formatSettingButton;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JButton lastButton;
    private javax.swing.JButton nextButton;
    private javax.swing.JButton okButton;
    /**
     * Although declared with String, its model is the raw wellListModel holding LogWell objects,
     * which nextButtonActionPerformed reads back through the model.
     */
    private javax.swing.JList<String> wellList;
    private javax.swing.JPanel wellPanel;
    private javax.swing.JButton wellReverseSelButton;
    private javax.swing.JButton wellSelAllButton;
    // End of variables declaration//GEN-END:variables
}

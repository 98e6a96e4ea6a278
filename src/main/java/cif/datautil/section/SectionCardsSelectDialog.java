/*
 * Lets the user pick a chart card file of one type, either from a workspace's charts folder or
 * from anywhere on disk. The left-hand DataTreeView reports selections to
 * dataTreeSelectionChanged, which stores the selected workspace and fills the right-hand list
 * through SectionUtil.getCards; picking a list item copies its name into the text field. The local
 * file button shows an open or a save chooser depending on openType, and an approved choice closes
 * the dialog with status 1. Callers set the card type and open type, call expandTo (the only place
 * the tree is added to its panel), show the dialog, then read getReturnStatus and
 * getSelectedFilePath.
 */
package cif.datautil.section;

import cif.baseutil.CifFileChooser;
import cif.baseutil.PathUtil;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogWorkSpace;
import cif.datautil.datatreeview.DataTreeSelectionEvent;
import cif.datautil.datatreeview.DataTreeSelectionListener;
import cif.datautil.datatreeview.DataTreeView;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractListModel;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * 剖面卡片选择窗口
 */
public class SectionCardsSelectDialog extends javax.swing.JDialog implements DataTreeSelectionListener {

    private DataTreeView dataTreeView;
    /**
     * Card type code from SectionUtil; it decides the listed folder, the extension appended to
     * names and the chooser filter, so it must be set before a tree selection fills the list.
     */
    private int cardType = SectionUtil.CARD_TYPE_SECTION;
    /**
     * Single model instance for the card list, refilled in place on each tree selection.
     */
    private CardListModel listModel = new CardListModel();
    private SectionUtil sectionUtil = new SectionUtil();
    /**
     * 1 after OK or an approved local file chooser, 0 after Cancel and before any choice.
     */
    private int returnStatus = 0;
    /**
     * True when the text field holds an absolute path from the file chooser rather than a card
     * name inside the workspace; getSelectedFilePath branches on it.
     */
    private boolean isLocalFile = false;
    /**
     * Workspace of the last tree selection; null until a selection is made or when the selected
     * node has no workspace.
     */
    private LogWorkSpace workSpace;
    public static final int OPEN_DIALOG = 0;
    public static final int SAVE_DIALOG = 1;
    /**
     * Decides whether the local file button shows an open chooser or a save chooser.
     */
    private int openType = OPEN_DIALOG;

    /**
     * Creates new form SectionCardsSelectDialog
     *
     * @param parent
     * @param modal
     */
    public SectionCardsSelectDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        dataTreeView = new DataTreeView();
        dataTreeView.setNodeActionType(DataTreeView.NODE_NO_ACTION);
        dataTreeView.buildTree();
        dataTreeView.addDataTreeSelectionListener(this);

        dataTreeView.setLimitedLevel(2);

        // 列表
        cardsList.setModel(listModel);

        // 位置
        setLocationRelativeTo(parent);
    }

    /**
     * Expands the tree to dataPath and only then adds it to the left panel, so the tree is not
     * visible until this has been called.
     */
    public void expandTo(DataPath dataPath) {
        dataTreeView.expandTo(dataPath, true);

        treePanel.add(dataTreeView, BorderLayout.CENTER);
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    /**
     * Builds a single-selection chooser that accepts directories, so the user can navigate, plus
     * files whose names end with cardSuffix; cardSuffix comes without a dot, e.g. pmt.
     */
    private JFileChooser getFileChooser(final String cardSuffix) {
        CifFileChooser chooser = new CifFileChooser(this);
        chooser.setMultiSelectionEnabled(false);
        FileFilter fileFilter = new FileFilter() {

            @Override
            public boolean accept(File f) {
                if (f != null && (f.getName().endsWith(cardSuffix) || f.isDirectory())) {
                    return true;
                }

                return false;
            }

            @Override
            public String getDescription() {
                // Description is the suffix, a bundle text, the suffix again, and a closing
                // parenthesis.
                return cardSuffix.replace(".", "") + ResourceBundle.getBundle("cif/datautil/section/Bundle").getString("SectionCardsSelectDialog.file") + cardSuffix + ")";
            }
        };

        chooser.setFileFilter(fileFilter);
        return chooser;
    }

    /**
     * 获取选择物理图件的文件路径
     *
     * @return
     */
    public String getSelectedFilePath() {
        String text = cardNameTextField.getText();
        // A chooser path is already absolute and is returned unchanged.
        if (isLocalFile) {
            return text;
        }

        if (text.isEmpty()) {
            return null;
        }

        // Appends the card extension unless the lower-cased extension already ends with it; for
        // the section type a typed well1 becomes well1.pmt, while well1.PMT is kept as is.
        String ext = sectionUtil.getCardExt(cardType);
        if (!PathUtil.getExtension(text.toLowerCase()).endsWith(ext.toLowerCase())) {
            text += ("." + ext);
        }

        // Places the name in the workspace charts folder, e.g.
        // <workspace>/database/charts/sections/well1.pmt, using the workspace stored by the last
        // tree selection.
        String cardPath = sectionUtil.getWorkSpaceChartsPath(workSpace, cardType);
        cardPath += (File.separator + text);
        return cardPath;
    }

    /**
     * 返回的状态
     *
     * @return
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * 获取物理图件类型
     *
     * @return
     */
    public int getCardType() {
        return cardType;
    }

    /**
     * 设置显示的物理图件类型
     *
     * @param cardType
     */
    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    /**
     * This method is called from within the constructor to initialize the
     * form. WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {
        jSplitPane1 = new javax.swing.JSplitPane();
        treePanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        cardsList = new javax.swing.JList<String>();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        cardNameTextField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        localFileButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(SectionCardsSelectDialog.class, "SectionCardsSelectDialog.title")); // NOI18N

        jSplitPane1.setDividerLocation(250);

        treePanel.setLayout(new java.awt.BorderLayout());
        jSplitPane1.setLeftComponent(treePanel);

        cardsList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                cardsListValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(cardsList);

        jSplitPane1.setRightComponent(jScrollPane1);

        okButton.setText(org.openide.util.NbBundle.getMessage(SectionCardsSelectDialog.class, "SectionCardsSelectDialog.okButton.text")); // NOI18N
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText(org.openide.util.NbBundle.getMessage(SectionCardsSelectDialog.class, "SectionCardsSelectDialog.cancelButton.text")); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        jLabel1.setText(org.openide.util.NbBundle.getMessage(SectionCardsSelectDialog.class, "SectionCardsSelectDialog.jLabel1.text")); // NOI18N

        localFileButton.setText(org.openide.util.NbBundle.getMessage(SectionCardsSelectDialog.class, "SectionCardsSelectDialog.localFileButton.text")); // NOI18N
        localFileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                localFileButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jSplitPane1, javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(378, 378, 378)
                        .addComponent(okButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cardNameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(localFileButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cardNameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(localFileButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );
        pack();
    }//GEN-END:initComponents

    /**
     * Mirrors the selected list item into the text field; the field is cleared first so a
     * deselection leaves it empty, and a real selection marks the name as a workspace card.
     */
    private void cardsListValueChanged(javax.swing.event.ListSelectionEvent evt) {// GEN-FIRST:event_cardsListValueChanged
        Object selected = cardsList.getSelectedValue();
        cardNameTextField.setText("");
        if (selected == null) {
            return;
        }

        cardNameTextField.setText(selected.toString());
        isLocalFile = false;
    }// GEN-LAST:event_cardsListValueChanged

    /**
     * Asks for a save location and adds the card extension if the path lacks it, e.g. report
     * becomes report.pmt, then closes as if OK had been pressed; cancelling the chooser leaves the
     * dialog open.
     */
    private void saveLocalCardFile() {
        String cardSuffix = sectionUtil.getCardExt(cardType);
        JFileChooser chooser = getFileChooser(cardSuffix);
        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            String filePath = chooser.getSelectedFile().getAbsolutePath();
            // 扩展名不含点号，补全时需加上
            if (!filePath.toLowerCase().endsWith("." + cardSuffix.toLowerCase())) {
                filePath += "." + cardSuffix;
            }

            isLocalFile = true;
            cardNameTextField.setText(filePath);
            doClose(1);
            return;
        }
    }

    /**
     * Common close path for the chooser flows; the status is stored before hiding so that the
     * caller of a modal dialog, which resumes once it is hidden, reads the final value.
     */
    private void doClose(int status) {
        returnStatus = status;
        setVisible(false);
        dispose();
    }

    /**
     * 打开本地图件文件
     */
    private void openLocalCardFile() {
        // Unlike the save flow, the chosen path is taken as is, with no extension added.
        String cardSuffix = sectionUtil.getCardExt(cardType);
        JFileChooser chooser = getFileChooser(cardSuffix);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            isLocalFile = true;
            cardNameTextField.setText(chooser.getSelectedFile().getAbsolutePath());
            doClose(1);
            return;
        }

        return;
    }

    /**
     * An empty name shows an error box and keeps the dialog open; any other text, typed or taken
     * from the list, closes with status 1.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_okButtonActionPerformed
        // 检查文件名称是否存在
        if (cardNameTextField.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/section/Bundle").getString("SectionCardsSelectDialog.inputFileName"),
                    ResourceBundle.getBundle("cif/datautil/section/Bundle").getString("SectionCardsSelectDialog.error"), JOptionPane.ERROR_MESSAGE);
            return;
        }

        returnStatus = 1;
        setVisible(false);
        dispose();
    }// GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cancelButtonActionPerformed
        returnStatus = 0;
        setVisible(false);
        dispose();
    }// GEN-LAST:event_cancelButtonActionPerformed

    private void localFileButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_localFileButtonActionPerformed
        // Any value other than OPEN_DIALOG is treated as a save.
        if (openType == OPEN_DIALOG) {
            openLocalCardFile();
        } else {
            saveLocalCardFile();
        }
    }// GEN-LAST:event_localFileButtonActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone launcher for the form; closing its window exits the JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                SectionCardsSelectDialog dialog = new SectionCardsSelectDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton;
    private javax.swing.JTextField cardNameTextField;
    private javax.swing.JList<String> cardsList;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JButton localFileButton;
    private javax.swing.JButton okButton;
    private javax.swing.JPanel treePanel;
    // End of variables declaration//GEN-END:variables

    @Override
    public void dataTreeSelectionChanged(DataTreeSelectionEvent e) {
        // List and name are cleared first so a node without cards never shows entries left over
        // from the previous workspace.
        listModel.clear();
        cardNameTextField.setText("");

        DataPath dataPath = e.dataPath;
        workSpace = dataPath.getWorkSpace();

        if (workSpace == null) {
            // Without a workspace a typed name could not be placed in a charts folder, so typing
            // is disabled.
            cardNameTextField.setEditable(false);
            // CardListModel fires no change events, so updateUI is what makes the list redraw
            // after each change.
            cardsList.updateUI();
            return;
        }

        cardNameTextField.setEditable(true);

        // Null for an unknown card type or a missing charts folder; the list then stays empty.
        String[] listData = sectionUtil.getCards(workSpace, cardType);
        if (listData == null) {
            cardsList.updateUI();
            return;
        }

        listModel.setListData(listData);
        cardsList.setModel(listModel);
        cardsList.updateUI();
    }

    /**
     * 简化的列表模型，数据为空时不显示任何项
     */
    class CardListModel extends AbstractListModel {

        /**
         * Raw file names from SectionUtil.getCards; getSize reports 0 when this is null, and clear
         * swaps in an empty array.
         */
        private String[] listData;

        public void setListData(String[] listData) {
            this.listData = listData;
        }

        public void clear() {
            listData = new String[0];
        }

        @Override
        public int getSize() {
            if (listData == null) {
                return 0;
            }
            return listData.length;
        }

        @Override
        public Object getElementAt(int index) {
            // Shows the PathUtil.getBaseName form of the file name; when that text is confirmed,
            // getSelectedFilePath appends the extension again if it is missing.
            return PathUtil.getBaseName(listData[index]);
        }
    }
}

/*
 * Modal dialog that picks an existing parameter card or names a new one, either inside a category
 * of the data tree or as a local file. The constructor sets the title from the CardAssistance
 * whose suffix matches, embeds a DataTreeView and wires the list, mouse and Escape handlers.
 * Selecting a level-4 tree node loads that category's card names into the list and enables OK, and
 * picking a list entry copies its name into the text field. The browse button instead uses a
 * JFileChooser and switches the source to local. After the dialog closes, the caller reads
 * getReturnStatus and then getCardStreamRW, which bundles the source flag, category and entered
 * name.
 */
package cif.datautil.datatreeview.dialogs;

import cif.base.CardAssistance;
import cif.base.Global;
import cif.baseutil.FileUtil;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;
import cif.dataengine.paramcard.AbstractParamCard;
import cif.datautil.datatreeview.DataTreeSelectionEvent;
import cif.datautil.datatreeview.DataTreeSelectionListener;
import cif.datautil.datatreeview.DataTreeView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

import org.openide.util.NbBundle;

public class CardFileChooserDialog extends JDialog implements DataTreeSelectionListener{
    /**
     *预定义打开窗口
     */
    public static final int OPEN_DIALOG = 0;
    /**
     *预定义保存窗口
     */
    public static final int SAVE_DIALOG = 1;
    /**
     *预定义来源于本地卡片文件
     */
    public static final int CARD_SOURCE_IN_LOCAL = 0;
    /**
     *预定义来源于数据管理树中卡片文件
     */
    public static final int CARD_SOURCE_IN_CATEGORY = 1;
    /**
     * Set by doClose: 1 (SAVE_DIALOG) on every confirming path (OK, double-click, file chooser
     * approval), 0 (OPEN_DIALOG) on Cancel, Escape, window close or a declined overwrite.
     */
    private int returnStatus = OPEN_DIALOG;
    /**
     * OPEN_DIALOG or SAVE_DIALOG; decides whether the name field is editable, which chooser the
     * browse button shows and whether OK checks for overwrites.
     */
    private int openType = OPEN_DIALOG;
    private String cardSuffix = null;
    private DefaultListModel listModel = null;
    /**
     * Starts as category; only the file chooser paths switch it to local, and each tree selection
     * resets it to category.
     */
    private int cardFileSourceFlag = CARD_SOURCE_IN_CATEGORY;
    /**
     * Assigned only when a level-4 node is selected and not cleared when another node is chosen
     * later; null until the first such selection.
     */
    private LogCategory category = null;
    private DataTreeView dataTreeView = null;

    /** Creates new form CardFileChooser */
    public CardFileChooserDialog(Frame parent, boolean modal, int openType, String cardSuffix) {
        super(parent, modal);
        initComponents();
        setLocationRelativeTo(parent);
        this.openType = openType;
        this.cardSuffix = cardSuffix;
        // The title loop runs for every registered assistance, so when several suffixes match
        // case-insensitively the last one wins, and when none match no title is set.
        if (openType == OPEN_DIALOG) {
            // 打开时使用
            cardNameTextField.setEnabled(false);
            Collection<? extends CardAssistance> cardAssistances = Global.getCardAssistances();
            for (CardAssistance assistance : cardAssistances) {
                if (assistance.getSuffix().equalsIgnoreCase(cardSuffix)) {
                    setTitle(
                            ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CardFileChooserDialog.openDialog") + assistance.getTypeDescription()
                    );
                }
            }
        } else {
            // 保存参数卡时使用
            cardNameTextField.setEnabled(true);
            Collection<? extends CardAssistance> cardAssistances = Global.getCardAssistances();
            for (CardAssistance assistance : cardAssistances) {
                if (assistance.getSuffix().equalsIgnoreCase(cardSuffix)) {
                    setTitle(
                            ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CardFileChooserDialog.saveDialog") + assistance.getTypeDescription()
                    );
                }
            }
        }

        // OK waits for a category to be selected in the tree (see dataTreeSelectionChanged).
        okButton.setEnabled(false);
        // 添加一个DataTreeView
        dataTreeView = new DataTreeView();
        // Tree nodes perform no action of their own here, so the only reaction to a click is the
        // selection callback to this dialog.
        dataTreeView.setNodeActionType(DataTreeView.NODE_NO_ACTION);
        dataTreeView.buildTree();
        dataTreeView.addDataTreeSelectionListener(this);
        // Depth limit 4 matches the level-4 category check in dataTreeSelectionChanged.
        dataTreeView.setLimitedLevel(4);
        treePanel.add(dataTreeView, BorderLayout.CENTER);


        // The cast relies on initComponents having installed a DefaultListModel on cardFileList.
        listModel = (DefaultListModel) cardFileList.getModel();

        ListSelectionModel rowSM = cardFileList.getSelectionModel();
        rowSM.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                // Intermediate events during a drag are skipped, so the text field is updated
                // once, with the final selection.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                // An emptied selection, such as after listModel.clear(), leaves the text field
                // unchanged.
                if (!lsm.isSelectionEmpty()) {
                    String selectedStr = (String) cardFileList.getSelectedValue();
                    cardNameTextField.setText(selectedStr.trim());
                }
            }
        });
        // 卡片文件列表双击事件仅在打开窗口有效
        cardFileList.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // In open mode a double-click closes with status 1 straight away, using the name
                // the selection listener already copied; the empty-name and suffix handling of OK
                // is not applied on this path.
                if (e.getClickCount() == 2 && openType == OPEN_DIALOG) {
                    doClose(SAVE_DIALOG);
                }
            }
        });
        // Escape is bound with onKeyRelease true, so the dialog closes with status 0 when the key
        // is released.
        ActionListener actListener1 = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                doClose(OPEN_DIALOG);
            }
        };
        //当按下Escape键打开指定的关闭窗口事件
        getRootPane().registerKeyboardAction(actListener1, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Expands the embedded tree to the given path; a resulting selection change reaches
     * dataTreeSelectionChanged like a user click.
     */
    public void setSubPath(DataPath dataPath) {
        dataTreeView.expandTo(dataPath, true);
    }

    public void setInitCardName(String cardName) {
        cardNameTextField.setText(cardName);
    }

    /**
     * The status is stored before hiding; for a modal dialog, setVisible(false) lets the caller's
     * blocked setVisible(true) return, and it can then read the status.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /**
     * @return 被选择的文件状态，可能是OPEN_DIALOG或者SAVE_DIALOG
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * @return 返回卡片文件读写对象
     */
    public CardStreamRW getCardStreamRW() {
        // For the category source the stream gets the category and the bare card name, for example
        // "a" plus suffix; for the local source it gets only the absolute path placed in the field
        // by the chooser.
        CardStreamRW stream = new CardStreamRW(cardFileSourceFlag);
        if (cardFileSourceFlag == CARD_SOURCE_IN_CATEGORY) {
            stream.setCategory(category);
        }
        stream.setCardFilePath(cardNameTextField.getText().trim());
        return stream;
    }

    /**
     * A null array is treated as no cards, leaving the list empty.
     */
    private void setListContents(String[] cardNames) {
        listModel.clear();
        if (cardNames != null) {
            for (int i = 0; i < cardNames.length; i++) {
                listModel.addElement(cardNames[i]);
            }
        }
        // Open mode clears the name so a card from the previously selected category is not kept;
        // save mode keeps what the user typed.
        if (openType == OPEN_DIALOG) {
            cardNameTextField.setText("");
        }
    }

    private JFileChooser getFileChooser() {
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(false);
        // With a category selected, the chooser starts in the directory given by that category's
        // DataPath rendered with toString(3, false); otherwise it uses JFileChooser's default
        // directory.
        if (category != null) {
            DataPath dataPath = new DataPath(category);
            chooser.setCurrentDirectory(new File(dataPath.toString(3, false)));
        }
        FileFilter fileFilter = new FileFilter() {

            @Override
            public boolean accept(File f) {
                // Directories are accepted so the user can navigate; files must end with the
                // suffix, compared case-sensitively.
                if (f != null && (f.getName().endsWith(cardSuffix) || f.isDirectory())) {
                    return true;
                }
                return false;
            }

            @Override
            public String getDescription() {
                // For example a suffix ".abc" is described as "abc文件（*.abc）", since every dot is
                // removed before the text.
                return cardSuffix.replace(".", "") + "文件（*" + cardSuffix + "）";
            }
        };
        chooser.setFileFilter(fileFilter);
        return chooser;
    }

    private void saveLocalCardFile() {
        JFileChooser chooser = getFileChooser();
        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            String filePath = chooser.getSelectedFile().getAbsolutePath();
            // The suffix is appended when missing, so "/dir/card" becomes "/dir/card" plus the
            // suffix before the existence check.
            if (!filePath.endsWith(cardSuffix)) {
                filePath = filePath + cardSuffix;
            }
            File file = new File(filePath);
            if (file.exists()) {
                int isConfirmCancel = JOptionPane.showConfirmDialog(
                        this, 
                        ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CardFileChooserDialog.saveLocalCardFile.message"), 
                        ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CardFileChooserDialog.saveLocalCardFile.title"),
                        JOptionPane.YES_NO_OPTION);
                // Answering No closes the whole dialog with status 0 rather than returning to the
                // chooser; closing the confirm box returns CLOSED_OPTION, which is not NO_OPTION,
                // so the save goes ahead.
                if (isConfirmCancel == JOptionPane.NO_OPTION) {
                    doClose(OPEN_DIALOG);
                    return;
                }
            }
            // The source becomes local only after approval, so cancelling the chooser leaves the
            // category source and the dialog open.
            cardFileSourceFlag = CARD_SOURCE_IN_LOCAL;
            cardNameTextField.setText(filePath);
            doClose(SAVE_DIALOG);
        }
    }

    private void openLocalCardFile() {
        JFileChooser chooser = getFileChooser();
        // Unlike saving, no suffix is added or checked here; only the chooser's filter limits
        // which files are offered.
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            cardFileSourceFlag = CARD_SOURCE_IN_LOCAL;
            cardNameTextField.setText(chooser.getSelectedFile().getAbsolutePath());
            doClose(SAVE_DIALOG);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="生成的代码">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        treePanel = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        cardNameTextField = new JTextField();
        browserButton = new JButton();
        okButton = new JButton();
        cancelButton = new JButton();
        jScrollPane1 = new JScrollPane();
        cardFileList = new JList();

        // The windowClosing handler routes through doClose so a window close reports status 0,
        // with the close operation also disposing the window.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jLabel1.setText(NbBundle.getMessage(CardFileChooserDialog.class, "CardFileChooserDialog.jLabel1.text")); // NOI18N

        treePanel.setBackground(new Color(255, 255, 255));
        treePanel.setBorder(BorderFactory.createEtchedBorder());
        treePanel.setLayout(new BorderLayout());

        jLabel2.setText(NbBundle.getMessage(CardFileChooserDialog.class, "CardFileChooserDialog.jLabel2.text")); // NOI18N

        jLabel3.setText(NbBundle.getMessage(CardFileChooserDialog.class, "CardFileChooserDialog.jLabel3.text")); // NOI18N

        browserButton.setText(NbBundle.getMessage(CardFileChooserDialog.class, "CardFileChooserDialog.browserButton.text")); // NOI18N
        browserButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                browserButtonActionPerformed(evt);
            }
        });

        okButton.setText(NbBundle.getMessage(CardFileChooserDialog.class, "CardFileChooserDialog.okButton.text")); // NOI18N
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText(NbBundle.getMessage(CardFileChooserDialog.class, "CardFileChooserDialog.cancelButton.text")); // NOI18N
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        cardFileList.setModel(new DefaultListModel());
        jScrollPane1.setViewportView(cardFileList);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(okButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(treePanel, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cardNameTextField, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(browserButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // OK and Cancel are kept the same width; the vertical link below gives them the same
        // height.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(treePanel, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(cardNameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(browserButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {cancelButton, okButton});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        doClose(OPEN_DIALOG);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
        doClose(OPEN_DIALOG);
    }//GEN-LAST:event_closeDialog

    private void browserButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_browserButtonActionPerformed
        if (openType == OPEN_DIALOG) {
            openLocalCardFile();
        } else {
            saveLocalCardFile();
        }
    }//GEN-LAST:event_browserButtonActionPerformed

    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        String text = cardNameTextField.getText();
        // The check runs on the untrimmed text, so a name of only spaces passes it.
        if (text.isEmpty()) {
            JOptionPane.showMessageDialog(this,
                    ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CardFileChooserDialog.okButtonActionPerformed.message1"), 
                    ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CardFileChooserDialog.okButtonActionPerformed.title1"), 
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The suffix is added and written back to the field, so getCardStreamRW returns it; for
        // example "myCard" becomes "myCard" plus the suffix.
        if (!text.endsWith(cardSuffix)) {
            text += cardSuffix;
            cardNameTextField.setText(text);
        }
        if (openType == SAVE_DIALOG) {
            if (!FileUtil.isValidFileName(text)) {
                JOptionPane.showMessageDialog(this, 
                        ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CardFileChooserDialog.okButtonActionPerformed.message2"), 
                        ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CardFileChooserDialog.okButtonActionPerformed.title1"), 
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            // OK is enabled only after a level-4 selection has assigned category, so category is
            // non-null on this path.
            if (cardFileSourceFlag == CARD_SOURCE_IN_CATEGORY) {
                AbstractParamCard paramCard = category.getParamCard();
                // A non-null stream means a card with this name already exists in the category; it
                // is closed at once because it is used only as an existence test.
                InputStream existingStream = paramCard.getParamCardInputStream(text);
                if (existingStream != null) {
                    try {
                        existingStream.close();
                    } catch (IOException ex) {
                        // The stream was only needed to test that the card exists.
                    }
                    int isConfirmCancel = JOptionPane.showConfirmDialog(
                            this, 
                            ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CardFileChooserDialog.okButtonActionPerformed.message3"), 
                            ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CardFileChooserDialog.okButtonActionPerformed.title2"), 
                            JOptionPane.YES_NO_OPTION);
                    // As with local files, declining the overwrite closes the dialog with status 0
                    // instead of letting the user pick another name.
                    if (isConfirmCancel == JOptionPane.NO_OPTION) {
                        doClose(OPEN_DIALOG);
                        return;
                    }
                }
            }
        }
        // Reached when every check has passed, or when the user chose Yes to overwrite.
        doClose(SAVE_DIALOG);
    }//GEN-LAST:event_okButtonActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton browserButton;
    private JButton cancelButton;
    private JList cardFileList;
    private JTextField cardNameTextField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JButton okButton;
    private JPanel treePanel;
    // End of variables declaration//GEN-END:variables

    @Override
    public void dataTreeSelectionChanged(DataTreeSelectionEvent e) {
        // The path is read from the tree itself rather than from the event argument.
        DataPath dataPath = dataTreeView.getSelectionDataPath();
        // Any tree click returns the source to category, undoing a local choice.
        cardFileSourceFlag = CARD_SOURCE_IN_CATEGORY;
        // 仅在选中类别节点时列出其中的卡片文件
        if (dataPath.getPathLevel() == 4) {
            // Only a level-4 path yields a category; its cards of the requested suffix fill the
            // list and OK is enabled.
            category = dataPath.getCategory();
            AbstractParamCard paramCard = category.getParamCard();
            setListContents(paramCard.getParamCardNames(cardSuffix));
            okButton.setEnabled(true);
        } else {
            // Any other level empties the name and the list and disables OK, so OK can never act
            // without a category.
            cardNameTextField.setText("");
            listModel.clear();
            okButton.setEnabled(false);
        }
    }

    /**
     * Returns CARD_SOURCE_IN_LOCAL only after a file chooser approval; otherwise
     * CARD_SOURCE_IN_CATEGORY.
     */
    public int getCardFileSourceFlag() {
        return cardFileSourceFlag;
    }
}

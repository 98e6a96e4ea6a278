/*
 * Modal dialog for editing an export Format. setFormat copies a Format's name, export flags, text
 * separator, decimals, depth unit and chosen fields into the widgets. The user edits these and can
 * reorder fields with the Up/Down buttons, and getFormat writes the widget values back into that
 * same Format object, or into a new one if none was set. Field rows, their check state and their
 * order live in one shared FieldTableModel, which both the table and getFormat read. OK validates
 * the input before closing. Cancel, Escape and the close box all end with RET_CANCEL, and
 * getReturnStatus reports which way the dialog closed.
 */
package cif.datautil.export;

import cif.dataengine.io.TableFields;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * 定义Format与字段的关系
 */
class FormatWithFieldDialog extends JDialog {

    /**
     * Values stored in returnStatus by doClose; only a fully validated OK produces RET_OK.
     */
    public final static int RET_CANCEL = 0;
    public final static int RET_OK = 1;
    /**
     * 当前定义与字段有关系的Format
     */
    private Format format = null;
    /**
     * 与字段关联使用的Table模型
     */
    private final FieldTableModel tableModel = new FieldTableModel();
    /**
     * 对应Format定义的适用范围
     */
    private String definedFor;

    /**
     * Creates new form FormatWithFieldDialog
     */
    public FormatWithFieldDialog(Frame parent, boolean modal) {
        // initComponents must run first, because every widget used below is created there.
        super(parent, modal);
        initComponents();
        //设置分隔符选择
        for (String separator : ExportDialog.TEXT_SEPARATOR) {
            // Items are added in TEXT_SEPARATOR order, so combo index i always means
            // TEXT_SEPARATOR[i]; setFormat and getFormat both rely on this one-to-one index
            // mapping.
            separatorComboBox.addItem(separator);
        }
        //单选选择当前字段表的一些组件的enable
        fieldTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate events fired while a selection is still being dragged are skipped,
                // so button state is recomputed once per settled selection.
                if (!e.getValueIsAdjusting()) {
                    setComponentEnable();
                }
            }
        });
        //设置深度单位
        depthUnitComboBox.addItem("meter");
        depthUnitComboBox.addItem("feet");
        //对话框关闭
        String cancelName = "cancel";
        // Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape cancel the
        // dialog whichever child has focus.
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelName);
        ActionMap actionMap = getRootPane().getActionMap();
        actionMap.put(cancelName, new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });
    }

    /**
     * 初始化对话框显示内容
     */
    public void setFormat(Format format) {
        // The format must be non-null, because its fields are read straight away; the same object
        // is kept and later changed in place by getFormat.
        this.format = format;
        nameTextField.setText(format.name);
        wellNameCheckBox.setSelected(format.isWellNameExported);
        nameLineCheckBox.setSelected(format.isNameLineExported);
        unitLineCheckBox.setSelected(format.isUnitLineExported);
        for (int i = 0; i < ExportDialog.TEXT_SEPARATOR.length; i++) {
            // If the stored separator matches no TEXT_SEPARATOR entry, the loop finds nothing and
            // the combo keeps whatever it already showed.
            if (format.textSeparator.equals(ExportDialog.TEXT_SEPARATOR[i])) {
                separatorComboBox.setSelectedIndex(i);
                break;
            }
        }
        // An empty field list is read as "export everything": every row is checked. Otherwise all
        // rows are first unchecked, and then only the listed names are checked.
        if (format.exportedFields.size() > 0) {//如果Format中没有导出字段选择则默认全部选择
            tableModel.setAllFieldSelection(false);
            for (int i = 0; i < format.exportedFields.size(); i++) {
                tableModel.setSelected(format.exportedFields.get(i));
            }
        } else {
            tableModel.setAllFieldSelection(true);
        }
        decimalsTextField.setText(Integer.toString(format.decimals));//默认小数点位数
        // Any unit other than exactly "meter" selects index 1 ("feet"); a null depthUnit throws
        // here.
        depthUnitComboBox.setSelectedIndex(format.depthUnit.equals("meter") ? 0 : 1);
    }

    /**
     * Only MULTIPLE_WELL_MODE changes anything: the box is unchecked and locked. Other modes leave
     * the box's current state alone and do not re-enable it.
     */
    public void setWorkMode(int workMode) {//如果是逐井，则逐井按钮就不能选择
        if (workMode == ExportDialog.MULTIPLE_WELL_MODE) {
            wellNameCheckBox.setSelected(false);
            wellNameCheckBox.setEnabled(false);
        }
    }

    public void setTableFields(TableFields tableFields) {
        // Replaces the rows that the table and getFormat work from.
        tableModel.setTableFields(tableFields);
    }

    public void setDefinedFor(String definedFor) {
        this.definedFor = definedFor;
    }

    /**
     * 从对话框中的相应值重新初始化Format
     */
    public Format getFormat() {
        // The name is trimmed, so " A " is stored as "A"; the OK handler has already rejected a
        // name that trims to empty.
        String formatName = nameTextField.getText().trim();
        if (format == null) {//如果未开始定义一个新的，则添加一个
            // A Format created here is kept in the field, so later getFormat calls update this
            // same object.
            format = new Format(formatName);
        } else {//如果已经存在，即为开始选定，则获取名称
            format.name = formatName;
        }
        //修改或定义好的的Format的值
        format.definedFor = definedFor == null ? "all" : definedFor;
        format.isWellNameExported = wellNameCheckBox.isSelected();
        format.isNameLineExported = nameLineCheckBox.isSelected();
        format.isUnitLineExported = unitLineCheckBox.isSelected();
        format.textSeparator = ExportDialog.TEXT_SEPARATOR[separatorComboBox.getSelectedIndex()];
        // The OK handler only closes when this text parses to an integer from 0 to 20, so after
        // RET_OK the value here is in that range.
        format.decimals = toInt(decimalsTextField.getText());
        // Index 0 maps back to "meter" and any other index to "feet", matching the item order set
        // in the constructor.
        format.depthUnit = depthUnitComboBox.getSelectedIndex() == 0 ? "meter" : "feet";
        // Cleared first so fields from an earlier call or from setFormat do not remain.
        format.exportedFields.clear();//字段清单
        // When the model reports fields as not selectable, the list stays empty, which setFormat
        // later reads as "all fields selected".
        if (tableModel.getFieldSelectable()) {
            for (int i = 0; i < tableModel.getRowCount(); i++) {
                if (tableModel.getSelected(i)) {
                    // Names are added in current row order, so reordering with Up/Down decides the
                    // order of the exported fields.
                    format.exportedFields.add(tableModel.getFieldName(i));
                }
            }
        }
        return format;
    }

    /**
     * @return the return status of this dialog - one of RET_OK or RET_CANCEL
     */
    public int getReturnStatus() {
        // Stays RET_CANCEL unless the OK handler passed all its checks.
        return returnStatus;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        okButton = new JButton();
        cancelButton = new JButton();
        jLabel2 = new JLabel();
        moveUpButton = new JButton();
        moveDownButton = new JButton();
        jPanel1 = new JPanel();
        decimalsTextField = new JTextField();
        wellNameCheckBox = new JCheckBox();
        nameLineCheckBox = new JCheckBox();
        unitLineCheckBox = new JCheckBox();
        jLabel3 = new JLabel();
        separatorComboBox = new JComboBox<>();
        jLabel1 = new JLabel();
        jLabel5 = new JLabel();
        depthUnitComboBox = new JComboBox<>();
        jLabel4 = new JLabel();
        nameTextField = new JTextField();
        jScrollPane1 = new JScrollPane();
        fieldTable = new JTable();

        setTitle(NbBundle.getMessage(FormatWithFieldDialog.class, "FormatWithFieldDialog.title")); // NOI18N
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        Mnemonics.setLocalizedText(okButton, NbBundle.getMessage(FormatWithFieldDialog.class, "FormatWithFieldDialog.okButton.text")); // NOI18N
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(cancelButton, NbBundle.getMessage(FormatWithFieldDialog.class, "FormatWithFieldDialog.cancelButton.text")); // NOI18N
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(FormatWithFieldDialog.class, "FormatWithFieldDialog.jLabel2.text")); // NOI18N
        jLabel2.setVerticalTextPosition(SwingConstants.BOTTOM);

        moveUpButton.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/export/arrowUp16.png"))); // NOI18N
        Mnemonics.setLocalizedText(moveUpButton, NbBundle.getMessage(FormatWithFieldDialog.class, "FormatWithFieldDialog.moveUpButton.text")); // NOI18N
        // The move buttons start disabled and are enabled only by setComponentEnable once a row is
        // selected.
        moveUpButton.setEnabled(false);
        moveUpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                moveUpButtonActionPerformed(evt);
            }
        });

        moveDownButton.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/export/arrowDown16.png"))); // NOI18N
        Mnemonics.setLocalizedText(moveDownButton, NbBundle.getMessage(FormatWithFieldDialog.class, "FormatWithFieldDialog.moveDownButton.text")); // NOI18N
        moveDownButton.setEnabled(false);
        moveDownButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                moveDownButtonActionPerformed(evt);
            }
        });

        jPanel1.setBorder(BorderFactory.createEtchedBorder());

        decimalsTextField.setText(NbBundle.getMessage(FormatWithFieldDialog.class, "FormatWithFieldDialog.decimalsTextField.text")); // NOI18N

        // These defaults are visible only until setFormat overwrites them from a Format.
        wellNameCheckBox.setSelected(true);
        Mnemonics.setLocalizedText(wellNameCheckBox, NbBundle.getMessage(FormatWithFieldDialog.class, "FormatWithFieldDialog.wellNameCheckBox.text")); // NOI18N

        nameLineCheckBox.setSelected(true);
        Mnemonics.setLocalizedText(nameLineCheckBox, NbBundle.getMessage(FormatWithFieldDialog.class, "FormatWithFieldDialog.nameLineCheckBox.text")); // NOI18N

        unitLineCheckBox.setSelected(true);
        Mnemonics.setLocalizedText(unitLineCheckBox, NbBundle.getMessage(FormatWithFieldDialog.class, "FormatWithFieldDialog.unitLineCheckBox.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel3, NbBundle.getMessage(FormatWithFieldDialog.class, "FormatWithFieldDialog.jLabel3.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(FormatWithFieldDialog.class, "FormatWithFieldDialog.jLabel1.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel5, NbBundle.getMessage(FormatWithFieldDialog.class, "FormatWithFieldDialog.jLabel5.text")); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(decimalsTextField))
                    .addComponent(wellNameCheckBox)
                    .addComponent(nameLineCheckBox)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING, false)
                            .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(unitLineCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(5, 5, 5)
                        .addComponent(separatorComboBox, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel5)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(depthUnitComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(162, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(wellNameCheckBox)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(nameLineCheckBox)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(unitLineCheckBox)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(separatorComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(decimalsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(depthUnitComboBox)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(12, Short.MAX_VALUE))
        );

        Mnemonics.setLocalizedText(jLabel4, NbBundle.getMessage(FormatWithFieldDialog.class, "FormatWithFieldDialog.jLabel4.text")); // NOI18N

        nameTextField.setText(NbBundle.getMessage(FormatWithFieldDialog.class, "FormatWithFieldDialog.nameTextField.text")); // NOI18N

        // The table is wired to the shared tableModel field rather than a model of its own.
        fieldTable.setModel(tableModel);
        // With single selection, getSelectedRow is the one row the move buttons act on.
        fieldTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(fieldTable);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(jPanel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                                .addComponent(jLabel2)
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(moveUpButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(moveDownButton))
                            .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                                .addComponent(jLabel4)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(nameTextField)))))
                .addContainerGap())
        );

        // OK and Cancel are forced to the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(nameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(moveUpButton)
                        .addComponent(moveDownButton))
                    .addComponent(jLabel2, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        // Enter triggers OK, and so runs the same validation as clicking it.
        getRootPane().setDefaultButton(okButton);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        //验证格式名称
        String formatName = nameTextField.getText().trim();
        // Checks run in order, and the first failure shows a message and returns, leaving the
        // dialog open with the user's input intact.
        if (formatName.isEmpty()) {
            JOptionPane.showMessageDialog(this,
                    ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("FormatWithFieldDialog.okButtonActionPerformed.text1"));
            return;
        }
        //验证小数点
        Integer decimals = toInt(decimalsTextField.getText());
        // toInt returns null for text that is not an integer. For example, "2.5" or " 3" is
        // rejected as null, "21" is rejected as too large, and "0" or "20" is accepted.
        if (decimals == null || decimals < 0 || decimals > 20) {
            JOptionPane.showMessageDialog(this,
                    ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("FormatWithFieldDialog.okButtonActionPerformed.text2"));
            return;
        }
        //表格的选择组件
        boolean isFieldSelected = false;
        // At least one checked row is required; the loop stops at the first checked row it finds.
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            if (tableModel.getSelected(i)) {
                isFieldSelected = true;
                break;
            }
        }
        if (!isFieldSelected) {
            JOptionPane.showMessageDialog(this,
                    ResourceBundle.getBundle("cif/datautil/export/Bundle").getString("FormatWithFieldDialog.okButtonActionPerformed.text3"));
            return;
        }
        doClose(RET_OK);
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        doClose(RET_CANCEL);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
        doClose(RET_CANCEL);
    }//GEN-LAST:event_closeDialog

    private void moveUpButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_moveUpButtonActionPerformed
        int selectedRow = fieldTable.getSelectedRow();
        // Moving the row down from index r to r-1 relies on the Up button being disabled when r is
        // 0, so r-1 is never negative here.
        tableModel.moveUp(selectedRow);
        // The moved row is reselected so it stays highlighted and can be moved again.
        fieldTable.setRowSelectionInterval(selectedRow - 1, selectedRow - 1);
        // The button state is recomputed for the new position; for example, moving row 1 to row 0
        // disables Up.
        setComponentEnable();
    }//GEN-LAST:event_moveUpButtonActionPerformed

    private void moveDownButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_moveDownButtonActionPerformed
        int selectedRow = fieldTable.getSelectedRow();
        tableModel.moveDown(selectedRow);
        // The Down button is disabled on the last row, so r+1 always names an existing row.
        fieldTable.setRowSelectionInterval(selectedRow + 1, selectedRow + 1);
        setComponentEnable();
    }//GEN-LAST:event_moveDownButtonActionPerformed

    /**
     * 设置当前组件的enable
     */
    private void setComponentEnable() {
        int selectedRow = fieldTable.getSelectedRow();
        // With no selection (-1), both buttons are disabled. In a 3-row table, row 0 gives only
        // Down, row 1 gives both buttons, and row 2 gives only Up; in a 1-row table both are
        // disabled.
        moveUpButton.setEnabled(selectedRow >= 0);
        moveDownButton.setEnabled(selectedRow >= 0);

        if (selectedRow == 0) {//仅当前项为第一项时
            moveUpButton.setEnabled(false);
        }
        // For an empty table the count minus one is -1, which equals the no-selection value, so
        // Down stays disabled.
        if (selectedRow == tableModel.getRowCount() - 1) {//仅当前项为最后一项时
            moveDownButton.setEnabled(false);
        }
    }

    /**
     * 保护程式，不直接抛出异常
     */
    private Integer toInt(String str) {
        try {
            // Integer.parseInt reports both malformed and null input as a NumberFormatException,
            // so either case ends with the null return below.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
        }
        return null;
    }

    private void doClose(int retStatus) {
        // The status is stored before hiding, because hiding a modal dialog is what lets the
        // caller's setVisible(true) return and read getReturnStatus.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // Standalone launch: Nimbus is used if it is installed. Any failure is only logged,
            // and the default look and feel stays in place.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(FormatWithFieldDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(FormatWithFieldDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(FormatWithFieldDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(FormatWithFieldDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The dialog is built on the event dispatch thread with a throwaway parent frame,
                // and has no Format or fields loaded.
                FormatWithFieldDialog dialog = new FormatWithFieldDialog(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Closing the dialog from this launcher also ends the JVM.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton cancelButton;
    private JTextField decimalsTextField;
    private JComboBox<String> depthUnitComboBox;
    private JTable fieldTable;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JButton moveDownButton;
    private JButton moveUpButton;
    private JCheckBox nameLineCheckBox;
    private JTextField nameTextField;
    private JButton okButton;
    private JComboBox<String> separatorComboBox;
    private JCheckBox unitLineCheckBox;
    private JCheckBox wellNameCheckBox;
    // End of variables declaration//GEN-END:variables
    private int returnStatus = RET_CANCEL;
}

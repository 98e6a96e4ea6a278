/*
 * Shows a checklist of a log category's well property items and records which ones the user checks
 * in one settings file under the user's home directory. The constructor fills the list from the
 * category, then reads the file and applies the saved checks. The OK button writes the current
 * checks back to the file; Cancel and closing the window leave the file unchanged. The settings
 * file is a count line followed by one item index per line, so `readIniFile` and `writeIniFile`
 * must keep the same format. The same file is used for every category.
 */
package cif.datautil.datatreeview.dialogs;

import cif.base.Global;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.WellProperties;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * Dialog to select well property items of a log category.
 * 
 * @see WellProperties
 */
public class FileWellPropertiesSettingDialog extends javax.swing.JDialog {

    /**
     * Values stored in `returnStatus` and reported by `getReturnStatus` after the dialog closes.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    /**
     * Created in the constructor rather than in `initComponents`, then put inside the scroll pane
     * that `initComponents` builds.
     */
    private JCheckListBox itemList;
    /**
     * The path does not depend on the category, so checks saved for one category are later applied
     * to any other. The range test in the constructor drops indices that are too large for the
     * shorter list.
     */
    private String initFile =
            Global.getUserHomePath() + File.separator +
            "wellPropertyEditorSetting.dat";

    /**
     * Creates new form FileWellPropertiesSettingDialog
     * @param parent The parent dialog
     * @param category Log category whose well properties are listed
     * @param modal Flag of whether the dialog is modal
     */
    public FileWellPropertiesSettingDialog(JDialog parent,
            LogCategory category, boolean modal) {
        // `initComponents` must run before the scroll pane is used, because it creates
        // `listScrollPane`.
        super(parent, modal);
        initComponents();
        itemList = new JCheckListBox();
        listScrollPane.setViewportView(itemList);
        // List positions match the well property item indices, and the settings file stores those
        // positions.
        WellProperties wellProperties = category.getWellProperties();
        int wellPropertiesItemNum = wellProperties.getItemNum();
        for (int i = 0; i < wellPropertiesItemNum; i++) {
            itemList.addElement(wellProperties.getItemNameCN(i));
        }
        // An empty array means no usable settings file. The list then keeps whatever checks it has
        // by default.
        int[] checkedIndices = readIniFile();
        // clear default checked item first
        if (checkedIndices.length > 0) {
            // Runs only when saved indices exist, so a missing or unreadable file does not wipe
            // the default checks.
            itemList.selectNone();
        }
        for (int i = 0; i < checkedIndices.length; i++) {
            // Skips indices that are too large for this category's list, for example index 7 when
            // the category has 5 items.
            if (checkedIndices[i] < wellPropertiesItemNum) {
                itemList.setChecked(checkedIndices[i], true);
            }
        }
    }

    /**
     * Return dialog status code.
     * 
     * @return Status code to indicate the closing status of the dialog.
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        okButton = new JButton();
        cancelButton = new JButton();
        jLabel1 = new JLabel();
        listScrollPane = new JScrollPane();
        selectAllButton = new JButton();
        selectNoneButton = new JButton();
        invertSelectionButton = new JButton();

        setTitle(NbBundle.getMessage(FileWellPropertiesSettingDialog.class, "FileWellPropertiesSettingDialog.title")); // NOI18N
        // Closing the window by its frame goes through `doClose` with `RET_CANCEL`, the same as
        // the Cancel button, so nothing is saved.
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        okButton.setText(NbBundle.getMessage(FileWellPropertiesSettingDialog.class, "FileWellPropertiesSettingDialog.okButton.text")); // NOI18N
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText(NbBundle.getMessage(FileWellPropertiesSettingDialog.class, "FileWellPropertiesSettingDialog.cancelButton.text")); // NOI18N
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        jLabel1.setText(NbBundle.getMessage(FileWellPropertiesSettingDialog.class, "FileWellPropertiesSettingDialog.jLabel1.text")); // NOI18N

        selectAllButton.setText(NbBundle.getMessage(FileWellPropertiesSettingDialog.class, "FileWellPropertiesSettingDialog.selectAllButton.text")); // NOI18N
        selectAllButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                selectAllButtonActionPerformed(evt);
            }
        });

        selectNoneButton.setText(NbBundle.getMessage(FileWellPropertiesSettingDialog.class, "FileWellPropertiesSettingDialog.selectNoneButton.text")); // NOI18N
        selectNoneButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                selectNoneButtonActionPerformed(evt);
            }
        });

        invertSelectionButton.setText(NbBundle.getMessage(FileWellPropertiesSettingDialog.class, "FileWellPropertiesSettingDialog.invertSelectionButton.text")); // NOI18N
        invertSelectionButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                invertSelectionButtonActionPerformed(evt);
            }
        });

        // The list takes the spare width and height. The buttons stay in one column, and the
        // vertical gap before OK lets OK and Cancel sit at the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 333, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(listScrollPane, GroupLayout.DEFAULT_SIZE, 258, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(selectAllButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(selectNoneButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(invertSelectionButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(okButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cancelButton, GroupLayout.Alignment.TRAILING))))
                .addContainerGap())
        );

        // Gives every button the width of the widest one. The vertical `linkSize` call below does
        // the same for height.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, invertSelectionButton, okButton, selectAllButton, selectNoneButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(selectAllButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(selectNoneButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(invertSelectionButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 238, Short.MAX_VALUE)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                    .addComponent(listScrollPane, GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE))
                .addContainerGap())
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {cancelButton, invertSelectionButton, okButton, selectAllButton, selectNoneButton});

        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        // The checks are saved before the dialog closes, so they are on disk before
        // `getReturnStatus` can report `RET_OK`.
        writeIniFile();
        doClose(RET_OK);
    }

    // write initialize file
    private void writeIniFile() {

        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(new File(
                initFile)))) {
            bufferedWriter.write((itemList.getCheckedCount()) + "\n");
            for (int i = 0; i < itemList.getItemCount(); i++) {
                if (itemList.isChecked(i)) {
                    bufferedWriter.write(i + "\n");
                }
            }
        } catch (IOException ex) {
            // A write failure is only reported; the dialog still closes with `RET_OK`.
            Exceptions.printStackTrace(ex);
        }
    }

    // read initialize file
    private int[] readIniFile() {
        // Any missing, empty or malformed file gives an empty array. For example, an empty file
        // makes `readLine` return null, so `parseInt` throws `NumberFormatException`.
        int[] checkedIndices;

        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(
                initFile)))) {
            String str = bufferedReader.readLine();
            // The declared count fixes the array size. If more index lines follow than the count
            // allows, the array index goes out of bounds and the whole file is ignored.
            checkedIndices = new int[Integer.parseInt(str)];
            int i = 0;
            // Reads index lines until end of file. The file 2, 0, 3 gives the array {0, 3}.
            str = bufferedReader.readLine();
            while (str != null) {
                checkedIndices[i++] = Integer.parseInt(str);
                str = bufferedReader.readLine();
            }
        } catch (IOException | NumberFormatException | IndexOutOfBoundsException ex) {
            // The whole file is dropped on any error, not just the bad line.
            checkedIndices = new int[0];
        }
        return checkedIndices;
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        doClose(RET_CANCEL);
    }

    private void closeDialog(WindowEvent evt) {
        doClose(RET_CANCEL);
    }

    private void selectAllButtonActionPerformed(ActionEvent evt) {
        itemList.selectAll();
    }

    private void selectNoneButtonActionPerformed(ActionEvent evt) {
        itemList.selectNone();
    }

    private void invertSelectionButtonActionPerformed(ActionEvent evt) {
        itemList.invertChecked();
    }

    /**
     * The status is set before hiding. For a modal dialog, `setVisible(true)` returns to the
     * caller once the dialog is hidden, and the caller can then read the status.
     */
    private void doClose(int retStatus) {
        this.returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
    private JButton cancelButton;
    private JButton invertSelectionButton;
    private JLabel jLabel1;
    private JScrollPane listScrollPane;
    private JButton okButton;
    private JButton selectAllButton;
    private JButton selectNoneButton;
    /**
     * Starts as cancel, so a dialog that is disposed any other way still reports `RET_CANCEL`.
     */
    private int returnStatus = RET_CANCEL;
}

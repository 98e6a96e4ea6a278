/*
 * Lets the user load a delimited text file or a pasted table into a DataGrid, tag one column each
 * as well name, X and Y, and pick the first data row. The dialog then writes those coordinates
 * into the wells of a LogWorkSpace. Opening, rereading or pasting data leads to
 * presetColumnTypeAndRows, which guesses the column types and the first data row. OK runs
 * checkParameters and then taskWork, which hands each named row to a TaskWorker. setWorkSpace must
 * be called before OK is pressed, and after the dialog closes getReturnStatus tells OK from
 * cancel.
 */
package cif.datautil.importwelllocation;

import cif.baseutil.CifFileChooser;
import cif.baseutil.PathUtil;
import cif.baseutil.components.datagrid.DataGrid;
import cif.baseutil.components.datagrid.DataGridModel;
import cif.dataengine.io.LogWorkSpace;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableCellEditor;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

public class ImportWellLocationDialog extends JDialog {

    /**
     * doClose stores one of these in returnStatus; RET_CANCEL is also the value held before any
     * close.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    private final DataGridModel tableModel = new DataGridModel();
    private final JScrollPane dataGridScrollPane = new JScrollPane();
    /**
     * The grid is built around this scroll pane and model; the constructor later places the grid
     * in the pane and the pane in dataGridParentPanel.
     */
    private final DataGrid dataGrid = new DataGrid(dataGridScrollPane, tableModel);
    /**
     * Labels for separatorComboBox, kept in index order. getTextSeparator maps index 0 to a space,
     * 1 to a tab and anything else to a comma, and assignTextSeparator selects index 2 for csv
     * files, so this order must match both.
     */
    private static final String[] TEXT_SEPARATOR = {
        java.util.ResourceBundle.getBundle("cif/datautil/importwelllocation/Bundle").getString("ImportWellLocationDialog.blank"),
        "Tab",
        java.util.ResourceBundle.getBundle("cif/datautil/importwelllocation/Bundle").getString("ImportWellLocationDialog.comma")
    };
    /**
     * Column type labels offered by the grid; checkParameters and taskWork identify columns by
     * comparing against these exact strings.
     */
    private static final String TYPE_WELL_NAME = java.util.ResourceBundle.getBundle("cif/datautil/importwelllocation/Bundle").getString("ImportWellLocationDialog.wellname");
    private static final String TYPE_X = java.util.ResourceBundle.getBundle("cif/datautil/importwelllocation/Bundle").getString("ImportWellLocationDialog.xlocation");
    private static final String TYPE_Y = java.util.ResourceBundle.getBundle("cif/datautil/importwelllocation/Bundle").getString("ImportWellLocationDialog.ylocation");
    /**
     * Stays null until setWorkSpace is called; taskWork passes it on to TaskWorker unchanged.
     */
    private LogWorkSpace logWorkSpace = null;
    /**
     * Filled by taskWork with the imported row count and shown once the dialog has closed.
     */
    private String workingOverMessage;

    public ImportWellLocationDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // Must run first, because it creates dataGridParentPanel, separatorComboBox and the other
        // widget fields used below.
        initComponents();

        dataGridScrollPane.setViewportView(dataGrid);
        dataGridParentPanel.add(dataGridScrollPane, BorderLayout.CENTER);

        // Items are added in TEXT_SEPARATOR order so the selected index means what
        // getTextSeparator expects.
        for (String separator : TEXT_SEPARATOR) {
            separatorComboBox.addItem(separator);
        }
        // Whenever this grid event fires, column types and the first row are guessed again; the
        // paste button depends on this, since its own handler only calls dataGrid.paste.
        dataGrid.addTablePasteOriginalActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                presetColumnTypeAndRows();
            }
        });

        // Registers the three types a user can assign to a column.
        dataGrid.addColumnTypeItem(TYPE_WELL_NAME,0);
        dataGrid.addColumnTypeItem(TYPE_X,0);
        dataGrid.addColumnTypeItem(TYPE_Y,0);

        // Close the dialog when Esc is pressed
        String cancelName = "cancel";
        // Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Esc work
        // whichever child has the focus.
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
     * Must be called before OK is pressed; the workspace is only stored here and is first used by
     * taskWork.
     */
    public void setWorkSpace(LogWorkSpace logWorkSpace) {
        this.logWorkSpace = logWorkSpace;
    }

    /**
     * The separator is chosen from the extension before reading, so a .csv file is split on
     * commas. setSelectedIndex in assignTextSeparator fires the combo box action event, so the
     * separator handler may already reread the path held in fileTextField before readTextFile
     * runs.
     */
    public void openTextFile(File file) {
        assignTextSeparator(file);
        readTextFile(file);
    }

    /**
     * Reads with the separator selected at this moment; on an IOException the user sees a message
     * and nothing is thrown to the caller.
     */
    private void readTextFile(File file) {
        try {
            dataGrid.openTextFile(file, getTextSeparator());
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this,
                    java.util.ResourceBundle.getBundle("cif/datautil/importwelllocation/Bundle").getString("ImportWellLocationDialog.openTextFile.text"));
        }
    }

    /**
     * Meaningful once the dialog has closed: RET_OK after an import that passed its checks,
     * otherwise RET_CANCEL.
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        okButton = new JButton();
        cancelButton = new JButton();
        fileTextField = new JTextField();
        jLabel5 = new JLabel();
        openFileButton = new JButton();
        dataGridParentPanel = new JPanel();
        pasteButton = new JButton();
        tableTitleLabel = new JLabel();
        separatorComboBox = new JComboBox<>();
        jLabel3 = new JLabel();
        importAsWellExistedCheckBox = new JCheckBox();
        firstDataRowTextField = new JTextField();
        firstDataRowButton = new JButton();

        setTitle(NbBundle.getMessage(ImportWellLocationDialog.class, "ImportWellLocationDialog.title")); // NOI18N
        // Closing the window from its frame counts as a cancel.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        Mnemonics.setLocalizedText(okButton, NbBundle.getMessage(ImportWellLocationDialog.class, "ImportWellLocationDialog.okButton.text")); // NOI18N
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(cancelButton, NbBundle.getMessage(ImportWellLocationDialog.class, "ImportWellLocationDialog.cancelButton.text")); // NOI18N
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        fileTextField.setText(NbBundle.getMessage(ImportWellLocationDialog.class, "ImportWellLocationDialog.fileTextField.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel5, NbBundle.getMessage(ImportWellLocationDialog.class, "ImportWellLocationDialog.jLabel5.text")); // NOI18N

        openFileButton.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/importtable/open16.png"))); // NOI18N
        Mnemonics.setLocalizedText(openFileButton, NbBundle.getMessage(ImportWellLocationDialog.class, "ImportWellLocationDialog.openFileButton.text")); // NOI18N
        openFileButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openFileButtonActionPerformed(evt);
            }
        });

        dataGridParentPanel.setBorder(BorderFactory.createEtchedBorder());
        dataGridParentPanel.setLayout(new BorderLayout());

        pasteButton.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/importtable/paste16.png"))); // NOI18N
        Mnemonics.setLocalizedText(pasteButton, NbBundle.getMessage(ImportWellLocationDialog.class, "ImportWellLocationDialog.pasteButton.text")); // NOI18N
        pasteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pasteButtonActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(tableTitleLabel, NbBundle.getMessage(ImportWellLocationDialog.class, "ImportWellLocationDialog.tableTitleLabel.text")); // NOI18N

        separatorComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                separatorComboBoxActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(jLabel3, NbBundle.getMessage(ImportWellLocationDialog.class, "ImportWellLocationDialog.jLabel3.text")); // NOI18N

        Mnemonics.setLocalizedText(importAsWellExistedCheckBox, NbBundle.getMessage(ImportWellLocationDialog.class, "ImportWellLocationDialog.importAsWellExistedCheckBox.text")); // NOI18N

        firstDataRowTextField.setText(NbBundle.getMessage(ImportWellLocationDialog.class, "ImportWellLocationDialog.firstDataRowTextField.text")); // NOI18N

        Mnemonics.setLocalizedText(firstDataRowButton, NbBundle.getMessage(ImportWellLocationDialog.class, "ImportWellLocationDialog.firstDataRowButton.text")); // NOI18N
        firstDataRowButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                firstDataRowButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel5)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fileTextField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(openFileButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(tableTitleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pasteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(separatorComboBox, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(firstDataRowButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(firstDataRowTextField, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(importAsWellExistedCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 167, Short.MAX_VALUE)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addComponent(dataGridParentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // OK and Cancel are given the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(fileTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(openFileButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(separatorComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tableTitleLabel)
                    .addComponent(pasteButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dataGridParentPanel, GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(cancelButton)
                        .addComponent(okButton))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(firstDataRowButton)
                        .addComponent(firstDataRowTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(importAsWellExistedCheckBox)))
                .addContainerGap())
        );

        // Enter anywhere in the dialog triggers OK through the default button.
        getRootPane().setDefaultButton(okButton);
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * On a failed check it returns with the dialog still open. The import runs on the event
     * thread, which is why the wait cursor is set around it; the dialog closes with RET_OK before
     * the summary is shown.
     */
    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        if (!checkParameters()) {
            return;
        }
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        taskWork();

        this.setCursor(Cursor.getDefaultCursor());
        doClose(RET_OK);
        JOptionPane.showMessageDialog(this, workingOverMessage);
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        doClose(RET_CANCEL);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
        doClose(RET_CANCEL);
    }//GEN-LAST:event_closeDialog

    /**
     * Both filters accept directories so the user can browse folders. Names are matched on their
     * last letters, ignoring case, and the second setFileFilter call leaves the txt filter as the
     * current one.
     */
    private void openFileButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_openFileButtonActionPerformed
        CifFileChooser fileChooser = new CifFileChooser(this);

        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().toLowerCase().endsWith("csv") || file.isDirectory();
            }

            @Override
            public String getDescription() {
                return java.util.ResourceBundle.getBundle("cif/datautil/importtable/Bundle").getString("ImportTableDialog.CSV");
            }
        });
        fileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().toLowerCase().endsWith("txt") || file.isDirectory();
            }

            @Override
            public String getDescription() {
                return java.util.ResourceBundle.getBundle("cif/datautil/importtable/Bundle").getString("ImportTableDialog.TXT");
            }
        });

        int returnVal = fileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            // The path goes into fileTextField before reading, because the separator handler,
            // which may fire during openTextFile, rereads from that field.
            fileTextField.setText(file.getPath());
            openTextFile(file);
            presetColumnTypeAndRows();
        }
    }//GEN-LAST:event_openFileButtonActionPerformed

    /**
     * Presetting column types after a paste is left to the listener registered in the constructor.
     */
    private void pasteButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pasteButtonActionPerformed
        dataGrid.paste();
    }//GEN-LAST:event_pasteButtonActionPerformed

    /**
     * Turns the grid's 0-based selection into the 1-based number the field holds: with row 4
     * selected the field gets 5. With no row selected, the user is asked to select one.
     */
    private void firstDataRowButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_firstDataRowButtonActionPerformed
        int selectedRow = dataGrid.getSelectedRow();
        if (selectedRow >= 0) {
            firstDataRowTextField.setText(Integer.toString(dataGrid.getSelectedRow() + 1));
        } else {
            JOptionPane.showMessageDialog(this, java.util.ResourceBundle.getBundle("cif/datautil/importwelllocation/Bundle").getString("ImportWellLocationDialog.firstDataRowButtonActionPerformed.text"));
        }
    }//GEN-LAST:event_firstDataRowButtonActionPerformed

    private void separatorComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_separatorComboBoxActionPerformed
        // when changing text separator, re-open the text file
        String filePath = fileTextField.getText();
        // A blank path means no file has been opened yet, so the new separator only applies to the
        // next read. A reread also reruns the presets, which may overwrite types the user had
        // chosen.
        if (!filePath.trim().isEmpty()) {
            readTextFile(new File(filePath));
            presetColumnTypeAndRows();
        }
    }//GEN-LAST:event_separatorComboBoxActionPerformed

    /**
     * Stops at the first failed check and tells the user why before returning false. At least two
     * rows and one column are required.
     */
    private boolean checkParameters() {
        if (dataGrid.getRowCount() < 2 || dataGrid.getColumnCount() < 1) {
            JOptionPane.showMessageDialog(this, java.util.ResourceBundle.getBundle("cif/datautil/importwelllocation/Bundle").getString("ImportWellLocationDialog.checkParameters.text1"));
            return false;
        }

        // The field is 1-based, and str2int gives -999 for text that is not a number. Such text,
        // like 0 or a negative number, therefore yields a negative index and is rejected, while
        // "1" becomes row 0. A number past the last row passes here, and taskWork then reads no
        // rows.
        int firstDataRow = str2int(firstDataRowTextField.getText()) - 1;
        if (firstDataRow < 0 ) {
            JOptionPane.showMessageDialog(this, java.util.ResourceBundle.getBundle("cif/datautil/importwelllocation/Bundle").getString("ImportWellLocationDialog.checkParameters.text2"));
            return false;
        }

        // check column types
        int dataColumnCountAssigned = 0;
        boolean hasWellName = false, hasX = false, hasY = false;
        // Counts columns that have any type assigned, and requires exactly three, one of each type.
        for (int columnIndex = 0; columnIndex < dataGrid.getColumnCount(); columnIndex++) {
            String type = dataGrid.getColumnType(columnIndex);
            // An empty string marks an untyped column; getColumnType must not return null here.
            if (!type.isEmpty()) {
                dataColumnCountAssigned++;
            }
            hasWellName |= type.equals(TYPE_WELL_NAME);
            hasX |= type.equals(TYPE_X);
            hasY |= type.equals(TYPE_Y);
        }
        // Example: types name, X, X, Y give a count of 4 and fail, and name, X plus an untyped
        // column fail for lack of Y. Passing means each type sits on exactly one column.
        if (dataColumnCountAssigned != 3 || !hasWellName || !hasX || !hasY) {
            JOptionPane.showMessageDialog(this, java.util.ResourceBundle.getBundle("cif/datautil/importwelllocation/Bundle").getString("ImportWellLocationDialog.checkParameters.text4"));
            return false;
        }
        return true;
    }

    /**
     * Called after a file is opened or reloaded or data is pasted. Types are preset only when the
     * grid has at least three columns. A negative estimate leaves the first-row field unchanged.
     */
    private void presetColumnTypeAndRows() {
        // preset column types: column 0 for wellname, column 1 for X, column 2 for Y
        if (dataGrid.getColumnCount() > 2) {
            // With three or more columns, the first three are typed, replacing any types already
            // set there; with fewer columns, existing types stay.
            dataGrid.setColumnType(0, TYPE_WELL_NAME);
            dataGrid.setColumnType(1, TYPE_X);
            dataGrid.setColumnType(2, TYPE_Y);
        }
        // first data row, try to estimate
        int firstDataRow = dataGrid.estimateFirstDataRow();
        // The estimate is 0-based: an estimate of 2 writes 3 into the field.
        if (firstDataRow >= 0) {
            firstDataRowTextField.setText(Integer.toString(firstDataRow + 1));
        }

        // Widths are refitted after new content arrives.
        dataGrid.adjustColumnPreferredWidth();
    }

    /**
     * Reads the first row, the typed columns and the checkbox from the widgets, writes one
     * location per named row through a TaskWorker, and stores a summary in workingOverMessage. It
     * relies on checkParameters having passed, so the first row is non-negative and each type is
     * on one column.
     */
    private void taskWork() {
        // stop editting cell
        TableCellEditor editor = dataGrid.getCellEditor();
        // A cell still being edited is committed to the model first, so the value typed last is
        // imported too.
        if (editor != null) {
            editor.stopCellEditing();
        }

        // get parameters: first data row, column indexes
        int firstDataRow = str2int(firstDataRowTextField.getText()) - 1;
        // Each index starts at 0 and is replaced by the column carrying that type; after
        // checkParameters, every type is found.
        int wellNameColumnIndex = 0, xColumnIndex = 0, yColumnIndex = 0;

        for (int typeIndex = 0; typeIndex < 3; typeIndex++) {
            for (int columnIndex = 0; columnIndex < dataGrid.getColumnCount(); columnIndex++) {
                String type = dataGrid.getColumnType(columnIndex);
                if (!type.isEmpty()) {
                    if (type.equals(TYPE_WELL_NAME)) {
                        wellNameColumnIndex = columnIndex;
                    } else if (type.equals(TYPE_X)) {
                        xColumnIndex = columnIndex;
                    } else if (type.equals(TYPE_Y)) {
                        yColumnIndex = columnIndex;
                    }
                }
            }
        }

        // A fresh TaskWorker per import, given the workspace stored by setWorkSpace.
        TaskWorker taskWorker = new TaskWorker();
        taskWorker.setLogWorkSpace(logWorkSpace);

        // process
        boolean isWellExistingChecked = importAsWellExistedCheckBox.isSelected();
        int importedWellCount = 0;
        for (int tabRowIndex = firstDataRow; tabRowIndex < dataGrid.getRowCount(); tabRowIndex++) {
            // Well name cells are read as String objects.
            String wellName = (String) dataGrid.getValueAt(tabRowIndex, wellNameColumnIndex); // the well name in tab table
            if (wellName == null || wellName.trim().isEmpty()) {
                continue; // a row without a well name names no well
            }
            // With the checkbox set, only wells already in the workspace are updated; otherwise
            // writeWellLocation also creates missing wells. A name repeated across rows is written
            // and counted each time, and the last row's coordinates remain.
            if (!isWellExistingChecked || taskWorker.isWellExist(wellName)) {
                // X and Y cells are passed on unconverted; TaskWorker parses them.
                Object x = dataGrid.getValueAt(tabRowIndex, xColumnIndex);
                Object y = dataGrid.getValueAt(tabRowIndex, yColumnIndex);
                
                taskWorker.writeWellLocation(wellName, x, y);
                importedWellCount++;
            }
        }

        // The count is passed to MessageFormat as argument {0} of the bundle text.
        workingOverMessage = MessageFormat.format(java.util.ResourceBundle.getBundle("cif/datautil/importwelllocation/Bundle").getString("ImportWellLocationDialog.taskWork.importcompleted"),importedWellCount);
    }

    /**
     * Only a csv extension changes the selection, to the comma at index 2; any other extension
     * keeps the current choice.
     */
    private void assignTextSeparator(File textFile) {
        String extension = PathUtil.getExtension(textFile.getName()).toLowerCase();
        if (extension.equals("csv")) {
            separatorComboBox.setSelectedIndex(2);
        }
    }

    /**
     * Index 0 gives a space and 1 a tab; 2 or any other index, including -1 when nothing is
     * selected, gives a comma.
     */
    private String getTextSeparator() {
        int selectedIndex = separatorComboBox.getSelectedIndex();
        switch (selectedIndex) {
            case 0:
                return " ";
            case 1:
                return "\t";
            default:
                return ","; // comma
        }
    }

    /**
     * Returns -999 for text that is not a plain whole number, such as "", "abc" or " 3". Callers
     * subtract 1 and treat the negative result as invalid.
     */
    private int str2int(String s) {
        int i;
        try {
            i = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            i = -999; // when text is not a number, we use code -999 to denote
        }
        return i;
    }

    /**
     * The status is stored before hiding, so code blocked on a modal setVisible reads it through
     * getReturnStatus; dispose then releases the window.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton cancelButton;
    /**
     * Holds the grid's scroll pane, added in the constructor at BorderLayout.CENTER.
     */
    private JPanel dataGridParentPanel;
    private JTextField fileTextField;
    private JButton firstDataRowButton;
    /**
     * Holds the first data row as 1-based text.
     */
    private JTextField firstDataRowTextField;
    /**
     * When selected, taskWork updates only wells that already exist.
     */
    private JCheckBox importAsWellExistedCheckBox;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JButton okButton;
    private JButton openFileButton;
    private JButton pasteButton;
    private JComboBox<String> separatorComboBox;
    private JLabel tableTitleLabel;
    // End of variables declaration//GEN-END:variables
    private int returnStatus = RET_CANCEL;
}

/*
 * Shows one log category's well properties as name/value rows in an editable property table, and
 * copies the edited values back into the category when Save is pressed. Which rows appear comes
 * from a settings file in the user's home directory that lists property indices; if that file
 * cannot be read, every property is listed. The toolbar buttons and the right-click menu both lead
 * to the same import, export, copy and paste methods. These exchange tab-separated name/value
 * lines with a text file or the system clipboard and match rows by their trimmed name. setCategory
 * must run before Save or the settings button is used, and each of these actions first ends any
 * open cell edit so the typed value is already in the model.
 */
package cif.datautil.datatreeview.dialogs;

import cif.base.Global;
import cif.baseutil.CifFileChooser;
import cif.baseutil.components.propertysheet.PropertyTable;
import cif.baseutil.components.propertysheet.PropertyTableModel;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.WellProperties;

import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;

import org.openide.util.Exceptions;
import org.openide.windows.WindowManager;

public class FileWellPropertiesEditingDialog extends javax.swing.JDialog implements ActionListener {

    /**
     * The category whose well properties are shown and saved. It stays null until setCategory is
     * called, and Save and the settings button both read it.
     */
    private LogCategory category = null;
    /**
     * Column 0 of this table's model holds the property names and column 1 the values. Every
     * method below reads rows through that layout.
     */
    private PropertyTable wellProTable = new PropertyTable(); // 井参
    /**
     * Taken from wellProTable in the constructor. From then on, all reads and writes go through
     * this model rather than the table's view.
     */
    private PropertyTableModel wellProTableModel = null;
    /**
     * Built on first right-click by getPopupMenu and reused afterwards.
     */
    private JPopupMenu popupMenu = null;
    /**
     * Offered as the default name in the export save dialog.
     */
    private final static String WELL_PROPERTIES_FILENAME = "wellProperties.txt";

    /**
     * Creates new form FileWellPropertiesEditingDialog
     */
    public FileWellPropertiesEditingDialog(java.awt.Frame parent, boolean modal) {
        // The generated components must exist before tableScrollPane can receive the property
        // table.
        super(parent, modal);
        initComponents();

        // Rows are only added later, by initTable from setCategory, so the table is empty until a
        // category is set.
        wellProTableModel = wellProTable.getPropertyTableModel();
        tableScrollPane.setViewportView(wellProTable);

        // Casting to DefaultTableCellRenderer assumes the header keeps its default renderer.
        // Centering it aligns all column titles.
        DefaultTableCellRenderer render = (DefaultTableCellRenderer) wellProTable.getTableHeader().getDefaultRenderer();
        render.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

        // Right-click on the table is the only way to reach the popup menu. The toolbar buttons
        // call the same actions directly.
        wellProTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                super.mouseReleased(e); 
                // The menu opens on release, at the click point.
                if (e.getButton() == MouseEvent.BUTTON3) {
                    // The menu is created on the first right-click and reused after that, so
                    // repeated clicks share one set of menu items.
                    getPopupMenu().show(e.getComponent(), e.getX(), e.getY());
                }
            }     
        });
      
        // 按 Esc 关闭对话框
        ActionListener actListener1 = new ActionListener() {
            // Escape closes the dialog the same way Cancel does, so unsaved edits in the table are
            // dropped.
            public void actionPerformed(ActionEvent evt) {
                doClose();
            }
        };
        // The keystroke fires on key release, and WHEN_IN_FOCUSED_WINDOW makes it work whichever
        // component inside the dialog has focus.
        getRootPane().registerKeyboardAction(actListener1, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Replaces the edited category and rebuilds the table at once. Calling it again discards any
     * unsaved edits in the table.
     */
    public void setCategory(LogCategory cifCategory) {
        category = cifCategory;
        initTable();
    }
    
    /**
     * Creates the four menu items on first use. Each item sends its action command to this
     * dialog's actionPerformed, so the strings "import", "export", "copy" and "paste" must match
     * the ones tested there.
     */
    private JPopupMenu getPopupMenu() {
        if (popupMenu == null) {
            JMenuItem importItem = new JMenuItem();
            importItem.setText(ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("FileWellPropertiesEditingDialog.importMenuItem"));
            importItem.setActionCommand("import");
            importItem.addActionListener(this);
            
            JMenuItem exportItem = new JMenuItem();
            exportItem.setText(ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("FileWellPropertiesEditingDialog.exportMenuItem"));
            exportItem.setActionCommand("export");
            exportItem.addActionListener(this);
            
            JMenuItem copyItem = new JMenuItem();
            copyItem.setText(ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("FileWellPropertiesEditingDialog.copyMenuItem"));
            copyItem.setActionCommand("copy");
            copyItem.addActionListener(this);
            
            JMenuItem pasteItem = new JMenuItem();
            pasteItem.setText(ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("FileWellPropertiesEditingDialog.pasteMenuItem"));
            pasteItem.setActionCommand("paste");
            pasteItem.addActionListener(this);
           
            // The separator places import and export above copy and paste.
            popupMenu = new JPopupMenu();
            popupMenu.add(importItem); // 导入
            popupMenu.add(exportItem); // 导出
            popupMenu.addSeparator();
            popupMenu.add(copyItem); // 复制
            popupMenu.add(pasteItem); // 粘贴
        }
        return popupMenu;
    }
    
    /**
     * The first line of the file is the count, and each following line holds one property index.
     * For example, the lines "2", "5", "0" give {5, 0}. An unreadable file, a non-numeric line, or
     * more index lines than the count gives an empty array, and the caller treats that as "show
     * everything".
     */
    private int[] readIniFile(String initFile) {
        int[] checkedIndices;
        
        // Try-with-resources closes the reader on every path, including the fallback ones below.
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(initFile)))) {
            String str = bufferedReader.readLine(); // 读第一行
            // The array is sized from the header, so a header smaller than the number of index
            // lines causes the out-of-bounds case caught below.
            checkedIndices = new int[Integer.parseInt(str)];
            
            int i = 0;
            str = bufferedReader.readLine();
            while (str != null) {
                checkedIndices[i++] = Integer.parseInt(str);
                str = bufferedReader.readLine();
            }
        // 文件不存在或读取失败
        } catch (IOException | NumberFormatException | ArrayIndexOutOfBoundsException ex) {
            // Every failure ends here with the same empty result, so a missing file and a damaged
            // file behave the same way.
            checkedIndices = new int[0];
        }
        
        return checkedIndices;
    }

    /**
     * Rebuilds the table from the current category. It runs on setCategory and again after the
     * settings dialog is confirmed, so it must clear the old rows first.
     */
    private void initTable() {
        WellProperties wellProperties = category.getWellProperties();
        
        // 读取配置文件，获取设置内容
        String initFile = Global.getUserHomePath() + File.separator + "wellPropertyEditorSetting.dat";
        // The settings file lives under Global.getUserHomePath(), so the chosen rows apply to
        // every category this user opens.
        int[] checkedIndices = readIniFile(initFile);
                
        // Rows are removed from the last one down, so each removal leaves the remaining indices
        // unchanged.
        for (int i = wellProTableModel.getRowCount() - 1; i >= 0; i--) {
            wellProTableModel.removeRow(i);
        }
        
        // Indices from the settings file are compared with this count, so a file written for a
        // longer property list still loads without going past the end.
        int totalCount = wellProperties.getItemNum();
        // The listed indices decide both which rows appear and their order. With indices {5, 0}
        // and 10 properties, row 0 shows property 5 and row 1 shows property 0.
        if (checkedIndices.length > 0) {
            for (int i = 0; i < checkedIndices.length; i++) {
                // Indices equal to or above the property count are skipped without notice. For
                // example, index 12 with 10 properties adds no row.
                if (checkedIndices[i] < totalCount)
                    wellProTable.addProperty("", wellProperties.getItemNameCN(checkedIndices[i]), wellProperties.getValue(checkedIndices[i]), (byte) 7, -1, true);
            }
        } else {
            // Used when the settings file gives nothing: all properties are added in their stored
            // order.
            for (int i = 0; i < totalCount; i++) {
                wellProTable.addProperty("", wellProperties.getItemNameCN(i), wellProperties.getValue(i), (byte) 7, -1, true);
            }
        }
    }

    /**
     * Tests whether the character lies in the fixed code point range 0x4E00 to 0x9FA5. Code in
     * this dialog counts such characters as two columns wide when aligning exported text.
     */
    private boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }
    
    /**
     * 获取表格中属性名列的最大字符串长度（汉字按两个字符计）
     */
    private int getTableValueMaxLength() {
        // Gives the widest name in display columns, which exportAction uses as the pad width for
        // every name. An empty table gives 0.
        int maxStringLength = 0;
        int length = 0;
        String str = null;
        for(int i = 0; i < wellProTableModel.getRowCount(); i++) {
            // Column 0 must hold a non-null value here, because toString is called on it.
            str = wellProTableModel.getValueAt(i, 0).toString();
            length = str.length();
            // Adds one more column for each character in the range, on top of str.length(). For
            // example, "AB" counts 2, and a name of two characters in the range counts 4.
            for(int j=0; j < str.length(); j++) {
                if(isChinese(str.charAt(j)))
                    length ++;
            }
            // With names counting 5 and 4, the result is 5.
            if(length > maxStringLength)
                maxStringLength = length;
        }
        return maxStringLength;
    }
    
    /**
     * Right-pads s with c until it is sLen display columns wide, counting characters in the range
     * as two. For example, "AB" plus one character in the range counts 4, so with sLen 6 two
     * copies of c are appended.
     */
    private String fillSpace(char c, long sLen, String s) {
        // A null name becomes an empty string rather than a padded one.
        if(s == null)
            return "";
        // The width starts from the plain character count, and the loop below adds the extra
        // column for each wide character.
        int strLength = s.length();
        char[] sc = s.toCharArray();
        for(int i=0; i< sc.length; i++) {
            if(isChinese(sc[i]))
                strLength++;
        }
        StringBuilder buffer = new StringBuilder(s);
        // When the string is already as wide as sLen or wider, the loop does not run and s is
        // returned unchanged.
        for (int i = 0; i < sLen - strLength; i++) {
            buffer.append(c);                    
        }
        return buffer.toString();
    }

    /**
     * Writes every table row to a .txt file as a padded name, a tab and the value, one CRLF-ended
     * line per row. This is the layout importAction reads back.
     */
    private void exportAction() {
        // Ends an open cell edit first. Otherwise the value being typed would not yet be in the
        // model and would be left out of the file.
        if (wellProTable.getCellEditor() != null) {
            wellProTable.getCellEditor().stopCellEditing();
        }
        CifFileChooser fileChooser = new CifFileChooser(this);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setMultiSelectionEnabled(false);
        // The chooser opens with the default file name already filled in.
        fileChooser.setSelectedFile(new File(WELL_PROPERTIES_FILENAME));

        // Only .txt files and directories are listed, and the all-files filter was turned off
        // above.
        fileChooser.setFileFilter(new javax.swing.filechooser.FileFilter() {
            public boolean accept(File f) {
                if (f != null) {
                    if (f.getName().endsWith(".txt") || f.isDirectory()) {
                        return true;
                    }
                }
                return false;
            }

            public String getDescription() {
                return ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("FileWellPropertiesEditingDialog.exportAction.txtDescription");
            }
        });
        // Nothing happens unless the user approves a file.
        if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            File desFile = fileChooser.getSelectedFile();
            String fileName = desFile.getAbsolutePath();
            // A name typed without the extension gets ".txt" added. For example, "props" becomes
            // "props.txt", and the overwrite check below uses that final name.
            if (!fileName.endsWith(".txt")) {
                desFile = new File(fileName + ".txt");
            }

            // Only a "No" answer stops the export. A "Yes" goes on to overwrite the file.
            if (desFile.exists()) {
                int isConfirmCancel = JOptionPane.showConfirmDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("FileWellPropertiesEditingDialog.exportAction.message"), ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("FileWellPropertiesEditingDialog.exportAction.title"), JOptionPane.YES_NO_OPTION);
                if (isConfirmCancel == JOptionPane.NO_OPTION) {
                    return;
                }
            }

            // Try-with-resources also closes the writer if a write fails.
            try (FileWriter fileWriter = new FileWriter(desFile)) {
                // The pad width is computed once from all names, so every tab falls in the same
                // column. For example, names "Depth" and "Top" become "Depth\t…" and "Top  \t…".
                int maxStringLength = getTableValueMaxLength();
                int propertiesCount = wellProTableModel.getRowCount();
                for(int i = 0; i < propertiesCount; i ++) {
                    // importAction and pasteAction trim the name before matching, so the padding
                    // added here does not stop the file from being read back.
                    fileWriter.write(fillSpace(' ', maxStringLength, wellProTableModel.getValueAt(i, 0).toString()) + "\t" + wellProTableModel.getValueAt(i, 1) + "\r\n");
                }
                fileWriter.close();
                
                // The success message is shown only after every row has been written. An
                // IOException skips it and only prints the stack trace.
                JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("FileWellPropertiesEditingDialog.exportAction.successMessage"));
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Reads name/value lines from a chosen file and sets the value of each row whose trimmed name
     * matches. Names not in the table are ignored, and rows not named in the file keep their
     * current values.
     */
    private void importAction() {
        CifFileChooser fileChooser = new CifFileChooser(this);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setMultiSelectionEnabled(false);
        // An extra "all files" filter is added so files without the .txt extension can still be
        // picked. The .txt filter set next is the one selected at first.
        fileChooser.addChoosableFileFilter(new FileFilter() {
            public boolean accept(File f) {
                return true;
            }
            public String getDescription() {
                return ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("FileWellPropertiesEditingDialog.exportAction.allFileDescription");
            }
        });
        fileChooser.setFileFilter(new FileFilter() {
            public boolean accept(File f) {
                if (f != null) {
                    if (f.getName().endsWith(".txt") || f.isDirectory()) {
                        return true;
                    }
                }
                return false;
            }
            public String getDescription() {
                return ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("FileWellPropertiesEditingDialog.exportAction.txtDescription");
            }
        });
        
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // The edit is ended only after the user approves a file. Then the imported values are
            // not overwritten when the open editor later commits its own value.
            if (wellProTable.getCellEditor() != null) {
                wellProTable.getCellEditor().stopCellEditing();
            }
            File file = fileChooser.getSelectedFile();
            BufferedReader in = null;
            String lineString = null;
            try {
                in = new BufferedReader(new FileReader(file));
                String[] splitValues = null;
                // Lines may end in LF or CRLF, because readLine accepts both, so files written by
                // exportAction are read correctly.
                while((lineString = in.readLine()) != null) {
                    if (!lineString.isEmpty()) {
                        // The whole line is trimmed before splitting. A line such as "Name\t"
                        // therefore becomes just "Name", gives one part, and is skipped, so an
                        // empty value in the file never clears a cell.
                        splitValues = lineString.trim().split("\t");
                        // Only the first two tab-separated parts are used. Any extra parts on the
                        // line are ignored.
                        if (splitValues != null && splitValues.length > 1) {
                            for(int i = 0; i < wellProTableModel.getRowCount(); i++) {
                                // Both sides are trimmed, which removes the padding added by
                                // exportAction.
                                if (splitValues[0].trim().equals(wellProTableModel.getValueAt(i, 0).toString().trim())) {
                                    // Only the first row with a matching name is updated. If two
                                    // rows share a name, the later one is left unchanged.
                                    wellProTableModel.setValueAt(splitValues[1], i, 1);
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (IOException exception ) {
                Exceptions.printStackTrace(exception);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            }
        }
    }

    /**
     * Puts every row on the system clipboard as name, tab, value and LF, with no padding.
     * pasteAction reads the same layout.
     */
    public void copyAction() {
        if (wellProTable.getCellEditor() != null) {
            wellProTable.getCellEditor().stopCellEditing();
        }
        
        int i;
        StringBuilder sbf = new StringBuilder();
        // All rows are copied, not just the selected ones.
        for(i=0; i < wellProTableModel.getRowCount(); i++) {
            sbf.append(wellProTableModel.getValueAt(i, 0));
            sbf.append("\t");
            sbf.append(wellProTableModel.getValueAt(i, 1));
            sbf.append("\n");
        }
        
        // The same StringSelection is passed as both the contents and the clipboard owner.
        StringSelection strSelection = new StringSelection(sbf.toString());
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboard.setContents(strSelection, strSelection);
    }

    /**
     * Applies "name<TAB>value" lines from the clipboard to matching rows. The search starts at the
     * selected row rather than row 0.
     */
    private void pasteAction() {
        if (wellProTable.getCellEditor() != null) {
            wellProTable.getCellEditor().stopCellEditing();
        }

        // With no selection or an empty table, the search starts at row 0. Otherwise it starts at
        // the selected row.
        int startRow = -1;
        int selectedRow = wellProTable.getSelectedRow();
        int rowCount = wellProTableModel.getRowCount();
        if (rowCount == 0 || selectedRow == -1) {
            startRow = 0;
            selectedRow = 0;
        } else {
            startRow = selectedRow;            
        }
        
        try {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            // Reads the clipboard as plain text. Content with no text form ends in the catch
            // below.
            String transferString = (String) clipboard.getContents(this).getTransferData(DataFlavor.stringFlavor);
            // An empty clipboard string changes nothing.
            if (transferString.isEmpty()) return;
            
            // Lines are split on LF only, matching what copyAction writes.
            String[] splitValues = transferString.split("\n");
            String[] items;

            if (splitValues != null && splitValues.length > 0) {
                for (String str : splitValues) {
                    // Blank lines are skipped. Unlike importAction, the line is not trimmed before
                    // splitting, so leading spaces stay on the name until the comparison below.
                    if (!str.trim().isEmpty()) {
                        items = str.split("\t");
                        // A line needs at least a name and a value to be applied.
                        if (items != null && items.length > 1) {
                            // Rows above the selected row are never searched. For example, with
                            // row 3 selected, a clipboard line for the name in row 1 is ignored.
                            for (int j=selectedRow; j < rowCount; j++) {
                                // Names are compared after trimming on both sides, as in
                                // importAction.
                                if (items[0].trim().equals(wellProTableModel.getValueAt(j, 0).toString().trim())) {
                                    wellProTableModel.setValueAt(items[1], j, 1);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (HeadlessException | UnsupportedFlavorException | IOException ex) {
            // Clipboard failures are only reported. Rows already updated before the failure keep
            // their new values.
            Exceptions.printStackTrace(ex);
        }
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All generated fields are assigned here, in the constructor, before the constructor body
        // uses tableScrollPane.
        cancelButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        tableScrollPane = new javax.swing.JScrollPane();
        saveButton = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();
        configButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        importButton = new javax.swing.JButton();
        exportButton = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        copyButton = new javax.swing.JButton();
        pasteButton = new javax.swing.JButton();

        setTitle(org.openide.util.NbBundle.getMessage(FileWellPropertiesEditingDialog.class, "FileWellPropertiesEditingDialog.title")); // NOI18N
        // Closing the window goes through doClose, like Cancel and Escape, so closing never saves.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        cancelButton.setText(org.openide.util.NbBundle.getMessage(FileWellPropertiesEditingDialog.class, "FileWellPropertiesEditingDialog.cancelButton.text")); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        jLabel1.setText(org.openide.util.NbBundle.getMessage(FileWellPropertiesEditingDialog.class, "FileWellPropertiesEditingDialog.jLabel1.text")); // NOI18N

        saveButton.setText(org.openide.util.NbBundle.getMessage(FileWellPropertiesEditingDialog.class, "FileWellPropertiesEditingDialog.saveButton.text")); // NOI18N
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        // The toolbar holds the settings button, then import and export, then copy and paste, with
        // separators between the groups.
        jToolBar1.setRollover(true);
        jToolBar1.setMargin(new java.awt.Insets(0, 0, 0, 0));

        // The icons are loaded from the classpath. A missing resource would make getResource
        // return null here.
        configButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cif/datautil/datatreeview/dialogs/config.png"))); // NOI18N
        configButton.setToolTipText(org.openide.util.NbBundle.getMessage(FileWellPropertiesEditingDialog.class, "FileWellPropertiesEditingDialog.configButton.toolTipText")); // NOI18N
        configButton.setFocusable(false);
        configButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        configButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        configButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(configButton);
        jToolBar1.add(jSeparator1);

        importButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cif/datautil/datatreeview/dialogs/import.png"))); // NOI18N
        importButton.setToolTipText(org.openide.util.NbBundle.getMessage(FileWellPropertiesEditingDialog.class, "FileWellPropertiesEditingDialog.importButton.toolTipText")); // NOI18N
        importButton.setFocusable(false);
        importButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        importButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        importButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(importButton);

        exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cif/datautil/datatreeview/dialogs/export.png"))); // NOI18N
        exportButton.setToolTipText(org.openide.util.NbBundle.getMessage(FileWellPropertiesEditingDialog.class, "FileWellPropertiesEditingDialog.exportButton.toolTipText")); // NOI18N
        exportButton.setFocusable(false);
        exportButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        exportButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        exportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(exportButton);
        jToolBar1.add(jSeparator2);

        copyButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cif/datautil/datatreeview/dialogs/copy.png"))); // NOI18N
        copyButton.setToolTipText(org.openide.util.NbBundle.getMessage(FileWellPropertiesEditingDialog.class, "FileWellPropertiesEditingDialog.copyButton.toolTipText")); // NOI18N
        copyButton.setFocusable(false);
        copyButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        copyButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        copyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(copyButton);

        pasteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cif/datautil/datatreeview/dialogs/paste.png"))); // NOI18N
        pasteButton.setToolTipText(org.openide.util.NbBundle.getMessage(FileWellPropertiesEditingDialog.class, "FileWellPropertiesEditingDialog.pasteButton.toolTipText")); // NOI18N
        pasteButton.setFocusable(false);
        pasteButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        pasteButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        pasteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pasteButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(pasteButton);

        // Across the dialog, the table and the label stretch with the width, and the toolbar spans
        // the whole width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(tableScrollPane, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 335, Short.MAX_VALUE)
                    .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 335, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
        );
        // Down the dialog, the toolbar keeps a fixed height of 25 and only the table grows taller.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton))
                .addContainerGap())
        );

        // The dialog is sized from the preferred sizes given in the layout.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Leaves without saving. Edits exist only in the table model until Save is pressed.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        doClose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        doClose();
    }//GEN-LAST:event_closeDialog

    /**
     * Writes the shown values into the category's well properties. The dialog stays open and a
     * confirmation message is shown.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
        // Ends the open edit so the last typed value is included in the save.
        if (wellProTable.getCellEditor() != null) {
            wellProTable.getCellEditor().stopCellEditing();
        }
        // The category's current properties, with the shown rows written over them; properties
        // hidden by the display settings keep their values.
        WellProperties wellProperties = category.getWellProperties();
        String item = null;
        for (int i = 0; i < wellProTableModel.getRowCount(); i++) {
            // Column 0 is cast to String, so the rows are expected to hold String names, as added
            // by initTable.
            item = (String) wellProTableModel.getValueAt(i, 0);
            if (item != null) {
                // Rows are matched to properties by name, not by row position. A name that is not
                // found, returning a negative index, is skipped.
                int index = wellProperties.getIndexFromNameCN(item);
                if (index >= 0) {
                    wellProperties.setValue(index, (String) wellProTableModel.getValueAt(i, 1));
                }
            }
        }
        // The modified properties object is handed back to the category, so the new values reach
        // it even if getWellProperties returned a copy.
        category.setWellProperties(wellProperties);
        JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("FileWellPropertiesEditingDialog.saveButtonActionPerformed.message"));
    }//GEN-LAST:event_saveButtonActionPerformed

    /**
     * Opens the display settings dialog for the current category and rebuilds the table only if it
     * was confirmed.
     */
    private void configButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configButtonActionPerformed
        // The current category is passed in, so setCategory must have run before this button is
        // used.
        FileWellPropertiesSettingDialog dialog = new FileWellPropertiesSettingDialog(this, category, true);
        dialog.setLocationRelativeTo(this);
        // The return status is read straight after setVisible, so this depends on setVisible
        // returning only once that dialog has closed.
        dialog.setVisible(true);
        
        // 设置对话框确认后重新加载表格
        if(dialog.getReturnStatus() == FileWellPropertiesSettingDialog.RET_OK) {
            // Rebuilding drops any unsaved edits in the table, because initTable reloads the
            // values from the category.
            initTable();
        }
    }//GEN-LAST:event_configButtonActionPerformed

    private void importButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_importButtonActionPerformed
        importAction();
    }//GEN-LAST:event_importButtonActionPerformed

    private void exportButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exportButtonActionPerformed
        exportAction();
    }//GEN-LAST:event_exportButtonActionPerformed

    private void copyButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_copyButtonActionPerformed
        copyAction();
    }//GEN-LAST:event_copyButtonActionPerformed

    private void pasteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pasteButtonActionPerformed
        pasteAction();
    }//GEN-LAST:event_pasteButtonActionPerformed

    /**
     * Every way of closing the dialog ends here.
     */
    private void doClose() {
        // dispose releases the dialog's window resources. Showing it again would rebuild them from
        // the same object.
        setVisible(false);
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton configButton;
    private javax.swing.JButton copyButton;
    private javax.swing.JButton exportButton;
    private javax.swing.JButton importButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JButton pasteButton;
    private javax.swing.JButton saveButton;
    private javax.swing.JScrollPane tableScrollPane;
    // End of variables declaration//GEN-END:variables

    @Override
    public void actionPerformed(ActionEvent e) {
        // Receives only the popup menu items' commands, which are registered in getPopupMenu. Any
        // other command is ignored.
        if (e.getActionCommand().equals("paste")) { // 粘贴
            pasteAction();
        } else if (e.getActionCommand().equals("copy")) { // 复制
            copyAction();
        } else if (e.getActionCommand().equals("import")) { // 导入
            importAction();
        } else if (e.getActionCommand().equals("export")) { // 导出
            exportAction();
        }
    }
}

/*
 * Imports a cuttings profile from a delimited text file or pasted text into a mud-logging table.
 * The raw text goes into the DataGrid, where the user tags columns as well name, start depth, end
 * depth and lithology description and marks the first data row. Parsing then splits each
 * description into color, oil show, inclusion, prefix, structure and lithology words, using
 * dictionaries built from resources, and fills ResultTableModel for review and editing. The caller
 * must pick single-well or multiple-well mode through setLogCategory or setWorkSpace before use.
 * OK validates the table name and hands the records to TaskWorker to write them. Word orders are
 * kept in a list whose first entry is fixed; the other entries are read from, and saved to, a
 * resource file.
 */
package cif.datautil.importmudprofile;

import cif.base.Global;
import cif.baseutil.CifFileChooser;
import cif.baseutil.PathUtil;
import cif.baseutil.components.datagrid.DataGrid;
import cif.baseutil.components.datagrid.DataGridModel;
import cif.baseutil.customfield.CustomizedDocument;
import cif.baseutil.customfield.DoubleField;
import cif.baseutil.tablerender.ArrayCellEditor;
import cif.baseutil.wordsegmentation.WordSegmentation;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogWorkSpace;
import cif.dataengine.io.TableFields;
import cif.dataengine.io.TableRecords;
import cif.regulation.Regulation;
import cif.resource.ResourceObject;
import cif.resource.ResourceUtilities;
import cif.resource.table.ReservedTables;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.openide.util.Exceptions;

/**
 * 综合录井服务 - 导入岩屑剖面
 */

public class ImportMudProfileDialog extends javax.swing.JDialog
{
    /**
     * The table fields.
     */
    private TableFields tableFields = null;
    
    /**
     * 岩屑剖面结果的表模型。
     */
    private ResultTableModel resultTableModel = null;
    
    /**
    * 数据表格。
    */
    private final DataGridModel dataGridModel = new DataGridModel();
    /**
     * The scroll pane is passed to the DataGrid, and the constructor later makes the grid its view
     * and adds it to dataGridParentPanel; the grid holds the raw text before parsing.
     */
    private JScrollPane dataGridScrollPane = new JScrollPane();
    private DataGrid dataGrid = new DataGrid(dataGridScrollPane, dataGridModel);
    
    private LogCategory logCategory = null; // 多井多表中该值为null
    private LogWorkSpace logWorkSpace; // 单井单表中该值为null
    
    /**
     * Indexes of fields in the MUD_LOGGING template, used both as result table columns and as
     * record columns in TableRecords. parse writes the description and depths to 0 to 2 and lets
     * the word sequence fill 3 to 8, so these must keep matching the template's field order.
     */
    private static final int NAME_COLUMN    = 0;   // 岩屑名称 NAME
    private static final int START_DEPTH_COLUMN         = 1; // 起始深度 STDEP
    private static final int END_DEPTH_COLUMN        = 2; // 终止深度 ENDEP
    private static final int COLOR_COLUMN         = 3; // 颜色 COLR
    private static final int OIL_OCCURENCE_COLUMN        = 4; // 油气显示 OILBEAR
    private static final int INCLUSION_COLUMN = 5; // 包含物 CONTNT
    private static final int PREFIX_COLUMN            = 6; // 修饰词 PREFIX
    private static final int STRUCT_COLUMN   = 7; // 结构 STRUCTURE
    private static final int LITHO_COLUMN     = 8; // 岩性 LITH
    
    /**
     * Order matters: getTextSeparator maps selected index 0, 1 and 2 to a space, a tab and a
     * comma, and assignTextSeparator selects index 2 for .csv files.
     */
    private static final String[] TEXT_SEPARATOR =
    {
        ResourceBundle.getBundle("cif/datautil/importmudprofile/Bundle").getString("ImportMudProfileDialog.blank"), "Tab", ResourceBundle.getBundle("cif/datautil/importmudprofile/Bundle").getString("ImportMudProfileDialog.comma")
    };
    
    /**
     * Column type labels offered for the grid's columns; parse finds its source columns by
     * comparing each column's type with these strings, so types must be set through these same
     * constants.
     */
    private static final String TYPE_WELL_NAME  = ResourceBundle.getBundle("cif/datautil/importmudprofile/Bundle").getString("ImportMudProfileDialog.wellname");
    private static final String TYPE_STDEP         = ResourceBundle.getBundle("cif/datautil/importmudprofile/Bundle").getString("ImportMudProfileDialog.startdepth");
    private static final String TYPE_ENDEP        = ResourceBundle.getBundle("cif/datautil/importmudprofile/Bundle").getString("ImportMudProfileDialog.enddepth");
    private static final String TYPE_LITH_DESCRIPTION    = ResourceBundle.getBundle("cif/datautil/importmudprofile/Bundle").getString("ImportMudProfileDialog.lithology");
    
    /**
     * taskWork uses the index chosen in depthUnitComboBox to index this array, so the combo box
     * items must be added in this order.
     */
    private static final String[] DEPTH_UNITS = {"meter", "feet"};
    
    /**
     * Stays 0, which is SINGLE_WELL_MODE, until setLogCategory or setWorkSpace sets it. It decides
     * which column types exist, how many typed columns parsingCheck requires (3 or 4) and which
     * write path taskWork takes.
     */
    private int workMode;
    
    private static final int SINGLE_WELL_MODE = 0;

    private static final int MULTIPLE_WELL_MODE = 1;
    
    /**
     * Each entry lists result column indexes in the order description words are matched. Entry 0
     * is always defaultWordSequence, and the others come from the resource file or the settings
     * dialog. A list index equals the item index in wordSequenceComboBox, which
     * parseButtonActionPerformed relies on.
     */
    private ArrayList<int[]> wordSequences = new ArrayList<int[]>();
    
    /**
     * 默认情况下用于岩性描述字符串解析的中间数据的索引（不直接对外输出）
     * 1，2，3：表示wordSequence中的第N个索引，其它依次类推。
     */
    private int[] defaultWordSequence = {COLOR_COLUMN, OIL_OCCURENCE_COLUMN, INCLUSION_COLUMN, PREFIX_COLUMN, STRUCT_COLUMN, LITHO_COLUMN};
    
    /**
     * Shown after a successful import; in multiple-well mode taskWork appends TaskWorker's message
     * to it.
     */
    private String workingOverMessage = ResourceBundle.getBundle("cif/datautil/importmudprofile/Bundle").getString("ImportMudProfileDialog.importcompleted");
    
    /** 
    * Creates new form ImportMudProfileDialog 
    * @param parent
    * @param modal 
    */
    public ImportMudProfileDialog(java.awt.Frame parent, boolean modal)
    {
        // initComponents must run first, because the steps below use resultTable,
        // dataGridParentPanel and the combo boxes it creates.
        super(parent, modal);
        initComponents();

        // set the data grid.
        dataGridScrollPane.setViewportView(dataGrid);
        dataGridParentPanel.add(dataGridScrollPane, BorderLayout.CENTER);
        
        // 设置表头居中
        DefaultTableCellRenderer render = (DefaultTableCellRenderer) resultTable.getTableHeader().getDefaultRenderer();
        // The change applies to the renderer shared by every header cell of resultTable.
        render.setHorizontalAlignment(SwingConstants.CENTER);
        
        // setup the result table and its cell renderers.
        ReservedTables reservedTables = ReservedTables.getInstance();
        try
        {
            // The template defines the result columns: their count, display names, data types,
            // lengths and enum strings all come from tableFields.
            tableFields = reservedTables.getReservedTableFields("MUD_LOGGING");
        } 
        catch (FileNotFoundException ex)
        {
            Exceptions.printStackTrace(ex);
        }
        // This replaces the empty placeholder model from initComponents. Cell editors are set only
        // after setModel, because setModel rebuilds the table's columns and would drop editors set
        // earlier.
        resultTableModel = new ResultTableModel(tableFields);
        resultTable.setModel(resultTableModel);
        setResultColumnCellRenderer(tableFields);
        setResultColumnWidth();

        // fill the data into the combo boxes.
        for (String unit : DEPTH_UNITS)
        {
            depthUnitComboBox.addItem(unit);
        }
        for (String separator : TEXT_SEPARATOR)
        {
            // Adding the first item selects it, so the separator starts as a space. fileTextField
            // is still blank at this point, so the item listener does not reload anything.
            separatorComboBox.addItem(separator);
        }

        // Listener
        dataGrid.addTablePasteOriginalActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                // After text is pasted into the grid, the column types and the first data row are
                // guessed again for the new content.
                presetColumnTypeAndRows();
            }
        });

        // others
        loadWordSequences();
        // The default table name comes from the template name. In multiple-well mode the field is
        // disabled, so taskWork uses this name.
        tableNameTextField.setText(Regulation.getTableDefault().getTableTypeString(tableFields.getTemplateName()));
        
        //esc
        ActionListener actListener = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                // Escape closes with status 0, the same as Cancel and the window close button.
                doClose(0);
            }
        };
        getRootPane().registerKeyboardAction(actListener,
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
    
    /** 
    * 该函数使该类用于单井单表模式。 若调用该函数，必须在开始操作之前调用.
    * 
    * @param logCategory 
    */
    public void setLogCategory(LogCategory logCategory)
    {
        this.logCategory = logCategory;
        workMode = SINGLE_WELL_MODE;
        // Single-well mode writes every row into the one category, so the existing-well option
        // does not apply: it is forced on and hidden.
        importAsWellExistedCheckBox.setSelected(true);
        importAsWellExistedCheckBox.setVisible(false);
        // Adds only the start depth, end depth and description types, so the grid offers three
        // types in this mode.
        createColumnTypeItems(workMode);
    }
    
    /** 
    * 该函数使该类用于多井多表模式. 若调用该函数，必须在开始操作之前调用.
    * 
    * @param logWorkSpace 
    */
    public void setWorkSpace(LogWorkSpace logWorkSpace)
    {
        this.logWorkSpace = logWorkSpace;
        workMode = MULTIPLE_WELL_MODE;
        // The table name can't be edited in this mode, so the default name set by the constructor
        // is used.
        tableNameTextField.setEnabled(false);
        createColumnTypeItems(workMode);
    }
    
    /** 
    * 将文本文件（可能是剪贴板或硬盘文件）在数据表格中打开(粘贴)。
    * @param file 
    */
    public void openTextFile(File file)
    {
        // If this selects the comma for a .csv file, the separator combo box's item listener can
        // fire. When fileTextField already holds a path, that listener loads that file before
        // readTextFile below loads the given one.
        assignTextSeparator(file);
        readTextFile(file);
    }

    private void readTextFile(File file)
    {
        try
        {
            // The separator is read from the combo box at call time, so it must be chosen before
            // this call. An IOException is reported in a message box and is not rethrown.
            dataGrid.openTextFile(file, getTextSeparator());
        } 
        catch (IOException ex)
        {
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/importmudprofile/Bundle").getString("ImportMudProfileDialog.openTextFile.text"));
        }
    }
    
    /** 
    * Create column type items in the data table; the well name type only in multiple well mode.
    * @param mode 
    */
    private void createColumnTypeItems(int mode)
    {
        if (mode == ImportMudProfileDialog.MULTIPLE_WELL_MODE)
        {
            // The well name type is offered only in multiple-well mode, so only that mode can
            // supply the well name column that taskWork's multi-well write needs.
            dataGrid.addColumnTypeItem(TYPE_WELL_NAME, 0);
        }
        dataGrid.addColumnTypeItem(TYPE_STDEP, 0);
        dataGrid.addColumnTypeItem(TYPE_ENDEP, 0);
        dataGrid.addColumnTypeItem(TYPE_LITH_DESCRIPTION, 0);
    }
    
    private void setResultColumnWidth()
    {
        for (int i = 0; i < resultTableModel.getColumnCount(); i++)
        {
            TableColumn tableColumn = resultTable.getColumnModel().getColumn(i);
            // Each column gets a fixed preferred width of 80. Because initComponents sets
            // AUTO_RESIZE_OFF, the table keeps these widths and scrolls sideways instead of
            // squeezing columns.
            tableColumn.setPreferredWidth(80);
        }
    }
    
    /** 
    * 预设数据表格的列类型和首个数据行。
    */
    private void presetColumnTypeAndRows()
    {
        // preset the column types.
        if (workMode == SINGLE_WELL_MODE && dataGrid.getColumnCount() >= 3)
        {
            // Types are preset only when the grid has enough columns for every required type, and
            // the file is assumed to hold them in this order. With fewer columns, the types stay
            // as they were for the user to set.
            dataGrid.setColumnType(0, TYPE_STDEP);
            dataGrid.setColumnType(1, TYPE_ENDEP);
            dataGrid.setColumnType(2, TYPE_LITH_DESCRIPTION);
        }
        if (workMode == MULTIPLE_WELL_MODE && dataGrid.getColumnCount() >= 4)
        {
            dataGrid.setColumnType(0, TYPE_WELL_NAME);
            dataGrid.setColumnType(1, TYPE_STDEP);
            dataGrid.setColumnType(2, TYPE_ENDEP);
            dataGrid.setColumnType(3, TYPE_LITH_DESCRIPTION);
        }

        // preset the first data row.
        int firstDataRow = dataGrid.estimateFirstDataRow();
        if (firstDataRow >= 0)
        {
            firstDataRowTextField.setText(Integer.toString(firstDataRow + 1));
        }
        
        // Widths are adjusted after the types are set, so the column headers are sized with their
        // new labels.
        dataGrid.adjustColumnPreferredWidth();
    }
    
    /**
     * 为结果表格的各列设置边界约束的文档。
     *
     * @param tableFields 该表的字段列表.
     */
    private void setResultColumnCellRenderer(TableFields tableFields)
    {
        // Editors follow each template field's data type. Type 11 gets a number editor, or an
        // array editor when the field holds more than one value. Type 7 gets a text field limited
        // to dataLength. Types 15 and 16 get the resource editor and renderer for resource types
        // 14 and 15, built from the field's enum string. Other types keep the table's default
        // editor.
        String temp = "";
        for (int i = 0; i < resultTableModel.getColumnCount(); i++)
        {
            // dataLength serves as the value count for type 11 and as the maximum text length for
            // type 7.
            int dataLength = tableFields.getDataNum(i);
            byte dataType = tableFields.getDataType(i);
            
            CustomizedDocument doc;
            DoubleField doubleField;
            TableColumn typeColumn = resultTable.getColumnModel().getColumn(i);
            switch (dataType) 
            {
                case 11: // number
                    if(dataLength == 1)
                    {
                        doubleField =  new DoubleField();
                        typeColumn.setCellEditor(new DefaultCellEditor(doubleField));
                    }
                    else
                    {   // dataLength > 1
                        typeColumn.setCellEditor(new ArrayCellEditor(dataType, dataLength, resultTableModel));
                    }                
                    break;
                case 7: // text
                    doc = new CustomizedDocument();
                    doc.setMaxLength(dataLength);
                    JTextField textField = new JTextField(doc, null, 0);
                    typeColumn.setCellEditor(new DefaultCellEditor(textField));
                    break;
                case 15:
                    temp = tableFields.getEnumString(i);
                    typeColumn.setCellEditor(ResourceUtilities.getDefault().getTableCellEditor(14, temp));
                    typeColumn.setCellRenderer(ResourceUtilities.getDefault().getTableCellRenderer(14, temp));
                    break;
                case 16:
                    temp = tableFields.getEnumString(i);
                    typeColumn.setCellEditor(ResourceUtilities.getDefault().getTableCellEditor(15, temp));
                    typeColumn.setCellRenderer(ResourceUtilities.getDefault().getTableCellRenderer(15, temp));
                    break;
            }
        }
    }
    
    /**
     * Returns the dialog's return status.
     *
     * @return 1 for OK, 0 for cancel.
     */
    public int getReturnStatus()
    {
        // doClose sets this value. It is 1 only after a successful OK, 0 after Cancel, Escape or
        // window close, and it stays 0 if the dialog was never closed.
        return returnStatus;
    }

    /**
     * Load the word sequence file.
     */
    private void loadWordSequences()
    {
        // The default is added before the file is read, so it is always index 0.
        // writeWordSequences skips index 0 for this reason, and a reload does not duplicate the
        // default.
        wordSequences.add(defaultWordSequence); // add a default value.
        
        StringBuilder sb = new StringBuilder();
        sb.append(Global.getInstallationResourcePath("import_export")).append(File.separator); 
        // writeWordSequences builds the same path, and both must agree for saved word orders to be
        // reloaded.
        sb.append("import").append(File.separator).append("mudProfile_87.txt");
        String filePath = sb.toString();
        File file = new File(filePath);
        if (file.exists() && file.isFile())  
        {
            // Try-with-resources closes the underlying stream, also when reading fails; the file
            // is decoded as GBK, the encoding writeWordSequences uses.
            try (InputStream stream = new FileInputStream(filePath))
            {
                InputStreamReader reader = new InputStreamReader(stream, "GBK");
                BufferedReader bufReader = new BufferedReader(reader);
                String line = bufReader.readLine();
                String[] words;
                int[] sequence;
                while (line != null) 
                {
                    line = line.trim();
                    if (!line.isEmpty())
                    {
                        // Example: the line "3 5 4 6 7 8" splits into six words and becomes {3, 5,
                        // 4, 6, 7, 8}, while a line with five or seven numbers is skipped. A word
                        // that is not an integer throws, and the catch below then ends reading,
                        // keeping the sequences already added.
                        words = line.split("\\s+");
                        sequence = new int[defaultWordSequence.length];
                        if (words.length == sequence.length)
                        {
                            for (int i = 0; i < sequence.length; i++)
                            {
                                sequence[i] = Integer.parseInt(words[i]);
                            }                        
                            wordSequences.add(sequence);
                        }
                    }
                    line = bufReader.readLine();
                }
            }
            catch (Exception e)
            { // ignore any error
            }
        }
        
        // This runs even when the file is missing, so the combo box always has at least the
        // default item.
        fillWordSequencesInCombobox();
    }
    
    private void fillWordSequencesInCombobox()
    {
        // Item indexes mirror wordSequences indexes, and the text is for display only; with the
        // items cleared, the first item added becomes the selection.
        wordSequenceComboBox.removeAllItems();
        for (int[] wordSequence : wordSequences)
        {
            wordSequenceComboBox.addItem(wordSequenceToString(wordSequence));
        }
    }
    
    private String wordSequenceToString(int[] wordSequence)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < wordSequence.length; i++)
        {
            // Each index names a field of tableFields, so the default sequence shows as the
            // display names of fields 3 to 8 joined by commas, with no trailing comma.
            sb.append(tableFields.getDisplayName(wordSequence[i]));
            if (i != wordSequence.length - 1)
            {
                sb.append(",");
            }
        }
        
        return sb.toString();
    }
    
    /**
     * 以数据表格中的从0开始的index来表示。
     * @return 
     */
    private int getFirstDataRow() 
    {
        // The field is 1-based, so "3" gives index 2. Text that is not a number gives -99999 - 1 =
        // -100000, which parsingCheck rejects as negative.
        return str2int(firstDataRowTextField.getText()) - 1; // convert to index.
    }
    
    /**
     * Table model over a TableRecords that holds one parsed row per data row of the grid, and it
     * reports no rows until setRowCount runs. Its column set comes from the template fields.
     * Enumerated columns are turned into resource objects for display, while edits are stored back
     * as text.
     */
    private class ResultTableModel extends AbstractTableModel
    {
        private TableFields tableFields = null;
        private final TableRecords tableRecords = new TableRecords();
        /**
         * Stays false until the first parse, so getRowCount and getValueAt answer with empty
         * results before any records exist.
         */
        private boolean tableRecordsInitialized = false;

        /**
        * wellNames[i] indicates which well the i'th row belongs to. Often used 
        * in multiple-well mode. 
        */
        public String[] wellNames; // 井名

        public ResultTableModel(TableFields templateTableFields)
        {
            tableFields = templateTableFields;
        }

        @Override
        public int getRowCount()
        {
            if (tableRecordsInitialized)
            {
                return tableRecords.getRecordsNum();
            } 
            return 0;
        }

        @Override
        public int getColumnCount()
        {
            // The column count equals the template's field count, so any columns past LITHO_COLUMN
            // appear, and getValueAt shows them as empty text.
            return tableFields.getFieldNum();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex)
        {
            if (!tableRecordsInitialized)
            {
                return "";
            }
            
            switch (columnIndex)
            {
                case START_DEPTH_COLUMN:
                case END_DEPTH_COLUMN:
                case NAME_COLUMN:
                {
                    return tableRecords.getRecordStringDataForcibly(rowIndex, columnIndex, null);
                }
                case COLOR_COLUMN:
                {
                    // The color column is looked up with resource type 15 and the word columns
                    // with type 14, the same types parse passes to loadDict when it builds these
                    // columns' dictionaries.
                    return ResourceUtilities.getDefault().getResourceObject(15, tableFields.getEnumString(columnIndex), tableRecords.getRecordStringDataForcibly(rowIndex, columnIndex, null));
                }
                case OIL_OCCURENCE_COLUMN:
                case INCLUSION_COLUMN:
                case PREFIX_COLUMN:
                case STRUCT_COLUMN:
                case LITHO_COLUMN:
                {
                    return ResourceUtilities.getDefault().getResourceObject(14, tableFields.getEnumString(columnIndex), tableRecords.getRecordStringDataForcibly(rowIndex, columnIndex, null));
                }
            }
            
            return "";
        }

        public TableRecords getTableRecords()
        {
            return tableRecords;
        }

        public void setRowCount(int count)
        {
            // Each parse calls this. wellNames is replaced by a new array of count entries, so it
            // stays the same length as the records.
            tableRecords.init(count, tableFields);
            wellNames = new String[count];
            tableRecordsInitialized = true;
        }

        @Override
        public String getColumnName(int column)
        {
            return tableFields.getDisplayName(column);
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex)
        { // all cells can be edited.
            // Depth and name cells are editable too, so the user can correct parse results before
            // pressing OK.
            return true;
        }

        @Override
        public void setValueAt(Object value, int rowIndex, int columnIndex)
        { // the editors give text (a resource's name for the enumerated columns).
            // The value's text is stored, and a null value is passed on as null.
            tableRecords.setRecordStringData(rowIndex, columnIndex, value == null ? null : value.toString());
        }
    }
    
    /** 
    * This method is called from within the constructor to
    * initialize the form.
    * WARNING: Do NOT modify this code. The content of this method is
    * always regenerated by the Form Editor.
    */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        importFileLabel = new javax.swing.JLabel();
        fileTextField = new javax.swing.JTextField();
        openButton = new javax.swing.JButton();
        contentLabel = new javax.swing.JLabel();
        pasteButton = new javax.swing.JButton();
        discriminatedInfoLabel = new javax.swing.JLabel();
        resultScrollPane = new javax.swing.JScrollPane();
        resultTable = new javax.swing.JTable();
        parseButton = new javax.swing.JButton();
        firstDataRowButton = new javax.swing.JButton();
        firstDataRowTextField = new javax.swing.JTextField();
        tableNameLabel = new javax.swing.JLabel();
        tableNameTextField = new javax.swing.JTextField();
        importAsWellExistedCheckBox = new javax.swing.JCheckBox();
        dataGridParentPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        separatorComboBox = new javax.swing.JComboBox<String>();
        jLabel2 = new javax.swing.JLabel();
        depthUnitComboBox = new javax.swing.JComboBox<String>();
        jLabel3 = new javax.swing.JLabel();
        wordSequenceSettingButton = new javax.swing.JButton();
        wordSequenceComboBox = new javax.swing.JComboBox<String>();

        setTitle(org.openide.util.NbBundle.getMessage(ImportMudProfileDialog.class, "ImportMudProfileDialog.title")); // NOI18N
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                closeDialog(evt);
            }
        });

        okButton.setText(org.openide.util.NbBundle.getMessage(ImportMudProfileDialog.class, "ImportMudProfileDialog.okButton.text")); // NOI18N
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText(org.openide.util.NbBundle.getMessage(ImportMudProfileDialog.class, "ImportMudProfileDialog.cancelButton.text")); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });

        importFileLabel.setText(org.openide.util.NbBundle.getMessage(ImportMudProfileDialog.class, "ImportMudProfileDialog.importFileLable.text")); // NOI18N

        openButton.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/importmudprofile/open16.png"))); // NOI18N
        openButton.setText(org.openide.util.NbBundle.getMessage(ImportMudProfileDialog.class, "ImportMudProfileDialog.openButton.text")); // NOI18N
        openButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                openButtonActionPerformed(evt);
            }
        });

        contentLabel.setText(org.openide.util.NbBundle.getMessage(ImportMudProfileDialog.class, "ImportMudProfileDialog.contentLabel.text")); // NOI18N

        pasteButton.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/importmudprofile/paste16.png"))); // NOI18N
        pasteButton.setText(org.openide.util.NbBundle.getMessage(ImportMudProfileDialog.class, "ImportMudProfileDialog.pasteButton.text")); // NOI18N
        pasteButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                pasteButtonActionPerformed(evt);
            }
        });

        discriminatedInfoLabel.setText(org.openide.util.NbBundle.getMessage(ImportMudProfileDialog.class, "ImportMudProfileDialog.discriminatedInfoLabel.text")); // NOI18N

        // This empty placeholder model is replaced by ResultTableModel in the constructor.
        resultTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][]
            {
                
            },
            new String []
            {
                
            }
        ));
        resultTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        resultTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // With column reordering off, view column indexes stay equal to model indexes, which
        // setResultColumnCellRenderer and setResultColumnWidth rely on when they fetch columns by
        // model index.
        resultTable.getTableHeader().setReorderingAllowed(false);
        resultScrollPane.setViewportView(resultTable);

        parseButton.setText(org.openide.util.NbBundle.getMessage(ImportMudProfileDialog.class, "ImportMudProfileDialog.parseButton.text")); // NOI18N
        parseButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                parseButtonActionPerformed(evt);
            }
        });

        firstDataRowButton.setText(org.openide.util.NbBundle.getMessage(ImportMudProfileDialog.class, "ImportMudProfileDialog.firstDataRowButton.text")); // NOI18N
        firstDataRowButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                firstDataRowButtonActionPerformed(evt);
            }
        });

        firstDataRowTextField.setText(org.openide.util.NbBundle.getMessage(ImportMudProfileDialog.class, "ImportMudProfileDialog.firstDataRowTextField.text")); // NOI18N

        tableNameLabel.setText(org.openide.util.NbBundle.getMessage(ImportMudProfileDialog.class, "ImportMudProfileDialog.tableNameLabel.text")); // NOI18N

        importAsWellExistedCheckBox.setText(org.openide.util.NbBundle.getMessage(ImportMudProfileDialog.class, "ImportMudProfileDialog.importAsWellExistedCheckBox.text")); // NOI18N

        dataGridParentPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // The single-cell grid layout lets the grid's scroll pane, added in the constructor, fill
        // the panel.
        dataGridParentPanel.setLayout(new java.awt.GridLayout(1, 0));

        jLabel1.setText(org.openide.util.NbBundle.getMessage(ImportMudProfileDialog.class, "ImportMudProfileDialog.jLabel1.text")); // NOI18N

        separatorComboBox.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(java.awt.event.ItemEvent evt)
            {
                separatorComboBoxItemStateChanged(evt);
            }
        });

        jLabel2.setText(org.openide.util.NbBundle.getMessage(ImportMudProfileDialog.class, "ImportMudProfileDialog.jLabel2.text")); // NOI18N

        jLabel3.setText(org.openide.util.NbBundle.getMessage(ImportMudProfileDialog.class, "ImportMudProfileDialog.jLabel3.text")); // NOI18N

        wordSequenceSettingButton.setIcon(new ImageIcon(getClass().getResource("/cif/datautil/importmudprofile/setting16.png"))); // NOI18N
        wordSequenceSettingButton.setText(org.openide.util.NbBundle.getMessage(ImportMudProfileDialog.class, "ImportMudProfileDialog.wordSequenceSettingButton.text")); // NOI18N
        wordSequenceSettingButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                wordSequenceSettingButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(dataGridParentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(resultScrollPane, GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(discriminatedInfoLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(firstDataRowButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(firstDataRowTextField, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(parseButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(importFileLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fileTextField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(openButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(contentLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(pasteButton)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(separatorComboBox, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(tableNameLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tableNameTextField, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                        .addGap(21, 21, 21)
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(depthUnitComboBox, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(importAsWellExistedCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 88, Short.MAX_VALUE)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(wordSequenceComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(wordSequenceSettingButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(importFileLabel)
                    .addComponent(fileTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(openButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(pasteButton)
                    .addComponent(contentLabel)
                    .addComponent(jLabel1)
                    .addComponent(separatorComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dataGridParentPanel, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(wordSequenceSettingButton, GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(wordSequenceComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(parseButton)
                    .addComponent(discriminatedInfoLabel)
                    .addComponent(firstDataRowTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(firstDataRowButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(resultScrollPane, GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(cancelButton)
                        .addComponent(okButton))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(tableNameLabel)
                        .addComponent(tableNameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2)
                        .addComponent(depthUnitComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(importAsWellExistedCheckBox)))
                .addContainerGap())
        );

        // This gives OK and Cancel the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {cancelButton, okButton});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_okButtonActionPerformed
    {//GEN-HEADEREND:event_okButtonActionPerformed
        // Validation runs first, and the import then runs synchronously on the event thread, so
        // the wait cursor covers the whole write. The dialog is closed with status 1 before the
        // completion message, which is shown with the disposed dialog as its parent.
        if (writingCheck())
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            taskWork();
            this.setCursor(Cursor.getDefaultCursor());
            doClose(1);
            JOptionPane.showMessageDialog(this, workingOverMessage);
        }
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cancelButtonActionPerformed
    {//GEN-HEADEREND:event_cancelButtonActionPerformed
        // Cancel keeps the return status at 0, and nothing is written.
        doClose(0);
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
    * Closes the dialog
    * 
    * @param evt 
    */
    private void closeDialog(java.awt.event.WindowEvent evt)//GEN-FIRST:event_closeDialog
    {//GEN-HEADEREND:event_closeDialog
        doClose(0);
    }//GEN-LAST:event_closeDialog

    private void openButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_openButtonActionPerformed
    {//GEN-HEADEREND:event_openButtonActionPerformed
        CifFileChooser fileChooser = new CifFileChooser(this);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setMultiSelectionEnabled(false);
        // Two filters are set, and the text-file filter, set last, is the one active when the
        // chooser opens. Both also accept directories, so the user can move between folders.
        fileChooser.setFileFilter(new FileFilter()
        {
            @Override
            public boolean accept(File file)
            {
                // The name is tested in lower case, so "DATA.CSV" passes as well.
                return file.getName().toLowerCase().endsWith("csv") || file.isDirectory();
            }

            @Override
            public String getDescription()
            {
                return ResourceBundle.getBundle("cif/datautil/importmudprofile/Bundle").getString("ImportMudProfileDialog.openButtonActionPerformed.text");
            }
        });

        fileChooser.setFileFilter(new FileFilter()
        {
            @Override
            public boolean accept(File file)
            {
                return file.getName().toLowerCase().endsWith("txt") || file.isDirectory();
            }

            @Override
            public String getDescription()
            {
                return ResourceBundle.getBundle("cif/datautil/importmudprofile/Bundle").getString("ImportMudProfileDialog.openButtonActionPerformed.textfile");
            }
        });

        int returnVal = fileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            File file = fileChooser.getSelectedFile();
            // The path goes into fileTextField before the file is opened, because the separator
            // listener reloads from this field when openTextFile switches a .csv file to the
            // comma.
            fileTextField.setText(file.getPath());
            openTextFile(file);
            // Presets the column types and first data row for the new content, as the paste
            // listener does.
            presetColumnTypeAndRows(); // preset the column types.
        }
    }//GEN-LAST:event_openButtonActionPerformed

    private void parseButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_parseButtonActionPerformed
    {//GEN-HEADEREND:event_parseButtonActionPerformed
        // parsingCheck also commits any edit in progress in the grid, so the parse sees the value
        // being typed.
        if (!parsingCheck())
        {
            return;
        }

        int[] wordSequence = wordSequences.get(wordSequenceComboBox.getSelectedIndex());
        parse(wordSequence);
        // The row count changes with each parse, so the whole result table is refreshed.
        resultTableModel.fireTableDataChanged();
    }//GEN-LAST:event_parseButtonActionPerformed

    private boolean parsingCheck()
    {
        if (dataGrid.getCellEditor() != null)
        {
            // Without this, a grid cell still being edited would keep its new value out of
            // getValueAt.
            dataGrid.getCellEditor().stopCellEditing();
        }

        // description lines are missed.
        int firstDataRow = getFirstDataRow();
        // A blank, non-numeric or zero first-row field each give a negative index and are rejected
        // here.
        if (firstDataRow < 0)
        {
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/importmudprofile/Bundle").getString("ImportMudProfileDialog.parsingCheck.text1"));
            return false;
        }

        // no data rows.
        if (dataGrid.getRowCount() - firstDataRow < 1)
        {
            // Reached when no rows lie at or below the first data row. For example, 10 grid rows
            // with a field of 11 give index 10 and 0 data rows, while a field of 10 leaves one row
            // and passes.
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/importmudprofile/Bundle").getString("ImportMudProfileDialog.parsingCheck.text2"));
            return false;
        }

        // Counts columns that carry any type. The count must be exactly 3 in single-well mode or 4
        // in multiple-well mode; for example, start depth, end depth and description set in
        // single-well mode count 3 and pass.
        int dataColumnCountAssigned = 0;
        for (int columnIndex = 0; columnIndex < dataGrid.getColumnCount(); columnIndex++)
        {
            String type = dataGrid.getColumnType(columnIndex);
            if (!type.isEmpty())
            {
                dataColumnCountAssigned++;
            }
        }
        int limit = workMode == SINGLE_WELL_MODE ? 3 : 4;
        if (dataColumnCountAssigned != limit)
        {
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/importmudprofile/Bundle").getString("ImportMudProfileDialog.parsingCheck.text3"));
            return false;
        }

        return true;
    }
    
    /**
    * <pre>
    * assign the discrminated rock detail infomation including more than one column 
    *  in data grid to three cell including START_DEPTH_COLUMN, END_DEPTH_COLUMN and 
    *  Lithologic description cell. The Lithologic description cellprovides rock 
    *  details and more information is insterted into the rock detail information. 
    * </pre>
    */
    private void parse(int[] wordSequence)
    {
        ResourceUtilities resUtil = ResourceUtilities.getDefault();
        WordSegmentation wordSegmentation = new WordSegmentation();
        // Builds one dictionary per word column, keyed by its result column index, so each entry
        // of wordSequence names both the dictionary to match and the record column to fill.
        loadDict(resUtil, wordSegmentation, 15, COLOR_COLUMN); // COLR 
        loadDict(resUtil, wordSegmentation, 14, OIL_OCCURENCE_COLUMN);   // OILBEAR  
        loadDict(resUtil, wordSegmentation, 14, INCLUSION_COLUMN);   // CONTNT
        loadDict(resUtil, wordSegmentation, 14, PREFIX_COLUMN);         // PREFIX
        loadDict(resUtil, wordSegmentation, 14, STRUCT_COLUMN);   // STRUCTURE 
        loadDict(resUtil, wordSegmentation, 14, LITHO_COLUMN);   // LITH 
      
        // resize the row number of table model.
        int firstDataRow = getFirstDataRow();
        // Creates one result row per grid row from the first data row on. For example, 12 grid
        // rows with first data row index 2 give 10 result rows, and grid row 2 becomes result row
        // 0.
        resultTableModel.setRowCount(dataGrid.getRowCount() - firstDataRow);

        // get column index
        int wellNameColIndex = 0;
        int stdepColIndex = 0;
        int endepColIndex = 0;
        int descriptionColIndex = 0;
        int typeCount = workMode == SINGLE_WELL_MODE ? 3 : 4;
        for(int typeIndex = 0;typeIndex < typeCount;typeIndex++)
        {
            for (int columnIndex = 0; columnIndex < dataGrid.getColumnCount(); columnIndex++)
            {
                String type = dataGrid.getColumnType(columnIndex);
                if(!type.isEmpty())
                {
                    if(type.equals(TYPE_WELL_NAME))
                    {
                      wellNameColIndex = columnIndex;
                    }
                    else if(type.equals(TYPE_STDEP))
                    {
                      stdepColIndex = columnIndex;
                    }
                    else if(type.equals(TYPE_ENDEP))
                    {
                      endepColIndex = columnIndex;
                    }
                    else if(type.equals(TYPE_LITH_DESCRIPTION))
                    {
                      descriptionColIndex = columnIndex;
                    }
                }
            }
        }

        TableRecords resultTableRecords = resultTableModel.getTableRecords();
        int resultRow = 0;
        String description;
        for (int dataGridRow = firstDataRow; dataGridRow < dataGrid.getRowCount(); dataGridRow++)
        {
            // get the description.
            description = toStr(dataGrid.getValueAt(dataGridRow, descriptionColIndex));
            
            // wellNames is indexed by result row, in parallel with the records.
            resultTableModel.wellNames[resultRow]    = toStr(dataGrid.getValueAt(dataGridRow, wellNameColIndex));
            // The full description is kept in NAME_COLUMN, besides being split into word columns
            // below.
            resultTableRecords.setRecordStringData(resultRow, NAME_COLUMN, description);
            resultTableRecords.setRecordDoubleData(resultRow, START_DEPTH_COLUMN, toDouble(dataGrid.getValueAt(dataGridRow, stdepColIndex)));
            resultTableRecords.setRecordDoubleData(resultRow, END_DEPTH_COLUMN, toDouble(dataGrid.getValueAt(dataGridRow, endepColIndex)));

            // Slot m of the result is written to column wordSequence[m], and a null slot leaves
            // that column unset. With the default sequence, slot 0 fills COLOR_COLUMN and slot 5
            // fills LITHO_COLUMN.
            String[] words = wordSegmentation.parseWords(description, wordSequence);
            for (int m = 0; m < words.length; m++)
            {
                if (words[m] != null)
                {
                    resultTableRecords.setRecordStringData(resultRow, wordSequence[m], words[m]);
                }
            }
            resultRow++;
        }
    }
    
    /**
    * Load the specified dictionary to the word segmentation model.
    * @param resUtil
    * @param wordSegmentation
    * @param resourceType
    * @param resultColumn 
    */
    private void loadDict(ResourceUtilities resUtil, WordSegmentation wordSegmentation, int resourceType, int resultColumn)
    {
        // Each dictionary entry pairs a resource's alias, as key, with its name, as value, both
        // taken from the resources listed under this column's enum string; an empty resource list
        // gives an empty dictionary.
        ResourceObject[] resourceObjects = resUtil.getResourceObjects(resourceType, tableFields.getEnumString(resultColumn));
        int count = resourceObjects.length;
        String[] keys = new String[count];
        String[] values = new String[count];
        for (int i = 0; i < count; i++)
        {
            keys[i] = resourceObjects[i].getAlias();
            values[i] = resourceObjects[i].getName();
        }
        // The dictionary is registered under resultColumn, the same number that appears in word
        // sequences.
        wordSegmentation.loadDict(resultColumn, "", keys, values);
    }
    
    // cast to double
    private double toDouble(Object o)
    {
        if (o == null)
        {
            // -99999.0 marks a missing depth: a null cell, or text that Double.parseDouble rejects
            // such as "" or "12a". Text like " 1250.5 " parses to 1250.5, since surrounding
            // whitespace is ignored.
            return -99999.0;
        }
        try
        {
            return Double.parseDouble((String) o);
        } 
        catch (java.lang.NumberFormatException e)
        {
            return -99999.0;
        }
    }
    
    // cast to string
    private String toStr(Object o)
    {
        if (o == null)
        {
            // A null cell becomes "", so descriptions and well names are never null.
            return "";
        }
        return (String) o;
    }
    
    // cast to int
    private int str2int(String s)
    {
        try
        {
            // -99999 marks text that is not an integer, and null also ends up here.
            // Integer.parseInt does not trim, so " 3" gives -99999 as well.
            return Integer.parseInt(s);
        } 
        catch (java.lang.NumberFormatException e)
        {
            return -99999;
        }
    }

    private void pasteButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_pasteButtonActionPerformed
    {//GEN-HEADEREND:event_pasteButtonActionPerformed
        // fileTextField is not changed, so a later separator change reloads the last opened file,
        // if any, rather than the pasted text.
        dataGrid.paste();
    }//GEN-LAST:event_pasteButtonActionPerformed

    private void firstDataRowButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_firstDataRowButtonActionPerformed
    {//GEN-HEADEREND:event_firstDataRowButtonActionPerformed
        int selectedRow = dataGrid.getSelectedRow();
        if (selectedRow >= 0)
        {
            // The selected row is stored 1-based, the form getFirstDataRow converts back, so row
            // index 4 is shown as "5".
            firstDataRowTextField.setText(Integer.toString(dataGrid.getSelectedRow() + 1));
        } 
        else
        {
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/importmudprofile/Bundle").getString("ImportMudProfileDialog.firstDataRowButtonActionPerformed.text"));
        }
    }//GEN-LAST:event_firstDataRowButtonActionPerformed

    private void separatorComboBoxItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_separatorComboBoxItemStateChanged
    {//GEN-HEADEREND:event_separatorComboBoxItemStateChanged
        String filePath = fileTextField.getText();
        // A blank path means nothing has been opened yet, so changing the separator does nothing.
        // Only the SELECTED half of a change reloads: on DESELECTED the combo still reports the
        // old item. The reload keeps the chosen separator, even for a .csv file.
        if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED && !filePath.trim().isEmpty())
        {
            readTextFile(new File(filePath));
            // Column types and the first data row are guessed again, because the new separator can
            // change the column count.
            presetColumnTypeAndRows();
        }
    }//GEN-LAST:event_separatorComboBoxItemStateChanged

    private void wordSequenceSettingButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_wordSequenceSettingButtonActionPerformed
    {//GEN-HEADEREND:event_wordSequenceSettingButtonActionPerformed
        Frame parent = Global.getFrameForComponent(this);
        WordsequenceSettingDialog dialog = new WordsequenceSettingDialog(parent, true);
        // The dialog only orders the five word columns other than lithology, and LITHO_COLUMN is
        // always appended as the sixth entry. A new sequence therefore has the same length as
        // defaultWordSequence and passes the length check in loadWordSequences when it is read
        // back.
        String[] names = new String[5];
        int[] indexes = new int[5];
        names[0] = tableFields.getDisplayName(COLOR_COLUMN); // COLR
        indexes[0] = COLOR_COLUMN;
        names[1] = tableFields.getDisplayName(OIL_OCCURENCE_COLUMN); // OILBEAR
        indexes[1] = OIL_OCCURENCE_COLUMN;
        names[2] = tableFields.getDisplayName(INCLUSION_COLUMN); // CONTNT
        indexes[2] = INCLUSION_COLUMN;
        names[3] = tableFields.getDisplayName(PREFIX_COLUMN);  // PREFIX
        indexes[3] = PREFIX_COLUMN;
        names[4] = tableFields.getDisplayName(STRUCT_COLUMN); // STRUCTURE
        indexes[4] = STRUCT_COLUMN;
        dialog.setWordItems(names, indexes);
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);

        if (dialog.getReturnStatus() ==  1)
        {
            int[] wordSequence = new int[6];
            for (int i = 0; i < 5; i++)
            {
                wordSequence[i] = dialog.getSequenceIndex(i);
            }
            wordSequence[5] = LITHO_COLUMN; // LITH 

            // The new order goes to index 1, after the fixed default, and the list is then cut to
            // 4 entries, keeping the default and the three newest. For example, [default, A, B, C]
            // plus N becomes [default, N, A, B], with C dropped.
            wordSequences.add(1, wordSequence);
            while (wordSequences.size() > 4)
            {
                wordSequences.remove(wordSequences.size() - 1); // remove the last
            }

            writeWordSequences();
            fillWordSequencesInCombobox();
            // Index 1 holds the sequence just added, so it is selected for the next parse.
            wordSequenceComboBox.setSelectedIndex(1); // preset the selected
        }
    }//GEN-LAST:event_wordSequenceSettingButtonActionPerformed

    private void writeWordSequences()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(Global.getInstallationResourcePath("import_export")).append(File.separator);
        sb.append("import").append(File.separator).append("mudProfile_87.txt");
        String filePath = sb.toString();
        new File(filePath).getParentFile().mkdirs(); // "import" is not made by getInstallationResourcePath
        
        BufferedWriter outputWriter = null;
        try
        {
            // Overwrites the whole file with entries from index 1 on, writing each number followed
            // by a space and ending each entry with a newline. loadWordSequences trims the
            // trailing space and splits on whitespace, so {4, 3, 5, 6, 7, 8}, written as "4 3 5 6
            // 7 8 ", reads back unchanged.
            outputWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath), "GBK"));
            int[] ws;
            for (int i = 1; i < wordSequences.size(); i++)
            { // skip the first one
                ws = wordSequences.get(i);
                for (int j = 0; j < ws.length; j++)
                {
                    outputWriter.write(Integer.toString(ws[j]) + " ");
                }
                outputWriter.write("\n");
            }
        } 
        catch (FileNotFoundException ex)
        {
            Exceptions.printStackTrace(ex);
        } 
        catch (UnsupportedEncodingException ex)
        {
            Exceptions.printStackTrace(ex);
        } 
        catch (IOException ex)
        {
            Exceptions.printStackTrace(ex);
        }
        // Closing runs after the write block whether or not it failed; a failed open leaves
        // outputWriter null, so there is nothing to close.
        try
        {
            if (outputWriter != null)
            {
                outputWriter.close();
            }
        } 
        catch (IOException ex)
        {
            Exceptions.printStackTrace(ex);
        }
    }
    
    private boolean writingCheck()
    {
        if (resultTable.getCellEditor() != null)
        {
            // Commits any edit in progress in the result table, so the value being typed is
            // included in the write.
            resultTable.getCellEditor().stopCellEditing();
        }

        String tableName = tableNameTextField.getText().trim();
        if (tableName.isEmpty())
        {
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/importmudprofile/Bundle").getString("ImportMudProfileDialog.writingCheck.text1"));
            return false;
        }
        // The name's format is checked in both modes.
        if (!Regulation.getNameDefault().isValidLoggingName(tableName))
        {
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/importmudprofile/Bundle").getString("ImportMudProfileDialog.writingCheck.text2"));
            return false;
        }

        if(workMode == SINGLE_WELL_MODE)
        {
            // Only single-well mode checks for an existing table of this name, in the category
            // given to setLogCategory.
            if (logCategory.getLogCommonTable(tableName) != null)
            {
                JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/importmudprofile/Bundle").getString("ImportMudProfileDialog.writingCheck.text3"));
                return false;
            } 
        }

        return true;
    }
    
    private void taskWork()
    {
        TaskWorker taskWorker = new TaskWorker();

        taskWorker.setTableName(tableNameTextField.getText().trim());
        // The selected index maps straight to the unit string, since the combo box was filled from
        // DEPTH_UNITS in order.
        String samplingUnit = DEPTH_UNITS[depthUnitComboBox.getSelectedIndex()];
        taskWorker.setDepthUnit(samplingUnit);
        // The checkbox is forced on and hidden in single-well mode, but it only has an effect in
        // multiple-well mode.
        boolean isWellExistingChecked = importAsWellExistedCheckBox.isSelected();
        for (int rowIndex = 0; rowIndex < resultTableModel.getRowCount(); rowIndex++)
        {
            if(workMode == MULTIPLE_WELL_MODE)
            {
                String wellName = resultTableModel.wellNames[rowIndex];
                // Each row is checked on its own, so a well name shared by many rows is looked up
                // once per row.
                if (isWellExistingChecked && !taskWorker.isWellExist(logWorkSpace, wellName))
                {
                    resultTableModel.wellNames[rowIndex] = null; // indicates that the well no longer exists.
                }    
            }
        }
        
        if(workMode == SINGLE_WELL_MODE)
        {
            // Single-well mode writes every record into the one category, and well names are not
            // passed.
            taskWorker.writeTable(logCategory, tableFields, resultTableModel.getTableRecords());
        }
        else
        {
            taskWorker.writeTable(logWorkSpace, resultTableModel.wellNames, tableFields, resultTableModel.getTableRecords());
        }
        if(workMode == MULTIPLE_WELL_MODE)
        {
            // The dialog is closed right after taskWork returns, so the extended message is shown
            // once.
            workingOverMessage += taskWorker.getMessage();
        }
    }

    private void assignTextSeparator(File textFile)
    {
        // Only a .csv extension switches the separator, to the comma at index 2, and other files
        // keep the current choice. Selecting a different index fires the combo box's item
        // listener.
        String extension = PathUtil.getExtension(textFile.getName()).toLowerCase();
        if(extension.equals("csv")) // csv
        {
            separatorComboBox.setSelectedIndex(2);
        }
    }

    private String getTextSeparator()
    {
        int selectedIndex = separatorComboBox.getSelectedIndex();
        // 0 - BLANK
        // 1 - Tab
        // 2 - Comma
        
        switch(selectedIndex)
        {
            case 0: 
                return " ";
            case 1:
                return "\t";
            // Any index other than 0 or 1, including -1 when nothing is selected, gives a comma.
            default:
                return ",";
        }
    }

    private void doClose(int retStatus)
    {
        // The status is stored before hiding, so getReturnStatus is already valid when a modal
        // setVisible(true) returns to the caller.
        returnStatus = retStatus;
        setVisible(false);
        // dispose releases the window's resources after it is hidden.
        dispose();
    }
    
    /** 
     * Return status of this dialog - 1 for OK, 0 for cancel 
     */
    private int returnStatus = 0;

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel contentLabel;
    private javax.swing.JPanel dataGridParentPanel;
    /**
     * Holds "meter" and "feet" in DEPTH_UNITS order, and its selected index is read in taskWork.
     */
    private javax.swing.JComboBox<String> depthUnitComboBox;
    private javax.swing.JLabel discriminatedInfoLabel;
    private javax.swing.JTextField fileTextField;
    private javax.swing.JButton firstDataRowButton;
    private javax.swing.JTextField firstDataRowTextField;
    private javax.swing.JCheckBox importAsWellExistedCheckBox;
    private javax.swing.JLabel importFileLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JButton okButton;
    private javax.swing.JButton openButton;
    private javax.swing.JButton parseButton;
    private javax.swing.JButton pasteButton;
    private javax.swing.JScrollPane resultScrollPane;
    private javax.swing.JTable resultTable;
    /**
     * Item indexes 0, 1 and 2 stand for a space, a tab and a comma, and selecting an item reloads
     * the file named in fileTextField.
     */
    private javax.swing.JComboBox<String> separatorComboBox;
    private javax.swing.JLabel tableNameLabel;
    private javax.swing.JTextField tableNameTextField;
    /**
     * Item indexes match wordSequences entries, and index 0 is always the default order.
     */
    private javax.swing.JComboBox<String> wordSequenceComboBox;
    private javax.swing.JButton wordSequenceSettingButton;
    // End of variables declaration//GEN-END:variables
}

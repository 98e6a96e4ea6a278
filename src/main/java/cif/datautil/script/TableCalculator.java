/*
 * Opens a stored log table as an editable grid in which new columns are computed from a script
 * expression and the result is written back as a table. add and setOutCategory supply the source
 * table and the target category, load fills the column-major ObjectModel, and display shows the
 * dialog. Buttons and the right-click menu change columns, and each change goes through
 * fireStructureChanged so that column editors survive the table's rebuild. The calculate actions
 * compile the expression with the column names as variables and run it row by row. save builds
 * fields and records from the current model and replaces any table of the same name in
 * outCategory.
 */
package cif.datautil.script;

import cif.baseutil.PathUtil;
import cif.baseutil.components.propertysheet.editor.DateCellEditor;
import cif.baseutil.customfield.ByteField;
import cif.baseutil.customfield.CustomizedDocument;
import cif.baseutil.customfield.DoubleField;
import cif.baseutil.customfield.FloatField;
import cif.baseutil.customfield.IntegerField;
import cif.baseutil.customfield.LongField;
import cif.baseutil.customfield.ShortField;
import cif.baseutil.tablerender.ArrayCellEditor;
import cif.baseutil.tablerender.ComboBoxEditor;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.Logging;
import cif.dataengine.io.TableFields;
import cif.dataengine.io.TableRecords;
import cif.datautil.script.dialogs.CalculatorDialog;
import cif.datautil.script.dialogs.DoubleRenderer;
import cif.datautil.script.dialogs.NameAndDataTypeDialog;
import cif.datautil.script.dialogs.NameDialog;
import cif.resource.ResourceObject;
import cif.resource.ResourceUtilities;
import cif.resource.table.render.ColorCellRenderer;
import cif.resource.table.render.ColorChooserEditor;
import cif.resource.table.render.ResourceCellEditor;
import cif.resource.vectorlib.MetaManager;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public class TableCalculator extends CalculatorDialog implements ICalculator{
    
    /**
     * Source table set by add. load and save both read it, so add must be called first.
     */
    private LogTable dataTable;
    private JPopupMenu popupMenu;
    /**
     * Category that save writes into. It must be set through setOutCategory before save runs.
     */
    private LogCategory outCategory;
    /**
     * One shared renderer instance serves both Double and Float columns.
     */
    private final DoubleRenderer renderer=new DoubleRenderer();
    public TableCalculator(Frame parent,boolean modal){
        super(parent,modal);
        table.setDefaultRenderer(Double.class, renderer);
        table.setDefaultRenderer(Float.class, renderer);
        btInsertColumn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                insertColumn();
            }
        });
        btRemoveColumn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                removeColumn();
            }
        });
        btCopy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                copyColumn();
            }
        });
        // Right-click anywhere in the grid shows the lazily built column menu at the cursor.
        table.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    JPopupMenu popupMenu = getPopupMenu();
                    if (popupMenu != null) {
                        popupMenu.show(table, e.getX(), e.getY());
                    }
                }
            }
        });
        btCalculateToSelectionRows.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                calculateSelectionRows();
            }
        });
        btCalculateAllRows.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                calculateAllRows();
            }
        });
        btSaveData.addActionListener(new ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent e) {
                save();
            }
        });
    }

    /**
     * The name dialog starts with the source table's name. Nothing is written unless the user
     * confirms with OK.
     */
    private void save(){
        NameDialog dialog=new NameDialog(this,true){

            // Called by the dialog to accept a name. A name that already exists in outCategory is
            // accepted only if the user agrees to overwrite it.
            public boolean isValidName(String name) {
                Logging logging=outCategory.getLogging(name);
                if(logging!=null){
                    int option=JOptionPane.showConfirmDialog(this,ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("TableCalculator.save.exist")+name+ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("TableCalculator.save.overwriteOrNot"),ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("TableCalculator.save.overwrite"),JOptionPane.YES_NO_OPTION);
                    return (option == JOptionPane.YES_OPTION);
                }
                return true;
            }
        };
        dialog.setColumnName(dataTable.getName());
        dialog.setVisible(true);
        if(dialog.getRetValue()==NameDialog.RET_OK){
            String outName=dialog.getColumnName();
            // The stored fields are read again here so that columns which came from the source
            // table keep their original unit and data type.
            TableFields fields=new TableFields();
            dataTable.readTableFields(fields);
            TableRecords records=new TableRecords(fields);
            dataTable.readTableRecords(records);
            ObjectModel model=(ObjectModel)table.getModel();
            TableFields newFields=new TableFields();
            int rowCount=model.getRowCount();
            int columnCount=model.getColumnCount();
            for(int i=0;i<columnCount;i++){
                // Matching is case-insensitive. With fields DEPTH and AC and model columns [DEPTH,
                // AC, RES2], RES2 gets index -1 and becomes a new field with an empty unit and the
                // type of its column class, which is 7 for a String column.
                int idx=getDataIndex(model.columnNames.get(i),fields);
                if(idx<0){
                    newFields.addFiled(i,model.columnNames.get(i),"",getDataType(model.getColumnClass(i)));
                }else{
                    newFields.addFiled(i, fields.getName(idx),fields.getUnit(idx),fields.getDataType(idx));
                }
            }
            // The record count comes from the source table, while the copy loop below uses the
            // model's row count. No step in this class adds or removes rows, so the two counts
            // stay the same.
            TableRecords newRecords=new TableRecords(records.getRecordsNum(),newFields);
            for(int i=0;i<rowCount;i++){
                for(int j=0;j<columnCount;j++){
                    // The model is column-major, so cell (row i, column j) is data.get(j)[i].
                    newRecords.setRecordObjectData(i, j, model.data.get(j)[i]);
                }
            }
            // Any existing table with this name is deleted first, because createTable makes a new
            // one. The user has already agreed to overwrite it in isValidName.
            Logging logging=outCategory.getLogging(outName);
            if(logging!=null){
                outCategory.deleteLogging(outName);
            }
            // The new table reuses the source table's template file and logging type.
            outCategory.createTable(outName, dataTable.getTableTemplateFileName(), dataTable.getLoggingType(), newRecords);
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("TableCalculator.save"));
        }
    }

    /**
     * The model's column classes are the wrapper classes (getClassName, NameAndDataTypeDialog), so
     * those are matched. Any other class falls through to 7. Columns added by getOutputColumn are
     * String.class and also map to 7.
     */
    private byte getDataType(Class c) {
        if(c==String.class){
            return 7;
        }
        if(c==Float.class){
            return 5;
        }
        if(c==Double.class){
            return 6;
        }
        if(c==Integer.class){
            return 3;
        }
        if(c==Short.class){
            return 2;
        }
        if(c==Byte.class){
            return 1;
        }
        if(c==Long.class){
            return 4;
        }
        return 7;
    }

    /**
     * Returns the first field whose name matches ignoring case, or -1 if none does.
     */
    private int getDataIndex(String name, TableFields fields) {
        for(int i=0;i<fields.getFieldNum();i++){
            if(fields.getName(i).equalsIgnoreCase(name)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Gives the position of the first entry equal to key ignoring case, or -1 if there is none.
     */
    private int containIgnoreCase(String key, ArrayList<String> list) {
        for(int i=0;i<list.size();i++){
            if(key.equalsIgnoreCase(list.get(i))){
                return i;
            }
        }
        return -1;
    }
    /**
     * Finds the column that receives results, or adds it. A blank result name shows a message and
     * returns -1, which makes both calculate actions stop.
     */
    private int getOutputColumn() {
        String out=tfResult.getText();
        if(out.trim().isEmpty()){
            JOptionPane.showConfirmDialog(this, ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("TableCalculator.getOutputColumn.null"));
            return -1;
        }
        ObjectModel model=(ObjectModel) table.getModel();
        model.columnNames.contains(out);
        // An existing name reused with different case, such as "ac" for "AC", picks that column
        // and overwrites its cells.
        int idx=containIgnoreCase(out, model.columnNames);
        if(idx<0){
            // A new column goes at the end, so its index is the old column count. With 3 columns
            // it is 2 → new index 3.
            idx=table.getColumnCount();
            // A structure change clears the selection, so the selected rows are saved first and
            // restored afterwards.
            int[] selectedRows=table.getSelectedRows();
            model.columnNames.add(table.getColumnCount(), out);
            // New result columns are typed String, so save later maps them to data type 7 through
            // getDataType.
            model.columnClass.add(String.class);
            model.data.add(new Object[model.getRowCount()]);
            fireStructureChanged(model);
            table.setColumnSelectionInterval(0, table.getColumnCount()-1);
            for(int i=0;i<selectedRows.length;i++){
                table.addRowSelectionInterval(selectedRows[i], selectedRows[i]);
            }
        }
        return idx;
    }

    /**
     * getOutputColumn runs first because it may add a column, and columnCount must include that
     * column.
     */
    private void calculateAllRows() {
        int outIndex=getOutputColumn();
        if(outIndex<0){
            return;
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        ObjectModel model=(ObjectModel) table.getModel();
        int columnCount=model.getColumnCount();
        int rowCount=model.getRowCount();
        // The expression is compiled once, with the column names as the variable names in model
        // order. values below is filled in the same order.
        ScriptManager.compile(taExpression.getText(), model.columnNames.toArray(new String[]{}));
        String[] values=new String[columnCount];
        int[] selectedRows=table.getSelectedRows();
        loop:for(int i=0;i<rowCount;i++){
            for(int j=0;j<columnCount;j++){
                // String.valueOf turns an empty cell into the text "null". The output column's own
                // current value is also passed in.
                values[j]=String.valueOf(model.getValueAt(i, j));
            }
            try{
                // If a row fails, its message is shown and the loop ends. Rows already computed
                // keep their new values.
                model.setValueAt(ScriptManager.calculate(values), i, outIndex);
            }catch(Exception ex){
                JOptionPane.showMessageDialog(this, ex.getMessage());
                break loop;
            }
        }

        // Repaints all cells and then restores the full-column, saved-row selection, because the
        // refresh may change it.
        model.fireTableDataChanged();
        table.setColumnSelectionInterval(0, table.getColumnCount()-1);
        for(int i=0;i<selectedRows.length;i++){
            table.addRowSelectionInterval(selectedRows[i], selectedRows[i]);
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("TableCalculator.calculateAllRows"));
    }

    /**
     * Works like calculateAllRows, but only the rows in the current selection are evaluated.
     */
    private void calculateSelectionRows() {
        int outIndex=getOutputColumn();
        if(outIndex<0){
            return;
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        ObjectModel model=(ObjectModel) table.getModel();
        int columnCount=model.getColumnCount();
        // With no rows selected, rowCount is 0 and no row is evaluated.
        int rowCount=table.getSelectedRowCount();
        int[] selectedRows=table.getSelectedRows();
        ScriptManager.compile(taExpression.getText(), model.columnNames.toArray(new String[]{}));
        String[] values=new String[columnCount];
        loop:for(int i=0;i<rowCount;i++){
            for(int j=0;j<columnCount;j++){
                // Selected row indices are used directly as model row indices.
                values[j]=String.valueOf(model.getValueAt(selectedRows[i], j));
            }
            try{
                model.setValueAt(ScriptManager.calculate(values), selectedRows[i], outIndex);
            }catch(Exception ex){
                JOptionPane.showMessageDialog(this, ex.getMessage());
                break loop;
            }
        }

        model.fireTableDataChanged();
        table.setColumnSelectionInterval(0, table.getColumnCount()-1);
        for(int i=0;i<selectedRows.length;i++){
            table.addRowSelectionInterval(selectedRows[i], selectedRows[i]);
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("TableCalculator.calculateSelectionRows"));
    }

    /**
     * Adds an empty column of a user-chosen name and type to the right of the selected column.
     */
    private void insertColumn(){
        int selectedColumn=table.getSelectedColumn();
        if(selectedColumn==-1){
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("TableCalculator.insertColumn"));
            return;
        }
        NameAndDataTypeDialog dialog=new NameAndDataTypeDialog(this,true);
        dialog.setColumnName(table.getModel().getColumnName(selectedColumn));
        // The dialog is given the live list of current column names.
        dialog.setColumnNames(((ObjectModel)table.getModel()).columnNames);
        dialog.setVisible(true);
        if(dialog.getRetValue()==NameDialog.RET_OK){
            ObjectModel model=(ObjectModel)table.getModel();
            model.columnNames.add(selectedColumn+1, dialog.getColumnName());
            // The dialog's data type is stored as the column class, and save later maps that class
            // through getDataType.
            model.columnClass.add(selectedColumn+1,dialog.getDataType());
            Object[] value=model.data.get(selectedColumn);
            // The new array has the same length as its neighbour column, which keeps all columns
            // at the model's row count.
            Object[] newValue=new Object[value.length];
            model.data.add(selectedColumn+1, newValue);
            fireStructureChanged(model);
            selectAllColumn(selectedColumn+1);
        }
    }

    /**
     * Removes every selected column except the first one.
     */
    private void removeColumn(){
        int[] selectedColumn=table.getSelectedColumns();
        if(selectedColumn.length==0){
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("TableCalculator.removeColumn"));
            return;
        }
        ObjectModel model=(ObjectModel)table.getModel();
        // Removal goes from the last selected index down, so each removal leaves the indices still
        // waiting unchanged. With selection [0,2,4], column 4 goes, then column 2, and column 0 is
        // kept.
        for(int i=selectedColumn.length-1;i>=0;i--){
            // Column 0 is never removed, so the model always keeps the column whose array length
            // getRowCount reads.
            if(selectedColumn[i]!=0){
                model.columnNames.remove(selectedColumn[i]);
                model.columnClass.remove(selectedColumn[i]);
                model.data.remove(selectedColumn[i]);
            }
        }
        fireStructureChanged(model);
    }

    /**
     * Duplicates the selected column under a new name just to its right, with the same class.
     */
    private void copyColumn(){
        int selectedColumn=table.getSelectedColumn();
        if(selectedColumn==-1){
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("TableCalculator.copyColumn"));
            return;
        }
        NameDialog dialog=new NameDialog(this,true);
        dialog.setColumnName(table.getModel().getColumnName(selectedColumn));
        dialog.setColumnNames(((ObjectModel)table.getModel()).columnNames);
        dialog.setVisible(true);
        if(dialog.getRetValue()==NameDialog.RET_OK){
            ObjectModel model=(ObjectModel)table.getModel();
            model.columnNames.add(selectedColumn+1, dialog.getColumnName());
            model.columnClass.add(selectedColumn+1,model.columnClass.get(selectedColumn));
            Object[] value=model.data.get(selectedColumn);
            // A new array, rather than a shared one, means that later edits or results in either
            // column do not show up in the other. System.arraycopy copies the cell references.
            Object[] newValue=new Object[value.length];
            System.arraycopy(value, 0, newValue, 0, newValue.length);
            model.data.add(selectedColumn+1, newValue);
            fireStructureChanged(model);
            selectAllColumn(selectedColumn+1);
        }
        
    }
    
    /**
     * The menu is built on first use and then cached. Its copy, insert and remove items call the
     * same methods as the buttons.
     */
    public JPopupMenu getPopupMenu() {
        if (popupMenu == null) {
            popupMenu = new JPopupMenu();
            JMenuItem rename = new JMenuItem();
            rename.setText(ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("TableCalculator.getPopupMenu.rename"));
            rename.addActionListener(new ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    int selectedColumn=table.getSelectedColumn();
                    if(selectedColumn==-1){
                        return;
                    }
                    NameDialog dialog=new NameDialog(TableCalculator.this,true);
                    dialog.setColumnName(table.getModel().getColumnName(selectedColumn));
                    dialog.setColumnNames(((ObjectModel)table.getModel()).columnNames);
                    dialog.setVisible(true);
                    if(dialog.getRetValue()==NameDialog.RET_OK){
                        ((ObjectModel)table.getModel()).columnNames.set(selectedColumn, dialog.getColumnName());
                        fireStructureChanged((ObjectModel)table.getModel());
                    }
                    
                }
            });
            popupMenu.add(rename);
            
            JMenuItem copItem = new JMenuItem();
            copItem.setText(ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("TableCalculator.getPopupMenu.copyColumn"));
            copItem.addActionListener(new ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    copyColumn();
                }
            });
            popupMenu.add(copItem);

            JMenuItem insertItem = new JMenuItem();
            insertItem.setText(ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("TableCalculator.getPopupMenu.insertColumn"));
            insertItem.addActionListener(new ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    insertColumn();
                }
            });
            popupMenu.add(insertItem);
            JMenuItem removeItem = new JMenuItem();
            removeItem.setText(ResourceBundle.getBundle("cif/datautil/script/Bundle").getString("TableCalculator.getPopupMenu.removeColumn"));
            removeItem.addActionListener(new ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    removeColumn();
                }
            });
            popupMenu.add(removeItem);
        }
        return popupMenu;
    }

    /**
     * The Logging must really be a LogTable, or the cast throws ClassCastException. Each setter
     * returns this, so calls can be chained, for example
     * add(t).load().setOutCategory(c).display().
     */
    public ICalculator add(Logging logging) {
        dataTable=(LogTable)logging;
        return this;
    }

    /**
     * Rebuilds the model from the stored table. Field names become column headers, and each
     * field becomes one column array of rowCount cells.
     */
    public ICalculator load() {
        // The row count comes from the table itself and sets the length of every column array.
        int rowCount=dataTable.getRowCount();
        TableFields fields=new TableFields();
        dataTable.readTableFields(fields);
        TableRecords records=new TableRecords(fields);
        dataTable.readTableRecords(records);
        ArrayList<String> columnNames=new ArrayList<String>();
        int fieldNum=fields.getFieldNum();
        for(int i=0;i<fieldNum;i++){
            columnNames.add(fields.getName(i));
        }
        ArrayList<Class> columnClass=new ArrayList<Class>();
        for(int i=0;i<fieldNum;i++){
            // Each column class is derived from the field's data type code by getClassName.
            columnClass.add(getClassName(fields.getDataType(i)));
        }
        ArrayList<Object[]> data=new ArrayList<Object[]>();
        for(int i=0;i<fieldNum;i++) {
            Object[] aColumn=new Object[rowCount];
            data.add(aColumn);
            for(int j=0;j<rowCount;j++){
                aColumn[j]=records.getRecordObjectData(j, i);
            }
        }
        table.setModel(new ObjectModel(columnNames,columnClass,data));
        // Must run after setModel, while model columns and stored fields still line up one to one.
        // It also sets the identifiers that fireStructureChanged later relies on.
        setColumnCellRenderer(fields);
        adjustPreferredWidthForColumns(table);
        
        return this;
    }

    /**
     * Shows the dialog. When it was built as modal, this call returns only after the dialog
     * closes.
     */
    public ICalculator display(){
        setVisible(true);
        return this;
    }

    public ICalculator setOutCategory(LogCategory category){
        this.outCategory=category;
        return this;
    }
    
    /**
     * Chooses a cell editor, and sometimes a renderer, for each column from the field's data type
     * and its number of values (getDataNum). Index i is used both as the model column and as the
     * field index.
     */
    private void setColumnCellRenderer(TableFields tableFields) {
        TableColumn typeColumn = null;
        int dataLength = -1;
        for (int i = 0; i <table.getModel().getColumnCount(); i++) {
            dataLength = tableFields.getDataNum(i);
            byte dataType = tableFields.getDataType(i);
            typeColumn = table.getColumnModel().getColumn(i);
            // The column's own data array becomes its identifier. fireStructureChanged compares
            // identifiers by reference to carry editors over a rebuild.
            typeColumn.setIdentifier(((ObjectModel)table.getModel()).data.get(i));
            switch (dataType) {
                case 1:
                    // A field with one value gets a typed single-value text field, for example
                    // ByteField for type 1. Any other count gets ArrayCellEditor with that count.
                    // Types 2 to 6 and 11 follow the same rule.
                    if (dataLength == 1) {
                        ByteField byteField = new ByteField();
                        typeColumn.setCellEditor(new DefaultCellEditor(byteField));
                    } else {
                        typeColumn.setCellEditor(new ArrayCellEditor(dataType,dataLength,table.getModel()));
                    }
                    break;
                case 2:
                    if (dataLength == 1) {
                        ShortField shortField = new ShortField();
                        typeColumn.setCellEditor(new DefaultCellEditor(shortField));
                    } else {
                        typeColumn.setCellEditor(new ArrayCellEditor(dataType,dataLength,table.getModel()));
                    }
                    break;
                case 3:
                    if (dataLength == 1) {
                        IntegerField intField = new IntegerField();
                        typeColumn.setCellEditor(new DefaultCellEditor(intField));
                    } else {
                        typeColumn.setCellEditor(new ArrayCellEditor(dataType,dataLength,table.getModel()));
                    }
                    break;
                case 4:
                    if (dataLength == 1) {
                        LongField longField = new LongField();
                        typeColumn.setCellEditor(new DefaultCellEditor(longField));
                    } else {
                        typeColumn.setCellEditor(new ArrayCellEditor(dataType, dataLength,table.getModel()));
                    }
                    break;
                case 5:
                    if (dataLength == 1) {
                        FloatField floatField = new FloatField();
                        typeColumn.setCellEditor(new DefaultCellEditor(floatField));
                    } else {
                        typeColumn.setCellEditor(new ArrayCellEditor(dataType, dataLength,table.getModel()));
                    }
                    break;
                case 6:
                // Type 11 is edited the same way as type 6 (Double in getDataType).
                case 11:
                    if (dataLength == 1) {
                        DoubleField doubleField = new DoubleField();
                        typeColumn.setCellEditor(new DefaultCellEditor(doubleField));
                    } else {
                        typeColumn.setCellEditor(new ArrayCellEditor(dataType, dataLength,table.getModel()));
                    }
                    break;
                case 7:
                    CustomizedDocument doc = new CustomizedDocument();
                    // For text fields the data count sets the maximum length of the text.
                    doc.setMaxLength(dataLength);
                    JTextField textField = new JTextField(doc,null,0);
                    typeColumn.setCellEditor(new DefaultCellEditor(textField));
                    break;
                case 8:
                    typeColumn.setCellEditor(new ArrayCellEditor(dataType, dataLength,table.getModel()));
                    break;
                case 9:
                    // The field's enum string holds the choices separated by '|'.
                    ComboBoxEditor combo = new ComboBoxEditor(tableFields.getEnumString(i).split("\\|"));
                    typeColumn.setCellEditor(combo);
                    break;
                case 10:
                    typeColumn.setCellEditor(new DateCellEditor());
                    break;
                case 12:
                    String resourceCategory = tableFields.getEnumString(i);
                    ResourceUtilities resourceUtilities = ResourceUtilities.getDefault();
                    ResourceObject[] resourceFiles = resourceUtilities.getResourceObjects(13, resourceCategory);
                    // If the resource lookup finds nothing, no editor is set and the column keeps
                    // the table's default editor for its class.
                    if (resourceFiles != null && resourceFiles.length > 0) {
                        String[] items = new String[resourceFiles.length];
                        ImageIcon[] images = new ImageIcon[resourceFiles.length];
                        for (int j = 0; j < resourceFiles.length; j++) {
                            items[j] = PathUtil.getBaseName(resourceFiles[j].getName());
                            // Each choice shows the base name of the resource file, paired with an
                            // icon built from the file's bytes.
                            images[j]= new ImageIcon((byte[])resourceUtilities.getResourceObjectContents(resourceFiles[j]));
                        }
                        typeColumn.setCellEditor(new ResourceCellEditor(items, images));
                    }
                    break;
                case 13:
                    ColorCellRenderer colorCellRenderer = new ColorCellRenderer();
                    // The same ColorCellRenderer instance is given both to the editor and to the
                    // column as its renderer.
                    typeColumn.setCellEditor(new ColorChooserEditor(table,colorCellRenderer));
                    typeColumn.setCellRenderer(colorCellRenderer);
                    break;
                case 14:
                    String[] items = MetaManager.getDefault().getDisplayNames("result");     //NOI18N
                    typeColumn.setCellEditor(new ResourceCellEditor(items, null));
                    break;
                case 15:
                    String category = tableFields.getEnumString(i);
                    // For types 15 and 16 the editor and renderer both come from
                    // ResourceUtilities, keyed by the field's enum string as the category.
                    typeColumn.setCellEditor(ResourceUtilities.getDefault().getTableCellEditor(14, category));
                    typeColumn.setCellRenderer(ResourceUtilities.getDefault().getTableCellRenderer(14, category));
                    break;
                case 16:
                    category = tableFields.getEnumString(i);
                    typeColumn.setCellEditor(ResourceUtilities.getDefault().getTableCellEditor(15, category));
                    typeColumn.setCellRenderer(ResourceUtilities.getDefault().getTableCellRenderer(15, category));
            }
        }
    }

    /**
     * A structure change makes the table build new columns, without the editors and renderers
     * that setColumnCellRenderer gave them. Each column has its data array as identifier, which
     * stays the same through insert, copy, remove and rename, so every new column takes the editor
     * and renderer of the old column with the same data. A copied column has new data and gets
     * the table's default editor for its class.
     */
    private void fireStructureChanged(ObjectModel model) {
        // The old columns must be kept before the structure event, because the table then replaces
        // its columns with new ones.
        ArrayList<TableColumn> oldColumns = Collections.list(table.getColumnModel().getColumns());
        model.fireTableStructureChanged();
        for (TableColumn column : Collections.list(table.getColumnModel().getColumns())) {
            Object[] data = model.data.get(column.getModelIndex());
            column.setIdentifier(data);
            for (TableColumn oldColumn : oldColumns) {
                // Identifiers are compared by reference, not with equals, so only the exact same
                // data array counts as a match.
                if (oldColumn.getIdentifier() == data) {
                    column.setCellEditor(oldColumn.getCellEditor());
                    column.setCellRenderer(oldColumn.getCellRenderer());
                }
            }
        }
    }
    
    
    /**
     * Stores the table column by column. columnNames, columnClass and data are parallel lists, and
     * every change must keep them the same length and in the same order.
     */
    final class ObjectModel extends AbstractTableModel{

        ArrayList<String> columnNames;
        ArrayList<Class> columnClass;
        ArrayList<Object[]> data;

        public ObjectModel(ArrayList<String> columnNames, ArrayList<Class> columnClass, ArrayList<Object[]> data) {
            this.columnNames=columnNames;
            this.columnClass=columnClass;
            this.data=data;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // The first column is read-only, and removeColumn in the dialog never deletes it.
            return columnIndex!=0;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return columnClass.get(columnIndex);
        }

        @Override
        public String getColumnName(int column) {
            return columnNames.get(column);
        }
        
        public int getRowCount() {
            // The row count is the length of the first column's array, so the model needs at least
            // one column.
            return data.get(0).length;
        }

        public int getColumnCount() {
            return columnNames.size();
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            return data.get(columnIndex)[rowIndex];
        }

        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            data.get(columnIndex)[rowIndex]=aValue;
        }

        public void removeColumn(int columnIndex) {
            columnNames.remove(columnIndex);
            columnClass.remove(columnIndex);
            data.remove(columnIndex);
        }

        /**
         * Each source cell is turned into its String form and cast to type. aColumn must be no
         * longer than getRowCount(), and with a null aColumn the new column is left empty.
         */
        public void insertColumn(int columnIndex, String name, Class type, Object[] aColumn) {
            Object[] newColumn=new Object[getRowCount()];
            if(aColumn!=null){
                for(int i=0;i<aColumn.length;i++){
                    newColumn[i]=type.cast(String.valueOf(aColumn[i]));
                }
            }
            columnNames.add(columnIndex,name);
            columnClass.add(columnIndex, type);
            data.add(columnIndex,newColumn);
            fireTableStructureChanged();
        }
        
    }
}

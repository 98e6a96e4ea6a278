/*
 * Backs an editable Swing table whose cells are stored column by column: dataObjects holds one
 * list per column, and every column list must keep the same length, which is the row count. Row
 * operations such as addRow, deleteRow and the row swap touch each column list at the same index,
 * while column operations insert, remove or swap whole lists. Methods that change the shape call
 * fireTableStructureChanged so an attached table rebuilds. The model starts as one column with one
 * empty cell, and clearData shrinks it back to that size.
 */
package cif.datautil.datatreeview.dialogs;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

public class DisCreteDataModel extends AbstractTableModel{
    //数据行从那行开始*
    private int dataRowI = 1;
    //所有数据对象*
    private ArrayList<ArrayList<Object>> dataObjects = new ArrayList<ArrayList<Object>>();

    public DisCreteDataModel(){
        //初始化,产生一个空行*
        ArrayList<Object> data = new ArrayList<Object>();
        data.add("");
        dataObjects.add(data);
    }
   
    public boolean isCellEditable(int rowIndex, int columnIndex){
        return true;
    }
    public int getRowCount(){
        if(dataObjects == null || dataObjects.size() == 0){return 0;}
        // Row count is read from the first column only, relying on all columns having equal
        // length; with no columns the table has zero rows.
        return dataObjects.get(0).size();
    }
    public int getColumnCount(){
        if(dataObjects == null){return 0;}
        return dataObjects.size();
    }
   
    public Object getValueAt(int rowIndex, int columnIndex){
        if(rowIndex < 0 || columnIndex < 0){
            return null;
        }else{
            // Storage is column-major, so the column list is fetched first and then the row within
            // it; indices past the end throw from ArrayList.
            return dataObjects.get(columnIndex).get(rowIndex);
        }
    }
   
    public void setValueAt(Object aValue, int rowIndex, int columnIndex){
        dataObjects.get(columnIndex).set(rowIndex, aValue);
    }
    public String getColumnName(int column) {
        // Column 0 gets the depth label; any other column gets the data label followed by its
        // index, e.g. column 2 shows the data label plus "2".
        if(column == 0){
            return ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("DisCreteDataHeaderModel.getColumnName.DepthColum");
        }else{
            return ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("DisCreteDataHeaderModel.getColumnName.DataColum")+String.valueOf(column);
        }
    }
    /**
     * 设置数据从那行开始*
     * @param dataRow 从那行开始*
     */
    public void setDataRow(int dataRow){
        // Only stored and returned by getDataRow; no other method of this model reads it.
        this.dataRowI = dataRow;
    }
    /**
     * 获取数据从那行开始*
     * @return 数据从那行开始*
     */
    public int getDataRow(){
        return this.dataRowI;
    }
    /**
     * 真对表格某一行,在其下方添加一行*
     * @param position 需添加数据的参照行*
     */
    public void addRow(int position){
        for(int i=0; i<getColumnCount(); ++i){
            // Inserting at position+1 in every column keeps all columns the same length; position
            // -1 inserts the new row at the top.
            dataObjects.get(i).add(position+1,"");
        }
        fireTableStructureChanged();
    }
   
    /**
     * 删除表格某一行*
     * @param position 需删除的行的位置*
     */
    public void deleteRow(int position){
        for(int i=0; i<getColumnCount(); ++i){
            dataObjects.get(i).remove(position);
        }
        fireTableStructureChanged();
    }
    public int moveRowUp(int selectedRow){
        int targetRow = selectedRow - 1;
        // Clamping at 0 turns moving the top row into a swap with itself, which changes nothing;
        // the returned index lets the caller reselect the moved row.
        if(targetRow <0){targetRow = 0;}
        changeTwoRowPosition(selectedRow,targetRow);
        return targetRow;
    }
    public int moveRowDown(int selectedRow){
        int targetRow = selectedRow + 1;
        // Clamping to the last index makes moving the bottom row down a swap with itself.
        if(targetRow > getRowCount()-1){targetRow = getRowCount() - 1;}
        changeTwoRowPosition(selectedRow,targetRow);
        return targetRow;
    }
    /**
     * 在某一列后增加一列*
     * @param position 需求添加列的位置*
     */
    public void addColumn(int position){
        ArrayList<Object> newColumn = new ArrayList<Object>();
        // The new column is filled to the current row count so it matches the length of the other
        // columns.
        for(int i=0; i<getRowCount(); ++i){
            newColumn.add("");
        }
        if(position < 0){
            // A negative position appends the column at the end; otherwise it goes right after
            // position, e.g. position 0 puts the new column at index 1.
            position = getColumnCount();
            dataObjects.add(position, newColumn);
        }else{
            dataObjects.add(position+1, newColumn);
        }
        fireTableStructureChanged();
    }
    /**
     * 删除一列*
     * @param selectedColumn 需求删除列的位置*
     */
    public void deleteColumn(int selectedColumn){
        if(selectedColumn < 0){return;}
        dataObjects.remove(selectedColumn);
    }
    public int moveColumnLeft(int selectedColumn){
        int targetColumn = selectedColumn - 1;
        if(targetColumn < 0) targetColumn = 0;
        changeTwoColumnsPosition(selectedColumn,targetColumn);
        return targetColumn;
    }
    public int moveColumnRigtht(int selectedColumn){
        int targetColumn = selectedColumn + 1;
        if(targetColumn > getColumnCount() -1 ) targetColumn = getColumnCount() -1;
        changeTwoColumnsPosition(selectedColumn,targetColumn);
        return targetColumn;
    }
    private void changeTwoRowPosition(int selectedRow, int targetRow){
        Object tempValue = null;
        for(int i=0; i<dataObjects.size(); ++i){
            tempValue = dataObjects.get(i).get(selectedRow);
            dataObjects.get(i).set(selectedRow, dataObjects.get(i).get(targetRow));
            dataObjects.get(i).set(targetRow, tempValue);
        }
    }
    private void changeTwoColumnsPosition(int selectedColumn, int targetColumn){
        ArrayList<Object> tempColumn = dataObjects.get(selectedColumn);
        // Whole column lists are swapped by reference, so all their cells move together.
        dataObjects.set(selectedColumn,dataObjects.get(targetColumn));
        dataObjects.set(targetColumn, tempColumn);
    }
    public void clearData(){
        //删除到只剩一列、一行*
        while(getColumnCount() > 1){
            // Columns go from the front, so the one kept is the last column; rows are then removed
            // from the top, keeping the last row.
            deleteColumn(0);
        }
        while(getRowCount() > 1){
            deleteRow(0);
        }
    }
}

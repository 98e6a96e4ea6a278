/*
 * A Swing table model for macros: each row is a two-element String array, with the explanation at
 * index 0 and the macro text at index 1. The headers come from the resource bundle. Users cannot
 * edit cells in the table, but setValueAt and the set, add and delete methods change the rows
 * directly. None of them fires table change events.
 */
package cif.datautil.macro;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

class MacroTableModel extends AbstractTableModel{
    
    private String [] tableColumn={
        ResourceBundle.getBundle("cif/datautil/macro/Bundle").getString("MacroManagerDialog.macroTable.column1"),
        ResourceBundle.getBundle("cif/datautil/macro/Bundle").getString("MacroManagerDialog.macroTable.column2")
    };

    private ArrayList<String[]> contents=new ArrayList<String[]>();
    
    @Override
    public int getRowCount() {
        return contents.size();
    }

    @Override
    public int getColumnCount() {
        return tableColumn.length;
    }
    
    /**
     * Returns the live list, so changes made through it alter the model's rows.
     */
    public ArrayList<String[]> getContents() {
        return contents;
    }

    public void setExplaination(int index, String explaination){
        contents.get(index)[0]=explaination;
    }
    
    public void setMacro(int index, String macro){
        contents.get(index)[1]=macro;
    }
    
    public void add(String explaination, String macro){
        contents.add(new String[]{explaination,macro});        
    }
    
    public void add(int loc, String explaination, String macro){
        // Inserts at loc and shifts later rows down. List.add throws for loc outside 0..size.
        contents.add(loc, new String[]{explaination,macro});        
    }
    
    public void delete(int index){
        contents.remove(index);        
    }
    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // columnIndex doubles as the array index, so column 0 is the explanation and column 1 is
        // the macro.
        return contents.get(rowIndex)[columnIndex];
    }
    
    @Override
    public String getColumnName(int column){
        return tableColumn[column];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        contents.get(rowIndex)[columnIndex]=(String)aValue;
    }
    
}

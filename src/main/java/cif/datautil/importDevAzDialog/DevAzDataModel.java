/*
 * Table model for editing a list of depth, deviation and azimuth rows, shown as three columns
 * titled from the resource bundle. The value -99999 marks a cell with no value. New rows start
 * with it, unparsable input becomes it, getValueAt shows it as an empty string, and isDataValid
 * rejects any row still holding it. Rows can be appended through the set methods, edited as
 * strings through setValueAt, deleted, and reordered by depth.
 */
package cif.datautil.importDevAzDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

public class DevAzDataModel extends AbstractTableModel {
    private ArrayList<MyDeviation> deviations = new ArrayList<>();
    private static final String[] COLUMN_NAMES = {
        ResourceBundle.getBundle("cif/datautil/importDevAzDialog/Bundle").getString("DevAzDataModel.depth"),
        ResourceBundle.getBundle("cif/datautil/importDevAzDialog/Bundle").getString("DevAzDataModel.dev"),
        ResourceBundle.getBundle("cif/datautil/importDevAzDialog/Bundle").getString("DevAzDataModel.az")};
    /**
     * Tolerance for recognising -99999. Float columns are widened to double first, and -99999.0F
     * is exactly representable, so the comparison works for them too.
     */
    private static final double EPS = 1e-05;

    @Override
    public int getRowCount() {
        return deviations.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMN_NAMES.length;
    }

    @Override
    public String getColumnName(int column) {
        return COLUMN_NAMES[column];
    }

    /**
     * 添加一条井斜方位数据。
     */
    public void add(double depth, float dev, float az) {
        MyDeviation deviation = new MyDeviation(depth, dev, az);
        deviations.add(deviation);
    }

    public void clear() {
        deviations.clear();
    }

    public void addRow(int rowIndex) {
        // The inserted row starts with all three values unset, so it fails isDataValid until every
        // column is filled.
        MyDeviation deviation = new MyDeviation(-99999.0, -99999.0F, -99999.0F);
        deviations.add(rowIndex, deviation);
    }

    public void setDepth(int rowIndex, double depth) {
        // A row index equal to the row count appends a blank row first, so writing to index size()
        // creates a new row; larger indexes throw from the list.
        if (rowIndex == getRowCount()) {
            addRow(rowIndex);
        }
        MyDeviation deviation = deviations.get(rowIndex);
        deviation.depth = depth;
    }

    public void setDev(int rowIndex, float dev) {
        if (rowIndex == getRowCount()) {
            addRow(rowIndex);
        }
        MyDeviation deviation = deviations.get(rowIndex);
        deviation.dev = dev;
    }

    public void setAz(int rowIndex, float az) {
        if (rowIndex == getRowCount()) {
            addRow(rowIndex);
        }
        MyDeviation deviation = deviations.get(rowIndex);
        deviation.az = az;
    }

    public double getDepth(int rowIndex) {
        return deviations.get(rowIndex).depth;
    }

    public float getDev(int rowIndex) {
        return deviations.get(rowIndex).dev;
    }

    public float getAz(int rowIndex) {
        return deviations.get(rowIndex).az;
    }

    /**
     * 判断数据是否有效。
     */
    public boolean isDataValid() {
        MyDeviation deviation;
        for (int i = 0; i < deviations.size(); i++) {
            deviation = deviations.get(i);
            // Validity only means no unset value remains; depth order and value ranges are not
            // checked here.
            if (Math.abs(deviation.depth - -99999.0) < EPS) {
                return false;
            }
            if (Math.abs(deviation.dev - -99999.0F) < EPS) {
                return false;
            }
            if (Math.abs(deviation.az - -99999.0F) < EPS) {
                return false;
            }
        }
        return true;
    }

    /**
     * 删除某行数据。
     */
    public void deleteRow(int rowIndex) {
        deviations.remove(rowIndex);
    }

    /**
     * 按照深度排序。
     */
    public void sortByDepth() {
        Collections.sort(deviations, comparator);
    }

    Comparator<MyDeviation> comparator = new Comparator<MyDeviation>() {

        @Override
        public int compare(MyDeviation d1, MyDeviation d2) {
            // Sorts by ascending depth, so rows whose depth is still -99999 go to the top.
            return Double.compare(d1.depth, d2.depth);
        }
    };

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        MyDeviation deviation = deviations.get(rowIndex);
        if (columnIndex == 0) {
            return dataToString(deviation.depth);
        } else if (columnIndex == 1) {
            // dev and az are widened to double, so the one sentinel check covers them; a value
            // such as 2.5F shows as 2.5.
            return dataToString(deviation.dev);
        } else if (columnIndex == 2) {
            return dataToString(deviation.az);
        }
        return "";
    }

    private double str2Double(String str) {
        double val;
        try {
            val = Double.parseDouble(str);
        } catch (NumberFormatException ex) {
            val = -99999.0;
        }
        return val;
    }

    private float str2Float(String str) {
        float val;
        try {
            val = Float.parseFloat(str);
        } catch (NumberFormatException ex) {
            val = -99999.0F;
        }
        return val;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        MyDeviation deviation = deviations.get(rowIndex);
        if (columnIndex == 0) {
            // The edited value arrives as a String. Text that does not parse, including an empty
            // cell, stores -99999, which then displays blank.
            deviation.depth = str2Double((String)aValue);
        } else if (columnIndex == 1) {
            deviation.dev = str2Float((String)aValue);
        } else if (columnIndex == 2) {
            deviation.az = str2Float((String)aValue);
        }
    }
    
    private String dataToString(double val){
        if(Math.abs(val - -99999.0) < EPS){
            return "";
        }
        else{
            return Double.toString(val);
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }
}

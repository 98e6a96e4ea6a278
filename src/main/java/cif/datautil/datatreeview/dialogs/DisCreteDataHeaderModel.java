/*
 * Holds a transposed table of curve headers: each column is one curve, and four fixed rows give
 * its name, unit, value type and selected flag. addColumn and deleteColumn fire a structure change
 * so an attached JTable rebuilds its columns. The name and unit setters resize the column list to
 * match their arrays.
 */
package cif.datautil.datatreeview.dialogs;

import cif.base.Global;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * discrete data table structure model
 */
public class DisCreteDataHeaderModel extends AbstractTableModel {

	private ArrayList<CurveData> dataHeader = new ArrayList<CurveData>();

	@Override
	public int getRowCount() {
		// The row count is fixed: rows 0 to 2 map to name, unit and value type, and every other
		// row index maps to the selected flag.
		return 4;
	}

	@Override
	public int getColumnCount() {
		return dataHeader.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (rowIndex == 0) {
			return this.dataHeader.get(columnIndex).name;
		} else if (rowIndex == 1) {
			return this.dataHeader.get(columnIndex).unit;
		} else if (rowIndex == 2) {
			return this.dataHeader.get(columnIndex).valueType;
		} else {
			return this.dataHeader.get(columnIndex).isSelected;
		}
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (rowIndex == 0) {
			this.dataHeader.get(columnIndex).name = aValue.toString();
		} else if (rowIndex == 1) {
			this.dataHeader.get(columnIndex).unit = aValue.toString();
		} else if (rowIndex == 2) {
			this.dataHeader.get(columnIndex).valueType = aValue.toString();
		} else {
			// Boolean.valueOf on the text gives true only for "true" in any letter case; any other
			// text clears the flag.
			this.dataHeader.get(columnIndex).isSelected = Boolean.valueOf(aValue.toString());
		}
	}

    @Override
	public String getColumnName(int column) {
		// Headers are a localized prefix plus a 1-based number, so column 0 shows the prefix
		// followed by "1".
		return java.util.ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("DisCreteDataHeaderModel.getColumnName.DataColum") + String.valueOf(column + 1);
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return true;
	}

	public void addColumn(String curvename, String curveunits, boolean ischeckedB, String datavaluetype) {
		CurveData cd = new CurveData(curvename, curveunits, datavaluetype, ischeckedB);

		dataHeader.add(cd);
		this.fireTableStructureChanged();
	}

	public void deleteColumn(int selectedColumn) {
		dataHeader.remove(selectedColumn);
		this.fireTableStructureChanged();
	}

	public void changeCurveName(String[] nametem) {
		// Makes the column count match the array: extra columns are cut from the end, then names
		// are written in order and missing columns appended. With 3 columns and names [x, y], the
		// third is removed; with 2 columns and [x, y, z], the first two are renamed and z is added
		// with an empty unit.
		while (nametem.length < dataHeader.size()) {
			dataHeader.remove(nametem.length);
		}

		for (int i = 0; i < nametem.length; i++) {
			if (i < dataHeader.size()) {
				dataHeader.get(i).name = nametem[i];
			} else {
				addColumn(nametem[i], "", true, Global.GetDataTypeString((byte) 5));
			}
		}
	}

	public void changeCurveUnit(String[] unitlisttem) {
		while (unitlisttem.length < dataHeader.size()) {
			dataHeader.remove(unitlisttem.length);
		}

		for (int i = 0; i < unitlisttem.length; i++) {
			if (i < dataHeader.size()) {
				dataHeader.get(i).unit = unitlisttem[i];
			} else {
				// Columns added from units get an empty name and an empty value type, while
				// columns added from names get the default type.
				addColumn("", unitlisttem[i], true, "");
			}
		}
	}

	public void setCurveNames(String[] nameS) {
		this.changeCurveName(nameS);
	}

	public void setUnitNames(String[] unitS) {
		this.changeCurveUnit(unitS);
	}

	public void clearData() {
		dataHeader.clear();
	}

	public class CurveData {

		public String name = "";
		public String unit = "";
		public String valueType = Global.GetDataTypeString((byte) 5);
		public boolean isSelected = true;

		public CurveData() {
		}

		public CurveData(String curvename, String curveunits, String datavaluetype, boolean ischeckedB) {
			name = curvename;
			unit = curveunits;
			valueType = datavaluetype;
			isSelected = ischeckedB;
		}
	}
}

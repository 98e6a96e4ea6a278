/*
 * Shows every record of a LogTable in a read-only grid, lets the user tick columns through
 * checkboxes drawn in the header, and asks for one depth field from a combo box before OK can
 * close with RET_OK. readTableDataFromLogging drives the load: it reads all records, looks up the
 * table's template resource, and either shows the records under their own fields or maps them onto
 * the template's fields by name, unit, type and enum string. Both paths turn each cell into text
 * or a resource object, rebuild titles and per-type editors, fill the shared TableDataModel and
 * renumber the JList row header. The load must run before the dialog is shown, because the depth
 * list and the structure button read the fields it stores. getRetValue then tells which button
 * closed the dialog.
 */
package cif.datautil.script.dialogs;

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
import cif.baseutil.tablerender.RowHeadRenderer;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.TableFields;
import cif.dataengine.io.TableRecords;
import cif.regulation.Regulation;
import cif.regulation.TableRegulation;
import cif.resource.ResourceObject;
import cif.resource.ResourceUtilities;
import cif.resource.table.TableDataModel;
import cif.resource.table.TableStructureViewDialog;
import cif.resource.table.TableTemplateXmlRw;
import cif.resource.table.render.ColorCellRenderer;
import cif.resource.table.render.ColorChooserEditor;
import cif.resource.table.render.ResourceCellEditor;
import cif.resource.vectorlib.MetaManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.openide.awt.Mnemonics;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

/**
 * Column tick state is kept only in each TableColumn's header value: the title string until the
 * first click on that header, then a Boolean that each later release flips.
 */
public class DepthIndexSelectionDialog extends JDialog {

    /**
     * Starts as RET_CANCEL, so closing the window by its frame, which disposes it through
     * DISPOSE_ON_CLOSE, also reports cancel; only the OK handler sets RET_OK.
     */
    private byte retValue = RET_CANCEL;
    public static final byte RET_OK = 1;
    public static final byte RET_CANCEL = 0;
    /**
     * Row-number column shown in the scroll pane's row header; listModel holds one label per model
     * row and refreshRowHeader keeps the two counts in step.
     */
    private JList rowHeader = null;
    private DefaultListModel listModel = null;
    /**
     * Shared by both load paths, which replace its rows wholesale through clear and setRowData;
     * the header click listener reads its row count. Its isCellEditable override returns false, so
     * cells are never edited in place.
     */
    private TableDataModel dataModel = null;
    /**
     * Bounds of the last finished, non-empty row selection, with -1 meaning none recorded;
     * maxSelectedRow is the value addRowAction passes as its insertion point.
     */
    private int minSelectedRow = -1;
    private int maxSelectedRow = -1;
    /**
     * Field set behind the current columns: the template's fields when a template was found, else
     * the records' own. Both read paths and buildColumns set it; buildDepthSelectionList and the
     * structure button read it.
     */
    private TableFields tableFields = null;
    private LogTable table = null;
    /**
     * Per-column display name and unit, filled by buildColumns; a field of data type 11 carries
     * the category's depth unit in place of its own.
     */
    private String columnNames[] = null;
    private String columnUnits[] = null;
    public static String SEPERATOR = "--";
    /**
     * Text handed to the structure viewer; it stays the literal "null" until getTableFields
     * resolves a template resource and sets it to category/basename.
     */
    private String tableTemplateDisplayName = "null";
    /**
     * Maps raw field names to display names per table type, used by buildColumns.
     */
    private TableRegulation tableRegulation = Regulation.getTableDefault();
    private int depthIndex = 0;
    private int[] dataIndex = new int[0];

    /**
     * Wires the grid after initComponents: installs the titled checkbox header renderer, adds
     * header listeners that toggle a column's tick and select the whole column, swaps in the
     * read-only TableDataModel and attaches the row-number header. The data model is still empty
     * here, so the row header starts 40 pixels wide until refreshRowHeader resizes it after a
     * load.
     */
    public DepthIndexSelectionDialog(Dialog parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.setLocationRelativeTo(null);
        DefaultTableCellRenderer render = (DefaultTableCellRenderer) dataTable.getTableHeader().getDefaultRenderer();
        render.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
        // Header values are read as Boolean text: only "true", in any case, shows checked. The
        // header value must not be null. The title beside the box is the model's column name,
        // since a click replaces the header value.
        dataTable.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            // One checkbox is reused as the stamp for every header cell; its checked state and
            // text are reset from the arguments on each call, so no state leaks between columns.
            JCheckBox checkBox = new JCheckBox();

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                checkBox.setSelected(Boolean.valueOf(value.toString()));
                // Newlines in the title become <br> inside HTML so the box's label wraps; for
                // example "GR\n(API)" becomes "<html><center>GR<br>(API)</center></html>", drawn
                // as two centred lines.
                checkBox.setText("<html><center>" + table.getColumnName(column).replace("\n", "<br>") + "</center></html>");
                checkBox.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
                return checkBox;
            }
        });
        dataTable.getTableHeader().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent e) {
                super.mouseReleased(e);
                JTableHeader header = dataTable.getTableHeader();
                // columnAtPoint gives a view index; reordering is turned off in initComponents, so
                // this index is also the model column and the field index.
                int selectColumn = header.columnAtPoint(e.getPoint());
                // Column 0 is never toggled, and btOkEnable starts counting at 1, so column 0 can
                // never enable OK. A release beside the columns gives -1 and toggles nothing.
                if (selectColumn <= 0) {
                    return;
                }
                TableColumn column = header.getColumnModel().getColumn(selectColumn);
                // The first release on a header turns its title string, which Boolean.valueOf
                // reads as false, into true; later releases flip the stored Boolean. btOkEnable
                // then recounts ticks and repaints the header.
                boolean b = Boolean.valueOf(column.getHeaderValue().toString());
                column.setHeaderValue(!b);
                btOkEnable();
            }
        });

        // The anonymous subclass exists only to report every cell as read-only, so JTable never
        // starts any of the cell editors that setColumnCellRenderer installs.
        dataModel = new TableDataModel() {

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        dataTable.setModel(dataModel);
        ListSelectionModel dataRowSM = dataTable.getSelectionModel();
        dataRowSM.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                ListSelectionModel dataLSM = (ListSelectionModel) e.getSource();
                // Adjusting events are skipped so a mouse drag records only its final range; an
                // empty selection leaves the old bounds in place, which is why
                // readTableDataFromLogging resets them itself before each load.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                if (!dataLSM.isSelectionEmpty()) {
                    minSelectedRow = dataLSM.getMinSelectionIndex();
                    maxSelectedRow = dataLSM.getMaxSelectionIndex();

                }
            }
        });
        // Acts on a full click, alongside the release listener above: clicking a header selects
        // that column across every row. Column 0 is selected here although it is never ticked.
        // dataTable.columnAtPoint accepts the header's point because header and table share x
        // coordinates.
        dataTable.getTableHeader().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                int column = dataTable.columnAtPoint(e.getPoint());
                int rowCount = dataModel.getRowCount();
                if (column > -1 && rowCount > 0) {
                    if (dataTable.getCellEditor() != null) {
                        dataTable.getCellEditor().stopCellEditing();
                    }
                    dataTable.setRowSelectionInterval(0, rowCount - 1);
                    dataTable.setColumnSelectionInterval(column, column);
                }
            }
        });
        // Each press on the body re-allows both row and column selection, which gives cell-level
        // selection; initComponents already turns column selection on.
        dataTable.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                dataTable.setColumnSelectionAllowed(true);
                dataTable.setRowSelectionAllowed(true);
            }
        });
        listModel = new DefaultListModel();
        rowHeader = new JList(listModel);
        // Width steps with the digit count of the largest row label: for example 12,000 rows gives
        // 50 pixels and 150,000 gives 60.
        if (dataModel.getRowCount() > 99999) {//if row count is 100k+
            rowHeader.setFixedCellWidth(60);
        } else {
            if (dataModel.getRowCount() > 9999) {//if row count is 10k+
                rowHeader.setFixedCellWidth(50);
            } else {
                rowHeader.setFixedCellWidth(40);
            }
        }

        // The background is copied from a fresh JTableHeader so the numbers look like header
        // cells, and the fixed height equals the table's 20-pixel row height so each label lines
        // up with its row.
        rowHeader.setBackground(new JTableHeader().getBackground());
        rowHeader.setFixedCellHeight(dataTable.getRowHeight());
        rowHeader.setCellRenderer(new RowHeadRenderer(dataTable));
        dataTableScrollPane.setRowHeaderView(rowHeader);
        dataTableScrollPane.getVerticalScrollBar().setValue(0);

    }

    /**
     * Recounts ticked headers from column 1 on every toggle and enables OK when the count is above
     * zero; for example ticks on columns 2 and 5 count two. Nothing before the first toggle calls
     * setEnabled on the button, so it keeps its initial state until then.
     */
    private void btOkEnable() {
        JTableHeader header = dataTable.getTableHeader();
        int selectedCount = 0;
        for (int i = 1; i < header.getColumnModel().getColumnCount(); i++) {
            if (Boolean.valueOf(header.getColumnModel().getColumn(i).getHeaderValue().toString())) {
                selectedCount++;
            }
        }
        btOK.setEnabled(selectedCount > 0);
        // Repainting the header redraws every checkbox from its current header value.
        dataTable.getTableHeader().repaint();
    }

    /**
     * Read after the dialog closes; RET_OK means OK was pressed while the depth combo box had a
     * non-empty item.
     */
    public byte getRetValue() {
        return retValue;
    }

    /**
     * Installs a checkbox header renderer that draws no title, plus a release listener that flips
     * the clicked column's Boolean header value; unlike the constructor's listener, its toggles do
     * not recount the OK button.
     */
    private void buildTableHeader() {
        dataTable.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            JCheckBox checkBox = new JCheckBox();

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                checkBox.setSelected(Boolean.valueOf(value.toString()));
                checkBox.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
                return checkBox;
            }
        });
        dataTable.getTableHeader().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent e) {
                super.mouseReleased(e);
                JTableHeader header = dataTable.getTableHeader();
                int selectColumn = header.columnAtPoint(e.getPoint());
                if (selectColumn == 0) {
                    return;
                }
                TableColumn column = header.getColumnModel().getColumn(selectColumn);
                boolean b = Boolean.valueOf(column.getHeaderValue().toString());
                column.setHeaderValue(!b);
            }
        });
    }

    /**
     * Resolves the table's template file name to a resource; when found, records category/basename
     * in tableTemplateDisplayName and parses the resource bytes as table template XML of the
     * resource's type. Returns null when the name does not resolve, which readTableDataFromLogging
     * handles like a template with no fields.
     */
    private TableFields getTableFields() {
        //try to parse resource object.
        ResourceObject resourceFile = ResourceUtilities.getDefault().parseToResourceObject(table.getTableTemplateFileName());
        //If the resource file exist
        if (resourceFile != null) {
            tableTemplateDisplayName = resourceFile.getCategory() + "/" + PathUtil.getBaseName(resourceFile.getName());
            byte[] tableData = (byte[]) ResourceUtilities.getDefault().getResourceObjectContents(resourceFile);
            TableTemplateXmlRw xml = new TableTemplateXmlRw();
            return xml.readTableTemplate(new ByteArrayInputStream(tableData), resourceFile.getResourceType());
        } else {
            return null;
        }

    }

    /**
     * Builds the grid straight from the records' own fields, one Object[] per record with a slot
     * per field, then rebuilds the columns and replaces the model rows. Numeric types 1 to 6 and
     * 11 become comma-joined text in which each element equal to the value tested for its type
     * shows as a single space; string-like types keep the stored string; types 15 and 16 become
     * resource objects of kinds 14 and 15, looked up in the field's enum category.
     */
    private void readTableDataFromSavedFile(TableRecords savedTableRecords, TableFields saveTableFields) {
        try {
            ArrayList<Object[]> rows = new ArrayList<Object[]>();
            Object[] object = null;
            //real time records
            byte[] byteData = null;
            short[] shortData = null;
            int[] intData = null;
            long[] longData = null;
            float[] floatData = null;
            double[] doubleData = null;

            int fieldNum = saveTableFields.getFieldNum();
            for (int i = 0; i < savedTableRecords.getRecordsNum(); i++) {
                object = new Object[fieldNum];
                for (int s = 0; s < fieldNum; s++) {
                    // Prefilling with "" means a field whose type matches no case below still
                    // shows as blank text rather than null.
                    object[s] = "";//initialize   
                }
                for (int j = 0; j < fieldNum; j++) {
                    String value = "";
                    switch (saveTableFields.getDataType(j)) {
                        case 1:
                            byteData = savedTableRecords.getRecordByteArrayData(i, j);
                            if (byteData != null && byteData.length > 0) {
                                for (int k = 0; k < byteData.length; k++) {
                                    // Each element is followed by a comma except the last; for
                                    // example bytes {5, -128, 9} join as "5, ,9", with -128
                                    // printed as a space.
                                    value = value + (byteData[k] == -128 ? " " : byteData[k]) + (k != byteData.length - 1 ? "," : "");
                                }
                            }
                            object[j] = value;
                            break;
                        case 2:
                            shortData = savedTableRecords.getRecordShortArrayData(i, j);
                            if (shortData != null && shortData.length > 0) {
                                for (int k = 0; k < shortData.length; k++) {
                                    value = value + (shortData[k] == -32767 ? " " : shortData[k]) + (k != shortData.length - 1 ? "," : "");
                                }
                            }
                            object[j] = value;
                            break;
                        case 3:
                            intData = savedTableRecords.getRecordIntArrayData(i, j);
                            if (intData != null && intData.length > 0) {
                                for (int k = 0; k < intData.length; k++) {
                                    // Example: ints {3, -99999, 7} give "3," then "3, ," then "3,
                                    // ,7".
                                    value = value + (intData[k] == -99999 ? " " : intData[k]) + (k != intData.length - 1 ? "," : "");
                                }
                            }
                            object[j] = value;
                            break;
                        case 4:
                            longData = savedTableRecords.getRecordLongArrayData(i, j);
                            if (longData != null && longData.length > 0) {
                                for (int k = 0; k < longData.length; k++) {
                                    value = value + (longData[k] == -99999L ? " " : longData[k]) + (k != longData.length - 1 ? "," : "");
                                }
                            }
                            object[j] = value;
                            break;
                        case 5:
                            floatData = savedTableRecords.getRecordFloatArrayData(i, j);
                            if (floatData != null && floatData.length > 0) {
                                for (int k = 0; k < floatData.length; k++) {
                                    // Floats are compared with a tolerance instead of ==: any
                                    // element within 0.00001 of -99999.0 prints as a space, so
                                    // {1.5, -99999.0} gives "1.5, ".
                                    value = value + (Math.abs(floatData[k] - -99999.0F) < 0.00001 ? " " : floatData[k]) + (k != floatData.length - 1 ? "," : "");
                                }
                            }
                            object[j] = value;
                            break;
                        case 6:
                        case 11:
                            // Types 6 and 11 are both read as double arrays; they are the same
                            // pair that buildDepthSelectionList offers as depth choices.
                            doubleData = savedTableRecords.getRecordDoubleArrayData(i, j);
                            if (doubleData != null && doubleData.length > 0) {
                                for (int k = 0; k < doubleData.length; k++) {
                                    value = value + (Math.abs(doubleData[k] - -99999.0) < 0.00001 ? " " : doubleData[k]) + (k != doubleData.length - 1 ? "," : "");
                                }
                            }
                            object[j] = value;
                            break;
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 13:
                        case 14:

                            // String-like types store the record's string as returned, which may
                            // be null on this path; the template path keeps "" when the string is
                            // null.
                            object[j] = savedTableRecords.getRecordStringData(i, j);
                            break;
                        case 15:
                            // Types 15 and 16 store the looked-up resource object itself rather
                            // than text, so the renderers set for those types in
                            // setColumnCellRenderer draw these cells.
                            object[j] = ResourceUtilities.getDefault().getResourceObject(14, saveTableFields.getEnumString(j), savedTableRecords.getRecordStringData(i, j));
                            break;
                        case 16:
                            object[j] = ResourceUtilities.getDefault().getResourceObject(15, saveTableFields.getEnumString(j), savedTableRecords.getRecordStringData(i, j));
                            break;


                    }
                }
                rows.add(object);
            }
            // The fields are stored and the columns rebuilt before the model is cleared and
            // refilled; with no records, addRowAction adds one row so an empty table still shows a
            // row.
            this.tableFields = saveTableFields;
            buildColumns(saveTableFields);
            dataModel.clear();
            if (rows.size() > 0) {
                dataModel.setRowData(rows);
            } else {
                addRowAction();
            }
            refreshRowHeader();
        } catch (Exception ex) {
            // Failures are reported through Exceptions.printStackTrace and not rethrown, so the
            // caller receives no error from this load.
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Rebuilds the 1-based labels only when their count differs from the model's row count; for
     * example after loading 250 records the list holds "1" to "250". The width steps used in the
     * constructor are reapplied and the view scrolls back to the top.
     */
    private void refreshRowHeader() {
        if (listModel.size() != dataModel.getRowCount()) {
            listModel.clear();
            for (int i = 1; i <= dataTable.getRowCount(); i++) {
                listModel.addElement(Integer.toString(i));
            }
            if (dataModel.getRowCount() > 99999) {//if row count is 100k+
                rowHeader.setFixedCellWidth(60);
            } else {
                if (dataModel.getRowCount() > 9999) {//if row count is 10k+
                    rowHeader.setFixedCellWidth(50);
                } else {
                    rowHeader.setFixedCellWidth(40);
                }
            }
            dataTableScrollPane.getVerticalScrollBar().setValue(0);
        }
    }

    /**
     * add one row table record.
     */
    private void addRowAction() {
        // Stops any open edit, passes maxSelectedRow to dataModel.addOneRow, renumbers the row
        // header, then selects the first cell of the new row and scrolls it into view. The row
        // selected is maxSelectedRow + 1 when a selection was recorded, else the last row; the
        // load paths reset maxSelectedRow to -1 and clear the model first, so the single row of an
        // empty load is row 0 and is selected.
        if (dataTable.getCellEditor() != null && dataTable.getRowCount() > 0) {
            dataTable.getCellEditor().stopCellEditing();
        }
        dataModel.addOneRow(maxSelectedRow);
        refreshRowHeader();
        if (maxSelectedRow > -1) {
            dataTable.setRowSelectionInterval(maxSelectedRow + 1, maxSelectedRow + 1);
            dataTable.setColumnSelectionInterval(0, 0);
        } else {
            dataTable.setRowSelectionInterval(dataTable.getRowCount() - 1, dataTable.getRowCount() - 1);
            dataTable.setColumnSelectionInterval(0, 0);
        }
        dataTable.requestFocus();
        dataTable.scrollRectToVisible(dataTable.getCellRect(dataTable.getSelectedRow(), 0, true));
    }

    /**
     * Build table column according to the table field.
     *
     * @param tableFields table fields which indicate table structure.
     */
    private void buildColumns(TableFields tableFields) {
        // Header titles are built as name, newline, then the unit in parentheses; the header's
        // default checkbox renderer draws every column, the title on two lines beside its box.
        // For example, DEPT with category depth unit "m" gives "DEPT\n(m)". A null unit prints
        // as "(null)".
        int fieldNum = tableFields.getFieldNum();
        String tableTitles[] = new String[fieldNum];
        this.tableFields = tableFields;
        String tableTemplateName = table.getTableTemplateFileName();
        // The table type used for name lookup starts as the template file's base name and is
        // replaced by the resource's own base name when the file name resolves to a resource.
        String tableType = PathUtil.getBaseName(tableTemplateName);// use table template name
        //try to parse resource object.
        ResourceObject resourceObject = ResourceUtilities.getDefault().parseToResourceObject(tableTemplateName);
        //If the resource file exist
        if (resourceObject != null) {
            tableType = PathUtil.getBaseName(resourceObject.getName());// use resource template name
        }
        String depthUnit = table.getCategory().getCategoryDepthUnit();
        columnNames = new String[fieldNum];
        columnUnits = new String[fieldNum];
        for (int i = 0; i < fieldNum; i++) {
            if (tableType == null) {
                columnNames[i] = tableFields.getName(i);
            } else {
                // With a table type, each raw field name is passed through the table regulation to
                // get the name shown in the header.
                columnNames[i] = tableRegulation.getFieldName(tableType, tableFields.getName(i));
            }
            columnUnits[i] = tableFields.getUnit(i);
            //if depth field the unit is depth unit of table category.
            if (tableFields.getDataType(i) == 11) {
                columnUnits[i] = depthUnit;
            }

            tableTitles[i] = columnNames[i] + "\n(" + columnUnits[i] + ")";
        }

        dataModel.setColumnNames(tableTitles);
        dataModel.setTableFields(tableFields);
        //set table column width
        setColumnWidth();
        TableColumn typeColumn = null;
        for (int i = 0; i < dataModel.getColumnCount(); i++) {
            typeColumn = dataTable.getColumnModel().getColumn(i);
            typeColumn.setHeaderRenderer(dataTable.getTableHeader().getDefaultRenderer());
        }
        // Editors and renderers are attached in a later task on the Swing event thread, followed
        // by a repaint so the renderers set for types 13, 15 and 16 take effect on screen.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                setColumnCellRenderer(tableFields);
                dataTable.repaint();
            }
        });

    }

    /**
     * set the data table column width
     */
    private void setColumnWidth() {
        // Gives every column a preferred width of 120 pixels; with auto-resize off, eight fields
        // need 960 pixels, more than the scroll pane's 701-pixel layout width, so the grid scrolls
        // sideways.
        TableColumn tableColumn = null;
        for (int i = 0; i < dataModel.getColumnCount(); i++) {
            tableColumn = dataTable.getColumnModel().getColumn(i);
            tableColumn.setPreferredWidth(120);
        }
    }

    /**
     * set column cell renderer and editor.
     *
     * @param tableFields table fields which indicate table structure.
     */
    private void setColumnCellRenderer(final TableFields tableFields) {
        // Picks a per-column editor, and for some types a renderer, from the field's data type and
        // element count. Column i is read against field i, which holds because buildColumns
        // created the columns from this same field set. Numeric types 1 to 6 and 11 get a typed
        // single-value text field when the count is 1 and an ArrayCellEditor otherwise; type 8
        // always gets the array editor.
        TableColumn typeColumn = null;
        int dataLength = -1;
        byte dataType;
        for (int i = 0; i < dataModel.getColumnCount(); i++) {
            dataLength = tableFields.getDataNum(i);
            dataType = tableFields.getDataType(i);
            typeColumn = dataTable.getColumnModel().getColumn(i);
            switch (dataType) {
                case 1:
                    if (dataLength == 1) {
                        ByteField byteField = new ByteField();
                        typeColumn.setCellEditor(new DefaultCellEditor(byteField));
                    } else {
                        typeColumn.setCellEditor(new ArrayCellEditor(dataType, dataLength, dataModel));
                    }
                    break;
                case 2:
                    if (dataLength == 1) {
                        ShortField shortField = new ShortField();
                        typeColumn.setCellEditor(new DefaultCellEditor(shortField));
                    } else {
                        typeColumn.setCellEditor(new ArrayCellEditor(dataType, dataLength, dataModel));
                    }
                    break;
                case 3:
                    if (dataLength == 1) {
                        IntegerField intField = new IntegerField();
                        typeColumn.setCellEditor(new DefaultCellEditor(intField));
                    } else {
                        typeColumn.setCellEditor(new ArrayCellEditor(dataType, dataLength, dataModel));
                    }
                    break;
                case 4:
                    if (dataLength == 1) {
                        LongField longField = new LongField();
                        typeColumn.setCellEditor(new DefaultCellEditor(longField));
                    } else {
                        typeColumn.setCellEditor(new ArrayCellEditor(dataType, dataLength, dataModel));
                    }
                    break;
                case 5:
                    if (dataLength == 1) {
                        FloatField floatField = new FloatField();
                        typeColumn.setCellEditor(new DefaultCellEditor(floatField));
                    } else {
                        typeColumn.setCellEditor(new ArrayCellEditor(dataType, dataLength, dataModel));
                    }
                    break;
                case 11:
                case 6:
                    if (dataLength == 1) {
                        DoubleField doubleField = new DoubleField();
                        typeColumn.setCellEditor(new DefaultCellEditor(doubleField));
                    } else {
                        typeColumn.setCellEditor(new ArrayCellEditor(dataType, dataLength, dataModel));
                    }
                    break;
                case 7:
                    CustomizedDocument doc = new CustomizedDocument();
                    // Type 7 passes the field's element count to the document's setMaxLength, so
                    // for example a count of 16 sets a limit of 16 on the text field.
                    doc.setMaxLength(dataLength);
                    JTextField textField = new JTextField(doc, null, 0);
                    typeColumn.setCellEditor(new DefaultCellEditor(textField));
                    break;
                case 8:
                    typeColumn.setCellEditor(new ArrayCellEditor(dataType, dataLength, dataModel));
                    break;
                case 9:
                    // The enum string is split on a literal bar, escaped because split takes a
                    // regular expression: "Low|Mid|High" gives the three choices Low, Mid and
                    // High.
                    typeColumn.setCellEditor(new ComboBoxEditor(tableFields.getEnumString(i).split("\\|")));
                    break;
                case 10:
                    typeColumn.setCellEditor(new DateCellEditor());
                    break;
                case 12:
                    String resourceCategory = tableFields.getEnumString(i);
                    ResourceUtilities resourceUtilities = ResourceUtilities.getDefault();
                    ResourceObject[] resourceFiles = resourceUtilities.getResourceObjects(13, resourceCategory);
                    ImageIcon[] images = null;
                    String[] items = null;
                    if (resourceFiles != null && resourceFiles.length > 0) {
                        items = new String[resourceFiles.length];
                        images = new ImageIcon[resourceFiles.length];
                        for (int j = 0; j < resourceFiles.length; j++) {
                            items[j] = PathUtil.getBaseName(resourceFiles[j].getName());
                            images[j] = new ImageIcon((byte[]) resourceUtilities.getResourceObjectContents(resourceFiles[j]));
                        }
                    }
                    break;
                case 13:
                    ColorCellRenderer colorCellRenderer = new ColorCellRenderer();
                    // The same ColorCellRenderer instance is given to the colour editor and set as
                    // the column's renderer, so editing and display draw colours alike.
                    typeColumn.setCellEditor(new ColorChooserEditor(dataTable, colorCellRenderer));
                    typeColumn.setCellRenderer(colorCellRenderer);
                    break;
                case 14:
                    // Choices are the display names MetaManager returns for "result".
                    String[] records = MetaManager.getDefault().getDisplayNames("result");
                    typeColumn.setCellEditor(new ResourceCellEditor(records, null));
                    break;
                case 15:
                    String materialCategory = tableFields.getEnumString(i);
                    // Resource columns of kind 14 and kind 15 get both editor and renderer from
                    // ResourceUtilities for the field's enum category, the same kinds used when
                    // the rows were loaded.
                    typeColumn.setCellEditor(ResourceUtilities.getDefault().getTableCellEditor(14, materialCategory));
                    typeColumn.setCellRenderer(ResourceUtilities.getDefault().getTableCellRenderer(14, materialCategory));
                    break;
                case 16:
                    String colourCategory = tableFields.getEnumString(i);
                    typeColumn.setCellEditor(ResourceUtilities.getDefault().getTableCellEditor(15, colourCategory));
                    typeColumn.setCellRenderer(ResourceUtilities.getDefault().getTableCellRenderer(15, colourCategory));
                    break;
            }
        }
    }

    /**
     * Read data from real time data;
     *
     * @param table the logging table to read from.
     */
    public void readTableDataFromLogging(LogTable table) {
        // A null table returns at once and leaves the dialog unchanged. Otherwise the selection
        // bounds are reset so that addRowAction, if an empty load needs it, selects the last row
        // rather than an offset from an old selection.
        if (table == null) {
            return;
        }
        try {
            minSelectedRow = -1;
            maxSelectedRow = -1;
            this.table = table;
            TableRecords savedTableRecords = new TableRecords();
            // Every row, from 0 up to the table's row count, is read in one call; the records come
            // with their own field set.
            table.readTableRecords(0, table.getRowCount(), savedTableRecords);
            TableFields savedTableFields = savedTableRecords.getTableFields();
            //Determine whether the data table template exists
            TableFields systemTableFields = getTableFields();
            // A template that does not resolve, or that defines no fields, falls back to showing
            // the records under their own fields.
            if (systemTableFields == null || systemTableFields.getFieldNum() == 0) {
                readTableDataFromSavedFile(savedTableRecords, savedTableFields);
            } else {
                //if the unit of template doesn't exist,then use result file.
                String fieldUnit = null;
                // Template fields with no unit borrow the unit of the first record field with the
                // same untrimmed name and the same data type; for example a template field GR with
                // an empty unit takes API from a record field GR of equal type. Without this step,
                // the exact unit comparison in readTableDataFromSystemFile would leave such
                // template columns blank.
                for (int i = 0; i < systemTableFields.getFieldNum(); i++) {
                    fieldUnit = systemTableFields.getUnit(i);
                    if (fieldUnit == null || fieldUnit.isEmpty()) {
                        for (int j = 0; j < savedTableFields.getFieldNum(); j++) {
                            if (systemTableFields.getName(i).equals(savedTableFields.getName(j))
                                    && systemTableFields.getDataType(i) == savedTableFields.getDataType(j)) {
                                systemTableFields.setUnit(i, savedTableFields.getUnit(j));
                                break;
                            }
                        }
                    }
                }
                //read table data from table data file.
                readTableDataFromSystemFile(systemTableFields, savedTableRecords, savedTableFields);
            }
            //add dep index to ComboBox
            buildDepthSelectionList(tableFields);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Lists each field of type 11 or 6 as "index-name", for example field 3 named DEPTH gives
     * "3-DEPTH"; the prefix is the field's position. Items are cleared first so a reload replaces
     * the old list. When no field has either type, the list stays empty and OK shows its prompt
     * instead of closing.
     */
    private void buildDepthSelectionList(TableFields fields) {
        cbDepth.removeAllItems();
        for (int i = 0; i < fields.getFieldNum(); i++) {
            byte type = fields.getDataType(i);
            if (type == 11 || type == 6) {
                cbDepth.addItem(i + "-" + fields.getName(i));
            }
        }
    }

    /**
     * Read data from table data file using template
     *
     * @param systemTableFields table fields of the template.
     * @param savedTableRecords real time records form real time data.
     * @param savedTableFields real time table fields form real time data.
     */
    private void readTableDataFromSystemFile(final TableFields systemTableFields, TableRecords savedTableRecords, final TableFields savedTableFields) {
        // Lays the records out under the template's fields: for each template field, the first
        // record field that matches fills that template column for every record, and template
        // fields with no partner stay blank. Rows are created only on the first match, so when no
        // field matches at all the grid shows just the single row added by addRowAction.
        try {
            ArrayList<Object[]> realRowData = new ArrayList<Object[]>();
            if (savedTableRecords.getRecordsNum() > 0) {
                /**
                 * get real time data of each field;
                 */
                Object[] object = null;
                for (int i = 0; i < systemTableFields.getFieldNum(); i++) {
                    for (int j = 0; j < savedTableFields.getFieldNum(); j++) {
                        // A match needs equal trimmed name, unit and enum string, equal data type,
                        // and a template element count at least the record's; for example a
                        // template DEPT, m, type 11, count 1 accepts a record DEPT, m, type 11,
                        // count 1 but not one with count 2.
                        if (systemTableFields.getName(i).trim().equals(savedTableFields.getName(j).trim())
                                && systemTableFields.getUnit(i).trim().equals(savedTableFields.getUnit(j).trim())
                                && systemTableFields.getDataType(i) == savedTableFields.getDataType(j)
                                && systemTableFields.getEnumString(i).trim().equals(savedTableFields.getEnumString(j).trim())
                                && systemTableFields.getDataNum(i) >= savedTableFields.getDataNum(j)) {
                            // Rows are allocated once, one per record, each prefilled with "" in
                            // every template column, so unmatched columns show blank.
                            if (realRowData.isEmpty()) {
                                for (int k = 0; k < savedTableRecords.getRecordsNum(); k++) {
                                    object = new Object[systemTableFields.getFieldNum()];
                                    for (int s = 0; s < object.length; s++) {
                                        object[s] = "";//initialize                                       
                                    }
                                    realRowData.add(object);
                                }
                            }
                            String value = "";
                            int recordsNum = savedTableRecords.getRecordsNum();
                            // Switching on the template's type is the same as on the record's,
                            // since the match required equal types; text is built as in
                            // readTableDataFromSavedFile but written into template column i from
                            // record column j.
                            switch (systemTableFields.getDataType(i)) {
                                case 1:
                                    byte[] byteData = null;
                                    for (int h = 0; h < recordsNum; h++) {
                                        // value is reset for each record so one record's text
                                        // never carries into the next.
                                        value = "";
                                        byteData = savedTableRecords.getRecordByteArrayData(h, j);
                                        if (byteData != null && byteData.length > 0) {
                                            for (int k = 0; k < byteData.length; k++) {
                                                value = value + (byteData[k] == -128 ? " " : byteData[k]) + (k != byteData.length - 1 ? "," : "");
                                            }
                                        }
                                        realRowData.get(h)[i] = value;
                                    }
                                    break;
                                case 2:
                                    short[] shortData = null;
                                    for (int h = 0; h < recordsNum; h++) {
                                        value = "";
                                        shortData = savedTableRecords.getRecordShortArrayData(h, j);
                                        if (shortData != null && shortData.length > 0) {
                                            for (int k = 0; k < shortData.length; k++) {
                                                value = value + (shortData[k] == -32767 ? " " : shortData[k]) + (k != shortData.length - 1 ? "," : "");
                                            }
                                        }
                                        realRowData.get(h)[i] = value;
                                    }
                                    break;
                                case 3:
                                    int[] intData = null;
                                    for (int h = 0; h < recordsNum; h++) {
                                        value = "";
                                        intData = savedTableRecords.getRecordIntArrayData(h, j);
                                        if (intData != null && intData.length > 0) {
                                            for (int k = 0; k < intData.length; k++) {
                                                value = value + (intData[k] == -99999 ? " " : intData[k]) + (k != intData.length - 1 ? "," : "");
                                            }
                                        }
                                        realRowData.get(h)[i] = value;
                                    }

                                    break;
                                case 4:
                                    long[] longData = null;
                                    for (int h = 0; h < recordsNum; h++) {
                                        value = "";
                                        longData = savedTableRecords.getRecordLongArrayData(h, j);
                                        if (longData != null && longData.length > 0) {
                                            for (int k = 0; k < longData.length; k++) {
                                                value = value + (longData[k] == -99999L ? " " : longData[k]) + (k != longData.length - 1 ? "," : "");
                                            }
                                        }
                                        realRowData.get(h)[i] = value;
                                    }
                                    break;
                                case 5:                                    
                                    for (int h = 0; h < recordsNum; h++) {
                                        value = "";
                                        float[] floatData = savedTableRecords.getRecordFloatArrayData(h, j);
                                        if (floatData != null && floatData.length > 0) {
                                            for (int k = 0; k < floatData.length; k++) {
                                                value = value + (Math.abs(floatData[k] - -99999.0F) < 0.00001 ? " " : floatData[k]) + (k != floatData.length - 1 ? "," : "");
                                            }
                                        }
                                        realRowData.get(h)[i] = value;
                                    }
                                    break;
                                case 11:                                    
                                case 6:
                                    double[] doubleData = null;
                                    for (int h = 0; h < recordsNum; h++) {
                                        value = "";
                                        doubleData = savedTableRecords.getRecordDoubleArrayData(h, j);
                                        if (doubleData != null && doubleData.length > 0) {
                                            for (int k = 0; k < doubleData.length; k++) {
                                                value = value + (Math.abs(doubleData[k] - -99999.0) < 0.00001 ? " " : doubleData[k]) + (k != doubleData.length - 1 ? "," : "");
                                            }
                                        }
                                        realRowData.get(h)[i] = value;
                                    }
                                    break;
                                case 7:
                                case 8:
                                case 9:
                                case 10://string data.
                                case 12:
                                case 13://Color data.
                                case 14:
                                    // A null string leaves the prefilled "" in place.
                                    String temp = "";
                                    for (int h = 0; h < recordsNum; h++) {
                                        temp = savedTableRecords.getRecordStringData(h, j);
                                        if (temp != null) {
                                            realRowData.get(h)[i] = temp;
                                        }
                                    }
                                    break;
                                case 15:
                                    String temp1 = "";
                                    // The category comes from the template's enum string, which
                                    // the match required to equal the record field's after
                                    // trimming.
                                    String catetoryName = systemTableFields.getEnumString(i);
                                    for (int h = 0; h < recordsNum; h++) {
                                        temp1 = savedTableRecords.getRecordStringData(h, j);
                                        if (temp1 != null) {
                                            realRowData.get(h)[i] = ResourceUtilities.getDefault().getResourceObject(14, catetoryName, temp1);
                                        }
                                    }
                                    break;
                                case 16:
                                    String temp2 = "";
                                    String catetoryName1 = systemTableFields.getEnumString(i);
                                    for (int h = 0; h < recordsNum; h++) {
                                        temp2 = savedTableRecords.getRecordStringData(h, j);
                                        if (temp2 != null) {
                                            realRowData.get(h)[i] = ResourceUtilities.getDefault().getResourceObject(15, catetoryName1, temp2);
                                        }
                                    }
                                    break;
                            }//End switch                            
                            // Stops at the first matching record field, so a later record field
                            // with the same name, unit and type is ignored for this template
                            // column.
                            break;
                        }//End if
                    }//End for
                }//End for
            }
            // The template fields, including any borrowed units, become the column source and the
            // field set that buildDepthSelectionList reads.
            this.tableFields = systemTableFields;
            buildColumns(systemTableFields);
            dataModel.clear();
            if (realRowData.size() > 0) {
                dataModel.setRowData(realRowData);
            } else {
                addRowAction();
            }
            refreshRowHeader();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Form-editor layout: the scroll pane with the grid fills the top, and below it the
        // structure button sits left while the depth label, combo box, OK and Cancel sit right.
        // The empty DefaultTableModel set here is replaced by the constructor's TableDataModel.
        dataTableScrollPane = new JScrollPane();
        dataTable = new JTable() {

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                // getSelectedRow and getSelectedColumn give the lowest selected row and column, so
                // within a selected range only that one cell gets the 2-pixel black border and
                // black text.
                Component comp = super.prepareRenderer(renderer, row, column);
                int selectedRow = getSelectedRow();
                int selectedCol = getSelectedColumn();
                if (selectedRow == row && selectedCol == column) {
                    ((JComponent) comp).setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
                    ((JComponent) comp).setForeground(Color.BLACK);
                    return comp;
                } else {
                    return comp;
                }

            }
        };
        btOK = new JButton();
        btCancel = new JButton();
        viewTemplateStructButton1 = new JButton();
        cbDepth = new JComboBox<String>();
        jLabel1 = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(DepthIndexSelectionDialog.class, "DepthIndexSelectionDialog.title")); // NOI18N

        dataTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        dataTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        dataTable.setColumnSelectionAllowed(true);
        dataTable.setRowHeight(20);
        dataTable.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // With reordering off, view column indices used by the header listeners and btOkEnable
        // always equal model and field indices.
        dataTable.getTableHeader().setReorderingAllowed(false);
        dataTableScrollPane.setViewportView(dataTable);

        Mnemonics.setLocalizedText(btOK, NbBundle.getMessage(DepthIndexSelectionDialog.class, "DepthIndexSelectionDialog.btOK.text")); // NOI18N
        btOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btOKActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(btCancel, NbBundle.getMessage(DepthIndexSelectionDialog.class, "DepthIndexSelectionDialog.btCancel.text")); // NOI18N
        btCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(viewTemplateStructButton1, NbBundle.getMessage(DepthIndexSelectionDialog.class, "DepthIndexSelectionDialog.viewTemplateStructButton1.text")); // NOI18N
        viewTemplateStructButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                viewTemplateStructButton1ActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(DepthIndexSelectionDialog.class, "DepthIndexSelectionDialog.jLabel1.text")); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(dataTableScrollPane, GroupLayout.DEFAULT_SIZE, 701, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(viewTemplateStructButton1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbDepth, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(btOK)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btCancel)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dataTableScrollPane, GroupLayout.PREFERRED_SIZE, 362, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btCancel)
                    .addComponent(btOK)
                    .addComponent(viewTemplateStructButton1)
                    .addComponent(cbDepth, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Cancel records RET_CANCEL and disposes the dialog, which returns control to a caller blocked
     * in a modal setVisible(true).
     */
    private void btCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCancelActionPerformed
        retValue = RET_CANCEL;
        dispose();
        setVisible(false);
    }//GEN-LAST:event_btCancelActionPerformed

    private void viewTemplateStructButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_viewTemplateStructButton1ActionPerformed                                              
        // Opens a modal structure view over the main window with the current field set and
        // tableTemplateDisplayName, which is the text "null" when no template resolved.
        TableStructureViewDialog viewDialog = new TableStructureViewDialog(WindowManager.getDefault().getMainWindow(), true, 1, tableTemplateDisplayName);
        viewDialog.fillTable(tableFields);
        viewDialog.setVisible(true);
    }//GEN-LAST:event_viewTemplateStructButton1ActionPerformed

    private void btOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btOKActionPerformed
        // OK needs a non-empty item in the depth combo box; without one, the message under bundle
        // key DepthIndexSelectionDialog.depth is shown and the dialog stays open with retValue
        // unchanged.
        if (cbDepth.getSelectedItem() == null || String.valueOf(cbDepth.getSelectedItem()).isEmpty()) {
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("cif/datautil/script/dialogs/Bundle").getString("DepthIndexSelectionDialog.depth"));
            return;
        }
        retValue = RET_OK;
        dispose();
        setVisible(false);
    }//GEN-LAST:event_btOKActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btCancel;
    private JButton btOK;
    /**
     * Holds the "index-name" strings that buildDepthSelectionList adds for fields of type 11 or 6.
     */
    private JComboBox cbDepth;
    private JTable dataTable;
    private JScrollPane dataTableScrollPane;
    private JLabel jLabel1;
    private JButton viewTemplateStructButton1;
    // End of variables declaration//GEN-END:variables
}

/*
 * Builds a common-table import on top of TextImportDialog: the template's fields become the column
 * tags the grid offers, presetColumnTypes tags columns in field order, checkColumns checks the
 * numeric ones and write copies each data row into a TaskWorker record. The fields are held in
 * tableFields, which stays null until a template loads, and a null template makes OK refuse. Tags
 * are matched back to fields by label text, so when two fields share a label, columns with that
 * label map to the first of them.
 */
package cif.datautil.importtable;

import cif.base.Global;
import cif.dataengine.io.TableFields;
import cif.regulation.Regulation;
import cif.resource.table.ReservedTables;
import cif.resource.table.TableTemplateSelectDialog;

import java.awt.Frame;
import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.openide.awt.Mnemonics;

/**
 * Imports a common table from text: each column is tagged with a field of the table template, the
 * reserved template named on construction or, for none, a template the user picks. Numeric fields
 * take only numbers. Writes through TaskWorker, replacing a table of that name after asking.
 */
public class ImportTableDialog extends TextImportDialog {

    private TableFields tableFields;
    private final JLabel templateLabel = new JLabel();

    public ImportTableDialog(Frame parent, boolean modal, String title, String templateName) {
        super(parent, modal, title);
        if (templateName != null) {
            try {
                setTableFields(ReservedTables.getInstance().getReservedTableFields(templateName));
            } catch (FileNotFoundException ex) {
                // When the reserved template can't be read, the label shows the reason and
                // tableFields stays null, so checkColumns refuses OK.
                templateLabel.setText(ex.getMessage());
            }
        } else {
            JButton chooseButton = new JButton();
            Mnemonics.setLocalizedText(chooseButton, BUNDLE.getString("ImportTableDialog.choose"));
            chooseButton.addActionListener(e -> chooseTemplate(chooseButton));
            optionPanel.add(chooseButton);
        }
        optionPanel.add(templateLabel);
        pack();
    }

    /** Lets the user pick the template (once: the grid keeps the tags it offered). */
    private void chooseTemplate(JButton chooseButton) {
        TableTemplateSelectDialog dialog = new TableTemplateSelectDialog(Global.getFrameForComponent(this), true, 1,
                logCategory == null ? null : logCategory.getLogWell().getLogWorkSpace().getDataSource());
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        if (dialog.getReturnStatus() == 1 && dialog.getSelectedTableTemplateFields() != null) {
            setTableFields(dialog.getSelectedTableTemplateFields());
            nameTextField.setText(dialog.getTableName());
            chooseButton.setEnabled(false);
            // The argument is ignored here; columns are tagged in field order regardless of the
            // first data row.
            presetColumnTypes(-1);
        }
    }

    private void setTableFields(TableFields fields) {
        tableFields = fields;
        for (int i = 0; i < fields.getFieldNum(); i++) {
            dataGrid.addColumnTypeItem(fieldLabel(i), 1);
        }
        templateLabel.setText(MessageFormat.format(BUNDLE.getString("ImportTableDialog.template"), fields.getTemplateName()));
        nameTextField.setText(Regulation.getTableDefault().getTableTypeString(fields.getTemplateName()));
    }

    private String fieldLabel(int field) {
        String displayName = tableFields.getDisplayName(field);
        // Falls back to the field's name when its display name is null or empty.
        return displayName == null || displayName.isEmpty() ? tableFields.getName(field) : displayName;
    }

    /** The template's field that a column is tagged with, or -1. */
    private int fieldOfColumn(int column) {
        for (int f = 0; tableFields != null && f < tableFields.getFieldNum(); f++) {
            if (fieldLabel(f).equals(dataGrid.getColumnType(column))) {
                return f;
            }
        }
        return -1;
    }

    /** Tags the columns with the fields in template order. */
    @Override
    protected void presetColumnTypes(int firstDataRow) {
        for (int c = 0; tableFields != null && c < dataGrid.getColumnCount(); c++) {
            // Columns beyond the last field get the empty tag; with 5 columns and 3 fields,
            // columns 3 and 4 are cleared.
            dataGrid.setColumnType(c, c < tableFields.getFieldNum() ? fieldLabel(c) : "");
        }
    }

    @Override
    protected boolean checkColumns(int firstDataRow) {
        if (tableFields == null) {
            return refuse(BUNDLE.getString("ImportTableDialog.noTemplate"));
        }
        boolean tagged = false;
        for (int c = 0; c < dataGrid.getColumnCount(); c++) {
            int field = fieldOfColumn(c);
            if (field >= 0) {
                tagged = true;
                byte type = tableFields.getDataType(field);
                // Data types 1 to 6 and 11 must hold numbers, and types 1 to 4 must hold whole
                // ones; empty cells pass because required is false.
                if ((type >= 1 && type <= 6 || type == 11) && !checkNumbers(firstDataRow, c, type <= 4, false)) {
                    return false;
                }
            }
        }
        // Refuses when no column carries a field tag, even if every check above passed.
        return tagged || refuse(BUNDLE.getString("ImportTableDialog.noColumn"));
    }

    @Override
    protected byte getLoggingType() {
        return 5;
    }

    @Override
    protected void write(int firstDataRow, String name, String samplingUnit) {
        TaskWorker taskWorker = new TaskWorker();
        taskWorker.setTableName(name);
        taskWorker.setTableTemplateName(tableFields.getTemplateName());
        taskWorker.setSamplingUnit(samplingUnit);
        taskWorker.setTableFields(tableFields);
        // Each column's field is resolved once before the row loop; -1 marks an untagged column,
        // which is skipped.
        List<Integer> columns = new java.util.ArrayList<>();
        for (int c = 0; c < dataGrid.getColumnCount(); c++) {
            columns.add(fieldOfColumn(c));
        }
        for (int row = firstDataRow; row < dataGrid.getRowCount(); row++) {
            // Adds one record per grid row from firstDataRow on, so a row whose tagged cells are
            // all empty still yields a record.
            int record = taskWorker.addRecord();
            for (int c = 0; c < columns.size(); c++) {
                int field = columns.get(c);
                if (field >= 0) {
                    taskWorker.setTableRecordValue(record, field, tableFields.getDataType(field), cell(row, c));
                }
            }
        }
        // Reports nothing itself; the caller judges success by whether the named logging exists
        // afterward.
        taskWorker.writeTable(logCategory);
    }
}

/*
 * Edits one table of a category as strings in a grid and writes the whole grid back as that
 * table's records. Choosing a table in the combo box runs load, which reads its records into
 * original and fills the grid and sourceRows in step. The row buttons insert and remove grid rows
 * together with their sourceRows entries. Save pairs each grid row with its source record so
 * unchanged cells keep their stored objects, writes the records, announces the table and reloads.
 */
package cif.datautil.datawrangling;

import cif.communication.Communication;
import cif.communication.DataCommunicationEvent;
import cif.dataengine.DataPath;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogTable;
import cif.dataengine.io.TableFields;
import cif.dataengine.io.TableRecords;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.openide.util.NbBundle;

/**
 * One of the category's tables (common, parameter, discrete or depth-index) in an editable grid:
 * cells are edited as text, rows added and deleted, and Save writes the grid back to that table.
 * A numeric cell takes only numbers (comma-separated for array fields); an unedited cell keeps its
 * value as it was stored.
 */
public class TBWranglingDataDialog extends JDialog {

    private LogCategory category;
    private LogTable table;
    /**
     * The records as last read from the chosen table: load fills it, isNumber takes field types
     * from it and save compares grid text against it.
     */
    private final TableRecords original = new TableRecords();
    /** For each grid row, the table row it shows, or -1 for a row added here. */
    private final List<Integer> sourceRows = new ArrayList<>();
    private final JComboBox<String> tableComboBox = new JComboBox<>();
    /**
     * Refuses, with a message, a value for a numeric field that isNumber rejects, leaving the cell
     * unchanged; null always passes.
     */
    private final DefaultTableModel model = new DefaultTableModel() {
        @Override
        public void setValueAt(Object value, int row, int column) {
            if (value == null || isNumber(column, value.toString())) {
                super.setValueAt(value, row, column);
            } else {
                JOptionPane.showMessageDialog(TBWranglingDataDialog.this, text("notANumber"), getTitle(), JOptionPane.ERROR_MESSAGE);
            }
        }
    };
    private final JTable grid = new JTable(model);

    public TBWranglingDataDialog(Frame parent, boolean modal) {
        super(parent, text("title"), modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel north = new JPanel(new FlowLayout(FlowLayout.LEFT));
        north.add(new JLabel(text("tableLabel")));
        north.add(tableComboBox);
        // Every selection change reloads the grid, including the changes caused by refilling the
        // list in setLogCategory.
        tableComboBox.addActionListener(e -> load());

        JButton addRowButton = new JButton(text("addRowButton"));
        addRowButton.addActionListener(e -> {
            // Each row action first commits any pending edit, so the edit lands in its row before
            // indexes shift.
            stopEditing();
            // A new empty row goes just below the selected row, or at the end when none is
            // selected. sourceRows gets -1 at the same position so it stays parallel with the
            // grid.
            int row = grid.getSelectedRow() < 0 ? model.getRowCount() : grid.getSelectedRow() + 1;
            model.insertRow(row, new Object[model.getColumnCount()]);
            sourceRows.add(row, -1);
        });
        JButton deleteRowButton = new JButton(text("deleteRowButton"));
        deleteRowButton.addActionListener(e -> {
            stopEditing();
            int[] rows = grid.getSelectedRows();
            // Removing from the highest selected index down keeps the lower indexes valid.
            // List.remove(int) removes by position here, matching the grid row.
            for (int i = rows.length - 1; i >= 0; i--) {
                model.removeRow(rows[i]);
                sourceRows.remove(rows[i]);
            }
        });
        JButton saveButton = new JButton(text("saveButton"));
        saveButton.addActionListener(e -> save());
        JButton closeButton = new JButton(text("closeButton"));
        closeButton.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(addRowButton);
        buttons.add(deleteRowButton);
        buttons.add(saveButton);
        buttons.add(closeButton);

        getContentPane().add(north, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(grid), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(640, 420);
    }

    private static String text(String key) {
        return NbBundle.getMessage(TBWranglingDataDialog.class, "TBWranglingDataDialog." + key);
    }

    /** Lists the category's tables and shows the first. */
    public void setLogCategory(LogCategory category) {
        // The category is set before the list is refilled because refilling fires the combo box's
        // listener, and load reads the category. Clearing leaves no selection; adding the first
        // table selects it, which loads it.
        this.category = category;
        tableComboBox.removeAllItems();
        for (int i = 0; i < category.getLoggingCount(); i++) {
            if (category.getLogging(i) instanceof LogTable) {
                tableComboBox.addItem(category.getLogging(i).getName());
            }
        }
    }

    private void stopEditing() {
        if (grid.isEditing()) {
            grid.getCellEditor().stopCellEditing();
        }
    }

    /** Shows the chosen table's rows, a column a field (with its unit). */
    private void load() {
        stopEditing();
        // No selection, as while the list is being cleared, yields an empty grid and empty
        // sourceRows.
        table = tableComboBox.getSelectedItem() == null ? null : (LogTable) category.getLogging((String) tableComboBox.getSelectedItem());
        if (table == null) {
            model.setDataVector(new Object[0][], new Object[0]);
            sourceRows.clear();
            return;
        }
        table.readTableRecords(original);
        TableFields fields = original.getTableFields();
        Object[] columns = new Object[fields.getFieldNum()];
        for (int c = 0; c < columns.length; c++) {
            // A header is the field's display name followed by its unit in parentheses when it has
            // one; for example, name DEPTH and unit m give DEPTH (m).
            columns[c] = fields.getDisplayName(c) + (fields.getUnit(c).isEmpty() ? "" : " (" + fields.getUnit(c) + ")");
        }
        Object[][] data = new Object[original.getRecordsNum()][columns.length];
        sourceRows.clear();
        for (int r = 0; r < data.length; r++) {
            for (int c = 0; c < columns.length; c++) {
                // Cells hold the forced string form of each stored value, and save compares
                // against this same form to spot unchanged cells.
                data[r][c] = original.getRecordStringDataForcibly(r, c, null);
            }
            sourceRows.add(r);
        }
        model.setDataVector(data, columns);
    }

    private boolean isNumber(int column, String text) {
        byte type = original.getTableFields().getDataType(column);
        // Blank text passes, and only fields of data types 1 to 6 and 11 are checked; any other
        // type accepts any text.
        if (text.trim().isEmpty() || !(type >= 1 && type <= 6 || type == 11)) {
            return true;
        }
        try {
            // Every comma-separated part must parse: "1.5, 2" passes while "1.5,x" and "1,,2"
            // fail. "1,2," passes because split drops trailing empty parts.
            for (String part : text.split(",")) {
                Double.parseDouble(part.trim());
            }
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /** Writes the grid's rows back to the table and shows it again as stored. */
    private void save() {
        stopEditing();
        if (table == null) {
            return;
        }
        // The new records take the grid's row count and the original fields, so added or deleted
        // rows change the table's length.
        TableRecords records = new TableRecords(model.getRowCount(), original.getTableFields());
        for (int r = 0; r < model.getRowCount(); r++) {
            int source = sourceRows.get(r);
            for (int c = 0; c < model.getColumnCount(); c++) {
                String text = model.getValueAt(r, c) == null ? "" : model.getValueAt(r, c).toString();
                // A cell of a table row whose text still equals its stored string form takes the
                // stored object as is, so its value avoids a round trip through text. Edited cells
                // and cells of added rows take the trimmed text, or null when blank.
                if (source >= 0 && text.equals(original.getRecordStringDataForcibly(source, c, null))) {
                    records.setRecordObjectData(r, c, original.getRecordObjectData(source, c));
                } else {
                    records.setRecordObjectData(r, c, text.trim().isEmpty() ? null : text.trim());
                }
            }
        }
        // The whole table is replaced by the grid's rows. Reloading then shows the values as
        // stored, with sourceRows renumbered from 0.
        table.writeTableRecords(records);
        Communication.getInstance().dispatchEvent(new DataCommunicationEvent(this, new DataPath[]{new DataPath(table)}, 10));
        load();
    }
}

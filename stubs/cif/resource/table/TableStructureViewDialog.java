/* Stand-in for the platform's class cif.resource.table.TableStructureViewDialog, written from its callers in src/main/java. */
package cif.resource.table;

import cif.base.Global;
import cif.dataengine.io.TableFields;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the structure of a table template, read-only: one row per field with its name, display
 * name, unit, data type, length and enum string or resource category.
 */
public class TableStructureViewDialog extends JDialog {

    private final DefaultTableModel model = structureModel(new TableFields());

    /** templateType 1 is a common table template, 2 a parameter table template; templateName is shown in the title. */
    public TableStructureViewDialog(Frame parent, boolean modal, int templateType, String templateName) {
        super(parent, modal);
        setTitle((templateType == 2 ? "Parameter" : "Common") + " Table Template " + templateName);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JTable grid = new JTable(model);
        grid.getTableHeader().setReorderingAllowed(false);
        JButton close = new JButton("Close");
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(close);
        getContentPane().add(new JScrollPane(grid), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(close);
        setSize(640, 320);
        setLocationRelativeTo(parent);
    }

    /** Shows these fields. */
    public void fillTable(TableFields tableFields) {
        DefaultTableModel filled = structureModel(tableFields);
        model.setRowCount(0);
        for (int i = 0; i < filled.getRowCount(); i++) {
            model.addRow(filled.getDataVector().get(i));
        }
    }

    /** A read-only model with one row per field, as shown here and in the template chooser. */
    static DefaultTableModel structureModel(TableFields fields) {
        DefaultTableModel model = new DefaultTableModel(
                new Object[]{"No.", "Name", "Display Name", "Unit", "Data Type", "Length", "Enum / Category"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (int i = 0; fields != null && i < fields.getFieldNum(); i++) {
            byte type = fields.getDataType(i);
            model.addRow(new Object[]{i + 1, fields.getName(i), fields.getDisplayName(i), fields.getUnit(i),
                type >= 1 && type <= 16 ? Global.GetDataTypeString(type) : String.valueOf(type),
                fields.getDataNum(i), fields.getEnumString(i)});
        }
        return model;
    }
}

/* Stand-in for the platform's class cif.baseutil.tablerender.ArrayCellEditor, written from its callers in src/main/java. */
package cif.baseutil.tablerender;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

/**
 * Edits a cell holding an array as comma-separated text, such as "1.5,2, ,4" (a blank element is
 * a null value). The text is checked against the element type (data type codes 1 byte, 2 short,
 * 3 int, 4 long, 5 float, 6 and 11 double; other codes take any text) and the element count. The
 * "..." button opens a table with one row per element.
 */
public class ArrayCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final int dataType;
    private final int dataLength;
    private final TableModel model;
    private final JPanel panel = new JPanel(new BorderLayout());
    private final JTextField textField = new JTextField();
    private int editingColumn = -1;

    public ArrayCellEditor(int dataType, int dataLength, TableModel model) {
        this.dataType = dataType;
        this.dataLength = dataLength;
        this.model = model;
        JButton button = new JButton("...");
        button.setMargin(new java.awt.Insets(0, 2, 0, 2));
        button.addActionListener(e -> editElements());
        textField.setBorder(BorderFactory.createEmptyBorder());
        textField.addActionListener(e -> stopCellEditing());
        panel.add(textField, BorderLayout.CENTER);
        panel.add(button, BorderLayout.EAST);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        editingColumn = table.convertColumnIndexToModel(column);
        textField.setText(value == null ? "" : value.toString());
        textField.setForeground(Color.BLACK);
        return panel;
    }

    @Override
    public Object getCellEditorValue() {
        return join(split(textField.getText()));
    }

    @Override
    public boolean stopCellEditing() {
        String[] elements = split(textField.getText());
        if (!isValid(elements)) {
            textField.setForeground(Color.RED);
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        return super.stopCellEditing();
    }

    private void editElements() {
        String[] elements = split(textField.getText());
        int count = Math.max(dataLength, elements.length);
        DefaultTableModel elementModel = new DefaultTableModel(new Object[]{"Index", "Value"}, count) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return column == 1;
            }
        };
        for (int i = 0; i < count; i++) {
            elementModel.setValueAt(i + 1, i, 0);
            elementModel.setValueAt(i < elements.length ? elements[i].trim() : "", i, 1);
        }
        JTable elementTable = new JTable(elementModel);
        JScrollPane scrollPane = new JScrollPane(elementTable);
        scrollPane.setPreferredSize(new java.awt.Dimension(240, 200));
        String title = model != null && editingColumn >= 0 && editingColumn < model.getColumnCount()
                ? model.getColumnName(editingColumn) : "Array";
        if (JOptionPane.showConfirmDialog(panel, scrollPane, title, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
        }
        if (elementTable.isEditing()) {
            elementTable.getCellEditor().stopCellEditing();
        }
        int last = count - 1;
        while (last >= 0 && elementModel.getValueAt(last, 1).toString().trim().isEmpty()) {
            last--;
        }
        String[] edited = new String[last + 1];
        for (int i = 0; i <= last; i++) {
            edited[i] = elementModel.getValueAt(i, 1).toString();
        }
        textField.setText(join(edited));
        stopCellEditing();
    }

    private boolean isValid(String[] elements) {
        if (dataLength > 0 && elements.length > dataLength) {
            return false;
        }
        for (String element : elements) {
            String s = element.trim();
            if (s.isEmpty()) {
                continue;
            }
            try {
                switch (dataType) {
                    case 1: Byte.parseByte(s); break;
                    case 2: Short.parseShort(s); break;
                    case 3: Integer.parseInt(s); break;
                    case 4: Long.parseLong(s); break;
                    case 5: Float.parseFloat(s); break;
                    case 6:
                    case 11: Double.parseDouble(s); break;
                    default: break;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    private static String[] split(String text) {
        return text.trim().isEmpty() ? new String[0] : text.split(",", -1);
    }

    /** Elements joined by commas, each trimmed; a blank element is kept as a single space. */
    private static String join(String[] elements) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < elements.length; i++) {
            String s = elements[i].trim();
            sb.append(s.isEmpty() ? " " : s);
            if (i < elements.length - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }
}

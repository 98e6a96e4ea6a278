/* Stand-in for the platform's class cif.baseutil.components.propertysheet.editor.DateCellEditor, written from its callers in src/main/java. */
package cif.baseutil.components.propertysheet.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits a date kept as text. The value must be a real date written as year, month and day
 * separated by '-', '/' or '.', and it is stored as yyyy-MM-dd; an empty value is allowed. The
 * cell keeps editing (text in red) until the date is valid.
 */
public class DateCellEditor extends DefaultCellEditor {

    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("uuuu-M-d").withResolverStyle(ResolverStyle.STRICT);
    private final JTextField textField;

    public DateCellEditor() {
        super(new JTextField());
        textField = (JTextField) getComponent();
        textField.setToolTipText("Date as yyyy-MM-dd");
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
        textField.setForeground(Color.BLACK);
        return c;
    }

    @Override
    public Object getCellEditorValue() {
        LocalDate date = parse(textField.getText());
        return date == null ? textField.getText().trim() : date.toString();
    }

    @Override
    public boolean stopCellEditing() {
        String text = textField.getText().trim();
        if (!text.isEmpty() && parse(text) == null) {
            textField.setForeground(Color.RED);
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        return super.stopCellEditing();
    }

    private static LocalDate parse(String text) {
        try {
            return LocalDate.parse(text.trim().replace('/', '-').replace('.', '-'), FORMAT);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}

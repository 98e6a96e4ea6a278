/* Stand-in for the platform's class cif.resource.table.render.ColorChooserEditor, written from its callers in src/main/java. */
package cif.resource.table.render;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JColorChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * Edits a colour cell: starting an edit opens a colour chooser over the table; the chosen colour
 * (a Color) becomes the cell value, and closing the chooser without a choice keeps the old value.
 * While the chooser is open the cell is drawn by the given renderer.
 */
public class ColorChooserEditor extends AbstractCellEditor implements TableCellEditor {

    private final JTable table;
    private final ColorCellRenderer renderer;
    private Object value;

    public ColorChooserEditor(JTable table, ColorCellRenderer renderer) {
        this.table = table;
        this.renderer = renderer;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.value = value;
        SwingUtilities.invokeLater(() -> {
            Color initial = ColorCellRenderer.toColor(this.value);
            Color chosen = JColorChooser.showDialog(this.table, "Choose a colour", initial == null ? Color.WHITE : initial);
            if (chosen != null) {
                this.value = chosen;
                stopCellEditing();
            } else {
                cancelCellEditing();
            }
        });
        return renderer.getTableCellRendererComponent(table, value, true, true, row, column);
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }
}

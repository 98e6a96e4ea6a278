/* Stand-in for the platform's class cif.resource.table.render.ColorCellRenderer, written from its callers in src/main/java. */
package cif.resource.table.render;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a colour cell as a filled swatch. The cell may hold a Color, or text "r,g,b" or
 * "#rrggbb"; other values show as text on an empty cell.
 */
public class ColorCellRenderer extends JLabel implements TableCellRenderer {

    public ColorCellRenderer() {
        setOpaque(true);
        setHorizontalAlignment(CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Color color = toColor(value);
        setBackground(color != null ? color : table.getBackground());
        setText(color == null && value != null ? value.toString() : "");
        setToolTipText(color == null ? null : color.getRed() + "," + color.getGreen() + "," + color.getBlue());
        setBorder(BorderFactory.createMatteBorder(2, 4, 2, 4, isSelected ? table.getSelectionBackground() : table.getBackground()));
        return this;
    }

    /** The colour a cell value stands for, or null. */
    static Color toColor(Object value) {
        if (value instanceof Color) {
            return (Color) value;
        }
        String text = value == null ? "" : value.toString().trim();
        try {
            if (text.startsWith("#")) {
                return new Color(Integer.parseInt(text.substring(1), 16));
            }
            String[] parts = text.split(",");
            if (parts.length == 3) {
                return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
            }
        } catch (IllegalArgumentException ex) {
            // not a colour
        }
        return null;
    }
}

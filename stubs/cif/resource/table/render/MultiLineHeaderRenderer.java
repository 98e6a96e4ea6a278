/* Stand-in for the platform's class cif.resource.table.render.MultiLineHeaderRenderer, written from its callers in src/main/java. */
package cif.resource.table.render;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/** A column header that shows its text centred on several lines, one per '\n'. */
public class MultiLineHeaderRenderer extends JLabel implements TableCellRenderer {

    public MultiLineHeaderRenderer() {
        setHorizontalAlignment(CENTER);
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        String text = value == null ? "" : value.toString();
        StringBuilder html = new StringBuilder("<html><center>");
        for (String line : text.split("\n", -1)) {
            if (html.length() > 14) {
                html.append("<br>");
            }
            html.append(line.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        setText(html.append("</center></html>").toString());
        if (table != null && table.getTableHeader() != null) {
            setFont(table.getTableHeader().getFont());
            setForeground(table.getTableHeader().getForeground());
            setBackground(table.getTableHeader().getBackground());
        }
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
    }
}

/* Stand-in for the platform's class cif.baseutil.tablerender.RowHeadRenderer, written from its callers in src/main/java. */
package cif.baseutil.tablerender;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;

/**
 * Draws the entries of a row-header list (row numbers or row names) like the column headers of
 * the table beside it. An entry whose table row is selected is drawn in bold.
 */
public class RowHeadRenderer extends JLabel implements ListCellRenderer<Object> {

    private final JTable table;

    public RowHeadRenderer(JTable table) {
        this.table = table;
        setOpaque(true);
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JTableHeader header = table.getTableHeader();
        Font font = header != null ? header.getFont() : list.getFont();
        boolean rowSelected = index >= 0 && index < table.getRowCount() && table.isRowSelected(index);
        setFont(rowSelected ? font.deriveFont(Font.BOLD) : font);
        setForeground(header != null ? header.getForeground() : list.getForeground());
        setBackground(header != null ? header.getBackground() : list.getBackground());
        setText(value == null ? "" : value.toString());
        return this;
    }
}

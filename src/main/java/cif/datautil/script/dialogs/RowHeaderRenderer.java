package cif.datautil.script.dialogs;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the read-only depth column of the 1D curve calculator like a row header: the table
 * header's colours, centred, the depth with at most four decimals. Selected rows keep the
 * selection colours, so a depth section chosen by the user stays visible.
 */
public class RowHeaderRenderer extends DefaultTableCellRenderer {

    private final DecimalFormat format = new DecimalFormat("0.####");

    public RowHeaderRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof Number) {
            setText(format.format(((Number) value).doubleValue()));
        }
        if (!isSelected) {
            setBackground(UIManager.getColor("TableHeader.background"));
            setForeground(UIManager.getColor("TableHeader.foreground"));
        }
        return this;
    }
}

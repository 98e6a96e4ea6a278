package cif.datautil.script.dialogs;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the Float and Double cells of the calculator tables right-aligned with at most six
 * decimals, so a float widened by the script (0.20000000298023224) shows as 0.2. Empty cells stay
 * blank, and other values show as text.
 */
public class DoubleRenderer extends DefaultTableCellRenderer {

    private final DecimalFormat format = new DecimalFormat("0.######");

    public DoubleRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        if (value instanceof Float || value instanceof Double) {
            setText(format.format(((Number) value).doubleValue()));
        } else {
            super.setValue(value);
        }
    }
}

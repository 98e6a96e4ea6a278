/*
 * Fills the two fields from model column 0, then waits for OK. OK parses both fields, orders them,
 * and rebuilds the selection of the caller's own table by scanning every model row. It then spans
 * all columns and scrolls to the first match. The selection is made on that table directly, so it
 * remains after the dialog closes.
 */
package cif.datautil.script.dialogs;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * Modal dialog that selects the rows of a calculator table whose depth, the number in model column
 * 0, lies between a top and a bottom depth (both included, in either order). The fields start at
 * the table's first and last depth. OK selects those rows across all columns, so that "calculate
 * selected rows" works on them; it refuses text that is not a number and a section holding no
 * row.
 */
public class DepthSectionSelectionDialog extends JDialog {

    private final JTable table;
    private final JTextField tfTop = new JTextField(10);
    private final JTextField tfBottom = new JTextField(10);

    public DepthSectionSelectionDialog(Dialog parent, JTable table) {
        super(parent, true);
        this.table = table;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(DepthSectionSelectionDialog.class, "DepthSectionSelectionDialog.title")); // NOI18N
        // With an empty model the fields stay blank; OK then shows the number message, because
        // parsing an empty string fails.
        int rows = table.getModel().getRowCount();
        if (rows > 0) {
            tfTop.setText(String.valueOf(table.getModel().getValueAt(0, 0)));
            tfBottom.setText(String.valueOf(table.getModel().getValueAt(rows - 1, 0)));
        }
        JPanel form = new JPanel(new GridLayout(2, 2, 8, 6));
        form.setBorder(BorderFactory.createEmptyBorder(12, 12, 6, 12));
        form.add(label("DepthSectionSelectionDialog.top", tfTop)); // NOI18N
        form.add(tfTop);
        form.add(label("DepthSectionSelectionDialog.bottom", tfBottom)); // NOI18N
        form.add(tfBottom);

        JButton btOK = new JButton();
        JButton btCancel = new JButton();
        Mnemonics.setLocalizedText(btOK, NbBundle.getMessage(DepthSectionSelectionDialog.class, "DepthSectionSelectionDialog.btOK.text")); // NOI18N
        Mnemonics.setLocalizedText(btCancel, NbBundle.getMessage(DepthSectionSelectionDialog.class, "DepthSectionSelectionDialog.btCancel.text")); // NOI18N
        btOK.addActionListener(this::btOKActionPerformed);
        btCancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btOK);
        buttons.add(btCancel);

        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Pressing Enter in either field runs OK.
        getRootPane().setDefaultButton(btOK);
        pack();
        setLocationRelativeTo(parent);
    }

    private static JLabel label(String key, JTextField field) {
        JLabel label = new JLabel();
        Mnemonics.setLocalizedText(label, NbBundle.getMessage(DepthSectionSelectionDialog.class, key));
        label.setLabelFor(field);
        return label;
    }

    private void btOKActionPerformed(ActionEvent evt) {
        double top;
        double bottom;
        try {
            // Surrounding spaces are accepted. Text such as "NaN" parses, but then every depth
            // comparison is false, so it ends in the "none" message.
            top = Double.parseDouble(tfTop.getText().trim());
            bottom = Double.parseDouble(tfBottom.getText().trim());
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, NbBundle.getMessage(DepthSectionSelectionDialog.class, "DepthSectionSelectionDialog.number")); // NOI18N
            return;
        }
        // For example, top 1520 and bottom 1500 give low 1500 and high 1520, the same section as
        // typed the other way round.
        double low = Math.min(top, bottom);
        double high = Math.max(top, bottom);
        // Both kinds of selection must be allowed so the later column interval combines with the
        // selected rows into a block of cells.
        table.setColumnSelectionAllowed(true);
        table.setRowSelectionAllowed(true);
        // Clears any earlier selection so it does not merge with the new rows.
        table.clearSelection();
        int first = -1;
        for (int row = 0; row < table.getModel().getRowCount(); row++) {
            double depth;
            try {
                // A depth cell that does not parse, including a null cell read as "null", skips
                // that row instead of failing the whole scan.
                depth = Double.parseDouble(String.valueOf(table.getModel().getValueAt(row, 0)));
            } catch (NumberFormatException ex) {
                continue;
            }
            // Both bounds are included. With low 1500, high 1520 and a 0.5 step, the rows at 1500
            // and 1520 are both selected.
            if (depth >= low && depth <= high) {
                table.addRowSelectionInterval(row, row);
                // Keeps the lowest matching row, which is the row scrolled to.
                first = first < 0 ? row : first;
            }
        }
        // When nothing matched, the table is left with no selection and the dialog stays open for
        // new values.
        if (first < 0) {
            JOptionPane.showMessageDialog(this, NbBundle.getMessage(DepthSectionSelectionDialog.class, "DepthSectionSelectionDialog.none")); // NOI18N
            return;
        }
        table.setColumnSelectionInterval(0, table.getColumnCount() - 1);
        table.scrollRectToVisible(table.getCellRect(first, 0, true));
        // The dialog closes only after a selection was made.
        dispose();
    }
}

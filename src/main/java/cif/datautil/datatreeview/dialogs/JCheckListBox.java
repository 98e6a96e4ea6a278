/*
 * A list whose rows are drawn as check boxes, with each row's checked state kept in a
 * `CheckListBoxModel` rather than in the list selection. A mouse click inside a row toggles that
 * row, and the bulk methods change every row and then repaint. `setChecked` only updates the
 * model, which suits filling in checks before the list is shown.
 */
package cif.datautil.datatreeview.dialogs;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Checked state and list selection are separate: a row can be highlighted without being checked.
 */
class JCheckListBox extends javax.swing.JList {

    CheckListBoxModel model = new CheckListBoxModel();

    public JCheckListBox() {
        super();
        this.setModel(model);
        init();
    }

    protected void init() {
        // One check box instance draws every row. Each call resets colours, text, font and state
        // before returning it.
        class MyCellRenderer extends JCheckBox implements ListCellRenderer {

            public MyCellRenderer() {
                super();
                setOpaque(true);
            }

            public Component getListCellRendererComponent(JList list,
                    Object value, int index, boolean isSelected, boolean cellHasFocus) {
                setComponentOrientation(list.getComponentOrientation());
                if (isSelected) {
                    setBackground(list.getSelectionBackground());
                    setForeground(list.getSelectionForeground());
                } else {
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                }
                if (value instanceof Icon) {
                    setIcon((Icon) value);
                    setText("");
                } else {
                    setIcon(null);
                    setText((value == null) ? "" : value.toString());
                }
                setEnabled(list.isEnabled());
                setFont(list.getFont());
                // The box's ticked state comes from the model's checked flag for the row, not from
                // `isSelected`.
                setSelected(JCheckListBox.this.isChecked(index));
                return this;
            }
        }
        this.setCellRenderer(new MyCellRenderer());

        class CheckBoxListener extends MouseAdapter {

            public void mouseClicked(MouseEvent e) {
                int index = JCheckListBox.this.locationToIndex(e.getPoint());
                // `locationToIndex` returns the nearest row even for a click below the last one,
                // so the bounds test makes sure only clicks inside a row toggle it.
                if (index >= 0 && JCheckListBox.this.getCellBounds(index, index).contains(e.getPoint())) {
                    JCheckListBox.this.invertChecked(index);
                }
            }
        }
        this.addMouseListener(new CheckBoxListener());

    }

    public void addElement(Object o) {
        model.addElement(o);
    }

    public void invertChecked() {
        for (int i = 0; i < model.getSize(); i++) {
            model.setChecked(i, !model.isChecked(i));
        }
        // After changing every row, one change notice covering rows 0 through the size is sent,
        // instead of one notice per row.
        model.fireCheckChanged(this, 0, model.getSize());
        this.repaint();
    }

    public void selectNone() {
        for (int i = 0; i < model.getSize(); i++) {
            model.setChecked(i, false);
        }
        model.fireCheckChanged(this, 0, model.getSize());
        this.repaint();
    }

    public void selectAll() {
        for (int i = 0; i < model.getSize(); i++) {
            model.setChecked(i, true);
        }
        model.fireCheckChanged(this, 0, model.getSize());
        this.repaint();
    }

    /**
     * Used by the mouse listener to flip one row, then sends a notice for that row alone.
     */
    public void invertChecked(int index) {
        model.setChecked(index, !model.isChecked(index));
        model.fireCheckChanged(this, index, index);
        this.repaint();
    }

    public boolean isChecked(int index) {
        return model.isChecked(index);
    }

    /**
     * Sends no change notice and does not repaint, unlike the other mutators. The caller must
     * refresh the list if it is already showing.
     */
    public void setChecked(int index, boolean isChecked) {
        model.setChecked(index, isChecked);
    }

    /**
     * Counts checked rows by scanning the model. `writeIniFile` uses this count as the first line
     * of the settings file.
     */
    public int getCheckedCount() {
        int result = 0;
        for (int i = 0; i < model.getSize(); i++) {
            if (model.isChecked(i)) {
                result++;
            }
        }
        return result;
    }

    public int getItemCount() {
        return model.getSize();
    }
}

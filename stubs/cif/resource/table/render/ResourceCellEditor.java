/* Stand-in for the platform's class cif.resource.table.render.ResourceCellEditor, written from its callers in src/main/java. */
package cif.resource.table.render;

import cif.resource.ResourceObject;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;

/**
 * Edits a cell by choosing one of the given items in a combo box, each shown with its icon when
 * icons are given (icons may be null). The edited value is the chosen item's text; a cell
 * holding a ResourceObject starts at the item of its name.
 */
public class ResourceCellEditor extends DefaultCellEditor {

    public ResourceCellEditor(String[] items, final ImageIcon[] icons) {
        super(new JComboBox<>(items == null ? new String[0] : items));
        @SuppressWarnings("unchecked")
        JComboBox<String> combo = (JComboBox<String>) getComponent();
        combo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                int at = index >= 0 ? index : combo.getSelectedIndex();
                setIcon(icons != null && at >= 0 && at < icons.length ? icons[at] : null);
                return this;
            }
        });
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        Object item = value instanceof ResourceObject ? ((ResourceObject) value).getName() : value;
        return super.getTableCellEditorComponent(table, item, isSelected, row, column);
    }
}

/* Stand-in for the platform's class cif.baseutil.tablerender.ComboBoxEditor, written from its callers in src/main/java. */
package cif.baseutil.tablerender;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/** A table cell editor that lets the user pick one of a fixed list of values. */
public class ComboBoxEditor extends DefaultCellEditor {

    public ComboBoxEditor(String[] items) {
        super(new JComboBox<>(items));
    }
}

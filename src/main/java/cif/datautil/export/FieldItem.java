/*
 * One table row: a field's display name and its export check state.
 */
package cif.datautil.export;

class FieldItem {

    String name;
    boolean isSelected;
}

/*
 * Pairs one list element with its check flag, which starts checked.
 */
package cif.datautil.datatreeview.dialogs;

class CheckItem {
    public boolean isChecked = true;
    public Object   item ;
}

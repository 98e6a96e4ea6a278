package cif.datautil.importimage;

/**
 * One column assignment of a format: the image table field and the grid column it is read from.
 */
class ItemPair {

    String fieldName;
    int columnIndex;

    ItemPair(String fieldName, int columnIndex) {
        this.fieldName = fieldName;
        this.columnIndex = columnIndex;
    }
}

package cif.datautil.importimage;

import java.util.ArrayList;

/**
 * A saved import layout: separator (the combo's display text), first data row (1-based text),
 * depth unit, the well-name column (-1 for none) and the field-to-column pairs.
 */
class Format {

    String name;
    String separator = "";
    String firstDataRow = "1";
    String depthUnit = "meter";
    int wellNameColumnIndex = -1;
    ArrayList<ItemPair> itemPairs = new ArrayList<>();

    Format(String name) {
        this.name = name;
    }

    void addItemPair(String fieldName, int columnIndex) {
        itemPairs.add(new ItemPair(fieldName, columnIndex));
    }

    Format duplicate() {
        Format f = new Format(name);
        f.separator = separator;
        f.firstDataRow = firstDataRow;
        f.depthUnit = depthUnit;
        f.wellNameColumnIndex = wellNameColumnIndex;
        for (ItemPair p : itemPairs) {
            f.addItemPair(p.fieldName, p.columnIndex);
        }
        return f;
    }

    @Override
    public String toString() {
        return name;
    }
}

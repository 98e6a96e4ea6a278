/* Stand-in for the platform's class cif.baseutil.array.StringArray, written from its callers in src/main/java. */
package cif.baseutil.array;

import java.util.Arrays;

/** A growable list of strings. */
public class StringArray {

    private String[] items;
    private int size;
    private final int increment;

    public StringArray() {
        this(16, 16);
    }

    /** Starts with room for initialCapacity strings and grows by increment when full. */
    public StringArray(int initialCapacity, int increment) {
        this.items = new String[initialCapacity];
        this.increment = increment;
    }

    public void add(String value) {
        if (size == items.length) {
            items = Arrays.copyOf(items, size + increment);
        }
        items[size++] = value;
    }

    public String get(int index) {
        return items[index];
    }

    public int getSize() {
        return size;
    }

    /** A copy of the strings added so far, in order. */
    public String[] getArray() {
        return Arrays.copyOf(items, size);
    }
}

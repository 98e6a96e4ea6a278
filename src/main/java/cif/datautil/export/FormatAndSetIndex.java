package cif.datautil.export;

/**
 * A format together with the index of its set.
 */
class FormatAndSetIndex {

    Format format;
    int setIndex;

    /**
     * Creates a new instance of FormatAndSetIndex
     */
    public FormatAndSetIndex(Format format, int setIndex) {
        this.format = format;
        this.setIndex = setIndex;
    }

    /**
     * Lists and combo boxes show only the format name.
     */
    @Override
    public String toString() {
        return format.toString();
    }
}

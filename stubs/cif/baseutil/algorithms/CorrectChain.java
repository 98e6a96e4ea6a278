/* Stand-in for the platform's class cif.baseutil.algorithms.CorrectChain, written from its callers in src/main/java. */
package cif.baseutil.algorithms;

/**
 * One segment of a depth correction: dataCount samples read from readingStartDepth in steps of
 * readingDepthLevel are written from writingStartDepth in steps of writingDepthLevel.
 */
public class CorrectChain {

    private final double readingStartDepth;
    private final double readingDepthLevel;
    private final double writingStartDepth;
    private final double writingDepthLevel;
    private final int dataCount;

    public CorrectChain(double readingStartDepth, double readingDepthLevel, double writingStartDepth,
            double writingDepthLevel, int dataCount) {
        this.readingStartDepth = readingStartDepth;
        this.readingDepthLevel = readingDepthLevel;
        this.writingStartDepth = writingStartDepth;
        this.writingDepthLevel = writingDepthLevel;
        this.dataCount = dataCount;
    }

    public double getReadingStartDepth() {
        return readingStartDepth;
    }

    public double getReadingDepthLevel() {
        return readingDepthLevel;
    }

    public double getWritingStartDepth() {
        return writingStartDepth;
    }

    public double getWritingDepthLevel() {
        return writingDepthLevel;
    }

    public int getDataCount() {
        return dataCount;
    }
}

/* Stand-in for the platform's class cif.baseutil.algorithms.CorrectAlgorithm, written from its callers in src/main/java. */
package cif.baseutil.algorithms;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Splits a depth correction into chains. Each pair {base depth, corrected depth} says that the
 * curve's value at the corrected depth belongs at the base depth. Between two pairs the depths are
 * stretched linearly; before the first pair and after the last the curve is shifted by that
 * pair's offset. The result is written on a regular grid with the curve's own depth level, and
 * read with the stretched level of each segment.
 */
public class CorrectAlgorithm {

    /**
     * Chains that cover the corrected curve from startDepth + (base - corrected) of the first pair
     * to endDepth + (base - corrected) of the last pair, snapped onto the depthLevel grid.
     *
     * @param depths pairs {base depth, corrected depth}, in any order
     */
    public CorrectChain[] correctDepth(double startDepth, double endDepth, double depthLevel, double[][] depths) {
        double[][] pairs = depths.clone();
        double direction = Math.signum(depthLevel);
        Arrays.sort(pairs, Comparator.comparingDouble(pair -> pair[1] * direction));
        int last = pairs.length - 1;

        double writeStart = startDepth + pairs[0][0] - pairs[0][1];
        double writeEnd = endDepth + pairs[last][0] - pairs[last][1];
        int total = (int) ((writeEnd - writeStart) / depthLevel + 1E-5) + 1;

        List<CorrectChain> chains = new ArrayList<>();
        int done = 0;
        // Segment i ends before the base depth of pair i; segment pairs.length runs to the end.
        for (int i = 0; i <= pairs.length && done < total; i++) {
            int limit = total;
            if (i < pairs.length) {
                limit = (int) Math.ceil((pairs[i][0] - writeStart) / depthLevel - 1E-5);
                limit = Math.max(done, Math.min(total, limit));
            }
            int count = limit - done;
            if (count == 0) {
                continue;
            }
            double write = writeStart + done * depthLevel;
            double read;
            double readLevel;
            if (i == 0 || i == pairs.length) {
                double[] pair = pairs[i == 0 ? 0 : last];
                read = write - (pair[0] - pair[1]);
                readLevel = depthLevel;
            } else {
                double[] upper = pairs[i - 1];
                double[] lower = pairs[i];
                double ratio = (lower[1] - upper[1]) / (lower[0] - upper[0]);
                read = upper[1] + (write - upper[0]) * ratio;
                readLevel = depthLevel * ratio;
            }
            chains.add(new CorrectChain(read, readLevel, write, depthLevel, count));
            done = limit;
        }
        return chains.toArray(new CorrectChain[0]);
    }
}

/*
 * Copies the depth samples of one log curve into another in batches, so a long curve is never held
 * in a single array. initSourceTarget must run first to store the source curve, target curve and
 * read mode. transferCurveData then picks a buffer from the source's logging type and data type,
 * and moves through the depth range: it reads a batch at one depth step and writes it at another.
 * getReaDepthCount sets the batch size from a fixed budget and the number of values per depth
 * sample, and the target is flushed once after the last batch.
 */
package cif.datautil.correctdepth;

import cif.base.Global;
import cif.dataengine.io.LogCurve;
import cif.dataengine.io.LogCurve1D;
import cif.dataengine.io.LogCurve2D;
import cif.dataengine.io.LogCurve3D;
import cif.dataengine.io.ReadMode;

public class LogValueTransfer {

	/**
	 * Reusable buffers, one for each element type and dimensionality. A transfer allocates only
	 * the one that matches the source curve, and 3D transfers reuse the 2D arrays one channel at a
	 * time.
	 */
	private byte[] byteValues1D;
	private short[] shortValues1D;
	private float[] floatValues1D;
	private int[] intValues1D;
	private long[] longValues1D;
	private double[] doubleValues1D;
	private byte[][] byteValues2D;
	private short[][] shortValues2D;
	private float[][] floatValues2D;
	private int[][] intValues2D;
	private long[][] longValues2D;
	private double[][] doubleValues2D;
	/**
	 * Set by initSourceTarget. The target is later cast to the same 1D, 2D or 3D class as the
	 * source, so both curves must share a logging type or the cast throws ClassCastException.
	 */
	private LogCurve readFromCurve;
	private LogCurve writeToCurve;
	/**
	 * May be null, since initSourceTarget does not check it; transferCurveData then replaces it
	 * with a default ReadMode.
	 */
	private ReadMode readMode;

	public LogValueTransfer() {

	}

	/**
	 * Returns false and keeps any earlier curves when either curve is null. Otherwise it stores
	 * all three arguments, replacing the previous pair.
	 */
	public boolean initSourceTarget(LogCurve readLogCurve,
			LogCurve writeLogCurve, ReadMode readMode) {

		if (readLogCurve == null || writeLogCurve == null) {
			return false;
		}
		readFromCurve = readLogCurve;
		writeToCurve = writeLogCurve;
		this.readMode = readMode;
		return true;

	}

	/**
	 * Copies depthSampleCount samples from srcDepthStart at readDepthLevel spacing to
	 * aimDepthStart at writeDepthLevel spacing. It does nothing if initSourceTarget never stored a
	 * source curve.
	 */
	public void transferCurveData(double srcDepthStart, double readDepthLevel,
			double aimDepthStart, double writeDepthLevel, int depthSampleCount) {

		if (readFromCurve == null) {
			return;
		}
		if (readMode == null) {
			readMode = new ReadMode();
		}

		// The first batch is the smaller of the budget and the total, so a short curve gets a
		// buffer no larger than needed. For example, with a budget of 262144 and 600000 samples,
		// the batches are 262144, 262144 and 75712.
		int batchNum = Math.min(getReaDepthCount(readFromCurve),
				depthSampleCount), leftNum = depthSampleCount;
		// The source and target start depths advance separately, so the two curves can use
		// different depth steps. Each one moves by its own step times the batch size after every
		// batch.
		double srcStDepthBatch = srcDepthStart, aimStDepthBatch = aimDepthStart;

		int loggingType = readFromCurve.getLoggingType();
		// logging type: 1 = 1D, 2 = 2D, 3 = 3D; data type: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double
		switch (loggingType) {
		// Logging type 1: each depth sample is a single value, read into and written from a flat
		// array.
		case 1:
			int dataType = readFromCurve.getDataType();

			// The target must also be a LogCurve1D; this cast throws ClassCastException otherwise.
			LogCurve1D aimCurve1D = (LogCurve1D) writeToCurve;

			switch (dataType) {
			case 1:
				byteValues1D = new byte[batchNum];
				while (leftNum > 0) {
					// The last batch shrinks to the remaining count, but the array keeps its first
					// size. The count is therefore passed to readData and writeData explicitly,
					// and slots beyond it still hold values from the previous batch.
					batchNum = Math.min(batchNum, leftNum);
					((LogCurve1D) readFromCurve).readData(srcStDepthBatch,
							readDepthLevel, batchNum, byteValues1D, readMode);

					aimCurve1D.writeData(aimStDepthBatch, batchNum,
							byteValues1D, null);
					leftNum -= batchNum;
					// Continuing the example with srcDepthStart 1000 and readDepthLevel 0.1, the
					// second batch starts at 1000 + 0.1 * 262144 = 27214.4.
					srcStDepthBatch += readDepthLevel * batchNum;
					aimStDepthBatch += writeDepthLevel * batchNum;
				}
				break;
			case 2:
				shortValues1D = new short[batchNum];
				while (leftNum > 0) {
					batchNum = Math.min(batchNum, leftNum);
					((LogCurve1D) readFromCurve).readData(srcStDepthBatch,
							readDepthLevel, batchNum, shortValues1D, readMode);
					aimCurve1D.writeData(aimStDepthBatch, batchNum,
							shortValues1D, null);
					leftNum -= batchNum;
					srcStDepthBatch += readDepthLevel * batchNum;
					aimStDepthBatch += writeDepthLevel * batchNum;
				}
				break;
			case 3:
				intValues1D = new int[batchNum];
				while (leftNum > 0) {
					batchNum = Math.min(batchNum, leftNum);
					((LogCurve1D) readFromCurve).readData(srcStDepthBatch,
							readDepthLevel, batchNum, intValues1D, readMode);
					aimCurve1D.writeData(aimStDepthBatch, batchNum, intValues1D,
							null);
					leftNum -= batchNum;
					srcStDepthBatch += readDepthLevel * batchNum;
					aimStDepthBatch += writeDepthLevel * batchNum;
				}
				break;
			case 4:
				longValues1D = new long[batchNum];
				while (leftNum > 0) {
					batchNum = Math.min(batchNum, leftNum);
					((LogCurve1D) readFromCurve).readData(srcStDepthBatch,
							readDepthLevel, batchNum, longValues1D, readMode);
					aimCurve1D.writeData(aimStDepthBatch, batchNum,
							longValues1D, null);
					leftNum -= batchNum;
					srcStDepthBatch += readDepthLevel * batchNum;
					aimStDepthBatch += writeDepthLevel * batchNum;
				}
				break;
			case 5:
				floatValues1D = new float[batchNum];
				while (leftNum > 0) {
					batchNum = Math.min(batchNum, leftNum);
					((LogCurve1D) readFromCurve).readData(srcStDepthBatch,
							readDepthLevel, batchNum, floatValues1D, readMode);
					aimCurve1D.writeData(aimStDepthBatch, batchNum,
							floatValues1D, null);
					leftNum -= batchNum;
					srcStDepthBatch += readDepthLevel * batchNum;
					aimStDepthBatch += writeDepthLevel * batchNum;
				}
				break;
			case 6:
				doubleValues1D = new double[batchNum];
				while (leftNum > 0) {
					batchNum = Math.min(batchNum, leftNum);
					((LogCurve1D) readFromCurve).readData(srcStDepthBatch,
							readDepthLevel, batchNum, doubleValues1D, readMode);
					aimCurve1D.writeData(aimStDepthBatch, batchNum,
							doubleValues1D, null);
					leftNum -= batchNum;
					srcStDepthBatch += readDepthLevel * batchNum;
					aimStDepthBatch += writeDepthLevel * batchNum;
				}
				break;
			}
			// The flush runs once, after all batches. It runs even when the data type matches no
			// case and nothing was copied.
			aimCurve1D.flush();
			break;

		// Logging type 2: each depth sample is a row of getTimeSampleCount values.
		case 2:
			dataType = readFromCurve.getDataType();

			LogCurve2D aimCurve2D = (LogCurve2D) writeToCurve;

			switch (dataType) {
			case 1:
				// One row per depth sample in the batch and one column per time sample, matching
				// the divisor used in getReaDepthCount.
				byteValues2D = new byte[batchNum][readFromCurve.getTimeSampleCount()];
				while (leftNum > 0) {
					batchNum = Math.min(batchNum, leftNum);
					((LogCurve2D) readFromCurve).readData(srcStDepthBatch,
							readDepthLevel, batchNum, byteValues2D, readMode);
					aimCurve2D.writeData(aimStDepthBatch, batchNum,
							byteValues2D, null);
					leftNum -= batchNum;
					srcStDepthBatch += readDepthLevel * batchNum;
					aimStDepthBatch += writeDepthLevel * batchNum;
				}
				break;
			case 2:
				shortValues2D = new short[batchNum][readFromCurve
						.getTimeSampleCount()];
				while (leftNum > 0) {
					batchNum = Math.min(batchNum, leftNum);
					((LogCurve2D) readFromCurve).readData(srcStDepthBatch,
							readDepthLevel, batchNum, shortValues2D, readMode);
					aimCurve2D.writeData(aimStDepthBatch, batchNum,
							shortValues2D, null);
					leftNum -= batchNum;
					srcStDepthBatch += readDepthLevel * batchNum;
					aimStDepthBatch += writeDepthLevel * batchNum;
				}
				break;
			case 3:
				intValues2D = new int[batchNum][readFromCurve.getTimeSampleCount()];
				while (leftNum > 0) {
					batchNum = Math.min(batchNum, leftNum);
					((LogCurve2D) readFromCurve).readData(srcStDepthBatch,
							readDepthLevel, batchNum, intValues2D, readMode);
					aimCurve2D.writeData(aimStDepthBatch, batchNum,
							intValues2D, null);
					leftNum -= batchNum;
					srcStDepthBatch += readDepthLevel * batchNum;
					aimStDepthBatch += writeDepthLevel * batchNum;
				}
				break;
			case 4:
				longValues2D = new long[batchNum][readFromCurve
						.getTimeSampleCount()];
				while (leftNum > 0) {
					batchNum = Math.min(batchNum, leftNum);
					((LogCurve2D) readFromCurve).readData(srcStDepthBatch,
							readDepthLevel, batchNum, longValues2D, readMode);
					aimCurve2D.writeData(aimStDepthBatch, batchNum,
							longValues2D, null);
					leftNum -= batchNum;
					srcStDepthBatch += readDepthLevel * batchNum;
					aimStDepthBatch += writeDepthLevel * batchNum;
				}
				break;
			case 5:
				floatValues2D = new float[batchNum][readFromCurve
						.getTimeSampleCount()];
				while (leftNum > 0) {
					batchNum = Math.min(batchNum, leftNum);
					((LogCurve2D) readFromCurve).readData(srcStDepthBatch,
							readDepthLevel, batchNum, floatValues2D, readMode);
					aimCurve2D.writeData(aimStDepthBatch, batchNum,
							floatValues2D, null);
					leftNum -= batchNum;
					srcStDepthBatch += readDepthLevel * batchNum;
					aimStDepthBatch += writeDepthLevel * batchNum;
				}
				break;
			case 6:
				doubleValues2D = new double[batchNum][readFromCurve
						.getTimeSampleCount()];
				while (leftNum > 0) {
					batchNum = Math.min(batchNum, leftNum);
					((LogCurve2D) readFromCurve).readData(srcStDepthBatch,
							readDepthLevel, batchNum, doubleValues2D, readMode);
					aimCurve2D.writeData(aimStDepthBatch, batchNum,
							doubleValues2D, null);
					leftNum -= batchNum;
					srcStDepthBatch += readDepthLevel * batchNum;
					aimStDepthBatch += writeDepthLevel * batchNum;
				}
				break;
			}
			// Flushes the 2D target after the last batch, in the same way as the 1D path.
			aimCurve2D.flush();
			break;

		// Logging type 3: each depth sample holds arrayNum channels, each a row of time samples.
		// Channels are moved one at a time through a 2D buffer.
		case 3:
			int arrayNum;

			dataType = readFromCurve.getDataType();
			LogCurve3D aimCurve3D = (LogCurve3D) writeToCurve;
			// The channel count comes from the target curve, while getReaDepthCount divides by the
			// source curve's getArrayNum. Both curves are assumed to have the same channel count.
			arrayNum = aimCurve3D.getArrayNum();

			switch (dataType) {
			case 1:
				byteValues2D = new byte[depthSampleCount][readFromCurve
						.getTimeSampleCount()];
				while (leftNum > 0) {
					batchNum = Math.min(batchNum, leftNum);
					// Within one batch, every channel is read and written before the depths
					// advance. The single 2D buffer is overwritten for each channel, which keeps
					// memory at one channel's worth of rows.
					for (int channel = 0; channel < arrayNum; channel++) {
						((LogCurve3D) readFromCurve).readData(srcStDepthBatch,
								readDepthLevel, batchNum, channel, byteValues2D,
								readMode);
						aimCurve3D.writeData(aimStDepthBatch, channel, batchNum,
								byteValues2D, null);
					}
					// The depths advance once per batch, not per channel, because all channels
					// share the same depth range.
					leftNum -= batchNum;
					srcStDepthBatch += readDepthLevel * batchNum;
					aimStDepthBatch += writeDepthLevel * batchNum;
				}
				break;
			case 2:
				shortValues2D = new short[batchNum][readFromCurve
						.getTimeSampleCount()];
				while (leftNum > 0) {
					batchNum = Math.min(batchNum, leftNum);
					for (int channel = 0; channel < arrayNum; channel++) {
						((LogCurve3D) readFromCurve).readData(srcStDepthBatch,
								readDepthLevel, batchNum, channel,
								shortValues2D, readMode);
						aimCurve3D.writeData(aimStDepthBatch, channel, batchNum,
								shortValues2D, null);
					}
					leftNum -= batchNum;
					srcStDepthBatch += readDepthLevel * batchNum;
					aimStDepthBatch += writeDepthLevel * batchNum;
				}
				break;
			case 3:
				intValues2D = new int[batchNum][readFromCurve
						.getTimeSampleCount()];
				while (leftNum > 0) {
					batchNum = Math.min(batchNum, leftNum);
					for (int channel = 0; channel < arrayNum; channel++) {
						((LogCurve3D) readFromCurve).readData(srcStDepthBatch,
								readDepthLevel, batchNum, channel, intValues2D,
								readMode);
						aimCurve3D.writeData(aimStDepthBatch, channel, batchNum,
								intValues2D, null);
					}
					leftNum -= batchNum;
					srcStDepthBatch += readDepthLevel * batchNum;
					aimStDepthBatch += writeDepthLevel * batchNum;
				}
				break;
			case 4:
				longValues2D = new long[batchNum][readFromCurve
						.getTimeSampleCount()];
				while (leftNum > 0) {
					batchNum = Math.min(batchNum, leftNum);
					for (int channel = 0; channel < arrayNum; channel++) {
						((LogCurve3D) readFromCurve).readData(srcStDepthBatch,
								readDepthLevel, batchNum, channel, longValues2D,
								readMode);
						aimCurve3D.writeData(aimStDepthBatch, channel, batchNum,
								longValues2D, null);
					}
					leftNum -= batchNum;
					srcStDepthBatch += readDepthLevel * batchNum;
					aimStDepthBatch += writeDepthLevel * batchNum;
				}
				break;
			case 5:
				floatValues2D = new float[batchNum][readFromCurve
						.getTimeSampleCount()];
				while (leftNum > 0) {
					batchNum = Math.min(batchNum, leftNum);
					for (int channel = 0; channel < arrayNum; channel++) {
						((LogCurve3D) readFromCurve).readData(srcStDepthBatch,
								readDepthLevel, batchNum, channel,
								floatValues2D, readMode);
						aimCurve3D.writeData(aimStDepthBatch, channel, batchNum,
								floatValues2D, null);
					}
					leftNum -= batchNum;
					srcStDepthBatch += readDepthLevel * batchNum;
					aimStDepthBatch += writeDepthLevel * batchNum;
				}
				break;
			case 6:
				doubleValues2D = new double[batchNum][readFromCurve
						.getTimeSampleCount()];
				while (leftNum > 0) {
					batchNum = Math.min(batchNum, leftNum);
					for (int channel = 0; channel < arrayNum; channel++) {
						((LogCurve3D) readFromCurve).readData(srcStDepthBatch,
								readDepthLevel, batchNum, channel,
								doubleValues2D, readMode);
						aimCurve3D.writeData(aimStDepthBatch, channel, batchNum,
								doubleValues2D, null);
					}
					leftNum -= batchNum;
					srcStDepthBatch += readDepthLevel * batchNum;
					aimStDepthBatch += writeDepthLevel * batchNum;
				}
				break;
			}
			// Flushes the 3D target once, after every channel of every batch has been written.
			aimCurve3D.flush();
			break;
		}
	}

	// Depth samples per batch: a 1048576 budget divided by the element size
	// and by the number of values per depth sample.
	private int getReaDepthCount(LogCurve curve) {
		// For example, with elementSize 4 a 1D curve gets 1048576 / 4 = 262144 samples per batch. A 2D
		// curve with 512 time samples gets 262144 / 512 = 512. Integer division truncates at each
		// step.
		int size = 1048576, result = size;

		// The divisor for the budget, taken from the source curve's data type code through
		// Global.sizeof.
		int elementSize = Global.sizeof(curve.getDataType());
		// A logging type other than 1, 2 or 3 leaves the result at the full 1048576, with no
		// division by element size.
		switch (curve.getLoggingType()) {
		case 1:
			result = size / elementSize;
			break;
		case 2:
			result = (size / elementSize) / curve.getTimeSampleCount();
			break;
		case 3:
			// For example, 262144 values after the element-size division, with 8 channels and 64
			// time samples, gives 262144 / 8 / 64 = 512 depth samples per batch, each carrying
			// every channel.
			result = (size / elementSize) / curve.getArrayNum() / curve
					.getTimeSampleCount();
			break;
		}
		return result;
	}

}

/*
 * Turns delimited text into named columns of string values. The first nonblank line gives names,
 * an optional second line gives units, and later lines are appended field by field. Column 0 is
 * always a depth column, from which start, end and smallest step are derived. Once every line is
 * read, each column's flush fixes its type code, and the depth column alone can fail the parse.
 */
package cif.datautil;

import cif.baseutil.StringFilterUtil;
import cif.baseutil.array.StringArray;

import java.util.regex.Pattern;

public class TextParser {

    /**
     * Accepts an optional minus sign, digits and an optional fraction: "-12.5" and "300" match,
     * while "+3", ".5" and "1e3" do not, so those count as text.
     */
    private Pattern digital = Pattern.compile("\\-?\\d+(\\.\\d+)?");
    /**
     * Replaced wholesale by each name line; entry 0 is always a DepthInfo, which the depth getters
     * cast to.
     */
    private DataInfo[] curveInfos = new DataInfo[0];
    private String errorMassage = "";

    public double getStartDepth() {
        return curveInfos.length > 0 ? ((DepthInfo) curveInfos[0]).getStartDepth() : 0;
    }

    public double getEndDepth() {
        return curveInfos.length > 0 ? ((DepthInfo) curveInfos[0]).getEndDepth() : 0;
    }

    public double getDepthLevel() {
        return curveInfos.length > 0 ? ((DepthInfo) curveInfos[0]).getDepthLevel() : 0;
    }

    public String getName(int column) {
        if (column < 0 || column >= curveInfos.length) {
            return "";
        }

        return curveInfos[column].getName();
    }

    public int getColumnCount() {
        return curveInfos.length;
    }

    public String getUnit(int column) {
        if (column < 0 || column >= curveInfos.length) {
            return "";
        }

        return curveInfos[column].getUnit();
    }

    public String getStringData(int column, int row) {
        if (column < 0 || column >= curveInfos.length) {
            return "";
        }

        return curveInfos[column].getStringData(row);
    }

    public float getFloatData(int column, int row) {
        if (column < 0 || column >= curveInfos.length) {
            return 0;
        }

        return curveInfos[column].getFloatData(row);
    }

    public String[] getStringData(int column) {
        if (column < 0 || column >= curveInfos.length) {
            return null;
        }

        return curveInfos[column].getStringData();
    }

    public float[] getFloatData(int column) {
        if (column < 0 || column >= curveInfos.length) {
            return null;
        }

        return curveInfos[column].getFloatData();
    }

    public byte getDataType(int column) {
        if (column < 0 || column >= curveInfos.length) {
            // Out-of-range columns report the same code a DataInfo keeps when its values are not
            // all numeric.
            return 7;
        }

        return curveInfos[column].getDataType();
    }

    public int getSize() {
        return curveInfos.length;
    }

    public String getErrorMassage() {
        return errorMassage;
    }

    public boolean parse(String content) {
        return parse(content, 0);
    }

    /**
     * startRow counts raw lines, blank ones included, so it can skip lines before the name line.
     */
    public boolean parse(String content, int startRow) {
        if (startRow < 0) {
            startRow = 0;
        }

        String rows[] = content.split("\r?\n");
        String columns[];

        boolean isNameRow = true;
        boolean isUnitRow = true;

        for (int i = startRow; i < rows.length; i++) {
            if (rows[i].trim().isEmpty()) {
                continue;
            }
            columns = StringFilterUtil.splitString(rows[i], new String[]{"\t", ";", " ", ","});
            if (isNameRow) {
                isNameRow = false;
                // The name line fixes the column count. Later lines with more fields lose the
                // extras, and lines with fewer leave the trailing columns shorter, so columns can
                // differ in length.
                curveInfos = new DataInfo[columns.length];
                curveInfos[0] = new DepthInfo();
                curveInfos[0].setName(columns[0]);
                for (int j = 1; j < columns.length; j++) {
                    curveInfos[j] = new DataInfo();
                    curveInfos[j].setName(columns[j]);
                }
            } else {
                if (!isNameRow && isUnitRow) {
                    isUnitRow = false;
                    // Only the second nonblank line is tested. If its first field is not numeric,
                    // such as "m", the line is taken as units; if it is, such as "1500.0", it
                    // falls through and is stored as the first data row.
                    boolean isData = digital.matcher(columns[0]).matches();
                    if (!isData) {
                        for (int j = 0; j < Math.min(columns.length, curveInfos.length); j++) {
                            curveInfos[j].setUnit(columns[j]);
                        }
                        continue;
                    }
                }
                for (int j = 0; j < Math.min(columns.length, curveInfos.length); j++) {
                    curveInfos[j].add(columns[j]);
                }
            }

        }

        // Flushing stops at the first failing column, so later columns keep their default type
        // code; only the depth column's flush can return false.
        for (DataInfo ci : curveInfos) {
            if (!ci.flush()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Column 0; its type code is set to 11 here and its flush never changes it, unlike a DataInfo
     * column.
     */
    private class DepthInfo extends DataInfo {

        private double startDepth;
        private double endDepth;
        private double depthLevel;

        public DepthInfo() {
            dataType = 11;
        }

        public double getStartDepth() {
            return startDepth;
        }

        public double getEndDepth() {
            return endDepth;
        }

        public double getDepthLevel() {
            return depthLevel;
        }

        @Override
        public float[] getFloatData() {
            if (dataType == 11) {
                String[] buf = buffer.getArray();
                float[] result = new float[buf.length];
                for (int i = 0; i < buf.length; i++) {
                    result[i] = Float.valueOf(buf[i]);
                }
                return result;
            }
            return new float[0];
        }

        @Override
        public boolean flush() {
            // After the loop this holds the smallest step between neighbouring rows. For 100,
            // 100.5 and 101 it is 0.5.
            depthLevel = Double.MAX_VALUE;
            String[] ss = buffer.getArray();
            for (int i = 0; i < ss.length; i++) {
                // Any entry failing the number pattern rejects the whole parse with an error
                // message, before its step is measured.
                if (!digital.matcher(ss[i]).matches() && dataType == 11) {
                    errorMassage = "深度列中包含非字符串，解析失败";
                    return false;
                }
                if (i > 0) {
                    depthLevel = Math.min(depthLevel, Math.abs(Double.parseDouble(ss[i]) - Double.parseDouble(ss[i - 1])));
                }
            }
            // An empty depth column fails without setting an error message. A single value such as
            // "1500" gives start and end 1500 and leaves the step at Double.MAX_VALUE.
            if (ss.length == 0) {
                return false;
            }
            startDepth = Double.parseDouble(ss[0]);
            endDepth = Double.parseDouble(ss[ss.length - 1]);
            return true;
        }
    }

    private class DataInfo {

        protected String name = "";
        protected String unit = "";
        protected final StringArray buffer = new StringArray();
        protected byte dataType = 7;

        public void setName(String curveName) {
            this.name = curveName;
        }

        public void setUnit(String curveUnit) {
            this.unit = curveUnit;
        }

        public String getName() {
            return name;
        }

        public String getUnit() {
            return unit;
        }

        public byte getDataType() {
            return dataType;
        }

        public void add(String data) {
            buffer.add(data);
        }

        /**
         * Promotes the column to type code 5 only if every entry matches the number pattern:
         * "1.2", "3" gives 5, while "1.2", "NA" keeps 7. An empty column also becomes 5, since
         * nothing fails the test.
         */
        public boolean flush() {
            String[] ss = buffer.getArray();
            boolean isString = false;
            for (String s : ss) {
                if (!digital.matcher(s).matches()) {
                    isString = true;
                    break;
                }
            }

            if (!isString) {
                dataType = 5;
            }
            return true;
        }

        public String getStringData(int index) {
            return buffer.get(index);
        }

        /**
         * A value that Float.valueOf cannot parse reads as 0 rather than throwing.
         */
        public float getFloatData(int index) {
            try {
                return Float.valueOf(buffer.get(index));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public String[] getStringData() {
            return buffer.getArray();
        }

        public float[] getFloatData() {
            // Non-numeric columns give an empty array, not null; null is only returned by the
            // outer getter for an out-of-range column.
            if (dataType == 5) {
                String[] buf = buffer.getArray();
                float[] result = new float[buf.length];
                for (int i = 0; i < buf.length; i++) {
                    result[i] = Float.valueOf(buf[i]);
                }
                return result;
            }
            return new float[0];
        }

        public int getSize() {
            return buffer.getSize();
        }
    }
}

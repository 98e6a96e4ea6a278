/*
 * Picks default deviation and azimuth curves from a category's 1D curve names. getCurveNames1D
 * returns the names sorted case-insensitively. The two index methods search such an array in
 * passes of decreasing strictness, so a returned index refers to the sorted array rather than the
 * category order.
 */
package cif.datautil.importDevAzDialog;

import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve1D;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

public class CurveNameUtil {
    /**
     * 获取1D曲线名称。
     */
    public static String[] getCurveNames1D(LogCategory logCategory) {
        int logCount = logCategory.getLogCurve1DCount();
        String[] names = new String[logCount];
        for (int i = 0; i < logCount; i++) {
            LogCurve1D curve = logCategory.getLogCurve1D(i);
            names[i] = curve.getName();
        }
        Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
        return names;
    }
    
    /**
     * 获取方位曲线的索引号。
     */
    public static int getAziCurveIndex(String[] names) {
        // Pass order is exact DAZ, exact AZI, prefix DAZ, prefix AZ, substring DAZ, then substring
        // AZ, all ignoring case. For ["AZIM", "DAZ1"] no exact pass hits, and the prefix DAZ pass
        // returns 1 before AZIM is considered.
        String key = "DAZ";
        for (int i = 0; i < names.length; i++) {
            if(key.equalsIgnoreCase(names[i])){
                return i;
            }
        }
        key = "AZI";
        for (int i = 0; i < names.length; i++) {
            if(key.equalsIgnoreCase(names[i])){
                return i;
            }
        }
        key = "DAZ";
        for (int i = 0; i < names.length; i++) {
            if(StringUtils.startsWithIgnoreCase(names[i], key)){
                return i;
            }
        }
        key = "AZ";
        for (int i = 0; i < names.length; i++) {
            if(StringUtils.startsWithIgnoreCase(names[i], key)){
                return i;
            }
        }
        key = "DAZ";
        for (int i = 0; i < names.length; i++) {
            if(StringUtils.containsIgnoreCase(names[i], key)){
                return i;
            }
        }
        key = "AZ";
        for (int i = 0; i < names.length; i++) {
            if(StringUtils.containsIgnoreCase(names[i], key)){
                return i;
            }
        }
        // With no match, the first name is still returned as a default; only an empty array gives
        // -1.
        if(names.length > 0){
            return 0;
        }
        else{
            return -1;
        }
    }
    
    /**
     * 获取井斜曲线的索引号。
     */
    public static int getDevCurveIndex(String[] names) {
        String key = "DEV";
        for (int i = 0; i < names.length; i++) {
            if(key.equalsIgnoreCase(names[i])){
                return i;
            }
        }
        key = "INC";
        for (int i = 0; i < names.length; i++) {
            if(key.equalsIgnoreCase(names[i])){
                return i;
            }
        }
        // The prefix and substring passes look for DEV or INC.
        for (int i = 0; i < names.length; i++) {
            // key still holds INC here, and within one pass the lowest index wins, whichever of
            // the two keys it fits.
            if(StringUtils.startsWithIgnoreCase(names[i], "DEV") || StringUtils.startsWithIgnoreCase(names[i], key)){
                return i;
            }
        }
        for (int i = 0; i < names.length; i++) {
            if(StringUtils.containsIgnoreCase(names[i], "DEV") || StringUtils.containsIgnoreCase(names[i], key)){
                return i;
            }
        }
        // Same fallback as the azimuth search: index 0 for any non-empty array.
        if(names.length > 0){
            return 0;
        }
        else{
            return -1;
        }
    }
}

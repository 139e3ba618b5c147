/*
 * Replacement for the LvKong common library's StringUtil (cn.leanvision.common.util).
 */
package cn.leanvision.common.util;

public class StringUtil {

    /** True for null, "" and text of only whitespace. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}

/*
 * Replacement for commons-lang 2's StringUtils. Obfuscated member the app calls: a(String, String) = substringAfter:
 * the text after the first occurrence of the separator ("" if it does not occur; null for null text).
 */
package org.apache.commons.lang;

public class StringUtils {

    public static String a(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        if (separator == null) {
            return "";
        }
        int pos = str.indexOf(separator);
        return pos < 0 ? "" : str.substring(pos + separator.length());
    }
}

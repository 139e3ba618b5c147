/*
 * Null-tolerant CharSequence helpers for comparing text and testing emptiness.
 */
package com.galdarix.uhome.upcloud.util;

public final class TextUtils {
    private TextUtils() {
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) return true;
        int length;
        // Two nulls pass the identity check. A single null or a length mismatch falls through to
        // false.
        if (a != null && b != null && (length = a.length()) == b.length()) {
            // Other CharSequence kinds compare char by char, so a String and a StringBuilder with
            // the same text are equal.
            if (a instanceof String && b instanceof String) {
                return a.equals(b);
            } else {
                for (int i = 0; i < length; i++) {
                    if (a.charAt(i) != b.charAt(i)) return false;
                }
                return true;
            }
        }
        return false;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}

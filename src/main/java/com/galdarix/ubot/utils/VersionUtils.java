package com.galdarix.ubot.utils;

/**
 * Order of dotted version numbers ("1.2.10" is after "1.2.9").
 */
public class VersionUtils {

    /** -1 when a is before b, 1 when after, 0 when equal; missing parts count as 0, non-digits are skipped. */
    public static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? number(pa[i]) : 0;
            long y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}

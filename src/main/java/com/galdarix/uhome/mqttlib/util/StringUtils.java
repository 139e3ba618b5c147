/*
 * Builds random alphanumeric strings by drawing each character from a 62-character pool of
 * upper-case letters, lower-case letters and digits, and logs every result at debug level.
 */
package com.galdarix.uhome.mqttlib.util;

import android.util.Log;

import java.util.Random;

public class StringUtils {
    private static final String TAG =  "StringUtils";
    private static final String ALPHABET_UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String ALPHABET_LOWER = ALPHABET_UPPER.toLowerCase();
    private static final String NUMBERS = "1234567890";
    private static final String ALPHA_NUMBERS = ALPHABET_UPPER + ALPHABET_LOWER + NUMBERS;

    /**
     * 随机生成字符串
     */
    public static String randomString(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // nextInt(62) returns 0 to 61, so each index is in range; a length of zero or less
            // skips the loop and yields an empty string.
            sb.append(ALPHA_NUMBERS.charAt(random.nextInt(ALPHA_NUMBERS.length())));
        }
        Log.d(TAG, "randomString() returned: " + sb.toString());
        return sb.toString();
    }
}

package com.galdarix.ubot.utils;

/**
 * Standard Base64 (RFC 4648, with padding, no line breaks) of bytes to text and back.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /** The bytes of the Base64 text (line breaks and spaces are skipped). */
    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}

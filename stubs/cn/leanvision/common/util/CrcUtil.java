/*
 * Replacement for the LvKong common library's CrcUtil (cn.leanvision.common.util): encode(text) is the SHA-256 digest
 * of the UTF-8 text, as lower-case hex (used for the password and the request signature; the stand-in cloud checks
 * it with the same call).
 */
package cn.leanvision.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CrcUtil {

    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

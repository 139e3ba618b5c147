/*
 * Computes the MD5 digest of a byte array and returns it as a lowercase hexadecimal string of two
 * characters per digest byte.
 */
package com.galdarix.ubot.camera.p2p;

import java.security.MessageDigest;

public class CrcUtil {

    public static String toMd5Hex(byte b[]) {
        String encodeStr = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(b);

            byte[] encoded = md.digest();

            StringBuffer buf = new StringBuffer(encoded.length * 2);

            for (int i = 0; i < encoded.length; i++) {
                // Masking turns the signed byte into 0..255, so -1 becomes 255 and prints as "ff"
                // instead of a negative value.
                int bi = 0xff & encoded[i];
                // Values below 16 get a leading zero, so 0x0a is written as "0a" and each byte
                // takes exactly two characters.
                if (bi < 0x10)
                    buf.append("0");

                buf.append(Integer.toHexString(bi));
            }
            encodeStr = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeStr.toString();
    }

}

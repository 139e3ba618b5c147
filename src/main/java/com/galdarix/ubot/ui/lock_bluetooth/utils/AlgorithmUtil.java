/*
 * Converts between byte arrays and hex strings, and runs AES in ECB mode with no padding. Both
 * cipher methods decode the hex key with hexToBytes before building the key spec. With NoPadding,
 * data passed to either cipher method must be a multiple of 16 bytes, and the decoded key must be
 * 16, 24 or 32 bytes; otherwise the JCE throws.
 */
package com.galdarix.ubot.ui.lock_bluetooth.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * @ClassName: AlgorithmUtil
 * @Description:加密解密工具类
 */
public class AlgorithmUtil {
    public static String bytesToHex(byte[] val) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < val.length; i++) {
            // Masking with 0xFF turns a signed byte into 0..255, so -1 gives "ff" and 5 gives "5",
            // padded below to "05"; the output is lowercase.
            String temp = Integer.toHexString(val[i] & 0XFF);
            if (temp.length() == 1) {
                hex.append("0");
            }
            hex.append(temp);
        }
        return hex.toString();
    }

    /**
     * 加密
     *
     * @param Key  16进制秘钥
     * @param data 待加密的数据
     * @return密文数据
     */
    public static byte[] encryptAes(String Key, byte[] data) throws Exception {

        byte[] key = hexToBytes(Key);
        SecretKeySpec seckey_s = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, seckey_s);
        byte[] encryptData = cipher.doFinal(data);
        return encryptData;
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() < 1) {
            return new byte[]{0};
        } else {
            // Two characters make one byte and an odd trailing character is dropped. For example,
            // "a1f" gives length 1: 10*16+1 = 161, stored as (byte) -95. A non-hex character makes
            // parseInt throw NumberFormatException.
            byte[] result = new byte[hex.length() >> 1];
            for (int i = 0; i < hex.length() >> 1; i++) {
                result[i] = (byte) (Integer.parseInt(hex.substring(i << 1, (i << 1)
                        + 1), 16) * 16 + Integer.parseInt(hex.substring(
                        (i << 1) + 1, (i << 1) + 2), 16));
            }
            return result;
        }
    }

    /**
     * 解密
     *
     * @param Key  16进制秘钥
     * @param data 待解密数据
     * @return解密后的明文数据
     */
    public static byte[] decryptAes(String Key, byte[] data) throws Exception {

        byte[] key = hexToBytes(Key);
        SecretKeySpec seckey_s = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, seckey_s);
        byte[] decryptData = cipher.doFinal(data);

        return decryptData;
    }
}

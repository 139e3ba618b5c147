/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, passing the
 * ciphertext as Base64 text through the package's Base64 helper. Both methods build the same key
 * and IV on every call, so decrypt accepts what encrypt returns. Plain text is encoded as UTF-8.
 * Malformed or altered input surfaces as an exception from the cipher or decoder.
 */
package com.galdarix.ubot.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class EncryptionUtil {

    public static String decrypt(String lRemoteIp) throws Exception {
        final String Algorithm = "desede";
        final String PaddingMode = "desede/CBC/PKCS5Padding";
        final String Key_c = "YOUR_DESEDE_KEY_24_BYTES";
        final String Key_V = "01234567";
        // DESedeKeySpec needs at least 24 key bytes and uses the first 24; the 8-byte IV matches
        // the cipher's block size.
        DESedeKeySpec spec = new DESedeKeySpec(Key_c.getBytes());
        SecretKey secretKey = SecretKeyFactory.getInstance(Algorithm).generateSecret(spec);
        Cipher cipher = Cipher.getInstance(PaddingMode);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(Key_V.getBytes()));
        byte[] cipherText = cipher.doFinal(Base64.decode(lRemoteIp));
        return new String(cipherText, "UTF-8");
    }



    public static String encrypt(String remoteIp) throws Exception {
        final String Algorithm = "desede"; // 定义加密算法
        final String PaddingMode = "desede/CBC/PKCS5Padding";
        final String Key_c = "YOUR_DESEDE_KEY_24_BYTES";
        final String Key_V = "01234567";
        DESedeKeySpec spec = new DESedeKeySpec(Key_c.getBytes());
        SecretKey secretKey = SecretKeyFactory.getInstance(Algorithm).generateSecret(spec);
        Cipher cipher = Cipher.getInstance(PaddingMode);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(Key_V.getBytes()));
        // Plain text is UTF-8 encoded, encrypted, then Base64-encoded, the exact reverse of the
        // steps in decrypt.
        return Base64.encode(cipher.doFinal(remoteIp.getBytes("UTF-8")));
    }
}

/*
 * Encrypts strings and returns the ciphertext as Base64 text from Base64Utils: encryptAes uses
 * AES-CBC with PKCS5 padding, and encryptRsa uses RSA with PKCS#1 v1.5 padding under an X.509
 * public key given as Base64. Both log their output with Log.e and report failure by throwing
 * RuntimeException rather than returning null.
 */
package com.galdarix.lib.login.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

    /**
     * AES加密
     */
    public static String encryptAes(String key, String originalString) {
        try {
            // The key string's bytes serve as both AES key and IV. CBC needs a 16-byte IV, so the
            // key must encode to exactly 16 bytes in UTF-8 and be a valid AES key length in the
            // default charset; otherwise init throws and a RuntimeException follows.
            byte[] raw = key.getBytes();
            SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] originalBytes = originalString.getBytes("UTF-8");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec,
                    new IvParameterSpec(key.getBytes("UTF-8")));
            byte[] aesByte = cipher.doFinal(originalBytes);
            String result = Base64Utils.encode(aesByte);
            Log.e("TTTTT", "result = " + result + ",bytes = " + aesByte);
            return result;
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        throw new RuntimeException("AES加密时遇到异常");
    }

    public static String encryptRsa(String content, String publicKeyStr) {
        try {
            //base64编码的公钥
            byte[] decoded = Base64Utils.decode(publicKeyStr);
            // The decoded bytes must form a DER SubjectPublicKeyInfo; PKCS#1 padding caps the
            // content at the key's byte length minus 11, and longer input makes doFinal throw.
            RSAPublicKey pubKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            String outStr = Base64Utils.encode(cipher.doFinal(content.getBytes("UTF-8")));
            Log.e("TTTTT", "outStr = " + outStr);
            return outStr;
        } catch (Exception e) {
            throw new RuntimeException("加密字符串[" + content + "]时遇到异常", e);
        }
    }
}

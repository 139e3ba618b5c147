/*
 * Checks that EncryptUtils output can be undone with the standard JCE ciphers a server would use.
 * The password goes through AES/CBC/PKCS5Padding with the salt, and the salt goes through
 * RSA/ECB/PKCS1Padding with a key pair generated on the spot. Both arrive as Base64 text that
 * Base64Utils decodes before decryption.
 */
package com.galdarix.lib.login.utils;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in sends the password AES-encrypted under a salt, and the salt RSA-encrypted under the server's key. */
@RunWith(RobolectricTestRunner.class)
public class EncryptUtilsTest {

    @Test
    public void passwordAndSaltDecryptOnTheServerSide() throws Exception {
        // The salt is 16 ASCII characters, so its UTF-8 bytes form a 128-bit AES key and also
        // exactly one 16-byte CBC block for the IV.
        String salt = "0123456789abcdef";
        String sent = EncryptUtils.encryptAes(salt, "secret-1");
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The same salt bytes serve as both key and IV here, so the assertion holds only if
        // encryptAes uses them the same way.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(salt.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(salt.getBytes(StandardCharsets.UTF_8)));
        assertEquals("secret-1", new String(aes.doFinal(Base64Utils.decode(sent)), StandardCharsets.UTF_8));

        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The public key is handed over as Base64 of its X.509 encoding, the form getEncoded gives
        // for a public key.
        String sentSalt = EncryptUtils.encryptRsa(salt, Base64Utils.encode(pair.getPublic().getEncoded()));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals(salt, new String(rsa.doFinal(Base64Utils.decode(sentSalt)), StandardCharsets.UTF_8));
    }
}

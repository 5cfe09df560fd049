/*
 * Decrypts a string with DES. The source is decoded to bytes by HashUtils.decode, decrypted with a
 * key derived from the key string, and turned back into text. Every failure, including a null or
 * unusable key, yields null instead of an exception.
 */
package app.crypto;

import app.common.Logger2;
import app.file.HashUtils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCrypto {
    public static final Logger2 logger = new Logger2(Logger2.createTag(""));
    public static final String encryptionKey = new String(HashUtils.decode(""));

    public static String decrypt(String key, String src) {
        Key toDesKey = toDesKey(key);
        if (toDesKey == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES");
            // 2 = Cipher.DECRYPT_MODE
            cipher.init(2, toDesKey);
            byte[] cipherData = cipher.doFinal(HashUtils.decode(src));
            return new String(cipherData, "");
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Keys of 16 chars or more are cut to their first 16, and shorter keys go through the loop.
     * DESKeySpec reads only the first 8 bytes and throws on fewer than 8, which the catch turns
     * into null.
     */
    public static Key toDesKey(String key) {
        try {
            if (key == null) {
                return null;
            }
            if (key.length() < 16) {
                StringBuilder sb = new StringBuilder();

                for(int i = 0; i < 16 - key.length(); ++i) {
                    sb.append("");
                }

                key = key + sb.toString();
            } else {
                key = key.substring(0, 16);
            }

            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(""+'D'+'E'+'S');
            return keyFactory.generateSecret(dks);
        } catch (Exception e) {
            return null;
        }
    }
}

package com.lib.request;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts text bodies from the content server. The server encrypts them with AES under a key
 * shared with the app, set in key; with no key set the bytes are taken as plain text.
 */
public class TestSecConverter {
    public static byte[] key;

    /** The plain bytes, or null when the data does not decrypt under the key. */
    public static byte[] decrypt(byte[] data) {
        if (key == null) {
            return data;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}

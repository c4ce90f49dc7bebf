package com.dranezo.news.encrypt;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.ralronia.lib.log.Logger;

/**
 * DES encryption of request parameters.
 */
public class DESCoder {

    /**
     * Encrypts the UTF-8 bytes of data with DES/ECB/PKCS5Padding and returns them as single-line
     * Base64. Only the first 8 bytes of the key's UTF-8 form are used. Null data, or any cipher
     * error, gives "".
     */
    public static String encode(String data, String key) {
        if (data == null) {
            return "";
        }
        try {
            // DESKeySpec reads only the first 8 key bytes and throws when there are fewer; that
            // exception, like a null key, is caught and gives "".
            DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // PKCS5 pads to whole 8-byte blocks: 5 bytes of data become 8, and 8 bytes become 16,
            // which Base64 turns into 24 characters.
            byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.e(e.getMessage());
            return "";
        }
    }
}

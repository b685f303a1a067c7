// Stand-in for the sign-in SDK's data encryptor: a plain keyed scrambling (XOR with the key, then Base64), no real cipher.
package com.baidu.sapi2.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Scrambles what the stand-in service sends and unscrambles it on the client side. An instance
 * has its own key, as one request's session key.
 */
public class SapiDataEncryptor {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String key = UUID.randomUUID().toString();

    public String encrypt(String data) {
        return encryptWithKey(data, key);
    }

    public String decrypt(String data) {
        return decryptWithKey(data, key);
    }

    public static String encryptWithKey(String data, String key) {
        return Base64.encodeToString(xor(data.getBytes(UTF_8), key), Base64.NO_WRAP);
    }

    public static String decryptWithKey(String data, String key) {
        return new String(xor(Base64.decode(data, Base64.NO_WRAP), key), UTF_8);
    }

    private static byte[] xor(byte[] data, String key) {
        byte[] keyBytes = key.getBytes(UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
        }
        return out;
    }
}

package com.app.commonlibrary.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The transport codec the app shares with its backend: DES/ECB/PKCS5Padding, Base64 text. The key is
 * the one the caller passes (the login token for request bodies); without one, the app's own key is
 * used (response data, header values).
 */
public class DesEncryptUtil {
    private static final String APP_KEY = "dkw#2018";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String data, String key) {
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, key, data.getBytes(UTF_8)), Base64.NO_WRAP);
    }

    /** Encodes a header value with the app's key. */
    public static String encryptMode(String data) {
        return encrypt(data, null);
    }

    /** Decodes response data (encoded with the app's key). */
    public static String decrypt(String data) {
        return new String(run(Cipher.DECRYPT_MODE, null, Base64.decode(data, Base64.DEFAULT)), UTF_8);
    }

    private static byte[] run(int mode, String key, byte[] input) {
        try {
            byte[] keyBytes = Arrays.copyOf((TextUtils.isEmpty(key) ? APP_KEY : key).getBytes(UTF_8), 8);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(keyBytes, "DES"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

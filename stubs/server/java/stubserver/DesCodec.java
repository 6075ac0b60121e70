package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The transport codec the app and this server share (the app's com.app.commonlibrary.util.DesEncryptUtil):
 * DES/ECB/PKCS5Padding, Base64 text, key = the first 8 bytes of the caller's key (the login token for
 * request bodies), or the app's own key when none is given (response data, dc-* header values).
 */
final class DesCodec {
    static final String DEFAULT_KEY = "dkw#2018";

    private DesCodec() {
    }

    static String encrypt(String text, String key) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns null when the text does not decrypt under the key. */
    static String decrypt(String text, String key) {
        try {
            byte[] in = Base64.getMimeDecoder().decode(text.trim());
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        String k = key == null || key.isEmpty() ? DEFAULT_KEY : key;
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(k.getBytes(StandardCharsets.UTF_8), 8), "DES"));
        return cipher;
    }
}

package com.app.commonlibrary.crypto;

import com.app.commonlibrary.util.DesEncryptUtil;

/**
 * The transport codec as HttpUtils and BaseBean call it: the scheme of DesEncryptUtil.
 */
public class CryptoUtil {
    public static String encrypt(String data, String key) {
        return DesEncryptUtil.encrypt(data, key);
    }

    public static String decrypt(String data) {
        return DesEncryptUtil.decrypt(data);
    }
}

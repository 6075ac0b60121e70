package com.app.commonlibrary.codec;

import com.app.commonlibrary.util.DesEncryptUtil;

/**
 * Encodes the dc-* header values HttpHelper sends: DesEncryptUtil.encryptMode.
 */
public class ValueEncoder {
    public static String encode(String value) {
        return DesEncryptUtil.encryptMode(value);
    }
}

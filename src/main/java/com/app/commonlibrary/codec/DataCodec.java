package com.app.commonlibrary.codec;

import com.app.commonlibrary.util.DesEncryptUtil;

/**
 * Decodes the market client's response data: DesEncryptUtil.decrypt.
 */
public class DataCodec {
    public static String decode(String data) {
        return DesEncryptUtil.decrypt(data);
    }
}

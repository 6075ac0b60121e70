// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelbase.BaseResp): a response and its error code.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}

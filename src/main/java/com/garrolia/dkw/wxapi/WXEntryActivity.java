/*
 * Receives WeChat SDK responses through the Umeng callback activity, letting the base class handle
 * each one first, then showing a success, cancel or failure toast chosen by error code.
 */
package com.garrolia.dkw.wxapi;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        super.onResp(baseResp);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ToastUtils.show(R.string.wx_ok);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 用户取消
                ToastUtils.show(R.string.wx_cancel);
                break;
            default:
                // 发送失败
                ToastUtils.show(R.string.wx_fail);
                break;
        }
    }
}

// Stand-in for the UMeng share SDK (com.umeng.socialize.weixin.view.WXCallbackActivity): WeChat's callback screen; the
// response WeChat starts it with (int extra "errCode") goes to onResp, then it closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("errCode")) {
            BaseResp resp = new BaseResp() {
            };
            resp.errCode = getIntent().getIntExtra("errCode", 0);
            onResp(resp);
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }
}

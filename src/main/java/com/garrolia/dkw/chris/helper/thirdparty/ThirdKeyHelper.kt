package com.garrolia.dkw.chris.helper.thirdparty

import android.content.Context
import com.garrolia.dkw.chris.bean.ThirdKeyBean
import com.garrolia.dkw.util.SpUtil
import com.google.gson.Gson

/**
 * Keeps the third-party keys (WeChat, QQ, Umeng, GeTui, JPush) the server hands out.
 */
object ThirdKeyHelper {

    fun saveThirdKey(context: Context, keys: ThirdKeyBean) {
        SpUtil.putString(context, "third_key", Gson().toJson(keys))
    }
}

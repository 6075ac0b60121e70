package com.garrolia.dkw.chris.helper.thirdparty

import android.content.Context
import cn.jpush.android.api.JPushInterface

/**
 * Ties the logged-in account to JPush: the account id becomes the device's push alias
 * (logout sets it back to "").
 */
object PushAccountHelper {

    fun registerAccount(context: Context, accountId: String?) {
        JPushInterface.setAlias(context, accountId ?: "") { _, _, _ -> }
    }
}

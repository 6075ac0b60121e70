/*
 * RxJava success handler that writes one fixed info entry through Logger, ignoring the received
 * string, even when it is null.
 */
package com.garrolia.dkw.chris.view

import com.example.chrislib.helper.log.Logger
import io.reactivex.functions.Consumer

object SuccessLogConsumer : Consumer<String> {
    override fun accept(value: String?) {
        logSuccess(value)
    }

    private fun logSuccess(s: String?) {
        Logger.info("卡券点击", "成功")
    }
}

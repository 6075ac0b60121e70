package com.garrolia.dkw.chris.view

import com.blankj.utilcode.util.LogUtils
import io.reactivex.functions.Consumer

/**
 * Error handler that passes the message, possibly null, to LogUtils.eTag with the aaa卡券 tag.
 */
object LogMessageConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        error?.let { logError(it) }
    }

    private fun logError(e: Throwable) {
        LogUtils.eTag("aaa卡券", e.message)
    }
}

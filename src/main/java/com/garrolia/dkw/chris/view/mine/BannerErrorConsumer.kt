/*
 * Casts the argument to Throwable and hands "getBanner err == " plus its message to Chrisl.log.
 * Other types throw ClassCastException.
 */
package com.garrolia.dkw.chris.view.mine

import com.example.chrislib.helper.log.Chrisl
import io.reactivex.functions.Consumer

internal object BannerErrorConsumer : Consumer<Any> {
    override fun accept(o: Any) {
        logError(o as Throwable)
    }

    private fun logError(throwable: Throwable) {
        Chrisl.log("getBanner err == " + throwable.message)
    }
}

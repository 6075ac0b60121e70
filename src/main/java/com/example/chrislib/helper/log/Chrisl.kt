package com.example.chrislib.helper.log

/**
 * The app's debug log (tag "Chrisl"): log at info level, error at error level; long messages are
 * split by Logger.
 */
object Chrisl {
    private const val TAG = "Chrisl"

    @JvmStatic
    fun log(msg: String) {
        Logger.info(TAG, msg)
    }

    @JvmStatic
    fun error(msg: String) {
        Logger.error(TAG, msg)
    }
}

/*
 * Writes error and info messages to logcat, cutting any message longer than 3500 characters into
 * consecutive pieces logged in order under the same tag.
 */
package com.example.chrislib.helper.log

import android.util.Log

object Logger {

    // Long messages are split into 3500-character chunks to stay under the logcat line limit
    fun error(tag: String, msg: String) {
        if (msg.length > 3500) {
            // A 7200-character message is logged as 0–3500, 3500–7000 and 7000–7200; a message of
            // exactly 3500 goes out whole.
            var i = 0
            while (i < msg.length) {
                if (i + 3500 < msg.length) Log.e(tag, msg.substring(i, i + 3500)) else Log.e(
                    tag,
                    msg.substring(i, msg.length)
                )

                i += 3500
            }
        } else {
            Log.e(tag, msg)
        }
    }


    /**
     * Same chunking as error, at info level.
     */
    fun info(tag: String, msg: String) {
        if (msg.length > 3500) {
            var i = 0
            while (i < msg.length) {
                if (i + 3500 < msg.length) Log.i(tag, msg.substring(i, i + 3500)) else Log.i(
                    tag,
                    msg.substring(i, msg.length)
                )

                i += 3500
            }
        } else {
            Log.i(tag, msg)
        }
    }
}

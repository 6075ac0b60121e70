/*
 * Detects repeat clicks per view, keeping the last accepted click time in the view's tag.
 */
package com.example.chrislib.helper

import android.support.annotation.NonNull
import android.view.View
import com.example.chrislib.R

object ClickThrottle {

    @JvmOverloads
    fun isFastClick(@NonNull target: View, interval: Long = 1000): Boolean {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = target.getTag(R.id.last_click_time) as Long?
        if (lastClickTime == null) {
            target.setTag(R.id.last_click_time, currentTime)
            return false
        }
        val diff = currentTime - lastClickTime

        // With interval 1000, clicks at 0, 400 and 1200 ms give false, true, false; the click at
        // 400 leaves the stored 0, so 1200 is measured from 0.
        val tooSoon = diff < interval
        if (!tooSoon) {
            target.setTag(R.id.last_click_time, currentTime)
        }
        return tooSoon
    }
}

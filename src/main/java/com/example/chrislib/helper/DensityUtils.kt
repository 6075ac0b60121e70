/*
 * Converts dp to pixels by display density, adding 0.5 to round to nearest.
 */
package com.example.chrislib.helper

import android.content.Context

object DensityUtils {
    fun dpToPx(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }
}

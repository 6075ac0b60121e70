// Stand-in for Anko (org.jetbrains.anko Dimensions): Context.dip(value), dp to pixels.
package org.jetbrains.anko

import android.content.Context

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

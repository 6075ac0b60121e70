/*
 * Wraps a single read-only firstLogin flag; equality compares only that flag.
 */
package com.garrolia.dkw.chris.bean

data class PopUp(
    val firstLogin: Boolean,
)

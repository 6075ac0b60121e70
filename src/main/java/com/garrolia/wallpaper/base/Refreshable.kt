package com.garrolia.wallpaper.base

/** A tab page that reloads its data when its tab is tapped again. */
interface Refreshable {
    fun refresh()
}

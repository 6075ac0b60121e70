package com.garrolia.wallpaper.apps.main

import android.content.Context
import android.content.Intent
import android.support.v7.app.AppCompatActivity

/** The upload screen the mine page opens for a logged-in user. */
class WallpaperUploadActivity : AppCompatActivity() {
    companion object {
        fun createIntent(context: Context) = Intent(context, WallpaperUploadActivity::class.java)
    }
}

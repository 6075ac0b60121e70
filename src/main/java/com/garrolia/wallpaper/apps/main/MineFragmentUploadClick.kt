/*
 * On click, starts the upload screen from the given fragment when a user is logged in; otherwise
 * only shows a toast using the anchor view's context.
 */
package com.garrolia.wallpaper.apps.main

import android.view.View
import com.garrolia.dkw.util.UserSession2
import com.garrolia.dkw.util.ToastUtil

class MineFragmentUploadClick(private val anchor: View, private val fragment: MineFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (UserSession2.UserAccount.isLoggedIn) {
            fragment.startActivity(WallpaperUploadActivity.createIntent(anchor.context))
        } else {
            ToastUtil.show(anchor.context)
        }
    }
}

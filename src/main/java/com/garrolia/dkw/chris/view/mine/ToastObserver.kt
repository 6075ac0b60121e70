/*
 * Shared LiveData observer that shows each posted string with ToastUtils. A null value is shown as
 * the text null.
 */
package com.garrolia.dkw.chris.view.mine

import android.arch.lifecycle.Observer
import com.app.commonlibrary.views.toast.ToastUtils

internal object ToastObserver : Observer<String> {
    override fun onChanged(it: String?) {
        showToast(it)
    }

    private fun showToast(message: String?) {
        ToastUtils.show(message.toString())
    }
}

package com.example.chrislib.widget.htloading.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * Modal loading indicator: a spinning wheel over the screen between show and dismiss; release
 * dismisses it for good when its screen goes away.
 */
class HTLoading(context: Context) {
    private var dialog: Dialog? = Dialog(context).apply {
        setContentView(ProgressBar(context))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
    }

    fun show() {
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun release() {
        dialog?.dismiss()
        dialog = null
    }
}

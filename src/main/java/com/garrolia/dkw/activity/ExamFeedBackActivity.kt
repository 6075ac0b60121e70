/*
 * Shows a feedback screen with a styled toolbar and a submit button. The button checks the
 * network, then checks that the text field is not empty, and reports the result in a toast. The
 * entered text is only checked for emptiness here.
 */
package com.garrolia.dkw.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.commonlibrary.base.BaseActivity
import com.app.commonlibrary.utils.StatusBarUtils
import com.app.commonlibrary.views.toast.ToastUtils
import com.blankj.utilcode.util.NetworkUtils
import com.garrolia.dkw.R

/***
 * feedback page
 */
class ExamFeedBackActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_feedback)
        initViews()
    }

    /**
     * Colours the status bar with the same resource that initViews uses for the toolbar
     * background.
     */
    override fun initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, ColorDrawable(resources.getColor(R.color.color_4d65fd)))
    }

    private fun initViews() {
        setToolbarTitle("反馈中心")
        setToolbarTitleColor(resources.getColor(R.color.white))
        setToolbarBackground(R.color.color_4d65fd)
        findViewById<TextView>(R.id.feedback_tv_ok).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The network is checked first, so with no connection the failure toast shows
                // whatever was typed. When connected, an empty field keeps the page open. Any
                // non-empty text, even only spaces, shows success and finishes the activity.
                if (NetworkUtils.isConnected()) {
                    val inputEdit = findViewById<EditText>(R.id.feedback_et_content)
                    val editable = inputEdit.getText()
                    if (editable.length == 0) {
                        ToastUtils.show("内容不能为空")
                    } else {
                        ToastUtils.show("反馈成功")
                        finish()
                    }
                } else {
                    ToastUtils.show("反馈失败")
                }
            }
        })
    }
}

/*
 * Displays a static help screen from its layout. It sets only the toolbar title, the title colour,
 * the toolbar background and a matching status bar colour.
 */
package com.garrolia.dkw.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.app.commonlibrary.base.BaseActivity
import com.app.commonlibrary.utils.StatusBarUtils
import com.garrolia.dkw.R

class ExamHelpCenterActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_help_center)
        initViews()
    }

    /**
     * Uses the same colour resource as the toolbar background so the two bars match.
     */
    override fun initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, ColorDrawable(resources.getColor(R.color.color_4d65fd)))
    }

    private fun initViews() {
        setToolbarTitle("帮助中心")
        setToolbarTitleColor(resources.getColor(R.color.white))
        setToolbarBackground(R.color.color_4d65fd)
    }
}

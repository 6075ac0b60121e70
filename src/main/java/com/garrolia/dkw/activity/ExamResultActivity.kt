/*
 * Shows tax figures derived from a totalPrice string extra. These are three amounts at fixed rates
 * of that price, a fixed printing figure and a total. The screen closes when the confirm button is
 * tapped.
 */
package com.garrolia.dkw.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.app.commonlibrary.base.BaseActivity
import com.app.commonlibrary.utils.StatusBarUtils
import com.garrolia.dkw.R
import com.garrolia.dkw.util.CommonUtils
import com.garrolia.dkw.widget.radius.RadiusTextView

/***
 * Calculation results page
 */
class ExamResultActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_result)
        initViews()
    }

    override fun initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, ColorDrawable(resources.getColor(R.color.color_4c7efd)))
    }

    private fun initViews() {
        setToolbarTitle("计算结果")
        setToolbarTitleColor(resources.getColor(R.color.white))
        setToolbarBackground(R.color.color_4c7efd)

        // The extra must be present and must be an integer string; otherwise toInt throws
        // NumberFormatException.
        val totalPrice: String = getIntent().getStringExtra("totalPrice")
        val originalProposal = totalPrice.toInt()
        // A price of 0 leaves the result fields as the layout defines them.
        if (originalProposal != 0) {
            findViewById<TextView>(R.id.result_tv_tax).setText(CommonUtils.formatMoney(0.012f * originalProposal))
            findViewById<TextView>(R.id.result_tv_add_tax).setText(CommonUtils.formatMoney(0.05f * originalProposal))
            findViewById<TextView>(R.id.result_tv_printing_tax).setText("5")
            findViewById<TextView>(R.id.result_tv_income_tax).setText(CommonUtils.formatMoney(0.02f * originalProposal))
            // The rate 0.082 is the sum of the 1.2%, 5% and 2% rates. For 1000, the amounts are
            // 12, 50 and 20, and the total is 82.0005 before formatting. The printing figure of 5
            // is left out.
            val totalCount: String = CommonUtils.formatMoney(originalProposal * 0.082f + 0.0005f)
            findViewById<TextView>(R.id.result_tv_total_count).setText(totalCount)
        }
        findViewById<RadiusTextView>(R.id.result_tv_ok).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
    }
}

/*
 * Screen with layout activity_kefu and an empty initViews that calls finish() from initData, so it
 * closes right after setup.
 */
package com.garrolia.dkw.chris.view.mine

import com.example.chrislib.base.ChrisBaseActivity
import com.garrolia.dkw.R

class KeFuActivity : ChrisBaseActivity() {
    override fun initViews() {

    }

    override fun initData() {
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_kefu
    }
}

/*
 * Shows a full-screen loading animation, waits one second, then fetches the product list and hands
 * it on to PrecisionRecommendActivity. The timer and the fetch are chained in one Single observed
 * through RequestObserver, so the request starts only after the delay. A non-empty list opens the
 * next page with the list attached and closes this one, while an error shows a toast and closes
 * this page.
 */
package com.garrolia.dkw.chris.view.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast

import com.airbnb.lottie.LottieAnimationView
import com.example.chrislib.base.ChrisBaseActivity
import com.example.chrislib.helper.log.Chrisl
import com.example.chrislib.rx.RequestObserver
import com.garrolia.dkw.R
import com.garrolia.dkw.activity.precision.PrecisionRecommendActivity
import com.garrolia.dkw.chris.viewmodel.home.HomeViewModel
import com.garrolia.dkw.entity.ProductMsgEntity

import io.reactivex.Single

import java.io.Serializable
import java.util.concurrent.TimeUnit

import org.koin.android.viewmodel.ext.android.viewModel

class RecommendLoadingActivity : ChrisBaseActivity() {

    private val mViewModel: HomeViewModel by viewModel()

    @SuppressLint("CheckResult")
    override fun initViews() {
        // flatMap subscribes to fetchProductList only when the one-second timer fires.
        val delayedProducts = Single.timer(1, TimeUnit.SECONDS)
            .flatMap {
                mViewModel.fetchProductList()
            }
        RequestObserver.observe(delayedProducts, this)
            .subscribe({
                // An empty list leaves the user on this loading page with no message.
                if (it.isNotEmpty()) {
                    openPrecisionPage(it)
                }
            }, {
                RecommendErrorLogger.logError(it)
                Toast.makeText(this@RecommendLoadingActivity, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show()
                finish()
            })
    }

    private fun openPrecisionPage(products: List<ProductMsgEntity>) {
        // 去到推荐页
        val intent = Intent(this, PrecisionRecommendActivity::class.java)
        val bundle = Bundle()
        // The list is stored under the key "list" as a Serializable extra for the next page to
        // read.
        bundle.putSerializable("list", products as Serializable)
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    override fun preSetContent() {
        // Removes the title bar and sets fullscreen; Android requires requestWindowFeature to be
        // called before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_presicion_loading

    override fun initData() {
        val mLottieAnimationView = findViewById<LottieAnimationView>(R.id.precision_loading_activity_lt_anim)
        // Lottie loads the animation's images from this assets folder.
        mLottieAnimationView.setImageAssetsFolder("anim/precision_loading/images")

        // The back control simply closes the page.
        findViewById<RelativeLayout>(R.id.rl_back).setOnClickListener {
            finish()
        }
    }

    private object RecommendErrorLogger {
        fun logError(e: Throwable?) {
            Chrisl.log("recommentProduct err == " + e?.message)
        }
    }

}

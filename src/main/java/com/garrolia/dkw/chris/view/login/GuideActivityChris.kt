package com.garrolia.dkw.chris.view.login

import android.support.v4.view.ViewPager
import android.widget.ImageView
import com.example.chrislib.base.ChrisBaseActivity
import com.garrolia.dkw.R
import com.garrolia.dkw.activity.SplashNewActivity
import com.garrolia.dkw.chris.adapter.login.GuidePagerAdapter
import org.jetbrains.anko.startActivity

/**
 * 引导页: shown once on first start (SplashNewActivity.checkGuide). A tap on the last page starts the
 * splash again, which, the first-start flag now cleared, goes on to the group config and its route.
 */
class GuideActivityChris : ChrisBaseActivity() {

    private val pages = intArrayOf(R.mipmap.guide_chris_1, R.mipmap.guide_chris_2, R.mipmap.guide_chris_3)

    override fun getLayoutId(): Int = R.layout.activity_guide_chris

    override fun initData() {
    }

    override fun initViews() {
        val views = pages.map { res ->
            ImageView(this).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(res)
            }
        }
        views.last().setOnClickListener {
            startActivity<SplashNewActivity>()
            finish()
        }
        val adapter = GuidePagerAdapter()
        adapter.setViews(views)
        findViewById<ViewPager>(R.id.vp_guide).adapter = adapter
    }
}

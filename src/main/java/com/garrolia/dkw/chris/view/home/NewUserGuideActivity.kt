/*
 * Shows a full-screen guide of four fixed remote images in a vertical list, which closes only
 * through its close button, since back is ignored.
 */
package com.garrolia.dkw.chris.view.home

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.example.chrislib.base.ChrisBaseActivity
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.adapter.home.NewUserGuideImgAdapter

class NewUserGuideActivity : ChrisBaseActivity() {
    private lateinit var imgAdapter: NewUserGuideImgAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_new_user_guide
    }

    /**
     * imgAdapter is assigned only in initData, so that must have run before this method or the
     * lateinit read throws.
     */
    override fun initViews() {
        val list = listOf("https://assets.example/guide/qaBg1.png",
                "https://assets.example/guide/qaBg2.png",
                "https://assets.example/guide/qaBg3.png",
                "https://assets.example/guide/qaBg4.png"
        )
        imgAdapter.replaceData(list)
    }

    override fun initData() {
        // Starts empty; the image URLs arrive through replaceData in initViews.
        imgAdapter = NewUserGuideImgAdapter(arrayListOf())
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.img_list).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.img_list).adapter = imgAdapter
        findViewById<TextView>(R.id.tv_close).setOnClickListener {
            finish()
        }
    }

    override fun onBackPressed() {
    }
}

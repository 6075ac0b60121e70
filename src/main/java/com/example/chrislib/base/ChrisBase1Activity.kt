/*
 * Base activity that inflates the subclass's layout, then runs initView and initData in that
 * order, and releases the ImmersionBar instance when the activity is destroyed.
 */
package com.example.chrislib.base

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.gyf.barlibrary.ImmersionBar

/**
 * Activity 基类，销毁时释放 ImmersionBar
 */
abstract class ChrisBase1Activity : AppCompatActivity() {

    /**
     * 获取layout id
     */
    abstract val layoutId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView so that subclasses can look up their views.
        setContentView(layoutId)

        //初始化 控件
        initView()
        //初始化 数据
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }

    /**
     * 初始化 控件
     */
    abstract fun initView()

    /**
     * 初始化 数据
     */
    abstract fun initData()
}

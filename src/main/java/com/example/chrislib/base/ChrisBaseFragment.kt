/*
 * Base fragment that inflates the layout from getLayoutId and keeps the attaching Context in
 * mContext. Once the view exists it calls initData before initView, the reverse of the order used
 * in ChrisBase1Activity.
 */
package com.example.chrislib.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Fragment 基类
 */
abstract class ChrisBaseFragment : Fragment() {
    /**
     * 获取layout id
     */
    abstract fun getLayoutId(): Int


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    /**
     * 附加的 上下文对象 这里
     */
    lateinit var mContext: Context

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mContext is lateinit, so reading it before attach throws; both onAttach overloads assign
        // it.
        this.mContext = context
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mContext = activity
    }


    //初始化 控件
    abstract fun initView()

    //初始化 数据
    abstract fun initData()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

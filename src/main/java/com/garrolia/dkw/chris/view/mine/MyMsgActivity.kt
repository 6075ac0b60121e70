/*
 * Shows three fixed entries of the message screen; each starts a list screen on tap, the first two
 * sharing ActMsgActivity and telling it which list by a string "type" extra.
 */
package com.garrolia.dkw.chris.view.mine

import android.widget.TextView
import com.example.chrislib.base.ChrisBaseActivity
import com.garrolia.dkw.R
import org.jetbrains.anko.startActivity

/**
 * 我的消息: the hub over the message lists — latest activities and system messages (ActMsgActivity,
 * type "2" / "1") and personal messages (MineMsgActivity).
 */
class MyMsgActivity : ChrisBaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_my_msg

    override fun initData() {
        setBackTitle("我的消息")
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tv_msg_activity).apply {
            text = "最新活动"
            // The extra is passed as a String, not an Int, so the receiving screen must read it as
            // a string.
            setOnClickListener { startActivity<ActMsgActivity>("type" to "2") }
        }
        findViewById<TextView>(R.id.tv_msg_system).apply {
            text = "系统消息"
            setOnClickListener { startActivity<ActMsgActivity>("type" to "1") }
        }
        findViewById<TextView>(R.id.tv_msg_mine).apply {
            text = "个人消息"
            setOnClickListener { startActivity<MineMsgActivity>() }
        }
    }
}

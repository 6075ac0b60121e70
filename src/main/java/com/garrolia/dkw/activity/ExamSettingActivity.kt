/*
 * Renders a settings screen showing the app version, the stored account's phone and nickname, and
 * a message switch. The switch state lives in SPUtils' default preferences under messageSwitchKey.
 * Tapping the switch flips the stored boolean, then updateSwitchIcon redraws the icon from
 * storage, so the saved value alone decides the icon.
 */
package com.garrolia.dkw.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.app.commonlibrary.base.BaseActivity
import com.app.commonlibrary.utils.StatusBarUtils
import com.blankj.utilcode.util.SPUtils
import com.garrolia.dkw.R
import com.garrolia.dkw.util.UserSession2
import com.garrolia.dkw.widget.DividerTextView

/***
 * settings page
 */
class ExamSettingActivity : BaseActivity() {

    /**
     * Key for the switch state. An absent entry means off, because every read defaults to false.
     */
    private val messageSwitchKey = "message_switch"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_setting)
        initViews()
    }

    override fun initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, ColorDrawable(resources.getColor(R.color.color_4d65fd)))
    }

    private fun initViews() {
        setToolbarTitle("设置")
        setToolbarTitleColor(resources.getColor(R.color.white))
        setToolbarBackground(R.color.color_4d65fd)
        findViewById<TextView>(R.id.exam_setting_version).setText("V${com.blankj.utilcode.util.AppUtils.getAppVersionName()}")
        val phone = UserSession2.UserAccount.phoneNum
        // A null phone or nickname leaves the layout's text in place.
        phone?.let {
            findViewById<TextView>(R.id.exam_setting_phone).setText(it)
        }
        val nickname = UserSession2.UserAccount.nickName
        nickname?.let {
            findViewById<TextView>(R.id.exam_setting_nickname).setText(it)
        }
        findViewById<DividerTextView>(R.id.exam_setting_message_switch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Inverts the stored value rather than the icon, so repeated taps alternate
                // between true and false.
                val switch = SPUtils.getInstance().getBoolean(messageSwitchKey, false)
                SPUtils.getInstance().put(messageSwitchKey, !switch)
                updateSwitchIcon()
            }
        })
        // Runs once at setup so the icon shows the saved state before any tap.
        updateSwitchIcon()
    }

    private fun updateSwitchIcon() {
        // Both drawables are loaded on each call, and the stored flag picks which one goes on the
        // view's right side.
        val switchOn = resources.getDrawable(R.mipmap.new_exam_message_switch_on)
        val switchOff = resources.getDrawable(R.mipmap.new_exam_message_switch_off)
        if (SPUtils.getInstance().getBoolean(messageSwitchKey, false)) {
            findViewById<DividerTextView>(R.id.exam_setting_message_switch).setCompoundDrawablesWithIntrinsicBounds(null, null, switchOn, null)
        } else {
            findViewById<DividerTextView>(R.id.exam_setting_message_switch).setCompoundDrawablesWithIntrinsicBounds(null, null, switchOff, null)
        }
    }
}

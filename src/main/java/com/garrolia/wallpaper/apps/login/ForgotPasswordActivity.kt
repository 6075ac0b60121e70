/*
 * Turns the shared login/register layout into a forgot-password screen by retitling it,
 * relabelling the submit button as next and hiding btn_forgot_password.
 */
package com.garrolia.wallpaper.apps.login

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.garrolia.dkw.R
import com.garrolia.wallpaper.base.MainContract
import kotlinx.android.synthetic.main.wp_login_activity_register.*

class ForgotPasswordActivity : AppCompatActivity(), MainContract {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initialize(), because the synthetic view properties look
        // views up in this content layout.
        setContentView(R.layout.wp_login_activity_register)
        initialize()
    }

    override fun initViews() {
        tv_title.setText(R.string.login_forgot_psd)
        btn_submit.setText(R.string.next)
        btn_forgot_password.visibility = View.GONE
    }

    override fun initListeners() {
    }
}

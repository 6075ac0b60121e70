/*
 * Turns the shared login/register layout into a sign-in screen: the title and the submit button
 * both show the login string, and la_verify_code is hidden.
 */
package com.garrolia.wallpaper.apps.login

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.garrolia.dkw.R
import com.garrolia.wallpaper.base.MainContract
import kotlinx.android.synthetic.main.wp_login_activity_register.*

class LoginActivity : AppCompatActivity(), MainContract {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initialize(), because the synthetic view properties
        // resolve against this content layout.
        setContentView(R.layout.wp_login_activity_register)
        initialize()
    }

    override fun initViews() {
        tv_title.setText(R.string.login)
        btn_submit.setText(R.string.login)
        la_verify_code.visibility = View.GONE
    }

    override fun initListeners() {
    }
}

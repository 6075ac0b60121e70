/*
 * Turns the shared login/register layout into a registration screen by hiding btn_forgot_password
 * and labelling the submit button as next.
 */
package com.garrolia.wallpaper.apps.login

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.garrolia.dkw.R
import com.garrolia.wallpaper.base.MainContract
import kotlinx.android.synthetic.main.wp_login_activity_register.*

class RegisterActivity : AppCompatActivity(), MainContract {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initialize(), because synthetic views resolve against it.
        setContentView(R.layout.wp_login_activity_register)
        initialize()
    }

    // The title is not set here, so it keeps whatever text the layout gives it.
    override fun initViews() {
        btn_forgot_password.visibility = View.GONE
        btn_submit.setText(R.string.next)
    }

    override fun initListeners() {
    }
}

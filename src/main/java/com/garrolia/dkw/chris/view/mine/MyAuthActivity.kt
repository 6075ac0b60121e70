/*
 * Shows or collects real-name verification details. The intent extras choose between two modes:
 * read-only fields pre-filled with the stored name and ID, or editable fields with a submit
 * button. Submitting checks the name first, then the 18-character ID, before calling the view
 * model's authenticate. On success it posts a "banner_go_loan" event and closes the screen. Taps
 * on the submit button are throttled, and the title-bar back button hides the keyboard before
 * finishing.
 */
package com.garrolia.dkw.chris.view.mine

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.example.chrislib.base.ChrisBaseActivity
import com.example.chrislib.helper.log.Chrisl
import com.example.chrislib.rx.RequestObserver
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.helper.constant.EventPoster
import com.garrolia.dkw.chris.viewmodel.home.HomeViewModel
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_my_auth.*
import org.koin.android.viewmodel.ext.android.viewModel

class MyAuthActivity:ChrisBaseActivity() {

    private val mViewModel by viewModel<HomeViewModel>()

    /**
     * These default to false and empty strings when an extra is missing; only fillUserInfo reads
     * them.
     */
    private var isAuth=false
    private var userName=""
    private var idCard=""

    override fun getLayoutId(): Int {
        return R.layout.activity_my_auth
    }

    override fun initViews() {
        observeToast()
        // This runs before fillUserInfo so that it sees the extras and not the defaults.
        intent?.apply {
            isAuth=getBooleanExtra("is_auth",false)
            userName=getStringExtra("name") ?: ""
            idCard=getStringExtra("id_card") ?: ""
        }
        fillUserInfo()
    }

    private fun observeToast() {
        mViewModel.errorData = MutableLiveData()
        mViewModel.errorData.observe(this, object : Observer<String> {
            override fun onChanged(s:String?) {
                Toast.makeText(this@MyAuthActivity, s.toString(), Toast.LENGTH_SHORT).show()
            }
        })
    }


    @SuppressLint("CheckResult")
    override fun initData() {
        setBackTitle("实名认证")
        com.jakewharton.rxbinding2.view.RxView.clicks(btn_sure)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe{submitAuth()}

        // This replaces the title bar's back handling so the soft keyboard is hidden before the
        // activity finishes.
        findViewById<View>(R.id.chris_title_bar_left_rl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v:View) {
                KeyboardUtils.hideSoftInput(this@MyAuthActivity)
                finish()
            }
        })
    }

    private fun fillUserInfo() {
        // Unverified users get editable, empty fields; the name and ID extras are not shown.
        if(!isAuth){
            btn_sure.visibility=View.VISIBLE
            et_name.isEnabled=true
            et_id.isEnabled=true
        }else{
            btn_sure.visibility=View.GONE
            // An empty extra leaves the field blank, but the field is still disabled.
            if (!TextUtils.isEmpty(userName)) et_name.setText(userName)
            et_name.isEnabled=false
            if (!TextUtils.isEmpty(idCard)) et_id.setText(idCard)
            et_id.isEnabled=false
        }
    }


    private fun submitAuth() {
        KeyboardUtils.hideSoftInput(this)
        val name=et_name.text.toString()
        // This local value shadows the idCard field; only the text typed by the user is validated
        // and sent.
        val idCard=et_id.text.toString()
        // The name must be 2 to 5 characters and pass RegexUtils.isZh; for example, a 2-character
        // name passes the length check and a 6-character one fails. When both inputs are bad, only
        // the name toast appears.
        if (!TextUtils.isEmpty(name)&&name.length in 2..5&&RegexUtils.isZh(name)){
            // The ID needs exactly 18 characters and must also pass the 18-digit ID format check.
            if (!TextUtils.isEmpty(idCard)&&idCard.length==18&&RegexUtils.isIDCard18(idCard)){
                RequestObserver.observe(mViewModel.authenticate(name,idCard),this)
                    .subscribe(Consumer {
                        EventPoster.postBooleanEvent("banner_go_loan",true)
                        finish() },
                        Consumer {
                            Chrisl.log("authenticate err == "+it.message)
                        })
            }else{
                Toast.makeText(this, "证件号格式不正确!", Toast.LENGTH_SHORT).show()
            }
        }else{
            Toast.makeText(this, "姓名格式不正确!", Toast.LENGTH_SHORT).show()
        }
    }

    companion object

}

/*
 * Lets the user edit their nickname. The field is prefilled from UserConst, and Save runs local
 * checks before sending the name through MineViewModel.saveUserInfo while a loading view is shown.
 * On success the name is stored under nickName, result 20002 is set and the screen closes. On
 * failure the loading view is dismissed and the message goes to Chrisl.log. mLoading is created in
 * initData and released in onDestroy.
 */
package com.garrolia.dkw.chris.view.mine

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.app.commonlibrary.views.toast.ToastUtils
import com.example.chrislib.base.ChrisBaseActivity
import com.example.chrislib.helper.AppPreferences
import com.example.chrislib.helper.UiHelper
import com.example.chrislib.helper.log.Chrisl
import com.example.chrislib.rx.RequestObserver
import com.example.chrislib.widget.htloading.view.HTLoading
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.helper.constant.UserConst
import com.garrolia.dkw.chris.viewmodel.mine.MineViewModel
import org.koin.android.viewmodel.ext.android.viewModel

class EditNickNameActivity : ChrisBaseActivity() {

    private val mViewModel by viewModel<MineViewModel>()
    /**
     * Assigned only in initData. Save and onDestroy both assume that initData has run.
     */
    private lateinit var mLoading: HTLoading
    override fun initViews() {
        observeToastMessages()
        fillCurrentNickname()
    }

    private fun observeToastMessages() {
        with(mViewModel) {
            errorData = MutableLiveData()
            // A null error value is toasted as the text null, because toString is called on the
            // nullable value.
            errorData.observe(this@EditNickNameActivity, Observer { Toast.makeText(this@EditNickNameActivity, it.toString(), Toast.LENGTH_SHORT).show() })
        }
    }

    //进入界面时填入当前昵称（为空则跳过），并且光标在后面
    private fun fillCurrentNickname() {
        UserConst.nickName.let {
            if (!TextUtils.isEmpty(it)) {
                findViewById<EditText>(R.id.et_content).setText(it)
                findViewById<EditText>(R.id.et_content).setSelection(it.length)
            }
        }
    }

    override fun initData() {
        setBackTitle("修改昵称")
        setRightText("保存", R.color.color_ffa64c)
        val tvRight = findViewById<TextView>(R.id.chris_title_bar_right_tv)
        // Because of the safe call, Save never runs if the title bar has no right TextView.
        tvRight?.setOnClickListener { saveNickname() } //点击事件
        this.mLoading = UiHelper.createLoadingView(this)

    }

    private fun saveNickname() {
        val etContent = findViewById<EditText>(R.id.et_content)
        // Trimming happens before every check, so "  ab  " becomes "ab" and fails the length rule.
        val nickname = etContent.text.toString().trim()

        //昵称不能为空
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(this, "昵称不能为空哦！", Toast.LENGTH_SHORT).show()
            return
        }

        //用户名长度不合格
        if (nickname.length < 4 || nickname.length > 10) {
            Toast.makeText(this, "用户名长度不符合格式！", Toast.LENGTH_SHORT).show()
            return
        }

        //判断昵称有无数字
        if (containsDigit(nickname)) {
            ToastUtils.show("昵称不可以有数字哦")
            return
        }
        mLoading.show()
        RequestObserver.observe(mViewModel.saveUserInfo(UserConst.accountId, nickname), this)
                .subscribe({
                    // None of the SuccessBean's content is read.
                    mLoading.dismiss()
                    finishWithNickname(nickname)
                },
                        {
                            mLoading.dismiss()
                            // The screen stays open with the typed name, so Save can be pressed
                            // again.
                            Chrisl.log("saveNickname error == " + it.message)
                        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mLoading.release()
    }

    private fun finishWithNickname(nickname: String) {
        // The trimmed name is stored locally only after the server call succeeds.
        AppPreferences.putString("nickName", nickname)
        setResult(20002)
        Toast.makeText(this, "修改昵称成功！", Toast.LENGTH_SHORT).show()
        finish()
    }

    //看有没有数字
    private fun containsDigit(nickname: String): Boolean {
        val length = nickname.length
        // Returns at the first digit found. For an empty string the loop never runs and the result
        // is false.
        for (i in 0 until length) {
            if (Character.isDigit(nickname[i])) {
                return true
            }
        }
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_nickname
    }
}

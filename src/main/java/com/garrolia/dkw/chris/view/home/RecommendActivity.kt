/*
 * Shows a questionnaire for new users, optionally with a name and ID-card section, and sends the
 * chosen answers before moving on to a loading page. initViews observes the view model's new-user
 * state, and each result drives setupQuestions. setupQuestions first builds the header and adapter
 * in setupHeader and only then fills the list, restores earlier answers and wires the next button.
 * That button runs validateAndCollectAnswers, which hands a complete answer list to submitAnswers.
 * Back presses and the header back button both open a retention dialog instead of leaving, and
 * onStart and onStop time the visit for tracking.
 */
package com.garrolia.dkw.chris.view.home

import android.annotation.SuppressLint
import android.app.Dialog
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.example.chrislib.base.ChrisBaseActivity
import com.example.chrislib.helper.UiHelper
import com.example.chrislib.helper.log.Chrisl
import com.example.chrislib.rx.RequestObserver
import com.gyf.barlibrary.ImmersionBar
import com.jakewharton.rxbinding2.view.RxView
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.adapter.home.NewUserQuestionListAdapter
import com.garrolia.dkw.chris.bean.NewUserBean
import com.garrolia.dkw.chris.viewmodel.main.MainViewModel
import com.garrolia.dkw.util.SensorsTracker

import kotlinx.android.synthetic.main.activity_recommend.*

import org.jetbrains.anko.startActivity
import org.koin.android.viewmodel.ext.android.viewModel

import java.util.concurrent.TimeUnit

class RecommendActivity : ChrisBaseActivity() {

    /**
     * Injected through Koin; it supplies the new-user state, the error LiveData and the answer
     * submission.
     */
    private val mViewModel: MainViewModel by viewModel()
    private lateinit var mAdapter: NewUserQuestionListAdapter
    /**
     * Both EditTexts live in the list header and are assigned in setupHeader; until then they are
     * null.
     */
    private var nameEditText: EditText? = null
    private var idCardEditText: EditText? = null
    /**
     * Timestamp in milliseconds, taken in onStart and read in onStop to measure the visit.
     */
    private var startTime: Long = 0L

    override fun getLayoutId(): Int = R.layout.activity_recommend

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0f)
            .transparentStatusBar()
            .navigationBarColor(R.color.white_chris)
            .navigationBarDarkIcon(true)
            .init()
    }

    override fun initData() {
    }

    override fun initViews() {
        observeToast()

        // Each emitted NewUserBean rebuilds the list through setupQuestions; failures are only
        // logged, so the page stays empty.
        RequestObserver.observe(mViewModel.getNewUserState(), this)
            .subscribe({
                setupQuestions(it)
            }, {
                NewUserErrorLogger.logError(it)
            })
    }

    private fun observeToast() {
        // A fresh LiveData is assigned before observing, so messages the view model posts to
        // errorData appear as short toasts.
        mViewModel.errorData = MutableLiveData()
        mViewModel.errorData.observe(this, Observer { s ->
            Toast.makeText(this, s.toString(), Toast.LENGTH_SHORT).show()
        })
    }

    @SuppressLint("CheckResult")
    private fun setupQuestions(bean: NewUserBean) {
        // setupHeader creates mAdapter, so it has to run before replaceData; calling replaceData
        // first would hit an uninitialized lateinit property.
        setupHeader(bean.verfityShow)
        mAdapter.replaceData(bean.questions)
        // throttleFirst lets through at most one click per second, so a double tap does not submit
        // twice.
        RxView.clicks(tv_go_next)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                validateAndCollectAnswers(bean)
            }

        // 回显已答过的选项
        if (bean.isAnswer == 1 && !TextUtils.isEmpty(bean.answer)) {
            // The saved answer is a comma-separated list of answer ids; for example "12,15" marks
            // every answer whose id is "12" or "15" as selected, in any question.
            val answers = bean.answer.split(",")
            if (answers.isNotEmpty()) {
                for (answerId in answers) {
                    for (questionsListBean in bean.questions) {
                        for (answerBean in questionsListBean.answers) {
                            if (answerBean.id == answerId) {
                                answerBean.isSelect = true
                            }
                        }
                    }
                }
            }
            // The data is replaced again so the adapter redraws with the restored selections.
            mAdapter.replaceData(bean.questions)
        }

    }

    private fun validateAndCollectAnswers(bean: NewUserBean) {
        // The name and id card fields are checked only when the auth header is shown, that is when
        // verfityShow is not 0. A name must be 2 to 5 characters and an id card exactly 18
        // characters, and each must also pass its RegexUtils check.
        if (bean.verfityShow != 0) {
            val userName = nameEditText?.text.toString().trim()
            val userIdCard = idCardEditText?.text.toString().trim()
            if (TextUtils.isEmpty(userName) ||
                userName.length !in 2..5 ||
                !RegexUtils.isZh(userName)
            ) {
                Toast.makeText(this, "姓名格式不正确!", Toast.LENGTH_SHORT)
                    .show()
                return
            } else if (TextUtils.isEmpty(userIdCard) ||
                userIdCard.length != 18 ||
                !RegexUtils.isIDCard18(userIdCard)
            ) {
                Toast.makeText(this, "证件号格式不正确!", Toast.LENGTH_SHORT)
                    .show()
                return
            }
        }

        // One id is collected per question; if a question has more than one selected answer, the
        // last selected one in list order wins.
        val answers:ArrayList<String> = arrayListOf()
        val data = mAdapter.data
        var allAnswered = true
        for (questionsListBean in data) {
            var selectedId = ""
            var hasAnswer = false
            for (answerBean in questionsListBean.answers) { //获取题目下面的答案对象
                if (answerBean.isSelect) { //选中答案
                    selectedId = answerBean.id
                    hasAnswer = true
                }
            }
            if (hasAnswer) {
                answers.add(selectedId)
            } else {
                allAnswered = false
                // Shown once for each unanswered question, and collection continues, so
                // allAnswered reflects the whole list.
                Toast.makeText(this, "答题都要选择哦！", Toast.LENGTH_SHORT)
                    .show()
            }
        }

        // The verify type sent to the server depends on whether the identity section was shown.
        val verifyType = if (bean.verfityShow != 0) "3" else "2"
        // Both conditions guard submitAnswers, which cannot handle an empty list.
        if (allAnswered && answers.isNotEmpty()) {
            submitAnswers(answers, verifyType)
        }
    }

    private fun submitAnswers(answers: ArrayList<String>, verifyType: String) {
        val userName = nameEditText?.text.toString().trim()
        val userIdCard = idCardEditText?.text.toString().trim()
        // Ids are joined with commas and the trailing comma is then removed: ["4","9"] becomes
        // "4,9," and then "4,9". With an empty list the substring end would be -1 and throw, which
        // is why the caller checks first.
        var answerIdString = ""
        for (answerId in answers) {
            answerIdString = answerIdString + answerId + ","
        }
        answerIdString = answerIdString.substring(0, answerIdString.length - 1)
        // Name and ID are sent as "" when the identity section was hidden or left blank.
        RequestObserver.observe(mViewModel.submitAnswers(verifyType,
            answerIdString,
            if (TextUtils.isEmpty(userName)) "" else userName,
            if (TextUtils.isEmpty(userIdCard)) "" else userIdCard), this)
            .subscribe({ result->
                if (result == "ok") {
                    // Only a result of "ok" leaves the page; any other result keeps the user on
                    // the questionnaire.
                    KeyboardUtils.hideSoftInput(this)

                    // 埋点 - 推荐页产品提交结果
                    SensorsTracker.trackNewRecommendSubmit(if (TextUtils.isEmpty(userName)) "" else userName, answerIdString)

                    // 去到Loading页
                    startActivity<RecommendLoadingActivity>()
                    finish()
                }
            }, {
                // A failed submission still moves on to the loading page and closes this one; the
                // error is only logged.
                KeyboardUtils.hideSoftInput(this)

                // 去到Loading页
                startActivity<RecommendLoadingActivity>()
                finish()

                Chrisl.log("answers err == " + it.message)
            })
    }

    private fun setupHeader(verfityShow: Int) {
        // header
        val header = LayoutInflater.from(this).inflate(R.layout.view_recommend_header, null)
        // The footer background color is passed as a hex string.
        val footer = UiHelper.createListFooterNoLine(this, color = "#fffaf5")
        // These references are read later by validateAndCollectAnswers and submitAnswers.
        nameEditText = header.findViewById<EditText>(R.id.et_persion_name)
        idCardEditText = header.findViewById<EditText>(R.id.et_card_id)
        header.findViewById<View>(R.id.back)
            .setOnClickListener {
                showPrecisionOutDialog()
            }

        val authLl = header.findViewById<View>(R.id.header_auth_ll)
        // When verfityShow is 0 the name and ID fields are hidden, which matches the check that
        // skips their validation.
        if (verfityShow == 0) {
            authLl.visibility = View.GONE
        }

        // A new, empty adapter is built on each call; setupQuestions fills it afterwards.
        mAdapter = NewUserQuestionListAdapter(arrayListOf())
        mAdapter.addHeaderView(header)
        mAdapter.addFooterView(footer)
        val listView = findViewById<RecyclerView>(R.id.list_view)
        listView.adapter = mAdapter
    }

    /** 精准出额dialog */
    private fun showPrecisionOutDialog() {
        // The dialog offers two choices: btn_think only closes the dialog and tracks with event
        // type "2", while btn_close tracks and also finishes this activity.
        val myDialog = Dialog(this, R.style.redpackage)
        val myView: View =
            LayoutInflater.from(this).inflate(R.layout.dialog_precision_out, null)
        myView.findViewById<View>(R.id.btn_think)
            .setOnClickListener(PrecisionOutCloseListener("2", myDialog))
        myView.findViewById<View>(R.id.btn_close)
            .setOnClickListener {
                // 埋点 - 动态推荐页挽留弹框关闭元素
                SensorsTracker.trackRecommendElementDetain(true, false, "2")

                myDialog.dismiss()
                finish()
            }
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        myView.layoutParams = params
        myDialog.setContentView(myView)
        // Back presses and outside touches dismiss the dialog without tracking and without
        // finishing the activity.
        myDialog.setCancelable(true)
        myDialog.setCanceledOnTouchOutside(true)
        myDialog.show()
    }

    /**
     * super is not called, so back never closes the page directly; leaving goes through the
     * dialog's close button.
     */
    override fun onBackPressed() {
        showPrecisionOutDialog()
    }

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // startTime is set in onStart, so this value is the time spent on the page since it
        // was last shown.
        val duration = System.currentTimeMillis() - startTime

        // Visits of one second or less are not tracked; longer ones are reported in whole seconds,
        // so 2500 ms becomes "2".
        if (duration > 1000) {
            // 埋点 - 页面隐藏
            SensorsTracker.trackRecommendEnter((duration / 1000).toString())
        }
    }

    /**
     * Logs failures of the new-user state request.
     */
    private object NewUserErrorLogger {
        fun logError(e: Throwable?) {
            Chrisl.log("getNewUser err == " + e?.message)
        }
    }

    /**
     * Click listener for the dialog's continue button; it records its event type and dismisses the
     * dialog but leaves the activity open.
     */
    private class PrecisionOutCloseListener(
        private val eventType: String,
        private val dialog: Dialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // 埋点 - 动态推荐页挽留弹框继续元素
            SensorsTracker.trackRecommendElementDetain(false, true, eventType)

            dialog.dismiss()
        }

    }

}

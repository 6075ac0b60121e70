/*
 * Runs a new-user questionnaire screen. It loads a NewUserBean from MainViewModel, and bindNewUser
 * builds a list header with optional name and ID-card inputs, fills the question adapter, and
 * wires the skip and next buttons. On next, the inputs are checked and one selected answer id per
 * question is collected. submitAnswers then sends them comma-joined with a verify type and either
 * opens NewUserGuideActivity or just finishes. A failed load, a failed submit and skip all finish
 * the screen, and onStart/onStop measure how long it stayed visible.
 */
package com.garrolia.dkw.chris.view.home

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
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
import com.garrolia.dkw.chris.helper.constant.EventPoster
import com.garrolia.dkw.chris.viewmodel.main.MainViewModel
import com.garrolia.dkw.util.SensorsTracker
import io.reactivex.functions.Consumer
import org.jetbrains.anko.startActivity
import org.koin.android.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

class NewUserActivity : ChrisBaseActivity() {
    private val mViewModel: MainViewModel by viewModel()
    /**
     * Assigned only in initHeader, so it exists only after the first NewUserBean arrives; the
     * click handlers that read it are wired after that point.
     */
    private lateinit var questionAdapter: NewUserQuestionListAdapter
    private var nameEdit: EditText? = null
    private var idCardEdit: EditText? = null
    /**
     * Reset on every onStart, so onStop measures only the latest visible span.
     */
    private var startTime = 0L

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0f)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.color_fafafa)
                .navigationBarDarkIcon(true)
                .init()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_user
    }

    override fun initViews() {
        observeToast()
        SensorsTracker.trackQuestionnaireOpen()
        // If the load fails, the screen logs the error and closes instead of showing an empty
        // form.
        RequestObserver.bindLifecycle(mViewModel.getNewUserState(), this)
                .subscribe(Consumer { bindNewUser(it) }, Consumer<Throwable> {
                    NewUserErrorConsumer.accept(it)
                    finish()
                })
    }

    override fun initData() {
    }

    private fun observeToast() {
        // A fresh MutableLiveData replaces the view model's one before observing, which is why
        // this runs first in initViews, ahead of any request that could post errors.
        mViewModel.errorData = MutableLiveData()
        mViewModel.errorData.observe(this, Observer { message ->
            Toast.makeText(this, "$message", Toast.LENGTH_SHORT).show()
        })
    }

    @SuppressLint("CheckResult")
    private fun bindNewUser(data: NewUserBean) {
        initHeader(data.verfityShow)
        // skipThreeIPage 0 hides the skip button and 1 makes it close the screen; any other value
        // leaves it visible with no handler.
        if (data.skipThreeIPage == 0) findViewById<TextView>(R.id.tv_go_pass).visibility = View.INVISIBLE
        if (data.skipThreeIPage == 1) {
            // throttleFirst drops repeat taps within one second, so a double tap cannot finish
            // twice.
            RxView.clicks(findViewById(R.id.tv_go_pass)).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                exitToHome()
            }
        }

        // Questions are shown only when hasLabel is 0; otherwise the list holds just the header
        // and footer.
        if (data.hasLabel == 0 && (!data.questions.isNullOrEmpty())) {
            questionAdapter.replaceData(data.questions)
        }

        RxView.clicks(findViewById(R.id.tv_go_next)).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // With verification shown, name and ID are checked before answers; with it hidden,
            // only answers are checked; with neither verification nor questions, an empty submit
            // goes out with type "1".
            when {
                data.verfityShow != 0 -> {
                    val name = nameEdit?.text.toString().trim()
                    val idCardID = idCardEdit?.text.toString().trim()
                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(this, "姓名格式不正确!", Toast.LENGTH_SHORT).show()
                    } else if (2 > name.length || 5 < name.length || !RegexUtils.isZh(name)) {
                        Toast.makeText(this, "姓名格式不正确!", Toast.LENGTH_SHORT).show()
                    } else if (TextUtils.isEmpty(idCardID) || 18 != idCardID.length || !RegexUtils.isIDCard18(idCardID)) {
                        Toast.makeText(this, "证件号格式不正确!", Toast.LENGTH_SHORT).show()
                    } else if (data.hasLabel == 0) {
                        val answers = ArrayList<String>()
                        var isAll = true
                        // For each question the last selected option wins; each unanswered
                        // question clears isAll and shows its own toast, so three blanks give
                        // three toasts.
                        questionAdapter.data.forEach { d ->
                            var answerId = ""
                            var answerFlag = false
                            d.answers.forEach { a ->
                                if (a.isSelect) {
                                    answerFlag = true
                                    answerId = a.id
                                }
                            }
                            when {
                                answerFlag -> answers.add(answerId)
                                else -> {
                                    isAll = false
                                    Toast.makeText(this, "答题都要选择哦！", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }

                        // This branch is reached only with verfityShow non-zero, so isAnswer 0
                        // yields "3" and any other value yields "1".
                        val verifyType = when {
                            data.isAnswer == 0 && data.verfityShow == 0 -> "2"
                            data.verfityShow == 0 || data.isAnswer == 0 -> "3"
                            else -> "1"
                        }

                        // The guide is shown when the first question was answered with its first option
                        if (isAll && answers.isNotEmpty()) {
                            // answers[0] belongs to the first question only because isAll
                            // guarantees no question was skipped.
                            submitAnswers(answers[0] == questionAdapter.data[0].answers[0].id, answers, verifyType)
                        }
                    } else {
                        // Verification passed but there are no questions, so only the name and ID
                        // are sent.
                        submitAnswers(false, arrayListOf(), "1")
                    }
                }
                data.hasLabel == 0 -> {
                    val answers = ArrayList<String>()
                    var isAll = true
                    questionAdapter.data.forEach { d ->
                        var answerId = ""
                        var answerFlag = false
                        d.answers.forEach { a ->
                            if (a.isSelect) {
                                answerFlag = true
                                answerId = a.id
                            }
                        }
                        when {
                            answerFlag -> answers.add(answerId)
                            else -> {
                                isAll = false
                                Toast.makeText(this, "答题都要选择哦！", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }

                    // Here verfityShow is 0, so isAnswer 0 yields "2" and any other value yields
                    // "3".
                    val verifyType = when {
                        data.isAnswer == 0 && data.verfityShow == 0 -> "2"
                        data.verfityShow == 0 || data.isAnswer == 0 -> "3"
                        else -> "1"
                    }

                    if (isAll && answers.isNotEmpty()) {
                        submitAnswers(answers[0] == questionAdapter.data[0].answers[0].id, answers, verifyType)
                    }
                }
                else -> submitAnswers(false, arrayListOf(), "1")
            }
        }
    }

    private fun submitAnswers(toGuide: Boolean, list: ArrayList<String>, verify: String) {
        val name = nameEdit?.text.toString().trim()
        val idCardID = idCardEdit?.text.toString().trim()
        var items = ""
        // Joins the ids and trims the trailing comma: ["a","b"] becomes "a,b,", then "a,b"; an
        // empty list stays "".
        if (!list.isNullOrEmpty()) {
            list.forEach { items = "$items$it," }
        }
        if (!TextUtils.isEmpty(items)) items = items.substring(0, items.length - 1)
        RequestObserver.bindLifecycle(mViewModel.submitAnswers(verify, items, if (TextUtils.isEmpty(name)) "" else name, if (TextUtils.isEmpty(idCardID)) "" else idCardID), this)
                .subscribe(Consumer {
                    // Any reply other than "ok" leaves the screen open with no message.
                    if (it == "ok") {
                        KeyboardUtils.hideSoftInput(this)
                        // Posts this event to other screens before this one closes.
                        EventPoster.postBooleanEvent("banner_go_loan", true)
                        SensorsTracker.trackQuestionnaireSubmit(if (TextUtils.isEmpty(name)) "" else name, items)
                        if (toGuide) {
                            startActivity<NewUserGuideActivity>()
                            finish()
                        } else {
                            finish()
                        }
                    }
                }, Consumer<Throwable> {
                    KeyboardUtils.hideSoftInput(this)
                    Chrisl.log("answers err == ${it.message}")
                    finish()
                })
    }

    /**
     * Back is swallowed, so this screen closes only through skip, submit or a failed load.
     */
    override fun onBackPressed() {
    }


    /**
     * The skip path, which reports the skip, hides the keyboard and closes the screen.
     */
    private fun exitToHome() {
        SensorsTracker.trackQuestionnaireSkip()
        KeyboardUtils.hideSoftInput(this)
        finish()
    }

    private fun initHeader(showAuth: Int) {
        // The inflated header holds the name and ID inputs; the auth block inside it is hidden
        // when showAuth is 0.
        val headerView = LayoutInflater.from(this).inflate(R.layout.view_new_user_header, null)
        val errorEmptyView = UiHelper.createErrorEmptyView(this, content = "#fafafa")
        nameEdit = headerView.findViewById(R.id.et_name)
        idCardEdit = headerView.findViewById(R.id.et_card_id)
        val authViewLL: View = headerView.findViewById(R.id.header_auth_ll)
        if (showAuth == 0) {
            authViewLL.visibility = View.GONE
        }
        // Each bindNewUser call creates a new adapter and header, so a second emission discards
        // anything typed into the earlier inputs.
        questionAdapter = NewUserQuestionListAdapter(mutableListOf())
        questionAdapter.addHeaderView(headerView)
        questionAdapter.addFooterView(errorEmptyView)
        val listView = findViewById<RecyclerView>(R.id.list_view)
        listView.adapter = questionAdapter
    }

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // Posted on every stop, including when the app is only backgrounded.
        EventPoster.postIntEvent("api_upload", 1)

        val duration = System.currentTimeMillis() - startTime
        // Only spans longer than one second are tracked, as whole seconds: 2500 ms is sent as "2".
        if (duration > 1000L) SensorsTracker.trackQuestionnaireEnter("${duration / 1000}")
    }
}

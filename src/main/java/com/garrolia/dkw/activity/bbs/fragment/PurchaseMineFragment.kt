/*
 * Shows the signed-in user's community profile and links to the help, feedback and settings
 * screens. initViews binds the header views and makes the fragment the click listener for the
 * three link rows. It then calls loadUserInfo, which requests the profile by the session's phone
 * number. On success, loadUserInfo stores the returned LoginBean through UserSession2 and copies
 * its avatar, nickname and counts into the header. onClick maps each row id to the activity it
 * starts.
 */
package com.garrolia.dkw.activity.bbs.fragment

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garrolia.dkw.R
import com.garrolia.dkw.activity.ExamFeedBackActivity
import com.garrolia.dkw.activity.ExamHelpCenterActivity
import com.garrolia.dkw.activity.ExamSettingActivity
import com.garrolia.dkw.entity.LoginBean
import com.garrolia.dkw.https.ApiClient
import com.garrolia.dkw.https.DefaultHttpCallback
import com.garrolia.dkw.util.ImageLoader
import com.garrolia.dkw.util.UserSession
import com.garrolia.dkw.util.UserSession2
import com.garrolia.dkw.views.PagerFragment

/**
 * Exam 论坛我的fragment
 */
class PurchaseMineFragment : PagerFragment() {
    lateinit var mAvatar: ImageView // 头像
    lateinit var mTvName: TextView
    lateinit var mTvPostCount: TextView
    lateinit var mTvAttentionCount: TextView
    lateinit var mTvFansCount: TextView

    override fun initViews(root: View?) {
        mAvatar = root!!.findViewById(R.id.purchase_iv_avatar)
        mTvName = root.findViewById(R.id.purchase_tv_nickname)
        mTvPostCount = root.findViewById(R.id.purchase_tv_post_count)
        mTvAttentionCount = root.findViewById(R.id.purchase_tv_attention_count)
        mTvFansCount = root.findViewById(R.id.purchase_tv_fans_count)

        root.findViewById<TextView>(R.id.purchase_tv_help).setOnClickListener(this)
        root.findViewById<TextView>(R.id.purchase_tv_opinion).setOnClickListener(this)
        root.findViewById<TextView>(R.id.purchase_tv_setting).setOnClickListener(this)
        // Called last so every lateinit view above is assigned before the request callback can
        // write to it.
        loadUserInfo()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.purchase_tv_help -> startActivity(Intent(activity, ExamHelpCenterActivity::class.java))
            R.id.purchase_tv_opinion -> startActivity(Intent(activity, ExamFeedBackActivity::class.java))
            R.id.purchase_tv_setting -> startActivity(Intent(activity, ExamSettingActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_purchasemine
    }

    fun loadUserInfo() {
        // An empty token only clears the logged-in flag; the request below is still sent either
        // way.
        if (TextUtils.isEmpty(UserSession2.UserAccount.token)) {
            UserSession2.UserAccount.isLoggedIn = false
        }
        // The same session phone number is passed as both identifying arguments.
        ApiClient.getPersonalCommunityHome(context, UserSession.getInstance().phoneNumber, UserSession.getInstance().phoneNumber, object : DefaultHttpCallback<LoginBean?>() {
            override fun onSuccess(context: Context, bean: LoginBean?) {
                if (null != bean) {
                    // The bean is saved to the session before any view is touched, so the stored
                    // login updates even if a field below is missing.
                    UserSession2.UserAccount.saveLogin(bean)
                    if (!TextUtils.isEmpty(bean.userAvatar)) {
                        ImageLoader.loadRoundImage(bean.userAvatar, mAvatar, R.mipmap.new_ic_exam_default_avatar)
                    }
                    // Each field is written only when it is non-null, so a missing value leaves
                    // whatever text the layout already shows.
                    if (null != bean.nickName) {
                        mTvName.text = bean.nickName
                    }
                    if (null != bean.postNum) {
                        mTvPostCount.text = bean.postNum
                    }
                    if (null != bean.fsNum) {
                        mTvFansCount.text = bean.fsNum
                    }
                    if (null != bean.attentionNum) {
                        mTvAttentionCount.text = bean.attentionNum
                    }
                }
            }
        })
    }
}

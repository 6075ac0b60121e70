package com.garrolia.dkw.chris.view

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.app.commonlibrary.update.UpdateManager
import com.app.commonlibrary.utils.ClickUtil
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.example.chrislib.base.ChrisBaseActivity
import com.example.chrislib.helper.AppPreferences
import com.example.chrislib.helper.DensityUtils
import com.example.chrislib.helper.ImageLoader
import com.example.chrislib.helper.log.Chrisl
import com.example.chrislib.helper.log.Logger
import com.example.chrislib.rx.RequestObserver
import com.gyf.barlibrary.ImmersionBar
import com.jakewharton.rxbinding2.view.RxView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrolia.dkw.R
import com.garrolia.dkw.activity.bbs.fragment.HomeClassifyNewFragment
import com.garrolia.dkw.activity.hfivetab.H5TabFragment
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity
import com.garrolia.dkw.activity.loancenter.fragment.HomeLoanProductFragmentNew
import com.garrolia.dkw.chris.bean.MainTabBean
import com.garrolia.dkw.chris.bean.StyleNewBean
import com.garrolia.dkw.chris.bean.Updatebean
import com.garrolia.dkw.chris.helper.thirdparty.PushAccountHelper
import com.garrolia.dkw.chris.helper.thirdparty.ThirdKeyHelper
import com.garrolia.dkw.chris.helper.common.DeviceHelper
import com.garrolia.dkw.chris.helper.constant.EventPoster
import com.garrolia.dkw.chris.helper.constant.UserConst
import com.garrolia.dkw.chris.helper.constant.UserConst.StyleId
import com.garrolia.dkw.chris.helper.constant.UserConst.StyleModule
import com.garrolia.dkw.chris.view.home.NewUserActivity
import com.garrolia.dkw.chris.view.mine.MineFragment
import com.garrolia.dkw.chris.viewmodel.login.CommonViewModel
import com.garrolia.dkw.chris.viewmodel.main.MainViewModel
import com.garrolia.dkw.util.event.EventMessage
import com.garrolia.dkw.https.ServerApis
import com.garrolia.dkw.push.PushHelper
import com.garrolia.dkw.util.CommonUtils
import com.garrolia.dkw.util.DialogUtils
import com.garrolia.dkw.util.SensorsTracker
import com.garrolia.dkw.util.UserSession2
import com.garrolia.dkw.views.fragment.HomeNewFragment

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.koin.android.viewmodel.ext.android.viewModel

import java.util.concurrent.TimeUnit

class MainActivityChris : ChrisBaseActivity() {

    private val mViewModel by viewModel<MainViewModel>()
    private val mCommonModel by viewModel<CommonViewModel>()
    private val mHome: HomeNewFragment by lazy { HomeNewFragment() }
    private val mProduct: HomeLoanProductFragmentNew by lazy { HomeLoanProductFragmentNew() }
    private val mMid: H5TabFragment by lazy { H5TabFragment().also {
        val bundle = Bundle()
        bundle.putString("url",linkUrl)
        it.arguments = bundle } }
    private val mCommunity: HomeClassifyNewFragment by lazy { HomeClassifyNewFragment() }
    private val mMy: MineFragment by lazy { MineFragment() }

    private var tabs: List<MainTabBean>? = null
    private var communityTabSelected = false //第4个tab是否被选中，用于重复点击时做刷新
    private var loanTabReported = false
    private var communityTabReported = false
    private var myTabReported = false
    private var currentFragment: Fragment? = null
    private var styleModule = 1
    private var lastBackPressTime: Long = 0
    private var linkUrl: String = ""
    private val walletUrl: String = if (DeviceHelper.isBetaServer) "https://dev.market.app.example/appWallet/my-card.html" else "https://market.app.example/appWallet/my-card.html"
    private val zanUrl: String = if (DeviceHelper.isBetaServer) "http://dev.market.app.example/newPeopleGift/zan.html" else "http://market.app.example/newPeopleGift/zan.html"

    private val networkListener = NetworkChangeListener()

    override fun getLayoutId(): Int = R.layout.activity_main_chris

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0f)
            .transparentStatusBar()
            .navigationBarColor(R.color.white_chris)
            .navigationBarDarkIcon(true)
            .init()
    }

    override fun initViews() {
        queryNewUser()
        initPush()
        if (UserConst.reviewMode) {
            setExamine()
        } else {
            loadStyles()
        }
    }

    private fun checkUpload() {
        RequestObserver.observe(mCommonModel.fetchUploadData(DeviceHelper.getChannel(this)), this).subscribe({
            if (it.isUpload == 1 && UserConst.styleId == 0) {
                ServerApis.reportByChannel(this, it.qudao, it.config_json)
                UserConst.styleId = 1
            } else {
                Chrisl.log("")
            }
        }, {
            Chrisl.log(it.message ?: "")
        })
    }

    private fun queryNewUser() {
        if (!UserConst.reviewMode && !UserConst.marketAuditMode) {
            RequestObserver.observe(mViewModel.getNewUserState(), this).subscribe({ bean ->
                AppPreferences.putInt(UserConst.verifyKey, bean.verfityEle)
                if (bean.hasLabel != 0 && bean.verfityShow == 0) {
                    checkUpload()
                } else {
                    startActivity<NewUserActivity>()
                }
            }, { error ->
                checkUpload()
                error.message?.let {
                    Logger.error("newUser", it)
                }
            })
            RequestObserver.observe(mViewModel.getUserInfoAuth(), this).subscribe(AuthStatusConsumer, AuthErrorConsumer)
        }
    }

    private fun loadHomeData() {
        RequestObserver.observe(mViewModel.getThirdKey(), this).subscribe({
            ThirdKeyHelper.saveThirdKey(this, it)
        }, {
            Chrisl.log(it.message ?: "")
        })
        RequestObserver.observe(mViewModel.getMainTabs(), this).subscribe({ tabs ->
            bindTabs(tabs)
        }, {
            Chrisl.log(it.message ?: "")
        })
        if (!UserConst.marketAuditMode) {
            RequestObserver.observe(mViewModel.checkVersion(
                if (DeviceHelper.isBetaServer) "3" else "1",
                "4"), this).subscribe({
                checkAppUpdate(it)
            }, {
                showFirstLoginDialog()
            })
        }
    }

    private fun loadStyles() {
        RequestObserver.observe(mViewModel.getSkinList(), this).subscribe({ list: List<StyleNewBean> ->
            if (list.isNotEmpty()) {
                val styleList = list.filter { it.id == StyleId.MINE.type }
                val skinList = styleList.filter { it.module == 301 }
                if (skinList.isNotEmpty()) {
                    val styleNum = skinList[0].stylenum  //后台返回数据
                    UserConst.skinStyle = styleNum
                    styleModule = UserConst.skinStyle
                }
            }
            loadHomeData()
        }, {
            loadHomeData()
        })
    }

    private fun loadH5StoreConfig() {
        RequestObserver.observe(mViewModel.getH5Store(), this).subscribe(StoneConfigConsumer, HomePageErrorConsumer)
    }

    override fun onResume() {
        super.onResume()
        refreshUnreadCounts()
        loadH5StoreConfig()
    }

    /**
     * 刷新未读消息
     */
    private fun refreshUnreadCounts() {
        RequestObserver.observe(mViewModel.getUnreadCounts("1", "4", "2", "3"), this).subscribe({
            updateUnreadBadge(it)
        }, {
            Chrisl.log(it.message ?: "")
        })
    }

    private fun updateUnreadBadge(counts: Array<String>) {
        if (counts.isNotEmpty()) {
            var totalNum = 0
            counts.forEach { item ->
                totalNum += item.toInt()
            }
            EventPoster.postIntEvent("mine_un_count", totalNum)
            val totalNumString = totalNum.toString()
            val tvUnreadFive = findViewById<TextView>(R.id.tv_unread_five)
            if (totalNum == 0) {
                //隐藏未读消息
                tvUnreadFive.visibility = View.GONE
                return
            }
            setBadgeWidth(tvUnreadFive, totalNum)
            tvUnreadFive.visibility = View.VISIBLE
            if (1 <= totalNum && 99 >= totalNum) {
                tvUnreadFive.text = totalNumString
            } else {
                tvUnreadFive.text = "99+"
            }
        }
    }

    private fun setBadgeWidth(view: TextView, totalNum: Int) {
        val params = view.layoutParams
        if (totalNum > 9) {
            params.width = ClickUtil.dp2px(this, 24f)
        } else {
            params.width = ClickUtil.dp2px(this, 16f)
        }
        view.layoutParams = params
    }

    /**
     * 马甲包
     */
    private fun setExamine() {
        val shell1 by lazy<Fragment> { ExamineFragmentFactory() }
        val shell2 by lazy<Fragment> { BlueExamineFragmentFactory() }
        val shell3 by lazy<Fragment> { YellowExamineFragmentFactory() }
        val shell4 by lazy<Fragment> { PurpleExamineFragmentFactory() }
        when (DeviceHelper.platformId) {
            1 -> {
                switchFragment(shell1, "Shell")
            }
            2 -> {
                switchFragment(shell2, "Shell")
            }
            3 -> {
                switchFragment(shell3, "Shell")
            }
            4 -> {
                switchFragment(shell4, "Shell")
            }
        }
        findViewById<LinearLayout>(R.id.ll_tab_buttom).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.main_loading_wait_cl_root).visibility = View.GONE
    }

    private fun checkAppUpdate(update: Updatebean) {
        val localVersionName = DeviceHelper.versionName
        val localVersionCode = DeviceHelper.versionCode
        val serverVersionCode =
            if (!TextUtils.isEmpty(update.code)) Integer.parseInt(update.code) else 0
        // 有新版本(服务端版本与本地不一样,并且服务端的版本号大于本地的版本号)且有apk下载地址
        if (!TextUtils.isEmpty(localVersionName) &&
            localVersionName != update.versionNumber && localVersionCode < serverVersionCode
            && !TextUtils.isEmpty(update.downloadUrl)) {
            val forceUpdate = TextUtils.equals(update.forcedUpdate, "1")
            UpdateManager.getInstance().showUpdateDialog(this@MainActivityChris, forceUpdate,
                update.changeDesc, serverVersionCode, update.versionNumber, update.downloadUrl,
                update.md5, object : UpdateManager.UpdateDoneCallback {
                override fun onDone() {
                    showFirstLoginDialog()
                }
            })
        } else {
            //无检测更新，下一步
            showFirstLoginDialog()
        }
    }

    private fun queryLayLevel(level: Int) {
        if (!UserConst.marketAuditMode) {
            RequestObserver.observe(mViewModel.getDialogLinks(level.toString(), "1"), this).subscribe({ dialogData ->
                if (dialogData.isNotEmpty()) {
                    DialogUtils.showMainBanner(this, dialogData, level, DialogUtils.PageSelectListener { })
                }
            }, { throwable ->
                findViewById<ConstraintLayout>(R.id.main_loading_wait_cl_root).visibility = View.GONE
                Chrisl.log("queryLayLevel err == ${throwable.message}")
            })
        }
    }

    private fun showFirstLoginDialog() {
        RequestObserver.observe(mViewModel.getPopUp(), this).subscribe({
            if (it.firstLogin) {
                DialogUtils.showNewcomerPopup(this, 1, object : DialogUtils.PageSelectListener {
                    override fun onPageSelect(position: Int) {
                        SensorsTracker.trackBigGiftBagClick()
                        showNewcomerPackage()
                    }
                })
            } else {
                showComerSoonDialog()
            }
        }, {
            Chrisl.log(it.message ?: "")
        })
    }

    private fun showComerSoonDialog() {
        RequestObserver.observe(mViewModel.getComerSoon(), this).subscribe({
            if (it.show) {
                DialogUtils.showNewcomerPopup(this, 2, object : DialogUtils.PageSelectListener {
                    override fun onPageSelect(position: Int) {
                        SensorsTracker.trackCardTicketUseClick()
                        reportViewNow()
                        CommonUtils.openUrl(this@MainActivityChris, walletUrl)
                    }
                })
            } else {
                showWithDrawDialog()
            }
        }, {
            Chrisl.log(it.message ?: "")
        })
    }

    private fun showWithDrawDialog() {
        RequestObserver.observe(mViewModel.getWithdraw(), this).subscribe({
            if (it.needShow) {
                var id = ""
                if (!TextUtils.isEmpty(it.cardTicketLog.id)) {
                    id = it.cardTicketLog.id
                }
                DialogUtils.showNewcomerPopup(this, 3, object : DialogUtils.PageSelectListener {
                    override fun onPageSelect(position: Int) {
                        SensorsTracker.trackCardTicketWithdrawClick()
                        CommonUtils.openUrl(this@MainActivityChris, zanUrl + id)
                    }
                })
            } else {
                queryLayLevel(1)
            }
        }, { error ->
            queryLayLevel(1)
            error.message?.let { Logger.error("", it) }
        })
    }

    private fun showNewcomerPackage() {
        RequestObserver.observe(mViewModel.getComerPackage(), this).subscribe({
            SensorsTracker.trackCustH5ClickWithSource(it.productName, "运营活动-新人大礼包", "")
            LoanDetailActivity.startWithExtras(this@MainActivityChris, it.productId, 0, it.productName,
                it.productImg, it.productUrl, "", "", "", 1, false)
        }, {
            Chrisl.log(it.message ?: "")
        })
    }

    private fun reportViewNow() {
        RequestObserver.observe(mViewModel.getViewNow(), this)
            .subscribe({
            }, {
                Chrisl.log(it.message ?: "")
            })
    }

    private fun bindTabs(tabs: List<MainTabBean>) {
        this.tabs = tabs //保存tab信息
        this.tabs?.forEach {
            //未选中状态 只设置图标、文字
            if (it.preIconName == 1) { //首页
                if (styleModule == StyleModule.Blue.type) {
                    ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_home_blue_selected, findViewById<ImageView>(R.id.iv_one))
                } else if (styleModule == StyleModule.ORANGE.type) {
                    ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_home_orange_selected, findViewById<ImageView>(R.id.iv_one))
                } else {
                    ImageLoader.loadImage(this@MainActivityChris, it.preIconImg, findViewById(R.id.iv_one))
                }
                findViewById<TextView>(R.id.tv_one).text = it.iconName
                findViewById<LinearLayout>(R.id.ll_one).visibility = View.VISIBLE
                RxView.clicks(findViewById<LinearLayout>(R.id.ll_one))
                    .throttleFirst(1L, TimeUnit.SECONDS).subscribe {
                        selectHomeTab()
                    }
            }
            if (it.preIconName == 2) {//贷超
                if (styleModule == StyleModule.Blue.type) {
                    ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_loan_blue_selected, findViewById<ImageView>(R.id.iv_two))
                } else if (styleModule == StyleModule.ORANGE.type) {
                    ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_loan_orange_selected, findViewById<ImageView>(R.id.iv_two))
                } else {
                    ImageLoader.loadImage(this@MainActivityChris, it.preIconImg, findViewById(R.id.iv_two))
                }
                findViewById<TextView>(R.id.tv_two).text = it.iconName
                findViewById<LinearLayout>(R.id.ll_two).visibility = View.VISIBLE
                RxView.clicks(findViewById<LinearLayout>(R.id.ll_two))
                    .throttleFirst(1L, TimeUnit.SECONDS).subscribe {
                        selectLoanTab()
                    }
            }
            if (it.preIconName == 3) {//H5
                linkUrl = it.linkUrl
                ImageLoader.loadImage(this@MainActivityChris, it.preIconImg, findViewById(R.id.iv_three))
                findViewById<TextView>(R.id.tv_three).text = it.iconName
                findViewById<LinearLayout>(R.id.ll_three).visibility = View.VISIBLE
                RxView.clicks(findViewById<LinearLayout>(R.id.ll_three))
                    .throttleFirst(1L, TimeUnit.SECONDS).subscribe {
                        selectLinkTab()
                    }
            }
            if (it.preIconName == 4) {//交流
                if (styleModule == StyleModule.Blue.type) {
                    ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_shequ_blue_selected, findViewById<ImageView>(R.id.iv_four))
                } else if (styleModule == StyleModule.ORANGE.type) {
                    ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_shequ_orange_selected, findViewById<ImageView>(R.id.iv_four))
                } else {
                    ImageLoader.loadImage(this@MainActivityChris, it.preIconImg, findViewById(R.id.iv_four))
                }
                findViewById<TextView>(R.id.tv_four).text = it.iconName
                findViewById<LinearLayout>(R.id.ll_four).visibility = View.VISIBLE
                RxView.clicks(findViewById<LinearLayout>(R.id.ll_four))
                    .throttleFirst(1L, TimeUnit.SECONDS).subscribe {
                        if (communityTabSelected) playRefreshAnimation() else selectCommunityTab()
                    }
            }
            if (it.preIconName == 5) { //我的
                if (styleModule == StyleModule.Blue.type) {
                    ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_my_blue_selected, findViewById<ImageView>(R.id.iv_five))
                } else if (styleModule == StyleModule.ORANGE.type) {
                    ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_my_orange_selected, findViewById<ImageView>(R.id.iv_five))
                } else {
                    ImageLoader.loadImage(this@MainActivityChris, it.preIconImg, findViewById(R.id.iv_five))
                }
                findViewById<TextView>(R.id.tv_five).text = it.iconName
                findViewById<LinearLayout>(R.id.ll_five).visibility = View.VISIBLE
                RxView.clicks(findViewById<LinearLayout>(R.id.ll_five))
                    .throttleFirst(1L, TimeUnit.SECONDS).subscribe {
                        selectMineTab()
                    }
            }
        }
        if (tabs.isNotEmpty()) {
            selectHomeTab() //其它返回选中首页
        }
        if (UserConst.marketAuditMode) {
            checkOppoMarket()
        }
        findViewById<ConstraintLayout>(R.id.main_loading_wait_cl_root).visibility = View.GONE
    }

    private fun checkOppoMarket() {
        val channel = DeviceHelper.getChannel(this)
        val versionName = AppUtils.getAppVersionName()
        RequestObserver.observe(mViewModel.getOppoMarket(channel, versionName), this).subscribe({
            hideTabs()
        }, {
            hideTabs()
        })
    }

    private fun hideTabs() {
        findViewById<LinearLayout>(R.id.ll_one).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_two).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_four).visibility = View.GONE
        selectLinkTab()
    }

    private fun playRefreshAnimation() {
        val animation = RotateAnimation(0f, 359f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        animation.interpolator = LinearInterpolator() //不停顿
        animation.duration = 300
        animation.repeatCount = 1
        animation.fillAfter = true
        findViewById<ImageView>(R.id.iv_four).startAnimation(animation)
        EventBus.getDefault().post(EventMessage("REFRESH"))
    }

    private fun resetTabs() {
        communityTabSelected = false
        tabs?.forEach {
            //未选中状态 只设置图标
            if (it.preIconName == 1) {
                if (styleModule == StyleModule.Blue.type) {
                    ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_home_blue_selected, findViewById<ImageView>(R.id.iv_one))
                } else if (styleModule == StyleModule.ORANGE.type) {
                    ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_home_orange_selected, findViewById<ImageView>(R.id.iv_one))
                } else {
                    ImageLoader.loadImage(this@MainActivityChris, it.preIconImg, findViewById(R.id.iv_one))
                }
                findViewById<TextView>(R.id.tv_one).text = it.iconName
                findViewById<TextView>(R.id.tv_one).setTextColor(RequestObserver.getColorCompat(this, R.color.color_666666))
            }

            if (it.preIconName == 2) {
                if (styleModule == StyleModule.Blue.type) {
                    ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_loan_blue_selected, findViewById<ImageView>(R.id.iv_two))
                } else if (styleModule == StyleModule.ORANGE.type) {
                    ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_loan_orange_selected, findViewById<ImageView>(R.id.iv_two))
                } else {
                    ImageLoader.loadImage(this@MainActivityChris, it.preIconImg, findViewById(R.id.iv_two))
                }
                findViewById<TextView>(R.id.tv_two).text = it.iconName
                findViewById<TextView>(R.id.tv_two).setTextColor(RequestObserver.getColorCompat(this, R.color.color_666666))
            }

            if (it.preIconName == 3) {
                linkUrl = if (UserConst.marketAuditMode) {
                    UserConst.specialPageUrl
                } else {
                    it.linkUrl
                }
                showLinkTab()
                ImageLoader.loadImage(this@MainActivityChris, it.preIconImg, findViewById(R.id.iv_three))
                findViewById<TextView>(R.id.tv_three).text = it.iconName
                findViewById<TextView>(R.id.tv_three).setTextColor(RequestObserver.getColorCompat(this, R.color.color_666666))
            }

            if (it.preIconName == 4) {
                if (styleModule == StyleModule.Blue.type) {
                    ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_shequ_blue_selected, findViewById<ImageView>(R.id.iv_four))
                } else if (styleModule == StyleModule.ORANGE.type) {
                    ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_shequ_orange_selected, findViewById<ImageView>(R.id.iv_four))
                } else {
                    ImageLoader.loadImage(this@MainActivityChris, it.preIconImg, findViewById(R.id.iv_four))
                }
                findViewById<TextView>(R.id.tv_four).text = it.iconName
                findViewById<TextView>(R.id.tv_four).setTextColor(RequestObserver.getColorCompat(this, R.color.color_666666))
            }

            if (it.preIconName == 5) {
                if (styleModule == StyleModule.Blue.type) {
                    ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_my_blue_selected, findViewById<ImageView>(R.id.iv_five))
                } else if (styleModule == StyleModule.ORANGE.type) {
                    ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_my_orange_selected, findViewById<ImageView>(R.id.iv_five))
                } else {
                    ImageLoader.loadImage(this@MainActivityChris, it.preIconImg, findViewById(R.id.iv_five))
                }
                findViewById<TextView>(R.id.tv_five).text = it.iconName
                findViewById<TextView>(R.id.tv_five).setTextColor(RequestObserver.getColorCompat(this, R.color.color_666666))
            }
        }
    }

    /**
     * 缩放动画
     */
    private fun playScaleAnimation(view: ImageView) {
        val animation = ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        //动画效果的持续时间
        animation.duration = 100
        view.startAnimation(animation)
    }

    private fun showLinkTab() {
        val imgArgs = LinearLayout.LayoutParams(DensityUtils.dpToPx(this, 60f),
            DensityUtils.dpToPx(this, 30f))
        findViewById<ImageView>(R.id.iv_three).layoutParams = imgArgs
        findViewById<TextView>(R.id.tv_three).visibility = View.VISIBLE
    }

    /**
     * 选择第一个tab
     */
    fun selectTab(index: Int) = listOf(::selectHomeTab, ::selectLoanTab, ::selectLinkTab, ::selectCommunityTab, ::selectMineTab)[index]()

    private fun selectHomeTab() {
        //刷新未读消息
        refreshUnreadCounts()
        resetTabs()
        switchFragment(mHome, findViewById<TextView>(R.id.tv_one).text.toString())
        tabs?.let {
            val showBean = it.firstOrNull { bean -> bean.preIconName == 1 } ?: return@let
            if (styleModule == StyleModule.Blue.type) {
                ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_home_blue_select, findViewById<ImageView>(R.id.iv_one))
            } else if (styleModule == StyleModule.ORANGE.type) {
                ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_home_orange_select, findViewById<ImageView>(R.id.iv_one))
            } else {
                if (!TextUtils.isEmpty(showBean.fontColor)) findViewById<TextView>(R.id.tv_one).setTextColor(Color.parseColor(showBean.fontColor))
                ImageLoader.loadImage(this@MainActivityChris, showBean.aftIconImg, findViewById(R.id.iv_one))
            }
            playScaleAnimation(findViewById(R.id.iv_one))
            SensorsTracker.trackBottomClick(showBean.iconName)
        }
    }

    /**
     * 选择第二个tab
     */
    private fun selectLoanTab() {
        //刷新未读消息
        refreshUnreadCounts()
        resetTabs()
        switchFragment(mProduct, findViewById<TextView>(R.id.tv_two).text.toString())
        tabs?.let {
            val showBean = it.firstOrNull { bean -> bean.preIconName == 2 } ?: return@let
            if (styleModule == StyleModule.Blue.type) {
                ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_loan_blue_select, findViewById<ImageView>(R.id.iv_two))
            } else if (styleModule == StyleModule.ORANGE.type) {
                ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_loan_orange_select, findViewById<ImageView>(R.id.iv_two))
            } else {
                if (!TextUtils.isEmpty(showBean.fontColor)) findViewById<TextView>(R.id.tv_two).setTextColor(Color.parseColor(showBean.fontColor))
                ImageLoader.loadImage(this@MainActivityChris, showBean.aftIconImg, findViewById(R.id.iv_two))
            }
            playScaleAnimation(findViewById(R.id.iv_two))
            SensorsTracker.trackBottomClick(showBean.iconName)
        }
        if (!loanTabReported) {
            loanTabReported = true
            queryLayLevel(2)
        }
    }

    /**
     * 选择第三个tab
     */
    private fun selectLinkTab() {
        resetTabs()
        switchFragment(mMid, findViewById<TextView>(R.id.tv_three).text.toString())
        tabs?.let {
            val showBean = it.firstOrNull { bean -> bean.preIconName == 3 } ?: return@let
            if (!TextUtils.isEmpty(showBean.fontColor)) findViewById<TextView>(R.id.tv_three).setTextColor(Color.parseColor(showBean.fontColor))
            ImageLoader.loadImage(this@MainActivityChris, showBean.aftIconImg, findViewById(R.id.iv_three))
            playScaleAnimation(findViewById(R.id.iv_three))
            SensorsTracker.trackBottomClick(showBean.iconName)
        }
    }

    /**
     * 选择第四个tab
     */
    private fun selectCommunityTab() {
        //刷新未读消息
        refreshUnreadCounts()
        resetTabs()
        switchFragment(mCommunity, findViewById<TextView>(R.id.tv_four).text.toString())
        tabs?.let {
            val showBean = it.firstOrNull { bean -> bean.preIconName == 4 } ?: return@let
            if (styleModule == StyleModule.Blue.type) {
                ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_shequ_blue_select, findViewById<ImageView>(R.id.iv_four))
            } else if (styleModule == StyleModule.ORANGE.type) {
                ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_shequ_orange_select, findViewById<ImageView>(R.id.iv_four))
            } else {
                if (!TextUtils.isEmpty(showBean.fontColor)) findViewById<TextView>(R.id.tv_four).setTextColor(Color.parseColor(showBean.fontColor))
                findViewById<TextView>(R.id.tv_four).text = ""
                ImageLoader.loadImage(this@MainActivityChris, showBean.aftIconImg, findViewById(R.id.iv_four))
            }
            playScaleAnimation(findViewById(R.id.iv_four))
            communityTabSelected = true
            SensorsTracker.trackBottomClick(showBean.iconName)
        }
        if (!communityTabReported) {
            communityTabReported = true
            queryLayLevel(4)
        }
    }

    /**
     * 选择第五个tab
     */
    private fun selectMineTab() {
        //刷新未读消息
        refreshUnreadCounts()
        resetTabs()
        switchFragment(mMy, findViewById<TextView>(R.id.tv_five).text.toString())
        tabs?.let {
            val showBean = it.firstOrNull { bean -> bean.preIconName == 5 } ?: return@let
            if (styleModule == StyleModule.Blue.type) {
                ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_my_blue_select, findViewById<ImageView>(R.id.iv_five))
            } else if (styleModule == StyleModule.ORANGE.type) {
                ImageLoader.loadImage(this@MainActivityChris, R.mipmap.tab_my_orange_select, findViewById<ImageView>(R.id.iv_five))
            } else {
                if (!TextUtils.isEmpty(showBean.fontColor)) findViewById<TextView>(R.id.tv_five).setTextColor(Color.parseColor(showBean.fontColor))
                ImageLoader.loadImage(this@MainActivityChris, showBean.aftIconImg, findViewById(R.id.iv_five))
            }
            playScaleAnimation(findViewById(R.id.iv_five))
            SensorsTracker.trackBottomClick(showBean.iconName)
        }
        if (!myTabReported) {
            myTabReported = true
            queryLayLevel(5)
        }
    }

    /**
     * 切换fragment
     */
    private fun switchFragment(showFragment: Fragment, title: String) {
        showFragment(this.currentFragment, showFragment, title)
        this.currentFragment = showFragment
    }

    /**
     * 隐藏一个显示另外一个
     */
    private fun showFragment(hideFragment: Fragment?, showFragment: Fragment, title: String?) {
        val tx = supportFragmentManager.beginTransaction()
        hideFragment?.let { tx.hide(hideFragment) }
        if (!showFragment.isAdded) {
            if (title == null || tx.add(R.id.main_content, showFragment, title) == null) tx.add(R.id.main_content, showFragment)
        }
        tx.show(showFragment)
        tx.commitAllowingStateLoss()
    }

    private fun initPush() {
        if (TextUtils.isEmpty(UserConst.accountId)) UserConst.restoreUser()
        PushHelper.getInstance().bindAlias(this)
        PushAccountHelper.registerAccount(this,
            UserConst.accountId)
    }

    override fun initData() {
        // 记录屏幕宽高
        UserSession2.screenWidth = ClickUtil.getScreenWidth(this)
        UserSession2.screenHeight = ClickUtil.getScreenHeight(this)
        activeState = 1
        ImageLoader.loadGif(this, R.drawable.main_loading_wait, findViewById<ImageView>(R.id.main_loading_wait_iv_icon))
        observeLiveEvents()
        registerNetworkListener()
    }

    private fun registerNetworkListener() {
        NetworkUtils.registerNetworkStatusChangedListener(networkListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        activeState = 0
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener)
    }

    private fun observeLiveEvents() {
        // 按事件值切换tab
        LiveEventBus.get().with("live_bus_key", Int::class.java)
            .observe(this,
                Observer { tab ->
                    when (tab) {
                        17 -> selectHomeTab()
                        18 -> selectLoanTab()
                        19 -> selectCommunityTab()
                        20 -> selectMineTab()
                    }
                })

        LiveEventBus.get().with("update_newcomer_home", Int::class.java)
            .observe(this, Observer {
                if (it == 1) {
                    RequestObserver.observe(mViewModel.getComerSoon(), this)
                        .subscribe({
                            if (it.show) {
                                DialogUtils.showNewcomerPopup(this, 2, object : DialogUtils.PageSelectListener {
                                    override fun onPageSelect(position: Int) {
                                        SensorsTracker.trackCardTicketUseClick()
                                        reportViewNow()
                                        CommonUtils.openUrl(this@MainActivityChris, walletUrl)
                                    }
                                })
                            }
                        }, {
                            Chrisl.log(it.message ?: "")
                        })
                }
            })

        LiveEventBus.get().with("api_upload", Int::class.java)
            .observe(this, Observer {
                checkUpload()
            })
    }

    override fun onBackPressed() {
        var isQuit = true
        val quitTimespan = 2000
        if (System.currentTimeMillis() - lastBackPressTime > quitTimespan) {
            isQuit = false
            lastBackPressTime = System.currentTimeMillis()
            val backToast = Toast.makeText(this,
                "再按一次退出程序", Toast.LENGTH_SHORT)
            backToast.show()
        }
        if (isQuit) {
            System.exit(0)
        }
    }

    companion object {
        @JvmField var isForeground = false
        @JvmField var fromLoanDetail = false
        /** 1 while the main screen exists (WebActivity reopens it on back when 0). */
        @JvmField var activeState = 0
    }

    private class NetworkChangeListener : NetworkUtils.OnNetworkStatusChangedListener {
        override fun onDisconnected() {
        }

        override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        }
    }
}

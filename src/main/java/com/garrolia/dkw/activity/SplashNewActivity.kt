/*
 * Runs the launch screen. It reads the channel, asks for phone-state permission, then either
 * activates the device once or loads the group config. That config sets the review and audit flags
 * in UserSession2 and UserConst. Those flags and CommonUtils.isVipUser() choose the next screen: a
 * guide, the login screen, one of two main screens, or a banner with a countdown before entry.
 * initViews must assign marketId before checkPermissionAndEnter reads it. oneKeyLogin carries the
 * group status into the login screen.
 */
package com.garrolia.dkw.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.app.commonlibrary.utils.StatusBarUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.example.chrislib.base.ChrisBaseActivity
import com.example.chrislib.helper.AppPreferences
import com.example.chrislib.helper.DeviceInfo
import com.example.chrislib.helper.log.Chrisl
import com.example.chrislib.rx.RequestObserver
import com.example.market.green.MainActivityGreenMT
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.bean.Blick
import com.garrolia.dkw.chris.bean.Check
import com.garrolia.dkw.chris.helper.ProductJumpHelper
import com.garrolia.dkw.chris.helper.common.DeviceHelper
import com.garrolia.dkw.chris.helper.constant.UserCache
import com.garrolia.dkw.chris.helper.constant.UserConst
import com.garrolia.dkw.chris.view.MainActivityChris
import com.garrolia.dkw.chris.view.login.GuideActivityChris
import com.garrolia.dkw.chris.viewmodel.login.CommonViewModel
import com.garrolia.dkw.chris.viewmodel.login.LoginViewModel
import com.garrolia.dkw.entity.Slide
import com.garrolia.dkw.global.DefaultPrefs
import com.garrolia.dkw.https.ApiClient
import com.garrolia.dkw.https.ResponseCallback
import com.garrolia.dkw.https.getNetIpAddressAsync
import com.garrolia.dkw.util.CommonUtils
import com.garrolia.dkw.util.GdtActionHelper
import com.garrolia.dkw.util.SensorsTracker
import com.garrolia.dkw.util.SpUtil
import com.garrolia.dkw.util.TypefaceLoader
import com.garrolia.dkw.util.UserSession2
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.jetbrains.anko.startActivity
import org.koin.android.viewmodel.ext.android.viewModel
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class SplashNewActivity : ChrisBaseActivity() {

    /**
     * Stays 1 unless loadGroupInfo succeeds and copies data.status in; it is passed as the
     * "oneKeyLogin" extra every time NewLoginActivity is started here.
     */
    private var oneKeyLogin = 1
    private val mViewModel by viewModel<LoginViewModel>()
    private val commonViewModel by viewModel<CommonViewModel>()
    /**
     * Assigned in initViews and read later in checkPermissionAndEnter; reading it before initViews
     * runs would throw because it is lateinit.
     */
    private lateinit var marketId: String

    override fun getLayoutId(): Int { return R.layout.activity_splash_new }

    override fun initData() {
        window.setBackgroundDrawable(null)
        StatusBarUtils.setTranslucentForImageView(this, 0, null)
        StatusBarUtils.setStatusBarFlags(this)

        findViewById<TextView>(R.id.tv_jump).typeface = TypefaceLoader.loadTypeface(this, "DIN-Regular.otf")
        findViewById<TextView>(R.id.tv_jump).setOnClickListener{ enterApp() }
        // The IP lookup starts here and runs alongside the permission and activation flow, which
        // never waits for it.
        setIpAddress()
    }

    private fun setIpAddress() {
        // GlobalScope is not tied to this activity and nothing awaits the Deferred. The lookup can
        // still be running after the activity finishes, and requests sent before it ends see the
        // old cached IP.
        GlobalScope.async(Dispatchers.IO) {
            // A thrown exception, a null data or a null ip all yield an empty string. The else
            // branch stores that empty value, so a stale IP from an earlier run is cleared.
            val ip = try { (getNetIpAddressAsync().await().data?.ip) ?: "" } catch (e: Exception) { "" }
            if (!TextUtils.isEmpty(ip)) {
                UserCache.ip = ip
                DeviceInfo.setIp(ip)
                Chrisl.log("netIP == $ip")
            } else {
                UserCache.ip = ""
                DeviceInfo.setIp("")
            }

        }
    }

    @SuppressLint("CheckResult", "MissingPermission")
    override fun initViews() {
        marketId = DeviceHelper.getChannel(this)

        // Install tracking runs here for every channel except those containing the three listed
        // markers. For those channels it is deferred to checkPermissionAndEnter and only fires
        // there once phone-state permission is granted.
        if(!marketId.contains("_toutiao") && !marketId.contains("_kuaishou") && !marketId.contains("-kuaishou")){
            trackInstall()
        }
        ApiClient.loadProductMonitor(this)

        // The callback runs after the permission answer. A denial still continues with an empty
        // IMEI, so refusing permission does not stop the launch.
        RxPermissions(this)
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe {
                    if (it) {
                        val imei = PhoneUtils.getIMEI()
                        UserConst.imei = imei
                        UserConst.deviceId = PhoneUtils.getDeviceId()
                        UserConst.devicePhoneNumber = DeviceHelper.getPhoneNumber(this)
                        // The IMEI goes into activation only when granted; the device id and phone
                        // number are cached for other code to read from UserConst.
                        checkActivation(imei)
                    } else {
                        checkActivation("")
                    }

                }
    }

    /**
     * Once activation is set, the activation call and guide check are skipped and the group
     * config is fetched directly.
     */
    private fun checkActivation(imei: String) {
        if(DefaultPrefs.instance.activation){
            loadGroupInfo()
        } else {
            activateDevice(imei)
        }
    }

    private fun activateDevice(imei: String) {
        LogUtils.eTag("abc", DeviceHelper.getChannel(this))
        RequestObserver.bindLifecycle(
            mViewModel.activate(
                imei,
                DeviceHelper.getAndroidId(this),
                DeviceHelper.getChannel(this),
                DeviceHelper.versionName,
                AppUtils.getAppPackageName()
            ),
            this
        )
            .subscribe({
                // Only sysParam.state 1 routes through checkGuide, which may show the guide. Any
                // other state, or a null response, goes straight to the group config.
                if(it !=null){
                    if (it.sysParam.state == 1) {
                        checkGuide()
                    } else {
                        loadGroupInfo()
                    }
                } else {
                    loadGroupInfo()
                }
                // These flags are written only on success and after the next step is chosen. On
                // error they keep their values, so the next launch tries activation again.
                DefaultPrefs.instance.activation = true
                DefaultPrefs.instance.first = false
            },{
                // A failed activation still runs the guide check, so a first launch without
                // network can still show the guide.
                checkGuide()
            })
    }

    private fun loadGroupInfo() {
        RequestObserver.bindLifecycle(commonViewModel.fetchGroupInterface(DeviceHelper.getChannel(this),"",""), this).subscribe({ data->
            oneKeyLogin = data.status
            applyReviewConfig(data.blick, data.check)
            checkPermissionAndEnter()
        }, {
            // On failure all four flags are forced false. goHome then picks the login screen or
            // MainActivityChris based only on VIP status and whether the user is initialized.
            UserSession2.isInitialized = false
            UserConst.reviewMode = false
            UserSession2.isReady = false
            UserConst.marketAuditMode = false
            checkPermissionAndEnter()
        })
    }

    /**
     * A blick with status 1 takes precedence and can only switch flags on: type 1 enables the
     * ready and market audit flags, type 2 or 3 the initialized and review flags, and flags it does not
     * touch keep their prior values.
     */
    private fun applyReviewConfig(blick: Blick?, check: Check) {
        if(blick!=null && blick.status == 1) {
            if(blick.type == 1) {
                UserSession2.isReady = true
                UserConst.marketAuditMode = true
            }
            if(blick.type == 2 || blick.type == 3) {
                UserSession2.isInitialized = true
                UserConst.reviewMode = true
            }
        } else {
            val version = CommonUtils.getAppVersion()
            // Review mode needs review "0" and a version equal to the installed one. For example,
            // review "0" with version equal to getAppVersion() turns both flags on. The same
            // review with an older version turns them off.
            if(!TextUtils.isEmpty(check.review) && TextUtils.equals("0",check.review) && !TextUtils.isEmpty(check.version) && TextUtils.equals(check.version, version)) {
                UserSession2.isInitialized = true
                UserConst.reviewMode = true
            }else{
                UserSession2.isInitialized = false
                UserConst.reviewMode = false
            }
            // This uses the same version rule as the review check, but appxz "0" alone controls
            // the ready and market audit pair, independent of the review pair.
            if(!TextUtils.isEmpty(check.appxz) && TextUtils.equals("0",check.appxz)&& !TextUtils.isEmpty(check.version) && TextUtils.equals(check.version, version)) {
                UserSession2.isReady = true
                UserConst.marketAuditMode = true
            }else{
                UserSession2.isReady = false
                UserConst.marketAuditMode = false
            }
        }
    }


    private fun checkGuide() {
        // The guide is shown at most as long as first is set; otherwise the flow continues to the
        // group config.
        if(DefaultPrefs.instance.first){
            DefaultPrefs.instance.first = false
            // The guide replaces this screen, and the group config is not loaded on this path, so
            // the review flags keep their prior values.
            startActivity<GuideActivityChris>()
            finish()

        } else {
            loadGroupInfo()
        }
    }

    private fun checkPermissionAndEnter() {
        if (RxPermissions(this).isGranted(Manifest.permission.READ_PHONE_STATE)) {
            // The stored "1" marks that phone-state permission was granted at launch.
            SpUtil.putString(this, "USER_DEVICE_ID", "1")
            GdtActionHelper.logStartApp(this)
            // This is the deferred install tracking for channels skipped in initViews. The two
            // branches do the same thing for different markers.
            if(marketId.contains("_toutiao") || marketId.contains("_kuaishou")){
                trackInstall()
            }else if(marketId.contains("-kuaishou")) {
                trackInstall()
            }
        }
        decideLaunch()
    }

    private fun decideLaunch() {
        // With review mode set and the device allowed, the banner and countdown are skipped
        // entirely.
        if (UserConst.reviewMode && DeviceHelper.isAllowed) {
            // VIP users go to MainActivityGreenMT and others to the login screen. This matches
            // what goHome would choose for a VIP user in review mode.
            if(CommonUtils.isVipUser()) startActivity<MainActivityGreenMT>() else startActivity<NewLoginActivity>("oneKeyLogin" to oneKeyLogin)
            finish()
            return
        } else if (CommonUtils.isVipUser()) {
            // Only these users outside market audit mode see the launch banner; everyone else enters
            // the app at once.
            if(!UserConst.marketAuditMode){
                RequestObserver.bindLifecycle(mViewModel.getBanners(System.currentTimeMillis().toString() + "","13"),this@SplashNewActivity)
                        .subscribe({
                            if(it.isNotEmpty()){
                                // Only the first slide of the list is shown; the rest are ignored.
                                val slideBean = it[0]
                                showBanner(slideBean.imgHeight)
                                findViewById<TextView>(R.id.tv_jump).visibility = View.VISIBLE
                                // DiskCacheStrategy.ALL keeps both the downloaded and the resized
                                // image on disk, so later launches can reuse them.
                                Glide.with(this).load(slideBean.image).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(findViewById<ImageView>(R.id.iv_ad))
                                findViewById<ImageView>(R.id.iv_ad).setOnClickListener{ onSlideClicked(slideBean) }
                                // Six ticks make the label read 5 down to 0. Entry happens on
                                // completion unless the skip label or the image is tapped first.
                                startCountdown(6)
                            } else {
                                enterApp()
                            }
                        },{
                            enterApp()
                        })
            } else {
                enterApp()
            }
        } else {
            enterApp()
        }
    }

    /**
     * 跳转到主页
     */
    private fun enterApp() {
        // Device info is reported only on the first entry after the stored version differs from
        // the installed one.
        if (isVersionChanged()) {
            reportDeviceInfo()
        }
        goHome()
        finish()
    }

    private fun goHome() {
        // VIP users split on review mode plus DeviceHelper.isAllowed. Other users split on
        // UserSession2.isInitialized, which the review config sets.
        if(CommonUtils.isVipUser()) {
            if (UserConst.reviewMode && DeviceHelper.isAllowed) {
                startActivity<MainActivityGreenMT>()
            } else {
                startActivity<MainActivityChris>()
            }
        } else {
            if(UserSession2.isInitialized){
                startActivity<MainActivityChris>()
            } else {
                startActivity<NewLoginActivity>("oneKeyLogin" to oneKeyLogin)
            }
        }
    }


    private fun startCountdown(seconds: Long) {
        //每秒发射一次，共 seconds 次
        val clock: Flowable<Long> = Flowable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
        // Values are moved to the main thread because onNext and onComplete update views.
        val mainThreadClock = clock.observeOn(AndroidSchedulers.mainThread())
        RequestObserver.bindLifecycle(mainThreadClock, this)
            .subscribe(Consumer<Long> { time ->
                //onNext
                findViewById<TextView>(R.id.tv_jump).text = "${getString(R.string.jump)} ${5 - time}"
            }, Consumer<Throwable> { throwable ->
                //onError
            }, Action {
                //onComplete
                findViewById<TextView>(R.id.tv_jump).visibility = View.GONE
                enterApp()
            })
    }

    private fun reportDeviceInfo() {
        val paramMap: MutableMap<String, String?> = mutableMapOf(
            "appChannelName" to CommonUtils.getChannel(this),
            "deviceNo" to CommonUtils.getDeviceId(this),
            "deviceType" to CommonUtils.getDeviceModel(),
            "appVersion" to CommonUtils.getAppVersion()
        )
        // The reply is not used; JsonRequestCallback ignores every outcome.
        ApiClient.getAppParamDownloads(this, paramMap, JsonRequestCallback())
    }

    /**
     * 判断是否版本变化
     */
    private fun isVersionChanged(): Boolean {
        val version = AppPreferences.getString("version","")
        // An empty stored version counts as changed. If the stored value is "", the current
        // version is written to both stores and the method returns true. If it matches the current
        // version, nothing is written and it returns false.
        if (!TextUtils.isEmpty(version) && version == CommonUtils.getAppVersion()) {
            return false
        } else {
            SpUtil.putString(this, "app_version", CommonUtils.getAppVersion())
            AppPreferences.putString("version",CommonUtils.getAppVersion())
            return true
        }
    }

    /**
     * Every callback does nothing, so the report is sent and its result discarded.
     */
    private class JsonRequestCallback : ResponseCallback<JSONObject>() {
        override fun onStart(context: Context) {}
        override fun onFailure(context: Context, errorMsg: String) {}
        override fun onSuccess(context: Context, result: JSONObject) {}
    }

    private fun trackInstall() {
        try {
            val properties = JSONObject()
            properties.put("DownloadChannel", CommonUtils.getChannel(this))
            // Analytics errors are caught and printed so they cannot interrupt the launch.
            SensorsDataAPI.sharedInstance(this).trackInstallation("AppInstall", properties)
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }
    private fun onSlideClicked(bean: Slide){
        // enterApp starts the home screen first, so the product or URL screen opens on top of it.
        enterApp()
        if(bean.isProduct==1){
            SensorsTracker.trackLoadingBannerClick(bean.title, bean.url)
            ProductJumpHelper.openProduct(this, bean.cooperationType, bean.isDetail, bean.productId, bean.productName, if (!TextUtils.isEmpty(bean.productImg)) bean.productImg else "", bean.url, "启动页banner点击", "",0,bean.bannerId)
        }else {
            SensorsTracker.trackLoadingBannerClick(bean.title, bean.url)
            // A null or empty url opens nothing, so the tap only records the click and enters the
            // app.
            if (bean.url!=null && ""!=bean.url){
                CommonUtils.openUrl(this, bean.url)
            }
        }
        finish()
    }

    private fun showBanner(imageHeight: Int){
        val screenHeight = ScreenUtils.getScreenHeight()
        val logoHeight = com.blankj.utilcode.util.ConvertUtils.dp2px(120f)
        // The logo area is shown only when both heights are known and the image plus a 120dp logo
        // fits. For example, a 2000px screen with a 360px logo and a 1500px image gives 1860 <
        // 2000, so it is shown if the user is not initialized.
        if(imageHeight !=0 && screenHeight !=0 && imageHeight + logoHeight < screenHeight){
            if(!UserSession2.isInitialized) {
                findViewById<FrameLayout>(R.id.banner_logo_fl).visibility = View.VISIBLE
            }
        }

    }
}

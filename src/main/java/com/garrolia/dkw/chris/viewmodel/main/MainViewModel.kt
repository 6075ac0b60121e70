/*
 * Builds the main screen's backend requests and returns each result as an RxJava Single. Nearly
 * every method follows one path: put fields into an org.json JSONObject, turn its string into a
 * request body with RequestBodyHelper, post it through repo.loadBaseBean, apply async() and
 * getDESData(), then parse only the data field with Gson into the bean the caller expects. Some
 * methods also use doOnSuccess to write results into the shared UserConst and UserSession2
 * objects. submitAnswers reports failures through errorData, which must be assigned before it
 * runs.
 */
package com.garrolia.dkw.chris.viewmodel.main

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.example.chrislib.base.BaseViewModel
import com.example.chrislib.helper.log.Chrisl
import com.example.chrislib.rx.async
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrolia.dkw.chris.api.ApiUrls
import com.garrolia.dkw.chris.api.RemoteRepository
import com.garrolia.dkw.chris.bean.BaseBeanH5
import com.garrolia.dkw.chris.bean.ComerPackage
import com.garrolia.dkw.chris.bean.ComerSoon
import com.garrolia.dkw.chris.bean.H5StoreActivityBean
import com.garrolia.dkw.chris.bean.MainDialogLinkBean
import com.garrolia.dkw.chris.bean.MainTabBean
import com.garrolia.dkw.chris.bean.NewUserBean
import com.garrolia.dkw.chris.bean.OppoMarketBean
import com.garrolia.dkw.chris.bean.PopUp
import com.garrolia.dkw.chris.bean.SplashBanner
import com.garrolia.dkw.chris.bean.StatusBean
import com.garrolia.dkw.chris.bean.StyleNewBean
import com.garrolia.dkw.chris.bean.ThirdKeyBean
import com.garrolia.dkw.chris.bean.Updatebean
import com.garrolia.dkw.chris.bean.UserInfoAuthBean
import com.garrolia.dkw.chris.bean.WithDraw
import com.garrolia.dkw.chris.helper.common.DeviceHelper
import com.garrolia.dkw.chris.helper.common.RequestBodyHelper
import com.garrolia.dkw.chris.helper.constant.UserConst
import com.garrolia.dkw.entity.ProductRegisterMonitor
import com.garrolia.dkw.util.UserSession2
import io.reactivex.Single
import io.reactivex.functions.Function4
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no request state of its own. Every method reads its inputs at call time from its arguments
 * or from the shared UserConst, UserSession2, DeviceHelper and AppUtils values, so a value changed
 * between two calls is picked up by the next request.
 */
class MainViewModel(private val repo: RemoteRepository) : BaseViewModel() {
    /**
     * Only submitAnswers writes to this. Because it is lateinit, it must be assigned before a
     * submission returns an error, or the write throws UninitializedPropertyAccessException.
     * MutableLiveData.value may only be set on the main thread.
     */
    lateinit var errorData: MutableLiveData<String>

    private companion object

    @SuppressLint("CheckResult")
    fun getThirdKey(): Single<ThirdKeyBean> {
        var root = JSONObject()
        // A JSONException here is only printed, never rethrown, so the request still goes out with
        // the fields added before the failure. Putting a null value makes org.json drop that key
        // rather than fail.
        try {
            root.put("appName", AppUtils.getAppPackageName())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The only field is the running app's package name, so builds with different application
        // IDs send different requests.
        val body = RequestBodyHelper.createEncryptedBody(root.toString())

        // Any error from loadBaseBean, async(), getDESData() or the Gson parse ends up as the
        // error of the returned Single.
        return repo.loadBaseBean(ApiUrls.thirdKeyUrl, body)
            .async()
            .map { info -> info.getDESData() }
            .map { info ->
                val type = object : TypeToken<ThirdKeyBean>() {}.type
                // Gson returns null for a null data field, and the cast to the non-null
                // ThirdKeyBean then throws, so such a reply fails the Single instead of emitting
                // null.
                Gson().fromJson(info.data, type) as ThirdKeyBean
            }
    }

    @SuppressLint("CheckResult")
    fun getSkinList(): Single<List<StyleNewBean>> {
        val packageName = AppUtils.getAppPackageName()
        var packageCode = ""
        // Any package name containing this substring is reported under one fixed package code, and
        // every other package sends its own name. For example, com.garrolia.dkw.debug maps to the
        // fixed code, while com.other.app is sent unchanged.
        if (packageName.contains("garrolia.dkw")) {
            packageCode = "91dkgj"
        } else {
            packageCode = AppUtils.getAppPackageName()
        }
        val root = JSONObject()
        try {
            root.put("packageCode", packageCode)
            root.put("version", AppUtils.getAppVersionName())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val body = RequestBodyHelper.createEncryptedBody(root.toString())

        // The data field is parsed as Array<StyleNewBean> and copied into a read-only List, so an
        // empty JSON array gives an empty list.
        return repo.loadBaseBean(ApiUrls.styleNewUrl, body)
            .async()
            .map { info -> info.getDESData() }
            .map { info ->
                val type = object : TypeToken<Array<StyleNewBean>>() {}.type
                (Gson().fromJson(info.data, type) as Array<StyleNewBean>).toList()
            }
    }

    @SuppressLint("CheckResult")
    fun getMainTabs(): Single<List<MainTabBean>> {
        val root = JSONObject()
        try {
            root.put("version", AppUtils.getAppVersionName())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val body = RequestBodyHelper.createEncryptedBody(root.toString())
        // Parses the array into a list the same way as getSkinList; the app version is the only
        // request field.
        return repo.loadBaseBean(ApiUrls.bottomIconsUrl, body)
            .async()
            .map { info -> info.getDESData() }
            .map { info ->
                val type = object : TypeToken<Array<MainTabBean>>() {}.type
                (Gson().fromJson(info.data, type) as Array<MainTabBean>).toList()
            }
    }

    @SuppressLint("CheckResult")
    fun checkVersion(versionType: String, appType: String): Single<Updatebean> {

        var root = JSONObject()
        try {
            // versionType and appType are passed through from the caller unchanged, and appName is
            // always the running package.
            root.put("versionType", versionType)
            root.put("appType", appType)
            root.put("appName", AppUtils.getAppPackageName())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val body = RequestBodyHelper.createEncryptedBody(root.toString())

        return repo.loadBaseBean(ApiUrls.appVersionUrl, body)
            .async()
            .map { info -> info.getDESData() }
            .map { info ->
                val type = object : TypeToken<Updatebean>() {}.type
                Gson().fromJson(info.data, type) as Updatebean
            }
    }


    @SuppressLint("CheckResult")
    fun getDialogLinks(location: String, queryType: String): Single<List<MainDialogLinkBean>> {
        var root = JSONObject()
        try {
            root.put("location", location)
            root.put("queryType", queryType)
            // accountId comes from UserSession2.UserAccount here, while saveDeviceInfo,
            // getH5Store, getNewUserState and submitAnswers read UserConst.accountId. This class
            // does nothing to keep the two sources in step.
            root.put("accountId", UserSession2.UserAccount.accountId);
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val body = RequestBodyHelper.createEncryptedBody(root.toString())

        return repo.loadBaseBean(ApiUrls.layLevelUrl, body)
            .async()
            .map { info -> info.getDESData() }
            .map { info ->
                val type = object : TypeToken<Array<MainDialogLinkBean>>() {}.type
                (Gson().fromJson(info.data, type) as Array<MainDialogLinkBean>).toList()
            }
    }

    fun getPopUp(): Single<PopUp> {
        var root = JSONObject()
        try {
            root.put("accountId", UserSession2.UserAccount.accountId)
            // getComerSoon, getWithdraw and getComerPackage send the same fixed value under the
            // key cardTicketId; here it goes under id.
            root.put("id", "2c1014ce3d663957851db565f80fea22")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val body = RequestBodyHelper.createEncryptedBody(root.toString())

        // This and the other newcomer requests post to full literal URLs rather than ApiUrls
        // constants, so a host change means editing each string.
        return repo.loadBaseBean("https://api.appservice.example/activityCenter/activity/newcomer/popUp", body)
            .async()
            .map { info -> info.getDESData() }
            .map { info ->
                val type = object : TypeToken<PopUp>() {}.type
                Gson().fromJson(info.data, type) as PopUp
            }
    }

    fun getComerSoon(): Single<ComerSoon> {
        var root = JSONObject()
        try {
            root.put("accountId", UserSession2.UserAccount.accountId)
            root.put("cardTicketId", "2c1014ce3d663957851db565f80fea22")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val body = RequestBodyHelper.createEncryptedBody(root.toString())

        return repo.loadBaseBean("https://api.appservice.example/activityCenter/activity/newcomer/getComerSoon", body)
            .async()
            .map { info -> info.getDESData() }
            .map { info ->
                val type = object : TypeToken<ComerSoon>() {}.type
                Gson().fromJson(info.data, type) as ComerSoon
            }
    }

    /**
     * Differs from getComerSoon and getComerPackage only in the endpoint path and the bean the
     * data is parsed into.
     */
    fun getWithdraw(): Single<WithDraw> {
        var root = JSONObject()
        try {
            root.put("accountId", UserSession2.UserAccount.accountId)
            root.put("cardTicketId", "2c1014ce3d663957851db565f80fea22")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val body = RequestBodyHelper.createEncryptedBody(root.toString())

        return repo.loadBaseBean("https://api.appservice.example/activityCenter/activity/newcomer/WithdrawNow", body)
            .async()
            .map { info -> info.getDESData() }
            .map { info ->
                val type = object : TypeToken<WithDraw>() {}.type
                Gson().fromJson(info.data, type) as WithDraw
            }
    }

    fun getComerPackage(): Single<ComerPackage> {
        var root = JSONObject()
        try {
            root.put("accountId", UserSession2.UserAccount.accountId)
            root.put("cardTicketId", "2c1014ce3d663957851db565f80fea22")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val body = RequestBodyHelper.createEncryptedBody(root.toString())

        return repo.loadBaseBean("https://api.appservice.example/activityCenter/activity/newcomer/getComerPackage", body)
            .async()
            .map { info -> info.getDESData() }
            .map { info ->
                val type = object : TypeToken<ComerPackage>() {}.type
                Gson().fromJson(info.data, type) as ComerPackage
            }
    }

    /**
     * Skips Gson and emits the data string as it is. In RxJava 2, a map that returns null fails
     * the Single with a NullPointerException, so a null data field ends as an error.
     */
    fun getViewNow(): Single<String> {
        var root = JSONObject()
        try {
            root.put("accountId", UserSession2.UserAccount.accountId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val body = RequestBodyHelper.createEncryptedBody(root.toString())

        return repo.loadBaseBean("https://api.appservice.example/activityCenter/activity/newcomer/viewNow", body)
            .async()
            .map { info -> info.getDESData() }
            .map { info -> info.data }
    }

    @SuppressLint("CheckResult")
    fun saveDeviceInfo(deviceId: String, appInfo: String): Single<Any> {

        var root = JSONObject()
        try {
            // Account and phone come from UserConst and the phone type from
            // DeviceHelper.deviceModel; deviceId and appInfo come from the caller.
            root.put("accountId", UserConst.accountId)
            root.put("phoneNum", UserConst.phoneNumber)
            root.put("phoneType", DeviceHelper.deviceModel)
            root.put("deviceId", deviceId)
            root.put("appInfo", appInfo)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val body = RequestBodyHelper.createEncryptedBody(root.toString())

        // Parsing into Any makes Gson build a generic structure (a map, list, string, number or
        // boolean) rather than a bean. A null result fails the Single under RxJava 2's non-null
        // rule.
        return repo.loadBaseBean(ApiUrls.saveUserInstallUrl, body)
            .async()
            .map { info -> info.getDESData() }
            .map { info ->
                Gson().fromJson(info.data, Any::class.java)
            }
    }

    @SuppressLint("CheckResult")
    fun getProductMonitors(): Single<Map<String, ProductRegisterMonitor>> {
        var root = JSONObject()
        try {
            // flag is always the string 1; this request takes no input from the caller.
            root.put("flag", "1")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val body = RequestBodyHelper.createEncryptedBody(root.toString())

        return repo.loadBaseBean(ApiUrls.productMonitorUrl, body)
            .async()
            .map { info -> info.getDESData() }
            .map { info ->
                val type = object : TypeToken<Map<String, ProductRegisterMonitor>>() {}.type
                // The TypeToken keeps the generic Map<String, ProductRegisterMonitor> type at
                // runtime, so Gson builds ProductRegisterMonitor values rather than plain maps.
                // The keys are the field names of the JSON object.
                Gson().fromJson(info.data, type) as Map<String, ProductRegisterMonitor>
            }
    }

    @SuppressLint("CheckResult")
    fun getAppStatus(channel: String): Single<StatusBean> {

        var root = JSONObject()
        try {
            root.put("channel", channel)
            root.put("version", DeviceHelper.versionName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Logs the request JSON through Chrisl.log before it is turned into a body.
        Chrisl.log("root == $root")

        val body = RequestBodyHelper.createEncryptedBody(root.toString())

        return repo.loadBaseBean(ApiUrls.androidParamsUrl, body)
            .async()
            .map { info -> info.getDESData() }
            .map { info ->
                val type = object : TypeToken<StatusBean>() {}.type
                Gson().fromJson(info.data, type) as StatusBean
            }
            .doOnSuccess { statusBean ->
                if (!TextUtils.isEmpty(statusBean.review) &&
                    TextUtils.equals("0", statusBean.review) &&
                    !TextUtils.isEmpty(statusBean.version) &&
                    TextUtils.equals(statusBean.version, DeviceHelper.versionName)) {
                    // Reached only when review is exactly 0 and the reply's version equals
                    // DeviceHelper.versionName. For example, review 0 with version 2.3.1 on a
                    // 2.3.1 build sets both flags, while the same reply on a 2.3.0 build sets
                    // neither. TextUtils.equals treats two nulls as equal, so the isEmpty check on
                    // version stops a missing version from matching.
                    UserSession2.isInitialized = true
                    UserConst.reviewMode = true
                }
                if (!TextUtils.isEmpty(statusBean.appxz) &&
                    TextUtils.equals("0", statusBean.appxz) &&
                    !TextUtils.isEmpty(statusBean.version) &&
                    TextUtils.equals(statusBean.version, DeviceHelper.versionName)) {
                    // Applies the same test to appxz instead of review. This method never sets
                    // either flag back to false, so a later reply with other values does not clear
                    // them.
                    UserSession2.isReady = true
                    UserConst.marketAuditMode = true
                }
            }
    }


    @SuppressLint("CheckResult")
    fun getSplashBanners(timestamp: String, bannerType: String): Single<List<SplashBanner>> {

        var root = JSONObject()
        try {
            // timestamp and bannerType are sent as the caller gives them, and the reply is parsed
            // from an array into a list like getSkinList.
            root.put("timestamp", timestamp)
            root.put("bannerType", bannerType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Chrisl.log("root == $root")

        val body = RequestBodyHelper.createEncryptedBody(root.toString())

        return repo.loadBaseBean(ApiUrls.bannerUrl, body)
            .async()
            .map { info -> info.getDESData() }
            .map { info ->
                val type = object : TypeToken<Array<SplashBanner>>() {}.type
                (Gson().fromJson(info.data, type) as Array<SplashBanner>).toList()
            }
    }

    @SuppressLint("CheckResult")
    fun getOppoMarket(channel: String, version: String): Single<OppoMarketBean> {
        var root = JSONObject()
        try {
            root.put("channel", channel)
            root.put("version", version)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Chrisl.log("root == $root")

        val body = RequestBodyHelper.createEncryptedBody(root.toString())

        return repo.loadBaseBean(ApiUrls.reviewUrl, body)
            .async()
            .map { info -> info.getDESData() }
            .map { info ->
                val type = object : TypeToken<OppoMarketBean>() {}.type
                Gson().fromJson(info.data, type) as OppoMarketBean
            }
            .doOnSuccess { bean ->
                if (!TextUtils.isEmpty(bean.linkPage)) {
                    // Each field is copied only when it is non-empty, so an empty or missing
                    // linkPage or color leaves the earlier UserConst value in place.
                    UserConst.specialPageUrl = bean.linkPage
                }
                if (!TextUtils.isEmpty(bean.color)) {
                    UserConst.themeColor = bean.color
                }
            }
    }

    @SuppressLint("CheckResult")
    fun reportDevice(appChannelName: String, deviceNo: String): Single<Any> {
        var root = JSONObject()
        try {
            root.put("appChannelName", appChannelName)
            root.put("deviceNo", deviceNo)
            // The device model and version name come from DeviceHelper, and the reply is parsed
            // into Any like saveDeviceInfo's.
            root.put("deviceType", DeviceHelper.deviceModel)
            root.put("appVersion", DeviceHelper.versionName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Chrisl.log("root == $root")

        val body = RequestBodyHelper.createEncryptedBody(root.toString())

        return repo.loadBaseBean(ApiUrls.downloadsUrl, body)
            .async()
            .map { info -> info.getDESData() }
            .map { info ->
                Gson().fromJson(info.data, Any::class.java)
            }
    }

    @SuppressLint("CheckResult")
    fun getH5Store(): Single<BaseBeanH5<H5StoreActivityBean>> {
        var root = JSONObject()
        try {
            root.put("accountId", UserConst.accountId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Chrisl.log("root == $root")

        // Unlike the other methods, the body is built with createJsonBody and sent through
        // loadStoreActivity. Its result is returned after async() with no getDESData or Gson step,
        // so the caller receives the BaseBeanH5 wrapper itself.
        val body = RequestBodyHelper.createJsonBody(root.toString())

        return repo.loadStoreActivity(ApiUrls.stoneHomePageUrl, body)
            .async()
    }

    @SuppressLint("CheckResult")
    fun getUnreadCounts(queryType1: String, queryType2: String, queryType3: String, queryType4: String): Single<Array<String>> {

        // Four bodies are built that differ only in queryType, one per argument, and all carry the
        // same userId.
        var root1 = JSONObject()
        try {
            root1.put("userId", UserSession2.UserAccount.accountId)
            root1.put("queryType", queryType1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var root2 = JSONObject()
        try {
            root2.put("userId", UserSession2.UserAccount.accountId)
            root2.put("queryType", queryType2)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var root3 = JSONObject()
        try {
            root3.put("userId", UserSession2.UserAccount.accountId)
            root3.put("queryType", queryType3)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var root4 = JSONObject()
        try {
            root4.put("userId", UserSession2.UserAccount.accountId)
            root4.put("queryType", queryType4)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val body1 = RequestBodyHelper.createEncryptedBody(root1.toString())
        val body2 = RequestBodyHelper.createEncryptedBody(root2.toString())
        val body3 = RequestBodyHelper.createEncryptedBody(root3.toString())
        val body4 = RequestBodyHelper.createEncryptedBody(root4.toString())

        // Single.zip subscribes to all four requests and emits once each has succeeded. The array
        // keeps argument order, so index 0 is queryType1's count even if its reply arrives last.
        // If any request fails, the zipped Single fails and the other results are dropped.
        return Single.zip(
            repo.loadBaseBean(ApiUrls.unReadCountUrl, body1)
                .async()
                .map { info -> info.getDESData() }
                .map { info ->
                    val type = object : TypeToken<String>() {}.type
                    // The data is parsed as a JSON string; Gson also accepts a bare number here
                    // and returns it as a string.
                    Gson().fromJson(info.data, type) as String
                },
            repo.loadBaseBean(ApiUrls.unReadCountUrl, body2)
                .async()
                .map { info -> info.getDESData() }
                .map { info ->
                    val type = object : TypeToken<String>() {}.type
                    Gson().fromJson(info.data, type) as String
                },
            repo.loadBaseBean(ApiUrls.unReadCountUrl, body3)
                .async()
                .map { info -> info.getDESData() }
                .map { info ->
                    val type = object : TypeToken<String>() {}.type
                    Gson().fromJson(info.data, type) as String
                },
            repo.loadBaseBean(ApiUrls.unReadCountUrl, body4)
                .async()
                .map { info -> info.getDESData() }
                .map { info ->
                    val type = object : TypeToken<String>() {}.type
                    Gson().fromJson(info.data, type) as String
                },
            Function4 {
                    t1: String, t2: String, t3: String, t4: String -> arrayOf(t1, t2, t3, t4)
            }
        )
    }

    fun getNewUserState(): Single<NewUserBean> {
        var root = JSONObject()
        try {
            // UserConst.accountId is the only request field.
            root.put("accountId", UserConst.accountId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body = RequestBodyHelper.createEncryptedBody(root.toString())

        return repo.loadBaseBean("https://user.api.appservice.example/userCenter/user/label/hasLabel", body)
            .async()
            .map { info -> info.getDESData() }
            .map { info ->
                val type = object : TypeToken<NewUserBean>() {}.type
                Gson().fromJson(info.data, type) as NewUserBean
            }
    }

    // 获取用户实名认证信息
    @SuppressLint("CheckResult")
    fun getUserInfoAuth(): Single<UserInfoAuthBean> {
        // The request carries no fields of its own: the body is built from an empty JSON object.
        val body = RequestBodyHelper.createEncryptedBody("{}")
        return repo.loadBaseBean(ApiUrls.hasAuthUrl, body)
            .async()
            .map { info -> info.getDESData() }
            .map { info ->
                val type = object : TypeToken<UserInfoAuthBean>() {}.type
                Gson().fromJson(info.data, type) as UserInfoAuthBean
            }
    }

    //提交答案
    @SuppressLint("CheckResult")
    fun submitAnswers(answerType: String, answers: String, realName: String, idCard: String): Single<String> {
        val root = JSONObject()
        try {
            // The real name and ID card number go into the same JSON as the answers before the
            // body is built.
            root.put("accountId", UserConst.accountId)
            root.put("answerType", answerType)
            root.put("answers", answers)
            root.put("realName", realName)
            root.put("idCard", idCard)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body = RequestBodyHelper.createEncryptedBody(root.toString())

        // The emitted string is ok only when errorMsg is non-empty and returnCode is 200. A 200
        // with an empty errorMsg, or any other code, yields no.
        return repo.loadBaseBean("https://user.api.appservice.example/userCenter/user/label/answers", body)
            .async()
            .map { info -> info.getDESData() }
            .doOnSuccess { info ->
                if (!TextUtils.isEmpty(info.errorMsg) && info.returnCode != 200) {
                    // Runs before the map below, on the getDESData() result. A non-empty errorMsg
                    // with any returnCode other than 200 is pushed to errorData: code 500 with a
                    // message posts it, while code 500 with no message posts nothing.
                    errorData.value = info.errorMsg
                }
            }
            .map { info ->
                if (!TextUtils.isEmpty(info.errorMsg) &&
                    info.returnCode == 200) {
                    "ok"
                } else {
                    "no"
                }
            }
    }

}

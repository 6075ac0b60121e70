/*
 * Builds the network calls behind the user's own profile area and some app-wide screens, and
 * returns each one as an RxJava Single that the caller subscribes to. Most methods take the same
 * path: they put the request fields into a JSONObject, pass its text to
 * RequestBodyHelper.createEncryptedBody, and send it to an ApiUrls endpoint with
 * repo.loadBaseBean, wrapped in RequestObserver.observe. The BaseBean that comes back then passes
 * through a private Unwrap object, which calls getDESData to get a BaseInfo, and a Parser object,
 * which runs Gson on BaseInfo.data to build the result type. uploadAvatar instead sends a
 * multipart body through repo.uploadImage and receives its bean with no unwrap step. saveUserInfo
 * and uploadAvatar share errorData for server error messages, while getUserInfo and checkAuth copy
 * parts of their results into AppPreferences.
 */
package com.garrolia.dkw.chris.viewmodel.mine

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.example.chrislib.base.BaseViewModel
import com.example.chrislib.helper.AppPreferences
import com.example.chrislib.helper.log.Chrisl
import com.example.chrislib.rx.RequestObserver
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrolia.dkw.chris.api.ApiUrls
import com.garrolia.dkw.chris.api.RemoteRepository
import com.garrolia.dkw.chris.bean.AboutUsBean
import com.garrolia.dkw.chris.bean.BaseBean
import com.garrolia.dkw.chris.bean.BaseInfo
import com.garrolia.dkw.chris.bean.MineActData
import com.garrolia.dkw.chris.bean.MineToolListBean
import com.garrolia.dkw.chris.bean.ProductBean
import com.garrolia.dkw.chris.bean.ProductNewBean
import com.garrolia.dkw.chris.bean.SplashBanner
import com.garrolia.dkw.chris.bean.SuccessBean
import com.garrolia.dkw.chris.bean.UpdateImgBaseBean
import com.garrolia.dkw.chris.bean.Updatebean
import com.garrolia.dkw.chris.bean.UserInfoAuthBean
import com.garrolia.dkw.chris.bean.UserInfoBean
import com.garrolia.dkw.chris.helper.common.RequestBodyHelper
import com.garrolia.dkw.chris.helper.constant.UserConst
import com.garrolia.dkw.entity.PopWindowEntity
import com.garrolia.dkw.util.UserSession2
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.Single
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps no request state of its own; every method builds a fresh request body, so methods need no
 * set call order, apart from errorData and the AppPreferences keys written by the saver objects.
 */
class MineViewModel(private val repo: RemoteRepository) : BaseViewModel() {

    /**
     * Receives server error messages from saveUserInfo and uploadAvatar; because it is lateinit,
     * it must be assigned before either success callback runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var errorData: MutableLiveData<String>

    @SuppressLint("CheckResult")
    fun aboutUs(): Single<AboutUsBean> {
        val root = JSONObject()
        // Each builder catches JSONException, prints its stack trace and still sends whatever
        // fields were put before the failure, so a failed put leads to a request with fields
        // missing rather than no request.
        try {
            // Sends only the installed package name, so the response depends on which app build
            // makes the call.
            root.put("appName", AppUtils.getAppPackageName())
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }
        val requestBody = RequestBodyHelper.createEncryptedBody(root.toString())
        // If either mapper throws (for instance, Gson rejecting malformed data) or returns null,
        // which RxJava 2 map turns into a NullPointerException, the Single ends with an error
        // instead of a value.
        return RequestObserver.observe(repo.loadBaseBean(ApiUrls.aboutUsUrl, requestBody))
                .map(AboutUsUnwrap)
                .map(AboutUsParser)
    }

    /**
     * Sends account id, nickname and avatar together; userAvatar defaults to an empty string, so a
     * call without it still sends the avatar field, just empty, rather than leaving it out.
     */
    @SuppressLint("CheckResult")
    fun saveUserInfo(
        accountId: String,
        nickName: String,
        userAvatar: String = ""
    ): Single<SuccessBean> {
        val root = JSONObject()
        try {
            root.put("accountId", accountId)
            root.put("nickName", nickName)
            root.put("userAvatar", userAvatar)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }
        val requestBody = RequestBodyHelper.createEncryptedBody(root.toString())
        return RequestObserver.observe(
            repo.loadBaseBean(
                ApiUrls.saveNicknameUrl,
                requestBody
            )
        ).map(SaveResultUnwrap)
            .doOnSuccess(object : Consumer<BaseInfo> {
                override fun accept(info: BaseInfo) {
                    // A message is posted only when it is non-empty and the code is not 200: code
                    // 500 with "x" posts "x", code 200 with "x" posts nothing, and code 500 with
                    // an empty message posts nothing. The BaseInfo still goes on to
                    // SuccessBeanParser either way, so subscribers get a SuccessBean even when an
                    // error was posted.
                    if (!TextUtils.isEmpty(info.errorMsg) && info.returnCode != 200) {
                        // LiveData.setValue is only allowed on the main thread, so the Single has
                        // to emit there whenever this branch runs.
                        errorData.value = info.errorMsg
                    }
                }
            })
            .map(SuccessBeanParser)
    }

    /**
     * Like every Unwrap object here, this is a stateless singleton that turns the raw BaseBean
     * into BaseInfo through getDESData; the matching parser then reads BaseInfo.data.
     */
    private object SaveResultUnwrap : Function<BaseBean, BaseInfo> {
        override fun apply(it: BaseBean): BaseInfo {
            return it.getDESData()
        }
    }

    private object SuccessBeanParser : Function<BaseInfo, SuccessBean> {
        override fun apply(it: BaseInfo): SuccessBean {
            val gson = Gson()
            // Each parser makes a new Gson per call; the TypeToken subclass records the target
            // type at runtime, which for the array parsers below keeps the element type that
            // erasure would otherwise lose.
            return gson.fromJson(it.data, SuccessBeanTypeToken().type)
        }

        private class SuccessBeanTypeToken : TypeToken<SuccessBean>()
    }

    //app更新
    @SuppressLint("CheckResult")
    fun checkVersion(versionType: String, appType: String): Single<Updatebean> {
        val root = JSONObject()
        try {
            root.put("versionType", versionType)
            root.put("appType", appType)
            // Like aboutUs, adds the package name, so version checks are scoped to the calling
            // app.
            root.put("appName", AppUtils.getAppPackageName())
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }
        val requestBody = RequestBodyHelper.createEncryptedBody(root.toString())
        return RequestObserver.observe(repo.loadBaseBean(ApiUrls.appVersionUrl, requestBody))
                .map(UpdateCheckUnwrap)
                .map(UpdatebeanParser)
    }

    //获取启动页广告
    @SuppressLint("CheckResult")
    fun getBanners(timestamp: String, bannerType: String): Single<List<SplashBanner>> {
        val root = JSONObject()
        try {
            root.put("timestamp", timestamp)
            root.put("bannerType", bannerType)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }
        // Logs the request JSON before it is encrypted, so timestamp and bannerType show up in
        // readable form in the log.
        Chrisl.log("root == $root")
        val requestBody = RequestBodyHelper.createEncryptedBody(root.toString())
        return RequestObserver.observe(repo.loadBaseBean(ApiUrls.bannerUrl, requestBody))
            .map(BannerUnwrap)
            .map(SplashBannerListParser)
    }

    //获取弹窗数据
    @SuppressLint("CheckResult")
    fun getPopWindows(location: String, queryType: String): Single<List<PopWindowEntity>> {
        val root = JSONObject()
        try {
            root.put("location", location)
            root.put("queryType", queryType)
            // This account id comes from UserSession2.UserAccount, while getMineToolList and
            // getUserInfo read UserConst.accountId.
            root.put("accountId", UserSession2.UserAccount.accountId)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }
        val requestBody = RequestBodyHelper.createEncryptedBody(root.toString())
        return RequestObserver.observe(repo.loadBaseBean(ApiUrls.layLevelUrl, requestBody))
            .map(PopWindowUnwrap)
            .map(PopWindowListParser)
    }

    //获取ower中间页数据
    @SuppressLint("CheckResult")
    fun getMineActData(bannerType: String): Single<MineActData> {
        val root = JSONObject()
        try {
            root.put("bannerType", bannerType)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }
        val requestBody = RequestBodyHelper.createEncryptedBody(root.toString())
        return RequestObserver.observe(repo.loadBaseBean(ApiUrls.owerCentreUrl, requestBody))
            .map(MineActUnwrap)
            .map(MineActParser)
    }

    //获取ower产品数据
    @SuppressLint("CheckResult")
    fun getProductList(): Single<List<ProductBean>> {
        // Sends an empty object, which serializes as "{}" and still goes through
        // createEncryptedBody like any other body; checkAuth does the same.
        val root = JSONObject()
        val requestBody = RequestBodyHelper.createEncryptedBody(root.toString())
        return RequestObserver.observe(repo.loadBaseBean(ApiUrls.owerRecommendUrl, requestBody))
            .map(ProductListUnwrap)
            .map(ProductListParser)
    }

    //获取 首页和MINE的 生活工具 list
    @SuppressLint("CheckResult")
    fun getMineToolList(homeType: String): Single<MineToolListBean> {
        val root = JSONObject()
        try {
            root.put("homeType", homeType)
            // toolType is always sent as "1"; only homeType changes from one caller to another.
            root.put("toolType", "1")
            root.put("accountId", UserConst.accountId)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }
        val requestBody = RequestBodyHelper.createEncryptedBody(root.toString())
        return RequestObserver.observe(repo.loadBaseBean(ApiUrls.toolProductsUrl, requestBody))
            .map(MineToolUnwrap)
            .map(MineToolParser)
    }

    // 上传图片
    @SuppressLint("CheckResult")
    fun uploadAvatar(file: File, type: String): Single<UpdateImgBaseBean> {
        // The file goes out as a part named "file" with a general multipart media type; unlike the
        // JSON requests, no encryption step applies.
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // Uses the text after the last "/" of the path as the upload's file name:
        // "/sdcard/pic/a.jpg" gives "a.jpg", and a path with no "/" is used whole.
        val part = MultipartBody.Part.createFormData("file", file.path.split("/").last(), requestFile)
        // type is sent as a separate text/plain body next to the file part.
        val body = RequestBody.create(MediaType.parse("text/plain"), type)
        return RequestObserver.observe(repo.uploadImage(ApiUrls.uploadImageUrl, part, body))
                .doOnSuccess(object : Consumer<UpdateImgBaseBean> {
                    override fun accept(t: UpdateImgBaseBean) {
                        t.apply {
                            // Same posting rule as in saveUserInfo, applied straight to
                            // UpdateImgBaseBean because this response has no unwrap step.
                            if (!TextUtils.isEmpty(errorMsg) && returnCode != 200) {
                                errorData.value = errorMsg
                            }
                        }
                    }

                })
    }

    @SuppressLint("CheckResult")
    fun getNewProducts(
            queryType: String
    ): Single<List<ProductNewBean>> {
        var lastOnlineTime = ""
        if (TextUtils.isEmpty(lastOnlineTime)) {
            lastOnlineTime = "2018-01-01 00:00:00"
        }
        val root = JSONObject()
        try {
            root.put("queryType", queryType)
            root.put("lastOnlineTime", lastOnlineTime)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }
        val requestBody = RequestBodyHelper.createEncryptedBody(root.toString())
        return RequestObserver.observe(
            repo.loadBaseBean(
                ApiUrls.firstOnlineNewProductUrl,
                requestBody
            )
        ).map(NewProductUnwrap)
            .map(NewProductListParser)
    }

    //获取用户信息
    @SuppressLint("CheckResult")
    fun getUserInfo(): Single<UserInfoBean> {
        val root = JSONObject()
        try {
            // The same account id fills both loginAccountId and accountId, so the request asks for
            // the signed-in user's own record.
            root.put("loginAccountId", UserConst.accountId)
            root.put("accountId", UserConst.accountId)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }
        val requestBody = RequestBodyHelper.createEncryptedBody(root.toString())
        // UserInfoSaver runs in doOnSuccess after parsing, so AppPreferences is already updated by
        // the time the subscriber's onSuccess sees the bean.
        return RequestObserver.observe(repo.loadBaseBean(ApiUrls.personalCommunityHomeUrl, requestBody))
            .map(UserInfoUnwrap)
            .map(UserInfoParser)
            .doOnSuccess(UserInfoSaver)
    }

    //判断用户是否认证
    @SuppressLint("CheckResult")
    fun checkAuth(): Single<UserInfoAuthBean> {
        val root = JSONObject()
        val requestBody = RequestBodyHelper.createEncryptedBody(root.toString())
        // AuthStatusSaver likewise stores the auth flag before subscribers receive the result.
        return RequestObserver.observe(repo.loadBaseBean(ApiUrls.hasAuthUrl, requestBody))
                .map(UserAuthUnwrap)
                .map(UserAuthParser)
                .doOnSuccess(AuthStatusSaver)
    }

    private object UpdateCheckUnwrap : Function<BaseBean, BaseInfo> {
        override fun apply(it: BaseBean): BaseInfo {
            return it.getDESData()
        }
    }

    private object UpdatebeanParser : Function<BaseInfo, Updatebean> {
        override fun apply(it: BaseInfo): Updatebean {
            val gson = Gson()
            return gson.fromJson(it.data, UpdatebeanTypeToken().type)
        }

        private class UpdatebeanTypeToken : TypeToken<Updatebean>()
    }

    private object AboutUsUnwrap : Function<BaseBean, BaseInfo> {
        override fun apply(it: BaseBean): BaseInfo {
            return it.getDESData()
        }
    }

    private object AboutUsParser : Function<BaseInfo, AboutUsBean> {
        override fun apply(it: BaseInfo): AboutUsBean {
            val gson = Gson()
            return gson.fromJson(it.data, AboutUsTypeToken().type)
        }

        class AboutUsTypeToken : TypeToken<AboutUsBean>()
    }

    private object BannerUnwrap : Function<BaseBean, BaseInfo> {
        override fun apply(it: BaseBean): BaseInfo {
            return it.getDESData()
        }
    }

    private object SplashBannerListParser : Function<BaseInfo, List<SplashBanner>> {
        override fun apply(it: BaseInfo): List<SplashBanner> {
            val gson = Gson()
            // For null data Gson returns null, and casting null to a non-null array throws, so the
            // Single errors; an empty JSON array gives an empty list.
            val array = gson.fromJson(it.data, SplashBannerTypeToken().type) as Array<SplashBanner>
            return array.toList()
        }

        class SplashBannerTypeToken : TypeToken<Array<SplashBanner>>()
    }

    private object PopWindowUnwrap : Function<BaseBean, BaseInfo> {
        override fun apply(it: BaseBean): BaseInfo {
            return it.getDESData()
        }
    }

    private object PopWindowListParser : Function<BaseInfo, List<PopWindowEntity>> {
        override fun apply(it: BaseInfo): List<PopWindowEntity> {
            val gson = Gson()
            // Same null and empty-array handling as SplashBannerListParser.
            val array = gson.fromJson(it.data, PopWindowTypeToken().type) as Array<PopWindowEntity>
            return array.toList()
        }

        class PopWindowTypeToken : TypeToken<Array<PopWindowEntity>>()
    }

    private object ProductListUnwrap : Function<BaseBean, BaseInfo> {
        override fun apply(it: BaseBean): BaseInfo {
            return it.getDESData()
        }
    }

    private object ProductListParser : Function<BaseInfo, List<ProductBean>> {
        override fun apply(it: BaseInfo): List<ProductBean> {
            val gson = Gson()
            // Same null and empty-array handling as SplashBannerListParser.
            val array = gson.fromJson(it.data, ProductListTypeToken().type) as Array<ProductBean>
            return array.toList()
        }

        class ProductListTypeToken : TypeToken<Array<ProductBean>>()
    }

    private object MineActUnwrap : Function<BaseBean, BaseInfo> {
        override fun apply(it: BaseBean): BaseInfo {
            return it.getDESData()
        }
    }

    private object MineActParser : Function<BaseInfo, MineActData> {
        override fun apply(it: BaseInfo): MineActData {
            val gson = Gson()
            return gson.fromJson(it.data, MineActTypeToken().type)
        }

        class MineActTypeToken : TypeToken<MineActData>()
    }

    private object MineToolUnwrap : Function<BaseBean, BaseInfo> {
        override fun apply(it: BaseBean): BaseInfo {
            return it.getDESData()
        }
    }

    private object MineToolParser : Function<BaseInfo, MineToolListBean> {
        override fun apply(it: BaseInfo): MineToolListBean {
            val gson = Gson()
            return gson.fromJson(it.data, MineToolTypeToken().type)
        }

        private class MineToolTypeToken : TypeToken<MineToolListBean>()
    }

    private object UserAuthUnwrap : Function<BaseBean, BaseInfo> {
        override fun apply(it: BaseBean): BaseInfo {
            return it.getDESData()
        }
    }

    private object UserAuthParser : Function<BaseInfo, UserInfoAuthBean> {
        override fun apply(it: BaseInfo): UserInfoAuthBean {
            val gson = Gson()
            return gson.fromJson(it.data, UserAuthTypeToken().type)
        }

        private class UserAuthTypeToken : TypeToken<UserInfoAuthBean>()
    }

    private object NewProductUnwrap : Function<BaseBean, BaseInfo> {
        override fun apply(it: BaseBean): BaseInfo {
            return it.getDESData()
        }
    }

    private object NewProductListParser : Function<BaseInfo, List<ProductNewBean>> {
        override fun apply(it: BaseInfo): List<ProductNewBean> {
            val gson = Gson()
            // Same null and empty-array handling as SplashBannerListParser.
            val array = gson.fromJson(it.data, NewProductTypeToken().type) as Array<ProductNewBean>
            return array.toList()
        }

        private class NewProductTypeToken : TypeToken<Array<ProductNewBean>>()
    }

    private object UserInfoUnwrap : Function<BaseBean, BaseInfo> {
        override fun apply(it: BaseBean): BaseInfo {
            return it.getDESData()
        }
    }

    private object UserInfoParser : Function<BaseInfo, UserInfoBean> {
        override fun apply(it: BaseInfo): UserInfoBean {
            val gson = Gson()
            return gson.fromJson(it.data, UserInfoTypeToken().type)
        }

        private class UserInfoTypeToken : TypeToken<UserInfoBean>()
    }

    private object UserInfoSaver : Consumer<UserInfoBean> {
        override fun accept(bean: UserInfoBean) {
            // Only non-empty fields overwrite stored values: a bean with nickName "A" and an empty
            // userAvatar updates "nickName" and keeps the earlier "headIcon". The avatar is stored
            // under the key "headIcon", not "userAvatar".
            if (!TextUtils.isEmpty(bean.userAvatar)) {
                AppPreferences.putString("headIcon", bean.userAvatar)
            }
            if (!TextUtils.isEmpty(bean.nickName)) {
                AppPreferences.putString("nickName", bean.nickName)
            }
            if (!TextUtils.isEmpty(bean.accountId)) {
                AppPreferences.putString("accountId", bean.accountId)
            }
        }
    }

    private object AuthStatusSaver : Consumer<UserInfoAuthBean> {
        override fun accept(bean: UserInfoAuthBean) {
            // Writes isAuth with no check, replacing the stored "is_auth" value after every
            // successful checkAuth.
            AppPreferences.putInt("is_auth", bean.isAuth)
        }
    }
}

/*
 * Builds the home screen's two remote calls: a paged product list query and a real-name identity
 * check. Each method puts its fields into a JSONObject, wraps the text with
 * RequestBodyHelper.createEncryptedBody and posts it through RemoteRepository.loadBaseBean. The
 * returned Single passes the reply through async(), then a mapper that calls getDESData on the
 * BaseBean, then a Gson parser for the BaseInfo data string. The authentication path also pushes
 * any non-empty errorMsg into errorData before parsing.
 */
package com.garrolia.dkw.chris.viewmodel.home

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils
import com.example.chrislib.base.BaseViewModel
import com.example.chrislib.rx.async
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrolia.dkw.chris.api.RemoteRepository
import com.garrolia.dkw.chris.bean.BaseBean
import com.garrolia.dkw.chris.bean.BaseInfo
import com.garrolia.dkw.chris.bean.UserAuthBean
import com.garrolia.dkw.chris.helper.common.RequestBodyHelper
import com.garrolia.dkw.entity.ProductMsgEntity
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.Single
import org.json.JSONException
import org.json.JSONObject

class HomeViewModel(private val repo: RemoteRepository) : BaseViewModel() {

    // 认证接口返回的错误信息
    lateinit var errorData: MutableLiveData<String>

    @SuppressLint("CheckResult")
    fun fetchProductList(): Single<List<ProductMsgEntity>> {
        val json = JSONObject()
        try {
            // Paging is fixed to the first page with up to 20 records, and both values are sent as
            // strings rather than numbers.
            json.put("pageIndex", "1")// 分页Index
            json.put("pageSize", "20")// 每页记录数
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val requestBody = RequestBodyHelper.createEncryptedBody(json.toString())

        val observable = repo.loadBaseBean("https://load.api.91dkgj.com/loanCenter/recomment/productByAnswer", requestBody)
        // The BaseBean goes through async() first, is then unwrapped into a BaseInfo by
        // ProductDesMapper, and only then parsed, since ProductListParser reads the unwrapped data
        // string.
        return observable.async()
                .map(ProductDesMapper)
                .map(ProductListParser)
    }

    /**
     * A stateless singleton, so one instance serves every request.
     */
    private object ProductDesMapper : Function<BaseBean,BaseInfo> {
        override fun apply(it: BaseBean): BaseInfo {
            return extractDesData(it)
        }
        private fun extractDesData(it: BaseBean): BaseInfo {
            return it.getDESData()
        }
    }

    private object ProductListParser : Function<BaseInfo, List<ProductMsgEntity>> {
        override fun apply(it: BaseInfo): List<ProductMsgEntity> {
            return parseProductList(it)
        }

        private fun parseProductList(it: BaseInfo): List<ProductMsgEntity> {
            val gson = Gson()
            // The TypeToken subclass carries the array element type to Gson. For a null or empty
            // data string Gson returns null, so toList throws and the Single fails.
            val productList = gson.fromJson<Array<ProductMsgEntity>>(it.data, ProductArrayTypeToken().type!!)
            return productList.toList()
        }

        class ProductArrayTypeToken : TypeToken<Array<ProductMsgEntity>>()
    }


    @SuppressLint("CheckResult")
    fun authenticate(realName: String, idCard: String): Single<UserAuthBean> {
        val json = JSONObject()
        try {
            json.put("realName", realName)// 姓名
            json.put("idCard", idCard)// 证件号
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val params = json.toString()
        val requestBody = RequestBodyHelper.createEncryptedBody(params)

        val observable = repo.loadBaseBean("https://user.api.91dkgj.com/userCenter/risk/authenticate", requestBody)
        return observable.async()
                .map(UserAuthDesMapper)
                .doOnSuccess(Consumer<BaseInfo> {
                    // Runs after unwrapping but before parsing, so the message is posted even if
                    // UserAuthParser later fails. errorData is lateinit and must be assigned
                    // before this runs, or the access throws.
                    if (!TextUtils.isEmpty(it.errorMsg)) {
                        errorData.value = it.errorMsg
                    }
                })
                .map(UserAuthParser)
    }

    private object UserAuthDesMapper : Function<BaseBean, BaseInfo> {
        override fun apply(it: BaseBean): BaseInfo {
            return extractDesData(it)
        }
        private fun extractDesData(it: BaseBean): BaseInfo {
            return it.getDESData()
        }
    }
    private object UserAuthParser : Function<BaseInfo, UserAuthBean> {
        override fun apply(it: BaseInfo): UserAuthBean {
            return parseUserAuth(it)
        }
        private fun parseUserAuth(it: BaseInfo): UserAuthBean {
            val gson = Gson()
            // The whole data string is read as one UserAuthBean, and malformed text makes Gson
            // throw, which fails the returned Single.
            return gson.fromJson<UserAuthBean>(it.data, UserAuthTypeToken().type!!)
        }
        class UserAuthTypeToken : TypeToken<UserAuthBean>()
    }

}

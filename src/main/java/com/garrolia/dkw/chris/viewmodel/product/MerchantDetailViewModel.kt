/*
 * Builds two product requests for a merchant view. Each one wraps a small JSON object in an
 * encrypted request body and posts it through the injected repository. The returned Single passes
 * the repository result through two mapping stages: getDESData turns the BaseBean into a BaseInfo,
 * and Gson then parses that BaseInfo's data string into the target bean. No state is kept between
 * calls, so the two loaders can be called in any order.
 */
package com.garrolia.dkw.chris.viewmodel.product

import com.example.chrislib.base.BaseViewModel
import com.example.chrislib.rx.async
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrolia.dkw.chris.api.ApiUrls
import com.garrolia.dkw.chris.api.RemoteRepository
import com.garrolia.dkw.chris.bean.BaseBean
import com.garrolia.dkw.chris.bean.BaseInfo
import com.garrolia.dkw.chris.bean.LianDengBean
import com.garrolia.dkw.chris.helper.common.RequestBodyHelper
import com.garrolia.dkw.chris.helper.constant.UserConst
import com.garrolia.dkw.entity.LoanDetailBean
import com.garrolia.dkw.util.UserSession
import io.reactivex.functions.Function
import io.reactivex.Single
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject

class MerchantDetailViewModel(private val repo: RemoteRepository):BaseViewModel(){
    fun loadProductDetail(productId:String): Single<LoanDetailBean> {
        var json = JSONObject()
        // If any put throws, the stack trace is printed and the request is still sent with only
        // the keys added before the failure.
        try {
            json.put("productId" , productId)
            // Here accountId is taken from the session's phone number, while loadLianDengInfo
            // reads it from UserConst.
            json.put("accountId" , UserSession.getInstance().phoneNumber)
            json.put("versionId" , "2.0")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body: RequestBody = RequestBodyHelper.createEncryptedBody(json.toString())
        // Unlike loadLianDengInfo, this call posts to a fixed URL rather than to a value from
        // ApiUrls.
        return repo.loadBaseBean("https://load.api.lender.example/loanCenter/productloan/productType" , body).async()
                .map(DetailBaseInfoExtractor)
                .map(DetailLoanParser)
    }

    private object DetailBaseInfoExtractor: Function<BaseBean, BaseInfo> {
        override fun apply(it: BaseBean): BaseInfo {
            return it.getDESData()
        }
    }

    /**
     * A new Gson instance is created for each emitted BaseInfo, and the data is parsed as a single
     * LoanDetailBean object.
     */
    private object DetailLoanParser : Function<BaseInfo, LoanDetailBean> {
        override fun apply(it: BaseInfo): LoanDetailBean {
            val gson = Gson()
            return gson.fromJson<LoanDetailBean>(
                    it.data, object : TypeToken<LoanDetailBean>() {}.type
            )
        }
    }
    /**
     * Sends only productId and accountId; there is no versionId field, unlike loadProductDetail.
     */
    fun loadLianDengInfo(productId:String): Single<LianDengBean> {
        var json = JSONObject()
        try {
            json.put("productId" , productId)
            json.put("accountId" , UserConst.accountId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body: RequestBody = RequestBodyHelper.createEncryptedBody(json.toString())
        return repo.loadBaseBean(ApiUrls.jointUrl , body).async()
                .map(JoinBaseInfoExtractor)
                .map(JoinLianDengParser)
    }

    private object JoinBaseInfoExtractor: Function<BaseBean, BaseInfo> {
        override fun apply(it: BaseBean): BaseInfo {
            return it.getDESData()
        }
    }

    private object JoinLianDengParser : Function<BaseInfo, LianDengBean> {
        override fun apply(it: BaseInfo): LianDengBean {
            val gson = Gson()
            return gson.fromJson<LianDengBean>(
                    it.data, object : TypeToken<LianDengBean>() {}.type
            )
        }
    }
}

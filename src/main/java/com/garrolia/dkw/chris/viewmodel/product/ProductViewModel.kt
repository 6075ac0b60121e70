/*
 * Issues four product requests: new arrivals, browsing history, hot search terms and a name
 * search. All four follow one pattern: build a JSON object, encrypt it into a RequestBody, post it
 * to an ApiUrls endpoint through the repository, then map the reply in two steps. The first step
 * of every chain converts the BaseBean into a BaseInfo with getDESData. The second step uses Gson
 * to parse BaseInfo.data into the bean type that the method returns. The extractor and parser
 * objects hold no state, so the loaders share nothing and can be called in any order.
 */
package com.garrolia.dkw.chris.viewmodel.product

import android.arch.lifecycle.MutableLiveData
import com.example.chrislib.base.BaseViewModel
import com.example.chrislib.rx.async
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrolia.dkw.chris.api.ApiUrls
import com.garrolia.dkw.chris.api.RemoteRepository
import com.garrolia.dkw.chris.bean.BaseBean
import com.garrolia.dkw.chris.bean.BaseInfo
import com.garrolia.dkw.chris.bean.BrowsingHistoryBean
import com.garrolia.dkw.chris.bean.ProductNewBean
import com.garrolia.dkw.chris.bean.ProductSearchBean
import com.garrolia.dkw.chris.bean.ProductSearchHotBean
import com.garrolia.dkw.chris.helper.common.RequestBodyHelper
import com.garrolia.dkw.chris.helper.constant.UserConst
import com.garrolia.dkw.chris.helper.enum_.MyEnum
import io.reactivex.functions.Function
import io.reactivex.Single
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject

class ProductViewModel(private val repo: RemoteRepository) : BaseViewModel(){
    /**
     * Declared lateinit, so it must be assigned before any read; reading it first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var errorData: MutableLiveData<String>

    fun loadNewProducts(queryType: String , lastOnlineTime:String): Single<List<ProductNewBean>> {
        var json = JSONObject()
        // Both arguments are sent as the given strings; a failed put leaves the request with only
        // the keys already added.
        try {
            json.put("queryType" , queryType)
            json.put("lastOnlineTime" , lastOnlineTime)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body: RequestBody = RequestBodyHelper.createEncryptedBody(json.toString())
        return repo.loadBaseBean(ApiUrls.firstOnlineNewProductUrl , body).async()
                .map(NewBaseInfoExtractor)
                .map(NewListParser)
    }

    fun loadBrowsingHistory(pageIndex: String):Single<BrowsingHistoryBean>{
        var json = JSONObject()
        try {
            json.put("pageIndex" , pageIndex)
            // Page size is always sent as 10; only pageIndex changes between calls.
            json.put("pageSize" , 10)
            json.put("accountId" , UserConst.accountId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body: RequestBody = RequestBodyHelper.createEncryptedBody(json.toString())
        return repo.loadBaseBean(ApiUrls.browseListUrl , body).async()
                .map(HistoryBaseInfoExtractor)
                .map(HistoryParser)
    }

    fun loadHotSearch():Single<ProductSearchHotBean>{
        var json = JSONObject()
        try {
            // The key is spelled seartchType, and its value comes from the ProductSearch entry of
            // MyEnum.GetSearchTypeEnum.
            json.put("seartchType" , MyEnum.GetSearchTypeEnum.ProductSearch.value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body: RequestBody = RequestBodyHelper.createEncryptedBody(json.toString())
        return repo.loadBaseBean(ApiUrls.hotSearchUrl , body).async()
                .map(HotBaseInfoExtractor)
                .map(HotSearchParser)
    }

    fun searchProducts(productName :String):Single<ProductSearchBean>{
        var json = JSONObject()
        try {
            // flag and versionId are constants; only productName changes between searches.
            json.put("flag" , "2")
            json.put("versionId" , "2.0")
            json.put("productName" , productName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body: RequestBody = RequestBodyHelper.createEncryptedBody(json.toString())
        return repo.loadBaseBean(ApiUrls.listByDbUrl , body).async()
                .map(SearchBaseInfoExtractor)
                .map(SearchParser)
    }

    /**
     * The four extractors have identical bodies, and each one is used by exactly one loader chain.
     */
    private object NewBaseInfoExtractor: Function<BaseBean, BaseInfo> {
        override fun apply(it: BaseBean): BaseInfo {
            return it.getDESData()
        }
    }

    private object HistoryBaseInfoExtractor: Function<BaseBean, BaseInfo> {
        override fun apply(it: BaseBean): BaseInfo {
            return it.getDESData()
        }
    }

    private object HotBaseInfoExtractor: Function<BaseBean, BaseInfo> {
        override fun apply(it: BaseBean): BaseInfo {
            return it.getDESData()
        }
    }

    private object SearchBaseInfoExtractor: Function<BaseBean, BaseInfo> {
        override fun apply(it: BaseBean): BaseInfo {
            return it.getDESData()
        }
    }

    /**
     * Parses data as a JSON array into Array<ProductNewBean>, then converts it with toList. For
     * example, a data string holding two objects gives a two-element list in the same order.
     */
    private object NewListParser : Function<BaseInfo, List<ProductNewBean>> {
        override fun apply(it: BaseInfo): List<ProductNewBean> {
            // A new Gson instance is created for each emitted BaseInfo.
            val gson = Gson()
            return gson.fromJson<Array<ProductNewBean>>(
                    it.data, object : TypeToken<Array<ProductNewBean>>() {}.type
            ).toList()
        }
    }

    /**
     * Parses data as a single object, unlike NewListParser, which expects an array.
     */
    private object HistoryParser : Function<BaseInfo, BrowsingHistoryBean> {
        override fun apply(it: BaseInfo): BrowsingHistoryBean {
            val gson = Gson()
            return gson.fromJson<BrowsingHistoryBean>(
                    it.data, object : TypeToken<BrowsingHistoryBean>() {}.type
            )
        }
    }

    private object HotSearchParser : Function<BaseInfo, ProductSearchHotBean> {
        override fun apply(it: BaseInfo): ProductSearchHotBean {
            val gson = Gson()
            return gson.fromJson<ProductSearchHotBean>(
                    it.data, object : TypeToken<ProductSearchHotBean>() {}.type
            )
        }
    }

    private object SearchParser : Function<BaseInfo, ProductSearchBean> {
        override fun apply(it: BaseInfo): ProductSearchBean {
            val gson = Gson()
            return gson.fromJson<ProductSearchBean>(
                    it.data, object : TypeToken<ProductSearchBean>() {}.type
            )
        }
    }
}

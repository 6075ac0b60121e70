/*
 * Wraps two remote calls for the login area: fetching a GroupInterface object and fetching
 * UploadData for the current account. fetchGroupInterface takes the encrypted path: it builds JSON
 * with the app name and location fields, sends it through createEncryptedBody and loadBaseBean,
 * unwraps the reply with getDESData, and parses the data string with Gson. fetchUploadData instead
 * sends a plain JSON body through createJsonBody to loadApi. It returns the data field of the Api
 * reply as is, with no unwrap or Gson step.
 */
package com.garrolia.dkw.chris.viewmodel.login

import android.annotation.SuppressLint
import com.example.chrislib.base.BaseViewModel
import com.example.chrislib.rx.async
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrolia.dkw.R
import com.garrolia.dkw.application.AppApplication
import com.garrolia.dkw.chris.api.RemoteRepository
import com.garrolia.dkw.chris.bean.Api
import com.garrolia.dkw.chris.bean.BaseBean
import com.garrolia.dkw.chris.bean.BaseInfo
import com.garrolia.dkw.chris.bean.GroupInterface
import com.garrolia.dkw.chris.bean.UploadData
import com.garrolia.dkw.chris.helper.common.RequestBodyHelper
import com.garrolia.dkw.chris.helper.constant.UserConst
import io.reactivex.functions.Function
import io.reactivex.Single
import org.json.JSONException
import org.json.JSONObject

class CommonViewModel(private val repo: RemoteRepository) : BaseViewModel() {

    @SuppressLint("CheckResult")
    fun fetchGroupInterface(downloadChannel: String, cityName: String, cityIp: String): Single<GroupInterface> {
        val json = JSONObject()
        try {
            // The app name comes from string resources through the application singleton, so
            // AppApplication.instance must already be set when this is called.
            json.put("appName", AppApplication.instance.getString(R.string.app_name))
            json.put("downloadChannel", downloadChannel)
            json.put("cityName", cityName)
            json.put("cityIp", cityIp)//  cityIp  string  城市IP
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val params = json.toString()
        val requestBody = RequestBodyHelper.createEncryptedBody(params)

        val observable = repo.loadBaseBean("https://user.api.91dkgj.com/userCenter/blick/integratedInterface", requestBody)
        // Order matters here: CommonDesMapper first turns the BaseBean into a BaseInfo, and
        // GroupInterfaceParser then reads that object's data string.
        return observable.async()
                .map(CommonDesMapper)
                .map(GroupInterfaceParser)
    }


    private object CommonDesMapper : Function<BaseBean, BaseInfo> {
        override fun apply(it: BaseBean): BaseInfo {
            return extractDesData(it)
        }
        private fun extractDesData(it: BaseBean): BaseInfo {
            return it.getDESData()
        }
    }
    private object GroupInterfaceParser : Function<BaseInfo, GroupInterface> {
        override fun apply(it: BaseInfo): GroupInterface {
            return parseGroupInterface(it)
        }

        private fun parseGroupInterface(it: BaseInfo): GroupInterface {
            val gson = Gson()
            // Malformed data makes Gson throw, which fails the returned Single.
            return gson.fromJson<GroupInterface>(it.data, GroupInterfaceTypeToken().type!!)
        }

        class GroupInterfaceTypeToken : TypeToken<GroupInterface>()
    }


    fun fetchUploadData(channel: String): Single<UploadData> {
        val json = JSONObject()
        try {
            // The account id is read from UserConst at call time, so the request carries whichever
            // account is stored there at that moment.
            json.put("accountId", UserConst.accountId)
            json.put("channel", channel)//  channel  string 渠道号
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val params = json.toString()
        // Unlike the other requests, this body is built with createJsonBody, and it is paired with
        // loadApi, whose Api reply already holds typed UploadData.
        val requestBody = RequestBodyHelper.createJsonBody(params)

        val observable = repo.loadApi("https://user.api.91dkgj.com/userCenter/risk/upload?channel=h5", requestBody)
        return observable.async().map(UploadDataMapper)
    }

    private object UploadDataMapper : Function<Api, UploadData> {
        override fun apply(it: Api): UploadData {
            return extractUploadData(it)
        }
        private fun extractUploadData(it: Api): UploadData {
            // The field is returned directly, without a null check or any further parsing.
            return it.data
        }
    }


}

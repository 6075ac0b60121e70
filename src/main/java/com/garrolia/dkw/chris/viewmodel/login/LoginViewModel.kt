/*
 * Builds small JSON request bodies, encrypts them through RequestBodyHelper and posts them via the
 * repository, then parses the decrypted data string with Gson. Each call returns a Single that
 * passes through the async transformer before the map, so the Gson parsing runs downstream of it.
 */
package com.garrolia.dkw.chris.viewmodel.login

import com.example.chrislib.base.BaseViewModel
import com.example.chrislib.rx.async
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrolia.dkw.chris.api.ApiUrls
import com.garrolia.dkw.chris.api.RemoteRepository
import com.garrolia.dkw.chris.bean.Activation
import com.garrolia.dkw.chris.helper.common.RequestBodyHelper
import com.garrolia.dkw.entity.Slide
import io.reactivex.Single
import org.json.JSONException
import org.json.JSONObject

class LoginViewModel(private val repo: RemoteRepository) : BaseViewModel() {

    //设备激活
    fun activate(imei: String, androidId: String, channel: String, version: String, appName: String): Single<Activation> {
        val root = JSONObject()
        try {
            root.put("imei", imei)
            root.put("androidId", androidId)
            root.put("channel", channel)
            root.put("version", version)
            root.put("appName", appName)
        } catch (e: JSONException) {
            // JSONObject.put with a non-null key and a String value does not throw, so this catch
            // is not expected to run; the body is sent either way.
            e.printStackTrace()
        }
        val body = RequestBodyHelper.createEncryptedBody(root.toString())
        // The answer's DES data field holds the Activation as a JSON string, which the map step
        // turns into the object.
        return repo.loadBaseBean(ApiUrls.activationUrl, body)
            .async()
            .map { info -> Gson().fromJson(info.getDESData().data, Activation::class.java) }
    }

    //获取启动页广告
    fun getBanners(timestamp: String, bannerType: String): Single<List<Slide>> {
        val root = JSONObject()
        try {
            root.put("timestamp", timestamp)
            root.put("bannerType", bannerType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body = RequestBodyHelper.createEncryptedBody(root.toString())
        return repo.loadBaseBean(ApiUrls.bannerUrl, body)
            .async()
            .map { info ->
                val type = object : TypeToken<List<Slide>>() {}.type
                // The anonymous TypeToken keeps the List<Slide> element type that a plain class
                // literal would lose to erasure, so Gson builds Slide objects instead of generic
                // maps.
                Gson().fromJson<List<Slide>>(info.getDESData().data, type)
            }
    }
}

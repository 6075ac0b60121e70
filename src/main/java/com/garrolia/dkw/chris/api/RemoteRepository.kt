/*
 * Wraps RemoteApi so callers pass only a URL and a body, with device headers attached to most
 * requests. Each method hands back the Single unsubscribed, so no request is made until the caller
 * subscribes.
 */
package com.garrolia.dkw.chris.api

import com.example.chrislib.helper.DeviceInfo
import com.garrolia.dkw.chris.bean.Api
import com.garrolia.dkw.chris.bean.BaseBean
import com.garrolia.dkw.chris.bean.BaseBeanH5
import com.garrolia.dkw.chris.bean.BaseToutiao
import com.garrolia.dkw.chris.bean.BaseXiaomi
import com.garrolia.dkw.chris.bean.H5StoreActivityBean
import com.garrolia.dkw.chris.bean.UpdateImgBaseBean

import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody

class RemoteRepository(private val remote: RemoteApi){

    /**
     * The headers are read from DeviceInfo on every call, because the expression body is evaluated
     * anew each time.
     */
    fun loadBaseBean(url : String, body: RequestBody): Single<BaseBean> =
        remote.loadBaseBean(url, body, DeviceInfo.getHeaders())

    fun loadApi(url : String, body: RequestBody):Single<Api> =
        remote.loadApi(url,body, DeviceInfo.getHeaders())

    fun loadStoreActivity(url : String, body: RequestBody):Single<BaseBeanH5<H5StoreActivityBean>> =
            remote.loadStoreActivity(url,body, DeviceInfo.getHeaders())

    /**
     * The description argument is sent as the multipart field named type.
     */
    fun uploadImage(url: String, body: MultipartBody.Part, description: RequestBody): Single<UpdateImgBaseBean> =
        remote.uploadImage(url,body,description, DeviceInfo.getHeaders())

    /**
     * This call, queryXiaomi and postData are the three that pass no DeviceInfo headers.
     */
    fun updateStatus(url: String, accountId : String, encryptCode :String, dkey : String, status :Int) : Single<Any> =
        remote.updateStatus(url, accountId, encryptCode, dkey, status)

    fun loadToutiao(url: String, body: RequestBody):Single<BaseToutiao> =
        remote.loadToutiao(url,body, DeviceInfo.getHeaders())

    fun queryXiaomi(url: String, queryMap : Map<String, String>) : Single<BaseXiaomi> =
        remote.queryXiaomi(url, queryMap)

    fun postData(url : String, body: RequestBody): Single<Any> = remote.postData(url, body)
}

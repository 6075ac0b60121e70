/*
 * Declares the app's HTTP calls for Retrofit, each returning an RxJava Single that delivers one
 * parsed response or an error. Every method takes the full address through @Url, which replaces
 * the empty path in its @POST or @GET, so the endpoint is chosen per call. Most calls also carry a
 * header map supplied by the caller, added to any fixed header.
 */
package com.garrolia.dkw.chris.api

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

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface RemoteApi {

    /**
     * Asking for identity encoding tells the server not to compress the reply. Because the header
     * is set explicitly, OkHttp neither adds its own gzip request nor unzips the body.
     */
    @Headers("Accept-Encoding: identity")
    @POST("")
    fun loadBaseBean(
        @Url httpUrl : String,
        @Body body: RequestBody,
        @HeaderMap headers: Map<String, String>
    ): Single<BaseBean>

    @Headers("Accept-Encoding: identity")
    @POST("")
    fun loadApi(
        @Url httpUrl : String,
        @Body body : RequestBody,
        @HeaderMap headers: Map<String, String>
    ) : Single<Api>

    @Headers("Accept-Encoding: identity")
    @POST("")
    fun loadStoreActivity(
        @Url httpUrl : String,
        @Body body : RequestBody,
        @HeaderMap headers: Map<String, String>
    ) : Single<BaseBeanH5<H5StoreActivityBean>>

    /**
     * The file part carries its own name inside MultipartBody.Part, while the second part is named
     * type by its annotation.
     */
    @Headers("Accept-Encoding: identity")
    @Multipart
    @POST("")
    fun uploadImage(
        @Url httpUrl : String,
        @Part file: MultipartBody.Part,
        @Part("type") type: RequestBody,
        @HeaderMap headers: Map<String, String>) : Single<UpdateImgBaseBean>

    /**
     * Sends neither the identity header nor a header map, so only what the client adds by default
     * goes out with the body.
     */
    @POST("")
    fun postData(
        @Url httpUrl : String,
        @Body body: RequestBody
    ):Single<Any>

    /**
     * Sent as a form body of four fields; the Int status goes out as its decimal text.
     */
    @FormUrlEncoded
    @Headers("Accept-Encoding: identity")
    @POST("")
    fun updateStatus(
        @Url httpUrl : String,
        @Field("accountId") accountId : String,
        @Field("encryptCode") encryptCode : String,
        @Field("dkey") dkey : String,
        @Field("status") status : Int) : Single<Any>


    /**
     * Each map entry becomes one query parameter appended to the given URL.
     */
    @GET("")
    @Headers("Accept-Encoding: identity")
    fun queryXiaomi(
        @Url httpUrl : String,
        @QueryMap queryMap : Map<String, String>) : Single<BaseXiaomi>


    @Headers("Accept-Encoding: identity")
    @POST("")
    fun loadToutiao(
        @Url httpUrl : String,
        @Body body: RequestBody,
        @HeaderMap headers: Map<String, String>
    ): Single<BaseToutiao>

}

package com.example.chrislib.helper.http

import com.garrolia.dkw.https.ServerConfig
import com.garrolia.dkw.https.StubRedirect
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit of the app's API interfaces: Gson bodies, RxJava 2 calls, on an OkHttp client
 * that StubRedirect points at the stub server when that setting is on. The API methods take full
 * URLs (@Url), so the base URL only completes the builder.
 */
object RetrofitHelper {
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(ServerConfig.apiUrl)
            .client(StubRedirect.apply(OkHttpClient.Builder()).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}

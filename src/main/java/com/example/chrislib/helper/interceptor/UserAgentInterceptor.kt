/*
 * Rewrites each outgoing request's User-Agent and buffers each response body. The header value is
 * DeviceInfo.deviceId when that is non-empty, otherwise the http.agent system property escaped by
 * getEscapedUserAgent. The response is then rebuilt around a fully read copy of its body.
 */
package com.example.chrislib.helper.interceptor

import android.text.TextUtils
import com.example.chrislib.helper.DeviceInfo
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException

class UserAgentInterceptor : Interceptor {


    // Escapes characters outside printable ASCII as \uXXXX so the header value stays valid
    fun getEscapedUserAgent(): String {
        val result = StringBuffer()
        val userAgent = System.getProperty("http.agent")!!
        userAgent.forEach { char ->
            if (char.code > 0x1f && char.code < 0x7f) {
                result.append(char)
            } else {
                result.append(String.format("\\u%04x", char.code))
            }
        }
        return result.toString()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val userAgent = if (TextUtils.isEmpty(DeviceInfo.deviceId))
            getEscapedUserAgent()
        else
            DeviceInfo.deviceId
        val originalResponse = chain.proceed(
            chain.request().newBuilder()
                .removeHeader("Content-Encoding")
                .removeHeader("User-Agent")
                .addHeader(
                    "User-Agent",
                    userAgent
                )
                .build()
        )
        // bytes() reads the whole body into memory, so the returned response can still be read
        // after the network stream is consumed; large bodies are held in full.
        return originalResponse.newBuilder().body(
            ResponseBody.create(
                originalResponse.body()!!.contentType(),
                originalResponse.body()!!.bytes()
            )
        ).build()
    }

}

/*
 * Wraps a JSON string in an OkHttp request body typed application/json, either as given or first
 * encrypted by DesEncryptUtil with the stored login token as key.
 */
package com.garrolia.dkw.chris.helper.common

import com.app.commonlibrary.util.DesEncryptUtil
import com.example.chrislib.helper.log.Chrisl
import com.garrolia.dkw.chris.helper.constant.UserConst
import okhttp3.MediaType
import okhttp3.RequestBody

object RequestBodyHelper {
    fun createJsonBody(root: String): RequestBody {
        Chrisl.log("root == $root")
        return RequestBody.create(
            MediaType.parse("application/json"),
            root
        )
    }

    fun createEncryptedBody(root: String): RequestBody {
            Chrisl.log("root == $root")
            // The key is UserConst.token, read from preferences at call time; a null result from
            // encrypt makes the !! below throw NullPointerException.
            val rootEncrypt = DesEncryptUtil.encrypt(root, UserConst.token)
            Chrisl.log("root DES3Utils == $rootEncrypt")
            return RequestBody.create(
                MediaType.parse("application/json"),
                rootEncrypt!!
            )
    }
}

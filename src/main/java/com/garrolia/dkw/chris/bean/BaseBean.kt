/*
 * Turns a raw response whose data is a string into a BaseInfo, decrypting that data with
 * CryptoUtil and logging the result.
 */
package com.garrolia.dkw.chris.bean

import android.text.TextUtils
import com.app.commonlibrary.crypto.CryptoUtil
import com.example.chrislib.helper.log.Chrisl

data class BaseBean(
        val returnCode: Int ,
        val errorMsg: String,
        val data: String
) {

    fun getDESData(): BaseInfo {
        return if (!TextUtils.isEmpty(data)) {
            val data = CryptoUtil.decrypt(data)
            Chrisl.log("getDESData == $data")
            BaseInfo(returnCode, errorMsg, data)
        }else{
            // If data is empty or null, decryption is skipped and errorMsg fills the data field.
            BaseInfo(returnCode,errorMsg,errorMsg)
        }

    }

}

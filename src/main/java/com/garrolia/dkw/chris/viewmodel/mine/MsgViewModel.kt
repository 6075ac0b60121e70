/*
 * Message-centre requests: marking a list read, loading a list and marking personal messages read.
 * Each builds its body with userRoot from the current account id, encrypts it, posts it and maps
 * the decrypted data. The list call also reports a non-200 return code through errorData, which
 * the screen must assign first, or the lateinit access throws on that path.
 */
package com.garrolia.dkw.chris.viewmodel.mine

import android.arch.lifecycle.MutableLiveData
import com.example.chrislib.base.BaseViewModel
import com.example.chrislib.rx.async
import com.google.gson.Gson
import com.garrolia.dkw.chris.api.ApiUrls
import com.garrolia.dkw.chris.api.RemoteRepository
import com.garrolia.dkw.chris.bean.ActMsgListBean
import com.garrolia.dkw.chris.helper.common.RequestBodyHelper
import com.garrolia.dkw.util.UserSession2
import io.reactivex.Single
import org.json.JSONException
import org.json.JSONObject

class MsgViewModel(private val repo: RemoteRepository) : BaseViewModel() {

    /**
     * Assigned by the screen before any request; a non-200 message list answer posts its message here.
     */
    lateinit var errorData: MutableLiveData<String>

    //消息已读
    fun markRead(queryType: String): Single<String> {
        val body = RequestBodyHelper.createEncryptedBody(userRoot(queryType).toString())
        return repo.loadBaseBean(ApiUrls.isReadUrl, body)
            .async()
            .map { info -> info.getDESData().data }
    }

    //消息列表
    fun queryActMsgList(queryType: String): Single<ActMsgListBean> {
        val body = RequestBodyHelper.createEncryptedBody(userRoot(queryType).toString())
        return repo.loadBaseBean(ApiUrls.messageListUrl, body)
            .async()
            .map { it.getDESData() }
            .map { info ->
                if (info.returnCode != 200) errorData.value = info.errorMsg
                // The data is still parsed after an error code, so the caller gets whatever came
                // back as well as the message posted to errorData.
                Gson().fromJson(info.data, ActMsgListBean::class.java)
            }
    }

    //个人消息读取
    fun markPersonalMessagesRead(): Single<String> {
        // Passing null leaves queryType out of the body, so only userId is sent.
        val body = RequestBodyHelper.createEncryptedBody(userRoot(null).toString())
        return repo.loadBaseBean(ApiUrls.messageUpdateUrl, body)
            .async()
            .map { info -> info.getDESData().data }
    }

    /**
     * Builds the body shared by all three calls; the account id is read from UserSession2 each
     * time a request is made, not when the view model is created.
     */
    private fun userRoot(queryType: String?): JSONObject {
        val root = JSONObject()
        try {
            root.put("userId", UserSession2.UserAccount.accountId)
            if (queryType != null) root.put("queryType", queryType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return root
    }
}

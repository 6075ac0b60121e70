/*
 * RxJava success handler that stores the bean's isAuth value in AppPreferences under the is_auth
 * key; a null bean writes nothing.
 */
package com.garrolia.dkw.chris.view

import com.example.chrislib.helper.AppPreferences
import com.garrolia.dkw.chris.bean.UserInfoAuthBean
import io.reactivex.functions.Consumer

object AuthStatusConsumer : Consumer<UserInfoAuthBean> {
    override fun accept(bean: UserInfoAuthBean?) {
        bean?.let { saveAuthStatus(it) }
    }

    private fun saveAuthStatus(bean: UserInfoAuthBean) {
        AppPreferences.putInt("is_auth", bean.isAuth)
    }
}

/*
 * Keeps two boolean flags in a SecurePreferences store: first defaults to true and activation to
 * false, and sp_first and sp_activation are passed to their delegates. Its edit() and openEditor
 * follow the same wrapping pattern as AppPrefs.
 */
package com.garrolia.dkw.global

import android.content.SharedPreferences
import com.garrolia.base.extenstions.EditorWrapper
import com.garrolia.base.extenstions.PreferenceProperty
import com.garrolia.base.extenstions.SharedPreferencesWrapper
import com.garrolia.dkw.application.AppApplication
import com.securepreferences.SecurePreferences

/**
 * 使用Encrypt安全加密方式
 */
class DefaultPrefs(preferences: SharedPreferences) : SharedPreferencesWrapper(preferences) {


    var first: Boolean by PreferenceProperty(true, this, "sp_first")
    var activation: Boolean by PreferenceProperty(false, this, "sp_activation")

    override fun edit() : SharedPreferences.Editor {
        return openEditor()
    }

    fun openEditor() : DefaultPrefsEditor {
        return DefaultPrefsEditor(super.edit())
    }

    inner class DefaultPrefsEditor(editor: SharedPreferences.Editor) : EditorWrapper(editor) {

    }

    /**
     * The shared instance is built lazily on first use, with the application object as its
     * context. That application must exist before any flag is read or written.
     */
    companion object {
        private val prefsName: String = "daikuanguanjia"

        // 获得我们想要的对象实例
        val instance: DefaultPrefs by lazy { DefaultPrefs(SecurePreferences(AppApplication.getInstance())) }
    }
}

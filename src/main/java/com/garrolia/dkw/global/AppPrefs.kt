/*
 * Exposes four string values, each defaulting to an empty string, through PreferenceProperty
 * delegates over a private SharedPreferences file. edit() is routed through openEditor, so callers
 * always receive the AppPrefsEditor wrapper rather than a plain editor.
 */
package com.garrolia.dkw.global

import android.content.Context
import android.content.SharedPreferences
import com.garrolia.base.extenstions.EditorWrapper
import com.garrolia.base.extenstions.PreferenceProperty
import com.garrolia.base.extenstions.SharedPreferencesWrapper
import com.garrolia.dkw.application.AppApplication

class AppPrefs(preferences: SharedPreferences) : SharedPreferencesWrapper(preferences) {

    var aid: String by PreferenceProperty("", this, null)
    var bxmId: String by PreferenceProperty("", this, null)
    var bdVid: String by PreferenceProperty("", this, null)
    var dmId: String by PreferenceProperty("", this, null)

    override fun edit() : SharedPreferences.Editor {
        return openEditor()
    }

    fun openEditor() : AppPrefsEditor {
        return AppPrefsEditor(super.edit())
    }

    inner class AppPrefsEditor(editor: SharedPreferences.Editor) : EditorWrapper(editor) {

    }

    /**
     * Holds the single shared instance, which is created lazily on first access.
     * AppApplication.getInstance() must already return the running application by then, because
     * the file is opened through it.
     */
    companion object {
        private var prefsName: String = "daikuanguanjia"

        // 获得我们想要的对象实例
        val instance: AppPrefs by lazy { AppPrefs(AppApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE)) }
    }
}

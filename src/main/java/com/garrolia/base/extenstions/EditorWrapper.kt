/*
 * Decorates a SharedPreferences.Editor by forwarding every edit to the wrapped editor. It is an
 * open class, so a subclass can override single operations while the rest pass straight through.
 * Each put and remove call returns the wrapper rather than the inner editor.
 */
package com.garrolia.base.extenstions

import android.content.SharedPreferences

open class EditorWrapper(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor {

    /**
     * Returns this wrapper, so chained calls keep any subclass overrides.
     */
    override fun clear(): SharedPreferences.Editor = also { editor.clear() }

    /**
     * Commit and apply hand back the inner editor's own results, since every staged edit was
     * recorded on that editor.
     */
    override fun commit() = editor.commit()

    override fun apply() = editor.apply()

    override fun putLong(key: String?, value: Long): SharedPreferences.Editor = also { editor.putLong(key, value) }

    override fun putInt(key: String?, value: Int): SharedPreferences.Editor = also { editor.putInt(key, value) }

    override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor = also { editor.putBoolean(key, value) }

    override fun putFloat(key: String?, value: Float): SharedPreferences.Editor = also { editor.putFloat(key, value) }

    override fun putString(key: String?, value: String?): SharedPreferences.Editor = also { editor.putString(key, value) }

    override fun putStringSet(key: String?, values: MutableSet<String>?): SharedPreferences.Editor = also { editor.putStringSet(key, values) }

    override fun remove(key: String?): SharedPreferences.Editor = also { editor.remove(key) }

}

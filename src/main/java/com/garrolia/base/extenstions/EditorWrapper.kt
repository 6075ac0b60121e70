package com.garrolia.base.extenstions

import android.content.SharedPreferences

/**
 * Passes every editor call straight through; subclasses override single methods to intercept
 * writes.
 */
open class EditorWrapper(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor {

    /**
     * Returns the wrapped editor, not this wrapper, so chained calls skip any subclass overrides.
     */
    override fun clear() = editor.clear()

    override fun commit() = editor.commit()

    override fun apply() = editor.apply()

    override fun putLong(key: String?, value: Long) = editor.putLong(key, value)

    override fun putInt(key: String?, value: Int) = editor.putInt(key, value)

    override fun putBoolean(key: String?, value: Boolean) = editor.putBoolean(key, value)

    override fun putFloat(key: String?, value: Float) = editor.putFloat(key, value)

    override fun putString(key: String?, value: String?) = editor.putString(key, value)

    override fun putStringSet(key: String?, values: MutableSet<String>?) = editor.putStringSet(key, values)

    override fun remove(key: String?) = editor.remove(key)

}

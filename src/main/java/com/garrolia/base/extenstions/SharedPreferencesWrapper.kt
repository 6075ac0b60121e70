/*
 * Abstract base that implements SharedPreferences by delegating each read, edit and listener call
 * to a wrapped instance. A subclass then overrides only what it changes.
 */
package com.garrolia.base.extenstions

import android.content.SharedPreferences

abstract class SharedPreferencesWrapper(private val preferences: SharedPreferences) : SharedPreferences {

    override fun contains(key: String?) = preferences.contains(key)

    /**
     * Returns the inner editor unchanged, not an EditorWrapper, so a subclass that wants to
     * intercept writes must override this.
     */
    override fun edit() = preferences.edit()

    override fun getAll(): MutableMap<String, *> = preferences.all

    override fun getBoolean(key: String?, defValue: Boolean) = preferences.getBoolean(key, defValue)

    override fun getFloat(key: String?, defValue: Float) = preferences.getFloat(key, defValue)

    override fun getInt(key: String?, defValue: Int) = preferences.getInt(key, defValue)

    override fun getLong(key: String?, defValue: Long) = preferences.getLong(key, defValue)

    override fun getString(key: String?, defValue: String?) = preferences.getString(key, defValue)

    /**
     * Null keys and default values pass through untouched, so how they are handled is up to the
     * wrapped instance.
     */
    override fun getStringSet(key: String?, defValues: MutableSet<String>?) = preferences.getStringSet(key, defValues)

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
            preferences.registerOnSharedPreferenceChangeListener(listener)

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
}

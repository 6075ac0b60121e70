/*
 * Implements a Kotlin property delegate stored in SharedPreferences. Reads and writes use the
 * explicit key, or the property name when the key is null, and the stored type is chosen at
 * runtime from the default or new value.
 */
package com.garrolia.base.extenstions

import android.content.SharedPreferences
import kotlin.reflect.KProperty

open class PreferenceProperty<T>(private val value: T, private val prefs: SharedPreferences, private val key: String?) {

    open operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return readPreference(key ?: property.name, value)
    }

    open operator fun setValue(thisRef: Any?, property: KProperty<*>, newValue: T) {
        writePreference(key ?: property.name, newValue)
    }

    @Suppress("UNCHECKED_CAST")
    protected fun readPreference(name: String, default: T): T = with(prefs) {
        // Dispatches on the default's runtime type. Only Int, Long, Float, Boolean and String are
        // handled, and anything else, including a null default, throws IllegalArgumentException.
        res@ when (default) {
            is Int -> getInt(name, default)
            is Long -> getLong(name, default)
            is Float -> getFloat(name, default)
            is Boolean -> getBoolean(name, default)
            is String -> getString(name, default)
            else -> throw IllegalArgumentException()
        } as T
    }

    protected fun writePreference(name: String, newValue: T) = with(prefs.edit()) {
        // Saves through apply, so the write happens asynchronously. A null newValue matches no
        // branch and throws.
        res@ when (newValue) {
            is Int -> putInt(name, newValue)
            is Long -> putLong(name, newValue)
            is Float -> putFloat(name, newValue)
            is Boolean -> putBoolean(name, newValue)
            is String -> putString(name, newValue)
            else -> throw IllegalArgumentException()
        }.apply()
    }

}

/*
 * Creates a PreferenceProperty delegate; a null key makes it use the property name.
 */
package com.garrolia.base.extenstions

import android.content.SharedPreferences

inline fun <reified T> SharedPreferences.delegate(default: T, key: String? = null) = PreferenceProperty(default, this, key)

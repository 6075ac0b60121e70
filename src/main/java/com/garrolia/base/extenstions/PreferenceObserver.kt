/*
 * Forwards SharedPreferences change notifications to a callback. When the lifecycle is destroyed,
 * it unregisters itself from both the preferences and the lifecycle.
 */
package com.garrolia.base.extenstions

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.content.SharedPreferences

class PreferenceObserver(private val prefs: SharedPreferences, private val callback: (key: String) -> Unit)
    : DefaultLifecycleObserver, SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onDestroy(owner: LifecycleOwner) {
        prefs.unregisterOnSharedPreferenceChangeListener(this)
        owner.lifecycle.removeObserver(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Null keys are dropped, so the callback only ever receives a real key.
        if (key != null) callback(key)
    }

}

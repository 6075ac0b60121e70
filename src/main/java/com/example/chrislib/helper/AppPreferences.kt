/*
 * Wraps a SecurePreferences store with typed getters and putters plus a first-launch flag. init
 * must run with a Context before any other call, since the store is a lateinit field and every
 * method reads it. Every put uses commit, so writes finish synchronously on the calling thread.
 */
package com.example.chrislib.helper

import android.content.Context
import com.securepreferences.SecurePreferences

object AppPreferences {

    private lateinit var mSharedPreferences: SecurePreferences

    fun init(context: Context) {
        mSharedPreferences = SecurePreferences(context)
    }


    /**
     * Returns true until setFirstLaunch stores a value under the same key.
     */
    fun isFirstLaunch() = mSharedPreferences.getBoolean("sp_first", true)

    fun getString(key: String) = mSharedPreferences.getString(key, null)
    fun getString(key: String, defValue: String) = mSharedPreferences.getString(key, defValue)
    fun putString(key: String, value: String?) {
        mSharedPreferences.edit().putString(key, value).commit()
    }
    fun getLong(key: String) = mSharedPreferences.getLong(key, 0)
    fun putLong(key: String, l: Long) {
        mSharedPreferences.edit().putLong(key, l).commit()
    }
    fun getInt(key: String, i: Int): Int = mSharedPreferences.getInt(key, i)
    fun putInt(key: String, i: Int) {
        mSharedPreferences.edit().putInt(key, i).commit()
    }
    fun getBoolean(key: String, value: Boolean): Boolean = mSharedPreferences.getBoolean(key, value)
    fun putBoolean(key: String, value: Boolean): Boolean = mSharedPreferences.edit().putBoolean(key, value).commit()

    fun setFirstLaunch(value: Boolean) {
        putBoolean("sp_first", value)
    }
}

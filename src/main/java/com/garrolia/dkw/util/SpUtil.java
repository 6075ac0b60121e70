/*
 * Reads and writes one private SharedPreferences file, opened per call through prefs. The get, put
 * and setBoolean overloads are aliases, picked by argument type, for the typed accessors. Writes
 * use apply: the value is visible to later reads in this process at once, and the disk write
 * happens in the background.
 */
package com.garrolia.dkw.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preference store (PrefsUtil keeps the market's copy under other keys).
 */
public class SpUtil {

    /**
     * Renaming this file leaves every stored value behind.
     */
    private static final String PREFS_NAME = "dkw_prefs";

    /**
     * getSharedPreferences caches an instance per name, so opening it on each call is cheap.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defVal) {
        return prefs(context).getString(key, defVal);
    }

    public static void putString(Context context, String key, String val) {
        prefs(context).edit().putString(key, val).apply();
    }

    /**
     * Reading a key that was stored with another type throws ClassCastException.
     */
    public static int getInt(Context context, String key, int defVal) {
        return prefs(context).getInt(key, defVal);
    }

    public static void putInt(Context context, String key, int val) {
        prefs(context).edit().putInt(key, val).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defVal) {
        return prefs(context).getBoolean(key, defVal);
    }

    public static void putBoolean(Context context, String key, boolean val) {
        prefs(context).edit().putBoolean(key, val).apply();
    }

    public static void setBoolean(Context context, String key, boolean val) {
        putBoolean(context, key, val);
    }

    /**
     * The overload is chosen by the default's type: a boolean default reads a boolean, a String
     * default reads a string.
     */
    public static boolean get(Context context, String key, boolean defVal) {
        return getBoolean(context, key, defVal);
    }

    public static String get(Context context, String key, String defVal) {
        return getString(context, key, defVal);
    }

    public static void put(Context context, String key, boolean val) {
        putBoolean(context, key, val);
    }

    public static void put(Context context, String key, String val) {
        putString(context, key, val);
    }

    /**
     * After removal, reads return the caller's default.
     */
    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}

/*
 * Reads and writes String values in one private SharedPreferences file, caching it statically on
 * first use from whichever Context arrives first.
 */
package com.example.market.blue.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

    private static SharedPreferences preferences;
    private static String prefsName = "daikuanguanjia";

    public static void putString(Context context, String key, String val) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        // commit writes synchronously and blocks the calling thread until done; its boolean result
        // is ignored.
        preferences.edit().putString(key, val).commit();
    }

    public static String getString(Context context, String key, String defVal) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        // Returns defVal when the key is absent.
        return preferences.getString(key, defVal);
    }

    public static void remove(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        preferences.edit().remove(key).commit();
    }

}

/*
 * Persists and reads single key-value pairs in the private "share_data" SharedPreferences file,
 * choosing the typed putter or getter from the runtime class of the value or default. Writes go
 * through the nested helper, which calls Editor.apply reflectively when that method exists and
 * otherwise commits. Both public methods catch every exception and only print its stack trace, so
 * callers never see a failure.
 */
package com.chuanglan.shanyan_sdk.e;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class o {

    /**
     * Strings, Integers, Booleans, Floats and Longs keep their type; any other object is stored as
     * its toString() text. A null value matches no branch and throws on toString(), which is
     * caught, so nothing is written.
     */
    public static void a(Context context, String key, Object value) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("share_data",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            if (value instanceof String) {
                String va = (String) value;
                editor.putString(key, va);
            } else if (value instanceof Integer) {
                Integer va = (Integer) value;
                editor.putInt(key, va);
            } else if (value instanceof Boolean) {
                Boolean va = (Boolean) value;
                editor.putBoolean(key, va);
            } else if (value instanceof Float) {
                Float va = (Float) value;
                editor.putFloat(key, va);
            } else if (value instanceof Long) {
                Long va = (Long) value;
                editor.putLong(key, va);
            } else {
                String va = value.toString();
                editor.putString(key, va);
            }
            a.a(editor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The default value's class picks the getter, so it must match the stored type: a stored int
     * read with a String default throws ClassCastException inside getString, which is caught and
     * yields null. A null default, or one of any other class, also returns null.
     */
    public static Object b(Context context, String key, Object defaultValue) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("share_data",
                    Context.MODE_PRIVATE);
            if (defaultValue instanceof String) {
                return preferences.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return preferences.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return preferences.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                return preferences.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                return preferences.getLong(key, (Long) defaultValue);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Uses Editor.apply() when available, otherwise falls back to commit()
    private static class a {
        /**
         * Looked up once when the nested class initializes; null means apply is absent and every
         * write falls back to commit.
         */
        private static final Method a = a();

        private static Method a() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        public static void a(SharedPreferences.Editor editor) {
            try {
                if (a != null) {
                    a.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            editor.commit();
        }
    }

}

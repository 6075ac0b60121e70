/*
 * Creates a Typeface from a file in the app's assets; a new instance is built on every call.
 */
package com.garrolia.dkw.util;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceLoader {
    public static Typeface loadTypeface(Context context, String fileName) {
        return Typeface.createFromAsset(context.getAssets(), fileName);
    }
}

/*
 * Gives no-op start, success and failure callbacks, for requests whose response the caller
 * ignores.
 */
package com.garrolia.dkw.https;

import android.content.Context;

public class DefaultHttpCallback<T> extends ResponseCallback<T> {
    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onSuccess(Context context, T t) {

    }

    @Override
    public void onFailure(Context context, String error) {

    }
}

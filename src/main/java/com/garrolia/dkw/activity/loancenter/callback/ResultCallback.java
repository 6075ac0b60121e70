/*
 * Callback interface that hands one result back to its caller as a key string paired with a value
 * string.
 */
package com.garrolia.dkw.activity.loancenter.callback;

public interface ResultCallback {
    void onResult(String key, String value);
}

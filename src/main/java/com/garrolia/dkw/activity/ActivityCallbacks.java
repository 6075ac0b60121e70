package com.garrolia.dkw.activity;

/**
 * Callback handed to the login entry (DialogUtils.startLogin); callers pass it typed as any of
 * the forms below, always null.
 */
public interface ActivityCallbacks {

    interface Listener extends ActivityCallbacks {
    }

    interface Callback extends ActivityCallbacks {
    }

    interface LoginCallback extends ActivityCallbacks {
    }
}

/*
 * Stores the most recently constructed Application in a static field from its constructor, before
 * onCreate, and hands the application context to AppState on start.
 */
package com.example.market.blue.application;

import android.app.Application;

import com.example.market.blue.utils.AppState;

public class MApplication extends Application {


    private static MApplication instance;

    public MApplication() {
        instance = this;
    }

    public static MApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppState.init(getApplicationContext());
    }

}

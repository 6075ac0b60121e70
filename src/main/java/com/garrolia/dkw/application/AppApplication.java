/*
 * Sets up the process at start: installs MultiDex, reads the one-key login app id and key for this
 * package from AppConfig, and initialises toasts, preferences, the server environment, the stored
 * user, request headers and Koin. It then registers the activity tracker and restores the login
 * state. The static instance is assigned from the constructor on, so getInstance is usable by code
 * running during start-up. In the LeakCanary analyzer process only the steps before that check
 * run.
 */
package com.garrolia.dkw.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.SparseIntArray;

import com.app.commonlibrary.views.toast.Toast;
import com.blankj.utilcode.util.AppUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.example.chrislib.helper.AppPreferences;
import com.example.chrislib.helper.DeviceInfo;
import com.example.chrislib.helper.log.Chrisl;
import com.garrolia.dkw.R;
import com.garrolia.dkw.chris.helper.config.AppConfig;
import com.garrolia.dkw.chris.helper.constant.UserCache;
import com.garrolia.dkw.chris.di.AppKoinModulesKt;
import com.garrolia.dkw.https.HttpHelper;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.device.AppVersionUtil;
import com.squareup.leakcanary.LeakCanary;

import java.util.Map;

public class AppApplication extends Application {
    private ActivityLifecycleTracker lifecycleCallbacks;
    private FragmentLifecycleCallbacks fragmentCallbacks;

    public AppApplication() {
        instance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        // Needed before any class from a secondary dex file is loaded, hence here rather than in
        // onCreate.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Toast.init(this);
        AppConfig.instance.init(this);
        Map<?, ?> mapAppId = AppConfig.instance.getAppIdMap();
        Map<?, ?> mapAppKey = AppConfig.instance.getAppKeyMap();
        // Both maps are keyed by package name; a package with no entry passes a null id and key to
        // the login SDK.
        String appId = (String) mapAppId.get(AppUtils.getAppPackageName());
        String appKey = (String) mapAppKey.get(AppUtils.getAppPackageName());
        OneKeyLoginManager.getInstance().init(getApplicationContext(), appId, appKey, (i, result) -> logCode(i, result));
        // Toast init, AppConfig and the login SDK have already run by this point; everything
        // below, including lifecycle tracking, is skipped in the analyzer process.
        if (LeakCanary.isInAnalyzerProcess(asApplication())) {
            return;
        }
        Toast.setDefaultLayout(this, R.layout.toast, android.R.id.message);
        Toast.setCornerLayout(this, R.layout.tv_corner_toast, android.R.id.message);
        Toast.setIntegralLayout(this, R.layout.integral_toast_layout, android.R.id.message);

        // Start-up the screens rely on: preferences, the server environment, the stored login, the request headers, Koin.
        AppPreferences.INSTANCE.init(this);
        ServerConfig.initEnvironment(this);
        UserSession2.loadUserState(this);
        refreshHeaders(this);
        AppKoinModulesKt.startKoin(this);

        instance = this;
        registerActivityLifecycleCallbacks(lifecycleCallbacks = new ActivityLifecycleTracker());
        // Runs after registration, so the tracker already sees activities created from here on;
        // restoreSession reads only the stored token.
        lifecycleCallbacks.restoreSession();

        // Created but not registered with a FragmentManager in this class; callers reach it
        // through getFragmentCallbacks.
        fragmentCallbacks = new FragmentLifecycleCallbacks();
        HttpHelper.userAgent = AppVersionUtil.getUserAgent(asApplication());
    }

    /**
     * SDK初始化回调
     *
     * @param i   响应码
     * @param s   响应结果
     */
    private static void logCode(int i, String s) {
        Chrisl.log("code == " + i + "  result == " + s);
    }

    /** The request headers of the Retrofit client, from the stored user: at start and after each login. */
    public static void refreshHeaders(Context context) {
        // The cache is refreshed first so the getters below read the currently stored user rather
        // than values from an earlier call.
        UserCache.INSTANCE.refresh(context);
        UserCache c = UserCache.INSTANCE;
        DeviceInfo.INSTANCE.setHeaders(c.getEncryptedToken(), c.getEncryptedAccountId(), c.getEncryptedPhone(), c.getPackageName(),
                c.getChannel(), c.getVersionName(), c.getOsName(), c.getAndroidId(), c.getImei());
    }

    private Application asApplication() {
        return this;
    }

    public static AppApplication instance;

    public static AppApplication getInstance() {
        return instance;
    }

    public FragmentLifecycleCallbacks getFragmentCallbacks() {
        return fragmentCallbacks;
    }

    private SparseIntArray levels;

    public int getLevel(int id) {
        // Before setLevels any id gives 1; afterwards SparseIntArray.get returns 0 for an absent
        // id, e.g. with {5→3}, getLevel(5) is 3 and getLevel(7) is 0.
        return levels != null ? levels.get(id) : 1;
    }

    public void setLevels(SparseIntArray levels) {
        this.levels = levels;
    }
}

package com.app.commonlibrary.update;

import android.app.AlertDialog;
import android.content.Context;

import com.garrolia.dkw.util.DialogUtils;

/**
 * Offers a new app version: a dialog with the change notes whose "update" starts the APK download
 * (with its progress dialog). A forced update has no way to decline; declining an optional one
 * calls the callback, which goes on with what the caller does next.
 */
public class UpdateManager {

    private static final UpdateManager instance = new UpdateManager();

    public static UpdateManager getInstance() {
        return instance;
    }

    public void showUpdateDialog(final Context context, boolean forceUpdate, String changeDesc, int versionCode,
                                 final String versionName, final String downloadUrl, String md5,
                                 final UpdateDoneCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + versionName)
                .setMessage(changeDesc)
                .setCancelable(!forceUpdate)
                .setPositiveButton("立即更新", (dialog, which) ->
                        DialogUtils.createDownloadDialog(context, "新版本", "app-" + versionName + ".apk", downloadUrl));
        if (!forceUpdate) {
            builder.setNegativeButton("以后再说", (dialog, which) -> {
                if (callback != null) {
                    callback.onDone();
                }
            });
        }
        builder.show();
    }

    public interface UpdateDoneCallback {
        void onDone();
    }
}

/*
 * Downloads a URL into "<name>.apk" on a new thread and reports back to a DownloadListener through
 * a Handler on the main looper. The file goes in the app's external files dir, or in the internal
 * files dir when there is no external one, and an existing file of that name is overwritten. The
 * bytes are copied in 8 KB chunks, with progress posted only when the whole percent changes.
 * Success or the first exception is then posted once, and the stream and connection are released
 * in every case.
 */
package com.garrolia.dkw.util.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.CloseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an APK to the app's files dir as "<name>.apk" on a background thread, reporting
 * progress ("42%", 0.42) and the outcome to the listener on the main thread.
 */
public class ApkDownloader {

    public interface DownloadListener {
        void onProgress(String percent, float progressValue);

        void onSuccess(String filePath);

        void onFailure(String msg);

        void onCancel();
    }

    public static void download(Context context, final String url, final String name, final DownloadListener listener) {
        // getExternalFilesDir(null) can return null, for example when shared storage is
        // unavailable, so the internal files dir is the fallback.
        final File file = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), name + ".apk");
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // getContentLength is -1 when the server sends no length; then total stays
                    // non-positive and no progress is reported, though the download still runs.
                    long total = connection.getContentLength();
                    in = connection.getInputStream();
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    int lastPercent = -1;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // Progress is posted only on a change of whole percent, so at most about
                        // 101 posts are made whatever the file size. Example: total 1,000,000 and
                        // done 420,000 give fraction 0.42 and percent 42, shown as "42%".
                        if (total > 0) {
                            final float fraction = (float) done / total;
                            final int percent = (int) (fraction * 100);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(percent + "%", fraction);
                                    }
                                });
                            }
                        }
                    }
                    // Both streams are closed before success is posted, so an error while closing
                    // the file reaches onFailure instead. On the failure path the finally block
                    // closes whatever is still open.
                    out.close();
                    in.close();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(file.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null exception message into the text "null",
                            // so onFailure never gets null.
                            listener.onFailure(String.valueOf(e.getMessage()));
                        }
                    });
                } finally {
                    CloseUtils.closeIOQuietly(out, in);
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}

/*
 * The file streams through a custom RequestBody. It reads up to 8192 bytes at a time, flushes each
 * chunk to the network and posts the running percent to a main-thread Handler. The multipart
 * request is then enqueued on one shared OkHttpClient. OkHttp runs its Callback on a background
 * thread, so the response body is read there, and only the outcome is posted back through the same
 * Handler.
 */
package com.app.commonlibrary.uploader;

import android.os.Handler;
import android.os.Looper;

import com.garrolia.dkw.https.StubRedirect;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Posts a file as multipart form data (part "file", field "type") and reports to the callback
 * on the main thread.
 */
public class FileUploader {

    /**
     * Built once with the class and shared by every upload.
     */
    private static final OkHttpClient client = StubRedirect.apply(new OkHttpClient.Builder()).build();
    /**
     * Every UploadCallback method is called through this main-looper Handler.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void upload(String url, final File file, String type, final UploadCallback callback) {
        RequestBody fileBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                // A known length lets the part carry a Content-Length, and it is the 100% base for
                // progress.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = contentLength(), written = 0, read;
                try (Source source = Okio.source(file)) {
                    while ((read = source.read(sink.buffer(), 8192)) != -1) {
                        written += read;
                        sink.flush();
                        // This is an integer percent of the bytes written so far. For example,
                        // 16384 of 40000 bytes gives 1638400 / 40000 = 40. The total > 0 guard
                        // keeps the division from ever being by zero.
                        final long percent = total > 0 ? written * 100 / total : 100;
                        handler.post(() -> callback.onProgress(percent));
                    }
                }
            }
        };
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", type)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(callback::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the main thread, before the post. A non-2xx response
                // has its body read too, but it ends in onFailure.
                final byte[] bytes = response.body().bytes();
                final boolean ok = response.isSuccessful();
                handler.post(() -> {
                    if (ok) {
                        callback.onSuccess(bytes);
                    } else {
                        callback.onFailure();
                    }
                });
            }
        });
    }
}

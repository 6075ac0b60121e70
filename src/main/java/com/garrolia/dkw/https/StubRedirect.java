package com.garrolia.dkw.https;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The setting that sends the app's requests to the stub server (stubs/server): system property
 * "dkw.server", e.g. "http://127.0.0.1:8089"; off when unset. Scheme, host and port of each request
 * are replaced by it, path and query kept.
 */
public class StubRedirect implements Interceptor {
    public static final String PROPERTY = "dkw.server";

    /** Adds the redirect to an OkHttp client when the setting is on. */
    public static OkHttpClient.Builder apply(OkHttpClient.Builder builder) {
        return target() == null ? builder : builder.addInterceptor(new StubRedirect());
    }

    public static String rewrite(String url) {
        HttpUrl from = url == null ? null : HttpUrl.parse(url);
        HttpUrl to = target();
        return from == null || to == null ? url : redirect(from, to).toString();
    }

    public static URL rewrite(URL url) throws MalformedURLException {
        return target() == null ? url : new URL(rewrite(url.toString()));
    }

    /** A WebView page URL: rewritten when it is on one of ServerConfig's hosts. */
    public static String page(String url) {
        HttpUrl from = url == null ? null : HttpUrl.parse(url);
        String[] bases = {ServerConfig.h5Url, ServerConfig.apiUrl, ServerConfig.userUrl, ServerConfig.loanUrl,
                ServerConfig.communityUrl, ServerConfig.activityUrl, ServerConfig.creditUrl};
        for (String base : bases) {
            HttpUrl host = HttpUrl.parse(base);
            if (from != null && host != null && host.host().equals(from.host())) {
                return rewrite(url);
            }
        }
        return url;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl to = target();
        return chain.proceed(to == null ? request : request.newBuilder().url(redirect(request.url(), to)).build());
    }

    private static HttpUrl target() {
        String server = System.getProperty(PROPERTY);
        return server == null || server.isEmpty() ? null : HttpUrl.parse(server);
    }

    private static HttpUrl redirect(HttpUrl from, HttpUrl to) {
        return from.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }
}

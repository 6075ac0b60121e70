/*
 * Sends HttpURLConnection requests and returns the response body as one string. postStream and
 * doGet share one pattern. They rewrite the URL through StubRedirect and, for https, set up a TLS
 * socket factory and the default hostname check. They set 15-second timeouts and a
 * close-connection header. Then they read the input stream, or the error stream if that throws, so
 * HTTP error bodies come back as normal results. POST requests also carry user and device headers
 * from UserConst and UserCache, and the helpers at the end build query strings and flat JSON
 * objects.
 */
package com.garrolia.dkw.https;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;

import com.app.commonlibrary.codec.ValueEncoder;
import com.garrolia.dkw.chris.helper.constant.UserCache;
import com.garrolia.dkw.chris.helper.constant.UserConst;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {
    /**
     * Static and shared by every request; null means no User-Agent header is set.
     * ServerConfig.switchEnvironment assigns it.
     */
    public static String userAgent;
    /**
     * Looks up the platform's default verifier on each call, so it follows the default in force at
     * verify time.
     */
    static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * Runs on every https request and replaces the process-wide default socket factory each time.
     * On failure the exception is printed and the previous default stays.
     */
    @SuppressLint({"TrulyRandom"})
    private static void initSslContext() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null trust managers keep the platform's default certificate checks
            context.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void applyUserAgent(HttpURLConnection connection) {
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }

    }

    /**
     * Copies in 512-byte chunks. Count starts at 1 so the loop runs at least once, and it stops
     * once read returns -1, or 0.
     */
    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[512];
        int count = 1;

        while (count > 0) {
            count = input.read(buffer);
            if (count > 0) {
                output.write(buffer, 0, count);
            }
        }

    }

    public static String postJson(URL url, String body) throws IOException {
        // getBytes() uses the platform default charset, which on Android is UTF-8.
        return postStream(url, new ByteArrayInputStream(body.getBytes()), "application/json");
    }

    @SuppressLint({"DefaultLocale"})
    public static String postStream(URL url, InputStream body, String contentType) throws IOException {
        // The URL is rewritten before anything else, so the protocol check below applies to the
        // rewritten URL.
        url = StubRedirect.rewrite(url);
        Object connection;
        if (url.getProtocol().toLowerCase().equals("https")) {
            initSslContext();
            connection = url.openConnection();
            ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
        } else {
            connection = url.openConnection();
        }

        // Failures setting the timeouts are swallowed, and the request goes on with the
        // connection's own timeouts.
        try {
            ((HttpURLConnection) connection).setConnectTimeout(15000);
            ((HttpURLConnection) connection).setReadTimeout(15000);
        } catch (Exception e) {
        }

        applyUserAgent((HttpURLConnection) connection);
        ((HttpURLConnection) connection).setRequestMethod("POST");
        ((HttpURLConnection) connection).setDoOutput(true);
        ((HttpURLConnection) connection).setRequestProperty("connection", "close");
        if (contentType != null) {
            ((HttpURLConnection) connection).setRequestProperty("Content-Type", contentType);
        }
        // Each identity header is always sent: the encoded value when present, an empty string
        // otherwise.
        if (!TextUtils.isEmpty(UserConst.INSTANCE.getToken())) {
            ((HttpURLConnection) connection).setRequestProperty("dc-token", ValueEncoder.encode(UserConst.INSTANCE.getToken()));
        } else {
            ((HttpURLConnection) connection).setRequestProperty("dc-token", "");
        }
        if (!TextUtils.isEmpty(UserConst.INSTANCE.getAccountId())) {
            ((HttpURLConnection) connection).setRequestProperty("dc-a-id", ValueEncoder.encode(UserConst.INSTANCE.getAccountId()));
        } else {
            ((HttpURLConnection) connection).setRequestProperty("dc-a-id", "");
        }
        if (!TextUtils.isEmpty(UserConst.INSTANCE.getPhoneNumber())) {
            ((HttpURLConnection) connection).setRequestProperty("dc-p-num", ValueEncoder.encode(UserConst.INSTANCE.getPhoneNumber()));
        } else {
            ((HttpURLConnection) connection).setRequestProperty("dc-p-num", "");
        }
        ((HttpURLConnection) connection).setRequestProperty("dc-p-name", UserCache.INSTANCE.getPackageName());
        ((HttpURLConnection) connection).setRequestProperty("dc-c-name", UserCache.INSTANCE.getChannel());
        ((HttpURLConnection) connection).setRequestProperty("dc-a-v", UserCache.INSTANCE.getVersionName());
        ((HttpURLConnection) connection).setRequestProperty("dc-o-s", UserCache.INSTANCE.getOsName());
        ((HttpURLConnection) connection).setRequestProperty("dc-d-i", UserCache.INSTANCE.getAndroidId());
        ((HttpURLConnection) connection).setRequestProperty("dc-i-i", UserCache.INSTANCE.getImei());
        ((HttpURLConnection) connection).setRequestProperty("dc-i-p", UserCache.INSTANCE.getIp());
        OutputStream output = null;
        BufferedReader reader = null;

        // The body is written and the output closed before connect. Closing in finally releases
        // the stream even if copying throws.
        try {
            output = ((HttpURLConnection) connection).getOutputStream();
            copyStream(body, output);
        } finally {
            if (output != null) {
                output.close();
            }

        }

        ((HttpURLConnection) connection).connect();
        String response = "";

        // getInputStream throws for HTTP error statuses, so the error stream is read instead. The
        // caller gets the error body without its status code, or an empty string if neither stream
        // is available.
        try {
            if (((HttpURLConnection) connection).getInputStream() != null) {
                reader = new BufferedReader(new InputStreamReader(((HttpURLConnection) connection).getInputStream()), 512);
            }
        } catch (IOException e) {
            if (((HttpURLConnection) connection).getErrorStream() != null) {
                reader = new BufferedReader(new InputStreamReader(((HttpURLConnection) connection).getErrorStream()), 512);
            }
        }

        try {
            if (reader != null) {
                response = readAll(reader);
            }
        } finally {
            if (reader != null) {
                reader.close();
            }
            ((HttpURLConnection) connection).disconnect();
        }

        return response;
    }

    /**
     * Follows the same flow as postStream but sends no body and no identity headers. A non-empty
     * agent is set after applyUserAgent.
     */
    @SuppressLint({"DefaultLocale"})
    public static String doGet(URL url, String agent) throws IOException {
        url = StubRedirect.rewrite(url);
        Object connection;
        if (url.getProtocol().toLowerCase().equals("https")) {
            initSslContext();
            connection = url.openConnection();
            ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
        } else {
            connection = url.openConnection();
        }

        ((HttpURLConnection) connection).setConnectTimeout(15000);
        ((HttpURLConnection) connection).setReadTimeout(15000);
        applyUserAgent((HttpURLConnection) connection);
        ((HttpURLConnection) connection).setRequestMethod("GET");
        ((HttpURLConnection) connection).setRequestProperty("connection", "close");
        if (agent != null && !agent.isEmpty()) {
            ((HttpURLConnection) connection).setRequestProperty("user-agent", agent);
        }

        BufferedReader reader = null;
        ((HttpURLConnection) connection).connect();

        try {
            if (((HttpURLConnection) connection).getInputStream() != null) {
                reader = new BufferedReader(new InputStreamReader(((HttpURLConnection) connection).getInputStream()), 512);
            }
        } catch (IOException e) {
            if (((HttpURLConnection) connection).getErrorStream() != null) {
                reader = new BufferedReader(new InputStreamReader(((HttpURLConnection) connection).getErrorStream()), 512);
            }
        }

        String response;
        if (reader != null) {
            response = readAll(reader);
            reader.close();
        } else {
            response = "";
        }

        return response;
    }

    /**
     * Adds "?" and the query only when params has entries; null or empty params leave the URL
     * unchanged.
     */
    private static String appendQuery(String url, Map<String, String> params) throws IOException {
        if (params != null && !params.isEmpty()) {
            url = url + "?" + buildQueryString(params);
        }

        return url;
    }

    /**
     * Joins the map into a URL-encoded query string.
     */
    public static String buildQueryString(Map<String, String> params) {
        // Both null and an empty map give an empty string. Pairs follow the map's iteration order;
        // for a map iterating a=1 then b="x y", the result is a=1&b=x+y.
        if (params == null) {
            return "";
        } else {
            StringBuilder builder = null;
            Iterator iterator = params.keySet().iterator();

            while (true) {
                while (true) {
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        String value = params.get(key);
                        if (builder == null) {
                            builder = new StringBuilder();
                            builder.append(urlEncode(key));
                            builder.append('=');
                            builder.append(urlEncode(value));
                        } else {
                            builder.append("&");
                            builder.append(urlEncode(key));
                            builder.append('=');
                            builder.append(urlEncode(value));
                        }
                    }

                    return builder == null ? "" : builder.toString();
                }
            }
        }
    }

    public static String getWithParams(String url, Map<String, String> params) throws IOException {
        return doGet(new URL(appendQuery(url, params)), null);
    }

    public static String getWithParamsAndAgent(String url, Map<String, String> params, String agent) throws IOException {
        return doGet(new URL(appendQuery(url, params)), agent);
    }

    public static String postJsonToUrl(String url, String body) throws IOException {
        return postJson(new URL(url), body);
    }

    /**
     * UTF-8 is always supported; if the encoding were rejected, the raw value would be returned
     * unchanged.
     */
    private static String urlEncode(String value) {
        try {
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return value;
    }

    /**
     * Adds a newline after every line, including the last, so a one-line body "ok" comes back as
     * "ok\n", and \r\n line endings become \n.
     */
    private static String readAll(BufferedReader reader) throws IOException {
        StringBuilder builder = new StringBuilder();

        String line;
        while ((line = reader.readLine()) != null) {
            builder.append(line);
            builder.append('\n');
        }

        return builder.toString();
    }

    /**
     * Any failure stops the loop and returns the pairs added so far. A repeated key keeps its last
     * value.
     */
    public static String pairsToJson(Pair<String, String>... pairs) {
        JSONObject object = new JSONObject();

        try {
            Pair[] array = pairs;
            int length = pairs.length;

            for (int index = 0; index < length; ++index) {
                Pair pair = array[index];
                object.put((String) pair.first, pair.second);
            }
        } catch (Exception e) {
        }

        return object.toString();
    }

    /**
     * Unlike pairsToJson, a failed put is printed and skipped while the loop goes on. A null map
     * throws before the loop.
     */
    public static String mapToJson(Map<String, String> params) {
        JSONObject object = new JSONObject();
        Iterator iterator = params.keySet().iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();

            try {
                object.put(key, params.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return object.toString();
    }
}

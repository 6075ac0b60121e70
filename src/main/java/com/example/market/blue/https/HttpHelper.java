/*
 * Sends a POST body over HttpURLConnection and returns the reply body as text. postJsonUrl and
 * postJson wrap a string into a stream for postStream, which rewrites the URL, opens the
 * connection, applies the shared userAgent and timeouts, writes the body, then reads the normal or
 * the error stream line by line. buildJson makes a flat JSON object from string pairs.
 */
package com.example.market.blue.https;

import android.annotation.SuppressLint;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

/**
 * 网络请求帮助类
 */
public class HttpHelper {
    /**
     * Shared by every request; while null, no User-Agent header is set here.
     */
    public static String userAgent;// ua
    static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostName, SSLSession session) {
            // Delegates to the default verifier at call time, so a later change of that default
            // applies here too.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
        }
    };

    private static void applyUserAgent(HttpURLConnection conn) {
        if (userAgent != null) {
            conn.setRequestProperty("User-Agent", userAgent);
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[512];
        // Starts at 1 so the loop is entered; read returns -1 at end of stream, which ends it.
        int read = 1;
        while (read > 0) {
            read = in.read(buffer);
            if (read > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    public static String postJson(URL url, String jsonData) throws IOException {
        // getBytes uses the platform default charset; a null jsonData throws NullPointerException.
        return HttpHelper.postStream(url, new ByteArrayInputStream(jsonData.getBytes()), "application/json");
    }

    @SuppressLint("DefaultLocale")
    public static String postStream(URL url, InputStream in, String mime) throws IOException {
        url = com.garrolia.dkw.https.StubRedirect.rewrite(url);
        HttpURLConnection conn;
        // HTTPS connections get the hostnameVerifier above; any other protocol must still yield an
        // HttpURLConnection or the cast throws.
        if (url.getProtocol().toLowerCase().equals("https")) {
            HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
            https.setHostnameVerifier(hostnameVerifier);
            conn = https;
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
        } catch (Exception ex) {
            // ignore
        }

        applyUserAgent(conn);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("connection", "close");
        if (mime != null) {
            conn.setRequestProperty("Content-Type", mime);
        }

        {
            OutputStream out = null;
            try {
                out = conn.getOutputStream();
                // Writing the body opens the connection, so the connect() call after it has no
                // further effect.
                HttpHelper.copyStream(in, out);
            } finally {
                if (out != null)
                    out.close();
            }
        }
        conn.connect();

        String result = "";
        {
            BufferedReader in2 = null;
            try {
                // getInputStream throws for HTTP error statuses (400 and up), so the error stream
                // is read instead and its body is returned like a normal reply.
                if (conn.getInputStream() != null) {
                    in2 = new BufferedReader(new InputStreamReader(conn.getInputStream()), 512);
                }
            } catch (IOException ex) {
                if (conn.getErrorStream() != null) {
                    in2 = new BufferedReader(new InputStreamReader(conn.getErrorStream()), 512);
                }
            }
            if (in2 != null) {
                try {
                    result = HttpHelper.readAll(in2);
                } finally {
                    try {
                        in2.close();
                    } finally {
                        conn.disconnect();
                    }
                }
            }
        }

        return result;
    }

    public static String postJsonUrl(String urlString, String jsonData) throws IOException {
        return HttpHelper.postJson(new URL(urlString), jsonData);
    }

    private static String readAll(BufferedReader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String line; (line = reader.readLine()) != null; ) {
            // Every line, including the last, gets a trailing newline, so a one-line body {} is
            // returned with a newline added after it.
            sb.append(line).append('\n');
        }
        return sb.toString();
    }

    // Build json
    public static String buildJson(Pair<String, String>... pairs) {
        JSONObject jobj = new JSONObject();
        try {
            // Later pairs with the same name overwrite earlier ones; a failing put, such as one
            // with a null name, ends the loop and keeps the entries already added.
            for (Pair<String, String> p : pairs) {
                jobj.put(p.first, p.second);
            }
        } catch (Exception ex) {
            // ignore
        }

        return jobj.toString();
    }

}

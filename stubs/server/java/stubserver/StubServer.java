package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend's small working replacement: one HTTP server on this machine that answers the app's
 * requests by path (host ignored), with the app's envelope {returnCode, errorMsg, data} where data is
 * the DES-encoded JSON of the result (see DesCodec). Data it holds comes from server-data.json, review
 * flags from server-settings.json; what users create lives in Store while it runs.
 */
public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] PICTURE = Wallpapers.png("#cccccc");

    /** One endpoint: returns the result object (encoded into data), a Plain or a Raw reply. */
    interface Endpoint {
        Object handle(Req r) throws ApiError;
    }

    /** A failure answered with the envelope's returnCode/errorMsg and empty data. */
    static class ApiError extends Exception {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A result put into data as plain JSON (the beans that read data as an object, e.g. UpdateImgBaseBean). */
    static class Plain {
        final Object value;

        Plain(Object value) {
            this.value = value;
        }
    }

    /** A whole reply body written as it is (third-party style services, files). */
    static class Raw {
        final byte[] body;
        final String type;

        Raw(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    final JsonObject data;
    final JsonObject settings;
    final Store store = new Store();
    final Path uploads;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private StubServer(int port) throws IOException {
        data = load("server-data.json", System.getProperty("stub.data"));
        settings = load("server-settings.json", System.getProperty("stub.settings"));
        uploads = Files.createTempDirectory("stub-uploads");
        StartPath.register(this);
        Accounts.register(this);
        UserCentre.register(this);
        Mall.register(this);
        Loans.register(this);
        Community.register(this);
        Credit.register(this);
        Books.register(this);
        Web.register(this);
        Home.register(this);
        Wallpapers.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts the server on the port (0 = a free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to a phone, as the phone would show it (null when none is pending). */
    public String smsCode(String phone) {
        Store.Code code = store.codes.get(phone);
        return code == null ? null : code.code;
    }

    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getProperty("stub.port", "8089");
        StubServer server = start(Integer.parseInt(port));
        log("stub server listening on http://127.0.0.1:" + server.port() + " (app setting: -Ddkw.server=http://127.0.0.1:" + server.port() + ")");
    }

    void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    static void log(String line) {
        System.out.println("[stub] " + line);
    }

    /**
     * A data file: the class path resource (name, or the one a system property names), else that file
     * in stubs/server/data (or the directory in stub.dir), else the property's value as a file path.
     */
    static JsonObject load(String name, String override) throws IOException {
        String file = override != null ? override : name;
        InputStream in = StubServer.class.getResourceAsStream("/" + file);
        if (in == null) {
            File inDir = new File(System.getProperty("stub.dir", "stubs/server/data"), file);
            in = Files.newInputStream(inDir.exists() ? inDir.toPath() : new File(file).toPath());
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
        byte[] reply;
        String type = "application/json;charset=utf-8";
        try {
            Req r = new Req(this, ex, path, readAll(ex.getRequestBody()));
            Endpoint endpoint = routes.get(path);
            if (endpoint == null && path.startsWith("uploads/")) {
                endpoint = req -> StartPath.uploaded(this, req);
            }
            // the pictures the data's URLs name (banners, goods, products): a placeholder image
            if (endpoint == null && path.matches(".+\\.(png|jpe?g|gif|webp)")) {
                endpoint = req -> new Raw(PICTURE, "image/png");
            }
            if (endpoint == null) {
                log(ex.getRequestMethod() + " /" + path + " -> 404");
                send(ex, 404, "{\"returnCode\":\"404\",\"errorMsg\":\"no such endpoint\",\"data\":\"\"}".getBytes(StandardCharsets.UTF_8), type);
                return;
            }
            Object result;
            JsonObject envelope = new JsonObject();
            try {
                result = endpoint.handle(r);
                envelope.addProperty("returnCode", "200");
                envelope.addProperty("errorMsg", "成功");
            } catch (ApiError e) {
                result = null;
                envelope.addProperty("returnCode", e.code);
                envelope.addProperty("errorMsg", e.getMessage());
            }
            if (result instanceof Raw) {
                reply = ((Raw) result).body;
                type = ((Raw) result).type;
            } else {
                if (result instanceof Plain) {
                    envelope.add("data", GSON.toJsonTree(((Plain) result).value));
                } else {
                    envelope.addProperty("data", result == null ? "" : DesCodec.encrypt(GSON.toJson(result), null));
                }
                reply = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            }
            log(ex.getRequestMethod() + " /" + path + " " + r.body + " -> " + (envelope.has("returnCode") ? envelope.get("returnCode").getAsString() : "") + " " + (result instanceof Raw ? "(raw)" : GSON.toJson(result instanceof Plain ? ((Plain) result).value : result)));
        } catch (RuntimeException e) {
            log(ex.getRequestMethod() + " /" + path + " -> 500 " + e);
            reply = ("{\"returnCode\":\"500\",\"errorMsg\":\"" + e.getClass().getSimpleName() + "\",\"data\":\"\"}").getBytes(StandardCharsets.UTF_8);
        }
        send(ex, 200, reply, type);
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One request: path, query, headers, the decoded JSON body (or form/multipart fields) and its user. */
    static class Req {
        final String path;
        final HttpExchange ex;
        final JsonObject body = new JsonObject();
        final Map<String, String> query = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        /** The login token the request carries (dc-token header, DES-encoded with the app key), or null. */
        final String token;
        /** The token (live or ended) the body was DES-encoded with when not the header's, or null. */
        String bodyToken;

        Req(StubServer server, HttpExchange ex, String path, byte[] raw) {
            this.path = path;
            this.ex = ex;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                parseForm(q, query);
            }
            String header = ex.getRequestHeaders().getFirst("dc-token");
            String decoded = header == null || header.isEmpty() ? null : DesCodec.decrypt(header, null);
            token = decoded != null ? decoded : (header == null || header.isEmpty() ? null : header);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                Multipart.parse(raw, type, this);
            } else {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                if (type.startsWith("application/x-www-form-urlencoded") && text.contains("=") && !text.startsWith("{")) {
                    Map<String, String> form = new HashMap<>();
                    parseForm(text, form);
                    form.forEach(body::addProperty);
                    return;
                }
                String json = decodeBody(server, text);
                if (json != null && json.startsWith("{")) {
                    for (Map.Entry<String, JsonElement> e : new JsonParser().parse(json).getAsJsonObject().entrySet()) {
                        body.add(e.getKey(), e.getValue());
                    }
                }
            }
        }

        /** Plain JSON as it is; else the DES text under the request's token, the app key, or any token issued. */
        private String decodeBody(StubServer server, String text) {
            if (text.isEmpty() || text.startsWith("{") || text.startsWith("[") || text.equals("null")) {
                return text;
            }
            String json = DesCodec.decrypt(text, token);
            if (json == null) {
                json = DesCodec.decrypt(text, null);
            }
            for (String live : server.store.tokens()) {
                if (json != null && json.startsWith("{")) {
                    break;
                }
                json = DesCodec.decrypt(text, live);
                bodyToken = json != null && json.startsWith("{") ? live : null;
            }
            return json;
        }

        private static void parseForm(String text, Map<String, String> into) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }

        /** A body field (then a query parameter) as text, "" when absent. */
        String str(String name) {
            JsonElement e = body.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            String q = query.get(name);
            return q == null ? "" : q;
        }

        String need(String name) throws ApiError {
            String value = str(name);
            if (value.isEmpty()) {
                throw new ApiError("10004", "缺少参数" + name);
            }
            return value;
        }

        String header(String name) {
            String value = ex.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        /** This server's address as the app reached it, for URLs it hands out. */
        String base() {
            String host = header("Host");
            return "http://" + (host.isEmpty() ? "127.0.0.1:" + ex.getLocalAddress().getPort() : host) + "/";
        }
    }
}

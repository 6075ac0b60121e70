package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The endpoints the splash and the main shell call on start. */
final class StartPath {
    private StartPath() {
    }

    static void register(StubServer s) {
        // Device activation: records the device; sysParam (its state switches the guide) is the server's setting.
        s.route("userCenter/activation/app", r -> {
            String device = first(r, "androidId", "imei", "deviceId", "deviceNo");
            JsonObject record = r.body.deepCopy();
            record.addProperty("activatedAt", System.currentTimeMillis());
            boolean first = s.store.devices.putIfAbsent(device, record) == null;
            StubServer.log("activation of device '" + device + "'" + (first ? " (first)" : " (again)"));
            JsonObject out = new JsonObject();
            out.add("sysParam", s.settings.get("sysParam"));
            return out;
        });
        // Group/config call: one-key login switch and the review flags, all from server-settings.json.
        s.route("userCenter/blick/integratedInterface", r -> {
            JsonObject out = new JsonObject();
            out.add("status", s.settings.get("oneKeyLoginStatus"));
            out.add("blick", s.settings.get("blick"));
            out.add("check", s.settings.get("check"));
            return out;
        });
        // The third-party keys (share, push, analytics) the server hands out for the app.
        s.route("userCenter/app/param/thirdKey", r -> {
            JsonObject out = s.settings.getAsJsonObject("thirdKey").deepCopy();
            out.addProperty("appName", r.str("appName"));
            return out;
        });
        // The ad-media reporting set up for the caller's channel (isUpload 0: none); data as a plain object.
        s.route("userCenter/risk/upload", r -> {
            String channel = r.str("channel");
            for (JsonElement e : s.settings.getAsJsonArray("mediaUploads")) {
                if (channel.equals(e.getAsJsonObject().get("qudao").getAsString())) {
                    return new StubServer.Plain(e);
                }
            }
            JsonObject none = new JsonObject();
            none.addProperty("qudao", channel);
            none.addProperty("isUpload", 0);
            none.addProperty("config_json", "");
            return new StubServer.Plain(none);
        });
        s.route("userCenter/app/param/android", r -> s.settings.get("check"));
        s.route("userCenter/app/param/review", r -> s.settings.get("check"));
        // Banners of one type (bannerType), enabled ones, in their sort order.
        s.route("loanCenter/homePage/banner", r -> {
            String type = r.need("bannerType");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                if (type.equals(b.get("bannerType").getAsString()) && b.get("state").getAsInt() == 1) {
                    out.add(b);
                }
            }
            out.sort(Comparator.comparingInt(b -> b.get("sort").getAsInt()));
            return out;
        });
        s.route("loanCenter/loanAllProduct/queryProductMonitor", r -> s.data.get("productMonitors"));
        // Install/device report sent when the app version changed; kept in the store.
        s.route("userCenter/app/param/downloads", r -> {
            JsonObject report = r.body.deepCopy();
            int count = 0;
            synchronized (s.store.deviceReports) {
                s.store.deviceReports.add(report);
                for (JsonObject o : s.store.deviceReports) {
                    if (o.has("deviceNo") && o.get("deviceNo").equals(report.get("deviceNo"))) {
                        count++;
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("deviceNo", r.str("deviceNo"));
            out.addProperty("reports", count);
            return out;
        });
        // Newest published version of the app type (appType) and version type (versionType).
        s.route("userCenter/appVersion/query", r -> {
            JsonObject best = null;
            for (JsonElement e : s.data.getAsJsonArray("appVersions")) {
                JsonObject v = e.getAsJsonObject();
                if (matches(v, "appType", r.str("appType")) && matches(v, "versionType", r.str("versionType"))
                        && (best == null || compareVersions(v.get("versionNumber").getAsString(), best.get("versionNumber").getAsString()) > 0)) {
                    best = v;
                }
            }
            if (best == null) {
                throw new StubServer.ApiError("10001", "暂无数据");
            }
            return best;
        });
        // Bottom tabs switched on for the caller's version, by position.
        s.route("loanCenter/homePage/queryBottomIcons", r -> {
            String version = r.str("version");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("bottomIcons")) {
                JsonObject icon = e.getAsJsonObject();
                String start = icon.get("versionStart").getAsString();
                String end = icon.get("versionEnd").getAsString();
                if (icon.get("state").getAsInt() == 1 && (version.isEmpty()
                        || (start.isEmpty() || compareVersions(version, start) >= 0) && (end.isEmpty() || compareVersions(version, end) <= 0))) {
                    out.add(icon);
                }
            }
            out.sort(Comparator.comparingInt(o -> o.get("iconPosition").getAsInt()));
            return out;
        });
        s.route("userCenter/style/styleNew", r -> styles(s, r.str("packageCode"), ""));
        s.route("userCenter/style/style_index", r -> styles(s, r.str("packageCode"), r.str("module")));
        // Unread messages of one queryType for the user (userId) that the user has not read.
        s.route("userCenter/message/countUnReadMsg", r -> {
            Store.User user = Accounts.userOrNull(s, r);
            String type = r.str("queryType");
            int count = 0;
            for (JsonElement e : s.data.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                String to = m.get("userId").getAsString();
                if (matches(m, "queryType", type) && (to.isEmpty() || user != null && to.equals(user.accountId))
                        && (user == null || !user.readMessages.contains(m.get("id").getAsString()))) {
                    count++;
                }
            }
            return String.valueOf(count);
        });
        // The public IP lookup the splash makes (ip.taobao.com style reply, no envelope): the caller's address.
        s.route("service/getIpInfo2.php", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("ip", r.ex.getRemoteAddress().getAddress().getHostAddress());
            JsonObject out = new JsonObject();
            out.addProperty("code", 0);
            out.add("data", d);
            return new StubServer.Raw(StubServer.GSON.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        });
    }

    /** Files stored by the upload endpoint, served back at uploads/NAME. */
    static Object uploaded(StubServer s, StubServer.Req r) throws StubServer.ApiError {
        Path file = s.uploads.resolve(r.path.substring("uploads/".length())).normalize();
        if (!file.startsWith(s.uploads) || !Files.isRegularFile(file)) {
            throw new StubServer.ApiError("404", "no such file");
        }
        try {
            String type = Files.probeContentType(file);
            return new StubServer.Raw(Files.readAllBytes(file), type == null ? "application/octet-stream" : type);
        } catch (IOException e) {
            throw new StubServer.ApiError("500", e.toString());
        }
    }

    private static JsonArray styles(StubServer s, String packageCode, String module) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("styles")) {
            JsonObject st = e.getAsJsonObject();
            if (matches(st, "packageCode", packageCode) && matches(st, "module", module)) {
                out.add(st);
            }
        }
        return out;
    }

    /** True when the wanted value is empty or equals the object's field. */
    static boolean matches(JsonObject o, String field, String wanted) {
        return wanted.isEmpty() || o.has(field) && wanted.equals(o.get(field).getAsString());
    }

    static String first(StubServer.Req r, String... names) {
        for (String n : names) {
            if (!r.str(n).isEmpty()) {
                return r.str(n);
            }
        }
        return "";
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}

package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-app browser, deep links and push: page tracking, product applies from monitored pages, the
 * "rg" reward activity (shares collected, partner apps downloaded -> rg/log), activity and push hits,
 * shares; the stone activity's configuration.
 */
public final class Web {
    private static final Map<StubServer, Web> BY_SERVER = new WeakHashMap<>();
    private final JsonObject rg;
    private final JsonObject stone;
    private final List<JsonObject> trackers = new ArrayList<>();
    private final Map<String, Set<String>> applies = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> downloads = new ConcurrentHashMap<>();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final Map<String, Integer> shares = new ConcurrentHashMap<>();
    private final StubServer s;

    private Web(StubServer s, JsonObject data) {
        this.s = s;
        this.rg = data.getAsJsonObject("rg");
        this.stone = data.getAsJsonObject("stone");
    }

    static void register(StubServer s) {
        Web w;
        try {
            w = new Web(s, StubServer.load("web.json", System.getProperty("stub.web")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        synchronized (BY_SERVER) {
            BY_SERVER.put(s, w);
        }
        // One page view; answers how often that URL was viewed.
        s.route("gjapiCenter/account/tracker/saveStatTrackerInfo", r -> {
            synchronized (w.trackers) {
                w.trackers.add(r.body);
                return String.valueOf(w.trackers.stream().filter(t -> t.has("url") && t.get("url").getAsString().equals(r.str("url"))).count());
            }
        });
        s.route("userCenter/productApply/saveProductApply", r -> {
            Set<String> mine = w.applies.computeIfAbsent(Accounts.user(s, r).accountId, k -> ConcurrentHashMap.newKeySet());
            mine.add(r.need("productId"));
            JsonObject out = new JsonObject();
            out.addProperty("applyCount", mine.size());
            return out;
        });
        // A partner app downloaded from a page: counts once per product.
        s.route("activityCenter/activity/rg/fanbei", r -> {
            Set<String> mine = w.downloads.computeIfAbsent(Accounts.user(s, r).accountId, k -> ConcurrentHashMap.newKeySet());
            mine.add(r.need("productId"));
            return String.valueOf(mine.size());
        });
        // The reward progress shown when leaving an activity page: shares collected and partner apps downloaded.
        s.route("activityCenter/activity/rg/log", r -> {
            Store.User user = Accounts.user(s, r);
            int shared = w.shares(user.accountId);
            int downloaded = w.downloads(user.accountId);
            JsonObject out = new JsonObject();
            out.addProperty("showFlag", w.rg.get("on").getAsBoolean() && shared + downloaded > 0);
            out.addProperty("amount", shared * w.rg.get("amountPerShare").getAsDouble());
            out.addProperty("jizanCount", shared);
            out.addProperty("downLoadCount", downloaded);
            out.addProperty("url", w.rg.get("url").getAsString());
            out.addProperty("txUrl", w.rg.get("txUrl").getAsString());
            return out;
        });
        // The current stone activity's configuration (data as a plain object: BaseBeanH5).
        s.route("activityCenter/activity/stone/homePage", r -> new StubServer.Plain(w.stone));
        // Hits of an activity (activityId) or of a push task (the other fields' values).
        s.route("loanCenter/pushController/updateHits", r -> {
            String key = r.str("activityId");
            if (key.isEmpty()) {
                key = r.body.entrySet().stream().filter(e -> !e.getKey().equals("clickType")).map(e -> e.getValue().getAsString()).findFirst().orElse("");
            }
            return String.valueOf(w.hits.merge(key, 1, Integer::sum));
        });
        s.route("loanCenter/toolController/sharingSuccess", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("shareCount", w.shares.merge(Accounts.user(s, r).accountId, 1, Integer::sum));
            return out;
        });
    }

    /** This area's state on a running server. */
    public static Web of(StubServer s) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(s);
        }
    }

    /** Ends a session on the server, as a login on another device does. */
    public void endSession(String token) {
        s.store.end(token);
    }

    public int hits(String key) {
        return hits.getOrDefault(key, 0);
    }

    public int applies(String accountId) {
        return applies.getOrDefault(accountId, java.util.Collections.<String>emptySet()).size();
    }

    public int downloads(String accountId) {
        return downloads.getOrDefault(accountId, java.util.Collections.<String>emptySet()).size();
    }

    public int shares(String accountId) {
        return shares.getOrDefault(accountId, 0);
    }

    public List<String> trackedUrls() {
        synchronized (trackers) {
            List<String> out = new ArrayList<>();
            trackers.forEach(t -> out.add(t.has("url") ? t.get("url").getAsString() : ""));
            return out;
        }
    }
}

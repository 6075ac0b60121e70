package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The home feed: module styles, label products (today's recommendations), roll tips, the newest
 * products, the zone tabs; banners 11/14 join the banner list StartPath serves; the main screen's newcomer
 * offers. Products come from the catalogue in loans.json, what the home page arranges from home.json.
 */
final class Home {
    /** How far an account went through the newcomer offers, each offered once. */
    private static class Newcomer {
        boolean greeted, taken, reminded, viewed, offered;
        final long since = System.currentTimeMillis();
    }

    private final JsonObject data;
    private final Map<String, JsonObject> products = new HashMap<>();
    private final Map<String, Newcomer> newcomers = new ConcurrentHashMap<>();

    private Home(JsonObject data, JsonObject loans) {
        this.data = data;
        for (JsonElement e : loans.getAsJsonArray("products")) {
            products.put(e.getAsJsonObject().get("productId").getAsString(), e.getAsJsonObject());
        }
    }

    static void register(StubServer s) {
        Home h;
        try {
            h = new Home(StubServer.load("home.json", System.getProperty("stub.home")),
                    StubServer.load("loans.json", System.getProperty("stub.loans")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Home banners carry their product's fields, so the banner list serves them like the others.
        for (JsonElement e : h.data.getAsJsonArray("banners")) {
            s.data.getAsJsonArray("banners").add(h.withProduct(e.getAsJsonObject()));
        }
        // Styles of one page (the request's module) for the package, in module order of the page.
        s.route("userCenter/style/style_index", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : h.data.getAsJsonArray("styles")) {
                JsonObject st = e.getAsJsonObject();
                if (StartPath.matches(st, "packageCode", r.str("packageCode")) && StartPath.matches(st, "page", r.str("module"))) {
                    out.add(st);
                }
            }
            out.sort(Comparator.comparingInt(o -> o.get("sort").getAsInt()));
            return out;
        });
        // Products of a label, paged: fourFlag 1 answers the page's list, otherwise a ProductList with the
        // page counts and how many catalogue products the label leaves out.
        s.route("loanCenter/loanAllProduct/queryProductByLable", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : h.data.getAsJsonArray("labels")) {
                JsonObject l = e.getAsJsonObject();
                if (l.get("lableName").getAsString().equals(r.need("lableName")) && h.products.containsKey(l.get("productId").getAsString())) {
                    found.add(l);
                }
            }
            found.sort(Comparator.comparingInt(o -> o.get("sort").getAsInt()));
            int page = Math.max(1, intOr(r.str("pageIndex"), 1));
            int size = Math.max(1, intOr(r.str("pageSize"), 30));
            JsonArray list = new JsonArray();
            found.stream().skip((long) (page - 1) * size).limit(size)
                    .forEach(l -> list.add(h.products.get(l.get("productId").getAsString())));
            if (r.str("fourFlag").equals("1")) {
                return list;
            }
            JsonObject out = new JsonObject();
            out.addProperty("currentPageIndex", page);
            out.addProperty("totalPageIndex", Math.max(1, (found.size() + size - 1) / size));
            out.addProperty("noRecommendCount", h.products.size() - found.size());
            out.add("list", list);
            return out;
        });
        // Roll tips of one messageType, with the fields of the product each names.
        s.route("loanCenter/homePage/roll", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : h.data.getAsJsonArray("rolls")) {
                if (StartPath.matches(e.getAsJsonObject(), "messageType", r.str("messageType"))) {
                    out.add(h.withProduct(e.getAsJsonObject()));
                }
            }
            out.sort(Comparator.comparingInt(o -> o.get("sort").getAsInt()));
            return out;
        });
        // The two products online most recently; later ones are counted down to.
        s.route("loanCenter/loanProduct/npfirst", r -> {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            List<JsonObject> online = new ArrayList<>();
            String next = null;
            int upcoming = 0;
            for (JsonElement e : h.data.getAsJsonArray("newProducts")) {
                JsonObject n = e.getAsJsonObject();
                String time = n.get("onlineTime").getAsString();
                if (time.compareTo(now) <= 0) {
                    online.add(n);
                } else {
                    upcoming++;
                    next = next == null || time.compareTo(next) < 0 ? time : next;
                }
            }
            online.sort(Comparator.comparing((JsonObject o) -> o.get("onlineTime").getAsString()).reversed());
            JsonArray list = new JsonArray();
            JsonArray urls = new JsonArray();
            for (JsonObject n : online.subList(0, Math.min(2, online.size()))) {
                JsonObject p = h.withProduct(n);
                String day = n.get("onlineTime").getAsString().substring(0, 10);
                p.addProperty("modifyTime", n.get("onlineTime").getAsString());
                p.addProperty("timeMsg", day.equals(now.substring(0, 10)) ? "今日上新" : day.substring(5) + "上新");
                list.add(p);
                urls.add(p.get("productImg"));
            }
            JsonObject out = new JsonObject();
            out.addProperty("flag", list.size() > 0 ? 1 : 0);
            out.add("urlList", urls);
            out.addProperty("countDown", next == null ? 0 : seconds(next));
            out.addProperty("nextCount", String.valueOf(upcoming));
            out.add("productslist", list);
            return out;
        });
        // Zone tabs of the home page, in their order; product tabs carry their product's fields.
        s.route("loanCenter/homePage/homeQueryTopWoolen", r -> {
            List<JsonObject> zones = new ArrayList<>();
            for (JsonElement e : h.data.getAsJsonArray("zones")) {
                zones.add(h.withProduct(e.getAsJsonObject()));
            }
            zones.sort(Comparator.comparingInt(o -> o.get("sort").getAsInt()));
            JsonObject out = new JsonObject();
            out.add("zoneProductList", StubServer.GSON.toJsonTree(zones));
            return out;
        });

        String nc = "activityCenter/activity/newcomer/";
        JsonObject offer = h.data.getAsJsonObject("newcomer");
        // The gift pack: offered on the account's first main screen only.
        s.route(nc + "popUp", r -> {
            Newcomer n = h.newcomer(s, r);
            JsonObject out = new JsonObject();
            out.addProperty("firstLogin", !n.greeted);
            n.greeted = true;
            return out;
        });
        // The gift pack's product; opening it earns the card ticket.
        s.route(nc + "getComerPackage", r -> {
            h.newcomer(s, r).taken = true;
            return h.withProduct(offer);
        });
        // The card ticket the gift pack earned: shown once, when the user is back from its product.
        s.route(nc + "getComerSoon", r -> {
            Newcomer n = h.newcomer(s, r);
            JsonObject out = new JsonObject();
            out.addProperty("url", offer.get("cardUrl").getAsString());
            out.addProperty("show", n.taken && !n.reminded);
            n.reminded = n.taken;
            return out;
        });
        // The card ticket opened ("use it now"): its reward can be withdrawn from the next start on.
        s.route(nc + "viewNow", r -> {
            h.newcomer(s, r).viewed = true;
            return "1";
        });
        // The withdrawal of the card ticket's reward: offered once, on a start after the card was opened.
        s.route(nc + "WithdrawNow", r -> {
            Store.User user = Accounts.user(s, r);
            Newcomer n = h.newcomer(s, r);
            JsonObject log = new JsonObject();
            log.addProperty("id", "ct" + user.accountId);
            log.addProperty("accountId", user.accountId);
            log.addProperty("cardTicketId", r.str("cardTicketId"));
            log.addProperty("phone", user.phoneNum);
            log.addProperty("createTime", n.since);
            log.addProperty("state", n.viewed ? 1 : 0);
            log.addProperty("showFlag", 1);
            log.add("totalAmount", offer.get("cardAmount"));
            JsonObject out = new JsonObject();
            out.addProperty("url", offer.get("withdrawUrl").getAsString());
            out.add("cardTicketLog", log);
            out.addProperty("needShow", n.viewed && !n.offered);
            n.offered = n.viewed;
            return out;
        });
    }

    private Newcomer newcomer(StubServer s, StubServer.Req r) throws StubServer.ApiError {
        return newcomers.computeIfAbsent(Accounts.user(s, r).accountId, k -> new Newcomer());
    }

    /** A copy of the record with the named product's fields added (the record's own fields win). */
    private JsonObject withProduct(JsonObject record) {
        JsonObject out = record.deepCopy();
        JsonObject p = products.get(record.has("productId") ? record.get("productId").getAsString() : "");
        if (p != null) {
            for (Map.Entry<String, JsonElement> f : p.entrySet()) {
                if (!out.has(f.getKey())) {
                    out.add(f.getKey(), f.getValue());
                }
            }
        }
        return out;
    }

    private static long seconds(String time) {
        try {
            long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
            return Math.max(0, (at - System.currentTimeMillis()) / 1000);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static int intOr(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}

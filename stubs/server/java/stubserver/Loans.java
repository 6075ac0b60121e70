package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loan products: lists filtered, sorted and paged from loans.json, search by name, hot words,
 * detail, filter tags, recommendations, browse records, collections, opinion feedback, match, calculator list,
 * clicks, likes, joint-loan links, red packets.
 */
final class Loans {
    /** What users create: browse records and collections per account (newest last), opinion feedbacks. */
    private final Map<String, List<String>> browsed = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> collections = new ConcurrentHashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<String, Integer> clicks = new ConcurrentHashMap<>();
    private final Map<String, java.util.Set<String>> likes = new ConcurrentHashMap<>();
    private final java.util.Set<String> redPackets = ConcurrentHashMap.newKeySet();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final JsonObject data;

    private Loans(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("feedbacks")) {
            feedbacks.add(e.getAsJsonObject());
        }
    }

    static void register(StubServer s) {
        Loans l;
        try {
            l = new Loans(StubServer.load("loans.json", System.getProperty("stub.loans")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Products of the list tab, the search and a zone page (zoneId, its products in zoneProducts): by name,
        // amount tag (position), term tag, labels; sortNew 1 pass rate, 2 speed, 4 day rate; paged. The first
        // unfiltered page carries the recommend card.
        s.route("loanCenter/productloan/listByDB", r -> {
            List<JsonObject> found = new ArrayList<>();
            JsonArray zone = l.data.getAsJsonObject("zoneProducts").getAsJsonArray(r.str("zoneId"));
            for (JsonObject p : l.products()) {
                if (p.get("productName").getAsString().contains(r.str("productName"))
                        && (r.str("zoneId").isEmpty() || zone != null && zone.contains(p.get("productId")))
                        && l.inTag("queryList2", r.str("position"), p, "loanRangeMin", "loanRangeMax")
                        && l.inTag("queryList3", r.str("term"), p, "timeLimitMint", "timeLimitMax")
                        && hasLabels(p, r.str("lables"))) {
                    found.add(p);
                }
            }
            String sort = r.str("sortNew");
            if (sort.equals("1")) {
                found.sort(Comparator.comparingDouble(p -> -num(p, "theRateOf")));
            } else if (sort.equals("2")) {
                found.sort(Comparator.comparingDouble(p -> num(p, "loanTime")));
            } else if (sort.equals("4")) {
                found.sort(Comparator.comparingDouble(Loans::dayRate));
            }
            int page = Math.max(1, intOr(r.str("page"), 1));
            int size = Math.max(1, intOr(r.str("pageSize"), 30));
            JsonObject out = new JsonObject();
            out.addProperty("currentPage", String.valueOf(page));
            out.addProperty("totalPage", String.valueOf(Math.max(1, (found.size() + size - 1) / size)));
            out.addProperty("totalCount", String.valueOf(found.size()));
            JsonArray list = new JsonArray();
            found.stream().skip((long) (page - 1) * size).limit(size).forEach(list::add);
            out.add("list", list);
            JsonObject feedback = l.bestFeedback();
            if (page == 1 && feedback != null && r.str("productName").isEmpty()) {
                out.add("recommendInfo", feedback);
                out.add("recommendProductInfo", l.product(feedback.get("feedbackProductId").getAsString()));
            }
            return out;
        });
        s.route("loanCenter/queryTag/queryAllTagAfter4P0", r -> l.data.get("tags"));
        s.route("loanCenter/loanProduct/getSysParamName", r -> {
            JsonElement p = l.data.getAsJsonObject("sysParams").get(r.need("sysParamCode"));
            if (p == null) {
                throw new StubServer.ApiError("10001", "暂无数据");
            }
            return p;
        });
        // Hot words of one search type, with their products' fields.
        s.route("loanCenter/homePage/hotseartch", r -> {
            JsonArray list = new JsonArray();
            int i = 0;
            for (JsonElement e : l.data.getAsJsonArray("hotSearch")) {
                JsonObject h = e.getAsJsonObject();
                JsonObject p = l.product(h.get("productId").getAsString());
                if (p != null && StartPath.matches(h, "seartchType", r.str("seartchType"))) {
                    JsonObject item = p.deepCopy();
                    item.addProperty("seartchId", String.valueOf(++i));
                    item.addProperty("content", h.get("content").getAsString());
                    list.add(item);
                }
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });
        s.route("loanCenter/productloan/productType", r -> {
            JsonObject p = l.product(r.need("productId"));
            if (p == null) {
                throw new StubServer.ApiError("10001", "产品不存在");
            }
            JsonObject out = new JsonObject();
            JsonArray detail = new JsonArray();
            JsonObject item = p.deepCopy();
            // the detail tells how many got their money today under this name
            item.addProperty("todayApplyNum", p.get("todaySuccessNum").getAsString());
            detail.add(item);
            out.add("productDetail", detail);
            out.add("productlist", new JsonArray());
            return out;
        });
        // Calculator products, in their sort order.
        s.route("loanCenter/loanProduct/list", r -> l.products());
        // Products the user has not browsed, recommended first, by applications.
        s.route("loanCenter/loanProduct/recommendedMerchant", r -> l.unbrowsed(Accounts.userOrNull(s, r), ""));
        s.route("loanCenter/browse/recommendOne", r -> {
            Store.User u = Accounts.userOrNull(s, r);
            List<String> seen = u == null ? new ArrayList<>() : l.browsed.getOrDefault(u.accountId, new ArrayList<>());
            JsonObject out = new JsonObject();
            out.addProperty("hasBrowseFlag", !seen.isEmpty());
            if (!seen.isEmpty()) {
                out.addProperty("browsedProductName", l.product(seen.get(seen.size() - 1)).get("productName").getAsString());
                List<JsonObject> others = l.unbrowsed(u, "");
                if (others.isEmpty()) {
                    out.addProperty("hasBrowseFlag", false);
                } else {
                    out.add("recommendProduct", others.get(0));
                }
            }
            return out;
        });
        s.route("loanCenter/loanProduct/reBrowseOne", r -> {
            List<JsonObject> others = l.unbrowsed(null, r.str("productId"));
            if (others.isEmpty()) {
                throw new StubServer.ApiError("10001", "暂无数据");
            }
            return others.get(0);
        });
        StubServer.Endpoint browse = r -> {
            Store.User u = Accounts.user(s, r);
            String id = r.need("productId");
            if (l.product(id) == null) {
                throw new StubServer.ApiError("10001", "产品不存在");
            }
            List<String> seen = l.browsed.computeIfAbsent(u.accountId, k -> new ArrayList<>());
            synchronized (seen) {
                seen.remove(id);
                seen.add(id);
            }
            return String.valueOf(seen.size());
        };
        s.route("loanCenter/browse/browseOne", browse);
        s.route("communityCenter/browse/browse", browse);
        // Browsed products, newest first, paged by pageIndex/currentPage.
        s.route("communityCenter/browse/list", r -> {
            Store.User u = Accounts.user(s, r);
            List<JsonObject> list = new ArrayList<>();
            List<String> seen = new ArrayList<>(l.browsed.getOrDefault(u.accountId, new ArrayList<>()));
            for (int i = seen.size() - 1; i >= 0; i--) {
                list.add(l.product(seen.get(i)));
            }
            // pageIndex counts from 0
            String index = r.str("pageIndex");
            return page(list, index.isEmpty() ? StartPath.first(r, "currentPage", "page") : String.valueOf(intOr(index, 0) + 1), r.str("pageSize"));
        });
        s.route("communityCenter/collection/shoucang", r -> {
            Store.User u = Accounts.user(s, r);
            String id = r.need("productId");
            if (l.product(id) == null) {
                throw new StubServer.ApiError("10001", "产品不存在");
            }
            Map<String, String> mine = l.collections.computeIfAbsent(u.accountId, k -> new ConcurrentHashMap<>());
            String cid = mine.entrySet().stream().filter(e -> e.getValue().equals(id)).map(Map.Entry::getKey).findFirst()
                    .orElseGet(() -> {
                        String c = "c" + l.nextId.getAndIncrement();
                        mine.put(c, id);
                        return c;
                    });
            JsonObject out = new JsonObject();
            out.addProperty("collectionId", cid);
            return out;
        });
        s.route("communityCenter/collection/list", r -> {
            Store.User u = Accounts.user(s, r);
            List<JsonObject> list = new ArrayList<>();
            l.collections.getOrDefault(u.accountId, new ConcurrentHashMap<>()).entrySet().stream()
                    .sorted(Comparator.comparingInt(e -> -Integer.parseInt(e.getKey().substring(1)))).forEach(e -> {
                        JsonObject p = l.product(e.getValue()).deepCopy();
                        p.addProperty("collectionId", e.getKey());
                        list.add(p);
                    });
            return page(list, StartPath.first(r, "currentPage", "pageIndex", "page"), r.str("pageSize"));
        });
        s.route("communityCenter/collection/delete", r -> {
            String cid = r.need("collectionId");
            for (Map<String, String> mine : l.collections.values()) {
                if (mine.remove(cid) != null) {
                    return "1";
                }
            }
            throw new StubServer.ApiError("10001", "收藏不存在");
        });
        s.route("loanCenter/productloan/queryProductOpinionFeedbackLabel", r -> {
            JsonArray labels = new JsonArray();
            for (JsonElement e : l.data.getAsJsonArray("feedbackLabels")) {
                JsonObject f = e.getAsJsonObject();
                if (StartPath.matches(f, "feedbackType", r.str("feedbackType"))) {
                    JsonObject label = f.deepCopy();
                    label.addProperty("lableName", f.get("labelName").getAsString());
                    labels.add(label);
                }
            }
            JsonObject out = new JsonObject();
            out.add("productLabelList", labels);
            return out;
        });
        // A user's opinion on a product (grade 1-5), kept; the newest per user and product counts.
        s.route("loanCenter/homePage/productOpinionFeedback", r -> {
            Store.User u = Accounts.user(s, r);
            String id = r.need("feedbackProductId");
            if (l.product(id) == null) {
                throw new StubServer.ApiError("10001", "产品不存在");
            }
            JsonObject f = r.body.deepCopy();
            f.addProperty("accountId", u.accountId);
            f.addProperty("nickName", u.nickName);
            f.addProperty("userAvatar", u.userAvatar);
            f.addProperty("opinionFeedbackId", "f" + l.nextId.getAndIncrement());
            synchronized (l.feedbacks) {
                l.feedbacks.removeIf(o -> o.get("accountId").getAsString().equals(u.accountId) && o.get("feedbackProductId").getAsString().equals(id));
                l.feedbacks.add(f);
            }
            JsonObject out = new JsonObject();
            out.addProperty("opinionFeedbackId", f.get("opinionFeedbackId").getAsString());
            return out;
        });
        // One product, with whether the user collected it (shoucang 1 and its collectionId).
        s.route("loanCenter/productloan/productDetail", r -> {
            Store.User u = Accounts.user(s, r);
            JsonObject p = l.product(r.need("productId"));
            if (p == null) {
                throw new StubServer.ApiError("10001", "产品不存在");
            }
            JsonObject out = p.deepCopy();
            out.addProperty("shoucang", 0);
            l.collections.getOrDefault(u.accountId, new ConcurrentHashMap<>()).forEach((c, id) -> {
                if (id.equals(p.get("productId").getAsString())) {
                    out.addProperty("shoucang", 1);
                    out.addProperty("collectionId", c);
                }
            });
            return out;
        });
        // The products of an activity zone (the must-lend zone), in the zone's order.
        s.route("loanCenter/homePage/queryActivityIconProductByZoneIdApp", r -> {
            JsonArray ids = l.data.getAsJsonObject("zoneProducts").getAsJsonArray(r.need("zoneId"));
            JsonArray out = new JsonArray();
            for (JsonElement id : ids == null ? new JsonArray() : ids) {
                JsonObject p = l.product(id.getAsString());
                if (p != null) {
                    JsonObject z = p.deepCopy();
                    z.addProperty("url", p.get("productUrl").getAsString());
                    z.addProperty("recommend_reason", p.get("recommendReason").getAsString());
                    out.add(z);
                }
            }
            return out;
        });
        // A tap on a product in a list: counted per product.
        s.route("loanCenter/productloan/clickProduct", r -> {
            String id = r.need("productId");
            if (l.product(id) == null) {
                throw new StubServer.ApiError("10001", "产品不存在");
            }
            return String.valueOf(l.clicks.merge(id, 1, Integer::sum));
        });
        // A like for a product's activity: once per user and product; the reply is the product's like count.
        s.route("activityCenter/activity/rg/zan", r -> {
            Store.User u = Accounts.user(s, r);
            String id = r.need("productId");
            if (l.product(id) == null) {
                throw new StubServer.ApiError("10001", "产品不存在");
            }
            l.likes.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet()).add(u.accountId);
            return String.valueOf(l.likes.get(id).size());
        });
        // The joint-loan (lian deng) landing link of a product: its page, carrying the user.
        s.route("loanCenter/productloan/Joint", r -> {
            Store.User u = Accounts.user(s, r);
            JsonObject p = l.product(r.need("productId"));
            if (p == null) {
                throw new StubServer.ApiError("10001", "产品不存在");
            }
            JsonObject out = new JsonObject();
            out.addProperty("url", p.get("productUrl").getAsString() + "?accountId=" + u.accountId);
            return out;
        });
        // Opinions on one product, optionally of one label, newest first and paged; with the product's mean grade.
        s.route("loanCenter/productloan/queryProductOpinionFeedback", r -> {
            JsonObject p = l.product(r.need("feedbackProductId"));
            if (p == null) {
                throw new StubServer.ApiError("10001", "产品不存在");
            }
            List<JsonObject> found = new ArrayList<>();
            double sum = 0;
            int all = 0;
            synchronized (l.feedbacks) {
                for (JsonObject f : l.feedbacks) {
                    if (StartPath.matches(f, "feedbackProductId", p.get("productId").getAsString())) {
                        sum += num(f, "grade");
                        all++;
                        String label = r.str("feedbackLabel");
                        if (label.isEmpty() || (f.has("feedbackLabel") && Arrays.asList(f.get("feedbackLabel").getAsString().split(",")).contains(label))) {
                            found.add(0, f);
                        }
                    }
                }
            }
            JsonObject out = page(found, r.str("currentPage"), r.str("pageSize"));
            out.add("opinionFeedbackList", out.remove("list"));
            out.addProperty("countFeedbackPerson", String.valueOf(all));
            JsonObject detail = p.deepCopy();
            detail.addProperty("grade", all == 0 ? "" : String.format("%.1f", sum / all));
            out.add("productDetail", detail);
            return out;
        });
        // A red packet of a type, given once per user: the first request draws it, later ones show it as taken (redMark 0).
        s.route("loanCenter/redPacket/getRedPacket", r -> {
            Store.User u = Accounts.user(s, r);
            String type = r.need("redType");
            JsonObject kind = null;
            for (JsonElement e : l.data.getAsJsonArray("redPackets")) {
                if (StartPath.matches(e.getAsJsonObject(), "redType", type)) {
                    kind = e.getAsJsonObject();
                }
            }
            if (kind == null) {
                throw new StubServer.ApiError("10001", "暂无红包");
            }
            boolean first = l.redPackets.add(u.accountId + "/" + type);
            JsonObject out = kind.deepCopy();
            out.addProperty("phoneNum", u.phoneNum);
            out.addProperty("redMark", first ? "1" : "0");
            out.addProperty("redKey", u.accountId + "-" + type);
            return out;
        });
        // The product that fits the amount tag (loadRange) and term tag (loadCycle), most applied first.
        s.route("loanCenter/productloan/productMatch", r -> {
            for (JsonObject p : l.byApplications(l.products())) {
                if (l.inTag("queryList2", r.need("loadRange"), p, "loanRangeMin", "loanRangeMax")
                        && l.inTag("queryList3", r.need("loadCycle"), p, "timeLimitMint", "timeLimitMax")) {
                    return p;
                }
            }
            throw new StubServer.ApiError("10001", "暂无匹配产品");
        });
    }

    /** The products on sale, in their sort order. */
    private List<JsonObject> products() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.has("state") || p.get("state").getAsString().equals("1")) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparingInt(p -> p.get("sort").getAsInt()));
        return out;
    }

    private JsonObject product(String id) {
        for (JsonObject p : products()) {
            if (p.get("productId").getAsString().equals(id)) {
                return p;
            }
        }
        return null;
    }

    private List<JsonObject> byApplications(List<JsonObject> list) {
        list.sort(Comparator.comparingDouble(p -> -num(p, "applyNum")));
        return list;
    }

    /** Products other than the one named and those the user browsed: recommended ones first, then by applications. */
    private List<JsonObject> unbrowsed(Store.User u, String except) {
        List<String> seen = u == null ? new ArrayList<>() : browsed.getOrDefault(u.accountId, new ArrayList<>());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : byApplications(products())) {
            String id = p.get("productId").getAsString();
            if (!id.equals(except) && !seen.contains(id)) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparingInt(p -> "1".equals(p.get("isRecommend").getAsString()) ? 0 : 1));
        return out;
    }

    /** The best graded opinion, newest on a tie. */
    private JsonObject bestFeedback() {
        JsonObject best = null;
        synchronized (feedbacks) {
            for (JsonObject f : feedbacks) {
                if (product(f.get("feedbackProductId").getAsString()) != null && !f.get("feedbackReason").getAsString().isEmpty()
                        && (best == null || num(f, "grade") >= num(best, "grade"))) {
                    best = f;
                }
            }
        }
        return best;
    }

    /** True when the tag is empty/unbounded or the product's range [low, high] overlaps the tag's [min, max]. */
    private boolean inTag(String list, String code, JsonObject p, String low, String high) {
        for (JsonElement e : data.getAsJsonObject("tags").getAsJsonArray(list)) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("labelCode").getAsString().equals(code) && t.has("min")) {
                double months = "1".equals(p.get("timeLimitType").getAsString()) && low.startsWith("time") ? 30 : 1;
                return num(p, low) / months <= t.get("max").getAsDouble() && num(p, high) / months >= t.get("min").getAsDouble();
            }
        }
        return true;
    }

    /** All comma-separated label codes (the "any" code L0 aside) are among the product's. */
    private static boolean hasLabels(JsonObject p, String codes) {
        List<String> own = new ArrayList<>();
        p.getAsJsonArray("labelCodes").forEach(c -> own.add(c.getAsString()));
        return Arrays.stream(codes.split(",")).allMatch(c -> c.isEmpty() || c.equals("L0") || own.contains(c));
    }

    private static JsonObject page(List<JsonObject> all, String pageText, String sizeText) {
        int page = Math.max(1, intOr(pageText, 1));
        int size = Math.max(1, intOr(sizeText, 10));
        JsonObject out = new JsonObject();
        out.addProperty("currentPage", String.valueOf(page));
        out.addProperty("totalPage", String.valueOf(Math.max(1, (all.size() + size - 1) / size)));
        JsonArray list = new JsonArray();
        all.stream().skip((long) (page - 1) * size).limit(size).forEach(list::add);
        out.add("list", list);
        return out;
    }

    /** The day rate; monthly rates (rateType 2) over 30 days. */
    private static double dayRate(JsonObject p) {
        return num(p, "dayRate") / (p.get("rateType").getAsInt() == 2 ? 30 : 1);
    }

    private static double num(JsonObject o, String field) {
        String v = o.has(field) ? o.get(field).getAsString() : "";
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static int intOr(String v, int fallback) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

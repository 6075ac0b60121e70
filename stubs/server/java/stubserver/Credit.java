package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Questionnaires, matching by answers and new-product previews with bookings (issue 10), from credit.json.
 * The new-user questionnaire is offered on start to users without answers only when newUser.askNewUsers
 * is 1 (or the system property stub.askNewUsers is true).
 */
final class Credit {
    /** What users create: their answer ids per account, realName/idCard given with them, bookings per account and day. */
    private final Map<String, List<String>> answers = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> identities = new ConcurrentHashMap<>();
    private final Map<String, LocalDate> bookings = new ConcurrentHashMap<>();
    private final JsonObject data;

    private Credit(JsonObject data) {
        this.data = data;
    }

    static void register(StubServer s) {
        Credit c;
        try {
            c = new Credit(StubServer.load("credit.json", System.getProperty("stub.credit")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject config = c.data.getAsJsonObject("newUser");
        boolean ask = config.get("askNewUsers").getAsInt() == 1 || Boolean.getBoolean("stub.askNewUsers");
        // The questionnaire and the user's state: hasLabel/isAnswer once answered (answer = the ids given).
        s.route("userCenter/user/label/hasLabel", r -> {
            Store.User u = me(s, r);
            List<String> given = c.answers.get(u.accountId);
            JsonObject out = config.deepCopy();
            out.remove("askNewUsers");
            out.addProperty("hasLabel", given != null || !ask ? 1 : 0);
            out.addProperty("isAnswer", given != null ? 1 : 0);
            out.addProperty("answer", given == null ? "" : String.join(",", given));
            out.add("questions", c.data.get("questions"));
            return out;
        });
        // One answer per question, each an option of its question; the identity is kept when given.
        s.route("userCenter/user/label/answers", r -> {
            Store.User u = me(s, r);
            List<String> ids = r.str("answers").isEmpty() ? new ArrayList<>() : Arrays.asList(r.str("answers").split(","));
            for (String id : ids) {
                if (c.option(id) == null) {
                    throw new StubServer.ApiError("10001", "答案不存在");
                }
            }
            if (!ids.isEmpty()) {
                if (ids.size() != c.data.getAsJsonArray("questions").size()) {
                    throw new StubServer.ApiError("10001", "答题都要选择哦！");
                }
                c.answers.put(u.accountId, new ArrayList<>(ids));
            }
            if (!r.str("realName").isEmpty()) {
                Map<String, String> id = new LinkedHashMap<>();
                id.put("realName", r.str("realName"));
                id.put("idCard", r.str("idCard"));
                c.identities.put(u.accountId, id);
            }
            return String.join(",", ids);
        });
        // Products that fit every answer of the user (amount and term ranges overlap, job among the product's), most applied first, paged.
        s.route("loanCenter/recomment/productByAnswer", r -> {
            Store.User u = me(s, r);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : c.data.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                if (c.answers.getOrDefault(u.accountId, new ArrayList<>()).stream().allMatch(id -> fits(p, c.option(id)))) {
                    found.add(p);
                }
            }
            found.sort(Comparator.comparingDouble(p -> -p.get("applyNum").getAsDouble()));
            int size = Math.max(1, intOr(r.str("pageSize"), 20));
            JsonArray out = new JsonArray();
            found.stream().skip((long) (Math.max(1, intOr(r.str("pageIndex"), 1)) - 1) * size).limit(size).forEach(out::add);
            return out;
        });
        JsonObject previews = c.data.getAsJsonObject("previews");
        // Today's places (dailyPlaces less today's bookings), today's launches; showFlag 2 while some are still to come today.
        s.route("loanCenter/loanProduct/npAdvance", r -> {
            LocalDate today = LocalDate.now();
            JsonObject out = new JsonObject();
            int total = previews.get("dailyPlaces").getAsInt();
            out.addProperty("totalNum", total);
            out.addProperty("restNum", total - c.bookings.values().stream().filter(today::equals).count());
            out.addProperty("prodCount", c.launches(0).size());
            out.addProperty("showFlag", c.launches(0).stream().anyMatch(p -> secondsTo(p) > 0) ? 2 : 1);
            return out;
        });
        // appointType 2 asks whether the user booked today (appointFlag); 1 books: resultFlag 1, or 2 when already booked.
        s.route("loanCenter/loanProduct/npCheckAppoint", r -> {
            Store.User u = me(s, r);
            boolean booked = LocalDate.now().equals(c.bookings.get(u.accountId));
            JsonObject out = new JsonObject();
            if (r.need("appointType").equals("1")) {
                c.bookings.put(u.accountId, LocalDate.now());
                out.addProperty("resultFlag", booked ? 2 : 1);
            } else {
                out.addProperty("appointFlag", booked ? 1 : 0);
            }
            return out;
        });
        // Launches of today (queryType 2) or tomorrow (3), grouped by launch time with the seconds left.
        s.route("loanCenter/loanProduct/nplist", r -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject p : c.launches(r.need("queryType").equals("3") ? 1 : 0)) {
                JsonObject g = groups.computeIfAbsent(p.get("time").getAsString(), t -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("countStr", t);
                    o.addProperty("countDown", Math.max(0, secondsTo(p)));
                    o.add("list", new JsonArray());
                    return o;
                });
                g.getAsJsonArray("list").add(p);
            }
            JsonObject out = new JsonObject();
            out.add("productInfo", StubServer.GSON.toJsonTree(groups.values()));
            return out;
        });
        // Products already online (earlier days, and today's whose time has come), one group per day, newest first.
        s.route("loanCenter/loanProduct/npleastlist", r -> {
            JsonArray info = new JsonArray();
            for (int day = 0; day >= -7; day--) {
                JsonArray list = new JsonArray();
                c.launches(day).stream().filter(p -> secondsTo(p) <= 0).forEach(list::add);
                if (list.size() > 0) {
                    JsonObject g = new JsonObject();
                    g.add("list", list);
                    info.add(g);
                }
            }
            JsonObject out = new JsonObject();
            out.add("productInfo", info);
            return out;
        });
    }

    /** The request's user as Accounts finds it, else by the live token its body was encoded with (the chris calls send no token header). */
    private static Store.User me(StubServer s, StubServer.Req r) throws StubServer.ApiError {
        Store.User u = Accounts.userOrNull(s, r);
        u = u != null ? u : s.store.byToken(r.bodyToken);
        if (u == null) {
            throw new StubServer.ApiError("10008", "请先登录");
        }
        return u;
    }

    /** The answer option with this id, with its question's code, or null. */
    private JsonObject option(String id) {
        for (JsonElement q : data.getAsJsonArray("questions")) {
            for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answers")) {
                if (a.getAsJsonObject().get("id").getAsString().equals(id)) {
                    JsonObject o = a.getAsJsonObject().deepCopy();
                    o.add("questionCode", q.getAsJsonObject().get("questionCode"));
                    return o;
                }
            }
        }
        return null;
    }

    /** Amount: the product's range overlaps the answer's; term (months, day terms over 30): the same; job: among the product's. */
    private static boolean fits(JsonObject p, JsonObject a) {
        switch (a.get("questionCode").getAsString()) {
            case "amount":
                return overlaps(num(p, "loanRangeMin"), num(p, "loanRangeMax"), a);
            case "term":
                double unit = "1".equals(p.get("timeLimitType").getAsString()) ? 30 : 1;
                return overlaps(num(p, "timeLimitMint") / unit, num(p, "timeLimitMax") / unit, a);
            default:
                return p.getAsJsonArray("jobs").contains(a.get("job"));
        }
    }

    private static boolean overlaps(double low, double high, JsonObject a) {
        return low <= a.get("max").getAsDouble() && high >= a.get("min").getAsDouble();
    }

    /** The previewed products launching that many days from today, by launch time. */
    private List<JsonObject> launches(int day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonObject("previews").getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("day").getAsInt() == day) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort(Comparator.comparing(p -> p.get("time").getAsString()));
        return out;
    }

    /** Seconds from now to the product's launch (negative once online). */
    private static long secondsTo(JsonObject p) {
        LocalDateTime at = LocalDate.now().plusDays(p.get("day").getAsInt()).atTime(LocalTime.parse(p.get("time").getAsString()));
        return LocalDateTime.now().until(at, ChronoUnit.SECONDS);
    }

    private static double num(JsonObject o, String field) {
        return Double.parseDouble(o.get(field).getAsString());
    }

    private static int intOr(String v, int fallback) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

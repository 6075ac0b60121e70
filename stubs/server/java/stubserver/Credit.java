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
 * Questionnaires, matching by answers and new-product previews with bookings, from credit.json.
 * The new-user questionnaire is offered on start to users without answers when newUser.askNewUsers is 1;
 * the system property stub.askNewUsers (true/false), when set, decides instead (tests that sign in set it false).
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

    /** Per account: the phone-data gathering (password given, code sent, done) and the precision answers. */
    private final Map<String, String> gathering = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> precision = new ConcurrentHashMap<>();

    static void register(StubServer s) {
        Credit c;
        try {
            c = new Credit(StubServer.load("credit.json", System.getProperty("stub.credit")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject config = c.data.getAsJsonObject("newUser");
        boolean ask = Boolean.parseBoolean(System.getProperty("stub.askNewUsers", String.valueOf(config.get("askNewUsers").getAsInt() == 1)));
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
        c.registerCredit(s);
    }

    /** The credit wizard (kept in the user's personal data), the report and recommendations computed from it, precision matching. */
    private void registerCredit(StubServer s) {
        // State of the evaluation (jxlStatus "0" no report, "2" while the phone data is gathered, "3" ready) and the data given so far.
        s.route("userCenter/account/info/getPersonalData", r -> {
            Store.User u = me(s, r);
            JsonObject info = new JsonObject();
            String gathered = gathering.getOrDefault(u.accountId, "");
            info.addProperty("jxlStatus", gathered.equals("done") ? "3" : gathered.equals("started") ? "2" : "0");
            for (String k : new String[]{"accountName", "idCode", "education", "ifMarriage", "isCredit", "isHostSb", "zhimaCredit"}) {
                info.addProperty(k, u.personal.getOrDefault(k, ""));
            }
            JsonObject out = new JsonObject();
            out.add("accountDetailInfo", info);
            return out;
        });
        s.route("userCenter/account/info/personalDataStep", r -> {
            Store.User u = me(s, r);
            if (!r.need("idCode").matches("\\d{17}[0-9Xx]")) {
                throw new StubServer.ApiError("10001", "身份证号格式不正确");
            }
            u.personal.put("accountName", r.need("accountName"));
            u.personal.put("idCode", r.need("idCode"));
            return new JsonObject();
        });
        // Phone data: a 6-digit service password starts gathering (requestStatus 0: poll again), the next poll sends
        // an SMS code (1/status 1: code needed); the right code ends it (1/status 0), a wrong one asks again.
        s.route("userCenter/account/info/submitDataGather", r -> {
            Store.User u = me(s, r);
            JsonObject out = new JsonObject();
            String state = gathering.getOrDefault(u.accountId, "");
            if (!r.str("passWord").matches("\\d{6}")) {
                out.addProperty("requestStatus", "2");
                out.addProperty("content", "服务密码错误");
            } else if (r.str("captcha").isEmpty() && !state.equals("started")) {
                gathering.put(u.accountId, "started");
                out.addProperty("requestStatus", "0");
            } else if (r.str("captcha").isEmpty()) {
                s.store.codes.put(u.phoneNum, new Store.Code(String.format("%06d", new java.util.Random().nextInt(1000000)), "credit"));
                out.addProperty("requestStatus", "1");
                out.addProperty("status", "1");
            } else {
                Store.Code code = s.store.codes.get(u.phoneNum);
                boolean right = code != null && code.code.equals(r.str("captcha"));
                if (right) {
                    gathering.put(u.accountId, "done");
                    s.store.codes.remove(u.phoneNum);
                }
                out.addProperty("requestStatus", "1");
                out.addProperty("status", right ? "0" : "1");
            }
            return out;
        });
        JsonObject report = data.getAsJsonObject("report");
        // Each part graded 1 good, 2 fair, 3 poor (5 no data) from what the user gave; the overall grade is their mean.
        s.route("userCenter/account/info/getPersonageReport", r -> {
            Store.User u = me(s, r);
            Map<String, String> p = u.personal;
            int zhima = intOr(p.get("zhimaCredit"), 1);
            int yes = ("1".equals(p.get("isCredit")) ? 1 : 0) + ("1".equals(p.get("isHostSb")) ? 1 : 0);
            boolean identified = p.containsKey("idCode");
            boolean listed = identified && report.getAsJsonArray("blacklist").contains(new com.google.gson.JsonPrimitive(p.get("idCode")));
            JsonObject out = new JsonObject();
            String[][] parts = {{"zhiMa", zhima >= 4 ? "1" : zhima == 3 ? "2" : "3"}, {"userRegister", String.valueOf(3 - yes)},
                    {"blacklistCnt", !identified ? "5" : listed ? "3" : "1"}, {"share", identified ? "1" : "5"},
                    {"phone", "done".equals(gathering.get(u.accountId)) ? "1" : "5"}};
            double sum = 0;
            for (String[] part : parts) {
                out.addProperty(part[0] + "Status", part[1]);
                out.addProperty(part[0] + "Tatile", report.getAsJsonObject("titles").get(part[1]).getAsString());
                sum += part[1].equals("5") ? 3 : Integer.parseInt(part[1]);
            }
            String grade = String.valueOf(Math.round(sum / parts.length));
            out.addProperty("generalComment", grade);
            out.addProperty("generalCommentText", report.getAsJsonObject("comments").get(grade).getAsString());
            out.addProperty("contactsClass1BlacklistCnt", listed ? "1" : "0");
            JsonArray bills = new JsonArray();
            for (int m = 1; "1".equals(parts[4][1]) && m <= report.get("billMonths").getAsInt(); m++) {
                JsonObject bill = new JsonObject();
                bill.addProperty("time", LocalDate.now().minusMonths(m).toString().substring(0, 7));
                bills.add(bill);
            }
            out.add("userPhoneInfo", bills);
            return out;
        });
        // Products whose conditions the user's basic data meets (sesame score band, card / social insurance held), most applied first, paged.
        s.route("loanCenter/productloan/recommendProduct", r -> {
            Map<String, String> p = me(s, r).personal;
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("products")) {
                JsonObject pr = e.getAsJsonObject();
                boolean meets = intOr(p.get("zhimaCredit"), 0) >= pr.get("minZhima").getAsInt();
                for (JsonElement need : pr.getAsJsonArray("needs")) {
                    meets &= "1".equals(p.get(need.getAsString()));
                }
                if (meets && !p.isEmpty()) {
                    found.add(pr);
                }
            }
            return page(found, r, "recommendList");
        });
        JsonObject bands = data.getAsJsonObject("precision");
        // methodType 2: the user's last answers; else the answers are kept and the products fitting amount, term (days) and job come back.
        s.route("loanCenter/loanProduct/accurateRecommand", r -> {
            Store.User u = me(s, r);
            if ("2".equals(r.str("methodType"))) {
                return precision.getOrDefault(u.accountId, new JsonObject());
            }
            JsonObject given = r.body.deepCopy();
            precision.put(u.accountId, given);
            JsonArray money = bands.getAsJsonArray("money").get(intOr(r.need("loanMoney"), 1) - 1).getAsJsonArray();
            JsonArray days = bands.getAsJsonArray("termDays").get(intOr(r.need("loanTerm"), 1) - 1).getAsJsonArray();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("products")) {
                JsonObject pr = e.getAsJsonObject();
                double unit = "1".equals(pr.get("timeLimitType").getAsString()) ? 1 : 30;
                boolean fits = num(pr, "loanRangeMin") <= money.get(1).getAsDouble() && num(pr, "loanRangeMax") >= money.get(0).getAsDouble()
                        && num(pr, "timeLimitMint") * unit <= days.get(1).getAsDouble() && num(pr, "timeLimitMax") * unit >= days.get(0).getAsDouble()
                        && (r.str("job").isEmpty() || pr.getAsJsonArray("jobs").contains(bands.getAsJsonArray("jobs").get(intOr(r.str("job"), 1) - 1)));
                if (fits) {
                    found.add(pr);
                }
            }
            return page(found, r, null).get("list");
        });
    }

    /** The requested page (pageIndex from 1, pageSize) of the products, most applied first, as {pageIndex, totalPage, <name>}. */
    private static JsonObject page(List<JsonObject> found, StubServer.Req r, String name) {
        found.sort(Comparator.comparingDouble(p -> -p.get("applyNum").getAsDouble()));
        int size = Math.max(1, intOr(r.str("pageSize"), 10));
        int index = Math.max(1, intOr(r.str("pageIndex"), 1));
        JsonArray list = new JsonArray();
        found.stream().skip((long) (index - 1) * size).limit(size).forEach(list::add);
        JsonObject out = new JsonObject();
        out.addProperty("pageIndex", String.valueOf(index));
        out.addProperty("totalPage", String.valueOf((found.size() + size - 1) / size));
        out.add(name == null ? "list" : name, list);
        return out;
    }

    /** The request's user as Accounts finds it, else by the live token its body was encoded with (the chris calls send no token header). */
    private static Store.User me(StubServer s, StubServer.Req r) throws StubServer.ApiError {
        Accounts.live(s, r);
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

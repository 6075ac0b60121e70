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

/**
 * User centre: the mine tab (activity, tools, recommended and new products, layer entries, community
 * profile), real-name auth, about us, messages (lists, read marks), personal data, my loans, password set/reset.
 * Data from user.json; its banners and messages join server-data.json's lists, so banner and unread-count
 * endpoints see them.
 */
final class UserCentre {
    /** The profile fields that make up the completion percent of userCenter/account/info. */
    private static final List<String> PROFILE = Arrays.asList("accountName", "idCode", "accountLabel", "ifMarriage", "email",
            "education", "schoolName", "workAge", "companyName", "workAddress", "workIncome", "incomeSituation",
            "isHostSb", "isHostGjj", "isCredit", "isHostHouse", "isHostCar");
    /** Kept with the profile but not counted: the work area the work form picks. */
    private static final List<String> AREA = Arrays.asList("workProvName", "workCityName", "workCityAreaName");
    private final JsonObject data;
    /** Per account: product id -> loanType ("1" applied, "0" not browsed, "2" not wanted), seeded from myLoans. */
    private final Map<String, Map<String, String>> myLoans = new ConcurrentHashMap<>();
    /** Per account: the real-name auth it passed. */
    private final Map<String, JsonObject> auths = new ConcurrentHashMap<>();

    private UserCentre(JsonObject data) {
        this.data = data;
    }

    static void register(StubServer s) {
        UserCentre u;
        try {
            u = new UserCentre(StubServer.load("user.json", System.getProperty("stub.user")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.data.getAsJsonArray("banners").addAll(u.data.getAsJsonArray("banners"));
        s.data.getAsJsonArray("messages").addAll(u.data.getAsJsonArray("messages"));
        // Messages without times count as published when the server started (the lists show them as timestamps).
        String now = String.valueOf(System.currentTimeMillis());
        for (JsonElement m : s.data.getAsJsonArray("messages")) {
            if (!m.getAsJsonObject().has("createTime")) {
                m.getAsJsonObject().addProperty("createTime", now);
                m.getAsJsonObject().addProperty("beginTime", now);
            }
        }

        s.route("activityCenter/activity/ower/centre", r -> u.data.get("mineActivity"));
        s.route("loanCenter/toolController/getToolProducts", r -> {
            JsonObject out = new JsonObject();
            out.add("tools", filter(u.data.getAsJsonArray("tools"), o -> StartPath.matches(o, "homeType", r.str("homeType"))
                    && StartPath.matches(o, "toolType", r.str("toolType"))));
            return out;
        });
        // Recommended products in their order, leaving out those the user already applied for.
        s.route("loanCenter/productloan/owerRecommend", r -> {
            Map<String, String> mine = u.loans(meOrNull(s, r));
            JsonArray out = filter(u.data.getAsJsonArray("products"), p -> !"1".equals(mine.get(p.get("productId").getAsString())));
            return sorted(out, Comparator.comparingInt(p -> p.get("sort").getAsInt()));
        });
        // New products of the query type online after lastOnlineTime, newest first, numbered.
        s.route("loanCenter/homePage/queryFirstOnlineNewProduct", r -> {
            String after = r.str("lastOnlineTime");
            JsonArray out = sorted(filter(u.data.getAsJsonArray("newProducts"), p -> StartPath.matches(p, "queryType", r.str("queryType"))
                    && p.get("onlineTime").getAsString().compareTo(after) > 0), Comparator.comparing(p -> p.get("onlineTime").getAsString()));
            JsonArray newest = new JsonArray();
            for (int i = out.size() - 1; i >= 0; i--) {
                JsonObject p = out.get(i).getAsJsonObject().deepCopy();
                p.addProperty("resultIndex", newest.size() + 1);
                newest.add(p);
            }
            return newest;
        });
        s.route("loanCenter/homePage/queryLayLevel", r -> sorted(filter(u.data.getAsJsonArray("layLevels"),
                o -> StartPath.matches(o, "location", r.str("location")) && StartPath.matches(o, "queryType", r.str("queryType"))),
                Comparator.comparing(o -> o.get("sort").getAsString())));
        s.route("communityCenter/userCommunity/personalCommunityHome", r -> {
            Store.User user = s.store.users.get(r.need("accountId"));
            if (user == null) {
                throw new StubServer.ApiError("10010", "用户不存在");
            }
            JsonObject out = new JsonObject();
            out.addProperty("accountId", user.accountId);
            out.addProperty("nickName", user.nickName);
            out.addProperty("userAvatar", user.userAvatar);
            for (String n : new String[]{"attentionNum", "enshNum", "fsNum", "postNum"}) {
                out.addProperty(n, "0");
            }
            return out;
        });
        s.route("userCenter/app/param/aboutUs", r -> u.data.get("aboutUs"));

        // Real-name auth: an 18-character ID whose checksum holds passes and is kept on the account.
        s.route("userCenter/risk/hasAuth", r -> {
            JsonObject auth = u.auths.get(me(s, r).accountId);
            JsonObject out = new JsonObject();
            out.addProperty("isAuth", auth == null ? 0 : 1);
            out.addProperty("realName", auth == null ? "" : auth.get("realName").getAsString());
            out.addProperty("idCard", auth == null ? "" : auth.get("idCard").getAsString());
            return out;
        });
        s.route("userCenter/risk/authenticate", r -> {
            Store.User user = me(s, r);
            String id = r.need("idCard");
            if (!validId(id)) {
                throw new StubServer.ApiError("10011", "身份证号码有误");
            }
            JsonObject auth = new JsonObject();
            auth.addProperty("realName", r.need("realName"));
            auth.addProperty("idCard", id);
            u.auths.put(user.accountId, auth);
            JsonObject out = new JsonObject();
            out.addProperty("isPass", 1);
            return out;
        });

        // Messages of a queryType for the user, with readFlag; shaped for the activity and the feedback lists.
        s.route("userCenter/message/messageList", r -> {
            Store.User user = me(s, r);
            JsonArray list = messages(s.data.getAsJsonArray("messages"), user, r.str("queryType"));
            JsonObject out = new JsonObject();
            out.add("activityList", list);
            out.add("opinionFeedbackList", list);
            return out;
        });
        s.route("userCenter/myMessage/isRead", r -> markRead(s.data.getAsJsonArray("messages"), me(s, r), r.need("queryType")));
        // Personal (queryType 1) messages read.
        s.route("userCenter/message/messageUpdate", r -> markRead(s.data.getAsJsonArray("messages"), me(s, r), "1"));
        // Community messages (queryType 4: bill reminders) and their read mark.
        s.route("communityCenter/message/msglist", r -> messages(u.data.getAsJsonArray("communityMessages"), me(s, r), r.need("queryType")));
        s.route("communityCenter/message/updatemsg", r -> markRead(u.data.getAsJsonArray("communityMessages"), me(s, r), r.need("operateType")));

        // Personal data form: kept on the account with the completion percent that userCenter/account/info shows;
        // the identity (accountLabel, a code of userLabels) becomes the account's label.
        s.route("userCenter/account/info/edit", r -> {
            Store.User user = me(s, r);
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                if ((PROFILE.contains(e.getKey()) || AREA.contains(e.getKey())) && !e.getValue().isJsonNull()) {
                    user.personal.put(e.getKey(), e.getValue().getAsString());
                }
            }
            for (JsonElement label : u.data.getAsJsonArray("userLabels")) {
                if (label.getAsJsonObject().get("labelCode").getAsString().equals(r.str("accountLabel"))) {
                    user.labelCode = r.str("accountLabel");
                    user.labelName = label.getAsJsonObject().get("labelName").getAsString();
                }
            }
            long filled = PROFILE.stream().filter(k -> user.personal.get(k) != null && !user.personal.get(k).isEmpty()).count();
            user.personal.put("percent", String.valueOf(filled * 100 / PROFILE.size()));
            JsonObject out = new JsonObject();
            out.addProperty("percent", user.personal.get("percent"));
            return out;
        });
        s.route("loanCenter/homePage/queryUserLabel", r -> u.data.get("userLabels"));

        // My loan products: queryType 1 counts per loanType, 2 lists one loanType paged.
        s.route("loanCenter/homePage/queryMyLoanProduct", r -> {
            Map<String, String> mine = u.loans(me(s, r));
            if (r.str("queryType").equals("1")) {
                JsonObject out = new JsonObject();
                out.addProperty("loanCount", String.valueOf(mine.values().stream().filter("1"::equals).count()));
                out.addProperty("nShowCount", String.valueOf(mine.values().stream().filter("0"::equals).count()));
                out.addProperty("nPassCount", String.valueOf(mine.values().stream().filter("2"::equals).count()));
                return out;
            }
            String type = r.need("loanType");
            JsonArray all = filter(u.data.getAsJsonArray("products"), p -> type.equals(mine.get(p.get("productId").getAsString())));
            int size = Math.max(1, Integer.parseInt(r.str("pageSize").isEmpty() ? "10" : r.str("pageSize")));
            int page = Math.max(1, Integer.parseInt(r.str("page").isEmpty() ? "1" : r.str("page")));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                list.add(all.get(i));
            }
            JsonObject out = new JsonObject();
            out.addProperty("currentPage", String.valueOf(page));
            out.addProperty("totalPage", String.valueOf(Math.max(1, (all.size() + size - 1) / size)));
            out.add("list", list);
            return out;
        });
        s.route("loanCenter/homePage/delMyLoanProduct", r -> {
            Map<String, String> mine = u.loans(me(s, r));
            if (!mine.remove(r.need("productId"), r.need("loanType"))) {
                throw new StubServer.ApiError("10012", "记录不存在");
            }
            JsonObject out = new JsonObject();
            out.addProperty("productId", r.str("productId"));
            return out;
        });

        // Registration with a password after the SMS code, and password reset by SMS code.
        s.route("userCenter/account/modifyResgetSet", r -> {
            String phone = r.need("phoneNum");
            Accounts.checkCode(s, phone, r.need("verifyCode"));
            if (s.store.byPhone(phone) != null) {
                throw new StubServer.ApiError("10007", "该手机号已注册");
            }
            s.store.codes.remove(phone);
            Store.User user = s.store.create(phone);
            user.password = r.need("password");
            return Accounts.loginReply(s, user, true);
        });
        s.route("userCenter/account/modifyPassword", r -> {
            String phone = r.need("phoneNum");
            Accounts.checkCode(s, phone, r.need("verifyCode"));
            Store.User user = s.store.byPhone(phone);
            if (user == null) {
                throw new StubServer.ApiError("10006", "该手机号未注册");
            }
            s.store.codes.remove(phone);
            user.password = r.need("password");
            return Accounts.loginReply(s, user, false);
        });
    }

    /** The request's user as Accounts finds it, else by the live token its body was encoded with. */
    private static Store.User meOrNull(StubServer s, StubServer.Req r) {
        Store.User user = Accounts.userOrNull(s, r);
        return user != null ? user : s.store.byToken(r.bodyToken);
    }

    private static Store.User me(StubServer s, StubServer.Req r) throws StubServer.ApiError {
        Accounts.live(s, r);
        Store.User user = meOrNull(s, r);
        if (user == null) {
            throw new StubServer.ApiError("10008", "请先登录");
        }
        return user;
    }

    private Map<String, String> loans(Store.User user) {
        if (user == null) {
            return new ConcurrentHashMap<>();
        }
        return myLoans.computeIfAbsent(user.accountId, k -> {
            Map<String, String> seed = new ConcurrentHashMap<>();
            for (JsonElement e : data.getAsJsonArray("myLoans")) {
                seed.put(e.getAsJsonObject().get("productId").getAsString(), e.getAsJsonObject().get("loanType").getAsString());
            }
            return seed;
        });
    }

    private static JsonArray messages(JsonArray all, Store.User user, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonObject m = e.getAsJsonObject();
            String to = m.get("userId").getAsString();
            if (StartPath.matches(m, "queryType", type) && (to.isEmpty() || to.equals(user.accountId))) {
                JsonObject item = m.deepCopy();
                item.addProperty("readFlag", user.readMessages.contains(m.get("id").getAsString()) ? 1 : 0);
                out.add(item);
            }
        }
        return out;
    }

    private static JsonObject markRead(JsonArray all, Store.User user, String type) {
        int marked = 0;
        for (JsonElement m : messages(all, user, type)) {
            if (user.readMessages.add(m.getAsJsonObject().get("id").getAsString())) {
                marked++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("marked", marked);
        return out;
    }

    /** The 18-character ID number with its ISO 7064 check character. */
    static boolean validId(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static JsonArray filter(JsonArray in, java.util.function.Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonArray sorted(JsonArray in, Comparator<JsonObject> order) {
        List<JsonObject> list = new ArrayList<>();
        in.forEach(e -> list.add(e.getAsJsonObject()));
        list.sort(order);
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }
}

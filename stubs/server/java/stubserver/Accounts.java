package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

/** Accounts: phone check, SMS codes, login/register, logout, profile data, nickname, avatar upload. */
final class Accounts {
    private static final long CODE_LIFETIME = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    static void register(StubServer s) {
        // onlyType "1": the phone has an account (log in), "0": it has none (register).
        s.route("userCenter/account/checkPhoneNum", r -> {
            String phone = r.need("phoneNum");
            JsonObject out = new JsonObject();
            out.addProperty("phoneNum", phone);
            out.addProperty("onlyType", s.store.byPhone(phone) != null ? "1" : "0");
            return out;
        });
        // Generates the code and writes it to the log, as the SMS gateway would send it.
        s.route("userCenter/account/getSmsCode", r -> {
            String phone = r.need("phoneNum");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.store.codes.put(phone, new Store.Code(code, r.str("codeType")));
            StubServer.log("SMS to " + phone + ": verification code " + code + " (codeType " + r.str("codeType") + ")");
            JsonObject out = new JsonObject();
            out.addProperty("phoneNum", phone);
            out.addProperty("codeType", r.str("codeType"));
            return out;
        });
        s.route("userCenter/account/checkVerifyCode", r -> {
            String phone = r.need("phoneNum");
            checkCode(s, phone, r.need("verifyCode")).verified = true;
            JsonObject out = new JsonObject();
            out.addProperty("phoneNum", phone);
            return out;
        });
        // Password login, or (empty password) login by the code verified just before.
        s.route("userCenter/account/login", r -> {
            String phone = r.need("phoneNum");
            Store.User user = s.store.byPhone(phone);
            if (user == null) {
                throw new StubServer.ApiError("10006", "该手机号未注册");
            }
            String password = r.str("password");
            if (password.isEmpty()) {
                Store.Code code = s.store.codes.get(phone);
                if (code == null || !code.verified || expired(code)) {
                    throw new StubServer.ApiError("10005", "请先获取并验证短信验证码");
                }
                s.store.codes.remove(phone);
            } else if (!password.equals(user.password)) {
                throw new StubServer.ApiError("10009", "密码错误");
            }
            fill(user, r);
            return loginReply(s, user, false);
        });
        s.route("userCenter/account/register", r -> {
            String phone = r.need("phoneNum");
            checkCode(s, phone, r.need("verifyCode"));
            if (s.store.byPhone(phone) != null) {
                throw new StubServer.ApiError("10007", "该手机号已注册");
            }
            s.store.codes.remove(phone);
            Store.User user = s.store.create(phone);
            user.password = r.str("password");
            fill(user, r);
            return loginReply(s, user, true);
        });
        // Login by phone + SMS code, creating the account when the phone has none.
        s.route("userCenter/account/fastLogin", r -> {
            String phone = r.need("phoneNum");
            checkCode(s, phone, r.need("verifyCode"));
            s.store.codes.remove(phone);
            Store.User user = s.store.byPhone(phone);
            boolean created = user == null;
            if (created) {
                user = s.store.create(phone);
            }
            fill(user, r);
            return loginReply(s, user, created);
        });
        s.route("userCenter/account/logout", r -> {
            String token = r.str("token").isEmpty() ? r.token : r.str("token");
            JsonObject out = new JsonObject();
            out.addProperty("loggedOut", s.store.revoke(token));
            return out;
        });
        // Saves the basic-info form fields on the account; answers with the user's label.
        s.route("userCenter/account/info/personalData", r -> {
            Store.User user = user(s, r);
            for (Map.Entry<String, com.google.gson.JsonElement> e : r.body.entrySet()) {
                user.personal.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
            JsonObject out = new JsonObject();
            out.addProperty("labelName", user.labelName);
            out.addProperty("labelCode", user.labelCode);
            return out;
        });
        // The profile, with the account's label by its name (accountLabel).
        s.route("userCenter/account/info", r -> {
            Store.User user = user(s, r);
            JsonObject out = StubServer.GSON.toJsonTree(user.personal).getAsJsonObject();
            out.addProperty("accountId", user.accountId);
            out.addProperty("phoneNum", user.phoneNum);
            out.addProperty("nickName", user.nickName);
            if (!user.labelName.isEmpty()) {
                out.addProperty("accountLabel", user.labelName);
            }
            return out;
        });
        s.route("communityCenter/userCommunity/saveNickname", r -> {
            Store.User user = user(s, r);
            if (!r.str("nickName").isEmpty()) {
                user.nickName = r.str("nickName");
            }
            if (!r.str("userAvatar").isEmpty()) {
                user.userAvatar = r.str("userAvatar");
            }
            JsonObject out = new JsonObject();
            out.addProperty("success", "1");
            out.addProperty("resultMsg", "保存成功");
            return out;
        });
        // Stores the uploaded file and answers its URL (data as a plain object: UpdateImgBaseBean).
        s.route("communityCenter/upload/image", r -> {
            if (r.files.isEmpty()) {
                throw new StubServer.ApiError("10004", "缺少文件");
            }
            String part = r.files.keySet().iterator().next();
            String original = r.fileNames.get(part);
            String name = UUID.randomUUID().toString().replace("-", "") + (original.contains(".") ? original.substring(original.lastIndexOf('.')) : "");
            try {
                Files.write(s.uploads.resolve(name), r.files.get(part));
            } catch (IOException e) {
                throw new StubServer.ApiError("500", e.toString());
            }
            JsonObject out = new JsonObject();
            out.addProperty("url", r.base() + "uploads/" + name);
            return new StubServer.Plain(out);
        });
    }

    /** The request's user: by its token, else by the accountId/userId it names. */
    static Store.User userOrNull(StubServer s, StubServer.Req r) {
        Store.User user = s.store.byToken(r.token);
        if (user == null) {
            user = s.store.byToken(r.str("token"));
        }
        if (user == null) {
            String id = StartPath.first(r, "accountId", "userId");
            user = id.isEmpty() ? null : s.store.users.get(id);
        }
        return user;
    }

    static Store.User user(StubServer s, StubServer.Req r) throws StubServer.ApiError {
        live(s, r);
        Store.User user = userOrNull(s, r);
        if (user == null) {
            throw new StubServer.ApiError("10008", "请先登录");
        }
        return user;
    }

    /** A request that needs a session, made under a session a later login of the account ended: "666". */
    static void live(StubServer s, StubServer.Req r) throws StubServer.ApiError {
        if (s.store.ended(r.bodyToken != null ? r.bodyToken : r.token)) {
            throw new StubServer.ApiError("666", "您的账号已在其他设备上登录");
        }
    }

    static Store.Code checkCode(StubServer s, String phone, String given) throws StubServer.ApiError {
        Store.Code code = s.store.codes.get(phone);
        if (code == null || expired(code) || !code.code.equals(given)) {
            throw new StubServer.ApiError("10005", "验证码错误或已过期");
        }
        return code;
    }

    private static boolean expired(Store.Code code) {
        return System.currentTimeMillis() - code.time > CODE_LIFETIME;
    }

    /** Keeps the device fields the login/register body carries. */
    private static void fill(Store.User user, StubServer.Req r) {
        if (user.appChannelName == null) {
            user.appChannelName = r.str("channel");
        }
        if (!r.str("source").isEmpty()) {
            user.source = r.str("source");
        }
        if (!r.str("deviceId").isEmpty()) {
            user.deviceId = r.str("deviceId");
        }
        if (!r.str("phoneType").isEmpty()) {
            user.phoneType = r.str("phoneType");
        }
    }

    /** The app's LoginBean: the account plus a new token (token and loginToken), onlyType and newUser. */
    static JsonObject loginReply(StubServer s, Store.User user, boolean created) {
        String token = s.store.issueToken(user);
        JsonObject out = StubServer.GSON.toJsonTree(user).getAsJsonObject();
        out.addProperty("token", token);
        out.addProperty("loginToken", token);
        out.addProperty("onlyType", "1");
        out.addProperty("newUser", created ? 1 : 0);
        StubServer.log("user " + user.accountId + " (" + user.phoneNum + ") logged in, token " + token);
        return out;
    }
}

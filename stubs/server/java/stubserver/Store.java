package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** What users create while the server runs: accounts, tokens, SMS codes, device reports, read marks. */
final class Store {
    /** An account; the public fields are what login replies carry (the app's LoginBean). */
    static class User {
        String accountId;
        String phoneNum;
        String nickName;
        String userAvatar = "";
        String appChannelName;
        String createTime;
        String state = "1";
        String source;
        String deviceId;
        String phoneType;
        String labelName = "";
        String labelCode = "";
        transient String password = "";
        transient final Map<String, String> personal = new LinkedHashMap<>();
        transient final Set<String> readMessages = new HashSet<>();
    }

    /** The last SMS code sent to a phone. */
    static class Code {
        final String code;
        final String type;
        final long time = System.currentTimeMillis();
        boolean verified;

        Code(String code, String type) {
            this.code = code;
            this.type = type;
        }
    }

    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, Code> codes = new ConcurrentHashMap<>();
    final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    final List<JsonObject> deviceReports = new ArrayList<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Tokens that a later login of their account ended (the app is told "666" when it uses one). */
    private final Set<String> ended = ConcurrentHashMap.newKeySet();
    private int nextId = 10001;

    synchronized User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phoneNum.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    synchronized User create(String phone) {
        User u = new User();
        u.accountId = String.valueOf(nextId++);
        u.phoneNum = phone;
        u.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        users.put(u.accountId, u);
        return u;
    }

    /** A new session of the account; its older sessions end (one device at a time). */
    synchronized String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.entrySet().removeIf(e -> e.getValue().equals(u.accountId) && ended.add(e.getKey()));
        tokens.put(token, u.accountId);
        return token;
    }

    /** Ends a session, as a login on another device does. */
    void end(String token) {
        if (revoke(token)) {
            ended.add(token);
        }
    }

    boolean ended(String token) {
        return token != null && ended.contains(token);
    }

    boolean revoke(String token) {
        return token != null && tokens.remove(token) != null;
    }

    User byToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** The live tokens, then the ended ones (a request body may be encoded under either). */
    List<String> tokens() {
        List<String> out = new ArrayList<>(tokens.keySet());
        out.addAll(ended);
        return out;
    }
}

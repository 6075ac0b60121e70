package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * The wallpaper app: wallpapers by category, themes, each user's collection, and the images
 * themselves (a PNG in the wallpaper's colour). Data: wallpaper.json.
 */
final class Wallpapers {
    private static final String BASE = "wallpaper/";
    /** The page size of the lists the app asks for without one. */
    private static final int PAGE_SIZE = 6;

    private Wallpapers() {
    }

    static void register(StubServer s) throws IOException {
        JsonObject data = StubServer.load("wallpaper.json", System.getProperty("stub.wallpaper"));
        List<JsonObject> all = new ArrayList<>();
        data.getAsJsonArray("wallpapers").forEach(e -> all.add(e.getAsJsonObject()));
        // per account: collectId -> wallpaperId, in the order collected
        Map<String, Map<String, String>> collections = new ConcurrentHashMap<>();
        AtomicLong nextId = new AtomicLong();

        s.route(BASE + "list", r -> page(r, all, w -> r.str("category").equals(str(w, "category")), PAGE_SIZE));
        s.route(BASE + "themeList", r -> {
            String theme = r.need("theme");
            return page(r, all, w -> theme.equals(str(w, "theme")), number(r.str("pageSize"), PAGE_SIZE));
        });
        // The themes on the page, each with its first four wallpapers.
        s.route(BASE + "findList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement t : data.getAsJsonArray("themes")) {
                JsonObject theme = t.getAsJsonObject().deepCopy();
                theme.add("list", page(r, all, w -> str(theme, "theme").equals(str(w, "theme")), 4).get("list"));
                out.add(theme);
            }
            int from = Math.min(out.size(), (number(r.str("page"), 1) - 1) * PAGE_SIZE);
            return out.subList(from, Math.min(out.size(), from + PAGE_SIZE));
        });
        // The user's collected wallpapers, latest first, each with its collectId.
        s.route(BASE + "collect/list", r -> {
            Map<String, String> mine = mine(s, r, collections);
            List<JsonObject> collected = new ArrayList<>();
            synchronized (mine) {
                for (Map.Entry<String, String> e : mine.entrySet()) {
                    JsonObject w = find(all, e.getValue()).deepCopy();
                    w.addProperty("collectId", e.getKey());
                    collected.add(0, w);
                }
            }
            return page(r, collected, w -> true, PAGE_SIZE);
        });
        s.route(BASE + "collect/query", r -> {
            String wallpaperId = r.need("wallpaperId");
            return state(collectIdOf(mine(s, r, collections), wallpaperId));
        });
        // Collecting again keeps the first collection.
        s.route(BASE + "collect/add", r -> {
            String wallpaperId = find(all, r.need("wallpaperId")).get("wallpaperId").getAsString();
            Map<String, String> mine = mine(s, r, collections);
            synchronized (mine) {
                String collectId = collectIdOf(mine, wallpaperId);
                if (collectId == null) {
                    collectId = "c" + nextId.incrementAndGet();
                    mine.put(collectId, wallpaperId);
                }
                return state(collectId);
            }
        });
        s.route(BASE + "collect/cancel", r -> {
            Map<String, String> mine = mine(s, r, collections);
            synchronized (mine) {
                if (mine.remove(r.need("collectId")) == null) {
                    throw new StubServer.ApiError("10010", "未收藏该壁纸");
                }
            }
            return "ok";
        });
        for (JsonObject w : all) {
            s.route(BASE + "image/" + str(w, "wallpaperId") + ".png", r -> new StubServer.Raw(png(str(w, "color")), "image/png"));
        }
    }

    /** One page (from 1) of the wallpapers that pass: {list, totalPage}, images on this server. */
    private static JsonObject page(StubServer.Req r, List<JsonObject> from, Predicate<JsonObject> keep, int size) throws StubServer.ApiError {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject w : from) {
            if (keep.test(w)) {
                kept.add(w);
            }
        }
        int page = Math.max(1, number(r.str("page"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(kept.size(), page * size); i++) {
            JsonObject bean = new JsonObject();
            bean.addProperty("wallpaperId", str(kept.get(i), "wallpaperId"));
            bean.addProperty("img", r.base() + BASE + "image/" + str(kept.get(i), "wallpaperId") + ".png");
            if (kept.get(i).has("collectId")) {
                bean.addProperty("collectId", str(kept.get(i), "collectId"));
            }
            list.add(bean);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("totalPage", (kept.size() + size - 1) / size);
        return out;
    }

    private static Map<String, String> mine(StubServer s, StubServer.Req r, Map<String, Map<String, String>> collections) throws StubServer.ApiError {
        Store.User user = Accounts.userOrNull(s, r);
        user = user != null ? user : s.store.byToken(r.bodyToken);
        if (user == null) {
            throw new StubServer.ApiError("10008", "请先登录");
        }
        return collections.computeIfAbsent(user.accountId, id -> new LinkedHashMap<>());
    }

    private static String collectIdOf(Map<String, String> mine, String wallpaperId) {
        synchronized (mine) {
            for (Map.Entry<String, String> e : mine.entrySet()) {
                if (e.getValue().equals(wallpaperId)) {
                    return e.getKey();
                }
            }
        }
        return null;
    }

    private static JsonObject state(String collectId) {
        JsonObject out = new JsonObject();
        out.addProperty("state", collectId == null ? "0" : "1");
        out.addProperty("collectId", collectId);
        return out;
    }

    private static JsonObject find(List<JsonObject> all, String wallpaperId) throws StubServer.ApiError {
        for (JsonObject w : all) {
            if (str(w, "wallpaperId").equals(wallpaperId)) {
                return w;
            }
        }
        throw new StubServer.ApiError("10004", "没有该壁纸");
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static int number(String text, int otherwise) throws StubServer.ApiError {
        try {
            return text.isEmpty() ? otherwise : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError("10004", "参数格式错误" + text);
        }
    }

    /** A small portrait PNG in one colour. */
    static byte[] png(String color) {
        BufferedImage image = new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(color).getRGB();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}

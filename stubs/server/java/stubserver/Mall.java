package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** The mall: categories, goods by category or title, orders placed and listed by buyer. Data: mall.json. */
final class Mall {
    private static final String BASE = "activityCenter/activity/mall/";

    private Mall() {
    }

    static void register(StubServer s) throws IOException {
        JsonObject data = StubServer.load("mall.json", System.getProperty("stub.mall"));
        List<JsonObject> orders = new ArrayList<>();
        AtomicLong nextId = new AtomicLong(System.currentTimeMillis());
        // The categories under one parent ("0" = the top level).
        s.route(BASE + "listItemCat", r -> {
            String parent = r.str("parentId").isEmpty() ? "0" : r.str("parentId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("categories")) {
                if (parent.equals(e.getAsJsonObject().get("parentId").getAsString())) {
                    out.add(e.getAsJsonObject());
                }
            }
            return out;
        });
        // Goods on sale, newest first; cid keeps one category, title keeps those whose title holds the words.
        s.route(BASE + "listItem", r -> {
            String cid = r.str("cid");
            String title = r.str("title").trim();
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if ("1".equals(g.get("status").getAsString())
                        && (cid.isEmpty() || cid.equals(g.get("cid").getAsString()))
                        && g.get("title").getAsString().contains(title)) {
                    out.add(g);
                }
            }
            out.sort(Comparator.comparing((JsonObject g) -> g.get("createDate").getAsString()).reversed());
            return out;
        });
        // An unpaid order (status 0) of one piece for the buyer; replies with the goods ordered.
        s.route(BASE + "createOrder", r -> {
            JsonObject order = new JsonObject();
            for (String field : new String[]{"buyerId", "title", "payAmount", "contactMan", "phone", "address"}) {
                order.addProperty(field, r.need(field));
            }
            for (String field : new String[]{"buyerNick", "img", "imgDes"}) {
                order.addProperty(field, r.str(field));
            }
            double amount = number(r.str("payAmount"));
            order.addProperty("id", String.valueOf(nextId.incrementAndGet()));
            order.addProperty("payAmount", amount);
            order.addProperty("itemAmount", amount);
            order.addProperty("transFee", number(r.str("transFee")));
            order.addProperty("payType", (int) number(r.str("payType")));
            order.addProperty("num", 1);
            order.addProperty("status", 0);
            order.addProperty("orderCreateTime", System.currentTimeMillis());
            order.addProperty("orderUpdateTime", System.currentTimeMillis());
            synchronized (orders) {
                orders.add(order);
            }
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("goods")) {
                if (order.get("title").getAsString().equals(e.getAsJsonObject().get("title").getAsString())) {
                    goods.add(e.getAsJsonObject());
                }
            }
            return goods;
        });
        // One page (pageIndex from 0) of the buyer's orders, newest first.
        s.route(BASE + "orderList", r -> {
            String buyer = r.need("buyerId");
            int index = (int) number(r.str("pageIndex"));
            int size = r.str("pageSize").isEmpty() ? 10 : (int) number(r.str("pageSize"));
            List<JsonObject> mine = new ArrayList<>();
            synchronized (orders) {
                for (JsonObject o : orders) {
                    if (buyer.equals(o.get("buyerId").getAsString())) {
                        mine.add(0, o);
                    }
                }
            }
            JsonArray page = new JsonArray();
            for (int i = index * size; i < Math.min(mine.size(), (index + 1) * size); i++) {
                page.add(mine.get(i));
            }
            JsonObject out = new JsonObject();
            out.add("data", page);
            return out;
        });
    }

    private static double number(String text) throws StubServer.ApiError {
        try {
            return text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError("10004", "参数格式错误" + text);
        }
    }
}

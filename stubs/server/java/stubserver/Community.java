package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * The community: posts by zone and page, detail with comments and replies, likes,
 * collections, follows and fans, the personal community home and publishing. Zones, labels,
 * banners and the first posts come from community.json; what users create is kept here.
 */
final class Community {
    /** A post; thumbs and collectors are account ids. */
    static class Post {
        String id, accountId, zoneId, title, content, img = "", labels = "", products = "", location = "";
        long createTime;
        int readNum;
        final Set<String> thumbs = ConcurrentHashMap.newKeySet();
        final Set<String> collectors = ConcurrentHashMap.newKeySet();
        final List<Reply> replies = new ArrayList<>();
        /** complainant id -> the reason given. */
        final Map<String, String> complaints = new ConcurrentHashMap<>();
    }

    /** A comment on a post (parent null) or an answer to another comment. */
    static class Reply {
        String id, accountId, content, createTime;
        Reply parent;
        final Set<String> praises = ConcurrentHashMap.newKeySet();
    }

    private final StubServer s;
    private final JsonObject data;
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final Map<String, JsonObject> authors = new ConcurrentHashMap<>();
    /** follower id -> the ids the follower follows. */
    private final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    /** account id -> the ids of the community messages it was shown. */
    private final Map<String, Set<String>> shown = new ConcurrentHashMap<>();
    private int nextId = 6001;

    private Community(StubServer s, JsonObject data) {
        this.s = s;
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("authors")) {
            authors.put(e.getAsJsonObject().get("accountId").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = o.get("articlePostId").getAsString();
            p.accountId = o.get("accountId").getAsString();
            p.zoneId = o.get("zoneId").getAsString();
            p.title = o.get("articlePostTitle").getAsString();
            p.content = o.get("articlePostContent").getAsString();
            p.img = o.get("articlePostImg").getAsString();
            try {
                p.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(o.get("createTime").getAsString()).getTime();
            } catch (java.text.ParseException ex) {
                throw new IllegalStateException(ex);
            }
            o.getAsJsonArray("thumbs").forEach(t -> p.thumbs.add(t.getAsString()));
            posts.put(p.id, p);
        }
    }

    static void register(StubServer s) {
        Community c;
        try {
            c = new Community(s, StubServer.load("community.json", System.getProperty("stub.community")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String cc = "communityCenter/";
        // One endpoint for three lists: banners (isBanner), or a page of posts (with the zone topics);
        // otherAccountId / miAccountId narrow it to one author's posts; orderMode "1" is hot, else newest.
        s.route(cc + "articlePostloan/articlePostQueryTypeThumbs", r -> {
            if (!r.str("isBanner").isEmpty()) {
                return c.data.get("banners");
            }
            String author = StartPath.first(r, "otherAccountId", "miAccountId");
            return c.page(r, p -> author.isEmpty() || author.equals(p.accountId));
        });
        s.route(cc + "articlePostloan/zoneArticlePostQueryTypeThumbs", r -> {
            String zone = r.need("zoneId");
            return c.page(r, p -> zone.equals(p.zoneId));
        });
        // Detail of a post plus one page of its comments; each view counts as a read.
        s.route(cc + "articlePostloan/articlePostQueryDetailTypeThumbs", r -> {
            Post p = c.post(r.need("articlePostId"));
            String viewer = r.str("accountId");
            p.readNum++;
            JsonObject out = c.row(p, viewer);
            // the detail screen reads its time as milliseconds
            out.addProperty("createTime", String.valueOf(p.createTime));
            out.addProperty("nickname", c.name(p.accountId));
            out.addProperty("isPraise", p.thumbs.contains(viewer) ? "1" : "2");
            out.addProperty("isEnshrine", p.collectors.contains(viewer) ? "1" : "2");
            out.addProperty("state", "1");
            out.addProperty("linkUrl", "");
            out.addProperty("zoneName", c.zoneName(p.zoneId));
            // the products the author picked from the publish screen's product list
            JsonArray products = new JsonArray();
            JsonObject lists = c.data.getAsJsonObject("articleProducts");
            for (String list : new String[]{"hotList", "normalList"}) {
                for (JsonElement e : lists.getAsJsonArray(list)) {
                    if (("," + p.products + ",").contains("," + e.getAsJsonObject().get("productId").getAsString() + ",")) {
                        products.add(e);
                    }
                }
            }
            out.add("relatedProducts", products);
            List<JsonObject> comments = new ArrayList<>();
            synchronized (p.replies) {
                for (Reply reply : p.replies) {
                    comments.add(c.comment(reply, viewer));
                }
            }
            out.addProperty("replySize", String.valueOf(comments.size()));
            pageInto(out, comments, r);
            return out;
        });
        // typeReply "1" comments on the post, "2" answers the comment replyId.
        s.route(cc + "articlePostloan/aArticlePostReplyTypeThumbs", r -> {
            Post p = c.post(r.need("postId"));
            Reply reply = new Reply();
            reply.accountId = Accounts.user(s, r).accountId;
            reply.content = r.need("content");
            reply.createTime = now();
            synchronized (p.replies) {
                if ("2".equals(r.str("typeReply"))) {
                    String parent = r.need("replyId");
                    reply.parent = p.replies.stream().filter(x -> x.id.equals(parent)).findFirst()
                            .orElseThrow(() -> new StubServer.ApiError("10004", "评论不存在"));
                }
                reply.id = String.valueOf(c.nextId++);
                p.replies.add(0, reply);
            }
            JsonObject out = new JsonObject();
            out.addProperty("replyId", reply.id);
            out.addProperty("numberComment", String.valueOf(p.replies.size()));
            return out;
        });
        // state "1" likes the post, "2" takes the like back.
        s.route(cc + "articlePraiseloan/articlePraiseTypeThumbs", r -> {
            Post p = c.post(r.need("articleId"));
            String id = Accounts.user(s, r).accountId;
            toggle(p.thumbs, id, r);
            JsonObject out = new JsonObject();
            out.addProperty("countNum", String.valueOf(p.thumbs.size()));
            return out;
        });
        // state "1" likes the comment articleReplyId, "2" takes the like back.
        s.route(cc + "articlePraiseloan/commentPraise", r -> {
            String replyId = r.need("articleReplyId");
            String id = Accounts.user(s, r).accountId;
            for (Post p : c.posts()) {
                for (Reply reply : new ArrayList<>(p.replies)) {
                    if (reply.id.equals(replyId)) {
                        toggle(reply.praises, id, r);
                        JsonObject out = new JsonObject();
                        out.addProperty("countNum", String.valueOf(reply.praises.size()));
                        return out;
                    }
                }
            }
            throw new StubServer.ApiError("10004", "评论不存在");
        });
        // state "1" collects the post, "2" removes it from the collection.
        s.route(cc + "articlePostloan/articleEnshrineTypeThumbs", r -> {
            Post p = c.post(r.need("articleId"));
            String id = Accounts.user(s, r).accountId;
            if (id.equals(p.accountId)) {
                throw new StubServer.ApiError("10010", "不能收藏自己的帖子~");
            }
            toggle(p.collectors, id, r);
            JsonObject out = new JsonObject();
            out.addProperty("state", r.str("state"));
            return out;
        });
        // A complaint about a post, kept with it: one reason per complainant.
        s.route(cc + "articlePostloan/reportpost", r -> {
            Post p = c.post(r.need("articlePostId"));
            p.complaints.put(Accounts.user(s, r).accountId, r.need("complaintReason"));
            JsonObject out = new JsonObject();
            out.addProperty("articlePostId", p.id);
            return out;
        });
        // stateType "1" follows accountId, "2" unfollows; answers the state now in force.
        s.route("userCenter/message/findUpdateOrCancleList", r -> {
            String me = Accounts.user(s, r).accountId;
            String other = r.need("accountId");
            if (me.equals(other)) {
                throw new StubServer.ApiError("10010", "不能关注自己");
            }
            Set<String> mine = c.follows.computeIfAbsent(me, k -> ConcurrentHashMap.newKeySet());
            if ("1".equals(r.need("stateType"))) {
                mine.add(other);
            } else {
                mine.remove(other);
            }
            JsonObject out = new JsonObject();
            out.addProperty("stateType", mine.contains(other) ? "1" : "2");
            return out;
        });
        s.route(cc + "userCommunity/personalCommunityHome", r -> {
            String id = r.need("accountId");
            String viewer = r.str("loginAccountId");
            JsonObject out = new JsonObject();
            out.addProperty("accountId", id);
            out.addProperty("nickName", c.name(id));
            out.addProperty("userAvatar", c.avatar(id));
            out.addProperty("postNum", String.valueOf(c.posts().stream().filter(p -> id.equals(p.accountId)).count()));
            out.addProperty("attentionNum", String.valueOf(c.following(id).size()));
            out.addProperty("fsNum", String.valueOf(c.fans(id).size()));
            out.addProperty("enshNum", String.valueOf(c.posts().stream().filter(p -> p.collectors.contains(id)).count()));
            out.addProperty("isAttention", c.following(viewer).contains(id) ? "1" : "2");
            return out;
        });
        // flag "1": the accounts the user follows, "2": the user's fans.
        s.route(cc + "userCommunity/myAttentionOrFs", r -> {
            String id = r.need("accountId");
            List<JsonObject> out = new ArrayList<>();
            for (String other : "1".equals(r.need("flag")) ? c.following(id) : c.fans(id)) {
                JsonObject o = new JsonObject();
                o.addProperty("accountId", other);
                o.addProperty("nickName", c.name(other));
                o.addProperty("userAvatar", c.avatar(other));
                o.addProperty("postNum", String.valueOf(c.posts().stream().filter(p -> other.equals(p.accountId)).count()));
                o.addProperty("fsNum", String.valueOf(c.fans(other).size()));
                out.add(o);
            }
            return out;
        });
        s.route("userCenter/message/findEnshrineList", r -> {
            String id = Accounts.user(s, r).accountId;
            List<JsonObject> out = new ArrayList<>();
            for (Post p : c.posts()) {
                if (p.collectors.contains(id)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("accountId", p.accountId);
                    o.addProperty("articlePostId", p.id);
                    o.addProperty("articleTitle", p.title);
                    o.addProperty("articleContent", p.content);
                    o.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(p.createTime)));
                    o.addProperty("nickName", c.name(p.accountId));
                    o.addProperty("userAvatar", c.avatar(p.accountId));
                    o.addProperty("readNum", String.valueOf(p.readNum));
                    o.addProperty("enshNum", String.valueOf(p.collectors.size()));
                    out.add(o);
                }
            }
            return out;
        });
        // The messages the user was not shown yet, with the user's avatar.
        s.route(cc + "unreadMessage/unreadSum", r -> {
            String id = r.str("accountId");
            JsonObject out = new JsonObject();
            out.addProperty("countNum", String.valueOf(c.messages(id).stream().filter(m -> "1".equals(m.get("isRead").getAsString())).count()));
            out.addProperty("userAvatar", c.avatar(id));
            return out;
        });
        // A page (pageIndex, pageSize) of the user's messages; those listed count as read from then on.
        s.route(cc + "unreadMessage/unreadList", r -> {
            String id = Accounts.user(s, r).accountId;
            List<JsonObject> all = c.messages(id);
            int size = r.str("pageSize").isEmpty() ? 20 : Integer.parseInt(r.str("pageSize"));
            int from = (Math.max(1, r.str("pageIndex").isEmpty() ? 1 : Integer.parseInt(r.str("pageIndex"))) - 1) * size;
            JsonArray list = new JsonArray();
            for (JsonObject m : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
                list.add(m);
                c.shown.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet()).add(m.get("messageId").getAsString());
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });
        s.route(cc + "articlePostloan/articlePostTypeThumbs", r -> {
            Post p = new Post();
            p.accountId = Accounts.user(s, r).accountId;
            p.zoneId = r.str("zoneId").isEmpty() ? r.str("prefectureId") : r.str("zoneId");
            p.title = r.need("articlePostTitle");
            p.content = r.need("articlePostContent");
            p.img = r.str("articlePostImg");
            p.products = r.str("productIds");
            p.labels = r.str("articlePostLableId");
            p.location = r.str("articlePostLocation");
            p.createTime = System.currentTimeMillis();
            synchronized (c.posts) {
                p.id = String.valueOf(c.nextId++);
                c.posts.put(p.id, p);
            }
            JsonObject out = new JsonObject();
            out.addProperty("articlePostId", p.id);
            return out;
        });
        s.route(cc + "userCommunity/queryCommunityZoneList", r -> c.data.get("zones"));
        s.route(cc + "articlePostZone/listAriticlePostZones", r -> c.data.get("zones"));
        s.route(cc + "articlePostloan/queryAllArticleLable", r -> c.data.get("labels"));
        s.route("loanCenter/loanAllProduct/queryArticleProduct", r -> c.data.get("articleProducts"));
    }

    private List<Post> posts() {
        synchronized (posts) {
            return new ArrayList<>(posts.values());
        }
    }

    private Post post(String id) throws StubServer.ApiError {
        Post p;
        synchronized (posts) {
            p = posts.get(id);
        }
        if (p == null) {
            throw new StubServer.ApiError("10011", "帖子不存在");
        }
        return p;
    }

    /** A page of the posts that pass the filter, as PostListBean, with the zones as topics. */
    private JsonObject page(StubServer.Req r, Predicate<Post> filter) {
        List<Post> found = new ArrayList<>();
        for (Post p : posts()) {
            if (filter.test(p)) {
                found.add(p);
            }
        }
        Comparator<Post> newest = Comparator.comparingLong((Post p) -> p.createTime).reversed();
        found.sort("1".equals(r.str("orderMode"))
                ? Comparator.comparingInt((Post p) -> p.thumbs.size() + p.replies.size()).reversed().thenComparing(newest)
                : newest);
        List<JsonObject> rows = new ArrayList<>();
        for (Post p : found) {
            rows.add(row(p, r.str("accountId")));
        }
        JsonObject out = new JsonObject();
        pageInto(out, rows, r);
        JsonArray list = out.getAsJsonArray("list");
        out.addProperty("lastCreateTime", list.size() == 0 ? "" : list.get(list.size() - 1).getAsJsonObject().get("createTime").getAsString());
        out.add("topicList", data.get("zones"));
        return out;
    }

    /** Puts the currentPage-th page of pageSize items (default 1 and 10) into list, with page counts. */
    /** state "1" puts the account id into the set, any other state takes it out. */
    private static void toggle(Set<String> ids, String id, StubServer.Req r) throws StubServer.ApiError {
        if ("1".equals(r.need("state"))) {
            ids.add(id);
        } else {
            ids.remove(id);
        }
    }

    private static void pageInto(JsonObject out, List<JsonObject> all, StubServer.Req r) {
        int page = Math.max(1, r.str("currentPage").isEmpty() ? 1 : Integer.parseInt(r.str("currentPage")));
        int size = r.str("pageSize").isEmpty() ? 10 : Integer.parseInt(r.str("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        out.add("list", list);
        out.addProperty("currentPage", String.valueOf(page));
        out.addProperty("totalPage", String.valueOf(Math.max(1, (all.size() + size - 1) / size)));
    }

    /** A post as the lists show it (createTime as "yyyy-MM-dd HH:mm:ss"), with the viewer's like, collection and follow marks. */
    private JsonObject row(Post p, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("articlePostId", p.id);
        o.addProperty("accountId", p.accountId);
        o.addProperty("nickName", name(p.accountId));
        o.addProperty("userAvatar", avatar(p.accountId));
        o.addProperty("zoneId", p.zoneId);
        o.addProperty("articlePostTitle", p.title);
        o.addProperty("articlePostContent", p.content);
        o.addProperty("breviaryContent", p.content.replaceAll("<[^>]*>", ""));
        o.addProperty("articlePostImg", p.img);
        o.addProperty("articlePostLocation", p.location);
        o.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(p.createTime)));
        o.addProperty("strCreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(p.createTime)));
        o.addProperty("readNum", String.valueOf(p.readNum));
        o.addProperty("thumbUpNumber", String.valueOf(p.thumbs.size()));
        o.addProperty("isUpNumber", p.thumbs.contains(viewer) ? "1" : "2");
        o.addProperty("numberComment", String.valueOf(p.replies.size()));
        o.addProperty("isEnshrine", p.collectors.contains(viewer) ? 1 : 0);
        o.addProperty("isAttention", following(viewer).contains(p.accountId) ? "1" : "2");
        JsonArray labels = new JsonArray();
        for (JsonElement l : data.getAsJsonArray("labels")) {
            if (("," + p.labels + ",").contains("," + l.getAsJsonObject().get("id").getAsString() + ",")) {
                labels.add(l.getAsJsonObject().get("lableName"));
            }
        }
        o.add("lableName", labels);
        return o;
    }

    /**
     * The user's community messages (UnreadMessageListBean): others' comments on the user's posts (operationType 1)
     * and answers to the user's comments (2), newest first, then likes of the user's posts (3) and comments (4)
     * and the user's fans (5); isRead "2" once shown.
     */
    private List<JsonObject> messages(String me) {
        List<JsonObject> out = new ArrayList<>();
        for (Post p : posts()) {
            List<Reply> replies;
            synchronized (p.replies) {
                replies = new ArrayList<>(p.replies);
            }
            for (Reply reply : replies) {
                if (!reply.accountId.equals(me) && me.equals(reply.parent == null ? p.accountId : reply.parent.accountId)) {
                    JsonObject m = message(me, reply.parent == null ? "1" : "2", reply.id, reply.accountId, p, reply.createTime);
                    m.addProperty("operationContent", reply.content);
                    m.addProperty("commentId", reply.id);
                    m.addProperty("currReplyId", reply.id);
                    m.addProperty("replyContent", reply.parent == null ? "" : reply.parent.content);
                    out.add(m);
                }
                for (String liker : me.equals(reply.accountId) ? reply.praises : Collections.<String>emptySet()) {
                    if (!liker.equals(me)) {
                        JsonObject m = message(me, "4", reply.id + ":" + liker, liker, p, "");
                        m.addProperty("commentContent", reply.content);
                        out.add(m);
                    }
                }
            }
            for (String liker : me.equals(p.accountId) ? p.thumbs : Collections.<String>emptySet()) {
                if (!liker.equals(me)) {
                    out.add(message(me, "3", p.id + ":" + liker, liker, p, ""));
                }
            }
        }
        for (String fan : fans(me)) {
            out.add(message(me, "5", "fan:" + fan, fan, null, ""));
        }
        out.sort(Comparator.comparing((JsonObject m) -> m.get("time").getAsString()).reversed());
        return out;
    }

    private JsonObject message(String me, String type, String id, String from, Post p, String time) {
        JsonObject m = new JsonObject();
        m.addProperty("messageId", type + ":" + id);
        m.addProperty("operationType", type);
        m.addProperty("operationAcId", from);
        m.addProperty("nickname", name(from));
        m.addProperty("userAvatar", avatar(from));
        m.addProperty("time", time);
        m.addProperty("beforeTime", time.isEmpty() ? "" : time.substring(5, 16));
        m.addProperty("postId", p == null ? "" : p.id);
        m.addProperty("postAcId", p == null ? "" : p.accountId);
        m.addProperty("postContent", p == null ? "" : p.title);
        m.addProperty("isRead", shown.getOrDefault(me, Collections.<String>emptySet()).contains(type + ":" + id) ? "2" : "1");
        return m;
    }

    private JsonObject comment(Reply reply, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("replyId", reply.id);
        o.addProperty("replyUserId", reply.accountId);
        o.addProperty("replyNickName", name(reply.accountId));
        o.addProperty("replyUserAvatar", avatar(reply.accountId));
        o.addProperty("replyContent", reply.content);
        o.addProperty("replyCreateTime", reply.createTime);
        o.addProperty("praiseNumber", String.valueOf(reply.praises.size()));
        o.addProperty("isPraise", reply.praises.contains(viewer) ? "1" : "2");
        if (reply.parent != null) {
            o.addProperty("parentNickName", name(reply.parent.accountId));
            o.addProperty("parentContent", reply.parent.content);
        }
        return o;
    }

    private Set<String> following(String id) {
        return id == null ? Collections.<String>emptySet() : follows.getOrDefault(id, Collections.<String>emptySet());
    }

    private List<String> fans(String id) {
        List<String> out = new ArrayList<>();
        follows.forEach((follower, followed) -> {
            if (followed.contains(id)) {
                out.add(follower);
            }
        });
        return out;
    }

    private String name(String id) {
        Store.User u = s.store.users.get(id);
        JsonObject a = authors.get(id);
        return u != null ? u.nickName : a != null ? a.get("nickName").getAsString() : "";
    }

    private String avatar(String id) {
        Store.User u = id == null ? null : s.store.users.get(id);
        JsonObject a = id == null ? null : authors.get(id);
        return u != null ? u.userAvatar : a != null ? a.get("userAvatar").getAsString() : "";
    }

    private String zoneName(String zoneId) {
        for (JsonElement z : data.getAsJsonArray("zones")) {
            if (z.getAsJsonObject().get("zoneId").getAsString().equals(zoneId)) {
                return z.getAsJsonObject().get("zoneName").getAsString();
            }
        }
        return "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

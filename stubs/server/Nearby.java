package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the replacement of the app's own server: the endpoints of the app's part "nearby"
 * (../shared/SERVER.md), answered from the store. This file: the road reports of the social home
 * (/driver/yt/social/...): photo and voice posts ("nearbyRoadPosts"), their comments
 * ("nearbyComments"), praise ("nearbyPraises") and complaints ("nearbyReports"). A post whose text
 * holds a banned word is kept as rejected (status 7) with the reason; a published one (status 2)
 * expires (status 4) after nearbyRoadPostMinutes. The violation hot spots of the map take
 * comments and praise under their flowid like posts. Stores, terminals, violations and traffic
 * are in NearbyPlaces; theme posts and topics in NearbyThemes.
 */
final class Nearby {
    private Nearby() {
    }

    static final String NOT_SIGNED_IN = "请先登录";
    static final int PAGE = 10;

    static void register() {
        Server.on("/driver/yt/social/topic/message/createNew", req -> publish(req, "1"));
        Server.on("/driver/yt/social/topic/voice/create", req -> publish(req, "2"));
        Server.on("/driver/yt/social/topic/check", Nearby::check);
        Server.under("/driver/yt/social/topic/list", Nearby::feed);
        Server.under("/driver/yt/social/topic/detailNew", Nearby::detail);
        Server.on("/driver/yt/social/topic/map/init/listNew", Nearby::around);
        Server.under("/driver/yt/social/topic/mine/active", req -> mine(req, true));
        Server.under("/driver/yt/social/topic/mine/unactive", req -> mine(req, false));
        Server.under("/driver/yt/social/topic/mine/detail", Nearby::mineDetail);
        Server.under("/driver/yt/social/topic/mine/delete", Nearby::delete);
        Server.under("/driver/yt/social/praised/topic", Nearby::praiseTopic);
        Server.under("/driver/yt/social/praised/comment", Nearby::praiseComment);
        Server.under("/driver/yt/social/report/topic", Nearby::reportTopic);
        Server.under("/driver/yt/social/report/comment", Nearby::reportComment);
        Server.under("/driver/yt/social/comment/list", Nearby::comments);
        Server.on("/driver/yt/social/comment/create", Nearby::comment);
        NearbyPlaces.register();
        NearbyThemes.register();
    }

    // ---- shared helpers

    static String s(JsonObject row, String name) {
        return OilCard.s(row, name);
    }

    static String[] parts(Req req) {
        return req.rest.isEmpty() ? new String[0] : req.rest.split("/");
    }

    static String part(Req req, int i) {
        String[] p = parts(req);
        return i < p.length ? p[i] : "";
    }

    /** What the posts show of their author: the member's name and picture (start's members), the car's picture (carFiles' vehicles). */
    static JsonObject userInfo(String memberId) {
        JsonObject m = Store.find("members", "cardId", memberId);
        JsonObject car = null;
        for (JsonObject v : Store.where("vehicles", "memberId", memberId)) {
            if (car == null || "1".equals(s(v, "isDefaultBind"))) {
                car = v;
            }
        }
        String name = m == null ? "" : !s(m, "username").isEmpty() ? s(m, "username") : s(m, "nickname");
        if (name.isEmpty()) {
            String mobile = m == null ? "" : s(m, "mobile");
            name = mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : "车友" + memberId;
        }
        String sex = m == null ? "" : s(m, "sex");
        return Ans.obj("id", memberId, "userName", name, "avatorPath", m == null ? "" : s(m, "imgurl"),
                "carImg", car == null ? "" : s(car, "imgUrl"), "carName", car == null ? "" : s(car, "brandName"),
                "gender", "1".equals(sex) ? 1 : "0".equals(sex) ? 0 : -1, "vauth", "0");
    }

    static JsonObject vipInfo(String memberId) {
        boolean vip = !Store.where("centreCardBinds", "memberId", memberId).isEmpty();
        return Ans.obj("isVip", vip, "svip", false);
    }

    /** The author's driving level, as the driving file counts it. */
    static JsonObject driverFile(String memberId) {
        return Ans.obj("level", String.valueOf(Driving.level(Driving.levels(), Driving.exp(memberId))));
    }

    static JsonObject category(String code) {
        JsonObject c = find(Store.seeded("nearbySocialCategories"), "categoryCode", code);
        return c != null ? Ans.pick(c, "categoryCode", "categoryName", "parent") : Ans.obj("categoryCode", code, "categoryName", "热聊", "parent", "1");
    }

    static JsonObject find(JsonElement list, String field, String value) {
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.isJsonObject() && s(e.getAsJsonObject(), field).equals(value)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static long minutes() {
        JsonElement e = Store.seeded("nearbyRoadPostMinutes");
        return e == null ? 120 : e.getAsLong();
    }

    /** 2 published, 4 expired (its time is over), 7 rejected. */
    static String status(JsonObject post) {
        if ("2".equals(s(post, "status")) && System.currentTimeMillis() > post.get("createTime").getAsLong() + minutes() * 60000) {
            return "4";
        }
        return s(post, "status");
    }

    static long leftMinutes(JsonObject post) {
        long left = post.get("createTime").getAsLong() + minutes() * 60000 - System.currentTimeMillis();
        return Math.max(0, (left + 59999) / 60000);
    }

    static int praises(String topicId, String commentId) {
        return Store.filter("nearbyPraises", p -> s(p, "topicId").equals(topicId) && s(p, "commentId").equals(commentId)).size();
    }

    static boolean praisedBy(String topicId, String commentId, String memberId) {
        return !Store.filter("nearbyPraises", p -> s(p, "topicId").equals(topicId) && s(p, "commentId").equals(commentId)
                && s(p, "memberId").equals(memberId)).isEmpty();
    }

    static boolean reportedBy(String topicId, String commentId, String memberId) {
        return !Store.filter("nearbyReports", p -> s(p, "topicId").equals(topicId) && s(p, "commentId").equals(commentId)
                && s(p, "memberId").equals(memberId)).isEmpty();
    }

    static List<JsonObject> commentsOf(String topicId) {
        return Store.where("nearbyComments", "topicId", topicId);
    }

    static JsonArray absolute(JsonElement paths) {
        JsonArray a = new JsonArray();
        if (paths != null && paths.isJsonArray()) {
            for (JsonElement p : paths.getAsJsonArray()) {
                a.add(Files.url(p.getAsString()));
            }
        }
        return a;
    }

    /** A road post as the feed, the map and the detail read it (RoadList and its JSON readers). */
    static JsonObject view(JsonObject post, String viewer) {
        String id = s(post, "id");
        boolean hot = praises(id, "") + commentsOf(id).size() >= 10;
        return Ans.obj("id", id, "content", s(post, "content"), "address", s(post, "address"), "roadTrend", s(post, "roadTrend"),
                "city", s(post, "city"), "area", s(post, "area"), "createTime", post.get("createTime").getAsLong(),
                "commentCount", commentsOf(id).size(), "praisedCount", praises(id, ""), "praisedByMe", praisedBy(id, "", viewer),
                "reportedByMe", reportedBy(id, "", viewer), "latitude", OilCardStations.number(s(post, "latitude"), 0),
                "longitude", OilCardStations.number(s(post, "longitude"), 0), "attachments", absolute(post.get("attachments")),
                "topicType", s(post, "topicType"), "length", s(post, "length"), "audio", s(post, "audio").isEmpty() ? "" : Files.url(s(post, "audio")),
                "status", status(post), "leftTime", String.valueOf(leftMinutes(post)), "isHot", hot,
                "auditRemark", s(post, "auditRemark"), "createByMe", s(post, "memberId").equals(viewer),
                "userInfo", userInfo(s(post, "memberId")), "vipInfo", vipInfo(s(post, "memberId")),
                "driverFile", driverFile(s(post, "memberId")), "category", category(s(post, "categoryId")));
    }

    static JsonObject post(String id) {
        return Store.find("nearbyRoadPosts", "id", id);
    }

    // ---- publishing

    static String banned(String text) {
        JsonElement words = Store.seeded("nearbyBannedWords");
        if (words != null) {
            for (JsonElement w : words.getAsJsonArray()) {
                if (text.contains(w.getAsString())) {
                    return w.getAsString();
                }
            }
        }
        return null;
    }

    private static Object check(Req req) {
        String content = req.p("content");
        if (content.isEmpty()) {
            return Ans.fail("请输入内容");
        }
        String word = banned(content);
        return Ans.ok(Ans.obj("pass", word == null, "word", word == null ? "" : word));
    }

    /** A photo (topicType 1) or voice (2) road post of the member, with where it was made. */
    private static Object publish(Req req, String topicType) {
        String member = req.member();
        if (member.isEmpty()) {
            return Ans.fail(NOT_SIGNED_IN);
        }
        String content = req.p("content");
        JsonArray pictures = new JsonArray();
        String audio = "";
        for (java.util.Map.Entry<String, List<String>> f : req.fileLists.entrySet()) {
            for (String path : f.getValue()) {
                if (f.getKey().startsWith("images")) {
                    pictures.add(path);
                } else if (f.getKey().startsWith("audio")) {
                    audio = path;
                }
            }
        }
        if ("2".equals(topicType) && audio.isEmpty()) {
            return Ans.fail("请先录音");
        }
        if ("1".equals(topicType) && content.isEmpty() && pictures.size() == 0
                && find(Store.seeded("nearbySocialCategories"), "categoryCode", req.p("categoryId")) == null) {
            return Ans.fail("请输入路况描述或添加图片");
        }
        if (!req.has("latitude") || !req.has("longitude") || "4.9E-324".equals(req.p("latitude"))) {
            return Ans.fail("定位失败，请检测网络后重试");
        }
        String word = banned(content);
        String category = req.has("categoryId") ? req.p("categoryId") : "1";
        JsonObject row = Store.add("nearbyRoadPosts", "id", Ans.obj("memberId", member, "topicType", topicType, "content", content,
                "address", req.p("address"), "city", req.p("city"), "area", req.p("area"), "roadTrend", req.p("roadTrend"),
                "categoryId", category, "latitude", req.p("latitude"), "longitude", req.p("longitude"),
                "attachments", pictures, "audio", audio, "length", req.p("length"), "createTime", System.currentTimeMillis(),
                "status", word == null ? "2" : "7", "auditRemark", word == null ? "" : "内容含有敏感词“" + word + "”，未通过审核"));
        return Ans.ok(Ans.obj("id", s(row, "id"), "status", s(row, "status")));
    }

    // ---- lists and details

    /** The road feed: every member's published posts, newest first; /{cardid}/{page from 0}. */
    private static Object feed(Req req) {
        String viewer = part(req, 0).isEmpty() ? req.member() : part(req, 0);
        int page = parseInt(part(req, 1), 0);
        List<JsonObject> rows = Store.filter("nearbyRoadPosts", p -> "2".equals(s(p, "status")));
        rows.sort(Comparator.comparingLong((JsonObject p) -> p.get("createTime").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject p : Store.page(rows, page, PAGE, 0)) {
            list.add(view(p, viewer));
        }
        return Ans.ok(list);
    }

    static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** /{id}/{cardid}: a published post as anyone sees it. */
    private static Object detail(Req req) {
        JsonObject post = post(part(req, 0));
        if (post == null || "7".equals(s(post, "status"))) {
            return Ans.fail("该路况不存在或已删除");
        }
        return Ans.ok(view(post, part(req, 1).isEmpty() ? req.member() : part(req, 1)));
    }

    /** The posts still in force around the point (within 20 km), nearest first. */
    private static Object around(Req req) {
        double lat = req.d("latitude", 34.809086);
        double lon = req.d("longitude", 113.678024);
        String viewer = req.first("userId", "memberId", "cardid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : Store.filter("nearbyRoadPosts", p -> "2".equals(status(p)))) {
            double km = OilCardStations.km(lat, lon, OilCardStations.number(s(p, "latitude"), 0), OilCardStations.number(s(p, "longitude"), 0));
            if (km <= 20) {
                JsonObject v = view(p, viewer);
                v.addProperty("distance", OilCardStations.km(km));
                rows.add(v);
            }
        }
        rows.sort(Comparator.comparingDouble(r -> OilCardStations.number(s(r, "distance"), 0)));
        return Ans.ok(Ans.obj("totalCount", rows.size(), "listData", Ans.arr(rows)));
    }

    /** The member's own posts: in force (status 2) or not (4 expired, 7 rejected); /{cardid}/{page from 0}. */
    private static Object mine(Req req, boolean active) {
        String member = part(req, 0).isEmpty() ? req.member() : part(req, 0);
        if (member.isEmpty()) {
            return Ans.fail(NOT_SIGNED_IN);
        }
        int page = parseInt(part(req, 1), 0);
        List<JsonObject> rows = Store.filter("nearbyRoadPosts", p -> s(p, "memberId").equals(member) && active == "2".equals(status(p)));
        rows.sort(Comparator.comparingLong((JsonObject p) -> p.get("createTime").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject p : Store.page(rows, page, PAGE, 0)) {
            list.add(view(p, member));
        }
        return Ans.ok(list);
    }

    /** /{id}/{cardid}: one of the member's posts, also expired or rejected (with the reason). */
    private static Object mineDetail(Req req) {
        JsonObject post = post(part(req, 0));
        String member = part(req, 1).isEmpty() ? req.member() : part(req, 1);
        if (post == null) {
            return Ans.fail("该路况不存在或已删除");
        }
        if (!"2".equals(status(post)) && !s(post, "memberId").equals(member)) {
            return Ans.fail("该路况不存在或已删除");
        }
        return Ans.ok(view(post, member));
    }

    /** /{cardid}/{id}: the member deletes a post of theirs (its comments, praise and complaints go with it). */
    private static Object delete(Req req) {
        String member = part(req, 0);
        JsonObject post = post(part(req, 1));
        if (post == null) {
            return Ans.fail("该路况不存在或已删除");
        }
        if (!s(post, "memberId").equals(member)) {
            return Ans.fail("只能删除自己发布的路况");
        }
        String id = s(post, "id");
        Store.remove("nearbyRoadPosts", "id", id);
        Store.remove("nearbyComments", "topicId", id);
        Store.remove("nearbyPraises", "topicId", id);
        Store.remove("nearbyReports", "topicId", id);
        return Ans.ok(Ans.obj("id", id));
    }

    // ---- praise and complaints

    /** A road post or a violation hot spot (flowid). */
    static boolean topicExists(String id) {
        JsonObject p = post(id);
        return (p != null && !"7".equals(s(p, "status"))) || Store.find("nearbyViolationSpots", "flowid", id) != null;
    }

    /** /{topicId}/{cardid}: once a member. */
    private static Object praiseTopic(Req req) {
        String id = part(req, 0);
        String member = part(req, 1);
        if (member.isEmpty()) {
            return Ans.fail(NOT_SIGNED_IN);
        }
        if (!topicExists(id)) {
            return Ans.fail("该路况不存在或已删除");
        }
        List<JsonObject> table = Store.table("nearbyPraises");
        synchronized (table) {
            if (praisedBy(id, "", member)) {
                return Ans.fail("您已经赞过了");
            }
            Store.add("nearbyPraises", "id", Ans.obj("topicId", id, "commentId", "", "memberId", member, "time", OilCard.now()));
        }
        return Ans.ok(Ans.obj("praisedCount", praises(id, "")));
    }

    /** /{topicId}/{commentId}/{cardid}. */
    private static Object praiseComment(Req req) {
        String topic = part(req, 0);
        String comment = part(req, 1);
        String member = part(req, 2);
        if (member.isEmpty()) {
            return Ans.fail(NOT_SIGNED_IN);
        }
        JsonObject c = Store.find("nearbyComments", "id", comment);
        if (c == null || !s(c, "topicId").equals(topic)) {
            return Ans.fail("该留言不存在或已删除");
        }
        List<JsonObject> table = Store.table("nearbyPraises");
        synchronized (table) {
            if (praisedBy(topic, comment, member)) {
                return Ans.fail("您已经赞过了");
            }
            Store.add("nearbyPraises", "id", Ans.obj("topicId", topic, "commentId", comment, "memberId", member, "time", OilCard.now()));
        }
        return Ans.ok(Ans.obj("praisedCount", praises(topic, comment)));
    }

    /** /{topicId}/{cardid}: once a member; not one's own. */
    private static Object reportTopic(Req req) {
        String id = part(req, 0);
        String member = part(req, 1);
        if (member.isEmpty()) {
            return Ans.fail(NOT_SIGNED_IN);
        }
        JsonObject p = post(id);
        if (p == null || "7".equals(s(p, "status"))) {
            return Ans.fail("该路况不存在或已删除");
        }
        if (s(p, "memberId").equals(member)) {
            return Ans.fail("不能举报自己发布的路况");
        }
        return report(id, "", member);
    }

    /** /{topicId}/{commentId}/{cardid}. */
    private static Object reportComment(Req req) {
        String topic = part(req, 0);
        String comment = part(req, 1);
        String member = part(req, 2);
        if (member.isEmpty()) {
            return Ans.fail(NOT_SIGNED_IN);
        }
        JsonObject c = Store.find("nearbyComments", "id", comment);
        if (c == null || !s(c, "topicId").equals(topic)) {
            return Ans.fail("该留言不存在或已删除");
        }
        if (s(c, "memberId").equals(member)) {
            return Ans.fail("不能举报自己的留言");
        }
        return report(topic, comment, member);
    }

    static Object report(String topic, String comment, String member) {
        List<JsonObject> table = Store.table("nearbyReports");
        synchronized (table) {
            if (reportedBy(topic, comment, member)) {
                return Ans.fail("您已经举报过了");
            }
            Store.add("nearbyReports", "id", Ans.obj("topicId", topic, "commentId", comment, "memberId", member, "time", OilCard.now()));
        }
        return Ans.ok(Ans.obj("reported", true));
    }

    // ---- comments

    static JsonObject commentView(JsonObject c, String viewer) {
        String id = s(c, "id");
        JsonObject parent = s(c, "parentCommentId").isEmpty() ? null : Store.find("nearbyComments", "id", s(c, "parentCommentId"));
        JsonElement parentView = parent == null ? com.google.gson.JsonNull.INSTANCE
                : Ans.obj("id", s(parent, "id"), "storey", s(parent, "storey"), "content", s(parent, "content"),
                "userInfo", userInfo(s(parent, "memberId")));
        int replies = Store.filter("nearbyComments", r -> s(r, "parentCommentId").equals(id)).size();
        return Ans.obj("id", id, "topicId", s(c, "topicId"), "content", s(c, "content"), "storey", s(c, "storey"),
                "commentCount", replies, "praisedCount", praises(s(c, "topicId"), id), "createTime", c.get("createTime").getAsLong(),
                "praisedByMe", praisedBy(s(c, "topicId"), id, viewer), "reportedByMe", reportedBy(s(c, "topicId"), id, viewer),
                "parentComment", parentView, "attachments", absolute(c.get("attachments")), "offline", false,
                "userInfo", userInfo(s(c, "memberId")), "vipInfo", vipInfo(s(c, "memberId")), "driverFile", driverFile(s(c, "memberId")));
    }

    /** /{topicId}/{cardid}/{page from 0}: newest first, with the count of all. */
    private static Object comments(Req req) {
        String topic = part(req, 0);
        String viewer = part(req, 1);
        int page = parseInt(part(req, 2), 0);
        if (!topicExists(topic)) {
            return Ans.fail("该路况不存在或已删除");
        }
        List<JsonObject> rows = commentsOf(topic);
        rows.sort(Comparator.comparingLong((JsonObject c) -> c.get("createTime").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject c : Store.page(rows, page, PAGE, 0)) {
            list.add(commentView(c, viewer));
        }
        return Ans.ok(Ans.obj("totalCounts", String.valueOf(rows.size()), "comments", list));
    }

    /** A comment on a post or hot spot, or a reply to one of its comments (parentCommentId); with a picture. */
    private static Object comment(Req req) {
        String member = req.first("userId", "memberId", "cardid");
        if (member.isEmpty()) {
            return Ans.fail(NOT_SIGNED_IN);
        }
        String topic = req.p("topicId");
        String content = req.p("content");
        if (!topicExists(topic)) {
            return Ans.fail("该路况不存在或已删除");
        }
        if (content.isEmpty()) {
            return Ans.fail("请输入留言内容");
        }
        String word = banned(content);
        if (word != null) {
            return Ans.fail("内容中有敏感词汇，请重新编写");
        }
        String parent = req.p("parentCommentId");
        if (!parent.isEmpty()) {
            JsonObject p = Store.find("nearbyComments", "id", parent);
            if (p == null || !s(p, "topicId").equals(topic)) {
                return Ans.fail("回复的留言不存在或已删除");
            }
        }
        JsonArray pictures = new JsonArray();
        for (List<String> paths : req.fileLists.values()) {
            for (String path : paths) {
                pictures.add(path);
            }
        }
        List<JsonObject> table = Store.table("nearbyComments");
        JsonObject row;
        synchronized (table) {
            row = Store.add("nearbyComments", "id", Ans.obj("topicId", topic, "memberId", member, "content", content,
                    "parentCommentId", parent, "attachments", pictures, "createTime", System.currentTimeMillis(),
                    "storey", String.valueOf(commentsOf(topic).size() + 1)));
        }
        return Ans.ok(Ans.obj("id", s(row, "id"), "storey", s(row, "storey")));
    }
}

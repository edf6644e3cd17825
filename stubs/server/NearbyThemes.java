package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Part of the replacement of the app's own server, part "nearby" (../shared/SERVER.md), with
 * Nearby: the theme posts of the social home ("nearbyThemePosts", published under one of the
 * topics "nearbySocialTopics"), their praise ("nearbyThemePraises"), the lists by page and around
 * a point, and one post. Two of its paths are shared with the part "circles"
 * (/v4/socialCycle/topicCardDetail, /v4/socialCycle/setPraised): these answer the theme posts
 * kept here and hand every other id on to what circles registered there.
 */
final class NearbyThemes {
    private NearbyThemes() {
    }

    static void register() {
        Server.on("/v4/socialCycle/create", NearbyThemes::create);
        Server.on("/v4/socialCycle/message", NearbyThemes::page);
        Server.on("/v4/socialCycle/nearbyTopic", NearbyThemes::around);
        Server.on("/v4/socialCycle/topic", NearbyThemes::topics);
        Server.on("/v4/activity/topic/list", NearbyThemes::topicList);
        // the circles' dynamics share these two addresses: a theme post of the nearby part is answered here
        Server.on("/v4/socialCycle/topicCardDetail", req -> post(req.p("id")) != null ? detail(req) : Circles.postDetail(req));
        Server.on("/v4/socialCycle/setPraised", req -> post(req.p("id")) != null ? praise(req) : Circles.praisePost(req));
    }

    static String s(JsonObject row, String name) {
        return OilCard.s(row, name);
    }

    static JsonObject post(String id) {
        return id.isEmpty() ? null : Store.find("nearbyThemePosts", "id", id);
    }

    static JsonObject topic(String id) {
        return Nearby.find(Store.seeded("nearbySocialTopics"), "id", id);
    }

    static int praises(String id) {
        return Store.where("nearbyThemePraises", "postId", id).size();
    }

    static boolean praisedBy(String id, String member) {
        return !Store.filter("nearbyThemePraises", p -> s(p, "postId").equals(id) && s(p, "memberId").equals(member)).isEmpty();
    }

    /** A theme post as ThemeList, MapThemeList and MapThemeDetail read it (ThemePost and their own fields). */
    static JsonObject view(JsonObject p, String viewer) {
        String id = s(p, "id");
        JsonObject user = Nearby.userInfo(s(p, "memberId"));
        JsonObject m = Store.find("members", "cardId", s(p, "memberId"));
        JsonObject topic = topic(s(p, "topicId"));
        long created = p.get("createTime").getAsLong();
        int praised = praises(id);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(created));
        return Ans.obj("id", Long.parseLong(id), "memberId", s(p, "memberId"), "publisherId", s(p, "memberId"),
                "userName", s(user, "userName"), "userImg", s(user, "avatorPath"), "brandImg", s(user, "carImg"),
                "sex", m == null ? "" : s(m, "sex"), "isVIP", Nearby.vipInfo(s(p, "memberId")).get("isVip").getAsBoolean(),
                "isSVIP", false, "type", 1, "topicId", s(p, "topicId"), "topicName", topic == null ? "" : s(topic, "topicName"),
                "content", s(p, "content"), "imgPath", Nearby.absolute(p.get("images")), "fileType", "0",
                "replyCount", Circles.comments("post", id).size(), "praisedCount", praised, "isPraised", praisedBy(id, viewer), "isHeat", praised >= 10,
                "place", s(p, "place"), "strCreateTime", time, "createTime", time, "hasEllipsis", s(p, "content").length() > 100 ? 1 : 0,
                "latitude", OilCardStations.number(s(p, "latitude"), 0), "longitude", OilCardStations.number(s(p, "longitude"), 0));
    }

    /** A theme post of the member under a topic of the list (id), with its pictures and where (place). */
    private static Object create(Req req) {
        String member = req.member();
        if (member.isEmpty()) {
            return Ans.fail(Nearby.NOT_SIGNED_IN);
        }
        String topicId = req.p("id");
        if (topicId.isEmpty() || topic(topicId) == null) {
            return Ans.fail("请选择热门话题");
        }
        String content = req.p("content");
        JsonArray images = new JsonArray();
        for (List<String> paths : req.fileLists.values()) {
            for (String path : paths) {
                images.add(path);
            }
        }
        if (content.isEmpty() && images.size() == 0) {
            return Ans.fail("请输入内容或添加图片");
        }
        String word = Nearby.banned(content);
        if (word != null) {
            return Ans.fail("内容中有敏感词汇，请重新编写");
        }
        JsonObject row = Store.add("nearbyThemePosts", "id", Ans.obj("memberId", member, "topicId", topicId, "content", content,
                "images", images, "latitude", req.p("latitude"), "longitude", req.p("longitude"), "place", req.p("place"),
                "createTime", System.currentTimeMillis()));
        return Ans.ok(Ans.obj("id", s(row, "id")));
    }

    static List<JsonObject> newestFirst() {
        List<JsonObject> rows = new ArrayList<>(Store.table("nearbyThemePosts"));
        rows.sort(Comparator.comparingLong((JsonObject p) -> p.get("createTime").getAsLong()).reversed());
        return rows;
    }

    /** Pages from 0; pageTotal is the last page's index. */
    private static Object page(Req req) {
        String viewer = req.member();
        int size = Math.max(1, req.i("pageSize", 10));
        int page = req.i("pageIndex", 0);
        List<JsonObject> rows = newestFirst();
        JsonArray list = new JsonArray();
        for (JsonObject p : Store.page(rows, page, size, 0)) {
            list.add(view(p, viewer));
        }
        return Ans.ok(Ans.obj("pageTotal", Math.max(0, OilCard.pages(rows.size(), size) - 1), "content", list));
    }

    /** The posts made within 20 km of the point, nearest first. */
    private static Object around(Req req) {
        double lat = req.d("lat", 34.809086);
        double lon = req.d("lng", 113.678024);
        String viewer = req.member();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : newestFirst()) {
            if (s(p, "latitude").isEmpty()) {
                continue;
            }
            double km = OilCardStations.km(lat, lon, OilCardStations.number(s(p, "latitude"), 0), OilCardStations.number(s(p, "longitude"), 0));
            if (km <= 20) {
                JsonObject v = view(p, viewer);
                v.addProperty("distance", OilCardStations.km(km));
                rows.add(v);
            }
        }
        rows.sort(Comparator.comparingDouble(r -> OilCardStations.number(s(r, "distance"), 0)));
        int size = Math.max(1, req.i("pageSize", 20));
        int page = req.i("pageIndex", 0);
        return Ans.ok(Ans.obj("pageTotal", Math.max(0, OilCard.pages(rows.size(), size) - 1), "content", Ans.arr(Store.page(rows, page, size, 0))));
    }

    /** One post: under detail for the map's card; also as topicCard for the circles' detail page. */
    private static Object detail(Req req) {
        JsonObject p = post(req.p("id"));
        if (p == null) {
            return Ans.fail("该动态不存在或已删除");
        }
        String viewer = req.member();
        JsonObject v = view(p, viewer);
        JsonObject card = Ans.obj("id", s(p, "id"), "memberId", s(p, "memberId"), "publisherName", s(v, "userName"),
                "userImg", s(v, "userImg"), "brandImg", s(v, "brandImg"), "isVIP", v.get("isVIP"), "isSVIP", false, "daRen", false,
                "content", s(p, "content"), "releaseTime", s(v, "strCreateTime"), "fileType", "0", "filePath", v.get("imgPath"),
                "topicId", s(p, "topicId"), "topicName", s(v, "topicName"), "praisedCount", String.valueOf(praises(s(p, "id"))),
                "commentCount", String.valueOf(v.get("replyCount").getAsInt()), "isPraised", v.get("isPraised"),
                "isFollow", Circles.follows(viewer, s(p, "memberId")));
        // its comments are the circles' comments on a dynamic (the circles' comment address takes them)
        List<JsonObject> comments = Circles.comments("post", s(p, "id"));
        Circles.byTime(comments);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject c : comments) {
            shown.add(Circles.postComment(c, viewer));
        }
        JsonObject result = Circles.page(shown, req);
        result.remove("size");
        return Ans.ok(Ans.obj("detail", v, "topicCard", card, "result", result));
    }

    private static Object praise(Req req) {
        String member = req.member();
        String id = req.p("id");
        if (member.isEmpty()) {
            return Ans.fail(Nearby.NOT_SIGNED_IN);
        }
        if (post(id) == null) {
            return Ans.fail("该动态不存在或已删除");
        }
        List<JsonObject> table = Store.table("nearbyThemePraises");
        synchronized (table) {
            if (praisedBy(id, member)) {
                return Ans.fail("您已经赞过了");
            }
            Store.add("nearbyThemePraises", "id", Ans.obj("postId", id, "memberId", member, "time", OilCard.now()));
        }
        return Ans.ok(Ans.obj("praisedCount", praises(id)));
    }

    // ---- topics

    static List<JsonObject> topicsOf(String type) {
        List<JsonObject> rows = new ArrayList<>();
        JsonElement seeded = Store.seeded("nearbySocialTopics");
        if (seeded != null) {
            for (JsonElement e : seeded.getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject();
                if (type.isEmpty() || s(t, "topicType").equals(type)) {
                    rows.add(t);
                }
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject t) -> t.get("weight").getAsInt()).reversed());
        return rows;
    }

    /** The topics of the kind (topicType 1: to post under, 2: hot ones), with how many posted under each. */
    private static Object topics(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject t : topicsOf(req.p("topicType"))) {
            list.add(topicRow(t));
        }
        return Ans.ok(list);
    }

    static JsonObject topicRow(JsonObject t) {
        JsonObject row = t.deepCopy();
        int posted = Store.where("nearbyThemePosts", "topicId", s(t, "id")).size();
        row.addProperty("postCount", posted);
        row.addProperty("pesionCount", String.valueOf(Nearby.parseInt(s(t, "pesionCount"), 0) + posted));
        return row;
    }

    /** The same topics as TopicNewEntity (TopicsListActivity). */
    private static Object topicList(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject t : topicsOf(req.p("topicType"))) {
            JsonObject row = topicRow(t);
            row.addProperty("id", t.get("id").getAsInt());
            list.add(row);
        }
        return Ans.ok(list);
    }
}

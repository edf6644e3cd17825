package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the replacement of the app's own server: the endpoints of the app's part "circles"
 * (../shared/SERVER.md), answered from the store. Its tables: circlesAuthors (the people who wrote
 * the seeded posts and articles; signed-in members come from "members"), circlesTopics, circlesTags,
 * circlesPosts (dynamics: memberId, content, topicId, fileType "0" pictures / "1" video, filePath
 * paths on this server, place, latitude, longitude, createTime), circlesArticles, circlesComments
 * (kind "post" or "article", targetId, commentId of the comment answered), circlesPraises (kind
 * "post", "comment", "article" or "articleComment", targetId, memberId), circlesFollows (memberId
 * follows sMemberId), circlesWeather, circlesCityImages. The OSS bucket: CirclesOss.
 */
final class Circles {
    private Circles() {
    }

    /** When each member last read the hot list's first page (getSocialHotListDown answers what came after). */
    private static final Map<String, String> HOT_READ = new ConcurrentHashMap<>();

    static void register() {
        CirclesOss.register();
        Server.on("/v4/socialCycle/getSocialHotList", Circles::hotList);
        Server.on("/v4/socialCycle/getSocialHotListDown", Circles::hotListDown);
        Server.on("/v4/socialCycle/messageNew", Circles::messageNew);
        Server.on("/v4/socialCycle/getTalentSocialList", Circles::talentSocialList);
        Server.on("/v4/socialCycle/personalHomepageNew", Circles::personalHomepage);
        Server.on("/v4/socialCycle/topicNew", Circles::topicNew);
        Server.on("/v4/socialCycle/topicDetail", Circles::topicDetail);
        Server.on("/v4/socialCycle/createNew", Circles::publish);
        Server.on("/v4/socialCycle/comment", req -> comment(req, "post"));
        Server.on("/v4/socialCycle/attentionPersion", Circles::follow);
        Server.on("/v4/steward/detailNew", Circles::articleDetail);
        Server.on("/v4/steward/comment", req -> comment(req, "article"));
        Server.on("/v4/talent/TalentColumn", Circles::talentColumn);
        Server.on("/v4/talent/TalentColumnAll", req -> articlePage(req, null));
        Server.on("/v4/talent/TalentTagType", Circles::tagArticles);
        Server.on("/v4/talent/TalentManagerment", Circles::talentManagement);
        Server.on("/v4/talent/allTalent", Circles::allTalent);
        Server.on("/v4/talent/TalentKeyWord", Circles::keywordArticles);
        Server.on("/v4/memberLocation/aroundUser", Circles::aroundUser);
        Server.on("/v4/activity/position/nearbyFriends", Circles::nearbyFriends);
        Server.on("/v4/note/new/msg/countNew", Circles::newMessageCount);
        Server.on("/user/life/weatherNew", Circles::weather);
        Server.on("/v4/shop/common/cityImage", req -> Ans.ok(Store.copies(Store.table("circlesCityImages"))));
        Server.on("/driver/yt/drive/files/memberHome", Circles::memberHome);
        Server.on("/v4/goodsManage/measurementGoodsList", Circles::articleGoods);
    }

    // ---- people ----------------------------------------------------------------------------

    /** A person as the lists show them: a seeded author, or a signed-in member; null when unknown. */
    static JsonObject person(String memberId) {
        if (memberId == null || memberId.isEmpty()) {
            return null;
        }
        JsonObject author = Store.find("circlesAuthors", "memberId", memberId);
        if (author != null) {
            return author;
        }
        JsonObject member = Store.find("members", "cardId", memberId);
        if (member == null) {
            return null;
        }
        JsonObject p = new JsonObject();
        p.addProperty("memberId", memberId);
        String name = s(member, "username", "nickName", "nickname", "userName", "mobile");
        if (name.matches("1\\d{10}")) {
            name = name.substring(0, 3) + "****" + name.substring(7);
        }
        p.addProperty("name", name.isEmpty() ? "车主" + memberId : name);
        p.addProperty("userImg", Files.url(s(member, "imgurl", "imgUrl", "headimgUrl", "userImg")));
        p.addProperty("carImg", s(Nearby.userInfo(memberId), "carImg"));
        p.addProperty("signature", s(member, "signature", "personalSign"));
        p.addProperty("isVIP", "1".equals(s(member, "isVip", "vip")) || "true".equals(s(member, "isVip", "vip")));
        p.addProperty("isSVIP", false);
        p.addProperty("daRen", false);
        p.addProperty("daRenTag", "");
        p.addProperty("official", false);
        p.addProperty("sex", s(member, "sex"));
        p.addProperty("updateTime", s(member, "updateTime"));
        return p;
    }

    static String s(JsonObject o, String... names) {
        for (String name : names) {
            if (o != null && o.has(name) && !o.get(name).isJsonNull()) {
                JsonElement e = o.get(name);
                String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
                if (!v.isEmpty()) {
                    return v;
                }
            }
        }
        return "";
    }

    static boolean b(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() && o.get(name).getAsBoolean();
    }

    static boolean follows(String memberId, String sMemberId) {
        return !memberId.isEmpty() && !Store.filter("circlesFollows",
                r -> memberId.equals(s(r, "memberId")) && sMemberId.equals(s(r, "sMemberId"))).isEmpty();
    }

    static int followCount(String field, String memberId) {
        return Store.where("circlesFollows", field, memberId).size();
    }

    /** The follow state the people lists carry: "0" none, "1" followed, "3" both ways. */
    static String followState(String viewer, String other) {
        if (!follows(viewer, other)) {
            return "0";
        }
        return follows(other, viewer) ? "3" : "1";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Whether the signed-in member is one the server knows (a member or a seeded author). */
    static boolean known(String memberId) {
        return person(memberId) != null;
    }

    // ---- counts ------------------------------------------------------------------------------

    static List<JsonObject> praises(String kind, String id) {
        return Store.filter("circlesPraises", r -> kind.equals(s(r, "kind")) && id.equals(s(r, "targetId")));
    }

    static boolean praised(String kind, String id, String memberId) {
        return !memberId.isEmpty() && !Store.filter("circlesPraises",
                r -> kind.equals(s(r, "kind")) && id.equals(s(r, "targetId")) && memberId.equals(s(r, "memberId"))).isEmpty();
    }

    static List<JsonObject> comments(String kind, String id) {
        return Store.filter("circlesComments", r -> kind.equals(s(r, "kind")) && id.equals(s(r, "targetId")));
    }

    static int score(JsonObject item, String kind) {
        String id = s(item, "id");
        return praises(kind, id).size() * 2 + comments(kind, id).size() * 3;
    }

    // ---- list items ----------------------------------------------------------------------------

    static List<String> urls(JsonObject row, String field) {
        List<String> list = new ArrayList<>();
        if (row.has(field) && row.get(field).isJsonArray()) {
            for (JsonElement e : row.getAsJsonArray(field)) {
                list.add(Files.url(e.getAsString()));
            }
        }
        return list;
    }

    /** A dynamic as CirclesData.ContentBean. */
    static JsonObject postItem(JsonObject post, String viewer) {
        String id = s(post, "id");
        String author = s(post, "memberId");
        JsonObject p = person(author);
        JsonObject topic = topic(s(post, "topicId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("memberId", author);
        o.addProperty("memberName", s(p, "name"));
        o.addProperty("publisherId", author);
        o.addProperty("publisherName", s(p, "name"));
        o.addProperty("userImg", Files.url(s(p, "userImg")));
        o.addProperty("carImg", Files.url(s(p, "carImg")));
        o.addProperty("title", "");
        o.addProperty("content", s(post, "content"));
        o.addProperty("topicId", topic == null ? "" : s(topic, "id"));
        o.addProperty("topicName", topic == null ? "" : s(topic, "topicName"));
        o.addProperty("topicType", "1");
        o.addProperty("hotType", "2");
        o.addProperty("fileType", s(post, "fileType").isEmpty() ? "0" : s(post, "fileType"));
        o.add("filePath", Ans.json(urls(post, "filePath")));
        o.addProperty("releaseTime", s(post, "createTime"));
        o.addProperty("create_time", s(post, "createTime"));
        o.addProperty("praisedCount", String.valueOf(praises("post", id).size()));
        o.addProperty("commentCount", String.valueOf(comments("post", id).size()));
        o.addProperty("isPraised", praised("post", id, viewer));
        o.addProperty("isFollow", follows(viewer, author));
        o.addProperty("hight", s(post, "hight"));
        o.addProperty("wideth", s(post, "wideth"));
        return o;
    }

    /** An article as CirclesData.ContentBean (hotType "3": the lists open it as an article). */
    static JsonObject articleItem(JsonObject article, String viewer) {
        String id = s(article, "id");
        String author = s(article, "userId");
        JsonObject p = person(author);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("memberId", author);
        o.addProperty("memberName", s(p, "name"));
        o.addProperty("publisherId", author);
        o.addProperty("publisherName", s(p, "name"));
        o.addProperty("userImg", Files.url(s(p, "userImg")));
        o.addProperty("carImg", Files.url(s(p, "carImg")));
        o.addProperty("title", s(article, "title"));
        o.addProperty("content", s(article, "content").replaceAll("<[^>]*>", ""));
        o.addProperty("topicId", "");
        o.addProperty("topicName", "");
        o.addProperty("topicType", "2");
        o.addProperty("hotType", "3");
        o.addProperty("fileType", "0");
        List<String> images = urls(article, "filePaths");
        if (!s(article, "titleImg").isEmpty()) {
            images.add(0, Files.url(s(article, "titleImg")));
        }
        o.add("filePath", Ans.json(images));
        o.addProperty("releaseTime", s(article, "createTime"));
        o.addProperty("create_time", s(article, "createTime"));
        o.addProperty("praisedCount", String.valueOf(praises("article", id).size()));
        o.addProperty("isPraised", praised("article", id, viewer));
        o.addProperty("isFollow", follows(viewer, author));
        o.addProperty("hight", "");
        o.addProperty("wideth", "");
        return o;
    }

    /** Newest first. */
    static void byTime(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject r) -> s(r, "createTime")).reversed());
    }

    /** A page of CirclesData: pageTotal (pages), size (the page size asked), content. */
    static JsonObject page(List<JsonObject> items, Req req) {
        int size = Math.max(1, req.i("pageSize", 20));
        int index = Math.max(0, req.i("pageIndex", 0));
        JsonObject data = new JsonObject();
        data.addProperty("pageTotal", (items.size() + size - 1) / size);
        data.addProperty("size", size);
        data.add("content", Ans.arr(Store.page(items, index, size, 0)));
        return data;
    }

    /** Posts (and, where asked, articles) as list items, ordered as given. */
    static List<JsonObject> items(List<JsonObject> rows, String viewer) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows) {
            list.add(row.has("userId") ? articleItem(row, viewer) : postItem(row, viewer));
        }
        return list;
    }

    // ---- the lists -------------------------------------------------------------------------------

    /** Hot: posts and articles by praises and comments, then newest; with topicId, that topic's posts. */
    static Object hotList(Req req) {
        String viewer = req.first("mid", "memberId");
        String topicId = req.p("topicId");
        List<JsonObject> rows = new ArrayList<>();
        if (!topicId.isEmpty()) {
            if (topic(topicId) == null) {
                return Ans.fail("话题不存在");
            }
            rows.addAll(Store.where("circlesPosts", "topicId", topicId));
        } else {
            rows.addAll(Store.table("circlesPosts"));
            rows.addAll(Store.table("circlesArticles"));
        }
        byTime(rows);
        rows.sort(Comparator.comparing((JsonObject r) -> -score(r, r.has("userId") ? "article" : "post")));
        if (topicId.isEmpty() && req.i("pageIndex", 0) == 0 && !viewer.isEmpty()) {
            HOT_READ.put(viewer, now());
        }
        return Ans.ok(page(items(rows, viewer), req));
    }

    /** Pull-down on the hot list: what was posted since the member last read its first page. */
    static Object hotListDown(Req req) {
        String viewer = req.first("mid", "memberId");
        String since = HOT_READ.getOrDefault(viewer, req.p("timeStr"));
        List<JsonObject> rows = new ArrayList<>();
        rows.addAll(Store.table("circlesPosts"));
        rows.addAll(Store.table("circlesArticles"));
        rows.removeIf(r -> s(r, "createTime").compareTo(since) <= 0);
        byTime(rows);
        if (!viewer.isEmpty()) {
            HOT_READ.put(viewer, now());
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageTotal", 1);
        data.addProperty("size", Math.max(1, rows.size()));
        data.add("content", Ans.arr(items(rows, viewer)));
        return Ans.ok(data);
    }

    static String cityName(String place) {
        String p = place == null ? "" : place.trim();
        return p.endsWith("市") ? p.substring(0, p.length() - 1) : p;
    }

    /** topicType 0: by the people the member follows; 1: posted in the city (place); 2: a topic's newest. */
    static Object messageNew(Req req) {
        String viewer = req.first("memberId", "mid");
        String type = req.p("topicType");
        List<JsonObject> rows = new ArrayList<>();
        if ("0".equals(type)) {
            Set<String> followed = new HashSet<>();
            for (JsonObject f : Store.where("circlesFollows", "memberId", viewer)) {
                followed.add(s(f, "sMemberId"));
            }
            rows.addAll(Store.filter("circlesPosts", r -> followed.contains(s(r, "memberId"))));
            rows.addAll(Store.filter("circlesArticles", r -> followed.contains(s(r, "userId"))));
        } else if ("1".equals(type)) {
            String city = cityName(req.p("place"));
            if (city.isEmpty()) {
                return Ans.fail("请选择城市");
            }
            rows.addAll(Store.filter("circlesPosts", r -> city.equals(cityName(s(r, "place")))));
        } else if ("2".equals(type)) {
            String topicId = req.p("topicId");
            if (topic(topicId) == null) {
                return Ans.fail("话题不存在");
            }
            rows.addAll(Store.where("circlesPosts", "topicId", topicId));
        } else {
            return Ans.fail("topicType 不正确");
        }
        byTime(rows);
        return Ans.ok(page(items(rows, viewer), req));
    }

    static boolean talent(String memberId) {
        return b(Store.find("circlesAuthors", "memberId", memberId), "daRen");
    }

    static Object talentSocialList(Req req) {
        String viewer = req.first("mid", "memberId");
        List<JsonObject> rows = Store.filter("circlesPosts", r -> talent(s(r, "memberId")));
        byTime(rows);
        return Ans.ok(page(items(rows, viewer), req));
    }

    /** A person's page: their posts and articles, who they are, follow counts. */
    static Object personalHomepage(Req req) {
        String viewer = req.p("loginUserId");
        String owner = req.p("memberId");
        JsonObject p = person(owner);
        if (p == null) {
            return Ans.fail("用户不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        rows.addAll(Store.where("circlesPosts", "memberId", owner));
        rows.addAll(Store.where("circlesArticles", "userId", owner));
        byTime(rows);
        JsonObject user = new JsonObject();
        user.addProperty("memberId", owner);
        user.addProperty("publisherName", s(p, "name"));
        user.addProperty("userImg", Files.url(s(p, "userImg")));
        user.addProperty("brandImg", Files.url(s(p, "carImg")));
        user.addProperty("signature", s(p, "signature"));
        user.addProperty("isfollow", follows(viewer, owner));
        user.addProperty("isDaRen", b(p, "daRen"));
        user.addProperty("daRenTag", s(p, "daRenTag"));
        user.addProperty("isGuanFang", b(p, "official"));
        user.addProperty("isVIP", b(p, "isVIP"));
        user.addProperty("isSVIP", b(p, "isSVIP"));
        user.addProperty("followCount", followCount("memberId", owner));
        user.addProperty("followMeCount", followCount("sMemberId", owner));
        return Ans.ok(Ans.obj("result", page(items(rows, viewer), req), "userInfo", user));
    }

    // ---- topics --------------------------------------------------------------------------------

    /** A topic of the circles, else one of the nearby part's (/v4/activity/topic/list): one set of topics. */
    static JsonObject topic(String id) {
        JsonObject topic = Store.find("circlesTopics", "id", id);
        return topic != null ? topic : NearbyThemes.topic(id);
    }

    static JsonObject topicEntity(JsonObject topic) {
        String id = s(topic, "id");
        List<JsonObject> posts = Store.where("circlesPosts", "topicId", id);
        Set<String> people = new LinkedHashSet<>();
        for (JsonObject post : posts) {
            people.add(s(post, "memberId"));
        }
        JsonObject creator = person(s(topic, "creatorId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", topic.get("id").getAsInt());
        o.addProperty("topicName", s(topic, "topicName"));
        o.addProperty("introduce", s(topic, "introduce"));
        o.addProperty("filePath", Files.url(s(topic, "filePath")));
        o.addProperty("pesionCount", String.valueOf(Nearby.parseInt(s(topic, "pesionCount"), 0) + people.size()));
        o.addProperty("realPlacard", String.valueOf(posts.size()));
        o.addProperty("totalPlacard", String.valueOf(posts.size()));
        o.addProperty("virtualPlacard", "0");
        o.addProperty("beginTime", s(topic, "beginTime", "strBeginTime"));
        o.addProperty("strBeginTime", s(topic, "beginTime", "strBeginTime"));
        o.addProperty("strCreateTime", s(topic, "beginTime", "strBeginTime"));
        o.addProperty("creatorId", topic.has("creatorId") ? topic.get("creatorId").getAsInt() : 0);
        o.addProperty("userImg", Files.url(s(creator, "userImg")));
        o.addProperty("weight", topic.has("weight") ? topic.get("weight").getAsInt() : 0);
        o.addProperty("check", "1");
        return o;
    }

    static Object topicNew(Req req) {
        List<JsonObject> topics = new ArrayList<>(Store.table("circlesTopics"));
        topics.sort(Comparator.comparing((JsonObject t) -> -(t.has("weight") ? t.get("weight").getAsInt() : 0)));
        JsonArray list = new JsonArray();
        for (JsonObject t : topics) {
            list.add(topicEntity(t));
        }
        return Ans.ok(list);
    }

    static Object topicDetail(Req req) {
        JsonObject topic = topic(req.p("topicId"));
        return topic == null ? Ans.fail("话题不存在") : Ans.ok(topicEntity(topic));
    }

    // ---- publish, details, comments, praise, follow ------------------------------------------

    /** Publishes a dynamic: text, a topic, pictures (multipart "images") or a video (its OSS key in filePath). */
    static Object publish(Req req) throws Exception {
        String memberId = req.member();
        if (!known(memberId)) {
            return Ans.fail("请先登录");
        }
        String content = req.p("content");
        if (content.isEmpty()) {
            return Ans.fail("请输入动态内容");
        }
        String topicId = req.p("id");
        if (!topicId.isEmpty() && topic(topicId) == null) {
            return Ans.fail("话题不存在");
        }
        JsonObject post = new JsonObject();
        post.addProperty("memberId", memberId);
        post.addProperty("content", content);
        post.addProperty("topicId", topicId);
        JsonArray files = new JsonArray();
        String video = req.p("filePath");
        if (!video.isEmpty()) {
            String path = CirclesOss.path(video);
            if (path == null) {
                return Ans.fail("视频上传失败，请重新上传");
            }
            files.add(path);
            post.addProperty("fileType", "1");
        } else {
            List<String> images = req.fileLists.get("images");
            if (images != null) {
                for (String image : images) {
                    files.add(image);
                }
            }
            post.addProperty("fileType", "0");
        }
        post.add("filePath", files);
        post.addProperty("hight", "");
        post.addProperty("wideth", "");
        if (files.size() > 0 && "0".equals(s(post, "fileType"))) {
            File first = new File(Server.uploads(), new File(files.get(0).getAsString()).getName());
            try {
                java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(first);
                if (image != null) {
                    post.addProperty("hight", String.valueOf(image.getHeight()));
                    post.addProperty("wideth", String.valueOf(image.getWidth()));
                }
            } catch (java.io.IOException unreadable) {
                // a picture whose size can't be read is shown at the lists' own height
            }
        }
        post.addProperty("place", cityName(req.p("place")));
        post.addProperty("latitude", req.p("latitude"));
        post.addProperty("longitude", req.p("longitude"));
        post.addProperty("dataSource", req.p("dataSource"));
        post.addProperty("createTime", now());
        Store.add("circlesPosts", "id", post);
        return Ans.ok(s(post, "id"));
    }

    static JsonObject postComment(JsonObject c, String viewer) {
        String id = s(c, "id");
        JsonObject p = person(s(c, "memberId"));
        JsonObject answered = s(c, "commentId").isEmpty() ? null : Store.find("circlesComments", "id", s(c, "commentId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("memberId", s(c, "memberId"));
        o.addProperty("memberName", s(p, "name"));
        o.addProperty("publisherName", s(p, "name"));
        o.addProperty("userImg", Files.url(s(p, "userImg")));
        o.addProperty("brandImg", Files.url(s(p, "carImg")));
        o.addProperty("daRen", b(p, "daRen"));
        o.addProperty("sex", s(p, "sex"));
        o.addProperty("isVIP", b(p, "isVIP"));
        o.addProperty("isSVIP", b(p, "isSVIP"));
        o.addProperty("content", s(c, "content"));
        o.addProperty("createTime", s(c, "createTime"));
        o.addProperty("commentCount", String.valueOf(Store.where("circlesComments", "commentId", id).size()));
        String praiseKind = "post".equals(s(c, "kind")) ? "comment" : "articleComment";
        o.addProperty("praisedCount", String.valueOf(praises(praiseKind, id).size()));
        o.addProperty("isPraised", praised(praiseKind, id, viewer));
        List<String> images = urls(c, "imgPath");
        o.addProperty("filePath", images.isEmpty() ? "" : images.get(0));
        o.add("imgPath", Ans.json(images));
        o.addProperty("commentUser", answered == null ? "" : s(person(s(answered, "memberId")), "name"));
        o.addProperty("commentContent", answered == null ? "" : s(answered, "content"));
        return o;
    }

    /** A dynamic and a page of its comments (newest first). */
    static Object postDetail(Req req) {
        String viewer = req.first("memberId", "mid");
        JsonObject post = Store.find("circlesPosts", "id", req.p("id"));
        if (post == null) {
            return Ans.fail("动态不存在或已删除");
        }
        JsonObject item = postItem(post, viewer);
        JsonObject p = person(s(post, "memberId"));
        JsonObject card = Ans.pick(item, "id", "memberId", "publisherName", "userImg", "content", "releaseTime",
                "fileType", "filePath", "topicId", "topicName", "praisedCount", "commentCount", "isPraised", "isFollow");
        card.addProperty("brandImg", Files.url(s(p, "carImg")));
        card.addProperty("isVIP", b(p, "isVIP"));
        card.addProperty("isSVIP", b(p, "isSVIP"));
        card.addProperty("daRen", b(p, "daRen"));
        List<JsonObject> list = comments("post", s(post, "id"));
        byTime(list);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject c : list) {
            shown.add(postComment(c, viewer));
        }
        JsonObject result = page(shown, req);
        result.remove("size");
        return Ans.ok(Ans.obj("topicCard", card, "result", result));
    }

    /** Comments a dynamic (topicId) or an article (id), or answers a comment (commentId); a picture may come as "images". */
    static Object comment(Req req, String kind) {
        String memberId = req.member();
        if (!known(memberId)) {
            return Ans.fail("请先登录");
        }
        String targetId = "post".equals(kind) ? req.p("topicId") : req.p("id");
        JsonObject target = "post".equals(kind) ? Store.find("circlesPosts", "id", targetId) : Store.find("circlesArticles", "id", targetId);
        if (target == null && "post".equals(kind)) {
            target = NearbyThemes.post(targetId); // a theme post of the nearby part, shown on the same detail page
        }
        if (target == null) {
            return Ans.fail("post".equals(kind) ? "动态不存在或已删除" : "文章不存在或已删除");
        }
        if (b(target, "closeComment")) {
            return Ans.fail("该文章已关闭评论");
        }
        List<String> images = req.fileLists.get("images");
        String content = req.p("content");
        if (content.isEmpty() && (images == null || images.isEmpty())) {
            return Ans.fail("请输入评论内容");
        }
        String answered = req.p("commentId");
        if (!answered.isEmpty()) {
            JsonObject c = Store.find("circlesComments", "id", answered);
            if (c == null || !targetId.equals(s(c, "targetId"))) {
                return Ans.fail("评论不存在或已删除");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("kind", kind);
        c.addProperty("targetId", targetId);
        c.addProperty("memberId", memberId);
        c.addProperty("content", content);
        c.addProperty("commentId", answered);
        c.add("imgPath", Ans.json(images == null ? new ArrayList<String>() : images));
        c.addProperty("createTime", now());
        Store.add("circlesComments", "id", c);
        return Ans.ok(s(c, "id"));
    }

    static Object addPraise(String kind, String id, String memberId) {
        if (praised(kind, id, memberId)) {
            return Ans.fail("已经赞过");
        }
        JsonObject p = new JsonObject();
        p.addProperty("kind", kind);
        p.addProperty("targetId", id);
        p.addProperty("memberId", memberId);
        p.addProperty("createTime", now());
        Store.add("circlesPraises", "praiseId", p);
        return Ans.ok(String.valueOf(praises(kind, id).size()));
    }

    /** praisedType 1: a dynamic; 2: a comment on one. */
    static Object praisePost(Req req) {
        String memberId = req.member();
        if (!known(memberId)) {
            return Ans.fail("请先登录");
        }
        String id = req.p("id");
        if ("2".equals(req.p("praisedType"))) {
            JsonObject c = Store.find("circlesComments", "id", id);
            if (c == null || !"post".equals(s(c, "kind"))) {
                return Ans.fail("评论不存在或已删除");
            }
            return addPraise("comment", id, memberId);
        }
        if (Store.find("circlesPosts", "id", id) == null) {
            return Ans.fail("动态不存在或已删除");
        }
        return addPraise("post", id, memberId);
    }

    /** typeState 0: the article; 1 and 2: a comment or an answer on it. */
    static Object praiseArticle(Req req) {
        String memberId = req.member();
        if (!known(memberId)) {
            return Ans.fail("请先登录");
        }
        String id = req.p("id");
        String typeState = req.p("typeState");
        if ("1".equals(typeState) || "2".equals(typeState)) {
            JsonObject c = Store.find("circlesComments", "id", id);
            if (c == null || !"article".equals(s(c, "kind"))) {
                return Ans.fail("评论不存在或已删除");
            }
            return addPraise("articleComment", id, memberId);
        }
        if (Store.find("circlesArticles", "id", id) == null) {
            return Ans.fail("文章不存在或已删除");
        }
        return addPraise("article", id, memberId);
    }

    /** attentionType 1 follows sMemberId, 2 stops following. */
    static Object follow(Req req) {
        String memberId = req.p("memberId");
        String other = req.p("sMemberId");
        if (!known(memberId)) {
            return Ans.fail("请先登录");
        }
        if (person(other) == null) {
            return Ans.fail("用户不存在");
        }
        if (memberId.equals(other)) {
            return Ans.fail("不能关注自己");
        }
        String type = req.p("attentionType");
        if ("1".equals(type)) {
            if (follows(memberId, other)) {
                return Ans.fail("已关注过");
            }
            JsonObject f = new JsonObject();
            f.addProperty("memberId", memberId);
            f.addProperty("sMemberId", other);
            f.addProperty("createTime", now());
            Store.add("circlesFollows", "followId", f);
            return Ans.ok(followState(memberId, other));
        }
        if ("2".equals(type)) {
            List<JsonObject> rows = Store.table("circlesFollows");
            synchronized (rows) {
                if (!rows.removeIf(r -> memberId.equals(s(r, "memberId")) && other.equals(s(r, "sMemberId")))) {
                    return Ans.fail("未关注该用户");
                }
            }
            return Ans.ok(followState(memberId, other));
        }
        return Ans.fail("attentionType 不正确");
    }

    /** An article (its reads counted) and a page of its comments. */
    static Object articleDetail(Req req) {
        String viewer = req.first("memberId", "mid");
        JsonObject article = Store.find("circlesArticles", "id", req.p("treasureinfoId"));
        if (article == null) {
            return Ans.fail("文章不存在或已删除");
        }
        String id = s(article, "id");
        synchronized (Store.table("circlesArticles")) {
            article.addProperty("viewsCount", (article.has("viewsCount") ? article.get("viewsCount").getAsInt() : 0) + 1);
        }
        JsonObject p = person(s(article, "userId"));
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("userId", s(article, "userId"));
        d.addProperty("author", s(p, "name"));
        d.addProperty("userImg", Files.url(s(p, "userImg")));
        d.addProperty("brandImg", Files.url(s(p, "carImg")));
        d.addProperty("VIP", b(p, "isVIP"));
        d.addProperty("SVIP", b(p, "isSVIP"));
        d.addProperty("daRen", b(p, "daRen"));
        d.addProperty("isfollow", follows(viewer, s(article, "userId")));
        d.addProperty("title", s(article, "title"));
        d.addProperty("titleImg", Files.url(s(article, "titleImg")));
        d.add("filePaths", Ans.json(urls(article, "filePaths")));
        d.addProperty("content", s(article, "content"));
        d.addProperty("signature", s(p, "signature"));
        d.addProperty("updateTime", s(article, "createTime"));
        d.addProperty("praisedCount", String.valueOf(praises("article", id).size()));
        d.addProperty("replyCount", String.valueOf(comments("article", id).size()));
        d.addProperty("praised", praised("article", id, viewer));
        d.addProperty("closeComment", b(article, "closeComment"));
        d.addProperty("articleType", s(article, "articleType"));
        d.addProperty("ext3", s(article, "ext3"));
        List<JsonObject> list = comments("article", id);
        byTime(list);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject c : list) {
            JsonObject o = postComment(c, viewer);
            o.addProperty("VIP", o.remove("isVIP").getAsBoolean());
            o.addProperty("SVIP", o.remove("isSVIP").getAsBoolean());
            o.addProperty("commentMemberName", o.remove("commentUser").getAsString());
            o.addProperty("commentContrnt", o.remove("commentContent").getAsString());
            o.remove("filePath");
            shown.add(o);
        }
        JsonObject pageOf = page(shown, req);
        JsonObject commentList = Ans.obj("totalPage", pageOf.get("pageTotal"), "pageListData", pageOf.get("content"));
        return Ans.ok(Ans.obj("deatails", d, "commentList", commentList));
    }

    // ---- talents and articles -------------------------------------------------------------------

    static List<JsonObject> talentArticles() {
        List<JsonObject> rows = Store.filter("circlesArticles", r -> talent(s(r, "userId")));
        byTime(rows);
        return rows;
    }

    /** An article as ExtensionReadEntity / TalentShowData. */
    static JsonObject readItem(JsonObject article) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(article, "id"));
        o.addProperty("memberId", s(article, "userId"));
        o.addProperty("title", s(article, "title"));
        o.addProperty("author", s(person(s(article, "userId")), "name"));
        o.addProperty("createTime", s(article, "createTime"));
        o.addProperty("viewsCount", s(article, "viewsCount").isEmpty() ? "0" : s(article, "viewsCount"));
        List<String> images = urls(article, "filePaths");
        if (!s(article, "titleImg").isEmpty()) {
            images.add(0, Files.url(s(article, "titleImg")));
        }
        o.add("images", Ans.json(images));
        return o;
    }

    static Object talentColumn(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject a : Store.page(talentArticles(), 0, 5, 0)) {
            list.add(readItem(a));
        }
        return Ans.ok(list);
    }

    /** CirclesFreeData: {data:{totalPage, pageListData}} of the talents' articles, or of one tag's. */
    static Object articlePage(Req req, String tagId) {
        String viewer = req.first("mid", "memberId");
        List<JsonObject> rows = tagId == null ? talentArticles() : Store.where("circlesArticles", "tagId", tagId);
        byTime(rows);
        int size = Math.max(1, req.i("pageSize", 10));
        JsonArray list = new JsonArray();
        for (JsonObject a : Store.page(rows, Math.max(0, req.i("pageIndex", 0)), size, 0)) {
            JsonObject item = readItem(a);
            JsonObject o = new JsonObject();
            o.addProperty("id", s(a, "id"));
            o.addProperty("mid", s(a, "userId"));
            o.addProperty("title", s(a, "title"));
            o.addProperty("ext1", s(item, "author"));
            o.addProperty("strCreateTime", s(a, "createTime"));
            o.addProperty("viewsCount", s(item, "viewsCount"));
            o.add("images", item.get("images"));
            o.addProperty("isfollow", follows(viewer, s(a, "userId")));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", (rows.size() + size - 1) / size);
        data.add("pageListData", list);
        return Ans.ok(Ans.obj("data", data));
    }

    static Object tagArticles(Req req) {
        String tagId = req.p("tagId");
        if (Store.find("circlesTags", "id", tagId) == null) {
            return Ans.fail("栏目不存在");
        }
        return articlePage(req, tagId);
    }

    static Object keywordArticles(Req req) {
        String keyWord = req.p("keyWord");
        Set<String> left = new HashSet<>(java.util.Arrays.asList(req.p("ids").split(",")));
        List<JsonObject> rows = Store.filter("circlesArticles", r -> !left.contains(s(r, "id"))
                && !keyWord.isEmpty() && (s(r, "ext3").contains(keyWord) || s(r, "title").contains(keyWord)));
        byTime(rows);
        JsonArray list = new JsonArray();
        for (JsonObject a : rows) {
            list.add(readItem(a));
        }
        return Ans.ok(list);
    }

    static Object talentManagement(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject a : Store.filter("circlesAuthors", r -> b(r, "daRen"))) {
            list.add(Ans.obj("sMemberId", s(a, "memberId"), "memberName", s(a, "name"),
                    "memberAvatar", Files.url(s(a, "userImg")), "isofficial", b(a, "official")));
        }
        return Ans.ok(list);
    }

    static Object allTalent(Req req) {
        String viewer = req.first("memberId", "mid");
        List<JsonObject> people = new ArrayList<>();
        for (JsonObject a : Store.filter("circlesAuthors", r -> b(r, "daRen"))) {
            JsonObject o = new JsonObject();
            o.addProperty("memberId", s(a, "memberId"));
            o.addProperty("memberName", s(a, "name"));
            o.addProperty("memberAvatar", Files.url(s(a, "userImg")));
            o.addProperty("carImg", Files.url(s(a, "carImg")));
            o.addProperty("VIP", b(a, "isVIP"));
            o.addProperty("SVIP", b(a, "isSVIP"));
            o.addProperty("memberSign", s(a, "signature"));
            o.addProperty("tagContent", s(a, "daRenTag"));
            o.addProperty("isPraised", followState(viewer, s(a, "memberId")));
            o.addProperty("isofficial", b(a, "official"));
            people.add(o);
        }
        return Ans.ok(personPage(people, req));
    }

    static JsonObject personPage(List<JsonObject> people, Req req) {
        JsonObject data = page(people, req);
        data.remove("size");
        return data;
    }

    // ---- people nearby ----------------------------------------------------------------------------

    /** Kilometres between two points. */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** The people with a known position (seeded authors, members who sent theirs), nearest first, without the member asking; null without a position. */
    static List<JsonObject> near(Req req, String viewer) {
        double lat = req.d("latitude", Double.NaN);
        double lon = req.d("longitude", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lon) || lat < -90 || lat > 90 || lon < -180 || lon > 180) {
            return null;
        }
        List<JsonObject> people = Store.filter("circlesAuthors", r -> !viewer.equals(s(r, "memberId")) && !b(r, "official") && r.has("latitude"));
        for (JsonObject at : Store.filter("memberLocations", r -> !viewer.equals(s(r, "memberId")))) {
            JsonObject member = person(s(at, "memberId"));
            if (member != null) {
                member = member.deepCopy();
                member.add("latitude", at.get("latitude"));
                member.add("longitude", at.get("longitude"));
                people.add(member);
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : people) {
            JsonObject copy = p.deepCopy();
            copy.addProperty("distanceKm", km(lat, lon, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble()));
            found.add(copy);
        }
        found.sort(Comparator.comparing((JsonObject r) -> r.get("distanceKm").getAsDouble()));
        return found;
    }

    static Object aroundUser(Req req) {
        String viewer = req.first("oracleMid", "memberId");
        List<JsonObject> found = near(req, viewer);
        if (found == null) {
            return Ans.fail("未获取到您的位置");
        }
        List<JsonObject> people = new ArrayList<>();
        for (JsonObject a : found) {
            JsonObject o = new JsonObject();
            o.addProperty("oracleId", s(a, "memberId"));
            o.addProperty("memberName", s(a, "name"));
            o.addProperty("headimgUrl", Files.url(s(a, "userImg")));
            o.addProperty("brandImg", Files.url(s(a, "carImg")));
            o.addProperty("isVIP", b(a, "isVIP"));
            o.addProperty("isSVIP", b(a, "isSVIP"));
            o.addProperty("signature", s(a, "signature"));
            o.addProperty("distance", String.format("%.1f", a.get("distanceKm").getAsDouble()));
            o.addProperty("updateTime", s(a, "updateTime"));
            o.addProperty("isPraised", followState(viewer, s(a, "memberId")));
            o.addProperty("isofficial", b(a, "official"));
            people.add(o);
        }
        return Ans.ok(personPage(people, req));
    }

    static Object nearbyFriends(Req req) {
        String viewer = req.first("memberId", "mid");
        List<JsonObject> found = near(req, viewer);
        JsonArray list = new JsonArray();
        if (found != null) {
            for (JsonObject a : Store.page(found, 0, 10, 0)) {
                list.add(Ans.obj("activityImg", Files.url(s(a, "userImg")), "activityName", s(a, "name"),
                        "memberId", s(a, "memberId"), "memberType", b(a, "daRen") ? "1" : "0"));
            }
        }
        return Ans.ok(Ans.obj("activitys", list));
    }

    // ---- the rest ------------------------------------------------------------------------------

    /** Comments, praises and new followers on what the member wrote, since the member last read each in the message centre. */
    static Object newMessageCount(Req req) {
        String memberId = req.member();
        if (memberId.isEmpty()) {
            return Ans.fail("请先登录");
        }
        Set<String> mine = new HashSet<>();
        for (JsonObject p : Store.where("circlesPosts", "memberId", memberId)) {
            mine.add("post:" + s(p, "id"));
        }
        for (JsonObject a : Store.where("circlesArticles", "userId", memberId)) {
            mine.add("article:" + s(a, "id"));
        }
        for (JsonObject c : Store.where("circlesComments", "memberId", memberId)) {
            mine.add(("post".equals(s(c, "kind")) ? "comment:" : "articleComment:") + s(c, "id"));
        }
        String commentsRead = CentreMessages.readAt(memberId, CentreMessages.COMMENTS);
        String likesRead = CentreMessages.readAt(memberId, CentreMessages.LIKES);
        String followsRead = CentreMessages.readAt(memberId, CentreMessages.FOLLOWS);
        int count = 0;
        for (JsonObject c : Store.table("circlesComments").toArray(new JsonObject[0])) {
            if (s(c, "createTime").compareTo(commentsRead) > 0 && !memberId.equals(s(c, "memberId")) && mine.contains(s(c, "kind") + ":" + s(c, "targetId"))) {
                count++;
            }
        }
        for (JsonObject p : Store.table("circlesPraises").toArray(new JsonObject[0])) {
            if (s(p, "createTime").compareTo(likesRead) > 0 && !memberId.equals(s(p, "memberId")) && mine.contains(s(p, "kind") + ":" + s(p, "targetId"))) {
                count++;
            }
        }
        for (JsonObject f : Store.where("circlesFollows", "sMemberId", memberId)) {
            if (s(f, "createTime").compareTo(followsRead) > 0) {
                count++;
            }
        }
        return Ans.ok(String.valueOf(count));
    }

    static Object weather(Req req) {
        JsonObject w = Store.find("circlesWeather", "areaName", req.p("areaName").toLowerCase());
        return w == null ? Ans.fail("暂无该城市天气") : Ans.ok(Ans.pick(w, "text", "temperature", "car_washing"));
    }

    static Object memberHome(Req req) {
        String userId = req.first("userID", "userId");
        JsonObject p = person(userId);
        if (p == null) {
            return Ans.fail("用户不存在");
        }
        if (Store.find("circlesAuthors", "memberId", userId) == null) {
            JsonObject totals = Driving.totals(userId);
            // the home page parses drivingTime as whole minutes
            totals.addProperty("drivingTime", String.valueOf(totals.get("drivingTime").getAsBigDecimal().intValue()));
            return Ans.ok(totals);
        }
        return Ans.ok(Ans.obj("drivingTime", s(p, "drivingTime").isEmpty() ? "0" : s(p, "drivingTime"),
                "drivingDistance", s(p, "drivingDistance").isEmpty() ? "0" : s(p, "drivingDistance"),
                "totalExp", s(p, "totalExp").isEmpty() ? "0" : s(p, "totalExp")));
    }


    /** The goods an article recommends (its goodsIds, from the shop's "goods"). */
    static Object articleGoods(Req req) {
        JsonObject article = Store.find("circlesArticles", "id", req.p("topicId"));
        if (article == null) {
            return Ans.fail("文章不存在或已删除");
        }
        JsonArray list = new JsonArray();
        if (article.has("goodsIds")) {
            for (JsonElement id : article.getAsJsonArray("goodsIds")) {
                JsonObject g = Store.find("goods", "goodsId", id.getAsString());
                if (g == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("goodsId", s(g, "goodsId"));
                o.addProperty("goodsCommonId", s(g, "goodsCommonId", "goodsId"));
                o.addProperty("goodsCommonName", s(g, "goodsCommonName", "goodsName"));
                o.addProperty("goodsImage", Files.url(s(g, "goodsImage", "goodsImg")));
                o.addProperty("goodsVipPrice", s(g, "goodsVipPrice", "goodsPrice"));
                o.addProperty("saleCount", s(g, "saleCount", "goodsSalenum").isEmpty() ? "0" : s(g, "saleCount", "goodsSalenum"));
                o.addProperty("storeId", s(g, "storeId"));
                o.addProperty("goodsCatagory", s(g, "goodsCatagory", "gcId"));
                list.add(o);
            }
        }
        return Ans.ok(list);
    }
}

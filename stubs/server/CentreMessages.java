package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement of the app's own server, user centre: the message centre. Its tables:
 * centreSystemMessages (seeded: msgid, msgtitle, msgcontent, publicdate, messagetype, and memberId
 * for a message to one member only), the circles' circlesFollows (memberId follows sMemberId, createTime; the circles' part takes follows),
 * the circles' circlesComments and circlesPraises (the comments and likes notices: those that others
 * left on the member's dynamics, articles and comments, see circlesNotices; with those on the member's
 * road posts and nearby theme posts, see nearbyNotices), centreNotes (little
 * notes: memberId wrote to chatMemberId, content, createTime, isRead), centreSocialMessages (a
 * member's road-post notices: memberId, id, title, content, created, subType, status, topicId),
 * centreReads (memberId, type, time: when each kind was last read).
 */
final class CentreMessages {
    /** updateReaded's types: 0 comments, 1 system messages, 2 likes, 3 follows, 4 little notes. */
    static final String COMMENTS = "0", SYSTEM = "1", LIKES = "2", FOLLOWS = "3", NOTES = "4";

    private CentreMessages() {
    }

    static void register() {
        Server.on("/user/push/msg", CentreMessages::systemMessages);
        Server.on("/message/system", CentreMessages::systemMessages);
        Server.on("/v4/note/update/readNew", CentreMessages::readNew);
        Server.on("/v4/note/msg/list", CentreMessages::overview);
        Server.on("/v4/note/comment/unRead/listNew", req -> notices(req, "circlesComments"));
        Server.on("/v4/note/praised/unRead/listNew", req -> notices(req, "circlesPraises"));
        Server.on("/v4/note/follow/list", CentreMessages::followList);
        Server.on("/message/list", CentreMessages::socialMessages);
        Server.under("/message/read", CentreMessages::readSocialMessage);
    }

    private static List<JsonObject> systemFor(String memberId) {
        List<JsonObject> rows = Store.filter("centreSystemMessages",
                row -> Centre.s(row, "memberId").isEmpty() || Centre.s(row, "memberId").equals(memberId));
        rows.sort(Comparator.comparing((JsonObject row) -> Centre.s(row, "publicdate")).reversed());
        return rows;
    }

    /** /user/push/msg?memberId= and /message/system?memberid=: {"code":"000","siteMsgs":[...]}. */
    private static Object systemMessages(Req req) {
        if (Store.member(req) == null) {
            return Ans.code("001", "用户不存在，请重新登录");
        }
        JsonObject answer = Ans.code("000", "成功");
        JsonArray list = new JsonArray();
        for (JsonObject row : systemFor(req.member())) {
            list.add(Ans.pick(row, "msgid", "msgtitle", "msgcontent", "publicdate", "messagetype"));
        }
        answer.add("siteMsgs", list);
        return answer;
    }

    /** When the member last read this kind ("" for never). */
    static String readAt(String memberId, String type) {
        JsonObject row = read(memberId, type);
        return row == null ? "" : Centre.s(row, "time");
    }

    private static JsonObject read(String memberId, String type) {
        List<JsonObject> rows = Store.filter("centreReads",
                row -> Centre.s(row, "memberId").equals(memberId) && Centre.s(row, "type").equals(type));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** POST /v4/note/update/readNew: memberId, type, chatMemberId (type 4). */
    private static Object readNew(Req req) {
        String memberId = req.member();
        if (Centre.member(memberId) == null) {
            return Ans.fail("用户不存在，请重新登录");
        }
        String type = req.p("type");
        if (!type.matches("[0-4]")) {
            return Ans.fail("消息类型有误");
        }
        if (type.equals(NOTES)) {
            String chat = req.p("chatMemberId");
            List<JsonObject> rows = Store.table("centreNotes");
            synchronized (rows) {
                for (JsonObject row : rows) {
                    if (Centre.s(row, "chatMemberId").equals(memberId) && Centre.s(row, "memberId").equals(chat)) {
                        row.addProperty("isRead", "1");
                    }
                }
            }
            return Ans.ok(null);
        }
        JsonObject row = read(memberId, type);
        if (row == null) {
            Store.add("centreReads", "id", Ans.obj("memberId", memberId, "type", type, "time", Centre.now()));
        } else {
            List<JsonObject> rows = Store.table("centreReads");
            synchronized (rows) {
                row.addProperty("time", Centre.now());
            }
        }
        return Ans.ok(null);
    }

    private static int newer(List<JsonObject> rows, String field, String since) {
        int n = 0;
        for (JsonObject row : rows) {
            if (Centre.s(row, field).compareTo(since) > 0) {
                n++;
            }
        }
        return n;
    }

    /** GET /v4/note/msg/list?memberId=: the unread counts and the little-note conversations. */
    private static Object overview(Req req) {
        String me = req.member();
        if (Centre.member(me) == null) {
            return Ans.fail("用户不存在，请重新登录");
        }
        JsonObject item = new JsonObject();
        item.addProperty("commentCount", newer(circlesNotices(me, "circlesComments"), "dealDate", readAt(me, COMMENTS)));
        item.addProperty("followCount", newer(Store.where("circlesFollows", "sMemberId", me), "createTime", readAt(me, FOLLOWS)));
        item.addProperty("praisedCount", newer(circlesNotices(me, "circlesPraises"), "dealDate", readAt(me, LIKES)));
        item.addProperty("sysMsgCount", newer(systemFor(me), "publicdate", readAt(me, SYSTEM)));
        // one conversation a member: its last note and how many of theirs are unread
        Map<String, JsonObject> talks = new LinkedHashMap<>();
        List<JsonObject> notes = Store.filter("centreNotes",
                row -> Centre.s(row, "memberId").equals(me) || Centre.s(row, "chatMemberId").equals(me));
        notes.sort(Comparator.comparing((JsonObject row) -> Centre.s(row, "createTime")).reversed());
        for (JsonObject note : notes) {
            String other = Centre.s(note, "memberId").equals(me) ? Centre.s(note, "chatMemberId") : Centre.s(note, "memberId");
            JsonObject talk = talks.get(other);
            if (talk == null) {
                JsonObject who = sender(other);
                talk = Ans.obj("memberId", other, "memberName", Centre.s(who, "memberName"),
                        "memberAvatar", Centre.s(who, "memberAvatar"), "noteContent", Centre.s(note, "content"),
                        "createTime", Centre.s(note, "createTime"), "unReadCount", 0);
                talks.put(other, talk);
            }
            if (!Centre.s(note, "memberId").equals(me) && !"1".equals(Centre.s(note, "isRead"))) {
                talk.addProperty("unReadCount", talk.get("unReadCount").getAsInt() + 1);
            }
        }
        item.add("memberNotes", Ans.arr(talks.values()));
        return Ans.ok(item);
    }

    /** Centre.sender, that also knows the circles' authors, with the car picture that the circles show. */
    private static JsonObject sender(String id) {
        JsonObject c = Centre.sender(id);
        JsonObject p = Circles.person(id);
        if (p != null && Centre.member(id) == null) {
            c = Ans.obj("fromMemberId", id, "memberName", Centre.s(p, "name"), "memberAvatar", Files.url(Centre.s(p, "userImg")),
                    "memberSign", Centre.s(p, "signature"), "isVip", Circles.b(p, "isVIP"), "isSVip", Circles.b(p, "isSVIP"));
        }
        c.addProperty("carImg", Files.url(Centre.s(p, "carImg")));
        return c;
    }

    /**
     * The comments (table circlesComments) or likes (circlesPraises) that others left on the member's
     * circles dynamics and articles (likes also on the member's comments), as notices: fromMemberId,
     * type 1 dynamic or 3 article, topicId, topicTitle, topicImage, commentContent or praisedContent, dealDate.
     */
    static List<JsonObject> circlesNotices(String me, String table) {
        boolean comments = table.equals("circlesComments");
        List<JsonObject> notices = new ArrayList<>();
        for (JsonObject row : Store.filter(table, r -> !me.equals(Centre.s(r, "memberId")))) {
            String kind = Centre.s(row, "kind");
            JsonObject comment = kind.equals("comment") || kind.equals("articleComment") ? Store.find("circlesComments", "id", Centre.s(row, "targetId")) : null;
            boolean post = "post".equals(comment == null ? kind : Centre.s(comment, "kind"));
            String topicId = Centre.s(comment == null ? row : comment, "targetId");
            JsonObject topic = Store.find(post ? "circlesPosts" : "circlesArticles", "id", topicId);
            if (topic == null && post) {
                topic = NearbyThemes.post(topicId); // a nearby theme post: its comments are the circles' own
            }
            String owner = Centre.s(comment == null ? topic : comment, comment == null && !post ? "userId" : "memberId");
            if (topic == null || !me.equals(owner) || (comment == null && !kind.equals("post") && !kind.equals("article"))) {
                continue;
            }
            List<String> images = Circles.urls(topic, post ? (topic.has("images") ? "images" : "filePath") : "filePaths");
            if (!Centre.s(topic, "titleImg").isEmpty()) {
                images.add(0, Files.url(Centre.s(topic, "titleImg")));
            }
            String liked = comment != null ? Centre.s(comment, "content") : Centre.s(topic, post ? "content" : "title");
            notices.add(Ans.obj("fromMemberId", Centre.s(row, "memberId"), "type", post ? "1" : "3", "topicId", topicId,
                    "topicTitle", post ? Centre.s(Circles.topic(Centre.s(topic, "topicId")), "topicName") : Centre.s(topic, "title"),
                    "topicImage", String.join(",", images), comments ? "commentContent" : "praisedContent",
                    comments ? Centre.s(row, "content") : liked, "dealDate", Centre.s(row, "createTime")));
        }
        notices.addAll(nearbyNotices(me, comments));
        return notices;
    }

    /**
     * The comments (nearbyComments) or likes (nearbyPraises) that others left on the member's road
     * posts (likes also on the member's comments there), type 2 with the post's categoryId; and the
     * likes (nearbyThemePraises) on the member's nearby theme posts, type 1 (their comments are circlesComments).
     */
    static List<JsonObject> nearbyNotices(String me, boolean comments) {
        List<JsonObject> notices = new ArrayList<>();
        for (JsonObject row : Store.filter(comments ? "nearbyComments" : "nearbyPraises", r -> !me.equals(Centre.s(r, "memberId")))) {
            JsonObject post = Nearby.post(Centre.s(row, "topicId"));
            JsonObject comment = comments || Centre.s(row, "commentId").isEmpty() ? null : Store.find("nearbyComments", "id", Centre.s(row, "commentId"));
            if (post == null || !me.equals(Centre.s(comment == null ? post : comment, "memberId"))) {
                continue;
            }
            String title = Centre.s(post, "content");
            notices.add(Ans.obj("fromMemberId", Centre.s(row, "memberId"), "type", "2", "topicId", Centre.s(post, "id"),
                    "topicTitle", title.isEmpty() ? Centre.s(Nearby.category(Centre.s(post, "categoryId")), "categoryName") : title,
                    "topicImage", String.join(",", Circles.urls(post, "attachments")), "categoryId", Centre.s(post, "categoryId"),
                    comments ? "commentContent" : "praisedContent", Centre.s(comments ? row : comment == null ? post : comment, "content"),
                    "dealDate", comments ? Centre.time(row.get("createTime").getAsLong()) : Centre.s(row, "time")));
        }
        for (JsonObject row : Store.filter("nearbyThemePraises", r -> !comments && !me.equals(Centre.s(r, "memberId")))) {
            JsonObject post = NearbyThemes.post(Centre.s(row, "postId"));
            if (post == null || !me.equals(Centre.s(post, "memberId"))) {
                continue;
            }
            notices.add(Ans.obj("fromMemberId", Centre.s(row, "memberId"), "type", "1", "topicId", Centre.s(post, "id"),
                    "topicTitle", Centre.s(Circles.topic(Centre.s(post, "topicId")), "topicName"),
                    "topicImage", String.join(",", Circles.urls(post, "images")), "praisedContent", Centre.s(post, "content"),
                    "dealDate", Centre.s(row, "time")));
        }
        return notices;
    }

    /** A page answer: {pageTotal, total, content}. */
    static JsonObject page(List<JsonObject> rows, int page, int size, int first) {
        int pages = size <= 0 ? 1 : (rows.size() + size - 1) / size;
        return Ans.obj("pageTotal", pages, "total", rows.size(), "content", Ans.arr(Store.page(rows, page, size, first)));
    }

    /** GET comments or likes that others left on the member's posts: memberId, pageIndex, pageSize. */
    private static Object notices(Req req, String table) {
        String me = req.member();
        if (Centre.member(me) == null) {
            return Ans.fail("用户不存在，请重新登录");
        }
        List<JsonObject> rows = circlesNotices(me, table);
        rows.sort(Comparator.comparing((JsonObject row) -> Centre.s(row, "dealDate")).reversed());
        List<JsonObject> content = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject c = sender(Centre.s(row, "fromMemberId"));
            for (Map.Entry<String, com.google.gson.JsonElement> e : row.entrySet()) {
                if (!e.getKey().equals("memberId")) {
                    c.add(e.getKey(), e.getValue().deepCopy());
                }
            }
            if (c.has("type")) {
                c.addProperty("type", Integer.parseInt("0" + Centre.s(row, "type")));
            }
            content.add(c);
        }
        return Ans.ok(page(content, req.i("pageIndex", 1), req.i("pageSize", 10), 1));
    }

    /** What the viewer is to that member: "0" none, "1" the viewer follows them, "2" they follow the viewer, "3" both. */
    private static String relation(String viewer, String other) {
        boolean mine = follows(viewer, other);
        boolean theirs = follows(other, viewer);
        return mine && theirs ? "3" : mine ? "1" : theirs ? "2" : "0";
    }

    private static boolean follows(String who, String whom) {
        return !Store.filter("circlesFollows", row -> Centre.s(row, "memberId").equals(who)
                && Centre.s(row, "sMemberId").equals(whom)).isEmpty();
    }

    /**
     * GET /v4/note/follow/list: memberId, type ("0" who followed me, as the message centre shows it;
     * "1" whom memberId follows; "2" memberId's fans), currentLoginMemberId, pageIndex, pageSize.
     */
    private static Object followList(Req req) {
        String memberId = req.p("memberId");
        if (!Circles.known(memberId)) {
            return Ans.fail("用户不存在");
        }
        String viewer = req.has("currentLoginMemberId") ? req.p("currentLoginMemberId") : memberId;
        String type = req.p("type").isEmpty() ? "0" : req.p("type");
        boolean theirFollows = type.equals("1");
        List<JsonObject> rows = Store.where("circlesFollows", theirFollows ? "memberId" : "sMemberId", memberId);
        rows.sort(Comparator.comparing((JsonObject row) -> Centre.s(row, "createTime")).reversed());
        List<JsonObject> content = new ArrayList<>();
        for (JsonObject row : rows) {
            String other = Centre.s(row, theirFollows ? "sMemberId" : "memberId");
            JsonObject c = sender(other);
            c.addProperty("dealDate", Centre.s(row, "createTime"));
            c.addProperty("isFollow", follows(viewer, other));
            c.addProperty("loginFollowCompare", relation(viewer, other));
            content.add(c);
        }
        return Ans.ok(page(content, req.i("pageIndex", 1), req.i("pageSize", 10), 1));
    }


    /** GET /message/list?category=social&page=&memberId=: a member's road-post notices, 10 a page from 1. */
    private static Object socialMessages(Req req) {
        String me = req.member();
        if (Centre.member(me) == null) {
            return Ans.fail("用户不存在，请重新登录");
        }
        List<JsonObject> rows = Store.where("centreSocialMessages", "memberId", me);
        rows.sort(Comparator.comparing((JsonObject row) -> Centre.s(row, "created")).reversed());
        int size = 10;
        JsonArray list = new JsonArray();
        for (JsonObject row : Store.page(rows, req.i("page", 1), size, 1)) {
            list.add(Ans.pick(row, "id", "title", "content", "created", "subType"));
        }
        return Ans.ok(Ans.obj("pageListData", list, "totalPage", (rows.size() + size - 1) / size,
                "currentPage", req.i("page", 1)));
    }

    /** GET /message/read/{id}: marks it read; answers the post's status and id. */
    private static Object readSocialMessage(Req req) {
        JsonObject row = Store.find("centreSocialMessages", "id", req.rest);
        if (row == null) {
            return Ans.fail("消息不存在");
        }
        List<JsonObject> rows = Store.table("centreSocialMessages");
        synchronized (rows) {
            row.addProperty("isRead", "1");
        }
        return Ans.ok(Ans.obj("status", Integer.parseInt("0" + Centre.s(row, "status")), "topicId", Centre.s(row, "topicId")));
    }
}

package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the replacement of the app's own server: the little notes between two members of the
 * part "driving" (mvp.presenter.LittleNotesPresenter, UploadPicsPresenter, publics.upload.
 * UploadLittleNoteImpl): a note is text or one picture, kept in the centre's centreNotes (which the
 * message centre lists); the history of two members comes back oldest first, a time shown when ten
 * minutes have passed since the last one shown.
 * Registered by Driving.
 */
final class DrivingNotes {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private DrivingNotes() {
    }

    static void register() {
        Server.on("/v4/note/chat/create/recordNew", DrivingNotes::send);
        Server.on("/v4/note/chat/record", req -> req.files.isEmpty() ? history(req) : pictures(req));
    }

    /** Stores a text note (content) or a picture note (image) and answers its time. */
    private static Object send(Req req) {
        String from = req.p("fromMemberId");
        String to = req.p("toMemberId");
        String picture = req.files.get("image");
        if (from.isEmpty() || to.isEmpty() || (picture == null && req.p("content").isEmpty())) {
            JsonObject fail = Ans.fail("小纸条内容不能为空");
            fail.addProperty("detail", "小纸条内容不能为空");
            return fail;
        }
        if (Store.find("members", "cardId", from) == null) {
            JsonObject fail = Ans.fail("请先登录");
            fail.addProperty("detail", "请先登录");
            return fail;
        }
        String time = new SimpleDateFormat(TIME, Locale.CHINA).format(new Date());
        Store.add("centreNotes", "id", Ans.obj("memberId", from, "chatMemberId", to, "content", picture == null ? req.p("content") : "[图片]",
                "isRead", "0", "fromMemberId", from, "toMemberId", to, "createTime", time, "chatType", picture == null ? 0 : 1,
                "noteContent", picture == null ? req.p("content") : "", "imgUrl", picture == null ? "" : Files.url(picture)));
        return Ans.ok(time);
    }

    private static Object history(Req req) {
        String me = req.p("currentMemberId");
        String other = req.p("chatMemberId");
        if (me.isEmpty() || other.isEmpty()) {
            return Ans.fail("缺少聊天成员");
        }
        List<JsonObject> notes = Store.filter("centreNotes", n -> (me.equals(Driving.text(n, "fromMemberId")) && other.equals(Driving.text(n, "toMemberId")))
                || (other.equals(Driving.text(n, "fromMemberId")) && me.equals(Driving.text(n, "toMemberId"))));
        JsonArray list = new JsonArray();
        Date shown = null;
        for (JsonObject note : notes) {
            JsonObject row = note.deepCopy();
            Date at = parse(Driving.text(note, "createTime"));
            boolean show = shown == null || (at != null && at.getTime() - shown.getTime() > 10 * 60 * 1000L);
            if (show) {
                shown = at;
            }
            row.addProperty("isShowTime", show);
            row.addProperty("fromMemberIdAvatar", avatar(Driving.text(note, "fromMemberId")));
            row.addProperty("toMemberIdAvatar", avatar(Driving.text(note, "toMemberId")));
            list.add(row);
        }
        return Ans.ok(list);
    }

    /** Pictures sent as "images": kept, their addresses answered, comma-separated. */
    private static Object pictures(Req req) {
        List<String> addresses = new ArrayList<>();
        for (List<String> paths : req.fileLists.values()) {
            for (String path : paths) {
                addresses.add(Files.url(path));
            }
        }
        return Ans.ok(String.join(",", addresses));
    }

    private static String avatar(String memberId) {
        JsonObject member = Store.find("members", "cardId", memberId);
        return member == null ? "" : Files.url(Driving.text(member, "imgurl"));
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat(TIME, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}

package com.renvalia.center;

import static com.renvalia.center.CenterTesting.awaitRequest;
import static com.renvalia.center.CenterTesting.idle;
import static com.renvalia.center.CenterTesting.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvalia.R;
import com.renvalia.center.ui.SocialMessageActivity;
import com.renvalia.center.ui.SystemMessageActivity;
import com.renvalia.center.ui.TreasureListInfo;
import com.renvalia.center.ui.message.LittleNotesActivity;
import com.renvalia.center.ui.message.MessageCategoryActivity;
import com.renvalia.connect.C;
import com.renvalia.near.social.SocialMessageDetail;
import com.renvalia.near.social.SocialMessageExpire;
import com.renvalia.near.social.SocialMessageFail;
import com.renvalia.testing.RecordingInterceptor;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The message centre, its system messages, the social messages and a home news article. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageScreensTest {

    /**
     * Every centre built here is kept so closeCentres can destroy it after the test.
     */
    private final List<ActivityController<MessageCategoryActivity>> centres = new ArrayList<>();

    /**
     * This is one counts answer with one note. Tests vary a field with replace, which changes
     * nothing unless the target text matches exactly.
     */
    private static final String COUNTS = "{\"isSuccess\":true,\"resultData\":{\"commentCount\":2,\"followCount\":1,\"praisedCount\":4,"
            + "\"sysMsgCount\":3,\"memberNotes\":[{\"memberId\":\"M7\",\"memberName\":\"老李\",\"memberAvatar\":\"\","
            + "\"noteContent\":\"明天见\",\"createTime\":\"10:05\",\"unReadCount\":2}]}}";

    // ---- message centre (HotFragment's message button, the web page's skipToMsgList, the pushes: a bare Intent)

    @Test
    public void theCentreCountsTheUnreadAndANoteOpensItsChat() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer(C.msgLists, COUNTS);
        MessageCategoryActivity a = centre();
        assertEquals(CenterTesting.MEMBER, awaitRequest(http, C.msgLists).param("memberId"));

        // Each label is its title with the count in brackets.
        assertEquals("系统消息 (3)", text(a, R.id.system_message_tv));
        assertEquals("评论 (2)", text(a, R.id.system_comment_tv));
        assertEquals("点赞 (4)", text(a, R.id.system_praised_tv));
        assertEquals("关注 (1)", text(a, R.id.system_follow_tv));
        ListView notes = a.findViewById(R.id.msg_category_notes_lv);
        // Rows are taken from the adapter directly, so the list needs no layout.
        View row = notes.getAdapter().getView(0, null, notes);
        assertEquals("老李", ((TextView) row.findViewById(R.id.msg_note_item_name)).getText().toString());
        assertEquals("明天见", ((TextView) row.findViewById(R.id.msg_note_item_content)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.msg_note_item_unread)).getText().toString());

        // A note row opens the chat, carrying that member's id and name as extras.
        notes.performItemClick(row, 0, 0);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(LittleNotesActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("M7", chat.getStringExtra(LittleNotesActivity.MEMBERID));
        assertEquals("老李", chat.getStringExtra(LittleNotesActivity.MEMBERNAME));
    }

    // ---- system messages (the centre's first row; the push PUSH9)

    @Test
    public void systemMessagesOpenFromTheCentreAreMarkedReadAndListed() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer(C.msgLists, COUNTS);
        http.answer(C.updateReaded, "{\"isSuccess\":true}");
        http.answer(C.MyMessage, "{\"code\":\"000\",\"siteMsgs\":[{\"msgid\":\"9\",\"msgtitle\":\"升级提醒\","
                + "\"msgcontent\":\"新版本已发布\",\"publicdate\":\"2024-03-01 08:00:00\"}]}");
        MessageCategoryActivity centre = centre();
        awaitRequest(http, C.msgLists);
        centre.findViewById(R.id.system_message_ll).performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), open.getComponent().getClassName());

        // The answer is swapped before the system page opens, so the centre's refresh after
        // marking read gets sysMsgCount 0.
        http.answer(C.msgLists, COUNTS.replace("\"sysMsgCount\":3", "\"sysMsgCount\":0"));
        SystemMessageActivity a = Robolectric.buildActivity(SystemMessageActivity.class, open).setup().get();
        RecordingInterceptor.Recorded read = awaitRequest(http, C.updateReaded);
        assertEquals(CenterTesting.MEMBER, read.param("memberId"));
        // Type "1" is sent when system messages are marked read.
        assertEquals("1", read.param("type"));
        assertEquals(CenterTesting.MEMBER, http.find(C.MyMessage).param("memberId"));
        ListView list = a.findViewById(R.id.system_message_lv);
        assertEquals(View.VISIBLE, list.getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        // publicdate is cut to the date: "2024-03-01 08:00:00" shows as "2024-03-01".
        assertEquals("2024-03-01", ((TextView) row.findViewById(R.id.tv_sys_msg_time)).getText().toString());
        assertEquals("升级提醒", ((TextView) row.findViewById(R.id.tv_sys_msg_title)).getText().toString());
        assertEquals("新版本已发布", ((TextView) row.findViewById(R.id.tv_sys_msg_content)).getText().toString());

        // Marked read: the centre behind asks again and shows no unread system message.
        idle();
        assertEquals("系统消息 (0)", text(centre, R.id.system_message_tv));
    }

    // ---- social messages (no screen of the app starts it: a bare Intent)

    @Test
    public void socialMessagesAreListedAndOneOpensItsPost() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer(C.socialMessage, social(1, "S1", 3));
        http.answer(C.socialMessageID, "{\"isSuccess\":true,\"resultData\":{\"status\":1,\"topicId\":\"T9\"}}");
        SocialMessageActivity a = Robolectric.buildActivity(SocialMessageActivity.class).setup().get();
        RecordingInterceptor.Recorded sent = awaitRequest(http, C.socialMessage);
        assertEquals("social", sent.param("category"));
        // Social messages also page from 1.
        assertEquals("1", sent.param("page"));
        assertEquals(CenterTesting.MEMBER, sent.param("memberId"));

        ListView list = ((PullToRefreshListView) a.findViewById(R.id.lv_social_message)).getRefreshableView();
        // The pull-to-refresh list adds header and footer views, so only the rest are messages.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("评论S1", ((TextView) row.findViewById(R.id.tv_social_title)).getText().toString());
        // created "2020-05-06 07:08:09.0" is shown cut to the minute.
        assertEquals("2020-05-06 07:08", ((TextView) row.findViewById(R.id.tv_social_time)).getText().toString());

        row.performClick();
        // A click first asks message/read/<id>. Status 1 then opens the post, with topicId as the
        // "id" extra.
        assertTrue(awaitRequest(http, C.socialMessageID).url.endsWith("/message/read/S1"));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(SocialMessageDetail.class.getName(), open.getComponent().getClassName());
        assertEquals("T9", open.getStringExtra("id"));
    }

    // ---- a home news article (HomeFragment's news ticker)

    @Test
    public void aNewsArticleIsAskedForByItsIdAndShown() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer(C.drivertreasureinfo, "{\"isSuccess\":true,\"resultData\":{\"tinfolist\":[{\"staticUrl\":\"/static/n5.html\","
                + "\"titleImg\":\"/img/n5.png\",\"title\":\"油价下调\",\"infodate\":\"2024-03-02\"}]}}");
        TreasureListInfo a = Robolectric.buildActivity(TreasureListInfo.class, news()).setup().get();
        String url = awaitRequest(http, C.drivertreasureinfo).url;
        // tid comes from the infoid extra and type from infotype.
        assertTrue(url, url.contains("tid=N5") && url.contains("type=10"));

        // title1 comes from the ticker's typedesc extra, while title2 and the date come from the
        // answer.
        assertEquals("汽车资讯", text(a, R.id.title1));
        assertEquals("油价下调", text(a, R.id.title2));
        assertEquals("2024-03-02", text(a, R.id.treasureinfo_time));
        // The page loads conUrl joined with the answer's staticUrl.
        assertEquals(C.conUrl + "/static/n5.html",
                shadowOf((android.webkit.WebView) a.findViewById(R.id.treasureinfo_webview)).getLastLoadedUrl());
    }

    // ---- rules and error paths

    @Test
    public void systemMessagesNoneARefusalOrNoNetworkShowTheEmptyPage() throws Exception {
        // The answer (none: no network) and the toast it gives.
        String[][] cases = {{"{\"code\":\"000\",\"siteMsgs\":[]}", null},
                {"{\"code\":\"001\",\"message\":\"会员不存在\"}", "会员不存在"}, {null, "网络不可用,请设置网络"}};
        // Each case gets a fresh interceptor, and the toast record is reset so a toast from the
        // previous case cannot pass.
        for (String[] c : cases) {
            ShadowToast.reset();
            RecordingInterceptor http = signedIn();
            http.answer(C.updateReaded, "{\"isSuccess\":true}");
            // Marked read, a message centre that another test left open asks for its counts again.
            http.answer(C.msgLists, COUNTS);
            // With no answer registered, the request fails as if there were no network.
            if (c[0] != null) http.answer(C.MyMessage, c[0]);
            SystemMessageActivity a = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
            awaitRequest(http, C.MyMessage);
            // The case's answer serves as the assertion message, naming which case failed.
            assertEquals(c[0], View.GONE, a.findViewById(R.id.system_message_lv).getVisibility());
            assertEquals(c[0], View.VISIBLE, a.findViewById(R.id.system_message_no_data).getVisibility());
            // For the empty list no toast is expected, so the latest toast is null.
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theCentreKeepsItsLabelsWhenAskingFailsAndMarksLargeUnreadCounts() throws Exception {
        RecordingInterceptor failing = signedIn();
        // A failed count request leaves each label without a count and the note list empty.
        failing.fail(C.msgLists, new IOException("timeout"));
        MessageCategoryActivity a = centre();
        awaitRequest(failing, C.msgLists);
        assertEquals("系统消息", text(a, R.id.system_message_tv));
        assertEquals(0, ((ListView) a.findViewById(R.id.msg_category_notes_lv)).getAdapter().getCount());

        RecordingInterceptor http = signedIn();
        // Counts of 120 and 0 test both ends of the unread badge.
        http.answer(C.msgLists, COUNTS.replace("\"unReadCount\":2}]", "\"unReadCount\":120},{\"memberId\":\"M8\","
                + "\"memberName\":\"小周\",\"unReadCount\":0}]"));
        MessageCategoryActivity b = centre();
        awaitRequest(http, C.msgLists);
        ListView notes = b.findViewById(R.id.msg_category_notes_lv);
        TextView many = notes.getAdapter().getView(0, null, notes).findViewById(R.id.msg_note_item_unread);
        // Counts over 99 show as "99+", and a count of 0 hides the badge.
        assertEquals("99+", many.getText().toString());
        assertEquals(View.GONE, notes.getAdapter().getView(1, null, notes).findViewById(R.id.msg_note_item_unread).getVisibility());
    }

    @Test
    public void theCentreOpensEachRowsList() {
        // Each of the four counters opens its own list screen.
        RecordingInterceptor http = signedIn();
        http.answer(C.msgLists, COUNTS);
        MessageCategoryActivity a = centre();
        int[] rows = {R.id.system_comment_ll, R.id.system_praised_ll, R.id.system_follow_ll};
        String[] screens = {"MsgCommentActivity", "MsgLikesListActivity", "FollowListActivity"};
        for (int i = 0; i < rows.length; i++) {
            RecordingInterceptor.enableBoundClicks();
            a.findViewById(rows[i]).performClick();
            idle();
            assertEquals("com.renvalia.center.ui.message." + screens[i], shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void socialMessagesPageOnUntilTheLastAndPullingDownStartsAgain() throws Exception {
        RecordingInterceptor http = signedIn();
        // totalPage 2 leaves one more page to ask for.
        http.answer(C.socialMessage, social(2, "S1", 1));
        SocialMessageActivity a = Robolectric.buildActivity(SocialMessageActivity.class).setup().visible().get();
        awaitRequest(http, C.socialMessage);
        PullToRefreshListView pull = a.findViewById(R.id.lv_social_message);

        http.answer(C.socialMessage, social(2, "S2", 7));
        // Pulling up from the end asks for the next page.
        drag(pull, false);
        assertEquals("2", awaitRequest(http, "page=2").param("page"));
        ListView list = pull.getRefreshableView();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // The last page is reached: pulling up again asks nothing and says so.
        int sent = http.requests().size();
        // Page 2 of 2 is the last, so this pull sends nothing and shows a toast.
        drag(pull, false);
        assertEquals(sent, http.requests().size());
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());

        // Pulling down restarts at page 1. An empty answer with totalPage 0 swaps the list for the
        // no-data view.
        http.answer(C.socialMessage, "{\"isSuccess\":true,\"resultData\":{\"totalPage\":0,\"pageListData\":[]}}");
        drag(pull, true);
        // This is the third request in all: page 1, page 2, then page 1 again.
        assertEquals("1", CenterTesting.awaitNth(http, 3).param("page"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_social_msg_nodata).getVisibility());
        assertEquals(View.GONE, pull.getVisibility());
    }

    @Test
    public void aSocialMessageOpensTheRefusedOrExpiredPageByItsStatus() throws Exception {
        // Status 7 opens the refused page and status 4 the expired page; both carry topicId as
        // "id".
        String[][] cases = {{"7", SocialMessageFail.class.getName()}, {"4", SocialMessageExpire.class.getName()}};
        for (String[] c : cases) {
            RecordingInterceptor http = signedIn();
            http.answer(C.socialMessage, social(1, "S1", 6));
            http.answer(C.socialMessageID, "{\"isSuccess\":true,\"resultData\":{\"status\":" + c[0] + ",\"topicId\":\"T3\"}}");
            SocialMessageActivity a = Robolectric.buildActivity(SocialMessageActivity.class).setup().get();
            awaitRequest(http, C.socialMessage);
            ListView list = ((PullToRefreshListView) a.findViewById(R.id.lv_social_message)).getRefreshableView();
            list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
            awaitRequest(http, C.socialMessageID);
            Intent open = shadowOf(a).getNextStartedActivity();
            assertEquals(c[1], open.getComponent().getClassName());
            assertEquals("T3", open.getStringExtra("id"));
        }
    }

    @Test
    public void aNewsArticleRefusedOrEmptyKeepsTheHeaderFromTheTicker() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer(C.drivertreasureinfo, "{\"isSuccess\":false,\"message\":\"资讯已下线\"}");
        TreasureListInfo a = Robolectric.buildActivity(TreasureListInfo.class, news()).setup().get();
        awaitRequest(http, C.drivertreasureinfo);
        assertEquals("资讯已下线", ShadowToast.getTextOfLatestToast());
        // On a refusal the header keeps typedesc from the ticker's Intent.
        assertEquals("汽车资讯", text(a, R.id.title1));

        RecordingInterceptor empty = signedIn();
        empty.answer(C.drivertreasureinfo, "{\"isSuccess\":true,\"resultData\":{\"tinfolist\":[]}}");
        TreasureListInfo b = Robolectric.buildActivity(TreasureListInfo.class, news()).setup().get();
        awaitRequest(empty, C.drivertreasureinfo);
        // An empty tinfolist leaves title2 blank and the web view never loaded.
        assertEquals("", text(b, R.id.title2));
        assertNull(shadowOf((android.webkit.WebView) b.findViewById(R.id.treasureinfo_webview)).getLastLoadedUrl());
    }

    // ---- helpers

    /** The message centre as its starters open it (a bare Intent); closed after the test, as it listens on the EventBus. */
    private MessageCategoryActivity centre() {
        // setup runs create, start and resume, so the count request goes out at once.
        ActivityController<MessageCategoryActivity> c = Robolectric.buildActivity(MessageCategoryActivity.class).setup();
        centres.add(c);
        return c.get();
    }

    @After
    public void closeCentres() {
        // Centres are torn down in lifecycle order so none stays listening on the EventBus into
        // the next test.
        for (ActivityController<MessageCategoryActivity> c : centres) c.pause().stop().destroy();
    }

    /** The Intent HomeFragment's news ticker sends for one article. */
    private static Intent news() {
        // infoid "N5" and infotype "10" are what the article request must carry.
        return CenterTesting.intent(TreasureListInfo.class).putExtra("typedesc", "汽车资讯").putExtra("content", "")
                .putExtra("infodate", "2024-03-01").putExtra("infoid", "N5").putExtra("infotype", "10")
                .putExtra("origin", "车人宝").putExtra("title", "油价").putExtra("titleImg", "");
    }

    /** One page of social messages (totalPage pages in all) holding the message id of subType. */
    private static String social(int totalPage, String id, int subType) {
        // created carries a ".0" fraction that the row must drop.
        return "{\"isSuccess\":true,\"resultData\":{\"totalPage\":" + totalPage + ",\"pageListData\":[{\"title\":\"评论" + id
                + "\",\"content\":\"内容\",\"created\":\"2020-05-06 07:08:09.0\",\"id\":\"" + id + "\",\"subType\":\"" + subType + "\"}]}}";
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The user's finger pulls the list down from its top (start) or up from its end, far enough to refresh. */
    private static void drag(PullToRefreshListView pull, boolean start) {
        // The view needs a size before touches can move it; 1600 high leaves room for a 1400 pixel
        // drag.
        pull.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 1080, 1600);
        float y = start ? 100 : 1500;
        float to = start ? 1500 : 100;
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 10 ms apart, each a tenth of the way; for a pull down, i = 5 puts the
            // finger at y 800.
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 500, y + (to - y) * i / 10, 0));
        }
        // The finger lifts 20 ms after the last move, at the end point.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 500, to, 0));
        // A second of idle time lets the refresh animation and its posted callbacks finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}

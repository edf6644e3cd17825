package com.renvalia.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.near.social.SocialCommentActivity;
import com.renvalia.near.social.SocialMessageDetail;
import com.renvalia.near.social.SocialMessageExpire;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reading a road post with its comments, praising, reporting and commenting on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadAndCommentTest {

    /**
     * The author block is shared by the post and its comments.
     */
    static final String USER = "\"userInfo\":{\"id\":\"u1\",\"userName\":\"老王\",\"avatorPath\":\"/a.png\",\"carImg\":\"\",\"carName\":\"\",\"gender\":\"0\",\"vauth\":\"false\"},"
            + "\"driverFile\":{\"level\":\"2\"},\"vipInfo\":{\"isVip\":\"false\"}";
    /**
     * One comment, matching totalCounts "1" and the "留言(1)" label.
     */
    static final String COMMENTS = "{\"isSuccess\":true,\"resultData\":{\"totalCounts\":\"1\",\"comments\":[{\"id\":\"c1\"," + USER + ","
            + "\"content\":\"同堵\",\"storey\":\"1\",\"commentCount\":\"0\",\"praisedCount\":\"0\",\"createTime\":\"1500000000000\","
            + "\"praisedByMe\":\"false\",\"parentComment\":\"\",\"reportedByMe\":\"false\",\"attachments\":\"\",\"offline\":\"false\"}]}}";

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        http = RecordingInterceptor.install();
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m42");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    @Test
    public void aPostShowsItsCommentsAndCanBePraisedReportedAndAnswered() {
        // praisedCount "4" is what becomes "5" after the praise; reportedByMe false leaves
        // reporting open.
        http.answer("/driver/yt/social/topic/detailNew/", "{\"isSuccess\":true,\"resultData\":{" + USER + ",\"latitude\":\"34.8\",\"longitude\":\"113.6\","
                + "\"category\":{\"categoryName\":\"拥堵\",\"parent\":\"2\"},\"content\":\"中山路堵了\",\"attachments\":\"\",\"createTime\":\"1500000000000\","
                + "\"praisedCount\":\"4\",\"commentCount\":\"1\",\"isHot\":\"false\",\"praisedByMe\":\"false\",\"reportedByMe\":false}}");
        http.answer("/driver/yt/social/comment/list/", COMMENTS);
        http.answer("/driver/yt/social/praised/topic/", "{\"isSuccess\":true}");
        http.answer("/driver/yt/social/report/topic/", "{\"isSuccess\":true}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialMessageDetail.class).putExtra("id", "r1");
        SocialMessageDetail a = Robolectric.buildActivity(SocialMessageDetail.class, intent).setup().get();
        idle();
        // The detail path carries the post id, then the card id.
        assertTrue(http.find("/topic/detailNew/").url.contains("/detailNew/r1/m42"));
        assertTrue(http.find("/social/comment/list/").url.endsWith("/comment/list/r1/m42/0"));
        assertEquals("中山路堵了", ((TextView) a.findViewById(R.id.social_mess_item_content)).getText().toString());
        assertEquals("留言(1)", ((TextView) a.findViewById(R.id.soc_mess_de_liuyan)).getText().toString());
        assertEquals(1, ((ListView) a.findViewById(R.id.soc_mess_de_plLv)).getAdapter().getCount());

        // The first praise is sent and the count goes from 4 to 5; a second tap is refused with a
        // toast.
        click(a.findViewById(R.id.social_mess_item_zanLL));
        assertTrue(http.find("/praised/topic/").url.contains("/praised/topic/r1/m42"));
        assertEquals("5", ((TextView) a.findViewById(R.id.social_mess_item_zan)).getText().toString());
        click(a.findViewById(R.id.social_mess_item_zanLL));
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());

        click(a.findViewById(R.id.social_mess_item_jubao));
        // Reporting only happens after the confirm dialog's button is tapped.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.report_sure));
        assertTrue(http.find("/report/topic/").url.contains("/report/topic/r1/m42"));
        assertEquals("已举报", ((TextView) a.findViewById(R.id.social_mess_item_jubao)).getText().toString());

        click(a.findViewById(R.id.soc_mess_de_pl));
        Intent comment = shadowOf(a).getNextStartedActivity();
        assertEquals(SocialCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("r1", comment.getStringExtra("id"));
        // Type 1 is what the comment screen is opened with from a road post.
        assertEquals(1, comment.getIntExtra("type", 0));
    }

    @Test
    public void anExpiredPostShowsItsCommentsAndCanBeDeletedByItsAuthor() {
        // createByMe true is what makes the delete action visible.
        http.answer("/social/topic/mine/detail/", "{\"isSuccess\":true,\"resultData\":{\"createByMe\":true,"
                + "\"category\":{\"categoryName\":\"交警\",\"parent\":\"4\"},\"content\":\"路口查车\",\"attachments\":\"\","
                + "\"createTime\":\"1500000000000\",\"praisedCount\":\"2\",\"commentCount\":\"1\"}}");
        http.answer("/driver/yt/social/comment/list/", COMMENTS);
        http.answer("/social/topic/mine/delete/", "{\"isSuccess\":true}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialMessageExpire.class).putExtra("id", "r2");
        SocialMessageExpire a = Robolectric.buildActivity(SocialMessageExpire.class, intent).setup().get();
        idle();
        assertEquals("路口查车", ((TextView) a.findViewById(R.id.social_my_top_content)).getText().toString());
        assertEquals("留言(1)", ((TextView) a.findViewById(R.id.soc_mess_expire_liuyan)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.common_right_txt).getVisibility());
        click(a.findViewById(R.id.common_right_txt));
        // The delete confirmation uses the same "report_sure" button id as the report dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.report_sure));
        // The delete path puts the card id first and the post id second, the reverse of the detail
        // path.
        assertTrue(http.find("/mine/delete/").url.contains("/mine/delete/m42/r2"));
        assertTrue(a.isFinishing());
    }
}

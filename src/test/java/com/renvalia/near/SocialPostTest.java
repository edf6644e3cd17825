package com.renvalia.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.near.social.SocialCommentActivity;
import com.renvalia.near.social.SocialMessageFail;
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

/** Road posts: a comment or reply, and the user's own post that failed review. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocialPostTest {

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        http = RecordingInterceptor.install();
        // The member id is sent as userId, and as a path segment in the post detail and delete
        // calls.
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m42");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReplyIsSentWithThePostAndTheCommentItAnswers() {
        http.answer("/driver/yt/social/comment/create", "{\"isSuccess\":true}");
        // With a name and a parentCommentId this is a reply: the hint names the person answered.
        // isHavePic false hides the picture button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialCommentActivity.class)
                .putExtra("id", "t7").putExtra("type", 2).putExtra("name", "老王")
                .putExtra("parentCommentId", "c3").putExtra("isHavePic", false);
        SocialCommentActivity a = Robolectric.buildActivity(SocialCommentActivity.class, intent).setup().get();
        EditText content = a.findViewById(R.id.social_comment_content);
        assertEquals("回复 老王：", content.getHint().toString());
        assertEquals(View.GONE, a.findViewById(R.id.social_comment_add).getVisibility());

        // Empty content is stopped on the screen with a toast, before any request is made.
        a.findViewById(R.id.common_right_txt).performClick();
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        assertTrue(http.requests().isEmpty());

        content.setText("前面堵了两公里");
        a.findViewById(R.id.common_right_txt).performClick();
        idle();
        RecordingInterceptor.Recorded sent = http.find("/social/comment/create");
        // Sent as a POST with form parameters. On success the screen finishes.
        assertEquals("POST", sent.method);
        assertEquals("t7", sent.param("topicId"));
        assertEquals("m42", sent.param("userId"));
        assertEquals("c3", sent.param("parentCommentId"));
        assertEquals("前面堵了两公里", sent.param("content"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aRefusedCommentStaysOnScreenWithTheMessage() {
        http.answer("/driver/yt/social/comment/create", "{\"isSuccess\":false,\"message\":\"内容违规\"}");
        // Only the post id is given: the title is the plain comment title, and parentCommentId is
        // still sent, as an empty string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialCommentActivity.class).putExtra("id", "t7");
        SocialCommentActivity a = Robolectric.buildActivity(SocialCommentActivity.class, intent).setup().get();
        assertEquals("留言", ((TextView) a.findViewById(R.id.common_title_txt)).getText().toString());
        ((EditText) a.findViewById(R.id.social_comment_content)).setText("hello");
        a.findViewById(R.id.common_right_txt).performClick();
        idle();
        assertEquals("", http.find("/social/comment/create").param("parentCommentId"));
        assertEquals("内容违规", ShadowToast.getTextOfLatestToast());
        // A refused comment keeps the screen open, with its text, so it can be changed and sent
        // again.
        assertFalse(a.isFinishing());
    }

    @Test
    public void aFailedPostShowsWhyAndItsDeletionTellsTheList() {
        // Here attachments is a JSON string and createTime a string, unlike the numbers in the
        // home feed. The empty attachment list hides the picture grid.
        http.answer("/social/topic/mine/detail/", "{\"isSuccess\":true,\"resultData\":{\"createByMe\":true,"
                + "\"category\":{\"categoryName\":\"拥堵\",\"parent\":\"2\"},\"content\":\"中山路堵\","
                + "\"attachments\":\"[]\",\"createTime\":\"1500000000000\",\"auditRemark\":\"图片不清晰\"}}");
        http.answer("/social/topic/mine/delete/", "{\"isSuccess\":true}");
        // A one-element array lets the anonymous receiver hand back its value. -1 means no
        // broadcast arrived.
        final int[] removed = {-1};
        // Registered on the application before the screen starts, so the "DeleleSocial" broadcast
        // sent after deletion is caught. The action string must match exactly as spelled.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                removed[0] = intent.getIntExtra("position", -1);
            }
        }, new IntentFilter("DeleleSocial"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialMessageFail.class)
                .putExtra("id", "t9").putExtra("position", 4);
        SocialMessageFail a = Robolectric.buildActivity(SocialMessageFail.class, intent).setup().get();
        idle();
        // Detail takes post id then member id. Delete, below, takes member id then post id.
        assertTrue(http.find("/social/topic/mine/detail/").url.endsWith("/mine/detail/t9/m42"));
        assertEquals("中山路堵", ((TextView) a.findViewById(R.id.social_my_top_content)).getText().toString());
        assertEquals("审核未通过：图片不清晰", ((TextView) a.findViewById(R.id.soc_mess_fail_reason)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.social_my_top_gv).getVisibility());

        // Delete first asks for confirmation. No request is sent until the dialog's confirm button
        // is pressed.
        a.findViewById(R.id.common_right_txt).performClick();
        assertNull(http.find("/mine/delete/"));
        ShadowDialog.getLatestDialog().findViewById(R.id.report_sure).performClick();
        idle();
        assertTrue(http.find("/social/topic/mine/delete/").url.endsWith("/mine/delete/m42/t9"));
        // The position passed in the intent is broadcast back, so the list can drop that row.
        assertEquals(4, removed[0]);
        assertTrue(a.isFinishing());
    }
}

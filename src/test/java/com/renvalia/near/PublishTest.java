package com.renvalia.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.near.social.PublishOkActivity;
import com.renvalia.near.social.RoadPublishActivity;
import com.renvalia.near.social.SocialHomeActivity;
import com.renvalia.near.social.ThemePublishActivity;
import com.renvalia.near.social.TuwenPublishActivity;
import com.renvalia.near.social.VociePublishActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Publishing a road report, a picture post, a theme post or a voice post. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublishTest {

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        http = RecordingInterceptor.install();
        Application app = RuntimeEnvironment.getApplication();
        MySharedData.sharedata_WriteString(app, "cardid", "m42");
        MySharedData.sharedata_WriteString(app, "lat_", "34.80");
        MySharedData.sharedata_WriteString(app, "lon_", "113.67");
        MySharedData.sharedata_WriteString(app, "city", "郑州市");
        MySharedData.sharedata_WriteString(app, "address", "金水路1号");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; the looper runs after it, as on a device, so ButterKnife's debounce lets the next tap through. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    @Test
    public void aRoadReportIsSentWithItsKindDirectionsAndDescription() {
        http.answer("/driver/yt/social/topic/message/createNew", "{\"isSuccess\":true}");
        http.answer("/updateMemberShareAchieve", "{\"isSuccess\":true}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoadPublishActivity.class).putExtra("tag", 1);
        RoadPublishActivity a = Robolectric.buildActivity(RoadPublishActivity.class, intent).setup().get();
        assertEquals("金水路1号", ((TextView) a.findViewById(R.id.social_road_publish_address)).getText().toString());

        click(a.findViewById(R.id.social_road_du_ll));
        click(a.findViewById(R.id.social_road_publish_direction1));
        click(a.findViewById(R.id.social_road_publish_direction3));
        click(a.findViewById(R.id.social_road_publish_describe2));
        click(a.findViewById(R.id.social_road_publish_tv));
        idle();

        RecordingInterceptor.Recorded sent = http.find("/topic/message/createNew");
        assertEquals("2", sent.param("categoryId"));
        assertEquals("东,西", sent.param("roadTrend"));
        assertEquals("排长队", sent.param("content"));
        assertEquals("m42", sent.param("userId"));
        assertEquals("34.80", sent.param("latitude"));
        // Publishing also counts toward the user's sharing achievement.
        assertEquals("1010", http.find("/updateMemberShareAchieve").param("dimensionId"));

        Dialog ok = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.near_publish_ok_tv) != null) ok = d;
        }
        // The thanks dialog was shown, with one of the thanks lines; it closes the screen by itself.
        assertFalse(((TextView) ok.findViewById(R.id.near_publish_ok_tv)).getText().toString().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(a.isFinishing());
        assertEquals(SocialHomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPhotoDeletedBeforeItIsCompressedLeavesTheGrid() {
        RoadPublishActivity a = Robolectric.buildActivity(RoadPublishActivity.class).setup().get();
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a.findViewById(R.id.social_road_bottom_xiangce));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "road.jpg");
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        GridView grid = a.findViewById(R.id.social_road_publish_gd);
        assertEquals(2, grid.getAdapter().getCount());

        // Deleted at once, while its compression still runs.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.social_publish_item_delete).performClick();
        idle();
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void aPicturePostIsFirstCheckedForBannedWords() {
        http.answer("/driver/yt/social/topic/check/", "{\"isSuccess\":true,\"resultData\":{\"pass\":false}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuwenPublishActivity.class).putExtra("type", "3");
        TuwenPublishActivity a = Robolectric.buildActivity(TuwenPublishActivity.class, intent).setup().get();
        assertEquals("发布事故", ((TextView) a.findViewById(R.id.common_title_txt)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tuwen_shijian_ll).getVisibility());

        click(a.findViewById(R.id.tuwen_publish_sure));
        assertEquals("请输入发布内容", ShadowToast.getTextOfLatestToast());
        assertTrue(http.requests().isEmpty());

        ((EditText) a.findViewById(R.id.tuwen_content)).setText("桥下两车相撞");
        click(a.findViewById(R.id.tuwen_publish_sure));
        idle();
        assertEquals("桥下两车相撞", http.find("/social/topic/check/").param("content"));
        assertEquals("内容中有敏感词汇，请重新编写", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aThemePostNeedsTextAndATopicThenIsSent() {
        http.answer("/v4/socialCycle/topic", "{\"isSuccess\":true,\"resultData\":[{\"id\":\"5\",\"topicName\":\"自驾游\"},{\"id\":\"6\",\"topicName\":\"晒爱车\"}]}");
        http.answer("/v4/socialCycle/create", "{\"isSuccess\":true}");
        ThemePublishActivity a = Robolectric.buildActivity(ThemePublishActivity.class).setup().get();
        idle();
        assertEquals("1", http.find("/v4/socialCycle/topic").param("topicType"));

        click(a.findViewById(R.id.common_right_txt));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.social_theme_edit)).setText("周末去嵩山");
        click(a.findViewById(R.id.common_right_txt));
        assertEquals("请选择热门话题", ShadowToast.getTextOfLatestToast());
        assertNull(http.find("/v4/socialCycle/create"));

        TagFlowLayout topics = a.findViewById(R.id.social_theme_flowlayout);
        click(topics.getChildAt(1));
        assertTrue(((TextView) a.findViewById(R.id.social_theme_label)).getText().toString().contains("晒爱车"));
        click(a.findViewById(R.id.common_right_txt));
        idle();
        RecordingInterceptor.Recorded sent = http.find("/v4/socialCycle/create");
        assertEquals("6", sent.param("id"));
        assertEquals("周末去嵩山", sent.param("content"));
        assertEquals("郑州市", sent.param("place"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aVoicePostNeedsARecordingOfMoreThanTwoSeconds() {
        VociePublishActivity a = Robolectric.buildActivity(VociePublishActivity.class).setup().get();
        click(a.findViewById(R.id.social_vocie_sure));
        assertEquals("请先录制语音", ShadowToast.getTextOfLatestToast());

        View hold = a.findViewById(R.id.social_vocie_jump);
        long t = SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.social_vocie_anim).getVisibility());
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, hold.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.social_vocie_delete).getVisibility());
    }

    @Test
    public void thePublishedPageClosesOnDone() {
        PublishOkActivity a = Robolectric.buildActivity(PublishOkActivity.class).setup().get();
        assertEquals("发布", ((TextView) a.findViewById(R.id.common_title_txt)).getText().toString());
        click(a.findViewById(R.id.social_publish_ok));
        assertTrue(a.isFinishing());
    }
}

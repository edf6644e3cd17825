package com.renvalia.main.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.renvalia.R;
import com.renvalia.main.circles.publishdynamic.PublishDynamicActivity;
import com.renvalia.main.circles.publishdynamic.fragments.AlubmsFragment;
import com.renvalia.main.circles.publishdynamic.fragments.BottomPublishFragment;
import com.renvalia.main.circles.publishdynamic.fragments.EmojisFragment;
import com.renvalia.main.circles.publishdynamic.fragments.VideosFragment;
import com.renvalia.near.social.TopicsListActivity;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Publishing a post: text with an emoji from the panel, a topic picked from the topic list, a
 * picture from the album panel; all of it goes in one multipart request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublishTest {

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        Clicks.fresh();
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m100");
        http = RecordingInterceptor.install();
        http.answer("/v4/socialCycle/topicNew", "{\"isSuccess\":true,\"resultData\":[{\"id\":3,\"topicName\":\"洗车\"}]}");
        http.answer("/v4/activity/topic/list", "{\"isSuccess\":true,\"resultData\":[{\"id\":7,\"topicName\":\"自驾\"}]}");
        http.answer("/v4/socialCycle/createNew", "{\"isSuccess\":true,\"message\":\"\"}");
    }

    @Test
    public void postCarriesTextEmojiTopicAndPicture() throws Exception {
        AppCompatActivity circles = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PublishDynamicActivity.enter(circles, "", "", "CirclesFragmentPublishOk", "混圈首页");
        Intent open = shadowOf(circles).getNextStartedActivity();
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class, open).setup().get();
        waitFor(1000);

        // the topics offered, then "more" which opens the whole list for choosing
        assertEquals("1", http.find("/v4/socialCycle/topicNew").param("topicType"));
        TagFlowLayout tags = publish.findViewById(R.id.tagflow_publish_dynamic);
        assertEquals(2, tags.getChildCount());
        tags.getChildAt(1).performClick();
        Intent list = shadowOf(publish).getNextStartedActivity();
        assertEquals(TopicsListActivity.class.getName(), list.getComponent().getClassName());
        TopicsListActivity topics = Robolectric.buildActivity(TopicsListActivity.class, list).setup().get();
        idle();
        TagFlowLayout all = topics.findViewById(R.id.social_topicslist_flowlayout);
        all.getChildAt(0).performClick();
        assertTrue(topics.isFinishing());
        idle();
        assertEquals("# 自驾", ((TextView) publish.findViewById(R.id.tv_result_tag)).getText().toString());

        // text, then an emoji from the panel
        EditText text = publish.findViewById(R.id.et_publish);
        text.setText("周末去自驾");
        text.setSelection(text.length());
        publish.findViewById(R.id.iv_smile).performClick();
        waitFor(400);
        BottomPublishFragment bottom = (BottomPublishFragment) publish.getSupportFragmentManager().findFragmentById(R.id.fl_replace);
        EmojisFragment emojis = child(bottom, EmojisFragment.class);
        GridView grid = emojis.getView().findViewById(R.id.gridView);
        grid.getOnItemClickListener().onItemClick(grid, null, 0, 0);
        String typed = text.getText().toString();
        assertTrue(typed, typed.startsWith("周末去自驾[") && typed.endsWith("]"));

        // a picture checked in the album panel shows above the topics
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "road.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        List<LocalMedia> checked = new ArrayList<>();
        checked.add(new LocalMedia(picture.getAbsolutePath(), 0, PictureConfig.TYPE_IMAGE, "image/jpeg"));
        child(bottom, AlubmsFragment.class).onChange(checked);
        RecyclerView selected = publish.findViewById(R.id.rv_select);
        assertEquals(View.VISIBLE, selected.getVisibility());

        publish.findViewById(R.id.common_right_txt).performClick();
        RecordingInterceptor.Recorded post = null;
        for (int i = 0; i < 40 && post == null; i++) {
            waitFor(50);
            post = http.find("/v4/socialCycle/createNew");
        }
        assertNotNull(post);
        assertEquals(typed, post.param("content"));
        assertEquals("7", post.param("id"));
        assertEquals("m100", post.param("memberId"));
        assertEquals("混圈首页", post.param("dataSource"));
        assertEquals("road.jpg", post.param("images"));
    }

    @Test
    public void aPictureCheckedAndUncheckedAgainIsNotPosted() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PublishDynamicActivity.class).putExtra("source", "混圈首页");
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class, open).setup().get();
        waitFor(1000);
        ((EditText) publish.findViewById(R.id.et_publish)).setText("只发文字");
        BottomPublishFragment bottom = (BottomPublishFragment) publish.getSupportFragmentManager().findFragmentById(R.id.fl_replace);
        AlubmsFragment album = child(bottom, AlubmsFragment.class);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "road.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        List<LocalMedia> checked = new ArrayList<>();
        checked.add(new LocalMedia(picture.getAbsolutePath(), 0, PictureConfig.TYPE_IMAGE, "image/jpeg"));
        album.onChange(checked);
        album.onChange(new ArrayList<>());
        assertEquals(View.GONE, publish.findViewById(R.id.rv_select).getVisibility());

        publish.findViewById(R.id.common_right_txt).performClick();
        RecordingInterceptor.Recorded post = null;
        for (int i = 0; i < 40 && post == null; i++) {
            waitFor(50);
            post = http.find("/v4/socialCycle/createNew");
        }
        assertNotNull(post);
        assertEquals("只发文字", post.param("content"));
        assertNull(post.param("images"));
    }

    @Test
    public void videoPickedInTheVideoPanelIsTheOnlyMedia() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PublishDynamicActivity.class).putExtra("source", "混圈首页");
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class, open).setup().get();
        waitFor(1000);
        publish.findViewById(R.id.iv_video).performClick();
        waitFor(400);
        BottomPublishFragment bottom = (BottomPublishFragment) publish.getSupportFragmentManager().findFragmentById(R.id.fl_replace);
        List<LocalMedia> checked = new ArrayList<>();
        checked.add(new LocalMedia("/sdcard/DCIM/trip.mp4", 12000, PictureConfig.TYPE_VIDEO, "video/mp4"));
        child(bottom, VideosFragment.class).onChange(checked);

        RecyclerView selected = publish.findViewById(R.id.rv_select);
        assertEquals(View.VISIBLE, selected.getVisibility());
        // one video and no "add picture" cell after it
        assertEquals(1, selected.getAdapter().getItemCount());
        selected.measure(0, 0);
        selected.layout(0, 0, 1080, 300);
        assertEquals(View.VISIBLE, selected.getChildAt(0).findViewById(R.id.tv_select_media_video).getVisibility());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void waitFor(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

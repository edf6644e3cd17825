package com.renvalia.main.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.circles.details.DynamicDetailActivity;
import com.renvalia.main.circles.details.ShowOriginPicActivity;
import com.renvalia.main.circles.details.VideoPlayActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.service.DownVideoIntentService;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A post's pictures open full size at the one tapped; its video plays, and a network video is cached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaViewTest {

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m100");
        http = RecordingInterceptor.install();
    }

    private DynamicDetailActivity post(String fileType, String files) {
        http.answer("/v4/socialCycle/topicCardDetail", "{\"isSuccess\":true,\"resultData\":{\"topicCard\":{\"id\":\"d1\",\"memberId\":\"m2\","
                + "\"content\":\"看图\",\"fileType\":\"" + fileType + "\",\"filePath\":" + files + "},\"result\":{\"pageTotal\":0,\"content\":[]}}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra("dynamicId", "d1");
        DynamicDetailActivity post = Robolectric.buildActivity(DynamicDetailActivity.class, open).setup().get();
        idle();
        return post;
    }

    @Test
    public void tappedPictureOpensFullSizeAtItsPlace() {
        DynamicDetailActivity post = post("0", "[\"http://img/1.jpg\",\"http://img/2.jpg\"]");
        RecyclerView pics = post.findViewById(R.id.rv_dynamic_pics);
        pics.measure(0, 0);
        pics.layout(0, 0, 1080, 600);
        pics.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent show = shadowOf(post).getNextStartedActivity();
        assertEquals(ShowOriginPicActivity.class.getName(), show.getComponent().getClassName());

        ShowOriginPicActivity big = Robolectric.buildActivity(ShowOriginPicActivity.class, show).setup().get();
        idle();
        assertEquals("2/2", ((TextView) big.findViewById(R.id.tv_title)).getText().toString());
        big.findViewById(R.id.ll_goback).performClick();
        assertTrue(big.isFinishing());
    }

    @Test
    public void postVideoPlaysAndANetworkVideoIsCached() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DynamicDetailActivity post = post("1", "[\"http://video/a.mp4\"]");
        post.findViewById(R.id.rl_dynamic_video).performClick();
        Intent play = shadowOf(post).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://video/a.mp4", play.getStringExtra("videoUrl"));

        VideoPlayActivity video = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        idle();
        Intent cache = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownVideoIntentService.class.getName(), cache.getComponent().getClassName());
        assertEquals("http://video/a.mp4", cache.getStringExtra("videoUrl"));
        video.findViewById(R.id.ib_back).performClick();
        assertTrue(video.isFinishing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

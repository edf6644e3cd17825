package com.renvalia.center;

import static com.renvalia.center.CenterTesting.idle;
import static com.renvalia.center.CenterTesting.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.center.ui.message.FollowListActivity;
import com.renvalia.connect.C;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Follows: who followed the member, and following one back sends the follow and reloads the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FollowListTest {

    private static void lay(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void followersAreListedAndOneIsFollowedBack() {
        RecordingInterceptor http = signedIn();
        http.answer(C.followLists, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"pageTotal\":1,\"content\":["
                + "{\"fromMemberId\":\"M2\",\"memberName\":\"小李\",\"isFollow\":false}]}}");
        http.answer(C.followOrCancel, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":\"\"}");
        FollowListActivity a = Robolectric.buildActivity(FollowListActivity.class).setup().get();
        idle();
        RecordingInterceptor.Recorded list = http.find(C.followLists);
        assertEquals(CenterTesting.MEMBER, list.param("memberId"));
        assertEquals("1", list.param("pageIndex"));

        RecyclerView rows = a.findViewById(R.id.rv_follow);
        lay(rows);
        assertEquals(1, rows.getAdapter().getItemCount());
        TextView follow = rows.getChildAt(0).findViewById(R.id.tv_click_follow);
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        idle();
        RecordingInterceptor.Recorded sent = http.find(C.followOrCancel);
        assertEquals(CenterTesting.MEMBER, sent.param("memberId"));
        assertEquals("M2", sent.param("sMemberId"));
        assertEquals("1", sent.param("attentionType"));
        long reloads = http.requests().stream().filter(r -> r.url.contains(C.followLists)).count();
        assertEquals(2, reloads);
    }

    @Test
    public void aRefusedFollowIsNotToldAsDone() {
        RecordingInterceptor http = signedIn();
        http.answer(C.followLists, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"pageTotal\":1,\"content\":["
                + "{\"fromMemberId\":\"M2\",\"memberName\":\"小李\",\"isFollow\":false}]}}");
        http.answer(C.followOrCancel, "{\"isSuccess\":false,\"message\":\"关注失败\",\"resultData\":\"\"}");
        FollowListActivity a = Robolectric.buildActivity(FollowListActivity.class).setup().get();
        idle();
        RecyclerView rows = a.findViewById(R.id.rv_follow);
        lay(rows);
        rows.getChildAt(0).findViewById(R.id.tv_click_follow).performClick();
        idle();
        assertEquals("1", http.find(C.followOrCancel).param("attentionType"));
        assertNotEquals(a.getString(R.string.focus_success), ShadowToast.getTextOfLatestToast());
    }
}

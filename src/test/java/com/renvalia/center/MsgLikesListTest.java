package com.renvalia.center;

import static com.renvalia.center.CenterTesting.idle;
import static com.renvalia.center.CenterTesting.signedIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.center.ui.message.MsgLikesListActivity;
import com.renvalia.connect.C;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Likes: who liked what, and a liked traffic report opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgLikesListTest {

    @Test
    public void likesAreListedAndATrafficLikeOpensItsPage() {
        RecordingInterceptor http = signedIn();
        // The single like has type 2 and categoryId "1". This is the combination whose click opens
        // the traffic page below.
        http.answer(C.zanUnread, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"pageTotal\":1,\"content\":["
                + "{\"type\":2,\"topicId\":\"T5\",\"fromMemberId\":\"M3\",\"memberName\":\"老王\",\"dealDate\":\"3分钟前\",\"categoryId\":\"1\",\"topicTitle\":\"前方畅通\"}]}}");
        MsgLikesListActivity a = Robolectric.buildActivity(MsgLikesListActivity.class).setup().get();
        idle();
        RecordingInterceptor.Recorded sent = http.find(C.zanUnread);
        assertEquals(CenterTesting.MEMBER, sent.param("memberId"));
        // Paging here starts at 1.
        assertEquals("1", sent.param("pageIndex"));

        RecyclerView rows = a.findViewById(R.id.rv_likes);
        // RecyclerView creates no rows until it is measured and laid out, and getChildAt(0)
        // depends on that.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("老王", ((TextView) row.findViewById(R.id.tv_title_likes)).getText().toString());
        // dealDate is shown as the server sent it, without reformatting.
        assertEquals("3分钟前", ((TextView) row.findViewById(R.id.tv_time_likes)).getText().toString());

        row.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), open.getComponent().getClassName());
        // The topicId is appended straight to C.trafficDetail, with no separator.
        assertEquals(C.trafficDetail + "T5", open.getStringExtra("url"));
    }
}

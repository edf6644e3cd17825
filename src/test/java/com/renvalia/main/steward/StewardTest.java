package com.renvalia.main.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.antiShake.AntiShake;
import com.renvalia.testing.RecordingInterceptor;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The steward: what the member's steward has said (first page on refresh, a like counts once, a
 * topic opens its page) and guess what you ask (common questions open their help page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StewardTest {

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        // The stored member id is sent as memberId with the list request.
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m3");
        C.antiShake = new AntiShake(); // taps of earlier tests are no repeats
        http = RecordingInterceptor.install();
        http.answer("/v4/StewadMember/managerTreasureinfoList", "{\"isSuccess\":true,\"resultData\":{\"pageTotal\":1,\"content\":["
                + "{\"treasureId\":71,\"treasureContent\":\"雨天慢行\",\"praisedNum\":3,\"commendNum\":1,\"isPraised\":false},"
                + "{\"treasureId\":72,\"treasureContent\":\"冬季胎压\",\"praisedNum\":9,\"commendNum\":0,\"isPraised\":true}]}}");
        http.answer("/v4/steward/praised", "{\"isSuccess\":true}");
        http.answer("/v4/treasureNew/drivertreasureinfo", "{\"isSuccess\":true,\"resultData\":{\"result\":["
                + "{\"title\":\"如何绑定油卡\",\"infotype\":\"3\",\"infoid\":\"88\"}]}}");
    }

    @Test
    public void theStewardsTalksLoadAndTakeOneLikeEach() {
        // A bare host activity holds the fragment alone. The managerMemberId argument goes out as
        // managerId.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StewardTalkFragment talks = new StewardTalkFragment();
        Bundle args = new Bundle();
        args.putString("managerMemberId", "g5");
        talks.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, talks).commitNow();
        talks.refresh();
        // Also runs main-thread tasks posted with a delay of up to 100 ms, which a plain idle()
        // leaves queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idle();

        RecordingInterceptor.Recorded list = http.find("/v4/StewadMember/managerTreasureinfoList");
        assertEquals("0", list.param("pageIndex"));
        assertEquals("g5", list.param("managerId"));
        assertEquals("m3", list.param("memberId"));
        View first = row(host, 0);
        assertEquals("3", ((TextView) first.findViewById(R.id.tv_zan_nopic)).getText().toString());

        // Liking a row not yet liked sends its treasureId as id with attr 2. The shown count goes
        // from 3 to 4 without a reload.
        first.findViewById(R.id.ll_zan_nopic).performClick();
        idle();
        RecordingInterceptor.Recorded like = http.find("/v4/steward/praised");
        assertEquals("71", like.param("id"));
        assertEquals("2", like.param("attr"));
        assertEquals("4", ((TextView) row(host, 0).findViewById(R.id.tv_zan_nopic)).getText().toString());

        // Counts the requests so far. A row already liked (isPraised true) must only toast and
        // send nothing.
        int sent = http.requests().size();
        row(host, 1).findViewById(R.id.ll_zan_nopic).performClick();
        idle();
        assertEquals("您已经赞过啦！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, http.requests().size());

        row(host, 0).performClick();
        Intent topic = shadowOf(host).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), topic.getComponent().getClassName());
        // A topic's page url ends in its treasureId.
        assertTrue(topic.getStringExtra("url").endsWith("/webApp/houseKeeper/detail/71"));
    }

    @Test
    public void aCommonQuestionOpensItsHelpPage() {
        GuessyouaskActivity ask = Robolectric.buildActivity(GuessyouaskActivity.class).setup().get();
        idle();
        // row 0 is the header with the four categories
        View question = row(ask, 1);
        assertEquals("如何绑定油卡", ((TextView) question.findViewById(R.id.tv_problem)).getText().toString());
        question.performClick();
        Intent help = shadowOf(ask).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), help.getComponent().getClassName());
        // The help url is built from the row's infotype and infoid: type=3 and tid=88.
        assertTrue(help.getStringExtra("url").endsWith("/webApp/helpCenter/help?type=3&tid=88"));
    }

    private static View row(Activity page, int position) {
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Only these two screens use this helper; any activity that is not GuessyouaskActivity is
        // looked up by the steward list id.
        RecyclerView list = page.findViewById(page instanceof GuessyouaskActivity ? R.id.rv_guessyouask : R.id.rv_steward);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

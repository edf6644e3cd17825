package com.renvalia.main.circles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvalia.R;
import com.renvalia.main.circles.details.ArticleDetailActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Talent show: talent spaces, the talent column and its full list, whose articles open the article page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TalentShowTest {

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        Clicks.fresh();
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m100");
        http = RecordingInterceptor.install();
    }

    @Test
    public void talentShowLoadsSpacesColumnAndPostsThenMoreListsAllArticles() {
        // isofficial is a string. Only "false" is listed, so the adapter holds the one talent plus
        // the "more" footer.
        http.answer("/v4/talent/TalentManagerment", "{\"isSuccess\":true,\"resultData\":["
                + "{\"memberAvatar\":\"\",\"memberName\":\"达人甲\",\"sMemberId\":\"t1\",\"isofficial\":\"false\"},"
                + "{\"memberAvatar\":\"\",\"memberName\":\"官方号\",\"sMemberId\":\"t0\",\"isofficial\":\"true\"}]}");
        // One column entry is enough for the column block to show.
        http.answer("/v4/talent/TalentColumn", "{\"isSuccess\":true,\"resultData\":[{\"id\":\"c1\",\"memberId\":\"t1\","
                + "\"title\":\"冬季保养\",\"author\":\"达人甲\",\"createTime\":\"2020-01-01 10:00:00\",\"viewsCount\":\"8\",\"images\":[]}]}");
        http.answer("/v4/socialCycle/getTalentSocialList", "{\"isSuccess\":true,\"resultData\":{\"pageTotal\":1,\"size\":20,\"content\":[]}}");

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views and requests exist before idle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TalentShowFragment()).commitNow();
        idle();

        RecordingInterceptor.Recorded posts = http.find("/v4/socialCycle/getTalentSocialList");
        assertEquals("m100", posts.param("mid"));
        assertEquals("0", posts.param("pageIndex"));
        // only the non-official talent is listed
        assertEquals(View.VISIBLE, host.findViewById(R.id.circles_talentshow_custom_ll).getVisibility());
        RecyclerView spaces = host.findViewById(R.id.circles_talentshow_custom_rcv);
        assertEquals(1 + 1, spaces.getAdapter().getItemCount()); // the talent and the "more" footer
        assertEquals(View.VISIBLE, host.findViewById(R.id.circles_talentshow_ll).getVisibility());

        host.findViewById(R.id.circles_talentshow_more).performClick();
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(TalentShowActivity.class.getName(), more.getComponent().getClassName());

        // This list sits one level deeper, under resultData.data. It is answered before the
        // activity is built, because the request goes out in setup.
        http.answer("/v4/talent/TalentColumnAll", "{\"isSuccess\":true,\"resultData\":{\"data\":{\"totalPage\":1,\"pageListData\":["
                + "{\"id\":\"a1\",\"mid\":\"t1\",\"title\":\"冬季保养\",\"ext1\":\"达人甲\",\"strCreateTime\":\"2020-01-01 10:00:00\",\"viewsCount\":\"8\",\"images\":[]},"
                + "{\"id\":\"a2\",\"mid\":\"t2\",\"title\":\"春季自驾\",\"ext1\":\"达人乙\",\"strCreateTime\":\"2020-01-02 10:00:00\",\"viewsCount\":\"9\",\"images\":[]}]}}}");
        TalentShowActivity all = Robolectric.buildActivity(TalentShowActivity.class, more).setup().get();
        idle();
        RecordingInterceptor.Recorded page = http.find("/v4/talent/TalentColumnAll");
        assertEquals("m100", page.param("mid"));
        assertEquals("0", page.param("pageIndex"));
        // The full list asks for 10 per page, starting at index 0.
        assertEquals("10", page.param("pageSize"));
        RecyclerView list = all.findViewById(R.id.circles_talentshow_rcv);
        // Layout creates the view holders, so position 1 can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());

        // Position 1 is the second article. Its id goes out as treasureinfoId and its mid as
        // theMemberId.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent article = shadowOf(all).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a2", article.getStringExtra("treasureinfoId"));
        assertEquals("t2", article.getStringExtra("theMemberId"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.renvalia.main.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.publics.LoadingDialog;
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

/** A member's page, their fans (followed back from the list), and the nearby / popular lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonPagesTest {

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        Clicks.fresh();
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m100");
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "lon_", "113.6");
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "lat_", "34.7");
        http = RecordingInterceptor.install();
        http.answer("/v4/socialCycle/attentionPersion", "{\"isSuccess\":true,\"message\":\"\"}");
    }

    @Test
    public void memberPageFollowsAndOpensFansWhoCanBeFollowedBack() {
        http.answer("/v4/socialCycle/personalHomepageNew", "{\"isSuccess\":true,\"resultData\":{"
                + "\"userInfo\":{\"memberId\":\"m2\",\"publisherName\":\"老王\",\"isfollow\":false,\"followCount\":5,\"followMeCount\":7},"
                + "\"result\":{\"pageTotal\":1,\"size\":20,\"content\":[]}}}");
        Intent toHome = new Intent(RuntimeEnvironment.getApplication(), CirclesHomeActivity.class).putExtra("id", "m2");
        CirclesHomeActivity home = Robolectric.buildActivity(CirclesHomeActivity.class, toHome).setup().get();
        idle();

        RecordingInterceptor.Recorded page = http.find("/v4/socialCycle/personalHomepageNew");
        assertEquals("m100", page.param("loginUserId"));
        assertEquals("m2", page.param("memberId"));
        assertEquals("7", text(home, R.id.circles_fans_name));
        assertEquals("这位车友很低调~~", text(home, R.id.circles_home_no_data_init));

        TextView follow = home.findViewById(R.id.circles_home_focus_tv);
        assertEquals("关注TA", follow.getText().toString());
        follow.performClick();
        idle();
        RecordingInterceptor.Recorded followed = http.last();
        assertEquals("m2", followed.param("sMemberId"));
        assertEquals("1", followed.param("attentionType"));
        assertEquals("已关注", follow.getText().toString());

        home.findViewById(R.id.circles_fans_ll).performClick();
        Intent fans = shadowOf(home).getNextStartedActivity();
        assertEquals(CirclesFocusFansActivity.class.getName(), fans.getComponent().getClassName());

        http.answer("/v4/note/follow/list", "{\"isSuccess\":true,\"resultData\":{\"pageTotal\":1,\"total\":1,\"content\":["
                + "{\"fromMemberId\":\"f1\",\"memberName\":\"小张\",\"loginFollowCompare\":\"2\"}]}}");
        CirclesFocusFansActivity list = Robolectric.buildActivity(CirclesFocusFansActivity.class, fans).setup().get();
        idle();
        RecordingInterceptor.Recorded fansPage = http.find("/v4/note/follow/list");
        assertEquals("2", fansPage.param("type"));
        assertEquals("m2", fansPage.param("memberId"));
        assertEquals("共1位用户", text(list, R.id.circles_focusfans_top_num));

        RecyclerView rows = list.findViewById(R.id.circles_focusfans_rcv);
        TextView followBack = rows.getChildAt(0).findViewById(R.id.circles_focusfans_item_focus);
        assertEquals("关注", followBack.getText().toString());
        followBack.performClick();
        idle();
        assertEquals("f1", http.last().param("sMemberId"));
        followBack = rows.getChildAt(0).findViewById(R.id.circles_focusfans_item_focus);
        assertEquals("相互关注", followBack.getText().toString());
    }

    @Test
    public void aPostWithDecimalSizesIsListedAndARefusedPageClosesTheLoadingDialog() {
        http.answer("/v4/socialCycle/personalHomepageNew", "{\"isSuccess\":true,\"resultData\":{"
                + "\"userInfo\":{\"memberId\":\"m2\",\"publisherName\":\"老王\"},"
                + "\"result\":{\"pageTotal\":1,\"size\":20,\"content\":[{\"id\":\"p1\",\"memberId\":\"m2\",\"topicType\":\"1\","
                + "\"fileType\":\"0\",\"filePath\":[\"https://oss.test.example/p1.jpg\"],\"hight\":\"1920.0\",\"wideth\":\"1080.0\"}]}}}");
        Intent toHome = new Intent(RuntimeEnvironment.getApplication(), CirclesHomeActivity.class).putExtra("id", "m2");
        CirclesHomeActivity home = Robolectric.buildActivity(CirclesHomeActivity.class, toHome).setup().get();
        idle();
        RecyclerView posts = home.findViewById(R.id.circles_home_rcv);
        assertEquals(1, ((CirclesNewAdapter) posts.getAdapter()).getData().size());

        http.answer("/v4/socialCycle/personalHomepageNew", "{\"isSuccess\":false,\"message\":\"稍后再试\"}");
        Robolectric.buildActivity(CirclesHomeActivity.class, toHome).setup();
        idle();
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof LoadingDialog) {
                assertFalse(shown.isShowing());
            }
        }
    }

    @Test
    public void aRefusedFansListClosesTheLoadingDialog() {
        http.answer("/v4/socialCycle/personalHomepageNew", "{\"isSuccess\":true,\"resultData\":{"
                + "\"userInfo\":{\"memberId\":\"m2\",\"publisherName\":\"老王\"},\"result\":{\"pageTotal\":1,\"size\":20,\"content\":[]}}}");
        Intent toHome = new Intent(RuntimeEnvironment.getApplication(), CirclesHomeActivity.class).putExtra("id", "m2");
        CirclesHomeActivity home = Robolectric.buildActivity(CirclesHomeActivity.class, toHome).setup().get();
        idle();
        home.findViewById(R.id.circles_fans_ll).performClick();
        Intent fans = shadowOf(home).getNextStartedActivity();

        http.answer("/v4/note/follow/list", "{\"isSuccess\":false,\"message\":\"稍后再试\"}");
        Robolectric.buildActivity(CirclesFocusFansActivity.class, fans).setup();
        idle();
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof LoadingDialog) {
                assertFalse(shown.isShowing());
            }
        }
    }

    @Test
    public void nearbyAndPopularListsAskForTheirOwnPeople() {
        http.answer("/v4/memberLocation/aroundUser", "{\"isSuccess\":true,\"resultData\":{\"pageTotal\":1,\"content\":["
                + "{\"oracleId\":\"n1\",\"memberName\":\"附近的人\",\"isPraised\":\"0\",\"distance\":\"1.2\",\"updateTime\":\"2020-01-01 10:00:00\"}]}}");
        http.answer("/v4/talent/allTalent", "{\"isSuccess\":true,\"resultData\":{\"pageTotal\":1,\"content\":[]}}");
        CirclesPersonActivity people = Robolectric.buildActivity(CirclesPersonActivity.class).setup().get();
        idle();

        RecordingInterceptor.Recorded near = http.find("/v4/memberLocation/aroundUser");
        assertEquals("m100", near.param("oracleMid"));
        assertEquals("113.6", near.param("longitude"));
        assertEquals("m100", http.find("/v4/talent/allTalent").param("memberId"));

        RecyclerView rows = people.findViewById(R.id.circles_person_rcv);
        TextView focus = rows.getChildAt(0).findViewById(R.id.circles_person_item_focus);
        focus.performClick();
        idle();
        assertEquals("n1", http.last().param("sMemberId"));
        assertEquals("已关注", ((TextView) rows.getChildAt(0).findViewById(R.id.circles_person_item_focus)).getText().toString());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

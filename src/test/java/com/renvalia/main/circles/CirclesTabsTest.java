package com.renvalia.main.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.CirclesFragment;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/**
 * The circles tab of the main screen: following, hot (shown first), same city and the server's
 * article tags, each loading its own list when it is first shown; the city-wide tab changes city
 * through CityChoiceActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CirclesTabsTest {

    private static final String POST = "{\"id\":\"p1\",\"memberId\":\"m2\",\"publisherId\":\"m2\",\"publisherName\":\"老王\","
            + "\"content\":\"今天洗车\",\"topicType\":\"1\",\"fileType\":\"0\",\"filePath\":[\"http://img/1.jpg\"],"
            + "\"praisedCount\":\"3\",\"releaseTime\":\"2020-01-01 10:00:00\"}";

    private static final String CITY_IMAGES = "/v4/shop/common/cityImage";

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        Clicks.fresh();
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m100");
        http = RecordingInterceptor.install();
        http.answer("/v4/talent/treasurIsView", "{\"isSuccess\":true,\"resultData\":{\"data\":[{\"tagContent\":\"自驾游\",\"id\":\"5\"}]}}");
        http.answer("/v4/socialCycle/getSocialHotList", "{\"isSuccess\":true,\"resultData\":{\"pageTotal\":1,\"size\":20,\"content\":[" + POST + "]}}");
        http.answer("/v4/socialCycle/messageNew", "{\"isSuccess\":true,\"resultData\":{\"pageTotal\":1,\"size\":20,\"content\":[]}}");
        http.answer("/v4/talent/TalentTagType", "{\"isSuccess\":true,\"resultData\":{\"data\":{\"totalPage\":1,\"pageListData\":["
                + "{\"id\":\"a1\",\"mid\":\"m3\",\"title\":\"自驾川西\",\"ext1\":\"小李\",\"strCreateTime\":\"2020-01-01 10:00:00\",\"viewsCount\":\"12\",\"images\":[]}]}}}");
    }

    @Test
    public void eachTabLoadsItsListWhenShownAndTheCityTabChangesCity() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CirclesFragment circles = new CirclesFragment(1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, circles).commitNow();
        idle();

        // the hot tab opens first: its list asks for page 0 of the hot feed for this member and shows it
        assertEquals("m100", http.find("/v4/socialCycle/getSocialHotList").param("mid"));
        assertEquals("0", http.find("/v4/socialCycle/getSocialHotList").param("pageIndex"));
        RecyclerView hot = host.findViewById(R.id.circles_hot_rcl);
        // the banner header and the one post
        assertEquals(2, hot.getAdapter().getItemCount());

        // the server's tag became a fourth page
        ViewPager pages = host.findViewById(R.id.circles_vp);
        assertEquals(4, pages.getAdapter().getCount());

        // the same-city tab is made beside hot but loads only once it is shown, and only the first time
        assertNull(http.find("topicType=1"));
        pages.setCurrentItem(2);
        idle();
        RecordingInterceptor.Recorded city = http.find("topicType=1");
        assertNotNull(city);
        assertEquals("郑州", city.param("place"));
        pages.setCurrentItem(1);
        pages.setCurrentItem(2);
        idle();
        assertEquals(1, count("topicType=1"));

        TextView cityName = host.findViewById(R.id.circles_citywide_city_name);
        cityName.performClick();
        Intent choose = shadowOf(host).getNextStartedActivity();
        assertEquals(CityChoiceActivity.class.getName(), choose.getComponent().getClassName());

        // the city screen lists the cities; the one tapped is the result
        http.answer(CITY_IMAGES, "{\"isSuccess\":true,\"resultData\":[{\"url\":\"http://img/ly.jpg\",\"name\":\"洛阳\"}]}");
        CityChoiceActivity cities = Robolectric.buildActivity(CityChoiceActivity.class, choose).setup().get();
        idle();
        RecyclerView cityList = cities.findViewById(R.id.circles_city_choice_rcv);
        cityList.measure(0, 0);
        cityList.layout(0, 0, 1080, 1920);
        cityList.getChildAt(0).findViewById(R.id.circles_city_choice_item_iv).performClick();
        assertTrue(cities.isFinishing());
        Intent chosen = shadowOf(cities).getResultIntent();
        assertEquals("洛阳", chosen.getStringExtra("city"));

        // the chosen city comes back as the result and the list reloads for it
        CityWideFragment wide = (CityWideFragment) findFragment(host, CityWideFragment.class);
        wide.onActivityResult(Activity.RESULT_FIRST_USER, Activity.RESULT_OK, chosen);
        idle();
        assertEquals("洛阳", http.last().param("place"));
        assertEquals("洛阳市", cityName.getText().toString());

        // the tag's page lists that tag's articles
        pages.setCurrentItem(3);
        idle();
        RecordingInterceptor.Recorded tag = http.find("/v4/talent/TalentTagType");
        assertTrue(tag.url.contains("tagId=5"));
        RecyclerView articles = host.findViewById(R.id.circles_free_rcv);
        assertEquals(1, articles.getAdapter().getItemCount());
    }

    @Test
    public void aTagListAnsweredAfterItsPageIsGoneLeavesTheScreenStanding() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CirclesFreeFragment free = new CirclesFreeFragment(null, "5");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, free).commitNow();
        // the list is asked for; its answer still waits on the main thread when the page goes
        for (int i = 0; i < 100 && http.find("/v4/talent/TalentTagType") == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertNotNull(http.find("/v4/talent/TalentTagType"));
        host.getSupportFragmentManager().beginTransaction().remove(free).commitNow();
        idle();
    }

    @Test
    public void aTagListRecreatedByTheSystemAsksForItsOwnTag() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CirclesFreeFragment(null, "5")).commitNow();
        idle();
        controller.recreate();
        idle();
        assertEquals(2, count("/v4/talent/TalentTagType"));
        assertTrue(http.last().url.contains("tagId=5"));
    }

    private int count(String part) {
        int n = 0;
        for (RecordingInterceptor.Recorded r : http.requests()) {
            if (r.url.contains(part)) n++;
        }
        return n;
    }

    private static android.support.v4.app.Fragment findFragment(AppCompatActivity host, Class<?> type) {
        for (android.support.v4.app.Fragment f : host.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return child;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

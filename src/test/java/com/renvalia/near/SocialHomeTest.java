package com.renvalia.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.renvalia.R;
import com.renvalia.near.social.MyPublishActivity;
import com.renvalia.near.social.RoadPublishActivity;
import com.renvalia.near.social.SocialHomeActivity;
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

import java.util.List;

/** The social home: nearby road and theme posts on the map and in the feeds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocialHomeTest {

    /**
     * A new interceptor is installed in setUp, so no recorded requests carry over between tests.
     */
    private RecordingInterceptor http;

    /**
     * This one post serves as the map item, its detail and the road feed's row. Its id "r1" is the
     * detail path's segment, and its position lies inside the bounds used by markers().
     */
    private static final String ROAD_POST = "{\"id\":\"r1\",\"content\":\"中山路拥堵\",\"address\":\"中山路\",\"roadTrend\":\"往东\","
            + "\"createTime\":1500000000000,\"commentCount\":2,\"praisedCount\":5,\"praisedByMe\":false,"
            + "\"latitude\":34.80,\"longitude\":113.67,\"attachments\":[],"
            + "\"userInfo\":{\"id\":\"u1\",\"userName\":\"老王\",\"avatorPath\":\"\",\"carImg\":\"\",\"gender\":0},"
            + "\"vipInfo\":{\"isVip\":true,\"svip\":false},\"category\":{\"categoryName\":\"拥堵\",\"parent\":\"2\"}}";

    @Before
    public void setUp() {
        http = RecordingInterceptor.install();
        // The stored "cardid" is the member id. Requests carry it as userId or memberId, or as a
        // path segment.
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m42");
        // The stored "34.80" is sent as "34.8", so the assertions compare against the number as
        // re-formatted, not as stored.
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "lat_", "34.80");
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "lon_", "113.67");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts only the markers inside latitudes 30–40 and longitudes 110–120. That box holds the
     * stored position and both test posts, and a marker outside it would not be counted.
     */
    private static List<Marker> markers(SocialHomeActivity a) {
        MapView map = a.findViewById(R.id.social_home_map);
        return map.getMap().getMarkersInBounds(new LatLngBounds.Builder()
                .include(new LatLng(30, 110)).include(new LatLng(40, 120)).build());
    }

    private static void tap(MapView map, Marker marker) {
        // A down/up pair at the marker's projected screen point, 50 ms apart, is delivered to the
        // map as a tap. The map then hit-tests it against its markers.
        Point p = map.getMap().getProjection().toScreenLocation(marker.getPosition());
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
    }

    @Test
    public void nearbyRoadPostsAreMarkedListedAndOpenInTheBottomCard() {
        // Every endpoint the home may call is answered. The message list gets an empty page so it
        // adds no rows.
        http.answer("/social/topic/map/init/listNew", "{\"isSuccess\":true,\"resultData\":{\"totalCount\":1,\"listData\":[" + ROAD_POST + "]}}");
        http.answer("/social/topic/detailNew/r1", "{\"isSuccess\":true,\"resultData\":" + ROAD_POST + "}");
        http.answer("/social/topic/list/", "{\"isSuccess\":true,\"resultData\":[" + ROAD_POST + "]}");
        http.answer("/v4/socialCycle/message", "{\"isSuccess\":true,\"resultData\":{\"pageTotal\":0,\"content\":[]}}");

        SocialHomeActivity a = Robolectric.buildActivity(SocialHomeActivity.class).setup().get();
        idle();
        RecordingInterceptor.Recorded nearby = http.find("/map/init/listNew");
        assertEquals("34.8", nearby.param("latitude"));
        assertEquals("113.67", nearby.param("longitude"));
        assertEquals("m42", nearby.param("userId"));
        assertTrue(((TextView) a.findViewById(R.id.social_home_road_tab)).isSelected());

        ListView list = a.findViewById(R.id.social_home_list);
        assertEquals(1, list.getAdapter().getCount());
        List<Marker> marked = markers(a);
        assertEquals(1, marked.size());

        tap((MapView) a.findViewById(R.id.social_home_map), marked.get(0));
        idle();
        // The detail path carries the post id, then the member id.
        assertTrue(http.find("/social/topic/detailNew/").url.contains("/detailNew/r1/m42"));
        android.app.Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals("老王", ((TextView) card.findViewById(R.id.near_social_bottom_name)).getText().toString());
        // The address and roadTrend are joined by a single space.
        assertEquals("中山路 往东", ((TextView) card.findViewById(R.id.social_home_item_address_tv)).getText().toString());

        // The road feed below loads its first page.
        assertTrue(http.find("/driver/yt/social/topic/list/").url.contains("/topic/list/m42/0"));
    }

    @Test
    public void theThemeTabAsksForNearbyThemePosts() {
        // The road list is empty, so the single marker counted below can only be the theme post's.
        http.answer("/social/topic/map/init/listNew", "{\"isSuccess\":true,\"resultData\":{\"listData\":[]}}");
        http.answer("/v4/socialCycle/nearbyTopic", "{\"isSuccess\":true,\"resultData\":{\"pageTotal\":0,\"content\":["
                + "{\"id\":9,\"memberId\":\"u2\",\"userName\":\"小李\",\"isSVIP\":\"false\",\"isVIP\":false,\"isHeat\":true,\"type\":1,"
                + "\"topicName\":\"自驾游\",\"content\":\"周末去哪\",\"createTime\":\"2020-01-01 10:00:00\",\"replyCount\":1,\"praisedCount\":3,"
                + "\"isPraised\":false,\"latitude\":34.81,\"longitude\":113.68}]}}");
        SocialHomeActivity a = Robolectric.buildActivity(SocialHomeActivity.class).setup().get();
        idle();
        a.findViewById(R.id.social_home_theme_tab).performClick();
        idle();
        // Page index 1 of the pager is the theme tab.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.social_home_vp)).getCurrentItem());
        RecordingInterceptor.Recorded themes = http.find("/v4/socialCycle/nearbyTopic");
        assertNotNull(themes);
        assertEquals("m42", themes.param("memberId"));
        // The list shows the theme post, so the same list view serves whichever tab is current.
        assertEquals(1, ((ListView) a.findViewById(R.id.social_home_list)).getAdapter().getCount());
        assertEquals(1, markers(a).size());
    }

    @Test
    public void myPostsAndPublishingOpenFromTheHome() {
        // No answers are set up: these checks only read the intents the clicks start.
        SocialHomeActivity a = Robolectric.buildActivity(SocialHomeActivity.class).setup().get();
        a.findViewById(R.id.social_home_my).performClick();
        assertEquals(MyPublishActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.social_home_publish_road).performClick();
        Intent road = shadowOf(a).getNextStartedActivity();
        assertEquals(RoadPublishActivity.class.getName(), road.getComponent().getClassName());
    }
}

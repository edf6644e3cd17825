package com.renvalia.crecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renvalia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The map of points (self-service terminals, stations): one card a point, the chosen one shown; navigate hands on to a map app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapAndNavigationTest {

    /**
     * Each point's lat, lon and km are strings. They are shown and passed on as given.
     */
    private static final String POINTS = "["
            + "{\"uid\":\"T1\",\"name\":\"东站终端\",\"km\":\"1.2\",\"address\":\"东路1号\",\"lat\":\"34.75\",\"lon\":\"113.62\"},"
            + "{\"uid\":\"T2\",\"name\":\"西站终端\",\"km\":\"3.4\",\"address\":\"西路2号\",\"lat\":\"34.70\",\"lon\":\"113.55\"}]";

    @Test
    public void mapShowsTheChosenPointAndNavigatesThereWithBaiduMap() {
        // The uid extra picks the card shown first. Here T2 is the second point.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, new Intent()
                .putExtra("title", "自助终端").putExtra("mapdata", POINTS).putExtra("uid", "T2")).setup().get();

        assertEquals("自助终端", ((TextView) map.findViewById(R.id.mapview_title)).getText().toString());
        ViewFlipper cards = map.findViewById(R.id.infowindow_viewFlipper);
        assertEquals(2, cards.getChildCount());
        assertEquals(1, cards.getDisplayedChild());
        // Names are numbered from 1 by their place in the array.
        assertEquals("2.西站终端", ((TextView) cards.getChildAt(1).findViewById(R.id.mapinfo_item_name)).getText().toString());
        // km is shown with a km suffix and is not recalculated.
        assertEquals("3.4km", ((TextView) cards.getChildAt(1).findViewById(R.id.mapinfo_item_km)).getText().toString());

        cards.getChildAt(1).findViewById(R.id.mapview_info_item_navigationimg).performClick();
        Intent toNavigation = shadowOf(map).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), toNavigation.getComponent().getClassName());
        // The point's lon travels as the lng extra.
        assertEquals("34.70", toNavigation.getStringExtra("lat"));
        assertEquals("113.55", toNavigation.getStringExtra("lng"));

        // With a package named com.baidu.BaiduMap installed, the navigation page hands over to it.
        // The destination is given latitude first, then longitude, then the name.
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baiduMap);
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class, toNavigation).setup().get();
        Intent toBaidu = shadowOf(navigation).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", toBaidu.getPackage());
        assertTrue(toBaidu.getDataString().contains("destination=latlng:34.70,113.55|name:西站终端"));
    }
}

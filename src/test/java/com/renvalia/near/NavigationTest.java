package com.renvalia.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.renvalia.R;
import com.renvalia.near.ui.NavigationActivity;
import com.renvalia.publics.MySharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Going to a nearby place: the chooser hands the trip to a map app, or offers to fetch one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationTest {

    /**
     * The place's coordinates travel as strings, and the name is carried into the navigation
     * request.
     */
    private static Intent place() {
        return new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("lat", "34.75").putExtra("lng", "113.62").putExtra("name", "中石化加油站").putExtra("address", "金水路1号");
    }

    @Test
    public void withBaiduMapInstalledTheTripGoesStraightToIt() {
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // An installed package with Baidu Map's name is enough for the chooser to hand the trip
        // straight to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        // The stored position becomes the trip's origin.
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "lat_", "34.80");
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "lon_", "113.67");

        NavigationActivity a = Robolectric.buildActivity(NavigationActivity.class, place()).setup().get();
        // The map app is started for a result, so it shows up only among activities started for
        // result.
        Intent sent = shadowOf(a).getNextStartedActivityForResult().intent;
        String uri = sent.getDataString();
        assertTrue(uri, uri.contains("origin=latlng:34.80,113.67"));
        assertTrue(uri, uri.contains("destination=latlng:34.75,113.62|name:中石化加油站"));
        assertEquals("com.baidu.BaiduMap", sent.getPackage());
    }

    @Test
    public void withoutAMapAppOnlyTheDownloadIsOfferedAndTheBackdropCloses() {
        NavigationActivity a = Robolectric.buildActivity(NavigationActivity.class, place()).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.baidu_map_downBtn).getVisibility());
        // With no map app installed, nothing is started.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.navigation_base_Rel).performClick();
        assertTrue(a.isFinishing());
    }
}

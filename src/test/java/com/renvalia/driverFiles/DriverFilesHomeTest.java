package com.renvalia.driverFiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.driverFiles.activity.LichengRecordActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The driver's files home opens on the tab it is asked for; the trips tab lists the server's trips. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriverFilesHomeTest {

    /**
     * Wraps data in the server's success envelope; for example ok("[]") gives
     * {"isSuccess":true,"resultData":[]}.
     */
    private static String ok(String data) {
        return "{\"isSuccess\":true,\"resultData\":" + data + "}";
    }

    @Test
    public void theTripsTabListsTheDriversTripsAndOpensOne() {
        // The trip request takes its userID from the saved "cardid", so it must be written before
        // the screen is built.
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "u77");
        // The recorder is installed before the activity is built, so the screen's first request is
        // answered and recorded.
        RecordingInterceptor http = RecordingInterceptor.install();
        // The second trip has an empty timeCost, but only the first row's texts are checked below.
        http.answer("/driver/yt/drive/trip/all", ok("["
                + "{\"id\":\"u77_1\",\"endTime\":\"1600000000000\",\"drivingDistance\":\"12.5\",\"timeCost\":\"25\","
                + "\"startLocationName\":\"北京市海淀区\",\"endLocationName\":\"北京市朝阳区\","
                + "\"behaviors\":{\"suddenAcceleration\":\"2\",\"suddenBraking\":\"1\"}},"
                + "{\"id\":\"u77_2\",\"endTime\":\"1600100000000\",\"drivingDistance\":\"3\",\"timeCost\":\"\","
                + "\"startLocationName\":\"北京市朝阳区\",\"endLocationName\":\"北京市海淀区\","
                + "\"behaviors\":{\"suddenAcceleration\":\"0\",\"suddenBraking\":\"0\"}}]"));

        // "type" 1 selects the second of the three tabs, which getCurrentItem checks below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverFilesHomeActivity.class).putExtra("type", 1);
        DriverFilesHomeActivity home = Robolectric.buildActivity(DriverFilesHomeActivity.class, intent).setup().get();
        // Runs the queued main-looper work so the trips answer reaches the list.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = home.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        RecordingInterceptor.Recorded request = http.find("/driver/yt/drive/trip/all");
        // On failure the message lists every recorded request.
        assertNotNull(http.requests().toString(), request);
        assertEquals("u77", request.param("userID"));
        assertEquals("0", request.param("pageNumber"));

        TripFragment trips = null;
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TripFragment) trips = (TripFragment) f;
        }
        RecyclerView list = trips.getView().findViewById(R.id.recycler_view);
        // Without measure and layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Units are appended to the server's values: "12.5" shows as "12.5km" and "25" shows as
        // "25min".
        assertEquals("12.5km", ((TextView) first.itemView.findViewById(R.id.df_triplist_item_distance)).getText().toString());
        assertEquals("25min", ((TextView) first.itemView.findViewById(R.id.df_triplist_item_min)).getText().toString());

        first.itemView.performClick();
        // The row click starts the record screen with the row's id and behaviour counts as string
        // extras.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LichengRecordActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("u77_1", opened.getStringExtra("id"));
        assertEquals("2", opened.getStringExtra("suddenAcceleration"));
    }
}

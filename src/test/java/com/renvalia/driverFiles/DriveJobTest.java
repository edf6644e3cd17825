package com.renvalia.driverFiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.renvalia.R;
import com.renvalia.driverFiles.activity.LichengRecordActivity;
import com.renvalia.driverFiles.drive.DriveActivity;
import com.renvalia.driverFiles.drive.DriveSetActivity;
import com.renvalia.driverFiles.drive.GPSService;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A drive: the screen starts the GPS service once location is allowed, its settings button opens the
 * permission settings, the service reports the trip's start and its fixes to the screen, and
 * ending the drive sends the finished trip and opens its mileage record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriveJobTest {

    /**
     * A GPS-type fix at the given time and position. The speed is the same for every fix.
     */
    private static BDLocation fix(String time, double longitude, double latitude) {
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeGpsLocation);
        location.setTime(time);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        location.setSpeed(90f);
        return location;
    }

    @Test
    public void aDriveStartsRecordsAndEndsOnItsMileageRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MySharedData.sharedata_WriteString(app, "cardid", "u77");
        // All three location permissions are granted, so the drive starts without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        RecordingInterceptor http = RecordingInterceptor.install();
        // Both trip calls are answered, so the drive's requests succeed.
        http.answer("/driver/yt/drive/trip/update", "{\"isSuccess\":true}");
        http.answer("/driver/yt/drive/trip/coordinates/upload", "{\"isSuccess\":true}");

        DriveActivity drive = Robolectric.buildActivity(DriveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Location is allowed, so the drive starts its GPS service at once.
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(GPSService.class.getName(), service.getComponent().getClassName());

        // The settings button opens the drive's permission settings.
        drive.findViewById(R.id.drive_set_init_ll).performClick();
        assertEquals(DriveSetActivity.class.getName(),
                shadowOf(drive).getNextStartedActivity().getComponent().getClassName());

        // The service is run by hand from the intent the screen started.
        GPSService gps = Robolectric.buildService(GPSService.class, service).create().startCommand(0, 1).get();
        // The trip id begins with the signed-in cardid and an underscore.
        assertEquals("u77_", GPSService.tripID.substring(0, 4));

        // The first fix starts the trip on the server; the next, some 1.7 km on, shows on the screen.
        gps.myListener.onReceiveLocation(fix("2020-05-01 08:00:00", 116.300, 39.900));
        // The trip is sent as JSON text in the trip parameter. finish is the string false.
        JSONObject started = new JSONObject(http.find("/driver/yt/drive/trip/update").param("trip"));
        assertEquals(GPSService.tripID, started.getString("id"));
        assertEquals("u77", started.getString("userID"));
        assertEquals("false", started.getString("finish"));
        // One minute later and 0.015 degree of latitude further on, which is about 1.67 km.
        gps.myListener.onReceiveLocation(fix("2020-05-01 08:01:00", 116.300, 39.915));
        shadowOf(Looper.getMainLooper()).idle();
        String shown = ((TextView) drive.findViewById(R.id.tv_drive_licheng)).getText().toString();
        assertTrue(shown, Double.parseDouble(shown) > 1.6 && Double.parseDouble(shown) < 1.8);
        // Sixty seconds between the two fixes shows as 1 minute.
        assertEquals("1", ((TextView) drive.findViewById(R.id.tv_drive_min)).getText().toString());

        // Ending the drive sends the finished trip and opens its mileage record.
        RecordingInterceptor.enableBoundClicks();
        drive.findViewById(R.id.drive_end).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject finished = new JSONObject(http.last().param("trip"));
        assertEquals("true", finished.getString("finish"));
        assertEquals(GPSService.tripID, finished.getString("id"));
        // The distance sent is the same text the screen showed.
        assertEquals(shown, finished.get("drivingDistance").toString());
        Intent record = shadowOf(drive).getNextStartedActivity();
        assertEquals(LichengRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(GPSService.tripID, record.getStringExtra("id"));
        // The drive screen closes after opening the record.
        assertTrue(drive.isFinishing());
    }

    @Test
    public void aTooShortDriveDeletesTheRunningTrip() {
        Application app = RuntimeEnvironment.getApplication();
        MySharedData.sharedata_WriteString(app, "cardid", "u78");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer("/driver/yt/drive/trip/update", "{\"isSuccess\":true}");
        http.answer("/driver/yt/drive/trip/delete", "{\"isSuccess\":true}");
        DriveActivity drive = Robolectric.buildActivity(DriveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GPSService gps = Robolectric.buildService(GPSService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        gps.myListener.onReceiveLocation(fix("2020-05-01 08:00:00", 116.300, 39.900));
        // After the first fix, the running trip is kept under driver_save_data under this user's
        // prefix.
        assertTrue(MySharedData.sharedata_ReadString(app, "driver_save_data").startsWith("u78_"));

        // Ending a too short drive asks whether to discard the trip; 确定 deletes the running trip by its
        // id and clears its saved copy, so the home doesn't post it again.
        drive.findViewById(R.id.drive_end).performClick();
        // The short-distance dialog's confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.shortdistance_dialog_oks).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Discarding does not clear tripID, so the delete below is checked against it.
        assertEquals("u78_", GPSService.tripID.substring(0, 4));
        assertEquals(GPSService.tripID, http.find("/driver/yt/drive/trip/delete").param("tripID"));
        assertEquals("", MySharedData.sharedata_ReadString(app, "driver_save_data"));
    }
}

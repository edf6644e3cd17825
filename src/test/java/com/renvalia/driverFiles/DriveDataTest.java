package com.renvalia.driverFiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renvalia.R;
import com.renvalia.driverFiles.activity.DFshareActivity;
import com.renvalia.driverFiles.activity.LichengRecordActivity;
import com.renvalia.main.WXApplication;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;
import com.tencent.tinker.lib.tinker.Tinker;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The driving data page: opened by the code copied to the clipboard when the app comes to the
 * front, it shows the driver file, the week's figures and the day's ranking from the server; the
 * share page's QR code carries the invitation address.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveDataTest {

    @After
    public void tearDown() throws Exception {
        // Clears the RxJava hooks and the static state left by the manifest application's start,
        // so the next test starts fresh.
        RxJavaPlugins.reset();
        WXApplication.isStart = false;
        for (String name : new String[]{"sInstance", "sInstalled"}) {
            // Tinker keeps its instance and its installed flag in static fields, which outlive the
            // test.
            Field field = Tinker.class.getDeclaredField(name);
            field.setAccessible(true);
            // sInstalled goes back to false and sInstance goes back to null.
            field.set(null, "sInstalled".equals(name) ? (Object) false : null);
        }
    }

    /** With the manifest's application (SampleApplication -> WXApplication). */
    @Test
    public void theCopiedCodeOpensTheDrivingDataOnce() {
        Application app = RuntimeEnvironment.getApplication();
        TestScheduler time = new TestScheduler();
        RecordingInterceptor.install();
        // Timers on the computation scheduler run on the test scheduler, so time moves only when
        // advanced.
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "a8f05472fbda665c"));

        // Bringing any activity to the front starts the clipboard check.
        Robolectric.buildActivity(Activity.class).setup();
        // At four seconds nothing has opened yet. The page opens only once the fifth second has
        // passed.
        time.advanceTimeBy(4, TimeUnit.SECONDS);
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DriveDataActivity.class.getName(), opened.getComponent().getClassName());
        // The clipboard is emptied once the code is used, so the page opens only once.
        assertTrue(clipboard.getText() == null || clipboard.getText().length() == 0);
    }

    @Test
    @Config(application = Application.class)
    public void dataPageShowsTheServersFiguresAndOpensTheLastTrip() {
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "u7");
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer("/drive/files/profile", "{\"isSuccess\":true,\"resultData\":{\"driverLevel\":\"3\","
                + "\"driverLevelName\":\"见习司机\",\"pointsToLevelUp\":\"4\",\"nextLevelName\":\"熟练司机\",\"avatorPath\":\"\","
                + "\"lastTrip\":{\"id\":\"t5\",\"behaviors\":{\"suddenAcceleration\":\"2\",\"suddenBraking\":\"1\"},"
                + "\"endTime\":\"1600003600000\",\"drivingDistance\":\"8.2\",\"timeCost\":\"20\","
                + "\"startLocationName\":\"浙江省,杭州市\",\"endLocationName\":\"浙江省,绍兴市\"}}}");
        http.answer("/drive/files/overview", "{\"isSuccess\":true,\"resultData\":{\"totalExp\":\"6\",\"drivingTime\":\"95\","
                + "\"drivingDistance\":\"40.5\",\"distancePerDay\":[{\"distance\":\"8.2\"},{\"distance\":\"3\"}]}}");
        // Four entries are sent, but only the top three are listed after the user's own row.
        http.answer("/rank/daily-distance-new", "{\"isSuccess\":true,\"resultData\":{\"position\":9,\"userName\":\"我\",\"distance\":8.2,"
                + "\"ranking\":[{\"position\":1,\"userName\":\"a\",\"distance\":90},{\"position\":2,\"userName\":\"b\",\"distance\":80},"
                + "{\"position\":3,\"userName\":\"c\",\"distance\":70},{\"position\":4,\"userName\":\"d\",\"distance\":60}]}}");
        DriveDataActivity page = Robolectric.buildActivity(DriveDataActivity.class).setup().get();
        idle();

        // The stored cardid is sent as userID.
        assertEquals("u7", http.find("/drive/files/profile").param("userID"));
        // The overview asks for the last seven days.
        assertEquals("7", http.find("/drive/files/overview").param("daysToNow"));
        assertEquals("见习司机", text(page, R.id.drive_data_ka_current_tv));
        // The level-up text is built from pointsToLevelUp.
        assertEquals("再完成4天驾驶任务升级", text(page, R.id.drive_data_ka_top_tv));
        assertEquals("8.2km", text(page, R.id.drive_data_trip_distance));
        // Only the part after the comma of endLocationName is shown.
        assertEquals("绍兴市", text(page, R.id.drive_data_trip_end_address));
        // totalExp is shown as the count of driving days.
        assertEquals("6", text(page, R.id.drive_data_all_trip_day));
        // the user's own row, then the top three
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.drive_data_rank_rcv)).getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.drive_data_rank_rcv_no_data).getVisibility());

        page.findViewById(R.id.drive_data_trip_data_ll).performClick();
        Intent trip = shadowOf(page).getNextStartedActivity();
        assertEquals(LichengRecordActivity.class.getName(), trip.getComponent().getClassName());
        // The last trip's id and its behaviour counts travel to the mileage record.
        assertEquals("t5", trip.getStringExtra("id"));
        assertEquals("2", trip.getStringExtra("suddenAcceleration"));
    }

    @Test
    @Config(application = Application.class)
    public void shareCodeCarriesTheInvitationOfTheDriverShown() throws Exception {
        // The stored username is shown and is also put into the invitation address.
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "username", "小王");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DFshareActivity.class).putExtra("userID", "d42");
        DFshareActivity page = Robolectric.buildActivity(DFshareActivity.class, intent).setup().get();

        assertEquals("小王", text(page, R.id.df_share_name));
        // The QR image is read back with ZXing to check the address it carries.
        Bitmap code = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.df_share_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertTrue(url, url.contains("memberName=小王"));
        // The userID extra becomes memberId near the end of the address.
        assertTrue(url, url.endsWith("&memberId=d42&webfrom=code"));
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.renvalia.driverFiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.driverFiles.activity.LevelRuleActivity;
import com.renvalia.driverFiles.activity.LichengRecordActivity;
import com.renvalia.publics.ChartCurveView;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import java.text.SimpleDateFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A trip's mileage record and the level rules: each screen asks the server and shows its answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MileageAndLevelTest {

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "u7");
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "driverFilesId", "f3");
        http = RecordingInterceptor.install();
    }

    @Test
    public void mileageRecordShowsTheTripTheServerSends() {
        http.answer("/driver/yt/drive/trip/detail", "{\"isSuccess\":true,\"resultData\":{\"trip\":{"
                + "\"drivingDistance\":\"12.5\",\"startLocationName\":\"浙江省,杭州市\",\"endLocationName\":\"浙江省,宁波市\","
                + "\"startTime\":\"1600000000000\",\"endTime\":\"1600003600000\",\"timeCost\":\"60\","
                + "\"avgSpeed\":\"40\",\"highestSpeed\":\"88\"},"
                + "\"behaviors\":[{\"behaviorName\":\"suddenAcceleration\"},{\"behaviorName\":\"suddenBraking\"},{\"behaviorName\":\"suddenTurn\"}],"
                + "\"coordinates\":[{\"latitude\":\"30.1\",\"longitude\":\"120.1\"},{\"latitude\":\"30.2\",\"longitude\":\"120.3\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LichengRecordActivity.class)
                .putExtra("id", "t9").putExtra("suddenAcceleration", "5").putExtra("suddenBraking", "6");
        LichengRecordActivity page = Robolectric.buildActivity(LichengRecordActivity.class, intent).setup().get();
        idle();

        assertEquals("t9", http.find("/trip/detail").param("tripID"));
        assertEquals("12.5", text(page, R.id.df_licheng_licheng));
        assertEquals("杭州市", text(page, R.id.df_licheng_start_address));
        assertEquals("宁波市", text(page, R.id.df_licheng_end_address));
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm");
        assertEquals(fmt.format(1600000000000L), text(page, R.id.df_licheng_start_time));
        assertEquals(fmt.format(1600003600000L), text(page, R.id.df_licheng_end_time));
        assertEquals("88", text(page, R.id.df_licheng_high_speed));
        // the server's behaviours replace the counts the caller passed; any other kind counts as braking
        assertEquals("1", text(page, R.id.df_licheng_jiasu_num));
        assertEquals("2", text(page, R.id.df_licheng_shache_num));
        // tag 0: no driver-file update
        assertEquals(null, http.find("/driver/yt/drive/files/update"));

        page.findViewById(R.id.df_licheng_change).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.df_licheng_middle_ll).getVisibility());
    }

    @Test
    public void levelRulesShowTheRewardsAndTheLevelChart() {
        http.answer("/driver/yt/drive/files/rights", "{\"isSuccess\":true,\"resultData\":{\"levelInfo\":{},\"prizesInfo\":["
                + "{\"receiveRecordID\":\"r1\",\"prizeName\":\"加油金5元\",\"isReceived\":\"false\",\"prizeImg\":\"\","
                + "\"extInfo\":\"\",\"prizeType\":\"4\",\"description\":\"d\"}]}}");
        http.answer("/driver/yt/drive/files/roles", "{\"isSuccess\":true,\"resultData\":{"
                + "\"userInfo\":{\"level\":2,\"currentLevelPoints\":30},\"levelInfo\":["
                + "{\"levelName\":\"L1\",\"pointsToNextLevel\":100},{\"levelName\":\"L2\",\"pointsToNextLevel\":200},"
                + "{\"levelName\":\"L3\",\"pointsToNextLevel\":300}]}}");
        LevelRuleActivity page = Robolectric.buildActivity(LevelRuleActivity.class).setup().get();
        idle();

        assertEquals("f3", http.find("/files/rights").param("fileID"));
        assertEquals("u7", http.find("/files/roles").param("userID"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.df_drive_jiangli).getVisibility());
        ListView rewards = page.findViewById(R.id.df_quanyi_lv);
        assertEquals(1, rewards.getAdapter().getCount());
        LinearLayout chart = page.findViewById(R.id.df_drive_chart);
        assertEquals(1, chart.getChildCount());
        assertTrue(chart.getChildAt(0) instanceof ChartCurveView);

        page.findViewById(R.id.df_lr_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLevelOneUserIsToldThePointsStillNeeded() {
        http.answer("/driver/yt/drive/files/roles", "{\"isSuccess\":true,\"resultData\":{"
                + "\"userInfo\":{\"level\":1,\"currentLevelPoints\":30},\"levelInfo\":["
                + "{\"levelName\":\"L1\",\"pointsToNextLevel\":100},{\"levelName\":\"L2\",\"pointsToNextLevel\":200}]}}");
        LevelRuleActivity page = Robolectric.buildActivity(LevelRuleActivity.class).setup().get();
        idle();

        LinearLayout chart = page.findViewById(R.id.df_drive_chart);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        chart.getChildAt(0).draw(canvas);
        // The chart's last text is the tip over the user's level: 100 - 30 points still needed.
        int last = shadowOf(canvas).getTextHistoryCount() - 1;
        assertEquals("再获得70福币升级", shadowOf(canvas).getDrawnTextEvent(last).text);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

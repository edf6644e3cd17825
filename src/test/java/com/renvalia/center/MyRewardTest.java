package com.renvalia.center;

import static com.renvalia.center.CenterTesting.idle;
import static com.renvalia.center.CenterTesting.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.renvalia.R;
import com.renvalia.center.ui.MyRewardActivity;
import com.renvalia.center.ui.MyRewardRecordActivity;
import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rewards: the car's prizes, fragments split into one tile per full set, and the record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyRewardTest {

    @Test
    public void prizesAreTiledAndTheRecordOpens() {
        RecordingInterceptor http = signedIn();
        // The stored driverFilesId is sent as driverFileID.
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "driverFilesId", "D9");
        // With isDebris "true", ownCount 7 and exchangeCount 3, the prize splits into tiles of 3,
        // 3 and 1. With "false" it is one tile, whatever its exchangeCount. A prize without
        // isDebris is left out.
        http.answer(C.getReward, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"pageNumber\":\"0\",\"prizes\":["
                + "{\"prizeName\":\"车模碎片\",\"isDebris\":\"true\",\"ownCount\":\"7\",\"debrisInfo\":{\"exchangeCount\":\"3\"}},"
                + "{\"prizeName\":\"加油金\",\"isDebris\":\"false\",\"ownCount\":\"1\",\"debrisInfo\":{\"exchangeCount\":\"5\"}},"
                + "{\"prizeName\":\"无标记\",\"ownCount\":\"1\",\"debrisInfo\":{}}]}}");
        MyRewardActivity a = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
        idle();
        String url = http.find(C.getReward).url;
        // The first load asks prizeType=0 and page 0.
        assertTrue(url, url.contains("driverFileID=D9") && url.contains("prizeType=0") && url.contains("pageNumber=0"));

        GridView grid = a.findViewById(R.id.rewards_grid);
        assertEquals(4, grid.getAdapter().getCount()); // 3 + 3 + 1 fragments, one prize, the unmarked one left out
        assertEquals(View.VISIBLE, a.findViewById(R.id.reward_data).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.reward_no_data).getVisibility());

        // The header's right part opens the reward record.
        a.findViewById(R.id.reward_right_ll).performClick();
        Intent record = shadowOf(a).getNextStartedActivity();
        assertEquals(MyRewardRecordActivity.class.getName(), record.getComponent().getClassName());
    }
}

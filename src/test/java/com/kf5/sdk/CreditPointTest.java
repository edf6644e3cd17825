package com.kf5.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kf5.sdk.system.init.KF5SDKInitializer;
import com.kf5.sdk.system.utils.SPUtilsYC;
import com.renvalia.testing.RecordingInterceptor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

/** The credit-point badge and unlock (CreditPointDialog2, UnlockDialogUtil) and the once-a-day check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreditPointTest {

    private static final String SCORE = "/v4/memeberCredit/getDimensionScore";
    private static final String ADD = "/v4/memeberCredit/updateMemberShareAchieve";

    private RecordingInterceptor http;
    private ActivityController<Activity> controller;

    @Before
    public void setUp() throws Exception {
        KF5SDKInitializer.init(RuntimeEnvironment.getApplication());
        SPUtilsYC.saveUserInfo(new JSONObject("{\"cardId\":\"M100\",\"realname\":\"张三\"}"));
        http = RecordingInterceptor.install();
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    @Test
    public void badgeShowsPointsAndSendsTheCreditRequest() {
        Activity activity = controller.get();
        CreditPointDialog2.createCreditPoint(activity, "5");
        shadowOf(Looper.getMainLooper()).idle();

        RecordingInterceptor.Recorded add = http.find(ADD);
        assertNotNull(add);
        assertEquals("POST", add.method);
        assertEquals("M100", add.param("memberId"));
        assertEquals("1008", add.param("dimensionId"));
        TextView credit = activity.getWindow().getDecorView().findViewById(R.id.baoyang_credit);
        assertEquals("+5", credit.getText().toString());
        assertEquals(View.VISIBLE, activity.getWindow().getDecorView().findViewById(R.id.baoyang_anim_fl).getVisibility());

        // with a tag the text carries it and the badge is widened for it
        CreditPointDialog2.createCreditPoint(activity, "3", "分享");
        View decor = activity.getWindow().getDecorView();
        assertEquals(2, http.requests().size());
        TextView tagged = lastCredit(decor);
        assertEquals("分享+3", tagged.getText().toString());
        assertEquals(DpUtilYC.dp2px(activity, 102), tagged.getLayoutParams().width);

        // no activity: nothing is sent
        CreditPointDialog2.createCreditPoint(null, "5");
        assertEquals(2, http.requests().size());
    }

    @Test
    public void badgeLeavesTheWindowOnceItsAnimationsEnd() {
        Activity activity = controller.get();
        CreditPointDialog2.createCreditPoint(activity, "5");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertNull(activity.getWindow().getDecorView().findViewById(R.id.baoyang_anim_fl));
    }

    private static TextView lastCredit(View decor) {
        ArrayList<View> found = new ArrayList<>();
        decor.findViewsWithText(found, "+", View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(found.size() - 1);
    }

    @Test
    public void unlockQueriesTheScoreThenUnlocksOnlyOnSuccessOrNetworkError() {
        Activity activity = controller.get();
        http.answer(SCORE, "{\"isSuccess\":\"true\",\"resultData\":{\"score\":\"2\",\"isAdd\":\"1\"}}");
        UnlockDialogUtil.getInstance().showCreditPoint(activity, "1006", "2");
        shadowOf(Looper.getMainLooper()).idle();
        RecordingInterceptor.Recorded score = http.find(SCORE);
        assertEquals("GET", score.method);
        assertEquals("M100", score.param("memberId"));
        assertEquals("1006", score.param("dimensionId"));
        assertEquals("M100", http.find(ADD).param("memberId"));

        // the server says no: no unlock
        RecordingInterceptor refused = RecordingInterceptor.install();
        refused.answer(SCORE, "{\"isSuccess\":\"false\"}");
        UnlockDialogUtil.getInstance().showCreditPoint(activity, "1006", "2");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(refused.find(SCORE));
        assertNull(refused.find(ADD));

        // no network: the unlock is still asked for
        RecordingInterceptor offline = RecordingInterceptor.install();
        offline.fail(SCORE, new IOException("offline"));
        UnlockDialogUtil.getInstance().showCreditPoint(activity, "1006", "2");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(offline.find(ADD));

        // a closed screen asks nothing
        RecordingInterceptor closed = RecordingInterceptor.install();
        controller.pause().stop().destroy();
        UnlockDialogUtil.getInstance().showCreditPoint(activity, "1006", "2");
        assertTrue(closed.requests().isEmpty());
    }

    @Test
    public void firstEntryOfTheDayIsTrueOnlyOnce() {
        SPUtilsYC.saveDate("2000-01-01");
        assertTrue(CheckWithinADayYC.getInstance().isTodayFirst());
        assertFalse(CheckWithinADayYC.getInstance().isTodayFirst());
    }
}

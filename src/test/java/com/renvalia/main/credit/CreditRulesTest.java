package com.renvalia.main.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.carFile.AddBusActivity;
import com.renvalia.main.MainActivity;
import com.renvalia.publics.AbilityMapView;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Credit rules (the credit analysis page): each label's tasks with the state the server gives them;
 * a finished task or one at its daily ceiling stays put, an open one leads to where it is done;
 * consumption's monthly task always shows its points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreditRulesTest {

    /**
     * Each label asks for this list again, so the test answers it anew before tapping another
     * label.
     */
    private static final String TYPE_LIST = "/v4/memeberCredit/dimensionTypeList";
    private RecordingInterceptor http;

    @Before
    public void setUp() {
        // The member id sent with the requests is read from "cardid"; the request parameters are
        // checked against "m8".
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m8");
        http = RecordingInterceptor.install();
        http.answer("/v4/memeberCredit/dimensionScore", "{\"isSuccess\":true,\"resultData\":{\"memberInfoScore\":\"30\",\"memberInfoTotalScore\":\"110\"}}");
        // The first label's tasks are task 1002, done at 30 of 30, and task 1003, open and worth
        // 50.
        http.answer(TYPE_LIST, "{\"isSuccess\":true,\"resultData\":["
                + "{\"dimensionId\":\"1002\",\"isComplete\":\"true\",\"score\":\"30\",\"nowScore\":\"30\"},"
                + "{\"dimensionId\":\"1003\",\"isComplete\":\"false\",\"score\":\"50\",\"nowScore\":\"0\"}]}");
    }

    @Test
    public void eachLabelShowsItsTasksAndOpenTasksLeadOn() {
        CreditInfoActivity page = Robolectric.buildActivity(CreditInfoActivity.class).setup().get();
        idle();
        // The page loads the first label on opening, and the first label is type "1".
        assertEquals("1", http.find(TYPE_LIST).param("type"));
        assertEquals("m8", http.find(TYPE_LIST).param("memberId"));

        // identity: the avatar task is done (a tick, a full bar, no click), the car task gives 50 and opens adding a car
        View avatar = row(page, 0);
        assertEquals("完善头像/昵称/签名", text(avatar, R.id.tv_title));
        assertEquals(View.VISIBLE, avatar.findViewById(R.id.iv_complete).getVisibility());
        assertEquals("30", text(avatar, R.id.tv_now_score));
        ProgressBar bar = avatar.findViewById(R.id.progress_score);
        assertFalse(bar.isIndeterminate());
        assertEquals("30/30", bar.getProgress() + "/" + bar.getMax());
        assertFalse(avatar.findViewById(R.id.tv_point).isShown());
        avatar.performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        View car = row(page, 1);
        assertEquals("+50", text(car, R.id.tv_point));
        assertEquals(View.GONE, car.findViewById(R.id.iv_complete).getVisibility());
        car.performClick();
        Intent addCar = shadowOf(page).getNextStartedActivity();
        assertEquals(AddBusActivity.class.getName(), addCar.getComponent().getClassName());
        assertEquals("星程信用分析", addCar.getStringExtra("source"));

        // consumption (third label): the first purchase is at today's ceiling; the monthly one, though
        // complete, still shows +10 and leads to the mall
        http.answer(TYPE_LIST, "{\"isSuccess\":true,\"resultData\":["
                + "{\"dimensionId\":\"1014\",\"isComplete\":\"false\",\"isGetDailyCeiling\":\"true\"},"
                + "{\"dimensionId\":\"1015\",\"isComplete\":\"true\",\"score\":\"20\",\"nowScore\":\"10\"}]}");
        // Label index 2 of 5 is the third label, and the request's type is the index plus one.
        tapLabel(page.findViewById(R.id.ability_view), 2, 5);
        idle();
        // last() reads the request this tap made, because the list was already fetched once when
        // the page opened.
        assertEquals("3", http.last().param("type"));
        assertEquals(page.getResources().getStringArray(R.array.credit_lable_info)[2], ((TextView) page.findViewById(R.id.tv_lable_info)).getText().toString());
        View first = row(page, 0);
        assertEquals("首次完成消费", text(first, R.id.tv_title));
        assertEquals("今日已完成", text(first, R.id.tv_lable));
        first.performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        View monthly = row(page, 1);
        assertEquals("+10", text(monthly, R.id.tv_point));
        assertEquals(View.GONE, monthly.findViewById(R.id.iv_complete).getVisibility());
        monthly.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** A tap on the ability map's label i of n (labels sit 20dp outside the web, the first on top). */
    private static void tapLabel(AbilityMapView map, int i, int n) {
        // The radius is half the shorter side, less the web's 36dp inset, plus the labels' 20dp
        // offset. For example, 1080x1920 at density 3 gives 540 - 108 + 60 = 492px.
        float density = map.getResources().getDisplayMetrics().density;
        float r = Math.min(map.getWidth(), map.getHeight()) / 2f - 36 * density + 20 * density;
        // -π/2 puts label 0 straight up, and each label is 2π/n further clockwise. For example,
        // i=2 and n=5 give -90° + 144° = 54°.
        double angle = -Math.PI / 2 + 2 * Math.PI * i / n;
        float x = (float) (map.getWidth() / 2f + r * Math.cos(angle));
        float y = (float) (map.getHeight() / 2f + r * Math.sin(angle)) - 4 * density;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50ms apart, make a tap rather than a drag.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static View row(CreditInfoActivity page, int position) {
        View root = page.getWindow().getDecorView();
        // The rows exist only after a layout pass, so findViewByPosition returns null without one.
        // The screen size is fixed so that both rows fit.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // This runs everything queued on the main looper, including the handling of the recorded
        // answers, before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

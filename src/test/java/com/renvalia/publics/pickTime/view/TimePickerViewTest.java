package com.renvalia.publics.pickTime.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renvalia.R;
import com.renvalia.publics.pickTime.lib.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The time picker returns the date its wheels show, after the user turns them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimePickerViewTest {

    /**
     * The locale is fixed so the expected strings do not depend on the device's locale.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private Date picked;

    /**
     * clear() zeroes the time fields so only the day matters. Calendar months start at 0, hence
     * month - 1.
     */
    private static Date date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTime();
    }

    /** Drags a wheel slowly by the given number of items (positive: towards later values) and lets it settle. */
    private static void turn(WheelView wheel, int items) {
        // This assumes the wheel shows seven items in its height. Negative items move the finger
        // down, towards earlier values.
        float itemHeight = wheel.getHeight() / 7f;
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // A full second between events means no fling, so the wheel moves only by the dragged
        // distance.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, y - items * itemHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, y - items * itemHeight, 0));
        // Ten rounds of 50 ms, 500 ms in all, let the settling scroll finish before the wheel is
        // read.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            wheel.computeScroll();
        }
    }

    private TimePickerView shownPicker(Activity activity, TimePickerView.Type type) {
        TimePickerView picker = new TimePickerView(activity, type);
        // The range is 2000 to 2030, starting at 2021-03-31. Non-cyclic wheels stop at their ends
        // instead of wrapping.
        picker.setRange(2000, 2030);
        picker.setTime(date(2021, 3, 31));
        picker.setCyclic(false);
        picker.setCancelable(true);
        picker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                picked = date;
            }
        });
        picker.show();
        // The picker sits in the activity's content. Laying it out at 720 x 1280 gives the wheels
        // the height that turn() divides.
        View root = activity.findViewById(android.R.id.content);
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return picker;
    }

    @Test
    public void submitReturnsTheTurnedDateAndDaysFollowTheMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimePickerView picker = shownPicker(activity, TimePickerView.Type.YEAR_MONTH_DAY);
        assertTrue(picker.isShowing());
        // A date picker hides the hour wheel.
        assertEquals(View.GONE, picker.findViewById(R.id.hour).getVisibility());

        // 2021-03-31: one year back and one month back gives February of a leap year, so the
        // 31st becomes the 29th.
        turn((WheelView) picker.findViewById(R.id.year), -1);
        turn((WheelView) picker.findViewById(R.id.month), -1);
        picker.findViewById(R.id.btnSubmit).performClick();

        assertEquals("2020-02-29", format.format(picked));
        assertFalse(picker.isShowing());
    }

    @Test
    public void cancelReturnsNothingAndYearMonthGivesTheFirstDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimePickerView picker = shownPicker(activity, TimePickerView.Type.YEAR_MONTH_DAY);
        picker.findViewById(R.id.btnCancel).performClick();
        assertFalse(picker.isShowing());
        // Cancel closes the picker without calling the listener. JUnit makes a new instance per
        // test, so picked starts null.
        assertNull(picked);

        TimePickerView months = shownPicker(activity, TimePickerView.Type.YEAR_MONTH);
        // A month picker hides the day wheel.
        assertEquals(View.GONE, months.findViewById(R.id.day).getVisibility());
        // The year wheel stops at the end of the range: 2021 plus 20 is 2030.
        turn((WheelView) months.findViewById(R.id.year), 20);
        months.findViewById(R.id.btnSubmit).performClick();
        // A month picker answers with the month before the one shown (2030-03): its callers add one.
        assertEquals("2030-02-01", format.format(picked));
    }
}

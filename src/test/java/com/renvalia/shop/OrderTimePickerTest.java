package com.renvalia.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.NumberPicker;

import com.renvalia.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The expected-visit picker of an order: the date sent is in the month whose label is chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderTimePickerTest {

    @Test
    public void theMonthSentIsTheMonthWhoseLabelShows() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[] labels = new String[4];   // as the order screens make them: this month and the next ones
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (Calendar.getInstance().get(Calendar.MONTH) + i) % 12 + 1 + "月";
        }
        OrderTimePickerDialog picker = new OrderTimePickerDialog(labels, 0);
        String[] sent = new String[1];
        picker.setListener((date, info) -> sent[0] = date);
        picker.show(activity.getSupportFragmentManager(), "time");
        shadowOf(Looper.getMainLooper()).idle();

        // One row down from the first label: the label that then shows is the month sent.
        NumberPicker months = picker.getDialog().findViewById(R.id.picker_mouth);
        months.scrollBy(0, months.getHeight() / 3);
        picker.getDialog().findViewById(R.id.tv_submit).performClick();

        Calendar chosen = Calendar.getInstance();
        chosen.add(Calendar.MONTH, months.getValue());
        assertEquals(new SimpleDateFormat("yyyy-MM").format(chosen.getTime()), sent[0].substring(0, 7));
    }
}

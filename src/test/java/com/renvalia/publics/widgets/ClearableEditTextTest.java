package com.renvalia.publics.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The clearable edit text: its icon shows only with focus and text, and a tap on it clears. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClearableEditTextTest {

    /**
     * A DOWN and an UP at the same point, 50 ms apart, halfway down the view.
     */
    private static void tap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void iconShowsWithFocusAndTextAndTapOnItClears() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        ClearableEditText edit = new ClearableEditText(activity);
        // The second box exists only to take focus away from the first.
        ClearableEditText other = new ClearableEditText(activity);
        root.addView(edit, new LinearLayout.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(other, new LinearLayout.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        // Layout gives each box a real width of 400 px, so the icon's place at the right end can
        // be hit.
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 800, root.getMeasuredHeight());

        edit.setText("京A12345");
        assertFalse("no icon without focus", edit.isClearIconVisible());
        edit.requestFocus();
        assertTrue(edit.isClearIconVisible());

        // A tap on the text keeps it; a tap on the icon at the right end clears it.
        tap(edit, 20);
        assertEquals("京A12345", edit.getText().toString());
        // 10 px from the right edge falls on the icon.
        tap(edit, edit.getWidth() - 10);
        assertEquals("", edit.getText().toString());
        assertFalse("no icon once empty", edit.isClearIconVisible());

        // Text typed again shows it; a disabled box or a box that lost focus hides it.
        edit.setText("abc");
        assertTrue(edit.isClearIconVisible());
        edit.setEnabled(false);
        assertFalse(edit.isClearIconVisible());
        edit.setEnabled(true);
        other.requestFocus();
        assertFalse(edit.isClearIconVisible());
        // Without focus there is no icon, and a tap where it was leaves the text alone.
        tap(edit, edit.getWidth() - 10);
        assertEquals("abc", edit.getText().toString());
    }
}

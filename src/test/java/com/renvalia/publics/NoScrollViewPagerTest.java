package com.renvalia.publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The no-scroll pager refuses swipes until setNoScroll(false); setCurrentItem always works. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoScrollViewPagerTest {

    /**
     * Three pages laid out at 600 x 800. Without measure and layout the pager has no width to
     * judge a drag against.
     */
    private static NoScrollViewPager pager(Activity activity) {
        NoScrollViewPager pager = new NoScrollViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("page " + position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Attaches the pager to the activity's window.
        activity.setContentView(pager, new ViewGroup.LayoutParams(600, 800));
        pager.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 600, 800);
        return pager;
    }

    /** A fast swipe from right to left across most of the page; returns whether the pager took it. */
    private static boolean swipeLeft(NoScrollViewPager pager) {
        long t = SystemClock.uptimeMillis();
        // The DOWN goes through both intercept and touch, as a parent delivers it when no child
        // takes it.
        boolean took = pager.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 550, 400, 0));
        took |= pager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 550, 400, 0));
        // Ten moves of 50 px, 10 ms apart: 500 px in 100 ms. This is well past the touch slop and
        // fast enough to count as a fling.
        for (int i = 1; i <= 10; i++) {
            MotionEvent move = MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 550 - i * 50, 400, 0);
            took |= pager.onInterceptTouchEvent(move);
            took |= pager.onTouchEvent(move);
        }
        // The UP at x = 50 ends the 500 px drag.
        took |= pager.onTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 50, 400, 0));
        return took;
    }

    @Test
    public void refusesSwipesUntilAllowed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoScrollViewPager pager = pager(activity);

        // No-scroll is on from the start, so the pager takes none of the events and stays on page
        // 0.
        assertFalse(swipeLeft(pager));
        assertEquals(0, pager.getCurrentItem());
        // setCurrentItem does not pass through the touch check.
        pager.setCurrentItem(2);
        assertEquals("code still switches pages", 2, pager.getCurrentItem());

        // Jumps back without animating, so the swipe starts from a settled page 0.
        pager.setCurrentItem(0, false);
        pager.setNoScroll(false);
        assertTrue(swipeLeft(pager));
        // One swipe moves exactly one page.
        assertEquals(1, pager.getCurrentItem());
    }
}

package com.renvalia.publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A list or grid inside a scroll view measures every row, so the page shows them all. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScrollingListsTest {

    /**
     * 30 rows of 100 px make 3000 px. That is far taller than the 800 px viewport, so a view that
     * measures every row is easy to tell apart.
     */
    private static final int ROWS = 30;
    private static final int ROW_PX = 100;

    private static ArrayAdapter<String> rows(Activity activity) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < ROWS; i++) {
            items.add("row " + i);
        }
        // getView builds each row itself with a fixed height, so the heights add up exactly. The
        // layout resource is never inflated.
        return new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = new TextView(getContext());
                tv.setText(getItem(position));
                tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW_PX));
                return tv;
            }
        };
    }

    /** Puts the list in a vertical scroll view of 800 px and lays the page out. */
    private static void layoutInScrollView(Activity activity, View list) {
        ScrollView scroll = new ScrollView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // WRAP_CONTENT inside a ScrollView makes the list measure its height unbounded. A plain
        // ListView then sizes itself to about one row.
        column.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scroll.addView(column);
        activity.setContentView(scroll, new ViewGroup.LayoutParams(480, 800));
        scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 480, 800);
    }

    @Test
    public void listAndGridInScrollViewShowAllRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        MyListView list = new MyListView(activity);
        // With no divider, the height is exactly ROWS times ROW_PX.
        list.setDividerHeight(0);
        list.setAdapter(rows(activity));
        layoutInScrollView(activity, list);
        assertEquals(ROWS * ROW_PX, list.getMeasuredHeight());
        // Every row has a child view, not just the rows that fit in 800 px.
        assertEquals(ROWS, list.getChildCount());

        MyGridView grid = new MyGridView(activity);
        // Grid spacing is left at its default, which the expected height below takes as zero.
        grid.setNumColumns(3);
        grid.setAdapter(rows(activity));
        layoutInScrollView(activity, grid);
        // 30 rows in 3 columns give 10 lines, and 10 × 100 = 1000 px.
        assertEquals(ROWS / 3 * ROW_PX, grid.getMeasuredHeight());
        assertEquals(ROWS, grid.getChildCount());

        // A plain ListView in the same place shows about one row: the reason these views exist.
        ListView plain = new ListView(activity);
        plain.setDividerHeight(0);
        plain.setAdapter(rows(activity));
        layoutInScrollView(activity, plain);
        assertTrue(plain.getMeasuredHeight() < 2 * ROW_PX);
    }
}

package com.renvalia.publics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 跟随 ViewPager 的标签栏：一排等宽标题，下方指示条随翻页滑动；点标题切到对应页，当前页标题高亮。
 */
public class ViewPagerIndicator extends LinearLayout {

    /**
     * Title colours. The selected colour is also used for the indicator line.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#2E7D32");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int position;
    private float offset;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Clears the no-draw flag that a ViewGroup has by default.
        setWillNotDraw(false);
        paint.setColor(COLOR_SELECTED);
    }

    public void setTabItemTitles(List<String> titles) {
        // Rebuilding drops the old tabs and their click listeners.
        removeAllViews();
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Each tab keeps its own index for the click.
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the width.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Re-highlights the last scrolled position, so titles set after setViewPager still mark
        // the current tab.
        highlight(position);
    }

    /**
     * Each call adds another listener to the pager. None is removed here.
     */
    public void setViewPager(ViewPager viewPager, int pos) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        });
        // If pos is already the current item, no onPageSelected fires, so the highlight and the
        // line are set directly below.
        viewPager.setCurrentItem(pos);
        highlight(pos);
        scroll(pos, 0);
    }

    /**
     * position is the page on the left and offset runs 0..1 toward the next page.
     */
    public void scroll(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    /**
     * Children that are not TextViews are skipped.
     */
    private void highlight(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the line lies over the titles.
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / count;
        float lineWidth = tabWidth / 3;
        float left = tabWidth * (position + offset) + (tabWidth - lineWidth) / 2;
        // The line is 3dp thick, flush with the bottom edge.
        float h = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - h, left + lineWidth, getHeight(), paint);
    }
}

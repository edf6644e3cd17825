package com.renvalia.publics;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表（AdapterView）：各项从左到右排开，左右拖动或快速滑动，点击某项交给 OnItemClickListener，
 * setSelection 把某项滚进可见区。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private int selection = INVALID_POSITION;
    private int contentWidth;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A finger landing stops a running fling. Returning true keeps the rest of the
                // gesture coming to the detector.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when dragging left, and adding it to scroll x moves the
                // content with the finger.
                scrollToClamped(getScrollX() + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because scroll x grows as the finger moves left. The fling
                // range is 0..maxScroll.
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Child bounds are in content coordinates, so the tap x is shifted by the
                    // scroll offset.
                    float x = e.getX() + getScrollX();
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // Child index equals adapter position because rebuild adds one child per
                        // item, in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregister from the old adapter so its changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    /**
     * Creates a view for every adapter item at once, not only the visible ones. Old children are
     * handed back as convertView by index.
     */
    private void rebuild() {
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, i < old.length ? old[i] : null, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // addViewInLayout avoids a layout request per child; a single requestLayout
                // follows the loop.
                addViewInLayout(child, i, lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        // selection indexes children, which match adapter positions.
        return selection >= 0 && selection < getChildCount() ? getChildAt(selection) : null;
    }

    /**
     * 把第 position 项滚进可见区
     */
    @Override
    public void setSelection(int position) {
        selection = position;
        // Before the first layout, children have no positions yet, so the scroll runs after
        // layout.
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    scrollToSelection();
                }
            });
        } else {
            scrollToSelection();
        }
    }

    private void scrollToSelection() {
        View child = getSelectedView();
        if (child == null) {
            return;
        }
        // Scrolls only as far as needed: to the child's left edge, or until its right edge is
        // visible.
        if (child.getLeft() < getScrollX()) {
            scrollToClamped(child.getLeft());
        } else if (child.getRight() > getScrollX() + getWidth()) {
            scrollToClamped(child.getRight() - getWidth());
        }
    }

    private int maxScroll() {
        // This is 0 when the content is narrower than the view, so no scrolling happens then.
        return Math.max(0, contentWidth - getWidth());
    }

    private void scrollToClamped(int x) {
        scrollTo(Math.max(0, Math.min(x, maxScroll())), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Children get the height minus padding as an upper bound, or no bound when this view's
        // height is unspecified.
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Only a positive layout width is exact. WRAP_CONTENT and MATCH_PARENT both measure
            // unbounded, so MATCH_PARENT does not fill this view.
            int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        height += getPaddingTop() + getPaddingBottom();
        // Width always takes the spec size, even when the spec is unspecified.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // contentWidth is known only after layout. Re-clamping keeps the scroll in range when the
        // content has shrunk.
        contentWidth = left + getPaddingRight();
        scrollToClamped(getScrollX());
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Clamped again because a fling started before a rebuild may run past the new
            // maxScroll.
            scrollToClamped(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector sees every event here too, so it still gets an ACTION_DOWN that a child
        // consumes.
        gestureDetector.onTouchEvent(ev);
        // Taking over on ACTION_MOVE lets a drag start on a clickable child, while taps still
        // reach the child.
        return ev.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }
}

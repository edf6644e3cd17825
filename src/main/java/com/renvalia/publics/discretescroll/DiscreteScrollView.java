package com.renvalia.publics.discretescroll;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.View;

import com.renvalia.publics.discretescroll.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐项停靠的横向（或竖向）列表：滑动停下时总有一项停在正中，当前项变化时通知 OnItemChangedListener；
 * 可用 DiscreteScrollItemTransformer 按各项离中心的远近变换其外观。
 */
public class DiscreteScrollView extends RecyclerView {

    private final LinearLayoutManager layoutManager;
    private final SnapHelper snapHelper = new LinearSnapHelper();
    /**
     * Raw listener types, so the holder type each listener expects is not checked.
     */
    private final List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    /**
     * Starts as NO_POSITION, so the first centred item is always reported.
     */
    private int currentPosition = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Always starts horizontal. The attrs do not change this; use setOrientation.
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        // After a drag or fling, settles the item nearest the middle onto the centre.
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Reports only when scrolling settles, so listeners fire once per stop, not on
                // every frame.
                if (newState == SCROLL_STATE_IDLE) {
                    notifyIfChanged();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Transformations are refreshed on every scroll step.
                applyItemTransformation();
            }
        });
    }

    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation.recyclerOrientation);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        // Applied at once to the children already shown.
        applyItemTransformation();
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        onItemChangedListeners.add(listener);
    }

    public void removeItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        onItemChangedListeners.remove(listener);
    }

    /**
     * 正中那一项的适配器位置，没有项时为 NO_POSITION
     */
    public int getCurrentItem() {
        // The snap view is the child nearest the centre. With no child laid out there is none.
        View center = snapHelper.findSnapView(layoutManager);
        return center == null ? NO_POSITION : layoutManager.getPosition(center);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // Posted, so snapping runs after the layout that scrollToPosition triggers. That scroll
        // only brings the item into view, not to the centre.
        post(new Runnable() {
            @Override
            public void run() {
                snapToCenter();
            }
        });
    }

    private void snapToCenter() {
        View center = snapHelper.findSnapView(layoutManager);
        if (center != null) {
            int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, center);
            // An item already centred needs no scroll and will produce no idle event, so report
            // directly below.
            if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
                // This smooth scroll ends in SCROLL_STATE_IDLE, which reports the change.
                smoothScrollBy(distance[0], distance[1]);
                return;
            }
        }
        notifyIfChanged();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransformation();
        // Covers first layout and adapter changes while still. During a scroll, the idle handler
        // reports instead.
        if (getScrollState() == SCROLL_STATE_IDLE) {
            notifyIfChanged();
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyIfChanged() {
        int position = getCurrentItem();
        // The same position is never reported twice in a row.
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        // May be null if that item is not laid out.
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        // Iterates a copy, so a listener may remove itself during the callback.
        for (OnItemChangedListener listener : new ArrayList<>(onItemChangedListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        boolean horizontal = layoutManager.getOrientation() == HORIZONTAL;
        // Example: width 1000 puts the centre at 500. A 200px child spanning 500..700 has its
        // centre at 600, giving (600 - 500) / 200 = 0.5. Positive values mean right or below,
        // measured in item sizes.
        float center = horizontal ? getWidth() / 2f : getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = horizontal ? child.getWidth() : child.getHeight();
            // Unmeasured children are skipped to avoid dividing by zero.
            if (size == 0) {
                continue;
            }
            float childCenter = horizontal ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
            itemTransformer.transformItem(child, (childCenter - center) / size);
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        /**
         * holder 在该项还未摆出时可能为 null
         */
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }
}

// Stand-in for PinnedSectionItemDecoration's PinnedHeaderItemDecoration
// (com.oushangfeng.pinnedsectionitemdecoration): keeps the section header above the first visible
// row drawn at the top of the RecyclerView (pushed up by the next header as it arrives), the headers
// being the items of the given view type; can draw a divider drawable under every item.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHeaderType;
    private final int mDividerId;
    private final boolean mEnableDivider;
    /** The pinned header is only drawn: it takes no clicks either way. */
    private Drawable mDivider;

    private RecyclerView.ViewHolder mPinnedHolder;
    private int mPinnedPosition = -1;

    private PinnedHeaderItemDecoration(Builder builder) {
        mHeaderType = builder.headerType;
        mDividerId = builder.dividerId;
        mEnableDivider = builder.enableDivider;
    }

    private Drawable divider(RecyclerView parent) {
        if (mDivider == null && mEnableDivider && mDividerId != 0) {
            mDivider = ContextCompat.getDrawable(parent.getContext(), mDividerId);
        }
        return mDivider;
    }

    private static int dividerHeight(Drawable d) {
        return d == null ? 0 : Math.max(1, d.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Drawable d = divider(parent);
        outRect.set(0, 0, 0, d == null ? 0 : dividerHeight(d));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Drawable d = divider(parent);
        if (d == null) return;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            d.setBounds(left, top, right, top + dividerHeight(d));
            d.draw(c);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) return;
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (first == RecyclerView.NO_POSITION) return;
        int headerPosition = -1;
        for (int p = first; p >= 0; p--) {
            if (adapter.getItemViewType(p) == mHeaderType) {
                headerPosition = p;
                break;
            }
        }
        if (headerPosition < 0) return;
        if (mPinnedHolder == null || mPinnedPosition != headerPosition) {
            if (mPinnedHolder == null) mPinnedHolder = adapter.createViewHolder(parent, mHeaderType);
            adapter.bindViewHolder(mPinnedHolder, headerPosition);
            mPinnedPosition = headerPosition;
        }
        View header = mPinnedHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos != RecyclerView.NO_POSITION && adapter.getItemViewType(pos) == mHeaderType) {
                int top = child.getTop() - parent.getPaddingTop();
                if (top < header.getMeasuredHeight()) offset = top - header.getMeasuredHeight();
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + Math.min(0, offset));
        header.draw(c);
        c.restore();
    }

    public static class Builder {
        private final int headerType;
        private int dividerId;
        private boolean enableDivider;

        /** headerType: the adapter view type of the section headers. */
        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder setDividerId(int dividerId) {
            this.dividerId = dividerId;
            return this;
        }

        public Builder enableDivider(boolean enableDivider) {
            this.enableDivider = enableDivider;
            return this;
        }

        public Builder disableHeaderClick(boolean disableHeaderClick) {
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}

// Stand-in for FlowLayout's TagFlowLayout (com.zhy.view.flowlayout): a FlowLayout of tags from a
// TagAdapter. A click on a tag tells the OnTagClickListener, then toggles the tag's selection (at
// most max_select tags, -1 for any number; with 1, a click moves the selection) and tells the
// OnSelectListener the selected positions. A selected tag's frame is checked, and the tag's view
// shows its parent's state. The XML attribute max_select is read if the app declares that attr.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Unlike the library's TagFlowLayout, the selection is neither saved with the instance state nor
 * readable through getSelectedList; only OnSelectListener reports it.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int attr = context.getResources().getIdentifier("max_select", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            mSelectedMax = a.getInt(0, -1);
            a.recycle();
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mSelectedView.clear();
        changeAdapter();
    }

    /** The adapter's data changed: the tags are made again. */
    public void onChanged() {
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        if (mTagAdapter == null) return;
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final TagView frame = new TagView(getContext());
            tagView.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams given = tagView.getLayoutParams();
            if (given instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) given;
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
                frame.setLayoutParams(lp);
                tagView.setLayoutParams(new FrameLayout.LayoutParams(m.width, m.height));
            } else {
                frame.setLayoutParams(new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            frame.addView(tagView);
            addView(frame);
            final int position = i;
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(frame, position, TagFlowLayout.this);
                    }
                    toggle(frame, position);
                }
            });
        }
    }

    private void toggle(TagView frame, int position) {
        if (frame.isChecked()) {
            frame.setChecked(false);
            mSelectedView.remove(position);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            int previous = mSelectedView.iterator().next();
            ((TagView) getChildAt(previous)).setChecked(false);
            mSelectedView.clear();
            frame.setChecked(true);
            mSelectedView.add(position);
        } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
            return;
        } else {
            frame.setChecked(true);
            mSelectedView.add(position);
        }
        // The library also calls the adapter's onSelected and unSelected here; this stub's adapter
        // has no such methods.
        if (mOnSelectListener != null) mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
    }

    /** The frame around each tag: checkable, its state shown by the tag. */
    static final class TagView extends FrameLayout implements Checkable {

        private static final int[] CHECK_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (checked) mergeDrawableStates(states, CHECK_STATE);
            return states;
        }
    }
}

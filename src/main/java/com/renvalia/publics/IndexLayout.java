/*
 * Hosts an index strip on the right edge and turns touches on it into selection changes, listener
 * callbacks and an optional popup letter. init() reads the styled attributes, builds the bar,
 * docks it and attaches the touch listener. Each touch maps its Y to a bar position, which feeds
 * showOverlayView() and, when it changes, onSelectIndexItem(). The two overlay setters decide
 * which popup is live by nulling the other field, so no popup appears until one of them has been
 * called. The strip's labels come from resetIndexBar(), and setSelection() moves the strip from
 * outside.
 */
package com.renvalia.publics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvalia.R;

import java.util.List;

/**
 * 带右侧索引栏的布局，触摸索引时可显示水滴形或居中弹出的提示
 */
public class IndexLayout extends FrameLayout {
    /**
     * Index strip docked to the right edge, vertically centred; it is created in init(), which
     * every constructor calls.
     */
    private IndexBar mIndexBar;
    /**
     * Centred 70dp square popup, created by setOverlayStyle_Center(); a null field means this
     * style is off.
     */
    private TextView mCenterOverlay;
    /**
     * Drop-shaped popup that follows the finger's height, created by
     * setOverlayStyle_MaterialDesign(); a null field means this style is off.
     */
    private TextView mMDOverlay;
    private OnSelectIndexItemListener onSelectIndexItemListener;
    private Context mContext;
    //自定义属性
    private int mBarTextColor;
    private float mBarTextSize;
    private int mBarFocusTextColor;
    private float mBarTextSpace;
    private float mBarWidth;
    private Drawable mBarBg;
    /**
     * Static, so every init() overwrites it and all instances share the value from the most recent
     * display metrics.
     */
    private static int PADDING_RIGHT_OVERLAY;

    /**
     * This constructor runs init() without attributes, so the bar keeps the field defaults.
     */
    public IndexLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public IndexLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IndexLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // 80dp converted to pixels, for example 240 px at density 3.
        PADDING_RIGHT_OVERLAY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        if (attrs != null) {
            //XML属性
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndexableRecyclerView);
            mBarTextColor = a.getColor(3, ContextCompat.getColor(context, R.color.default_indexBar_textColor));
            mBarTextSize = a.getDimension(4, getResources().getDimension(R.dimen.default_indexBar_textSize));
            mBarFocusTextColor = a.getColor(2, ContextCompat.getColor(context, R.color.default_indexBar_selectedTextColor));
            mBarTextSpace = a.getDimension(5, getResources().getDimension(R.dimen.default_indexBar_textSpace));
            mBarBg = a.getDrawable(0);
            mBarWidth = a.getDimension(1, getResources().getDimension(R.dimen.default_indexBar_layout_width));
            // The TypedArray is recycled only after all six reads.
            a.recycle();
        }
        // Only a context that is itself an Activity gets its window switched to pan mode; a
        // wrapped context skips this.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//顶上去
        }

        mIndexBar = new IndexBar(context);
        // The bar gets its colours and sizes before it is added, so its first layout already uses
        // them.
        mIndexBar.init(mBarBg, mBarTextColor, mBarFocusTextColor, mBarTextSize, mBarTextSpace);
        FrameLayout.LayoutParams dragParams = new FrameLayout.LayoutParams((int) mBarWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned to the end edge and centred vertically; its height wraps the bar's content.
        dragParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        this.addView(mIndexBar, dragParams);
        // The listener is attached only after mIndexBar exists, because onTouch reads it on every
        // event.
        initListener();
    }

    /**
     * 设置Overlay的风格
     * <p>
     * 水滴形状
     *
     * @param overlayColor
     */
    public void setOverlayStyle_MaterialDesign(int overlayColor) {
        // Only the first call builds the drop view; later calls just change its background tint.
        if (mMDOverlay == null) {
            initMDOverlay(overlayColor);
        } else {
            ViewCompat.setBackgroundTintList(mMDOverlay, ColorStateList.valueOf(overlayColor));
        }
        // Nulling the centre field stops showOverlayView() and the up/cancel handler from driving
        // it, but a centre view already added stays a child with its last visibility, and a later
        // switch back builds a new one.
        mCenterOverlay = null;

    }

    /**
     * 设置Overlay的风格
     * <p>
     * 中间弹出
     */
    public void setOverlayStyle_Center() {
        if (mCenterOverlay == null) {
            initCenterOverlay();
        }
        // Same switch in the other direction: the drop view, if any, stays attached but is no
        // longer shown or hidden.
        mMDOverlay = null;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        mIndexBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A negative position means the finger is outside every item; the event is still
                // consumed so the gesture stream keeps coming.
                int currentFocusPosition = mIndexBar.getPositionForPointY(event.getY());
                if (currentFocusPosition < 0) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        showOverlayView(event.getY(), currentFocusPosition);
                        if (onSelectIndexItemListener != null) {
                            // Selection and callback fire only when the position changes, so
                            // dragging within one letter reports it once; the bar's selection is
                            // updated only while a listener is set.
                            if (currentFocusPosition != mIndexBar.getSelectionPosition()) {
                                mIndexBar.setSelectionPosition(currentFocusPosition);
                                onSelectIndexItemListener.onSelectIndexItem(mIndexBar.getSelectIndex());
                            }
                        }
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Both popups are hidden as GONE when the finger lifts or the gesture is
                        // cancelled.
                        if (mCenterOverlay != null) {
                            mCenterOverlay.setVisibility(View.GONE);
                        }
                        if (mMDOverlay != null) {
                            mMDOverlay.setVisibility(View.GONE);
                        }
                        break;

                }

                // Returning true on every event keeps later MOVE and UP events coming to the bar.
                return true;
            }
        });
    }

    private void showOverlayView(float Y, int position) {
        // Protects the get() calls below when the bar reports a position past the end of its label
        // list.
        if (mIndexBar.getIndexList().size() <= position)
            return;

        //控制 Mark View
        if (mMDOverlay != null) {
            if (mMDOverlay.getVisibility() != View.VISIBLE) {
                mMDOverlay.setVisibility(View.VISIBLE);
            }
            //这里的y坐标就是使mMDOverlay保持在与滚动条拇指相同的高度
            mMDOverlay.setY(mIndexBar.getTop() + Y - 38);
            String text = mIndexBar.getIndexList().get(position);
            // The text is compared first so an unchanged label skips setText() during a drag.
            if (!mMDOverlay.getText().equals(text)) {
                // Labels longer than one character get size 30; no branch sets it back, so later
                // single letters keep the last size set.
                if (text.length() > 1) {
                    mMDOverlay.setTextSize(30);
                }
                mMDOverlay.setText(text);
            }
        }
        //控制 Center View
        if (mCenterOverlay != null) {
            if (mCenterOverlay.getVisibility() != View.VISIBLE) {
                mCenterOverlay.setVisibility(View.VISIBLE);
            }
            String text = mIndexBar.getIndexList().get(position);
            if (!mCenterOverlay.getText().equals(text)) {
                // Same rule for the centre popup with size 32 instead of 30.
                if (text.length() > 1) {
                    mCenterOverlay.setTextSize(32);
                }
                mCenterOverlay.setText(text);
            }
        }
    }

    /**
     * 初始化 mCenterOverlay
     */
    private void initCenterOverlay() {
        mCenterOverlay = new TextView(mContext);
        mCenterOverlay.setBackgroundResource(R.drawable.indexable_bg_center_overlay);
        mCenterOverlay.setTextColor(Color.WHITE);
        mCenterOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mCenterOverlay.setGravity(Gravity.CENTER);
        // 70dp side length, e.g. 210 px at density 3, used for both width and height.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
        LayoutParams params = new LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        mCenterOverlay.setLayoutParams(params);
        // Starts invisible; only showOverlayView() makes it visible.
        mCenterOverlay.setVisibility(INVISIBLE);
        this.addView(mCenterOverlay);
    }

    /**
     * 初始化 mMDOverlay
     *
     * @param overlayColor
     */
    @SuppressLint("RestrictedApi")
    private void initMDOverlay(int overlayColor) {
        mMDOverlay = new AppCompatTextView(mContext);
        mMDOverlay.setBackgroundResource(R.drawable.bg_overlay);
        mMDOverlay.setSingleLine();
        mMDOverlay.setTextColor(Color.WHITE);
        mMDOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mMDOverlay.setGravity(Gravity.CENTER);

        // Negative 6dp left padding pulls the text left within the drop-shaped background.
        mMDOverlay.setPadding(-(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()), 0, 0, 0);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        LayoutParams params = new LayoutParams(width, height);
        // The 55dp right margin keeps the drop left of the bar; gravity END fixes it to the right
        // and top, and its vertical place comes only from setY() in showOverlayView().
        params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
        params.gravity = Gravity.END;
        mMDOverlay.setLayoutParams(params);
        mMDOverlay.setVisibility(INVISIBLE);
        this.addView(mMDOverlay);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener onSelectIndexItemListener) {
        this.onSelectIndexItemListener = onSelectIndexItemListener;
    }

    /**
     * Receives the bar's current selected index string each time the touched position changes.
     */
    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
// 比如要跳转到索引X那样的
    public void setSelection(int position, String index) {
        // Empty input is ignored; otherwise only the first character goes to the bar, so "Beijing"
        // selects "B".
        if (StringUtils.isEmpty(index)) {
            return;
        }
        mIndexBar.setSelection(position, index.substring(0, 1));
    }

    public void resetIndexBar(List<String> data) {
        // Hands the new label list to the bar; showOverlayView() reads labels from that same list.
        mIndexBar.resetIndexDatas(data);
    }


}

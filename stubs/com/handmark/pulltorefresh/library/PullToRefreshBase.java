// Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library): a
// refreshable view (list, scroll view) with a loading layout above and below it. Pulled down at its
// top (or up at its end, as the mode allows) past the loading layout's height and let go, it shows
// the loading layout and calls its listener, until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Unlike the library, there are no DISABLED or MANUAL_REFRESH_ONLY modes.
     */
    public enum Mode {
        /** Pull down at the top only. */
        PULL_FROM_START,
        /** Pull up at the end only. */
        PULL_FROM_END,
        BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int RESET = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;

    private final T mRefreshableView;
    private final LoadingLayout mHeader;
    private final LoadingLayout mFooter;
    private final int mTouchSlop;
    private boolean mBuilt;

    private Mode mMode = Mode.PULL_FROM_START;
    private int mState = RESET;
    private boolean mPullingStart;
    private boolean mScrollingWhileRefreshing;
    private OnRefreshListener<T> mListener;
    private OnRefreshListener2<T> mListener2;

    private float mDownY;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    /**
     * Unlike the library, XML attributes such as ptrMode are not read; the mode starts as
     * PULL_FROM_START.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        mHeader = new LoadingLayout(context, true);
        mFooter = new LoadingLayout(context, false);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mBuilt = true;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** Views given to this layout (in XML, say) go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!mBuilt) {
            super.addView(child, index, params);
        } else if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("the refreshable view takes no children");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mHeader, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        measureChild(mFooter, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int top = -mHeader.getMeasuredHeight();
        int bottom = -mFooter.getMeasuredHeight();
        if (getPaddingTop() != top || getPaddingBottom() != bottom) {
            setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
        mListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener2 = listener;
        mListener = null;
    }

    /** Whether the refreshable view may be scrolled while it refreshes. */
    public void setScrollingWhileRefreshingEnabled(boolean allow) {
        mScrollingWhileRefreshing = allow;
    }

    /** Applies to the header (includeStart) and/or the footer (includeEnd). */
    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLoadingDrawable(Drawable drawable) {
                if (includeStart) mHeader.setLoadingDrawable(drawable);
                if (includeEnd) {
                    // One drawable cannot show in two places: the footer gets its own copy.
                    boolean copy = includeStart && drawable != null && drawable.getConstantState() != null;
                    mFooter.setLoadingDrawable(copy ? drawable.getConstantState().newDrawable() : drawable);
                }
            }
        };
    }

    /** The refresh is done: the loading layout closes. */
    public void onRefreshComplete() {
        if (mState != REFRESHING) return;
        setState(RESET);
        animateTo(0, null);
    }

    private void setState(int state) {
        mState = state;
        LoadingLayout layout = mPullingStart ? mHeader : mFooter;
        switch (state) {
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
                layout.refreshing();
                break;
            default:
                mHeader.reset();
                mFooter.reset();
        }
    }

    private boolean readyForStart() {
        return mMode.allowsStart() && !mRefreshableView.canScrollVertically(-1);
    }

    private boolean readyForEnd() {
        return mMode.allowsEnd() && !mRefreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mState == REFRESHING) return !mScrollingWhileRefreshing;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) mDragging = beginDrag(ev.getY() - mDownY);
                break;
            default:
                mDragging = false;
        }
        return mDragging;
    }

    private boolean beginDrag(float dy) {
        // Only vertical travel counts here; by default the library also needs it to exceed
        // horizontal travel.
        if (Math.abs(dy) <= mTouchSlop) return false;
        if (dy > 0 && readyForStart()) {
            mPullingStart = true;
        } else if (dy < 0 && readyForEnd()) {
            mPullingStart = false;
        } else {
            return false;
        }
        if (mAnimator != null) mAnimator.cancel();
        mDownY += dy > 0 ? mTouchSlop : -mTouchSlop;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState == REFRESHING) return true;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    mDragging = beginDrag(ev.getY() - mDownY);
                    if (!mDragging) return true;
                }
                float dy = ev.getY() - mDownY;
                int pull = (int) ((mPullingStart ? Math.max(0, dy) : Math.max(0, -dy)) / 2);
                scrollTo(0, mPullingStart ? -pull : pull);
                int size = mPullingStart ? mHeader.getHeight() : mFooter.getHeight();
                setState(pull >= size && size > 0 ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) return true;
                mDragging = false;
                if (mState == RELEASE_TO_REFRESH) {
                    startRefreshing();
                } else {
                    setState(RESET);
                    animateTo(0, null);
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefreshing() {
        setState(REFRESHING);
        final boolean start = mPullingStart;
        int target = start ? -mHeader.getHeight() : mFooter.getHeight();
        animateTo(target, new Runnable() {
            @Override
            public void run() {
                if (mState != REFRESHING) return;
                if (mListener != null) {
                    mListener.onRefresh(PullToRefreshBase.this);
                } else if (mListener2 != null) {
                    if (start) mListener2.onPullDownToRefresh(PullToRefreshBase.this);
                    else mListener2.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    private void animateTo(int y, final Runnable then) {
        if (mAnimator != null) mAnimator.cancel();
        if (getScrollY() == y) {
            if (then != null) then.run();
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), y);
        // The library scrolls in 200 ms; this stub takes 250.
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) mAnimator = null;
                if (!canceled && then != null) then.run();
            }
        });
        mAnimator = animator;
        animator.start();
    }
}

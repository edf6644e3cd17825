// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): a layout around one content view
// with a header above it and a footer below it. Pulling the content down past the header's height and
// letting go refreshes (the header stays open until finishRefresh); pulling it up past the footer's
// height, or scrolling it to its end, loads more (until finishLoadMore). autoRefresh does the same
// without a pull. Headers and footers hear every move and state; a TwoLevelHeader pulled past its floor
// opens a second floor. Headers and footers not given come from the default creators.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.internal.TextIndicator;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    /** How long the spinner takes to open or close, ms. */
    private static final int REBOUND_DURATION = 300;

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private View mContent;

    private int mHeaderHeight = DensityUtil.dp2px(100);
    private int mFooterHeight = DensityUtil.dp2px(60);
    private boolean mHeaderInitialized;
    private boolean mFooterInitialized;
    private float mHeaderMaxDragRate = 2.5f;
    private float mFooterMaxDragRate = 2.5f;
    private float mDragRate = 0.5f;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mDisableContentWhenRefresh = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnMultiPurposeListener mMultiListener;

    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private ValueAnimator mAnimator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private int mHeaderBackgroundColor;
    private int mFooterBackgroundColor;
    private final Paint mPaint = new Paint();

    private final int mTouchSlop;
    private float mDownY;
    private int mDragSpinnerStart;
    private boolean mDragging;
    private boolean mDragDown;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mEnableAutoLoadMore && mState == RefreshState.None && isLoadMoreAllowed() && mSpinner == 0) {
                View target = scrollTarget();
                if (target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
                    autoLoadMore();
                }
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClipToPadding(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
                if (!mManualLoadMore) mEnableLoadMore = true;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        order();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && !(child instanceof RefreshInternal)) mContent = child;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null) {
            // Without a creator this stub falls back to a text indicator, while the library itself
            // defaults to BezierRadarHeader and BallPulseFooter.
            RefreshHeader header = sHeaderCreator != null
                    ? sHeaderCreator.createRefreshHeader(getContext(), this) : new TextIndicator(getContext(), true);
            setRefreshHeader(header);
        }
        if (mRefreshFooter == null) {
            RefreshFooter footer = sFooterCreator != null
                    ? sFooterCreator.createRefreshFooter(getContext(), this) : new TextIndicator(getContext(), false);
            putFooter(footer);
        }
        initInternals();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        if (mAnimator != null) mAnimator.cancel();
    }

    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (mRefreshHeader != null) removeView(mRefreshHeader.getView());
        mRefreshHeader = header;
        mHeaderInitialized = false;
        mHeaderBackgroundColor = 0;
        addView(header.getView(), 0, layoutParamsOf(header.getView()));
        order();
        if (isAttachedToWindow()) initInternals();
        return this;
    }

    private void putFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) removeView(mRefreshFooter.getView());
        mRefreshFooter = footer;
        mFooterInitialized = false;
        mFooterBackgroundColor = 0;
        addView(footer.getView(), -1, layoutParamsOf(footer.getView()));
        order();
    }

    private static LayoutParams layoutParamsOf(View view) {
        LayoutParams given = view.getLayoutParams();
        return given != null ? given : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** Drawing order: header, content, footer (a FixedBehind header is under the content). */
    private void order() {
        if (mContent != null) mContent.bringToFront();
        if (mRefreshFooter != null) mRefreshFooter.getView().bringToFront();
    }

    private void initInternals() {
        if (mRefreshHeader != null && !mHeaderInitialized) {
            mHeaderInitialized = true;
            mRefreshHeader.onInitialized(this, mHeaderHeight, maxHeader());
        }
        if (mRefreshFooter != null && !mFooterInitialized) {
            mFooterInitialized = true;
            mRefreshFooter.onInitialized(this, mFooterHeight, maxFooter());
        }
    }

    private int maxHeader() {
        return (int) (mHeaderHeight * mHeaderMaxDragRate);
    }

    private int maxFooter() {
        return (int) (mFooterHeight * mFooterMaxDragRate);
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            contentHeight = mContent.getMeasuredHeight();
        }
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
        int inner = height - getPaddingTop() - getPaddingBottom();
        int innerWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            measureInternal(header, innerWidth, inner);
            int h = header instanceof TwoLevelHeader ? ((TwoLevelHeader) header).getRefreshHeight() : header.getMeasuredHeight();
            if (h > 0 && h != mHeaderHeight) {
                mHeaderHeight = h;
                mHeaderInitialized = false;
            }
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            measureInternal(footer, innerWidth, inner);
            if (footer.getMeasuredHeight() > 0 && footer.getMeasuredHeight() != mFooterHeight) {
                mFooterHeight = footer.getMeasuredHeight();
                mFooterInitialized = false;
            }
        }
        initInternals();
    }

    private static void measureInternal(View view, int width, int height) {
        LayoutParams lp = layoutParamsOf(view);
        int hSpec;
        if (lp.height >= 0) hSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        else if (lp.height == LayoutParams.MATCH_PARENT) hSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY);
        else hSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY), hSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            int h = header.getMeasuredHeight();
            int headerTop = mRefreshHeader.getSpinnerStyle() == SpinnerStyle.Translate ? top - h : top;
            header.layout(left, headerTop, left + header.getMeasuredWidth(), headerTop + h);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            int h = footer.getMeasuredHeight();
            int footerTop = mRefreshFooter.getSpinnerStyle() == SpinnerStyle.Translate ? bottom : bottom - h;
            footer.layout(left, footerTop, left + footer.getMeasuredWidth(), footerTop + h);
        }
        applySpinner();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mSpinner > 0 && mHeaderBackgroundColor != 0) {
            mPaint.setColor(mHeaderBackgroundColor);
            canvas.drawRect(0, getPaddingTop(), getWidth(), getPaddingTop() + mSpinner, mPaint);
        } else if (mSpinner < 0 && mFooterBackgroundColor != 0) {
            int bottom = getHeight() - getPaddingBottom();
            mPaint.setColor(mFooterBackgroundColor);
            canvas.drawRect(0, bottom + mSpinner, getWidth(), bottom, mPaint);
        }
        super.dispatchDraw(canvas);
    }

    // ---- the spinner: how far the content is pulled (down > 0, up < 0) ----

    private void moveSpinner(int spinner, boolean isDragging) {
        int old = mSpinner;
        mSpinner = spinner;
        applySpinner();
        if (mRefreshHeader != null && (spinner > 0 || old > 0)) {
            int offset = Math.max(0, spinner);
            float percent = offset / (float) Math.max(1, mHeaderHeight);
            mRefreshHeader.onMoving(isDragging, percent, offset, mHeaderHeight, maxHeader());
            if (mMultiListener != null) {
                mMultiListener.onHeaderMoving(mRefreshHeader, isDragging, percent, offset, mHeaderHeight, maxHeader());
            }
        }
        if (mRefreshFooter != null && (spinner < 0 || old < 0)) {
            int offset = Math.max(0, -spinner);
            float percent = offset / (float) Math.max(1, mFooterHeight);
            mRefreshFooter.onMoving(isDragging, percent, offset, mFooterHeight, maxFooter());
            if (mMultiListener != null) {
                mMultiListener.onFooterMoving(mRefreshFooter, isDragging, percent, offset, mFooterHeight, maxFooter());
            }
        }
        invalidate();
    }

    private void applySpinner() {
        int down = Math.max(0, mSpinner);
        int up = Math.min(0, mSpinner);
        SpinnerStyle headerStyle = mRefreshHeader == null ? SpinnerStyle.Translate : mRefreshHeader.getSpinnerStyle();
        SpinnerStyle footerStyle = mRefreshFooter == null ? SpinnerStyle.Translate : mRefreshFooter.getSpinnerStyle();
        if (mContent != null) {
            float ty = 0;
            if (down > 0 && headerStyle != SpinnerStyle.FixedFront) ty = down;
            if (up < 0 && footerStyle != SpinnerStyle.FixedFront) ty = up;
            mContent.setTranslationY(ty);
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.setTranslationY(headerStyle == SpinnerStyle.Translate ? down : 0);
            header.setVisibility(down > 0 || mState == RefreshState.TwoLevel ? VISIBLE : INVISIBLE);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.setTranslationY(footerStyle == SpinnerStyle.Translate ? up : 0);
            footer.setVisibility(up < 0 ? VISIBLE : INVISIBLE);
        }
    }

    /** Animates the spinner to target, then runs then (not when another animation replaces this one). */
    private void animSpinner(int target, final Runnable then) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == target) {
            if (then != null) then.run();
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, target);
        animator.setDuration(REBOUND_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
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

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mRefreshHeader != null) mRefreshHeader.onStateChanged(this, old, state);
        if (mRefreshFooter != null) mRefreshFooter.onStateChanged(this, old, state);
        if (mMultiListener != null) mMultiListener.onStateChanged(this, old, state);
        applySpinner();
    }

    // ---- refresh ----

    private void startRefresh() {
        setState(RefreshState.RefreshReleased);
        if (mRefreshHeader != null) mRefreshHeader.onReleased(this, mHeaderHeight, maxHeader());
        animSpinner(mHeaderHeight, new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.RefreshReleased) return;
                setState(RefreshState.Refreshing);
                if (mRefreshHeader != null) mRefreshHeader.onStartAnimator(SmartRefreshLayout.this, mHeaderHeight, maxHeader());
                if (mRefreshListener != null) mRefreshListener.onRefresh(SmartRefreshLayout.this);
                if (mMultiListener != null) mMultiListener.onRefresh(SmartRefreshLayout.this);
                if (mRefreshListener == null && mMultiListener == null) finishRefresh(3000);
            }
        });
    }

    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !mEnableRefresh) return false;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.None || !mEnableRefresh) return;
                setState(RefreshState.PullDownToRefresh);
                startRefresh();
            }
        }, Math.max(0, delayed));
        return true;
    }

    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    /** After delayed ms, closes the header if it is refreshing: it shows success for the time its onFinish asks. */
    public RefreshLayout finishRefresh(int delayed, final boolean success) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing && mState != RefreshState.RefreshReleased) return;
                if (mAnimator != null) mAnimator.cancel();
                setState(RefreshState.RefreshFinish);
                int stay = mRefreshHeader != null ? mRefreshHeader.onFinish(SmartRefreshLayout.this, success) : 0;
                if (stay >= Integer.MAX_VALUE) return;
                closeAfter(stay, RefreshState.RefreshFinish);
            }
        }, Math.max(0, delayed));
        return this;
    }

    private void closeAfter(int stay, final RefreshState finishing) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != finishing) return;
                animSpinner(0, new Runnable() {
                    @Override
                    public void run() {
                        if (mState == finishing) setState(RefreshState.None);
                    }
                });
            }
        }, Math.max(0, stay));
    }

    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    // ---- load more ----

    private boolean isLoadMoreAllowed() {
        return mEnableLoadMore && mRefreshFooter != null;
    }

    private void autoLoadMore() {
        setState(RefreshState.PullUpToLoad);
        startLoad();
    }

    private void startLoad() {
        setState(RefreshState.LoadReleased);
        if (mRefreshFooter != null) mRefreshFooter.onReleased(this, mFooterHeight, maxFooter());
        animSpinner(-mFooterHeight, new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.LoadReleased) return;
                setState(RefreshState.Loading);
                if (mRefreshFooter != null) mRefreshFooter.onStartAnimator(SmartRefreshLayout.this, mFooterHeight, maxFooter());
                if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                if (mMultiListener != null) mMultiListener.onLoadMore(SmartRefreshLayout.this);
                if (mLoadMoreListener == null && mMultiListener == null) finishLoadMore(false);
            }
        });
    }

    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    /** Closes the footer if it is loading: it shows the outcome for the time its onFinish asks. */
    public RefreshLayout finishLoadMore(final boolean success) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Loading && mState != RefreshState.LoadReleased) return;
                if (mAnimator != null) mAnimator.cancel();
                setState(RefreshState.LoadFinish);
                int stay = mRefreshFooter != null ? mRefreshFooter.onFinish(SmartRefreshLayout.this, success) : 0;
                if (stay >= Integer.MAX_VALUE) return;
                closeAfter(stay, RefreshState.LoadFinish);
            }
        });
        return this;
    }

    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    // ---- second floor ----

    @Override
    public RefreshKernel requestDrawBackgroundFor(@NonNull RefreshInternal internal, int backgroundColor) {
        if (internal == mRefreshHeader) mHeaderBackgroundColor = backgroundColor;
        if (internal == mRefreshFooter) mFooterBackgroundColor = backgroundColor;
        invalidate();
        return this;
    }

    public RefreshKernel startTwoLevel(boolean open) {
        if (open) {
            animSpinner(getMeasuredHeight(), new Runnable() {
                @Override
                public void run() {
                    setState(RefreshState.TwoLevel);
                }
            });
        } else {
            animSpinner(0, new Runnable() {
                @Override
                public void run() {
                    setState(RefreshState.None);
                }
            });
        }
        return this;
    }

    @Override
    public RefreshKernel finishTwoLevel() {
        if (mState != RefreshState.TwoLevel && mState != RefreshState.ReleaseToTwoLevel) return this;
        setState(RefreshState.TwoLevelFinish);
        animSpinner(0, new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.TwoLevelFinish) setState(RefreshState.None);
            }
        });
        return this;
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mDisableContentWhenRefresh && (mState == RefreshState.Refreshing || mState == RefreshState.RefreshReleased)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) mDragging = startDrag(ev.getY() - mDownY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    /** Whether a move of dy (down > 0) begins a pull from the current state. */
    private boolean startDrag(float dy) {
        if (Math.abs(dy) <= mTouchSlop) return false;
        View target = scrollTarget();
        boolean begin = false;
        if (mState == RefreshState.TwoLevel) {
            begin = dy < 0 && mRefreshHeader instanceof TwoLevelHeader
                    && ((TwoLevelHeader) mRefreshHeader).isEnablePullToCloseTwoLevel();
        } else if (mState == RefreshState.None || mState.name().startsWith("Pull")) {
            if (dy > 0) begin = mEnableRefresh && mRefreshHeader != null && (target == null || !target.canScrollVertically(-1));
            else begin = mEnableLoadMore && mRefreshFooter != null && (target == null || !target.canScrollVertically(1));
        }
        if (begin) {
            if (mAnimator != null) mAnimator.cancel();
            mDragSpinnerStart = mSpinner;
            mDragDown = dy > 0;
            mDownY += dy > 0 ? mTouchSlop : -mTouchSlop;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return begin;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return isEnabled();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    mDragging = startDrag(ev.getY() - mDownY);
                    if (!mDragging) return true;
                }
                drag(ev.getY() - mDownY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void drag(float dy) {
        if (mState == RefreshState.TwoLevel || mState == RefreshState.TwoLevelFinish) {
            moveSpinner(Math.max(0, mDragSpinnerStart + (int) Math.min(0, dy)), true);
            return;
        }
        if (mDragDown) {
            int spinner = damp(dy * mDragRate + mDragSpinnerStart, mHeaderHeight, maxHeader());
            moveSpinner(spinner, true);
            if (mRefreshHeader instanceof TwoLevelHeader && ((TwoLevelHeader) mRefreshHeader).isTwoLevelAt(spinner, mHeaderHeight)) {
                setState(RefreshState.ReleaseToTwoLevel);
            } else {
                setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            }
        } else {
            int spinner = -damp(-dy * mDragRate - mDragSpinnerStart, mFooterHeight, maxFooter());
            moveSpinner(spinner, true);
            boolean release = -spinner >= mFooterHeight;
            setState(release ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    /** Past height the pull gives way less and less, never beyond max. */
    private static int damp(float raw, int height, int max) {
        if (raw <= 0) return 0;
        if (raw <= height || max <= height) return (int) Math.min(raw, Math.max(max, height));
        float room = max - height;
        return (int) (height + room * (1 - Math.exp(-(raw - height) / room)));
    }

    private void release() {
        switch (mState) {
            case ReleaseToRefresh:
                startRefresh();
                break;
            case ReleaseToLoad:
                startLoad();
                break;
            case ReleaseToTwoLevel:
                if (mRefreshHeader != null) mRefreshHeader.onReleased(this, mHeaderHeight, maxHeader());
                boolean open = !(mRefreshHeader instanceof TwoLevelHeader)
                        || ((TwoLevelHeader) mRefreshHeader).onTwoLevelRequested(this);
                startTwoLevel(open);
                break;
            case TwoLevel:
                if (mSpinner < getMeasuredHeight() - mTouchSlop * 4) finishTwoLevel();
                else animSpinner(getMeasuredHeight(), null);
                break;
            default:
                animSpinner(0, new Runnable() {
                    @Override
                    public void run() {
                        if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.PullUpToLoad) {
                            setState(RefreshState.None);
                        }
                    }
                });
        }
    }

    /** The view whose scrolling decides whether a pull may begin: the content, or the first scrollable view in it. */
    private View scrollTarget() {
        if (mContent == null) return null;
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(mContent);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView || v instanceof WebView) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) v;
                for (int i = 0; i < group.getChildCount(); i++) queue.add(group.getChildAt(i));
            }
        }
        return mContent;
    }

    // ---- settings ----

    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        mHeaderInitialized = false;
        if (isAttachedToWindow()) initInternals();
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /** The older spelling of setEnableLoadMore. */
    public RefreshLayout setEnableLoadmore(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** A listener turns load more on, unless setEnableLoadMore said otherwise. */
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) mEnableLoadMore = listener != null;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiListener = listener;
        return this;
    }

    @NonNull
    public RefreshState getState() {
        return mState;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }
}

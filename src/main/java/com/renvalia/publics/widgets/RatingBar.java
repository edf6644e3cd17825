package com.renvalia.publics.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvalia.R;

/**
 * 星级评分：一排 rb_starCount 颗星（默认 5），点或拖到第几颗就是几分（至少 1 分），分数变化时通知 OnRatingChangeListener。
 */
public class RatingBar extends View {

    private int starCount = 5;
    private float starSize;
    private float starPadding;
    private float star;
    private boolean clickable = true;
    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = 24 * density;
        starPadding = 8 * density;
        int onColor = ContextCompat.getColor(context, R.color.colorAccent);
        int offColor = ContextCompat.getColor(context, R.color.line_color);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
            starCount = a.getInt(R.styleable.RatingBar_rb_starCount, starCount);
            starSize = a.getDimension(R.styleable.RatingBar_rb_starSize, starSize);
            starPadding = a.getDimension(R.styleable.RatingBar_rb_starPadding, starPadding);
            onColor = a.getColor(R.styleable.RatingBar_rb_starOnColor, onColor);
            offColor = a.getColor(R.styleable.RatingBar_rb_starOffColor, offColor);
            clickable = a.getBoolean(R.styleable.RatingBar_rb_clickable, true);
            a.recycle();
        }
        onPaint.setColor(onColor);
        offPaint.setColor(offColor);
    }

    public void setStar(float star) {
        this.star = Math.max(0, Math.min(star, starCount));
        invalidate();
    }

    public float getStar() {
        return star;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (starCount * starSize + (starCount - 1) * starPadding) + getPaddingLeft() + getPaddingRight();
        int h = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < starCount; i++) {
            float left = getPaddingLeft() + i * (starSize + starPadding);
            buildStar(left, getPaddingTop());
            canvas.drawPath(starPath, i < Math.round(star) ? onPaint : offPaint);
        }
    }

    private void buildStar(float left, float top) {
        float r = starSize / 2f;
        float cx = left + r;
        float cy = top + r;
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.45f;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!clickable || !isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            int value = (int) (x / (starSize + starPadding)) + 1;
            value = Math.max(1, Math.min(value, starCount));
            if (value != Math.round(star)) {
                setStar(value);
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChange(value);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }
}

package com.renvalia.publics.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.renvalia.R;

/**
 * 圆形图片（头像）：只画出内切圆里的部分，可带一圈边框（civ_border_width、civ_border_color）。
 */
public class CircleImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;
    private int borderColor = Color.WHITE;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
            borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
            borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, Color.WHITE);
            a.recycle();
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        // Centre crop fills the view, so the circle leaves no empty gaps.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inscribed circle; a non-square view is clipped to its shorter side.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restored before the border so the stroke is not clipped.
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke straddles its path, so pulling in by half the width keeps it inside: radius
            // 50 with border 4 draws between 46 and 50.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}

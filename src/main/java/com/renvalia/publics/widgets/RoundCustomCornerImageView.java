package com.renvalia.publics.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.renvalia.R;

/**
 * 每个角单独设圆角的图片（rcciv_left_top_radius 等四个属性，未设的角为直角）。
 */
public class RoundCustomCornerImageView extends AppCompatImageView {

    /**
     * Reused on every draw so onDraw allocates nothing.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    /**
     * Eight values, an x and y radius per corner, in the order Path.addRoundRect reads them:
     * top-left, top-right, bottom-right, bottom-left.
     */
    private final float[] radii = new float[8];

    public RoundCustomCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCustomCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCustomCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built from code with no attrs, all radii stay 0 and every corner is square.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCustomCornerImageView, defStyleAttr, 0);
            float lt = a.getDimension(R.styleable.RoundCustomCornerImageView_rcciv_left_top_radius, 0);
            float rt = a.getDimension(R.styleable.RoundCustomCornerImageView_rcciv_right_top_radius, 0);
            float rb = a.getDimension(R.styleable.RoundCustomCornerImageView_rcciv_right_bottom_radius, 0);
            float lb = a.getDimension(R.styleable.RoundCustomCornerImageView_rcciv_left_bottom_radius, 0);
            a.recycle();
            // Equal x and y radius gives a circular corner.
            radii[0] = radii[1] = lt;
            radii[2] = radii[3] = rt;
            radii[4] = radii[5] = rb;
            radii[6] = radii[7] = lb;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so the clip follows size changes.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        // Clip before super draws so the image is cut. Restoring afterwards keeps the clip off
        // anything drawn later on the same canvas.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

package com.renvalia.publics.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.renvalia.R;

/**
 * 右上角斜角标签（如“已报名”）：在控件里画一条斜 45° 的色带，文字沿色带居中。
 * 色带颜色 bevel_color（默认主题绿），宽度 bevel_band_width（默认 20dp）。
 */
public class BevelTextView extends AppCompatTextView {

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();
    private float bandWidth;

    public BevelTextView(Context context) {
        this(context, null);
    }

    public BevelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BevelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = ContextCompat.getColor(context, R.color.app_color);
        // The default is 20dp in pixels, for example 40 px at density 2.
        bandWidth = 20 * context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BevelTextView, defStyleAttr, 0);
            color = a.getColor(R.styleable.BevelTextView_bevel_color, color);
            bandWidth = a.getDimension(R.styleable.BevelTextView_bevel_band_width, bandWidth);
            a.recycle();
        }
        bandPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float side = Math.min(w, h);
        // 色带从上边到右边，离右上角 side/2 处居中
        float outer = side;
        // Both edges are 45° lines, so their perpendicular gap is (outer - inner) / √2 =
        // bandWidth. For example, side 100 and band 40 give inner ≈ 43.4. A band too wide for side
        // leaves a triangle.
        float inner = Math.max(0, side - bandWidth * 1.414f);
        band.reset();
        band.moveTo(w - outer, 0);
        band.lineTo(w - inner, 0);
        band.lineTo(w, inner);
        band.lineTo(w, outer);
        band.close();
        canvas.drawPath(band, bandPaint);
        // 文字沿色带中线居中，转 45°
        float mid = (outer + inner) / 2f;
        // Midpoint of the midline from (w - mid, 0) to (w, mid).
        float cx = w - mid / 2f;
        float cy = mid / 2f;
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int save = canvas.save();
        canvas.rotate(45, cx, cy);
        // Offsetting by half of ascent plus descent centres the glyphs vertically on cy.
        canvas.drawText(getText().toString(), cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
        canvas.restoreToCount(save);
    }
}

package com.renvalia.publics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * 七日里程折线图：横轴为日期标签，纵轴按 yLabel 为一格（共 7 格、0 到 7×yLabel），
 * 各点按 data 的值（字符串，读不出按 0）连成折线并标出数值。
 */
public class ChartZheLineView extends View {

    private final String[] xLabel;
    private final float yStep;
    private final String[] data;
    private final float maxData;
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public ChartZheLineView(Context context, String[] xLabel, float yLabel, String[] data, float maxData) {
        super(context);
        this.xLabel = xLabel;
        this.yStep = yLabel;
        this.data = data;
        this.maxData = maxData;
        density = context.getResources().getDisplayMetrics().density;
        axisPaint.setColor(Color.parseColor("#E5E5E5"));
        axisPaint.setStrokeWidth(density);
        linePaint.setColor(Color.parseColor("#2E7D32"));
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * null or an unparseable string counts as 0.
     */
    static float parse(String s) {
        try {
            return s == null ? 0 : Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 数值在图里的高度位置（0 在底线） */
    float yOf(float value, float top, float bottom) {
        // With yStep > 0 the top is 7×yStep; otherwise it is maxData, floored at 1. For yStep 10
        // the top is 70, and 35 sits at half height. Values above the top are drawn at the top.
        float max = yStep > 0 ? yStep * 7 : Math.max(maxData, 1);
        return bottom - (bottom - top) * Math.min(value, max) / max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = xLabel == null ? 0 : xLabel.length;
        if (n == 0) {
            return;
        }
        float left = 16 * density, right = getWidth() - 16 * density;
        float top = 20 * density, bottom = getHeight() - 20 * density;
        // Eight lines bound the seven bands of the 7×yStep scale used by yOf.
        for (int i = 0; i <= 7; i++) {
            float y = top + (bottom - top) * i / 7f;
            canvas.drawLine(left, y, right, y, axisPaint);
        }
        float stepX = n > 1 ? (right - left) / (n - 1) : 0;
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            float x = left + stepX * i;
            // If data is shorter than xLabel, the extra points are plotted at 0.
            float value = data != null && i < data.length ? parse(data[i]) : 0;
            float y = yOf(value, top, bottom);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, 3 * density, textPaint);
            // The label shows the raw string, so text that cannot be parsed is plotted at 0 but
            // shown as written.
            canvas.drawText(data != null && i < data.length && data[i] != null ? data[i] : "0", x, y - 6 * density, textPaint);
            canvas.drawText(xLabel[i] == null ? "" : xLabel[i], x, bottom + 14 * density, textPaint);
        }
        canvas.drawPath(path, linePaint);
    }
}

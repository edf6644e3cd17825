package com.renvalia.publics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;

/**
 * 等级曲线：五个等级槽按累计福币（datas）画成上升的平滑曲线，槽下写等级名和升级所需（levels），
 * 用户所在槽（tag）画头像（没有则画圆点）并提示“再获得 toUp 福币升级”。
 */
public class ChartCurveView extends View {

    private final String[] levels;
    private final int[] datas;
    private final String[] levelName;
    private final int tag;
    private final int toUp;
    private final Bitmap head;
    private final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public ChartCurveView(Context context, String[] levels, int[] datas, String[] levelName, int tag, int toUp, Bitmap head) {
        super(context);
        this.levels = levels;
        this.datas = datas;
        this.levelName = levelName;
        this.tag = tag;
        this.toUp = toUp;
        this.head = head;
        density = context.getResources().getDisplayMetrics().density;
        curvePaint.setColor(Color.parseColor("#2E7D32"));
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        pointPaint.setColor(Color.parseColor("#FF6F00"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = datas == null ? 0 : datas.length;
        if (n == 0) {
            return;
        }
        // max starts at 1, so all-zero data does not divide by zero. The largest value reaches the
        // top.
        int max = 1;
        for (int d : datas) {
            max = Math.max(max, d);
        }
        float left = 30 * density, right = getWidth() - 30 * density;
        float top = 50 * density, bottom = getHeight() - 40 * density;
        // A single point has stepX 0 and sits at the left edge.
        float stepX = n > 1 ? (right - left) / (n - 1) : 0;
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int i = 0; i < n; i++) {
            xs[i] = left + stepX * i;
            // For datas {0, 100, 300}, max is 300, so point 1 sits one third of the way from
            // bottom to top.
            ys[i] = bottom - (bottom - top) * datas[i] / max;
        }
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < n; i++) {
            // Both control points share the midpoint x, at the two end heights. This makes each
            // segment an S-curve that is level at every data point.
            float cx = (xs[i - 1] + xs[i]) / 2;
            path.cubicTo(cx, ys[i - 1], cx, ys[i], xs[i], ys[i]);
        }
        canvas.drawPath(path, curvePaint);
        for (int i = 0; i < n; i++) {
            canvas.drawCircle(xs[i], ys[i], 3 * density, pointPaint);
            // If levelName or levels is shorter than datas, the extra slots get empty text.
            String name = levelName != null && i < levelName.length && levelName[i] != null ? levelName[i] : "";
            String need = levels != null && i < levels.length && levels[i] != null ? levels[i] : "";
            canvas.drawText(name, xs[i], bottom + 16 * density, textPaint);
            canvas.drawText(need, xs[i], bottom + 30 * density, textPaint);
        }
        // A tag outside 0..n−1 draws no marker and no hint.
        if (tag >= 0 && tag < n) {
            float r = 14 * density;
            float cx = xs[tag], cy = ys[tag] - r - 4 * density;
            if (head != null) {
                Paint headPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                BitmapShader shader = new BitmapShader(head, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix m = new Matrix();
                // The shorter side of the avatar fills the 2r diameter. At density 3, r is 42 px,
                // so a 168×200 bitmap scales by 0.5. The longer side overflows and is cut off by
                // the circle. Math.max(1, ...) keeps a zero-sized bitmap from dividing by zero.
                float scale = 2 * r / Math.max(1, Math.min(head.getWidth(), head.getHeight()));
                m.setScale(scale, scale);
                m.postTranslate(cx - r, cy - r);
                shader.setLocalMatrix(m);
                headPaint.setShader(shader);
                canvas.drawCircle(cx, cy, r, headPaint);
            } else {
                canvas.drawCircle(cx, cy, r / 2, pointPaint);
            }
            canvas.drawText("再获得" + toUp + "福币升级", cx, cy - r - 6 * density, textPaint);
        }
    }
}

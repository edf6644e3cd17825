package com.renvalia.publics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvalia.entity.AbilityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用能力图：正多边形雷达网，每个顶点一个维度标签（图标 + 名称），得分按 得分/满分 连成多边形。
 * 得分与标签按名称对上；点标签即选中它（选中用彩色图标，其余灰色）并通知 CreditInfoLableListener。
 */
public class AbilityMapView extends View {

    /**
     * Empty arrays make onDraw return early (n < 3) until setItems is called.
     */
    private int[][] icons = new int[0][];
    private String[] titles = new String[0];
    private final List<AbilityBean> data = new ArrayList<>();
    private int select_position = 0;
    private CreditInfoLableListener creditInfoLableListener;

    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public AbilityMapView(Context context) {
        this(context, null);
    }

    public AbilityMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        webPaint.setColor(Color.parseColor("#DDDDDD"));
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setStrokeWidth(density);
        areaPaint.setColor(Color.parseColor("#662E7D32"));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.set(textPaint);
        selectedTextPaint.setColor(Color.parseColor("#2E7D32"));
    }

    /**
     * icons[i] 为 {彩色图标, 灰色图标}，与 titles[i] 同序
     */
    public void setItems(int[][] icons, String[] titles) {
        this.icons = icons;
        this.titles = titles;
        invalidate();
    }

    /**
     * The beans are copied into this view's own list. Later changes to the caller's list do not
     * show, and null clears the chart.
     */
    public void setData(List<AbilityBean> beans) {
        data.clear();
        if (beans != null) {
            data.addAll(beans);
        }
        invalidate();
    }

    public int getSelect_position() {
        return select_position;
    }

    public void setCreditInfoLableListener(CreditInfoLableListener creditInfoLableListener) {
        this.creditInfoLableListener = creditInfoLableListener;
    }

    /** 标签 title 的得分比例（0 到 1），没有数据为 0 */
    float ratioOf(String title) {
        for (AbilityBean bean : data) {
            if (bean.getName() != null && bean.getName().equals(title)) {
                // Only the first bean whose name matches counts. A total score of 0 or less gives
                // 0, and the result is clamped to 0..1.
                return bean.getTotalScore() > 0 ? Math.max(0, Math.min(1, bean.getScore() / bean.getTotalScore())) : 0;
            }
        }
        return 0;
    }

    private float radius() {
        // The radius leaves 36dp around the web for icons and labels. For example, a 300×400 px
        // view at density 2 gives 150 − 72 = 78 px.
        return Math.min(getWidth(), getHeight()) / 2f - 36 * density;
    }

    private float[] vertex(int i, float r) {
        // Vertex 0 is at the top (−π/2). Because screen y grows downward, the vertices go
        // clockwise; five labels are 72° apart.
        double angle = -Math.PI / 2 + 2 * Math.PI * i / titles.length;
        return new float[]{(float) (getWidth() / 2f + r * Math.cos(angle)), (float) (getHeight() / 2f + r * Math.sin(angle))};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = titles.length;
        if (n < 3) {
            return;
        }
        float r = radius();
        // Four rings are drawn at 1/4, 2/4, 3/4 and 4/4 of the radius.
        for (int level = 1; level <= 4; level++) {
            Path web = new Path();
            for (int i = 0; i < n; i++) {
                float[] p = vertex(i, r * level / 4f);
                if (i == 0) {
                    web.moveTo(p[0], p[1]);
                } else {
                    web.lineTo(p[0], p[1]);
                }
            }
            web.close();
            canvas.drawPath(web, webPaint);
        }
        Path area = new Path();
        for (int i = 0; i < n; i++) {
            float[] axis = vertex(i, r);
            canvas.drawLine(getWidth() / 2f, getHeight() / 2f, axis[0], axis[1], webPaint);
            float[] p = vertex(i, r * ratioOf(titles[i]));
            if (i == 0) {
                area.moveTo(p[0], p[1]);
            } else {
                area.lineTo(p[0], p[1]);
            }
        }
        area.close();
        canvas.drawPath(area, areaPaint);
        float iconSize = 22 * density;
        for (int i = 0; i < n; i++) {
            // Labels sit 20dp outside the outer ring. The icon is drawn above this point and the
            // text baseline is 14dp below it. labelAt uses the same anchor.
            float[] p = vertex(i, r + 20 * density);
            boolean selected = i == select_position;
            // Icons are optional for each label. A missing entry, or one with fewer than two ids,
            // draws the text only.
            if (i < icons.length && icons[i] != null && icons[i].length > 1) {
                Drawable icon = ContextCompat.getDrawable(getContext(), selected ? icons[i][0] : icons[i][1]);
                if (icon != null) {
                    icon.setBounds((int) (p[0] - iconSize / 2), (int) (p[1] - iconSize), (int) (p[0] + iconSize / 2), (int) p[1]);
                    icon.draw(canvas);
                }
            }
            canvas.drawText(titles[i], p[0], p[1] + 14 * density, selected ? selectedTextPaint : textPaint);
        }
    }

    /** 离点 (x, y) 最近且在 30dp 内的标签，没有为 -1 */
    int labelAt(float x, float y) {
        int n = titles.length;
        int best = -1;
        float bestDist = 30 * density;
        for (int i = 0; i < n; i++) {
            float[] p = vertex(i, radius() + 20 * density);
            // The touch y is moved down 4dp, so a touch 4dp above the anchor counts as dead
            // centre. Because the test is <=, an equal distance picks the later label.
            float d = (float) Math.hypot(p[0] - x, p[1] - (y + 4 * density));
            if (d <= bestDist) {
                bestDist = d;
                best = i;
            }
        }
        return best;
    }

    /**
     * 选中第 position 个标签并通知监听
     */
    public void selectLable(int position) {
        // Out-of-range positions are ignored. Before setItems every position is out of range.
        if (position < 0 || position >= titles.length) {
            return;
        }
        // The listener fires again even when the same label is tapped a second time.
        select_position = position;
        invalidate();
        if (creditInfoLableListener != null) {
            creditInfoLableListener.onLableClick(position, titles[position]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN is claimed only on a label, so other touches go to the parent. UP handling is
        // reached only after a claimed DOWN.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return labelAt(event.getX(), event.getY()) >= 0;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int position = labelAt(event.getX(), event.getY());
            if (position >= 0) {
                selectLable(position);
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface CreditInfoLableListener {
        void onLableClick(int position, String lable);
    }
}

/*
 * Draws a credit gauge: a background image scaled to the view's width, an arc of 27 ticks filled
 * in proportion to a score, the score as a large number, a ranking line, and a next-level line
 * with an arrow. setData sets the target score and restarts the count from zero. Each onDraw then
 * calls offsetPoint, which raises the shown value toward the target and posts another redraw 30 ms
 * later until the two match. updateData and setMy_point change the target without restarting. A
 * touch-down on the number or on the next-level line calls OnMainViewListener.onPointClick.
 */
package com.renvalia.publics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.luck.picture.lib.tools.ScreenUtils;
import com.renvalia.R;
import com.renvalia.publics.klogutil.KLog;

import java.util.Random;

/**
 * 整个信誉值view
 */

public class CreditMainView extends View {

    /**
     * Tick paint: 8 px wide with round caps; only its colour changes from tick to tick.
     */
    private Paint paint_circle;

    private int mheight, mwidth;
    /**
     * Arc radius as a fraction of the width, e.g. a width of 1000 px gives a radius of 360 px.
     */
    private final float circle_x_scale = 0.36f;
    private float circle_radius;

    /**
     * The value currently shown, which steps toward my_point once per frame.
     */
    private int current_point = 0;//我的信息分值
    /**
     * Points added per frame; the step shrinks as the count runs (see offsetPoint).
     */
    private int speed = 66;
    private int dp_25, dp_10,dp_5,dp_2,dp_3;
    private String ranking = "";
    private String next_credit = "";
    private int my_point = 0;//我的信用值
    /**
     * Full-scale value that the tick fill divides by.
     */
    private float total_point = 500;//当前信用等级的总分值
    /**
     * Gap between neighbouring ticks, 8 degrees in radians; ticks run from -13 to +13 gaps, i.e.
     * -104 to +104 degrees from vertical.
     */
    private double tickAngle = 8 * Math.PI / 180;

    /**
     * Hit area of the centre number, rebuilt on every draw; stays null until the first draw.
     */
    private Region region;
    private Region region_next;

    /**
     * Decoded in init and replaced by a width-scaled copy on each measure pass.
     */
    private Bitmap bg_bitmap;
    private Bitmap ic_arrow;

    public CreditMainView(Context context) {
        super(context);
        init();
    }

    public CreditMainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    private OnMainViewListener onMainViewListener;

    public void setOnMainViewListener(OnMainViewListener onMainViewListener) {
        this.onMainViewListener = onMainViewListener;
    }

    public interface OnMainViewListener {
        void onPointClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mwidth = View.MeasureSpec.getSize(widthMeasureSpec);
        mheight = View.MeasureSpec.getSize(heightMeasureSpec);

        if (bg_bitmap != null ){
            // The height comes from the scaled background, so the view keeps the image's aspect
            // ratio: a 750x400 image at a width of 1080 scales by 1.44, giving a height of 576.
            bg_bitmap = getNewBitmap(bg_bitmap, mwidth);
            mheight = bg_bitmap.getHeight();
        }
        setMeasuredDimension(mwidth, mheight);
    }

    private void init() {
        paint_circle = new Paint();
        paint_circle.setAntiAlias(true);
        paint_circle.setStrokeWidth(8);
        paint_circle.setStrokeCap(Paint.Cap.ROUND);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        dp_25 = ScreenUtils.dip2px(getContext(), 25);
        dp_10 = ScreenUtils.dip2px(getContext(), 10);
        dp_5 = ScreenUtils.dip2px(getContext(), 5);
        dp_2 = ScreenUtils.dip2px(getContext(), 2);
        dp_3 = ScreenUtils.dip2px(getContext(), 3);
        bg_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_credit);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //画背景
        if (bg_bitmap != null)
            canvas.drawBitmap(bg_bitmap, 0, 0, new Paint());


        //画指针
        drawPointAngle(canvas);

        //画中心文字分值
        drawCenterText(canvas);

        //画排名文字
        drawRankingText(canvas);
        //下一个
        drawNextText(canvas);

        // Runs after drawing so that each frame can schedule the next one until the animation
        // ends.
        offsetPoint();
    }


    /**
     * 绘制圆形
     *
     * @param canvas
     */
    private void drawPointAngle(Canvas canvas) {
        circle_radius = mwidth * circle_x_scale;


        //算出第几根线应该改变颜色
        int current_index = (int) (((float) current_point / total_point) * 27);
        KLog.d("ftd","1:"+current_point+"|"+my_point);
        KLog.d("ftd","current_index:"+current_index);

        if (current_index > 27){
            current_index = 27;
        }

        // Shifting by one means a fraction under 1/27 gives -1, so nothing is lit and there is no
        // marker; a full score gives 26, the last tick.
        current_index = current_index - 1;

        float start_x = mwidth / 2f;
        // Arc centre, placed so that the top of the vertical tick (k = 13) lands dp_25 below the
        // view's top.
        float start_y = circle_radius + dp_25;

        for (int k = 0; k < 27; k++) {

            // Angles are measured from vertical: sin gives the x offset and cos is subtracted from
            // y so that ticks rise upward.
            double angle = tickAngle * (k - 13);

            double sinA = Math.sin(angle);
            double cosA = Math.cos(angle);

            // A normal tick runs inward from radius - dp_2 to radius - dp_10; the marker tick
            // starts at radius + dp_5, so it sticks out past the others.
            float final_radius = circle_radius - dp_2;
            if (k < current_index) {
                paint_circle.setColor(Color.rgb(182, 239, 210));
            }else if (k == current_index){
                paint_circle.setColor(Color.rgb(182, 239, 210));
                final_radius = circle_radius + dp_5;
            } else {
                paint_circle.setColor(Color.rgb(55, 185, 121));
            }
            double startx = start_x + final_radius * sinA;
            double starty = start_y - final_radius * cosA;

            double startx1 = start_x + (circle_radius - dp_10) * sinA;
            double starty1 = start_y - (circle_radius - dp_10) * cosA;

            canvas.drawLine((float) (startx), (float) (starty), (float) (startx1), (float) (starty1), paint_circle);
        }
    }

    /**
     * 画中心 分值
     *
     * @param canvas
     */
    private void drawCenterText(Canvas canvas) {
        Paint paint_text = new Paint();
        try {
            // If the font asset fails to load, the exception is swallowed and the default typeface
            // is used; the font is loaded again on every frame.
            paint_text.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "AkzidenzGrotesk-MediumCond.otf"));
        } catch (Exception e) {
        }
        region = new Region();
        paint_text.setColor(Color.WHITE);
        paint_text.setAntiAlias(true);
        paint_text.setTextAlign(Paint.Align.CENTER);
        paint_text.setTextSize(sp2px(getResources(), 90));
        paint_text.setShadowLayer(ScreenUtils.dip2px(getContext(), 0.5f), 0, 8, Color.argb(130, 10, 127, 70));

        String _cp = current_point + "";
        if (!TextUtils.isEmpty(_cp)) {
            Rect rect = new Rect();
            paint_text.getTextBounds(_cp, 0, _cp.length(), rect);
            float x = mwidth / 2f;
            // The number's baseline is the arc centre, so the digits sit inside the arc.
            float y = circle_radius + dp_25;
            canvas.drawText(_cp, x, y, paint_text);
            int textWidth = rect.right - rect.left;
            int textHeight = rect.bottom - rect.top;
            // Hit box is the text's width centred on x, from the baseline up by the text height;
            // e.g. a 120x90 bound at (540, 400) gives 480-600 by 310-400.
            int left = (int) x - textWidth / 2;
            int right = (int) x + textWidth / 2;
            int top = (int) y - textHeight;
            int bottom = (int) y;

            Rect rect1 = new Rect();
            rect1.set(left, top, right, bottom);
            // 点击范围
            region.set(rect1);
        }
    }

    /**
     * 画排名
     *
     * @param canvas
     */
    private void drawRankingText(Canvas canvas) {
        Paint paint_ranking = new Paint();
        paint_ranking.setColor(Color.WHITE);
        paint_ranking.setTextAlign(Paint.Align.CENTER);
        paint_ranking.setTextSize(sp2px(getResources(), 13));
        paint_ranking.setAntiAlias(true);
        String _ranking = ranking;
        if (!TextUtils.isEmpty(_ranking)) {
            // Drawn at 28% of the view height; TextUtils.isEmpty also skips a null ranking.
            canvas.drawText(_ranking, mwidth / 2f, mheight * 0.28f, paint_ranking);
        }
    }


    /**
     * 画下一等级
     *
     * @param canvas
     */
    private void drawNextText(Canvas canvas) {
        String _next = next_credit;
        if (!TextUtils.isEmpty(_next)) {
            region_next = new Region();
            Paint paint_next = new Paint();
            paint_next.setAntiAlias(true);
            paint_next.setColor(Color.WHITE);
            paint_next.setTextAlign(Paint.Align.CENTER);
            paint_next.setTextSize(sp2px(getResources(), 12));
            // The arrow bitmap is decoded only once, on the first frame that shows next-level
            // text.
            if (ic_arrow == null)
                ic_arrow = BitmapFactory.decodeResource(getResources(), R.drawable.credit_jiantou);
            //箭头宽度
            int w_arrow = ic_arrow.getWidth();

            Rect rect_next = new Rect();
            paint_next.getTextBounds(_next, 0, _next.length(), rect_next);

            int w_text = rect_next.right - rect_next.left; // 文字宽度
            // The text centre is moved left by half the arrow width and half of dp_3, which
            // centres the text and arrow together; the arrow then starts 1.5 * dp_3 to the right
            // of the text's right edge.
            float x_text = (mwidth / 2f) - (w_arrow / 2f) - (dp_3 / 2f);
            float y_text = circle_radius + 2 * dp_25;
            canvas.drawText(_next, x_text, y_text, paint_next);

            float x_arrow = (mwidth / 2f) + (w_text / 2f) - (w_arrow / 2f) + dp_3;
            // rect_next.top is negative (above the baseline), so y_text + top is the text's top
            // edge; the arrow is centred vertically on the text bounds, using integer division.
            float y_arrow = y_text + rect_next.top + ((rect_next.bottom - rect_next.top) - ic_arrow.getHeight()) / 2;
            canvas.drawBitmap(ic_arrow, x_arrow, y_arrow, null);

            // The touch band is as wide as the text, shifted right by half the arrow width, and
            // reaches dp_25 above and below the baseline.
            int left = (mwidth - (rect_next.right - rect_next.left) + ic_arrow.getWidth()) / 2;
            int top = (int) (y_text - dp_25);
            int right = (mwidth + (rect_next.right - rect_next.left) + ic_arrow.getWidth()) / 2;
            int bottom = (int) (y_text + dp_25);

            Rect rect = new Rect();
            rect.set(left, top, right, bottom);

            //点击范围
            region_next.set(rect);
        }
    }

    //修改数据
    private void offsetPoint() {
        if ((current_point != my_point)) {

            // Example after setData: speed 45 takes the value 0 -> 45, then speed becomes 44 (45 *
            // 0.98, truncated by the compound assignment), and so on. Below 10 the step becomes a
            // random 0-9, so a frame may add nothing while still posting a redraw.
            current_point += speed;
            if (current_point > my_point) {
                // Overshooting clamps to the target and ends the loop; if the target is below the
                // shown value, this happens on the very next frame.
                current_point = my_point;
            } else {
                speed *= 0.98;
                if (speed < 10) {
                    speed = new Random().nextInt(10);
                }
            }
            postInvalidateDelayed(30);
        }
    }

    /**
     * 拿到缩放的Bitmap
     *
     * @param bitmap    原始Bitmap
     * @param newWidth  新Bitmap的宽度
     */
    public Bitmap getNewBitmap(Bitmap bitmap, float newWidth){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Uniform scale that keeps the aspect ratio; for example, scaling 750 px to 1080 px gives
        // 1.44. The result is a new bitmap.
        float nScale = newWidth/width;
        Matrix matrix=new Matrix();
        matrix.postScale(nScale,nScale);
        bitmap = Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);
        return bitmap;
    }

    /**
     * 将sp转成像素
     */
    public float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        // Adds 0.5 to the scaled size, e.g. 13 sp at a scaledDensity of 3 gives 39.5.
        return sp * scale + 0.5f;
    }


    /**
     * 设置数据 new
     *
     * @param current_point
     * @param total_point
     * @param ranking
     * @param next_credit
     */
    public void setData(int current_point, int total_point, String ranking, String next_credit) {
        this.total_point = total_point;
        my_point = current_point;
        this.ranking = ranking;
        this.next_credit = next_credit;
        // Restarts the count from zero at speed 45; invalidate starts the frame loop.
        resetValue();
        invalidate();
    }


    /**
     * 直接更新数据，不执行动画
     *
     * @param current_point
     * @param total_point
     * @param ranking
     * @param next_credit
     */
    public void updateData(int current_point, int total_point, String ranking, String next_credit) {
        // Leaves current_point and speed as they are, so the next frame moves from the shown value
        // toward the new target at whatever speed remains.
        this.total_point = total_point;
        my_point = current_point;
        this.ranking = ranking;
        this.next_credit = next_credit;
        invalidate();
    }

    public void setMy_point(int point) {
        // Only the target changes; the redraw calls offsetPoint, which moves toward the new value.
        my_point = point;
        invalidate();
    }

    public String getRanking() {
        return ranking;
    }

    public String getNext_credit() {
        return next_credit;
    }

    private void resetValue() {
        speed = 45;
        current_point = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Only ACTION_DOWN is checked, and true is returned only when a region is hit and a
        // listener is set; both regions fire the same callback.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //刷新信用值按钮
            if (region != null && region.contains(x, y)) {
                if (onMainViewListener != null) {
                    onMainViewListener.onPointClick();
                    return true;
                }
            }
            //下一等级
            if (region_next != null && region_next.contains(x, y)) {
                if (onMainViewListener != null) {
                    onMainViewListener.onPointClick();
                    return true;
                }
            }
        }
        return false;
    }
}

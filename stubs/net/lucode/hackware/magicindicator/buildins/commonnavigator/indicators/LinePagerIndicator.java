// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators):
// a rounded line at the bottom under the selected title, as wide as the title (MODE_MATCH_EDGE) or
// lineWidth (MODE_EXACTLY); while the pager scrolls its ends slide to the next title, the start
// through startInterpolator and the end through endInterpolator, and its colour goes to the next.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private List<Integer> mColors;
    private List<PositionData> mPositions;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private final ArgbEvaluator mArgb = new ArgbEvaluator();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositions == null || mPositions.isEmpty()) return;
        if (mColors != null && !mColors.isEmpty()) {
            int current = mColors.get(Math.abs(position) % mColors.size());
            int next = mColors.get(Math.abs(position + 1) % mColors.size());
            mPaint.setColor((Integer) mArgb.evaluate(positionOffset, current, next));
        }
        PositionData current = at(position);
        PositionData next = at(position + 1);
        float currentLeft = left(current);
        float nextLeft = left(next);
        float currentRight = right(current);
        float nextRight = right(next);
        mLineRect.left = currentLeft + (nextLeft - currentLeft) * mStartInterpolator.getInterpolation(positionOffset);
        mLineRect.right = currentRight + (nextRight - currentRight) * mEndInterpolator.getInterpolation(positionOffset);
        mLineRect.bottom = getHeight();
        mLineRect.top = getHeight() - mLineHeight;
        invalidate();
    }

    private PositionData at(int index) {
        if (index >= 0 && index < mPositions.size()) return mPositions.get(index);
        // Past either end: a title of the same size beside the last (or first) one.
        PositionData edge = mPositions.get(index < 0 ? 0 : mPositions.size() - 1);
        int shift = index < 0 ? index * edge.width() : (index - mPositions.size() + 1) * edge.width();
        PositionData data = new PositionData();
        data.mLeft = edge.mLeft + shift;
        data.mRight = edge.mRight + shift;
        data.mTop = edge.mTop;
        data.mBottom = edge.mBottom;
        data.mContentLeft = edge.mContentLeft + shift;
        data.mContentRight = edge.mContentRight + shift;
        return data;
    }

    private float left(PositionData data) {
        return mMode == MODE_EXACTLY ? data.mLeft + (data.width() - mLineWidth) / 2 : data.mLeft;
    }

    private float right(PositionData data) {
        return mMode == MODE_EXACTLY ? data.mLeft + (data.width() + mLineWidth) / 2 : data.mRight;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
    }

    public void setMode(int mode) {
        // Mode 1 is rejected here. The library's LinePagerIndicator also accepts 1 as
        // MODE_WRAP_CONTENT, which fits the line to the title's text.
        if (mode != MODE_EXACTLY && mode != MODE_MATCH_EDGE) throw new IllegalArgumentException("mode " + mode + " not supported.");
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator != null ? startInterpolator : new LinearInterpolator();
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator != null ? endInterpolator : new LinearInterpolator();
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        if (!mColors.isEmpty()) mPaint.setColor(mColors.get(0));
    }
}

/*
 * Shows a row of flash-sale sessions, each with its start time and a status text. Exactly one row
 * is drawn enlarged and bold. setSelected flags the new item and unflags the previous one, then
 * asks for both rows to be rebound. convert then plays zoom on the selected row and disZoom on the
 * rest, animating text sizes and a spacer height together. The type given at construction switches
 * between white text with no dividers (type 0) and default colors with dividers between rows
 * (other values).
 */
package com.renvalia.main.seckill.adapter;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.SeckillEntity;
import com.renvalia.publics.UICalcUtil;
import com.renvalia.publics.klogutil.KLog;

import java.util.List;

public class SeckillTitleAdapter extends BaseQuickAdapter<SeckillEntity, BaseViewHolder> {
    /**
     * Length in milliseconds of the zoom and unzoom animations.
     */
    private final int DURATION = 240;
    /**
     * Spacer height in pixels for a selected row. The spacer collapses to 0 while the texts grow.
     */
    private int dp1 = 0;
    /**
     * Spacer height for an unselected row. It is 0 until the first convert converts 2.5dp to
     * pixels.
     */
    private int dp2;
    private int type = 1;
    /**
     * Index of the row currently flagged as selected, or -1 when none is. setSelected relies on it
     * to know which item to unflag, so it must match the data when selection is set elsewhere.
     */
    private int oldPosition = -1;

    public SeckillTitleAdapter(int layoutResId, @Nullable List<SeckillEntity> data,int type) {
        super(layoutResId, data);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SeckillEntity item) {
        View space = helper.getView(R.id.space);
        if (dp2 == 0) {
            dp2= UICalcUtil.dip2px(mContext, 2.5);
        }
        View view_line = helper.getView(R.id.view_line);
        TextView tv_date = helper.getView(R.id.tv_date);
        TextView tv_desc = helper.getView(R.id.tv_desc);

        if(type==0){
            view_line.setVisibility(View.INVISIBLE);
        }else{
            // The divider is hidden on the first row so that lines only appear between rows.
            if(helper.getAdapterPosition()!=0){
                view_line.setVisibility(View.VISIBLE);
            }else{
                view_line.setVisibility(View.INVISIBLE);
            }
        }

        if (item.isSelected()) {
            if(type==0){
                tv_date.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv_desc.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
            zoom(tv_date, tv_desc, space);
        } else {
            if(type==0){
                // A translucent white, 0x80 alpha out of 0xff, or about half opacity, marks
                // unselected rows in type 0.
                tv_date.setTextColor(Color.parseColor("#80ffffff"));
                tv_desc.setTextColor(Color.parseColor("#80ffffff"));
            }
            disZoom(tv_date, tv_desc, space);
        }
        // beginTime is split on a space and the first five characters of the second part are
        // shown. For example, a value whose time part is 10:00:00 displays 10:00. If there is no
        // space, the date text is left unchanged.
        String beginTime = item.getBeginTime();
        if(!TextUtils.isEmpty(beginTime)){
            String[] split = beginTime.split(" ");
            if(split.length>1){
                tv_date.setText(split[1].substring(0, 5));
            }
        }
        tv_desc.setText(item.getBeginStr());
    }

    /**
     * Last position passed to setSelected. It is recorded even when that position has no item or
     * is already selected.
     */
    private int newPosition=0;

    public void setOldPosition(int oldPosition) {
        this.oldPosition = oldPosition;
    }

    /**
     * Does nothing when the position is out of range, since getItem returns null, or when it is
     * already selected. Otherwise both changed rows are rebound, so convert runs their zoom or
     * disZoom.
     */
    public void setSelected(int position) {
        newPosition=position;
        if (getItem(position) == null) {
            return;
        }
        if (position != oldPosition) {
            getItem(position).setSelected(true);
            if (-1 != oldPosition) {
                getItem(oldPosition).setSelected(false);
            }
            notifyItemChanged(position);
            if (-1 != oldPosition) {
                notifyItemChanged(oldPosition);
            }
            oldPosition = position;
        }
    }
    public int getSelectedPosition(){
        return newPosition;
    }


    /**
     * Text sizes in pixels read from dimension resources. A value of 0 means they have not been
     * read yet.
     */
    private float size12;
    private float size11;
    private float size17;

    /**
     * Grows the date from the 12 to the 17 size and the description from the 11 to the 12 size,
     * and shrinks the spacer from dp2 to dp1. All three run together for 240 ms. It always starts
     * from the small sizes, even if the row is already enlarged.
     */
    private void zoom(TextView tv_date, TextView tv_desc, View spaceView) {
        if (tv_date == null || tv_desc == null) {
            return;
        }
        if (0f == size12 || 0f == size11 || 0f == size17) {
            Resources resources = mContext.getResources();
            size12 = resources.getDimension(R.dimen.tv_size_12);
            size11 = resources.getDimension(R.dimen.tv_size_11);
            size17 = resources.getDimension(R.dimen.tv_size_17);
        }
        AnimatorSet set = new AnimatorSet();
        ValueAnimator dateAnimator = ValueAnimator.ofFloat(size12, size17);
        ValueAnimator descAnimator = ValueAnimator.ofFloat(size11, size12);
        ValueAnimator spaceAnimator = ValueAnimator.ofInt(dp2, dp1);
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(DURATION);
        set.playTogether(dateAnimator, descAnimator, spaceAnimator);
        set.start();
        // Bold is set on every frame, which disZoom later checks to tell whether a row is
        // enlarged.
        dateAnimator.addUpdateListener(valueAnimator -> {
            float curValue = (float) valueAnimator.getAnimatedValue();
            tv_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, curValue);
            tv_date.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        });
        descAnimator.addUpdateListener(valueAnimator -> {
            float curValue = (float) valueAnimator.getAnimatedValue();
            tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, curValue);
            tv_desc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        });
        spaceAnimator.addUpdateListener(valueAnimator -> {
            // Frames still at the starting height dp2 leave the layout params alone. Only frames
            // where the spacer has begun to shrink trigger a relayout.
            if (((int) valueAnimator.getAnimatedValue()) != dp2) {
                ViewGroup.LayoutParams params = spaceView.getLayoutParams();
                params.height = (int) valueAnimator.getAnimatedValue();
                spaceView.setLayoutParams(params);
            }
        });
    }

    private static final String TAG = "sectitle";

    /**
     * Returns the texts to the 12 and 11 sizes and grows the spacer from dp1 to dp2. It starts
     * from the texts' current sizes, so a row caught mid-zoom shrinks from wherever it is.
     */
    private void disZoom(TextView tv_date, TextView tv_desc, View spaceView) {
        if (tv_date == null || tv_desc == null) {
            return;
        }
        if (0f == size12 || 0f == size11 || 0f == size17) {
            Resources resources = mContext.getResources();
            size12 = resources.getDimension(R.dimen.tv_size_12);
            size11 = resources.getDimension(R.dimen.tv_size_11);
            size17 = resources.getDimension(R.dimen.tv_size_17);
        }
        Typeface typeface = tv_date.getTypeface();
        // A non-bold date means the row is already in its unselected state. Skipping the animation
        // there keeps unselected rows from animating on every rebind. A null typeface still
        // animates.
        if (typeface != null && !typeface.isBold()) {
            KLog.e(TAG, "不动画");

        } else {
            AnimatorSet set = new AnimatorSet();
            ValueAnimator dateAnimator = ValueAnimator.ofFloat(tv_date.getTextSize(), size12);
            ValueAnimator descAnimator = ValueAnimator.ofFloat(tv_desc.getTextSize(), size11);
            ValueAnimator spaceAnimator = ValueAnimator.ofInt(dp1, dp2);

            set.setInterpolator(new LinearInterpolator());
            set.setDuration(DURATION);
            set.playTogether(dateAnimator, descAnimator, spaceAnimator);
            set.start();
            dateAnimator.addUpdateListener(animator -> {
                float curValue = (float) animator.getAnimatedValue();
                tv_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, curValue);
                // Normal weight is set each frame, so after one unzoom later binds of this row
                // take the no-animation branch.
                tv_date.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            });
            descAnimator.addUpdateListener(animator -> {
                float curValue = (float) animator.getAnimatedValue();
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, curValue);
                tv_desc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            });
            spaceAnimator.addUpdateListener(valueAnimator -> {
                ViewGroup.LayoutParams params = spaceView.getLayoutParams();
                params.height = (int) valueAnimator.getAnimatedValue();
                spaceView.setLayoutParams(params);
            });
        }
    }
}

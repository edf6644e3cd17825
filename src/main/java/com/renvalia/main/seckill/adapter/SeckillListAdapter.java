/*
 * Binds each flash-sale goods entry to a list row. It shows a two-size price, the struck-through
 * original price, the name and a thumbnail. The button and its extra content depend on whether the
 * sale has started. Started rows show a sold count and a progress bar animated to the parsed
 * storage value. Pending rows show a remind button and the goods jingle instead. Four button
 * backgrounds are read once and then shared by all rows, and the button click is left to the
 * adapter's child-click listener.
 */
package com.renvalia.main.seckill.adapter;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.SeckillEntity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.widgets.RoundCornerImageView;

import java.util.List;

public class SeckillListAdapter extends BaseQuickAdapter<SeckillEntity.VoListBean, BaseViewHolder> {
    /**
     * Button backgrounds, null until the first convert call reads them from resources. After that
     * the same instances are reused for every row.
     */
    private Drawable shape_loot;
    private Drawable shape_lootall;
    private Drawable shape_remind;
    private Drawable shape_remind_already;


    public SeckillListAdapter(int layoutResId, @Nullable List<SeckillEntity.VoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeckillEntity.VoListBean item) {
        // Resources come from mContext, so they are read on the first bind rather than in the
        // constructor. If any of the four is still null, all four are read again.
        if (shape_loot == null || shape_lootall == null || shape_remind == null || shape_remind_already == null) {
            Resources resources = mContext.getResources();
            shape_loot = resources.getDrawable(R.drawable.shape_loot);
            shape_lootall = resources.getDrawable(R.drawable.shape_lootall);
            shape_remind = resources.getDrawable(R.drawable.shape_remind);
            shape_remind_already = resources.getDrawable(R.drawable.shape_remind_already);
        }

        TextView tv_desc = helper.getView(R.id.tv_desc);
        Group group = helper.getView(R.id.group);

        TextView tv_oldPrice = helper.getView(R.id.tv_oldPrice);
        // Draws the original price with a line through it, next to the promotional price.
        tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView tv_count = helper.getView(R.id.tv_count);
        TextView tv_name = helper.getView(R.id.tv_name);
        RoundCornerImageView iv_good = helper.getView(R.id.iv_good);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_button = helper.getView(R.id.tv_button);
        ProgressBar progressBar = helper.getView(R.id.progress_bar);
        String goodsName = item.getGoodsName();
        String goodsImage = item.getGoodsImage();
        String goodsJingle = item.getGoodsJingle();
        String saleCount = item.getSaleCount();
        String goodsPrice = item.getGoodsPrice();
        String promoteprice = item.getPromoteprice();
        String promoteStorage = item.getPromoteStorage();

        // The currency sign and the amount get different sizes. For promoteprice "9.9" the text is
        // "¥9.9": index 0 is drawn at 12dp and indices 1 to 4 at 18dp.
        String price = "¥" + promoteprice;
        SpannableString msp = new SpannableString(price);
        msp.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(18, true), 1, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_price.setText(msp);

        tv_oldPrice.setText( "¥" + goodsPrice);
        tv_name.setText(goodsName);
        // If promoteStorage is null or not an integer, the parse throws and i stays 0. The row
        // then counts as not sold out and the bar animates toward 0.
        int i=0;
        try {
            i = Integer.parseInt(promoteStorage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(item.isStarted()){
            // i is compared with 100 and also drives the progress bar, so it acts as a percentage.
            // At 100 or more the row shows the sold-out button and text.
            if(i<100){
                tv_button.setText("马上抢");
                tv_button.setBackground(shape_loot);
                tv_count.setText(String.format("已抢%s件",saleCount));
            }else{
                tv_button.setText("已抢光");
                tv_button.setBackground(shape_lootall);
                tv_count.setText("已抢光");
            }
            // The group holding the count and progress bar is shown only for started sales. The
            // jingle text takes its place otherwise.
            group.setVisibility(View.VISIBLE);
            tv_desc.setVisibility(View.GONE);
            animProgress(progressBar,i);
        }else{
            if(item.isRemind()){
                tv_button.setText("已设提醒");
                tv_button.setBackground(shape_remind_already);
            }else{
                tv_button.setText("提醒我");
                tv_button.setBackground(shape_remind);
            }
            group.setVisibility(View.GONE);
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(goodsJingle);
        }

        // Registers the button as a clickable child, so taps reach the adapter's child-click
        // listener rather than the item-click listener.
        helper.addOnClickListener(R.id.tv_button);

        GlideUtils.loadSquare(mContext, AliCloudUtil.getThumbnail(goodsImage,240,240),iv_good,R.drawable.no_sale);

    }

    /**
     * Length in milliseconds of the progress bar animation.
     */
    private final int DURATION=410;
    /**
     * Animates the bar linearly from its current progress to i. Because rows are recycled, the
     * start value is whatever the view last showed; for example, a bar left at 30 and bound to an
     * item with 80 moves 30 to 80 over 410 ms. If the bar already shows i, no animator is created.
     */
    private void animProgress(ProgressBar progressBar, int i) {
        if(i==progressBar.getProgress()){
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(progressBar.getProgress(), i);
        valueAnimator.setDuration(DURATION);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated integer back to the bar.
                progressBar.setProgress((int)animation.getAnimatedValue());
            }
        });
    }
}

/*
 * Binds goods with a promotion price into equal square tiles sized so that four fit across the
 * screen after 78dp is taken off. Each bind first sizes the image to that precomputed side. It
 * then shows either a placeholder tile, when the item has no image, or the promotion price, the
 * struck-through original price, a thumbnail and a click that opens the goods detail page.
 */
package com.renvalia.main.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.main.entity.SeckillEntity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.Tools;

import java.util.List;

public class MallSeckillAdapter extends BaseQuickAdapter<SeckillEntity.VoListBean, BaseViewHolder> {
    private Context mContext;
    /**
     * This is the side length in pixels of each square image, not the screen width. For example,
     * on a 1080px screen with 78dp = 234px, (1080 − 234) / 4 = 211.5, which rounds to 212.
     */
    private int screenWidth;

    public MallSeckillAdapter(Context context, int layoutResId, @Nullable List<SeckillEntity.VoListBean> data) {
        super(layoutResId, data);

        this.mContext = context;
        screenWidth = Math.round((Tools.getScreenWidth(context) - Tools.dp2px(context, 78.0)) / 4f);

    }

    @Override
    protected void convert(BaseViewHolder helper, final SeckillEntity.VoListBean item) {
        ImageView skillIv = helper.getView(R.id.item_mall_seckill_iv);
        TextView skillPriceTv = helper.getView(R.id.item_mall_seckill_price);
        TextView skillPrice2Tv = helper.getView(R.id.item_mall_seckill_price2);

        // The cast requires the image's parent to be a LinearLayout; the size is applied on every
        // bind because views are recycled.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) skillIv.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        skillIv.setLayoutParams(layoutParams);

        // Placeholder items clear any click listener that a recycled view may still carry
        // from an earlier real item.
        if (Tools.isNull(item.getGoodsImage())) {
            helper.itemView.setOnClickListener(null);
            skillPriceTv.setVisibility(View.GONE);
            skillPrice2Tv.setText("敬请期待");
            skillIv.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(mContext).load(R.drawable.skill_default).into(skillIv);
        } else {
            skillPriceTv.setVisibility(View.VISIBLE);
            // The scale type is set in both branches so a recycled tile never keeps the
            // placeholder's FIT_XY.
            skillIv.setScaleType(ImageView.ScaleType.CENTER_CROP);

            String skillPrice2 = item.getGoodsPrice();//原价
            skillPriceTv.setText("¥" + ClearMoreZeroUtil.subZeroAndDot(item.getPromoteprice()));//秒杀价
            skillPrice2Tv.setText("¥" + ClearMoreZeroUtil.subZeroAndDot(skillPrice2));
            skillPrice2Tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The thumbnail is requested with the tile side as its size argument.
            GlideUtils.load(mContext, AliCloudUtil.getThumbnail(item.getGoodsImage(), screenWidth), skillIv);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the original price is passed; empty strings fill the VIP price, shop
                    // name, shop id and the argument before "shop".
                    JumpToPageH5.jump2GoodsDetail(mContext, item.getGoodsCommonId(), item.getGoodsId(), item.getGoodsName(), item.getGoodsPrice(), "",
                            item.getGoodsImage(), "", "", "", "shop");
                }
            });
        }
    }
}

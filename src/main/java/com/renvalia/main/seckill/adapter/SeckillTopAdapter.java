/*
 * Binds each flash-sale item to a row showing its name, price and image, and colours the row by
 * item type. `convert` runs once per bound row. On its first run it loads two colours and two
 * background drawables into fields, and every later row reuses them. The price is split into a
 * small currency sign and a larger amount. The image is requested as a 240x240 thumbnail.
 */
package com.renvalia.main.seckill.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.SeckillEntity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.GlideUtils;

import java.util.List;

public class SeckillTopAdapter extends BaseQuickAdapter<SeckillEntity.VoListBean, BaseViewHolder> {
    private int color_999;
    private int color4a3c;
    private Drawable shape999;
    private Drawable shapered;

    public SeckillTopAdapter(int layoutResId, List<SeckillEntity.VoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeckillEntity.VoListBean item) {

        // Int fields start at 0 and drawables at null, so this block runs on the first bind and is
        // skipped afterwards; `shapered` is not tested but is always set together with `shape999`.
        if (color_999 == 0 || color4a3c == 0 || shape999 == null) {
            color_999 = mContext.getResources().getColor(R.color.tv_color999);
            color4a3c = mContext.getResources().getColor(R.color.tv_color4a3c);
            shape999 = mContext.getResources().getDrawable(R.drawable.shape_999_c2);
            shapered = mContext.getResources().getDrawable(R.drawable.shape_red_c2);
        }

        TextView tv_price = helper.getView(R.id.tv_price);
        ImageView iv_good = helper.getView(R.id.iv_good);
        TextView tv_name = helper.getView(R.id.iv_name);
        TextView tv_deskill = helper.getView(R.id.tv_deskill);


        String goodsName = item.getGoodsName();
        String goodsImage = item.getGoodsImage();
        String promoteprice = item.getPromoteprice();
        tv_name.setText(goodsName);

        // Type 1 gets the grey price colour and grey button background; any other type gets the
        // 4a3c colour and the red background.
        if (item.getType() == 1) {
            tv_price.setTextColor(color_999);
            tv_deskill.setBackground(shape999);
        } else {
            tv_price.setTextColor(color4a3c);
            tv_deskill.setBackground(shapered);
        }

        if (!TextUtils.isEmpty(promoteprice)) {
            // The span sizes below are in dp because the second `AbsoluteSizeSpan` argument is
            // true; for example, if `decimal` were "19.9" the text "¥19.9" has length 5, so index
            // 0 gets 9dp and indices 1 to 5 get 12dp.
            String decimal = ClearMoreZeroUtil.getDecimal(promoteprice, 2);
            SpannableString spannableString = new SpannableString("\u00a5" + decimal);
            spannableString.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_price.setText(spannableString);
        } else {
            // Clears the price explicitly so a recycled row does not keep the previous item's
            // price.
            tv_price.setText("");
        }

        // `no_sale` is passed to the Glide helper as the fallback drawable.
        GlideUtils.loadSquare(mContext, AliCloudUtil.getThumbnail(goodsImage, 240, 240), iv_good, R.drawable.no_sale);
    }
}

/*
 * Binds new-member gift rows: name, image, and a price whose currency sign is drawn smaller than
 * the digits. Colors and drawables are read from resources on the first bind and cached in fields
 * shared by all rows. Items of type 1 get the 999 color and shape; all other items get the 4a3c
 * color and the red shape.
 */
package com.renvalia.main.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.VipNewerGiftEntity;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.GlideUtils;

import java.util.List;

public class VipNewerGiftAdapter extends BaseQuickAdapter<VipNewerGiftEntity, BaseViewHolder> {
    private Drawable shape999, shapered;
    private int color_999, color4a3c;

    public VipNewerGiftAdapter(int layoutResId, List<VipNewerGiftEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipNewerGiftEntity item) {
        // Reloads whenever either cached color is 0 or shape999 is null; shapered is loaded in the
        // same step and is not checked separately.
        if (color_999 == 0 || color4a3c == 0 || shape999 == null) {
            color_999 = mContext.getResources().getColor(R.color.tv_color999);
            color4a3c = mContext.getResources().getColor(R.color.tv_color4a3c);
            shape999 = mContext.getResources().getDrawable(R.drawable.shape_999_c2);
            shapered = mContext.getResources().getDrawable(R.drawable.shape_red_c2);
        }
        TextView tv_subTitle = helper.getView(R.id.tv_subTitle);
        TextView tv_price = helper.getView(R.id.tv_price);
        ImageView iv_gift = helper.getView(R.id.iv_gift);

        helper.setText(R.id.tv_name, item.getGoodsName());
        tv_price.setText("\u00a5" + ClearMoreZeroUtil.subZeroAndDot(item.getVipPrice()));
        // Read back so the spans below cover exactly the displayed string.
        String text = tv_price.getText().toString();
        if (item.getType() == 1) {
            tv_price.setTextColor(color_999);
            tv_subTitle.setBackground(shape999);
        } else {
            tv_price.setTextColor(color4a3c);
            tv_subTitle.setBackground(shapered);
        }
        SpannableString spannableString = new SpannableString(text);
        // Sizes are in dp because the second argument is true: the first character gets 10dp and
        // the rest 15dp. For the sign followed by "12.5", index 0 is 10dp and indices 1 to 4 are
        // 15dp.
        spannableString.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), 1, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_price.setText(spannableString);
        GlideUtils.loadCustom(mContext, item.getImgUrl(),
                iv_gift, R.drawable.no_sale, R.drawable.no_sale, 400, 400);
    }

}

/*
 * Binds VipNewPeopleResult goods into cards with a square image, name, VIP price and
 * struck-through original price. The image side is computed once from the screen width and reused
 * for every later bind.
 */
package com.renvalia.main.mall.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.mall.entity.VipNewPeopleResult;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.Tools;

public class VipNewPeoepleGoodsAdapter extends BaseQuickAdapter<VipNewPeopleResult.Goods, BaseViewHolder> {
    /**
     * Zero means not yet computed. On the first bind, a 1080px screen with 80dp = 240px gives
     * (1080 − 240) / 2 = 420px.
     */
    private int imgWidth = 0;

    public VipNewPeoepleGoodsAdapter() {
        super(R.layout.item_vip_new_people_goods);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, VipNewPeopleResult.Goods item) {
        if (imgWidth == 0){
            imgWidth = (Tools.getScreenWidth(mContext) - Tools.dip2px(mContext, 80f)) / 2;
        }
        ImageView iv_img = helper.getView(R.id.iv_img);//商品图片
        TextView tv_title = helper.getView(R.id.tv_title);//商品名称
        TextView tv_price = helper.getView(R.id.tv_price);//商品现价
        TextView tv_original_price = helper.getView(R.id.tv_original_price);//商品原价
        // The layout params are changed in place on every bind so recycled cards keep the shared
        // square size.
        iv_img.getLayoutParams().width = imgWidth;
        iv_img.getLayoutParams().height = imgWidth;
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        GlideUtils.load(mContext, item.getGoodsImage(), iv_img);
        tv_title.setText(item.getGoodsName());
        tv_price.setText(ClearMoreZeroUtil.subZeroAndDot(item.getVipPrice()));
        // The original price is formatted through ClearMoreZeroUtil and wrapped between the "原价 "
        // prefix and the "元" suffix.
        tv_original_price.setText("原价 " + ClearMoreZeroUtil.subZeroAndDot(item.getGoodsPrice()) + "元");
    }
}

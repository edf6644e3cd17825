/*
 * Binds title/content rows of an order detail section, with an optional divider under each row and
 * a text colour chosen by the item type.
 */
package com.renvalia.shop.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.shop.entity.OrderDetailGoodsItem;

public class OrderDetailGoodsAdapter extends BaseQuickAdapter<OrderDetailGoodsItem, BaseViewHolder> {

    public OrderDetailGoodsAdapter() {
        super(R.layout.item_order_detail_goods_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailGoodsItem item) {
        View detail_line = helper.getView(R.id.detail_line);
        TextView tv_lable = helper.getView(R.id.tv_lable);
        TextView tv_lable_info = helper.getView(R.id.tv_lable_info);
        tv_lable.setText(item.getTitle());
        tv_lable_info.setText(item.getContent());

        // The divider is set on every bind because holders are recycled between rows with and
        // without one.
        if (item.isShowLine()) {
            detail_line.setVisibility(View.VISIBLE);
        } else {
            detail_line.setVisibility(View.GONE);
        }

        // Type 0 uses black text and type 1 red. Any other type sets no colour, so the text keeps
        // whatever colour the view already had.
        switch (item.getType()) {
            case 0:
                tv_lable.setTextColor(ContextCompat.getColor(mContext, R.color.black_3));
                tv_lable_info.setTextColor(ContextCompat.getColor(mContext, R.color.black_3));
                break;
            case 1:
                tv_lable.setTextColor(ContextCompat.getColor(mContext, R.color.red_f7));
                tv_lable_info.setTextColor(ContextCompat.getColor(mContext, R.color.red_f7));
            // Case 1 falls through into an empty default, so reaching it changes nothing.
            default:
        }
    }
}

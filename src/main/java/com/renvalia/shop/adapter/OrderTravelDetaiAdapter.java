/*
 * Binds OrderTravelDetailItem rows to item_order_travel_detail_item, where the item type sets the
 * spacer, the title suffix and the content colour.
 */
package com.renvalia.shop.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.shop.entity.OrderTravelDetailItem;

public class OrderTravelDetaiAdapter extends BaseQuickAdapter<OrderTravelDetailItem,BaseViewHolder> {
    public OrderTravelDetaiAdapter() {
        super(R.layout.item_order_travel_detail_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderTravelDetailItem item) {
        TextView tv=helper.getView(R.id.tv_lable);
        View view_empty=helper.getView(R.id.view_empty);
        TextView tv_lable_info=helper.getView(R.id.tv_lable_info);
        // Content is set for every type, before the switch.
        tv_lable_info.setText(item.getContent());
        // Types 0 and 1 show the spacer and differ only in content colour, black or red; type 2
        // hides the spacer and appends a full-width colon to the title. Other types only set the
        // content, so the reused row keeps its earlier title, spacer and colour.
        switch (item.getType()){
            case 0:
                view_empty.setVisibility(View.VISIBLE);
                tv.setText(item.getTitle());
                tv_lable_info.setTextColor(ContextCompat.getColor(mContext,R.color.black_3));
                break;
            case 1:
                view_empty.setVisibility(View.VISIBLE);
                tv.setText(item.getTitle());
                tv_lable_info.setTextColor(ContextCompat.getColor(mContext,R.color.red_f7));
                break;
            case 2:
                view_empty.setVisibility(View.GONE);
                tv.setText(item.getTitle()+"：");
                tv_lable_info.setTextColor(ContextCompat.getColor(mContext,R.color.black_3));
                break;
        }

    }
}

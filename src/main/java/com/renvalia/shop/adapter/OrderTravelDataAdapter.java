/*
 * Binds OrderTravelDataItem rows in a BaseQuickAdapter list: an item of type 0 becomes a blank
 * spacer row, and any other type shows its title and content.
 */
package com.renvalia.shop.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.shop.entity.OrderTravelDataItem;

import java.util.ArrayList;

public class OrderTravelDataAdapter extends BaseQuickAdapter<OrderTravelDataItem,BaseViewHolder> {
    public OrderTravelDataAdapter(int layoutResId, @Nullable ArrayList<OrderTravelDataItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderTravelDataItem item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_content=helper.getView(R.id.tv_content);
        LinearLayout ll_content=helper.getView(R.id.ll_content);
        View view_empty=helper.getView(R.id.view_empty);
        // Both views are toggled on each bind because rows are reused; type 0 leaves the old title
        // and content text in the hidden layout.
        if(item.getType()==0){
            ll_content.setVisibility(View.GONE);
            view_empty.setVisibility(View.VISIBLE);
        }else{
            ll_content.setVisibility(View.VISIBLE);
            view_empty.setVisibility(View.GONE);
            tv_title.setText(item.getTitle());
            tv_content.setText(item.getContent());
        }


    }
}

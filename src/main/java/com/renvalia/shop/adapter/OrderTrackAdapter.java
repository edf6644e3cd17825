/*
 * Draws OrderTrack items as a vertical timeline, showing each item's content and time. It uses the
 * same row layout as the logistics list but has no phone-number handling. A row's position picks
 * its line segments, dot and text colours.
 */
package com.renvalia.shop.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.shop.entity.OrderTrack;

import java.util.List;

public class OrderTrackAdapter extends BaseQuickAdapter<OrderTrack, BaseViewHolder> {

    public OrderTrackAdapter(@Nullable List<OrderTrack> data) {
        super(R.layout.item_order_logistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderTrack item) {

        View line_top = helper.getView(R.id.line_top);
        View line_bottom = helper.getView(R.id.line_bottom);
        FrameLayout fl_green = helper.getView(R.id.fl_green);
        ImageView fl_grey = helper.getView(R.id.fl_grey);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_content = helper.getView(R.id.tv_content);

        tv_title.setText(item.getContent());
        tv_content.setText(item.getTime());

        // The first row is checked before the last, so a single-item list gets the first-row
        // style: no top line and the green dot in the dark colour.
        if (helper.getAdapterPosition() == 0) {
            line_top.setVisibility(View.GONE);
            line_bottom.setVisibility(View.VISIBLE);
            fl_green.setVisibility(View.VISIBLE);
            fl_grey.setVisibility(View.GONE);

            tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_26));
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_26));
        } else if (helper.getAdapterPosition() == getData().size() - 1) {
            line_top.setVisibility(View.VISIBLE);
            line_bottom.setVisibility(View.GONE);
            fl_green.setVisibility(View.GONE);
            fl_grey.setVisibility(View.VISIBLE);

            tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.grey_9));
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.grey_9));

        } else {
            line_top.setVisibility(View.VISIBLE);
            line_bottom.setVisibility(View.VISIBLE);
            fl_green.setVisibility(View.GONE);
            fl_grey.setVisibility(View.VISIBLE);

            tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.grey_9));
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.grey_9));
        }
    }
}

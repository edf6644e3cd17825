/*
 * ListView adapter for first-level categories that highlights one selected row. setSelected moves
 * the highlight and asks the list to redraw. getView reuses convert views through a ViewHolder
 * kept in the view's tag. It paints the selected row with a white background, bold green text and
 * a visible label, and every other row with the f5 background, 666 text and a hidden label.
 */
package com.renvalia.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.entity.CategoryEntity;
import com.renvalia.publics.AppUtil;

import java.util.List;

/**
 * 一级 商圈类型
 */

public class OneLevelAdapter extends BaseAdapter {

    /**
     * Held as given and read on every call. After any change to this list, the caller has to call
     * notifyDataSetChanged.
     */
    private List<CategoryEntity> datas;
    private Context context;
    private final LayoutInflater inflater;
    /**
     * Starts at 0, so the first row is highlighted before any setSelected call. On an empty list
     * no row matches.
     */
    private int selectedPosition = 0;
    private final int color_green;
    private final int color_666;
    private final int color_f5;

    public OneLevelAdapter(List<CategoryEntity> entities, Context context) {
        this.datas = entities;
        this.context = context;
        // Colors are resolved once, here. Green and 666 come from the application context; f5
        // comes from the context passed in.
        this.color_green = ContextCompat.getColor(AppUtil.getApp(), R.color.color_tv_green);
        this.color_666 = ContextCompat.getColor(AppUtil.getApp(), R.color.tv_color_666);
        this.color_f5 = ContextCompat.getColor(context, R.color.color_f5);
        inflater = LayoutInflater.from(context);
    }

    public void setSelected(int position) {
        // Out-of-range positions are ignored. With 5 items only 0 to 4 are accepted; with an empty
        // list the upper bound is -1, so every position is rejected.
        if (position < 0 || position > datas.size() - 1) {
            return;
        }
        // Redraws only when the selection actually moves, so selecting the current row again does
        // nothing.
        if (this.selectedPosition != position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id.
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when the ListView has none to recycle. Otherwise the holder is
        // read back from the tag set at inflation.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_onelevel_category, parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CategoryEntity entity = datas.get(position);
        holder.textView.setText(entity.getGcName());

        if (position == selectedPosition) {
            holder.llItem.setBackgroundColor(Color.WHITE);
            // Each branch sets bold on and off explicitly, because a recycled view may come from a
            // row in the other state.
            holder.textView.getPaint().setFakeBoldText(true);

            holder.ivLabel.setVisibility(View.VISIBLE);
            holder.textView.setTextColor(color_green);

        } else {
            holder.llItem.setBackgroundColor(color_f5);
            holder.textView.getPaint().setFakeBoldText(false);

            // INVISIBLE, not GONE, so the label keeps its space and the text does not shift when
            // the selection moves.
            holder.ivLabel.setVisibility(View.INVISIBLE);
            holder.textView.setTextColor(color_666);
        }
        return convertView;
    }

    /**
     * Caches the three child lookups so findViewById runs only when a view is inflated.
     */
    private static class ViewHolder {
        TextView textView;
        ImageView ivLabel;
        LinearLayout llItem;

        ViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.tv_desc_onelevel);
            ivLabel = (ImageView) view.findViewById(R.id.iv_label_onelevel);
            llItem = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }

}

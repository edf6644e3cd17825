/*
 * Binds news items (title, date and an optional cover image) into recycled list rows. The divider
 * view is hidden on the first row only. A cover path is loaded through Glide with C.conUrl in
 * front of it, and a fixed default image is used when no path is given.
 */
package com.renvalia.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.connect.C;

import java.util.HashMap;
import java.util.List;

/**
 * 资讯列表适配器
 */
public class TreasureInfoAdapter extends BaseAdapter {
    /**
     * Each map is read by the keys "title", "infodate" and "titleImg".
     */
    private List<HashMap<String, String>> items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the cover path of the row bound most recently. It is overwritten on every getView call
     * that has an image.
     */
    private String url;

    public TreasureInfoAdapter(List<HashMap<String, String>> items, Context context) {
        super();
        this.items = items;
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.treasure_list_item, null);
            viewHold = new ViewHold();
            viewHold.text1 = (TextView) convertView
                    .findViewById(R.id.newslist_item_title);
            viewHold.text2 = (TextView) convertView
                    .findViewById(R.id.newslist_item_date);
            viewHold.lineView = (View) convertView.findViewById(R.id.treasure_list_item_view);
            viewHold.image = (ImageView) convertView
                    .findViewById(R.id.newslist_item_image);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        // The visibility is set on both branches because a recycled view may carry the hidden
        // state from the first row.
        if (position == 0) {
            viewHold.lineView.setVisibility(View.INVISIBLE);
        } else {
            viewHold.lineView.setVisibility(View.VISIBLE);
        }
        viewHold.text1.setText(items.get(position).get("title"));
        viewHold.text2.setText(items.get(position).get("infodate"));
        // An empty or null "titleImg" falls through to the default image. Setting it explicitly
        // keeps a recycled row from showing the previous row's cover.
        if (!"".equals(items.get(position).get("titleImg")) && items.get(position).get("titleImg") != null) {
            url = items.get(position).get("titleImg");
            // The image is center-cropped and shows the default logo while loading.
            Glide.with(context)
                    .load(C.conUrl + url)
                    .centerCrop()
                    .placeholder(R.drawable.news_logo)
                    .into(viewHold.image);
        }else {
            //默认图片
            viewHold.image.setImageResource(R.drawable.news_logo);
        }
        return convertView;
    }

    /**
     * Holds the looked-up child views of one row. It is stored as the row view's tag.
     */
    private class ViewHold {
        public TextView text1;
        public TextView text2;
        public View lineView;
        public ImageView image;
    }
}

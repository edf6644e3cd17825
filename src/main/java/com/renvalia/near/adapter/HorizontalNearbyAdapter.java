package com.renvalia.near.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvalia.R;

import java.util.List;
import java.util.Map;

/**
 * The category tabs across the top of the nearby-shop map: one label per map under the key
 * "items". The tab at the selected position shows in green with its underline; the others in grey.
 * The caller calls notifyDataSetChanged after setPosition.
 */
public class HorizontalNearbyAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> list;
    /**
     * An index into list, starting at the first tab. A value outside the list highlights no tab.
     */
    private int selectPosition = 0;

    public HorizontalNearbyAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        // The list is kept by reference, not copied. Changes to it show after
        // notifyDataSetChanged, and it must not be null.
        this.list = list;
    }

    public void setPosition(int position) {
        selectPosition = position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.horizontal_nearby_item, parent, false);
            holder = new ViewHolder();
            holder.name_tv = (TextView) convertView.findViewById(R.id.horizontal_nearby_item_tv);
            holder.line = convertView.findViewById(R.id.horizontal_nearby_item_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The "items" value must be a String, or this cast throws ClassCastException.
        holder.name_tv.setText((String) list.get(position).get("items"));
        // Both states are set on every bind, because a recycled view keeps the last one.
        if (position == selectPosition) {
            holder.name_tv.setTextColor(ContextCompat.getColor(context, R.color.near_tab_selected));
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.name_tv.setTextColor(ContextCompat.getColor(context, R.color.near_tab_normal));
            // INVISIBLE rather than GONE keeps the underline's space, so the tab heights do not
            // change when the selection moves.
            holder.line.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView name_tv;
        View line;
    }
}

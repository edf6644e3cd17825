/*
 * Binds a list of maps to grid cells that each show the map's "city" value, reusing cells through
 * a ViewHold stored in the view tag.
 */
package com.renvalia.yangchebao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvalia.R;

import java.util.List;
import java.util.Map;

public class YcbCityGridViewAdapter extends BaseAdapter {
    /**
     * Kept by reference, so the grid reflects changes to the caller's list after
     * notifyDataSetChanged.
     */
    private List<Map<String, String>> items;
    private LayoutInflater inflater;
    private Context context;

    public YcbCityGridViewAdapter(Context context, List<Map<String, String>> items) {
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    public View getView(int postion, View convertView, ViewGroup vietGroup) {
        Map<String, String> map = items.get(postion);
        ViewHold viewHold;
        // Only a new cell is inflated and has its TextView looked up; a recycled cell returns its
        // holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_citysel_grid_item, null);
            viewHold = new ViewHold();
            viewHold.city = (TextView) convertView.findViewById(R.id.layout_citysel_griditem_txt);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        // Set on every bind, so a recycled cell never keeps the previous city.
        viewHold.city.setText(map.get("city"));
        return convertView;
    }


    private class ViewHold {
        public TextView city;
    }
}

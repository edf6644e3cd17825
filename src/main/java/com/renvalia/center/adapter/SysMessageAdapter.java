/*
 * Turns a list of string maps into system message rows, each showing a date, a title and content
 * read from the keys publicdate, msgtitle and msgcontent. Rows reuse recycled views through a
 * tagged ViewHold, so each bind only sets text.
 */
package com.renvalia.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvalia.R;

import java.util.List;
import java.util.Map;

/**
 * 系统消息列表适配器
 */
public class SysMessageAdapter extends BaseAdapter {
    /**
     * Every map must hold publicdate, because getView reads it without a null check.
     */
    private List<Map<String, String>> listData;
    private Context context;

    public SysMessageAdapter(List<Map<String, String>> listData, Context context) {
        this.listData = listData;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold holder = null;
        // A new row is inflated only when no recycled view is offered.
        if (convertView == null) {
            holder = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.sys_message_item, null);
            holder.tv_sys_msg_time = (TextView) convertView.findViewById(R.id.tv_sys_msg_time);
            holder.tv_sys_msg_title = (TextView) convertView.findViewById(R.id.tv_sys_msg_title);
            holder.tv_sys_msg_content = (TextView) convertView.findViewById(R.id.tv_sys_msg_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHold) convertView.getTag();
        }
        // Shows the first 10 characters of publicdate; for example, "yyyy-MM-dd HH:mm:ss" gives
        // "yyyy-MM-dd". A value shorter than 10 characters, or a missing key, throws.
        holder.tv_sys_msg_time.setText(listData.get(position).get("publicdate").substring(0, 10));
        holder.tv_sys_msg_title.setText(listData.get(position).get("msgtitle"));
        holder.tv_sys_msg_content.setText(listData.get(position).get("msgcontent"));
        return convertView;
    }

    /**
     * item组件
     */
    private class ViewHold {
        public TextView tv_sys_msg_time;//创建时间
        public TextView tv_sys_msg_title;//标题
        public TextView tv_sys_msg_content;//消息内容
    }
}

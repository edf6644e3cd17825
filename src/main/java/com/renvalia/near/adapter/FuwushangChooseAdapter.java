/*
 * Adapts a list of maps to single-text rows that show each map's datas value. The row at the
 * stored selected position is coloured green, and every other row gets the tv_color333 colour
 * resource. setPosition only stores the index, so rows recolour only when getView runs again, e.g.
 * after notifyDataSetChanged.
 */
package com.renvalia.near.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvalia.R;

import java.util.List;
import java.util.Map;

public class FuwushangChooseAdapter extends BaseAdapter {

    private Context mContext;
    private List<Map<String, Object>> mListData;
    /**
     * Overwritten on every getView call, so it only ever holds the holder of the most recently
     * bound row.
     */
    private HolderView holderView = null;
    /**
     * Selected index; it defaults to 0, so the first row is highlighted before any setPosition
     * call.
     */
    private int position = 0;

    public FuwushangChooseAdapter(Context context, List<Map<String, Object>> listData) {
        mContext = context;
        mListData = listData;
    }

    //更改当前选择项，getView据此更改当前项字体颜色
    public void setPosition(int position){
        this.position=position;
    }

    public int getCount() {
        return mListData.size();
    }

    public Object getItem(int position) {
        return mListData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fuwushang_item, null);
            holderView.tv_Item = (TextView)convertView.findViewById(R.id.tv_shaixuan_item);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView)convertView.getTag();
        }
        // Each map needs a non-null datas entry, since toString is called on it directly.
        holderView.tv_Item.setText(mListData.get(position).get("datas").toString());

        // The parameter shadows the field, so this.position is the selection and position is the
        // row being bound; the else branch resets a recycled row that was once selected.
        if(this.position==position){
            holderView.tv_Item.setTextColor(Color.parseColor("#26BF82"));
        }else{
            holderView.tv_Item.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color333));
        }

        return convertView;
    }

    class HolderView{
        TextView tv_Item;

    }
}

/*
 * Shows one row per nearby-place map, with its name, distance taken from the "km" key, address and
 * a logo loaded through Glide. The row at itemIndex gets a different background colour. Each row's
 * "go here" area opens NavigationActivity with the item's coordinates, name and address. Views are
 * recycled through a Holder kept in the view tag.
 */
package com.renvalia.near.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.near.ui.NavigationActivity;
import com.renvalia.publics.MyToast;

import java.util.List;
import java.util.Map;

public class NearPoiAdapter extends BaseAdapter{
    /**
     * Starts at 0, so the first row is highlighted until setIndex stores another position; an
     * index outside the list highlights none.
     */
    private int itemIndex = 0;//默认都为0；
    private List<Map<String, String>> list;
    private Context context;

    public NearPoiAdapter(Context context,List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    public void setIndex(int index) {
        itemIndex = index;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.near_poi_list_item,null);
            holder=new Holder();
            // 商家名字
            holder.name_tv=(TextView)convertView.findViewById(R.id.map_listview_item_name);
            // 距离
            holder.distance_tv=(TextView)convertView.findViewById(R.id.map_listview_item_distance);
            // 地址
            holder.address_tv=(TextView)convertView.findViewById(R.id.map_listview_item_address);
            // 去这里
            holder.goHere_ll=(LinearLayout) convertView.findViewById(R.id.map_listview_item_gohere);
            // 当前项的Layout
            holder.llLayout=(LinearLayout)convertView.findViewById(R.id.map_listview_item_llayout);
            // 商家图片
            holder.shopimage_iv = (ImageView)convertView.findViewById(R.id.baidu_map_iv_shopimage);
            convertView.setTag(holder);
        }else {
            holder=(Holder)convertView.getTag();
        }
        // Both branches set a colour because a recycled row keeps its last background.
        if (itemIndex == position) {
            holder.llLayout.setBackgroundColor(Color.parseColor("#f0f7fc"));
        } else {
            holder.llLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The logo is loaded as is, without rounding, with news_logo shown only while loading; an
        // exception is printed and the row is still filled.
        try{
            Glide.with(context).load(list.get(position).get("logo")).placeholder(R.drawable.news_logo).into(holder.shopimage_iv);
        }catch (Exception e){
            e.printStackTrace();
        }
        holder.name_tv.setText(list.get(position).get("name"));
        // Distance comes from the "km" key; a missing key shows as "nullkm".
        holder.distance_tv.setText(list.get(position).get("km")+"km");
        holder.address_tv.setText(list.get(position).get("address"));

        // Replaced on every bind, so a recycled row's button acts for its current position.
        holder.goHere_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Coordinates are read from the "lat" and "lon" keys at tap time; only an
                    // empty string stops the tap with a toast.
                    if ("".equals(list.get(position).get("lat")) || "".equals(list.get(position).get("lon"))){
                        MyToast.t(context,"该数据暂无经纬度");
                        return;
                    }
                    Intent intent=new Intent(context, NavigationActivity.class);
                    intent.putExtra("lat",list.get(position).get("lat"));
                    // The "lon" value is sent under the extra name "lng", the same name
                    // MapListViewDialogAdapter uses, so NavigationActivity receives one set of
                    // keys from both adapters.
                    intent.putExtra("lng",list.get(position).get("lon"));
                    intent.putExtra("name",list.get(position).get("name"));
                    intent.putExtra("address",list.get(position).get("address"));
                    context.startActivity(intent);
                }catch (Exception e){
                    // Any exception while building or starting the intent becomes a toast rather
                    // than escaping the click.
                    MyToast.t(context,"百度地图调用失败，请重新导航");
                }

            }
        });

        return convertView;
    }

    /**
     * Caches the row's lookups so a rebind avoids findViewById.
     */
    class Holder{
        TextView name_tv;
        TextView distance_tv;
        TextView address_tv;
        ImageView shopimage_iv;

        // 去这里
        LinearLayout goHere_ll;
        // 当前项的Layout
        LinearLayout llLayout;
    }
}

/*
 * Feeds a list view with one row per map in the list, each map holding the string fields of one
 * road event. getView inflates the row layout only when no recycled view is passed in, and caches
 * its three TextViews in a ViewHolder stored as the view's tag. It then fills them with the road
 * name, a dotted date and a sentence built from the kilometre range, event type, impact and
 * duration. The caller's list is read directly on every call rather than copied.
 */
package com.renvalia.near.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvalia.R;

import java.util.List;
import java.util.Map;

public class FairSpeedAdapter extends BaseAdapter{
    private Context context;
    private List<Map<String,String>> list;

    public FairSpeedAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // convertView is null only when the list has no recycled row to offer, so the inflate and
        // the three lookups run once per created view, not once per bind.
        if (convertView==null){
            // 获取资源文件下的布局
            convertView= LayoutInflater.from(context).inflate(R.layout.activity_fair_speed_item,null);
            mViewHolder=new ViewHolder();
            mViewHolder.tv_roadname=(TextView)convertView.findViewById(R.id.fair_speed_tv_roadname);//路线
            mViewHolder.tv_happentime=(TextView)convertView.findViewById(R.id.fair_speed_tv_time);// 时间
            mViewHolder.tv_roadconsequences=(TextView)convertView.findViewById(R.id.fair_speed_tv_lukuang);// 具体路况
            convertView.setTag(mViewHolder);
        }else {
            mViewHolder=(ViewHolder)convertView.getTag();//可以重用
        }

        String road_name = list.get(position).get("road_name");
        mViewHolder.tv_roadname.setText(road_name);//路线
        // happen_time must contain at least two dashes; its first three parts are joined with
        // dots, so "a-b-c" becomes "a.b.c" and any further parts are dropped.
        String[] split=list.get(position).get("happen_time").split("-");
        String happen_time=split[0]+"."+split[1]+"."+split[2];
        mViewHolder.tv_happentime.setText(happen_time);//事故时间
        String start_km = list.get(position).get("start_km");// 开始公里
        String end_km = list.get(position).get("end_km");// 结束公里
        String event_type_name = list.get(position).get("event_type_name");// 类型
        String consequences = list.get(position).get("consequences");// 事件影响
        String duration = list.get(position).get("duration");
        // The road name is joined to start_km with no separator, so "G1" and "10" give
        // "G110km到..."; a missing key shows as "null" through string concatenation.
        String lukuang = road_name + start_km + "km到" + end_km +"km处"+event_type_name+"," + consequences + ",预计解决"+ duration ;
        mViewHolder.tv_roadconsequences.setText(lukuang);//具体路况

        return convertView;
    }

    /**
     * Holds the row's lookups so a rebind only sets text.
     */
    class ViewHolder{
//        路线名称，事故时间，桩号路况
        TextView tv_roadname;
        TextView tv_happentime;
        TextView tv_roadconsequences;
    }
}

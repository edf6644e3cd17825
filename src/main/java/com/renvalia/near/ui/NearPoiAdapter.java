/*
 * Binds each string-map entry to a list row showing its name, formatted distance and address, with
 * a Glide-loaded logo and a placeholder image. The row at itemIndex gets a tinted background to
 * mark the selection the activity sets through setIndex. The "go here" control passes the entry's
 * lat, lon and name to NavigationUtil.
 */
package com.renvalia.near.ui;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.Tools;

import java.util.List;
import java.util.Map;

public class NearPoiAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row is tinted before the activity selects anything.
     */
    private int itemIndex = 0;
    public NearPoiAdapter(@Nullable List<Map<String, String>> data) {
        super(R.layout.near_poi_list_item, data);
    }

    /**
     * The new index takes effect only once the caller notifies the adapter, which addBaiduMap does
     * right after calling this.
     */
    public void setIndex(int index){
        this.itemIndex = index;
    }
    @Override
    protected void convert(BaseViewHolder helper, final Map<String, String> item) {
        TextView tv_name = (TextView)helper.getView(R.id.map_listview_item_name);
        TextView tv_distance = (TextView)helper.getView(R.id.map_listview_item_distance);
        TextView tv_address = (TextView)helper.getView(R.id.map_listview_item_address);
        LinearLayout goHere = (LinearLayout)helper.getView(R.id.map_listview_item_gohere);
        LinearLayout llLayout = (LinearLayout)helper.getView(R.id.map_listview_item_llayout);
        ImageView shopImage = (ImageView) helper.getView(R.id.baidu_map_iv_shopimage);
        // The comparison runs on every bind, so a recycled view is repainted white when it no
        // longer holds the selected position.
        if (itemIndex == helper.getAdapterPosition()){
            llLayout.setBackgroundColor(Color.parseColor("#f0f7fc"));
        }else{
            llLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
        try{
            RequestOptions options = new RequestOptions().placeholder(R.drawable.default_img_200);
            Glide.with(mContext).load(item.get("logo")).apply(options).into(shopImage);
        }catch (Exception e){
            e.printStackTrace();
        }
        tv_name.setText(item.get("name"));
        tv_distance.setText(Tools.changeDistance(item.get("km")));
        tv_address.setText(item.get("address"));
        goHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty coordinate string shows a toast instead of navigating. Any
                    // exception thrown by the navigation call shows the failure toast instead.
                    if("".equals(item.get("lat")) || "".equals(item.get("lon"))){
                        MyToast.t(mContext,"该数据暂无经纬度");
                    }else{
                        NavigationUtil.goNavigation(mContext,item.get("lat"),item.get("lon"),item.get("name"));
                    }
                }catch (Exception e){
                    MyToast.t(mContext,"百度地图调用失败，请重新导航");
                }
            }
        });
    }
}

/*
 * Binds one review, held as a string map, into a row of the pingjia_list_item layout for a
 * BaseQuickAdapter list. convert first looks up every child view through the holder. It then fills
 * them in a fixed order: the avatar through Glide, badges from flag strings, a five-star rating
 * from a score string, the text fields, and last an image grid built from a JSON array string.
 * Each key is read on its own, so a missing key only affects the view it feeds.
 */
package com.renvalia.shop.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Rows come from the data list given to BaseQuickAdapter; each element is a map whose keys are the
 * field names read in convert.
 */
public class PingJiaAdapter extends BaseQuickAdapter<Map<String,String>,BaseViewHolder> {
    /**
     * Every row uses this one layout, which must contain all the view ids that convert looks up.
     */
    public PingJiaAdapter() {
        super(R.layout.pingjia_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        CircleImageView civ_head=helper.getView(R.id.pingjia_list_item_civ);
        ImageView iv_renzheng=helper.getView(R.id.pingjia_list_item_iv_renzheng);
        ImageView iv_vip=helper.getView(R.id.pingjia_list_item_iv_vip);
        ImageView iv_star1=helper.getView(R.id.pingjia_list_item_iv_goods_star1);
        ImageView iv_star2=helper.getView(R.id.pingjia_list_item_iv_goods_star2);
        ImageView iv_star3=helper.getView(R.id.pingjia_list_item_iv_goods_star3);
        ImageView iv_star4=helper.getView(R.id.pingjia_list_item_iv_goods_star4);
        ImageView iv_star5=helper.getView(R.id.pingjia_list_item_iv_goods_star5);
        TextView tv_memberName=helper.getView(R.id.pingjia_list_item_tv_name);
        TextView tv_carType=helper.getView(R.id.pingjia_list_item_tv_carType);
        TextView tv_pingjiaContent=helper.getView(R.id.pingjia_list_item_tv_pingjia_content);
        TextView tv_pingjiaTime=helper.getView(R.id.pingjia_list_item_tv_pingjia_time);
        TextView tv_taocan=helper.getView(R.id.pingjia_list_item_tv_taocan);

        MyGridView mgv=helper.getView(R.id.pingjia_list_item_mgv);
        // The placeholder shows until the avatar URL loads; any exception while starting the load
        // is printed and binding carries on with the rest of the row.
        try {
            RequestOptions options= new RequestOptions()
                    .placeholder(R.drawable.home_banner);
            Glide.with(mContext).load(item.get("memberImage")).apply(options).into(civ_head);
        }catch (Exception e){
            e.printStackTrace();
        }


        String isAuth=item.get("isAuth");
        // Only "1" shows the verified badge and only "2" hides it; any other value, including a
        // missing key, leaves the badge's visibility as it was.
        if ("1".equals(isAuth)){
            iv_renzheng.setVisibility(View.VISIBLE);
        }else if ("2".equals(isAuth)){
            iv_renzheng.setVisibility(View.GONE);
        }
        tv_memberName.setText(item.get("gevalFrommembername"));
        String isVip=item.get("isVIP");
        String levels=item.get("levels");
        String isSvip=item.get("isSVIP");
        // The SVIP flag is checked first, so a member with both isSVIP and isVIP equal to "true"
        // gets the SVIP badge; each flag must be exactly the lowercase string "true" to count.
        if ("true".equals(isSvip)){
            iv_vip.setBackgroundResource(R.drawable.ic_svip);
            iv_vip.setVisibility(View.VISIBLE);
        }else if ("true".equals(isVip)){
            iv_vip.setBackgroundResource(R.drawable.ic_vip);
            iv_vip.setVisibility(View.VISIBLE);
        }else {
            iv_vip.setVisibility(View.GONE);
        }

        tv_carType.setText(item.get("vehType"));
        String isScores=item.get("gevalScores");
        // The score sets how many stars, counted from the first, are yellow, and the rest are
        // grey; for example "3" makes stars 1 to 3 yellow and stars 4 and 5 grey. Values other
        // than "1" to "5" set no star image.
        if ("1".equals(isScores)){
            iv_star1.setImageResource(R.drawable.star_yellow_22);
            iv_star2.setImageResource(R.drawable.star_grey_22);
            iv_star3.setImageResource(R.drawable.star_grey_22);
            iv_star4.setImageResource(R.drawable.star_grey_22);
            iv_star5.setImageResource(R.drawable.star_grey_22);
        }else if ("2".equals(isScores)){
            iv_star1.setImageResource(R.drawable.star_yellow_22);
            iv_star2.setImageResource(R.drawable.star_yellow_22);
            iv_star3.setImageResource(R.drawable.star_grey_22);
            iv_star4.setImageResource(R.drawable.star_grey_22);
            iv_star5.setImageResource(R.drawable.star_grey_22);
        }
        // These are separate if statements rather than else-if, but a score string can equal at
        // most one of the five values, so only one block ever runs.
        if ("3".equals(isScores)){
            iv_star1.setImageResource(R.drawable.star_yellow_22);
            iv_star2.setImageResource(R.drawable.star_yellow_22);
            iv_star3.setImageResource(R.drawable.star_yellow_22);
            iv_star4.setImageResource(R.drawable.star_grey_22);
            iv_star5.setImageResource(R.drawable.star_grey_22);
        }
        if ("4".equals(isScores)){
            iv_star1.setImageResource(R.drawable.star_yellow_22);
            iv_star2.setImageResource(R.drawable.star_yellow_22);
            iv_star3.setImageResource(R.drawable.star_yellow_22);
            iv_star4.setImageResource(R.drawable.star_yellow_22);
            iv_star5.setImageResource(R.drawable.star_grey_22);
        }
        if ("5".equals(isScores)){
            iv_star1.setImageResource(R.drawable.star_yellow_22);
            iv_star2.setImageResource(R.drawable.star_yellow_22);
            iv_star3.setImageResource(R.drawable.star_yellow_22);
            iv_star4.setImageResource(R.drawable.star_yellow_22);
            iv_star5.setImageResource(R.drawable.star_yellow_22);
        }

        tv_pingjiaContent.setText(item.get("gevalContent"));
        tv_pingjiaTime.setText(item.get("evaTime"));
        tv_taocan.setText(item.get( "gevalGoodsname"));
        String goodsImages=item.get( "evaGoodsImages");
        // An empty or missing value hides the grid. Otherwise the value must be a JSON array; for
        // example ["a.jpg","b.jpg"] yields a two-entry list and a new PingJiaImgAdpter for the
        // grid.
        if (!TextUtils.isEmpty(goodsImages)){
            mgv.setVisibility(View.VISIBLE);
            JSONArray json;
            try {
                json=  new JSONArray(goodsImages);
                ArrayList<String> goodsImagesList = new ArrayList<>();
                for (int i = 0; i < json.length(); i++) {
                    goodsImagesList.add(json.getString(i));
                }

                PingJiaImgAdpter adapter=new PingJiaImgAdpter(mContext,goodsImagesList);
                mgv.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            mgv.setVisibility(View.GONE);
        }
    }
}

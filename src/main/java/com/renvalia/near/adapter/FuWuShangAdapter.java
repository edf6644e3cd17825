/*
 * Binds a list of string maps, one per shop, to list rows showing a rounded logo, an optional
 * badge, name, distance, keyword tags, address, a five-star rating and a sales count. getView
 * reuses convertView through a ViewHolder kept in the view's tag, so findViewById runs only when a
 * row is first inflated. Every value is read by key from the map at that position. The rounded
 * praiseRate both picks the yellow stars and is shown as the score. The static loadRoundImage
 * starts a Glide bitmap load whose callback rounds the image before display.
 */
package com.renvalia.near.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renvalia.R;
import com.renvalia.publics.Tools;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 周边列表的适配器
 */

public class FuWuShangAdapter extends BaseAdapter {


    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Held by reference, not copied, so changes to the caller's list appear after
     * notifyDataSetChanged; getCount and getView index it directly, so it must not be null.
     */
    private List<Map<String, String>> shopDataList = null;

    public FuWuShangAdapter(Context context, List<Map<String, String>> mlist) {
        this.context = context;
        this.shopDataList = mlist;
        // Resolved once here and reused for every newly inflated row.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return shopDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return shopDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {

            // Inflated with a null root, so layout params on the row layout's root element are not
            // applied against the parent.
            convertView = inflater.inflate(R.layout.near_shop_item, null);


            holder = new ViewHolder();
            holder.iv_goods_img = (ImageView) convertView.findViewById(R.id.shop_list_goods_img);
            holder.tv_yanxuan = (TextView) convertView.findViewById(R.id.shop_list_goods_yanxuan);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.shop_list_goods_name);
            holder.tv_shop_distance = (TextView) convertView.findViewById(R.id.shop_list_shop_distance);
            holder.tv_goods_tag = (TextView) convertView.findViewById(R.id.shop_list_goods_tag);
            holder.tv_shop_address = (TextView) convertView.findViewById(R.id.shop_list_shop_address);
            holder.iv_star1 = (ImageView) convertView.findViewById(R.id.shop_list_goods_pingjia_star1);
            holder.iv_star2 = (ImageView) convertView.findViewById(R.id.shop_list_goods_pingjia_star2);
            holder.iv_star3 = (ImageView) convertView.findViewById(R.id.shop_list_goods_pingjia_star3);
            holder.iv_star4 = (ImageView) convertView.findViewById(R.id.shop_list_goods_pingjia_star4);
            holder.iv_star5 = (ImageView) convertView.findViewById(R.id.shop_list_goods_pingjia_star5);
            holder.tv_pingjia_scroe = (TextView) convertView.findViewById(R.id.shop_list_goods_pingjia_scroe);
            holder.tv_xiaoliang = (TextView) convertView.findViewById(R.id.shop_list_goods_xiaoliang);


            // Storing the holder lets a recycled convertView skip all the findViewById lookups.
            convertView.setTag(holder);
        } else {
            // 取出holder
            holder = (ViewHolder) convertView.getTag();
        }
        // Logo loading sits in try/catch, so an exception there is only printed and the rest of
        // the row still binds.
        try {
            String logo = shopDataList.get(position).get("logo");
            loadRoundImage(context,logo,holder.iv_goods_img);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The badge shows only when iSselective is exactly "1"; a missing key or any other value
        // hides it. The else branch is needed because a recycled row keeps its previous
        // visibility.
        if ("1".equals(shopDataList.get(position).get("iSselective"))) {
            holder.tv_yanxuan.setVisibility(View.VISIBLE);
        } else {
            holder.tv_yanxuan.setVisibility(View.GONE);
        }

        holder.tv_goods_name.setText(shopDataList.get(position).get("name"));
        holder.tv_shop_distance.setText(Tools.changeDistance(shopDataList.get(position).get("distance")));

        // Comma-separated keywords become pipe-separated, e.g. "a,b" shows as "a | b"; the map
        // must contain keyWord because replace is called on the value directly.
        holder.tv_goods_tag.setText(shopDataList.get(position).get("keyWord").replace(",", " | "));
        holder.tv_shop_address.setText(shopDataList.get(position).get("address"));

        // praiseRate must parse as a double; it is rounded half-up to a whole-number string, e.g.
        // 3.5 becomes "4", 2.4 becomes "2" and 0.5 becomes "1".
        double praiseRateD = Double.parseDouble(shopDataList.get(position).get("praiseRate"));
        BigDecimal bg = new BigDecimal(praiseRateD);
        String praiseRateStr = bg.setScale(0, BigDecimal.ROUND_HALF_UP).toString();

        // Each branch sets all five stars, so a recycled row never keeps stars from its earlier
        // position; a rounded value outside 0 to 5, e.g. "6", matches no branch and leaves the
        // stars as they were.
        if ("0".equals(praiseRateStr)) {
            holder.iv_star1.setImageResource(R.drawable.star_grey_22);
            holder.iv_star2.setImageResource(R.drawable.star_grey_22);
            holder.iv_star3.setImageResource(R.drawable.star_grey_22);
            holder.iv_star4.setImageResource(R.drawable.star_grey_22);
            holder.iv_star5.setImageResource(R.drawable.star_grey_22);
        } else if ("1".equals(praiseRateStr)) {
            holder.iv_star1.setImageResource(R.drawable.star_yellow_22);
            holder.iv_star2.setImageResource(R.drawable.star_grey_22);
            holder.iv_star3.setImageResource(R.drawable.star_grey_22);
            holder.iv_star4.setImageResource(R.drawable.star_grey_22);
            holder.iv_star5.setImageResource(R.drawable.star_grey_22);
        } else if ("2".equals(praiseRateStr)) {
            holder.iv_star1.setImageResource(R.drawable.star_yellow_22);
            holder.iv_star2.setImageResource(R.drawable.star_yellow_22);
            holder.iv_star3.setImageResource(R.drawable.star_grey_22);
            holder.iv_star4.setImageResource(R.drawable.star_grey_22);
            holder.iv_star5.setImageResource(R.drawable.star_grey_22);
        } else if ("3".equals(praiseRateStr)) {
            holder.iv_star1.setImageResource(R.drawable.star_yellow_22);
            holder.iv_star2.setImageResource(R.drawable.star_yellow_22);
            holder.iv_star3.setImageResource(R.drawable.star_yellow_22);
            holder.iv_star4.setImageResource(R.drawable.star_grey_22);
            holder.iv_star5.setImageResource(R.drawable.star_grey_22);
        } else if ("4".equals(praiseRateStr)) {
            holder.iv_star1.setImageResource(R.drawable.star_yellow_22);
            holder.iv_star2.setImageResource(R.drawable.star_yellow_22);
            holder.iv_star3.setImageResource(R.drawable.star_yellow_22);
            holder.iv_star4.setImageResource(R.drawable.star_yellow_22);
            holder.iv_star5.setImageResource(R.drawable.star_grey_22);
        } else if ("5".equals(praiseRateStr)) {
            holder.iv_star1.setImageResource(R.drawable.star_yellow_22);
            holder.iv_star2.setImageResource(R.drawable.star_yellow_22);
            holder.iv_star3.setImageResource(R.drawable.star_yellow_22);
            holder.iv_star4.setImageResource(R.drawable.star_yellow_22);
            holder.iv_star5.setImageResource(R.drawable.star_yellow_22);
        }

        // Shows the same rounded string that chose the stars, so the score text and the number of
        // yellow stars agree.
        holder.tv_pingjia_scroe.setText(praiseRateStr);
        // saleNum is appended after 月售; a missing key shows as the text null through string
        // concatenation.
        holder.tv_xiaoliang.setText("月售" + shopDataList.get(position).get("saleNum"));

        return convertView;
    }

    /**
     * Caches one row's child views; created once per inflated row and reached again through the
     * view tag.
     */
    class ViewHolder {
        private ImageView iv_goods_img, iv_star1, iv_star2, iv_star3, iv_star4, iv_star5;

        private TextView tv_yanxuan, tv_goods_name, tv_shop_distance, tv_goods_tag,
                tv_shop_address, tv_pingjia_scroe, tv_xiaoliang;

    }
    /**
     * Loads imgUrl as a bitmap with default_img_200 as both placeholder and error image, caching
     * both source and decoded data on disk, then replaces the plain bitmap with a rounded
     * drawable.
     */
    public static void loadRoundImage(Context context, String imgUrl, ImageView imageView){
        RequestOptions options = new RequestOptions().placeholder(R.drawable.default_img_200).error(R.drawable.default_img_200).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).asBitmap().load(imgUrl).apply(options).into(new BitmapImageViewTarget(imageView){
            @Override
            protected void setResource(Bitmap resource) {
                // The super call sets the plain bitmap first; the rounded drawable set right after
                // replaces it.
                super.setResource(resource);
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                // The radius is a fixed 12 with no density conversion.
                roundedBitmapDrawable.setCornerRadius(12);
                imageView.setImageDrawable(roundedBitmapDrawable);

            }
        });
    }
}

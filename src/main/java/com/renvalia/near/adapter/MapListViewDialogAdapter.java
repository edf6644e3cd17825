/*
 * Shows one row per place map, with its name, distance, address, sales count, a rounded logo
 * loaded through Glide and five stars set from a rounded rating. The row whose position equals
 * itemIndex gets a different background colour, and setIndex changes that index. Tapping a row's
 * "go here" area opens NavigationActivity with that item's coordinates, name and address, or shows
 * a toast when the coordinates are empty. Views are recycled through a Holder kept in the view
 * tag, so every bind must reset each field it touches.
 */
package com.renvalia.near.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renvalia.R;
import com.renvalia.near.ui.NavigationActivity;
import com.renvalia.publics.MyToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class MapListViewDialogAdapter extends BaseAdapter{
	/**
	 * Starts at 0, so the first row is highlighted until setIndex is called; an index outside the
	 * list highlights no row.
	 */
	private int itemIndex = 0;//默认都为0；
	private List<Map<String, String>> list;
	private Context context;

	public MapListViewDialogAdapter(Context context,List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only stores the value; rows read it in getView, so rows already on screen keep their colour
	 * until they are bound again.
	 */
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
			convertView= LayoutInflater.from(context).inflate(R.layout.baidu_map_listview_item,null);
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
			// 展开
			holder.zhankai_iv = (ImageView) convertView.findViewById(R.id.map_listview_item_zhankai);
			// 商家图片
			holder.shopimage_iv = (ImageView)convertView.findViewById(R.id.baidu_map_iv_shopimage);
			// 评分星星
			holder.star1 = (ImageView) convertView.findViewById(R.id.map_listview_item_iv_star1);
			holder.star2 = (ImageView) convertView.findViewById(R.id.map_listview_item_iv_star2);
			holder.star3 = (ImageView) convertView.findViewById(R.id.map_listview_item_iv_star3);
			holder.star4 = (ImageView) convertView.findViewById(R.id.map_listview_item_iv_star4);
			holder.star5 = (ImageView) convertView.findViewById(R.id.map_listview_item_iv_star5);
			// 销量
			holder.tv_xiaoliang = (TextView) convertView.findViewById(R.id.map_listview_item_tv_xiaoliang);
			holder.start_ll = (LinearLayout) convertView.findViewById(R.id.map_listview_item_llayout_start);
			convertView.setTag(holder);
		}else {
			holder=(Holder)convertView.getTag();
		}
		// Both branches set a colour because a recycled view keeps its last background; without
		// the else, a reused highlighted row would stay highlighted.
		if (itemIndex == position) {
			holder.llLayout.setBackgroundColor(Color.parseColor("#F5FFFB"));
		} else {
			holder.llLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}

		// A failure while reading the logo or starting its load is only printed, and the rest of
		// the row is still filled.
		try {
			String url = list.get(position).get("logo");
			loadRoundImage(context, url, holder.shopimage_iv);
		}catch (Exception e){
			e.printStackTrace();
		}
		// 获取到评分
		double praiseRate = Double.parseDouble(list.get(position).get("praiseRate"));
		// The rating is rounded to a whole number with HALF_UP and compared as text, so 3.5 gives
		// "4" and 4.49 gives "4".
		BigDecimal bg = new BigDecimal(praiseRate);
		String value = bg.setScale(0, BigDecimal.ROUND_HALF_UP).toString();

		// Each matched branch sets all five stars, so a recycled row never shows stars left over
		// from its previous item; a value outside "0" to "5" matches no branch and leaves the
		// stars as they were.
		if ("0".equals(value)){
			holder.star1.setImageResource(R.drawable.star_yellow_22);
			holder.star2.setImageResource(R.drawable.star_yellow_22);
			holder.star3.setImageResource(R.drawable.star_yellow_22);
			holder.star4.setImageResource(R.drawable.star_yellow_22);
			holder.star5.setImageResource(R.drawable.star_yellow_22);
		}else if ("1".equals(value)){
			holder.star1.setImageResource(R.drawable.star_yellow_22);
			holder.star2.setImageResource(R.drawable.star_grey_22);
			holder.star3.setImageResource(R.drawable.star_grey_22);
			holder.star4.setImageResource(R.drawable.star_grey_22);
			holder.star5.setImageResource(R.drawable.star_grey_22);
		}else if ("2".equals(value)){
			holder.star1.setImageResource(R.drawable.star_yellow_22);
			holder.star2.setImageResource(R.drawable.star_yellow_22);
			holder.star3.setImageResource(R.drawable.star_grey_22);
			holder.star4.setImageResource(R.drawable.star_grey_22);
			holder.star5.setImageResource(R.drawable.star_grey_22);
		}else if ("3".equals(value)){
			holder.star1.setImageResource(R.drawable.star_yellow_22);
			holder.star2.setImageResource(R.drawable.star_yellow_22);
			holder.star3.setImageResource(R.drawable.star_yellow_22);
			holder.star4.setImageResource(R.drawable.star_grey_22);
			holder.star5.setImageResource(R.drawable.star_grey_22);
		}else if ("4".equals(value)){
			holder.star1.setImageResource(R.drawable.star_yellow_22);
			holder.star2.setImageResource(R.drawable.star_yellow_22);
			holder.star3.setImageResource(R.drawable.star_yellow_22);
			holder.star4.setImageResource(R.drawable.star_yellow_22);
			holder.star5.setImageResource(R.drawable.star_grey_22);
		}else if ("5".equals(value)){
			holder.star1.setImageResource(R.drawable.star_yellow_22);
			holder.star2.setImageResource(R.drawable.star_yellow_22);
			holder.star3.setImageResource(R.drawable.star_yellow_22);
			holder.star4.setImageResource(R.drawable.star_yellow_22);
			holder.star5.setImageResource(R.drawable.star_yellow_22);
		}

		// saleNum and distance get a unit suffix appended; a missing key shows as "null" followed
		// by the suffix.
		holder.tv_xiaoliang.setText(list.get(position).get("saleNum")+"单");
		holder.name_tv.setText(list.get(position).get("name"));
		holder.distance_tv.setText(list.get(position).get("distance")+"km");
		holder.address_tv.setText(list.get(position).get("address"));

		// A new listener is set on every bind and replaces the old one, so a recycled row
		// navigates for the position it now shows.
		holder.goHere_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// Only an empty string counts as missing here; lat, lng and the other extras
					// are read from the list at tap time, not at bind time.
					if ("".equals(list.get(position).get("lat")) || "".equals(list.get(position).get("lng"))){
						MyToast.t(context,"该数据暂无经纬度");
						return;
					}
					Intent intent=new Intent(context, NavigationActivity.class);
					intent.putExtra("lat",list.get(position).get("lat"));
					intent.putExtra("lng",list.get(position).get("lng"));
					intent.putExtra("name",list.get(position).get("name"));
					intent.putExtra("address",list.get(position).get("address"));
					context.startActivity(intent);
				}catch (Exception e){
					MyToast.t(context,"百度地图调用失败，请重新导航");
				}

			}
		});

		return convertView;
	}

	/**
	 * 加载圆角图片
	 * @param context
	 * @param url
	 * @param imageView
	 */
	public static void loadRoundImage(final Context context, String url, final ImageView imageView) {
		// Static, so it needs no adapter instance. Glide loads the url as a Bitmap, shows
		// news_logo while loading and on error, and caches on disk with DiskCacheStrategy.ALL. The
		// loaded bitmap is replaced by a RoundedBitmapDrawable with a corner radius of 12 pixels;
		// the placeholder and error images do not pass through setResource, so they are not
		// rounded.
		Glide.with(context)
				.asBitmap()
				.load(url)
				.placeholder(R.drawable.news_logo)
				.error(R.drawable.news_logo)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(new BitmapImageViewTarget(imageView) {
					@Override
					protected void setResource(Bitmap resource) {
						super.setResource(resource);
						RoundedBitmapDrawable circularBitmapDrawable =
								RoundedBitmapDrawableFactory.create(context.getResources(), resource);
						circularBitmapDrawable.setCornerRadius(12);
						imageView.setImageDrawable(circularBitmapDrawable);
					}
				});
	}

	/**
	 * Caches the row's view lookups so a rebind avoids findViewById.
	 */
	class Holder{
		TextView name_tv;
		TextView distance_tv;
		TextView address_tv;

		ImageView zhankai_iv;
		ImageView shopimage_iv;

		ImageView star1;
		ImageView star2;
		ImageView star3;
		ImageView star4;
		ImageView star5;

		TextView tv_xiaoliang;
		LinearLayout start_ll;
		// 去这里
		LinearLayout goHere_ll;
		// 当前项的Layout
		LinearLayout llLayout;
	}
}

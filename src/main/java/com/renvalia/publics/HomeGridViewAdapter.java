/*
 * Shows each string map of a list as a product grid cell, and a tap on a cell opens
 * ShowGoodsInfoWebView with a detail URL. getView inflates a cell or reuses one through the
 * ViewHold tag, sizes the image from the screen width, and loads the picture with Glide from a
 * path built from the "url" value. It fills the texts from the other keys; the constructor's type
 * only changes the extras sent to the detail page.
 */
package com.renvalia.publics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.shop.ui.ShowGoodsInfoWebView;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeGridViewAdapter extends BaseAdapter {
	private Context context;// 上下文
	private ArrayList<HashMap<String, String>> list;
	private int type = 1; //type=2 时详情页带 ifRefresh 参数

	public HomeGridViewAdapter(Context context,
			ArrayList<HashMap<String, String>> gridView_data, int type) {
		list = gridView_data;
		this.type = type;
		this.context = context;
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
		ViewHold hold;
		// Views are looked up only when a cell is inflated; a recycled convertView carries its
		// ViewHold as its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_main_item, null);
			hold = new ViewHold();
			hold.ll = (LinearLayout) convertView
					.findViewById(R.id.home_main_item_ll);
			hold.iv = (ImageView) convertView
					.findViewById(R.id.home_main_item_iv);
			hold.content = (TextView) convertView
					.findViewById(R.id.home_main_item_content);
			hold.price = (TextView) convertView
					.findViewById(R.id.home_main_item_price);
			hold.marketprice = (TextView)convertView
					.findViewById(R.id.home_main_item_marketprice);
			hold.marketprice_init = (TextView)convertView.findViewById(R.id.home_main_item_marketprice_init);
			hold.number = (TextView) convertView
					.findViewById(R.id.home_main_item_number);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		
		// The image height is half of the screen width minus the Tools.dp2px offset; on a 1080 px
		// wide screen with a 27 px offset it is (1080 - 27) / 2 = 526 px.
		final int ivheight = (this.context.getResources().getDisplayMetrics().widthPixels - Tools.dp2px(context, 9.0))/2;
		LinearLayout.LayoutParams iv_params = (LinearLayout.LayoutParams) hold.iv.getLayoutParams();
		iv_params.height = ivheight;
		hold.iv.setLayoutParams(iv_params);
		
		String url = list.get(position).get("url");
		try {
			// For a url of "12_a.jpg" the path ends in /shop/store/goods/12/12_a.jpg, the part
			// before the first underscore naming the folder; a null url throws inside the try and
			// no image is requested.
			String newurl = "http://www.shop.example/app/im";
			newurl += "/shop/store/goods/";
			newurl += url.split("_")[0];
			newurl += "/";
			newurl += url;
			Glide.with(context).load(newurl)
					.centerCrop().placeholder(R.drawable.bighealth_default_square)
					.diskCacheStrategy(DiskCacheStrategy.DATA)
					.into(hold.iv);
		} catch (Exception e) {}
		hold.content.setText(list.get(position).get("content"));
		hold.price.setText(list.get(position).get("price"));
		hold.marketprice.setText(list.get(position).get("goodsMarketprice"));
		// Both market price views get strike-through; setFlags replaces every other paint flag, so
		// anti-aliasing is set again alongside it.
		hold.marketprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		hold.marketprice_init.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		hold.number.setText(list.get(position).get("number") + "人已购");

		// The listener is set on every bind, so a recycled cell opens the goods at its current
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/* 跳转商品详情页面 */
				Intent intent =null; 
						    intent = new Intent(context,
									ShowGoodsInfoWebView.class);
							intent.putExtra("title", "商品详情");
							if(type ==2){
								intent.putExtra("ifRefresh", 1);
							}
							intent.putExtra("url", C.conUrl+"/ec/appWap/oilactive/goodsDetail?id="+list.get(position).get("goodsId"));
				
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Holds the views of one inflated cell so they are found once and reused through the cell's
	 * tag.
	 */
	private class ViewHold {
		private LinearLayout ll;
		private ImageView iv;
		private TextView content;
		private TextView price;
		private TextView marketprice_init;
		private TextView marketprice;
		private TextView number;
	}
}

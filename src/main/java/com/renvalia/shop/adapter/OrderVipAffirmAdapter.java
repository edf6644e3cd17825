/*
 * Fills an order confirmation list with one row per goods map, showing its name, its chosen
 * attributes (the "yixuan" key), a price split into whole and fraction parts, the quantity and an
 * image. Rows are inflated only when no recycled view is given, and their child views are cached
 * in a ViewHold tag for reuse. The constructor stores the caller's list reference, so getCount and
 * getView follow that list's current contents.
 */
package com.renvalia.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderVipAffirmAdapter extends BaseAdapter{

	private Context context;
	private List<Map<String, String>> goodsList = new ArrayList<Map<String,String>>();
	
	public OrderVipAffirmAdapter(Context context,List<Map<String, String>> goodsList){
		this.goodsList = goodsList;
		this.context = context;
	}
	
	public int getCount() {
		return goodsList.size();
	}

	public Object getItem(int position) {
		return goodsList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		if(convertView == null){
			viewHold = new ViewHold();
			// Inflating with a null parent means layout parameters on the item's root are not
			// applied from the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.order_vip_goods_item_layout, null);
			viewHold.goodsName = (TextView) convertView.findViewById(R.id.order_vip_goods_item_goodShowName);
			viewHold.goodsAttribute = (TextView) convertView.findViewById(R.id.order_vip_goods_item_goodShowInfo);
			viewHold.priceBig = (TextView) convertView.findViewById(R.id.order_vip_goods_item_goodShowPrice1);
			viewHold.priceSmall = (TextView) convertView.findViewById(R.id.order_vip_goods_item_goodShowPrice2);
			viewHold.goodsNum = (TextView) convertView.findViewById(R.id.order_vip_goods_item_goodShowNum);
			viewHold.goodsImg = (ImageView) convertView.findViewById(R.id.order_vip_goods_item_goodImg);
			convertView.setTag(viewHold);
		}else{
			viewHold = (ViewHold) convertView.getTag();
		}
		
		viewHold.goodsName.setText(goodsList.get(position).get("goodsName"));
		viewHold.goodsAttribute.setText(goodsList.get(position).get("yixuan"));
		// The price string is split on its first dot into two views: "12.5" shows "12." and "5",
		// while "12" with no dot shows "12." and "00"; the fraction is shown as given and not
		// padded.
		if( goodsList.get(position).get("goodsPrice").contains(".")){
			viewHold.priceBig.setText(goodsList.get(position).get("goodsPrice").split("\\.")[0]+".");
			viewHold.priceSmall.setText(goodsList.get(position).get("goodsPrice").split("\\.")[1]);
		}else{
			viewHold.priceBig.setText(goodsList.get(position).get("goodsPrice")+".");
			viewHold.priceSmall.setText("00");
		}
		// A missing "number" key shows "×null" because string concatenation prints null.
		viewHold.goodsNum.setText("×"+goodsList.get(position).get("number"));
		String imgName = goodsList.get(position).get("goodsImage");
		// The folder is the image name's part before the first "_". A name without "_" or a
		// missing goodsImage loads no image and leaves the placeholder shown.
		String imgUrl = null;
		if (imgName != null && imgName.contains("_")) {
			imgUrl = "http://www.shop-images.example/app/im/shop/store/goods/"
					+ imgName.substring(0, imgName.indexOf("_"))
					+ "/" + imgName;
		}
		Glide.with(context)
				.load(imgUrl).centerCrop().placeholder(R.drawable.shop_image2).into(viewHold.goodsImg);

		return convertView;
	}
	
	private class ViewHold{
		
		private TextView goodsName,goodsAttribute,priceBig,priceSmall,goodsNum;
		private ImageView goodsImg;
	}
}

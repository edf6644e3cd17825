/*
 * Binds each goods map of an order to a recycled row showing image, name, spec, price and
 * quantity. getView inflates the row layout only when no recycled view is passed and keeps the
 * looked-up child views in a ViewHold stored as the view's tag, so later calls skip the lookups.
 * The type and colour given to the constructor are fixed for the adapter's life: type "10"
 * prefixes the spec with a fixed label, and a non-empty colour gives the row a white background
 * and red price text. Each row is read by key from its map, and goods_price must parse as a
 * number.
 */
package com.renvalia.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

public class MineChildOrderAdapter extends BaseAdapter{
	
	private Context context;
	private List<Map<String, String>> items;
	private LayoutInflater inflater;
	private String type = "1";
	private String colour = "";
	private NumberFormat decimalFormat;
	Html.ImageGetter imageGetter = new Html.ImageGetter() {  
        @Override  
        public Drawable getDrawable(String source) {
            int id = Integer.parseInt(source);  
            Drawable drawable =context.getResources().getDrawable(id);
            drawable.setBounds(0, 0,drawable.getIntrinsicWidth()+5, drawable.getIntrinsicHeight()+5);  
            return drawable;  
        }  
    }; 

	public MineChildOrderAdapter(Context context,List<Map<String, String>> items,String type,String colour){
		this.context = context;
		this.type = type;
		this.colour = colour;
		this.items = items;
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this yields the
		// same inflater as LayoutInflater.from(context).
		inflater = (LayoutInflater) context.getSystemService("layout_inflater");
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views cached in the tag; otherwise the cached holder is reused.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.shop_order_item_goods, null);
			hold = new ViewHold();
			hold.member_ll = (LinearLayout) convertView.findViewById(R.id.shop_order_item_child_member_ll);
			hold.member_goodsImg = (ImageView) convertView.findViewById(R.id.shop_order_item_member_img);
			hold.member_goodsName = (TextView) convertView.findViewById(R.id.shop_order_item_member_goodShowName);
			hold.member_goodsInfo = (TextView) convertView.findViewById(R.id.shop_order_item_member_goodShowInfo);
			hold.member_goodsPrice = (TextView) convertView.findViewById(R.id.shop_order_item_member_goodShowPrice);
			hold.member_goodShowPrice_type = (TextView) convertView.findViewById(R.id.shop_order_item_member_goodShowPrice_type);
			hold.member_number = (TextView) convertView.findViewById(R.id.shop_order_item_member_goodShowNum);
			hold.number = (TextView) convertView.findViewById(R.id.shop_order_item_member_goodShowNum);
			convertView.setTag(hold);
		}else{
			hold = (ViewHold) convertView.getTag();
		}
		// The ".00" pattern always prints two fraction digits but no integer digit for values
		// below one, so 0.5 becomes ".50".
		DecimalFormat decimalFormat=new DecimalFormat(".00");
		// With an empty colour these calls are skipped and the row keeps whatever colours its
		// views already have.
		if(!TextUtils.isEmpty(colour)){
			hold.member_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
			hold.member_goodsPrice.setTextColor(context.getResources().getColor(R.color.red));
			hold.member_goodShowPrice_type.setTextColor(context.getResources().getColor(R.color.red));
		}
		hold.member_ll.setVisibility(View.VISIBLE);
		try {
			String imgName = items.get(position).get("goods_image");
			// The image folder is the part of goods_image before the first "_", so "12_ab.jpg"
			// loads from folder "12"; a name without "_" makes substring(0, -1) throw, and a
			// missing name throws too, both landing in the catch below.
			Glide.with(context)
					.load("http://www.shop-images.example/app/im/shop/store/goods/"
							+ imgName.substring(0, imgName.indexOf("_")) 
							+ "/" + imgName).centerCrop().placeholder(R.drawable.shop_image2).into(hold.member_goodsImg);
		} catch (Exception e) {
			// Any failure while building the image request leaves the row showing the placeholder
			// drawable.
			hold.member_goodsImg.setImageResource(R.drawable.shop_image2);
		}
		hold.member_goodsName.setText(items.get(position).get("goods_name"));
		if( type.equals("10") ){
			hold.member_goodsInfo.setText("赠品："+items.get(position).get("goods_spec"));
		}else{
			hold.member_goodsInfo.setText(items.get(position).get("goods_spec"));
		}
		// Float.parseFloat throws on a missing or non-numeric goods_price, which escapes getView.
		float price=Float.parseFloat(items.get(position).get("goods_price"));
		// This restores the leading zero the pattern drops: "0.5" parses to 0.5, formats to ".50",
		// and is shown as "0.50", while "12.3" is shown as "12.30".
		if (items.get(position).get("goods_price").startsWith("0")) {
			hold.member_goodsPrice.setText("0" + decimalFormat.format(price));
		} else {
			hold.member_goodsPrice.setText(decimalFormat.format(price));
		}
		hold.member_number.setText("×"+items.get(position).get("goods_num"));
		return convertView;
	}
	
	private class ViewHold{
		private LinearLayout member_ll;
		private ImageView member_goodsImg;
		private TextView member_goodsName,member_goodsInfo,member_goodsPrice,member_number,member_goodShowPrice_type,number;
	}

}

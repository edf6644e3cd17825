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

import java.util.List;
import java.util.Map;

/**
 * Shows one order row per map in the list. Rows read the goodsImage, goodsCommonName, goodsSpec,
 * goodsPayPrice and goodsNum keys.
 */
public class OrderListAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> orderList;
	private LayoutInflater inflater;
	private String busiType ="";
	private String goodsPrice ="";
	public OrderListAdapter(List<Map<String, String>> order_list, Context context,String busiType) {
		// The list is kept by reference. Changes made by the caller appear only after
		// notifyDataSetChanged.
		orderList = order_list;
		this.context = context;
		this.busiType = busiType;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		// A recycled row reuses its ViewHolder from the tag. Every field must be set on every
		// call, or values from an earlier row stay visible.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_list_item_xml, null);
			mViewHolder = new ViewHolder();
			mViewHolder.iv_goodsImg = (ImageView) convertView.findViewById(R.id.order_list_item_iv_goodsImg);
			mViewHolder.tv_goodsName = (TextView) convertView.findViewById(R.id.order_list_item_tv_goodsName);
			mViewHolder.tv_goodsDesc = (TextView) convertView.findViewById(R.id.order_list_item_tv_goods_Desc);
			mViewHolder.tv_goodsPrice = (TextView) convertView.findViewById(R.id.order_list_item_tv_goods_price);
			mViewHolder.tv_goods_znj = (TextView) convertView.findViewById(R.id.order_list_item_tv_goods_znj);
			mViewHolder.tv_goods_num = (TextView) convertView.findViewById(R.id.order_list_item_tv_goods_num);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		//设置商品图片
		String url = orderList.get(position).get("goodsImage");
		// Image loading errors are swallowed so one bad url cannot break the row. The placeholder
		// shows until the image loads.
		try{
			Glide.with(context)
			.load(url)
			.fitCenter()
			.placeholder(R.drawable.home_banner)
			.into(mViewHolder.iv_goodsImg);
		}catch(Exception e){

		}
		
		//设置商品名称
		mViewHolder.tv_goodsName.setText(orderList.get(position).get("goodsCommonName"));
		//设置商品描述
		mViewHolder.tv_goodsDesc.setText(orderList.get(position).get("goodsSpec"));
		//设置商品价格
		goodsPrice = orderList.get(position).get("goodsPayPrice");
		// The price gets a yen sign prefix, so "12.50" shows as "¥12.50". goodsPrice is
		// overwritten for each row and only holds the last bound value.
		mViewHolder.tv_goodsPrice.setText("\u00A5" + goodsPrice);
		//设置商品数量
		mViewHolder.tv_goods_num.setText("x" + orderList.get(position).get("goodsNum"));
		return convertView;
	}
	class ViewHolder {
		public ImageView iv_type,iv_goodsImg;
		public TextView tv_storeName,tv_goodsName,tv_goodsDesc,tv_goodsPrice,
				tv_goods_znj,tv_goods_num,tv_order_state;
	}
}

/*
 * Builds the shopping-cart screen by inflating one row per store into a given LinearLayout, each
 * followed by a 10dp spacer, and handing that store's goods to a ShopCarGoodsInfo for rendering.
 * viewList, goodsList and items are parallel lists indexed by store position, and viewList is
 * static, so the select-all check in opAllSelectImg sees the rows from the latest initCarData
 * call. Row clicks toggle a store's selection or edit mode and push the new state into its goods,
 * while the counting and order methods read the same index back. initCarData must run before any
 * index-based method.
 */
package com.renvalia.shop.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.shop.ui.ShopCarActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCarInfo {
	
	private Context context;
	private LayoutInflater inflater;
	private List<Map<String, String>> items;
	public List<ShopCarGoodsInfo> goodsList = new ArrayList<ShopCarGoodsInfo>();
	private boolean isSelect = true;
	/**
	 * Static so that opAllSelectImg, which has no instance, can scan every store row; it is shared
	 * by all ShopCarInfo instances.
	 */
	private static List<View> viewList = new ArrayList<View>();
	
	public ShopCarInfo(Context context){
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService("layout_inflater");
	}
	
	public void initCarData(List<Map<String, String>> items,LinearLayout linearallitem){
		
		this.items = items;
		
		// The rows, goods helpers and container children are all reset together so that index i
		// refers to the same store in each list.
		if(viewList.size() > 0){
			viewList.clear();
		}
		goodsList.clear();
		linearallitem.removeAllViews();//清除他的所有子项
		for(int i=0;i<items.size();i++){
			
			// The click listeners capture this copy of the loop index to find their store in
			// viewList and goodsList later.
			final int index = i;
			View convertView = inflater.inflate(R.layout.shop_car_item_layout, null);
			final ViewHold viewHold = new ViewHold();
			viewHold.selectImg = (ImageView) convertView.findViewById(R.id.shop_car_item_shopSelectImg);
			viewHold.shopName = (TextView) convertView.findViewById(R.id.shop_car_item_shopName);
			viewHold.editTxtBtn = (TextView) convertView.findViewById(R.id.shop_car_item_edit_txt);
			viewHold.carItemGoods = (LinearLayout) convertView.findViewById(R.id.shop_car_item_shopListLin);
			viewHold.isSelected = true;
			convertView.setTag(viewHold);
			
			viewHold.shopName.setText(items.get(i).get("storeName"));

			String shopid = items.get(i).get("storeId");
			String shopname = items.get(i).get("storeName");
			ShopCarGoodsInfo carGoodsInfo = new ShopCarGoodsInfo(context);
			// A failure while rendering goods is only logged, and the store row is still added
			// below, so the parallel lists stay aligned.
			try {
				carGoodsInfo.initGoodsData(initCarGoodsData(items.get(i).get("cartList"), items.get(i).get("storeId")), viewHold.carItemGoods, viewHold);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// View and helper are appended in the same iteration, which keeps viewList.get(i) and
			// goodsList.get(i) pointing at the same store.
			viewList.add(convertView);
			goodsList.add(carGoodsInfo);
			
			viewHold.selectImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						upItemSelectState(index);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			viewHold.editTxtBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						upItemEditRel(index);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			// A 10dp full-width empty view follows every store row as a gap; it is not in
			// viewList, so container child indices are twice the store index.
			View spacerView = new View(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(10));
			spacerView.setLayoutParams(layoutParams);
			
			linearallitem.addView(convertView);
			linearallitem.addView(spacerView);
		}
	}

	private void upItemEditRel(int index) throws Exception{
		
		View carView = viewList.get(index);
		ShopCarGoodsInfo carGoodsInfo = goodsList.get(index);
		ViewHold viewHold = (ViewHold) carView.getTag();
		CharSequence text = viewHold.editTxtBtn.getText();
		// The button label itself holds the mode: the first label switches every goods row into
		// edit mode and shows the second label, and the second switches them back.
		if("编辑".equals(text)){
			viewHold.editTxtBtn.setText("完成");
			upChildEditState(viewHold.carItemGoods, carGoodsInfo, true);
			
		}else{
			viewHold.editTxtBtn.setText("编辑");
			upChildEditState(viewHold.carItemGoods, carGoodsInfo, false);
		}
		
		carView.setTag(viewHold);
		viewList.set(index, carView);
		carView.invalidate();
	}

	private void upChildEditState(LinearLayout lineGoods,ShopCarGoodsInfo carGoodsInfo,boolean state) throws Exception{
		for(int i=0;i<lineGoods.getChildCount();i++){
			carGoodsInfo.upGoodsEdit(i,state,lineGoods);
		}
	}

	/**
	 * 更改商店选中样式
	 */
	private void upItemSelectState(int index) throws Exception{
		
		View carView = viewList.get(index);
		ShopCarGoodsInfo carGoodsInfo = goodsList.get(index);
		
		ViewHold viewHold = (ViewHold) carView.getTag();
		// The value is taken before the toggle and is what gets pushed to the goods rows, so a row
		// going from true to false passes true.
		isSelect = viewHold.isSelected;
		// isSelected true pairs with the off image and false with the on image: a click on a true
		// row shows the on image and stores false.
		if(viewHold.isSelected){
			viewHold.selectImg.setImageResource(R.drawable.select_on_backimg);
			viewHold.isSelected = false;
		}else{
			viewHold.selectImg.setImageResource(R.drawable.select_off_backimg);
			viewHold.isSelected = true;
		}
		
		upChildState(viewHold.carItemGoods, carGoodsInfo, isSelect);
		
		carView.setTag(viewHold);
		viewList.set(index, carView);
		
		// The select-all image is brought up to date before ShopCarActivity.payCount runs.
		opAllSelectImg();
		ShopCarActivity.payCount();
	}

	/**
	 * The select-all state is on only when no store row has isSelected true: with two rows both
	 * false it shows the on image and sets ShopCarActivity.isSelect false. An empty viewList also
	 * leaves the local flag true and shows the on image.
	 */
	public static void opAllSelectImg() throws Exception{
		
		boolean isSelect = true;
		for(int i=0;i<viewList.size();i++){
			
			View carView = viewList.get(i);
			ViewHold viewHold = (ViewHold) carView.getTag();
			if(viewHold.isSelected){
				isSelect = false;
			}
		}    
		
		if(isSelect){
			ShopCarActivity.isSelect = false;
			ShopCarActivity.selectImg.setImageResource(R.drawable.select_on_backimg);
		}else{
			ShopCarActivity.isSelect = true;
			ShopCarActivity.selectImg.setImageResource(R.drawable.select_off_backimg);
		}
		
	}

	/**
	 * Turns one store's cartList JSON text into maps keyed as read by the goods helper, adding the
	 * store id to each.
	 */
	private List<Map<String, String>> initCarGoodsData(String result,String shopId){

		List<Map<String, String>> goodsList = new ArrayList<Map<String,String>>();
		try {
			JSONArray reArray = new JSONArray(result);
			for(int i=0;i<reArray.length();i++){
				JSONObject reObj = reArray.getJSONObject(i);
				Map<String, String> item = new HashMap<>();
				item.put("storeId", shopId);
				item.put("cartId", reObj.getString("cartId"));
				item.put("gcName", reObj.getString("gcName"));
				item.put("gcId", reObj.getString("gcId"));
				item.put("goodsId", reObj.getString("goodsId"));
				item.put("goodsImage", reObj.getString("goodsImage"));
				item.put("goodsMarketprice", reObj.getString("goodsMarketprice"));
				item.put("goodsName", reObj.getString("goodsName"));
				item.put("goodsNum", reObj.getString("goodsNum"));
				item.put("goodsPrice", reObj.getString("goodsPrice"));
				item.put("typeName", reObj.getString("typeName"));
				item.put("yixuan", reObj.getString("yixuan"));
				item.put("typeId", reObj.getString("typeId"));
				item.put("goodsJingle", reObj.getString("goodsJingle"));
				item.put("goodKtime", reObj.getString("goodKtime"));
				item.put("goodDtime", reObj.getString("goodDtime"));
				goodsList.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return goodsList;
	}
	
	/**
	 * Sets a store's selection from outside with the same pairing as a click (selected true shows
	 * the on image and stores false). Unlike a click it does not refresh the select-all image or
	 * call payCount, and errors such as a bad index are only logged.
	 */
	public void upSelectState(int index,boolean selected){
		try {
			View carView = viewList.get(index);
			ShopCarGoodsInfo carGoodsInfo = goodsList.get(index);
			
			ViewHold viewHold = (ViewHold) carView.getTag();
			if(selected){
				viewHold.selectImg.setImageResource(R.drawable.select_on_backimg);
				viewHold.isSelected = false;
			}else{
				viewHold.selectImg.setImageResource(R.drawable.select_off_backimg);
				viewHold.isSelected = true;
			}

			upChildState(viewHold.carItemGoods, carGoodsInfo,selected);
			
			carView.setTag(viewHold);
			viewList.set(index, carView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private void upChildState(LinearLayout lineGoods,ShopCarGoodsInfo carGoodsInfo,boolean state) throws Exception{

		BigDecimal bigDecimal = new BigDecimal(0.00);
		// The loop runs once per child of the store's goods container, passing each child index to
		// the helper.
		for(int i=0;i<lineGoods.getChildCount();i++){
			carGoodsInfo.upSelectImg(i,state);
		}
	}

	/**
	 * 计算当前商店选中商品的总钱数和总数量
	 */
	public Map<String, String> countMoneyAndPaycountOfCar(int index){
		
		// Sums over the store's goods containers: children reporting money "10.50" and "3" with
		// counts "1" and "2" give {"money":"13.50","count":"3"}.
		Map<String, String> countMap = new HashMap<>();
		
		View carView = viewList.get(index);
		ShopCarGoodsInfo carGoodsInfo = goodsList.get(index);
		ViewHold viewHold = (ViewHold) carView.getTag();
		
		BigDecimal countMon = new BigDecimal(0.00);
		int count = 0;
		for(int i=0;i<viewHold.carItemGoods.getChildCount();i++){
			Map<String, String> childMap = carGoodsInfo.countMoneyAndPaycount(i);
			// Building the BigDecimal from the string keeps decimal amounts exact; a non-numeric
			// money or count string throws out of this method.
			BigDecimal money = new BigDecimal(childMap.get("money"));
			int childCount = Integer.parseInt(childMap.get("count"));
			
			countMon = countMon.add(money);
			count = count+childCount;
		}
		countMap.put("money", countMon.toString());
		countMap.put("count", count+"");
		
		return countMap;
	}
	
	/**
	 * 生成当前的创建订单的商店和商品信息
	 */
	public JSONObject createOrderShopData(int index){
		// Returns null either when no goods row yields order data or when any step throws, so
		// callers can treat null as skipping this store.
		JSONObject orderObj = null;
		try {
			orderObj = new JSONObject();
			JSONArray goodsArray = new JSONArray();
			
			View carView = viewList.get(index);
			ViewHold viewHold = (ViewHold) carView.getTag();
			ShopCarGoodsInfo carGoodsInfo = goodsList.get(index);
			
			for(int i=0;i<viewHold.carItemGoods.getChildCount();i++){
				JSONObject object = new JSONObject();
				object = carGoodsInfo.createOrderGoodsData(i);
				// Goods rows that return null from the helper are left out of the order.
				if(object != null){
					goodsArray.put(object);
				}
			}
			
			if(goodsArray.length() > 0){
				// Store id and name come from the original items list at the same index as the
				// row.
				orderObj.put("storeId", items.get(index).get("storeId"));
				orderObj.put("storeName", items.get(index).get("storeName"));
				orderObj.put("goodsList", goodsArray);
			}else{
				orderObj = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			orderObj = null;
		}
		
		return orderObj;
	}
	

	public class ViewHold{

		public boolean isSelected;
		public LinearLayout carItemGoods;
		public TextView shopName,editTxtBtn;
		public ImageView selectImg;
	}
	
	/**
	 * Converts density-independent pixels with the screen density and truncates: 10dp at density
	 * 2.0 gives 20px, and at 1.5 gives 15px.
	 */
	private int dp2px(int dp){
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,   
				context.getResources().getDisplayMetrics()); 
	}
}

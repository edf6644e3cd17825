/*
 * Builds the VIP shopping-cart screen as one inflated block per store inside a caller-supplied
 * LinearLayout, each block backed by a ShopCarGoodsInfoVip that renders that store's goods rows.
 * initCarData must run first: it fills three index-aligned lists (the static viewList, goodsList
 * and the items field), and every later method looks a store up by that shared index. Store-level
 * select and edit taps fan out to each goods row, then refresh the activity's totals and its
 * select-all image through static members of ShopCarActivity. Per-store totals and order JSON are
 * built by asking the goods object for each row in turn.
 */
package com.renvalia.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.shop.ui.ShopCarActivity;
import com.renvalia.shop.ui.ShowGoodsInfoWebView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCarInfoVip
{
	private				Context			context;
	private				LayoutInflater	inflater;
	public				List<ShopCarGoodsInfoVip>	goodsList	= new ArrayList<ShopCarGoodsInfoVip>();
	/**
	 * Static, so it is shared by every instance and read by the static opAllSelectImg; initCarData
	 * clears and refills it.
	 */
	private static		List<View>				viewList		= new ArrayList<View>();
	/**
	 * Holds the store flag as it was at the start of the last store select tap.
	 */
	private	boolean		isSelect	= true;
	private				List<Map<String, String>>	items;
	
	public ShopCarInfoVip(Context context)
	{
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * 装载购物车item
	 * @param items
	 * @param carLinear
	 */
	public void initCarData(final List<Map<String, String>> items, final LinearLayout carLinear)
	{
		this.items = items;
		
		if (viewList.size() > 0)
		{
			viewList.clear();
		}
		// Clearing both lists and the container first keeps every index aligned with items, so a
		// repeated call rebuilds the cart rather than appending to it.
		goodsList.clear();
		carLinear.removeAllViews();
		for (int i = 0; i < items.size(); i++)
		{
			// Copied to a final local so the click listeners below can capture this store's
			// position.
			final int index = i;
			View shopCar = inflater.inflate(R.layout.vip_shop_car_item_layout, null);
			ViewHold viewHold = new ViewHold();
			viewHold.selectImg = (ImageView) shopCar
					.findViewById(R.id.vip_shop_car_item_shopSelectImg);
			viewHold.shopName = (TextView) shopCar
					.findViewById(R.id.vip_shop_car_item_shopName);
			viewHold.editTxtBtn = (TextView) shopCar
					.findViewById(R.id.vip_shop_car_item_edit_txt);
			viewHold.carItemGoods = (LinearLayout) shopCar
					.findViewById(R.id.vip_shop_car_item_shopListLin);
			viewHold.next = (ImageView) shopCar
					.findViewById(R.id.vip_shop_car_item_next);
			// Every store starts with the flag true, which the select logic treats as the off
			// state.
			viewHold.isSelected = true;
			viewHold.couDanHint=(TextView) shopCar.findViewById(R.id.vip_shop_car_item_coudan_hint_txt);
			viewHold.couDanHintRel=(RelativeLayout) shopCar.findViewById(R.id.vip_shop_car_item_coudan_hint_rel);
			viewHold.couDanYF=(TextView) shopCar.findViewById(R.id.vip_shop_car_item_desc_txt);
			
			shopCar.setTag(viewHold);
			
			viewHold.shopName.setText(items.get(i).get("storeName"));
			
			String storeId = items.get(i).get("storeId");
			String storeName = items.get(i).get("storeName");
			ShopCarGoodsInfoVip cargoods = new ShopCarGoodsInfoVip(context);
			try
			{
				// cartList holds a JSON array string; if building the rows throws, the error is
				// only printed and the store is still added below, keeping the lists aligned.
				cargoods.initGoodsData(initCarGoodsData(items.get(i).get("cartList"),items.get(i).get("storeId")),
						viewHold.carItemGoods,viewHold);
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			viewList.add(shopCar);
			goodsList.add(cargoods);
			
			viewHold.selectImg.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{
						upItemSelectState(index);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			
			viewHold.editTxtBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{
						upItemEditRel(index);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			
			// A 10dp blank view after each store block spaces the stores apart.
			View view = new View(context);
			
			LinearLayout.LayoutParams viewparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,dp2px(10));
			
			view.setLayoutParams(viewparams);
			
			carLinear.addView(shopCar);
			carLinear.addView(view);
		}
	}
	
	/**
	 * 操作item点击编辑时的状态
	 * @param index
	 * @throws Exception 
	 */
	@SuppressWarnings("static-access")
	private void upItemEditRel(final int index) throws Exception
	{
		View view = viewList.get(index);
		ShopCarGoodsInfoVip goods = goodsList.get(index);
		ViewHold viewHold = (ViewHold) view.getTag();
		
		// The button label itself holds the edit state: 编辑 means not editing, so a tap switches it
		// to 完成, hides the next arrow and puts every goods row into edit mode; the reverse tap
		// restores all three.
		if ("编辑".equals(viewHold.editTxtBtn.getText()))
		{
			viewHold.editTxtBtn.setText("完成");
			viewHold.next.setVisibility(View.GONE);
			upChildEditState(viewHold.carItemGoods, goods,true);
			
		}
		else
		{
			viewHold.editTxtBtn.setText("编辑");
			viewHold.next.setVisibility(View.VISIBLE);
			upChildEditState(viewHold.carItemGoods, goods,false);
		}
		view.setTag(viewHold);
        viewList.set(index, view);
        
        view.invalidate();
	}
	
	/**
	 * 操作商品的内容编辑状态
	 * @param goodsLinear
	 * @param goods
	 * @param stateBoo
	 * @throws Exception 
	 */
	private void upChildEditState(final LinearLayout goodsLinear ,final ShopCarGoodsInfoVip goods,final boolean stateBoo) throws Exception
	{
		// Each child of the goods container is treated as goods row i of the same
		// ShopCarGoodsInfoVip.
		for (int i = 0; i < goodsLinear.getChildCount(); i++)
		{
			goods.upGoodsEdit(i,stateBoo,goodsLinear);
		}
	}
	
	/**
	 * 操作item选择按钮的选择状态
	 * @param index
	 * @throws Exception 
	 */
	@SuppressWarnings("static-access")
	private void upItemSelectState(final int index) throws Exception
	{
		View view = viewList.get(index);
		ShopCarGoodsInfoVip goods = goodsList.get(index);
		ViewHold viewHold = (ViewHold) view.getTag();
		
		// The flag is read before it is toggled, so the rows get the old value: a flag of true
		// shows select_on_backimg and passes true down, selecting every goods row of the store.
		isSelect = viewHold.isSelected;
		if (viewHold.isSelected)
		{
			
			viewHold.selectImg.setImageResource(R.drawable.select_on_backimg);
			viewHold.isSelected = false;
		}
		else
		{
			viewHold.selectImg.setImageResource(R.drawable.select_off_backimg);
			viewHold.isSelected = true;
		}
		upChildState(viewHold.carItemGoods, goods,isSelect);
		// Totals are recounted before the select-all image is updated.
		ShopCarActivity.payCount();
		
		view.setTag(viewHold);
		viewList.set(index, view);
		
		opAllSelectImg();
	}
	/**
	 * 操作每个商铺的选择按钮
	 * @throws Exception 
	 */
	@SuppressWarnings("static-access")
	public static void opAllSelectImg() throws Exception{
		// Starts true and is cleared if any store still has its flag set; e.g. three stores all
		// showing select_on_backimg leave it true, so the header image shows on and isSelect2
		// becomes false.
		boolean isSelect = true;
		for(int i =0; i < viewList.size() ; i++){
			View view = viewList.get(i);
			ViewHold viewHold = (ViewHold) view.getTag();
			
			if(viewHold.isSelected){
				isSelect = false;
			}
		}
		if(isSelect){
			ShopCarActivity.isSelect2 = false;
			ShopCarActivity.selectImg.setImageResource(R.drawable.select_on_backimg);
		}else{
			ShopCarActivity.isSelect2 = true;
			ShopCarActivity.selectImg.setImageResource(R.drawable.select_off_backimg);
		}
	}
	/**
	 * 商品列表的json转换
	 * @param jsonArray
	 * @param storeId 
	 * @return
	 */
	private List<Map<String, String>> initCarGoodsData(String jsonArray, String storeId) {
		List<Map<String, String>> goodsList = new ArrayList<Map<String,String>>();
		try {
			// Every key is read with getString, which throws when it is absent; the catch then
			// returns the maps built before the failing element, or an empty list when the string
			// is not a JSON array.
			JSONArray reArray = new JSONArray(jsonArray);
			for(int i = 0 ; i < reArray.length() ; i++){
				JSONObject object = reArray.getJSONObject(i);
				
				Map<String, String> map = new HashMap<String, String>();
				map.put("storeId", storeId);
				map.put("cartId", object.getString("cartId"));
				map.put("gcName", object.getString("gcName"));
				map.put("gcId", object.getString("gcId"));
				
				map.put("goodsId", object.getString("goodsId"));
				map.put("goodsImage", object.getString("goodsImage"));
				map.put("goodsMarketprice", object.getString("goodsMarketprice"));
				map.put("goodsName", object.getString("goodsName"));
				map.put("goodsNum", object.getString("goodsNum"));
				map.put("goodsPrice", object.getString("goodsPrice"));
				map.put("typeName", object.getString("typeName"));
				map.put("yixuan", object.getString("yixuan"));
				map.put("typeId", object.getString("typeId"));
				map.put("goodsJingle", object.getString("goodsJingle"));
				map.put("goodKtime", object.getString("goodKtime"));
				map.put("goodDtime", object.getString("goodDtime"));
				
				goodsList.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return goodsList;
	}
	/**
	 * 设置商铺及其商品的选择状态
	 * @param index
	 * @param stateBoo
	 */
	public void upSelectState(final int index,final boolean stateBoo)
	{
		try
		{
			View view = viewList.get(index);
			ShopCarGoodsInfoVip goods = goodsList.get(index);
			ViewHold viewHold = (ViewHold) view.getTag();
			// Same mapping as a tap: stateBoo true shows select_on_backimg and clears the flag,
			// false shows the off image and sets it.
			if (stateBoo)
			{
				viewHold.selectImg.setImageResource(R.drawable.select_on_backimg);
				viewHold.isSelected = false;
			}
			else
			{
				viewHold.selectImg.setImageResource(R.drawable.select_off_backimg);
				viewHold.isSelected = true;
			}
			upChildState(viewHold.carItemGoods, goods,stateBoo);
			
			// Called here for its effect on the store's hint views and link listeners.
			countMoneyAndPaycountOfCar(index);
			
			view.setTag(viewHold);
			viewList.set(index, view);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 操作商品的内容选择
	 * @param goodsLinear
	 * @param goods
	 * @param stateBoo
	 * @throws Exception
	 */
	private void upChildState(final LinearLayout goodsLinear ,final ShopCarGoodsInfoVip goods,final boolean stateBoo) throws Exception
	{
		for (int i = 0; i < goodsLinear.getChildCount(); i++)
		{
			goods.upSelectImg(i,stateBoo);
		}
	}
	
	/**
	 * Sums money and count over the store's goods rows, e.g. rows reporting money 12.50 and 3.00
	 * with counts 1 and 2 give money 15.50 and count 3; BigDecimal keeps the decimal amounts
	 * exact. It also rebinds the welfare-mall link and the make-up-order hint.
	 */
	public Map<String ,String> countMoneyAndPaycountOfCar(final int index){
		Map<String, String> map = new HashMap<String, String>();
		
		View view = viewList.get(index);
		ShopCarGoodsInfoVip goods = goodsList.get(index);
		ViewHold viewHold = (ViewHold) view.getTag();
		
		BigDecimal money = new BigDecimal(0);
		int payCount = 0;
		for(int i = 0; i < viewHold.carItemGoods.getChildCount(); i++)
		{
			Map<String ,String> countMap = goods.countMoneyAndPaycount(i);
			// A row whose money or count is not numeric throws here, and the exception leaves this
			// method.
			BigDecimal temp = new BigDecimal(countMap.get("money"));
			int tempCount = Integer.parseInt(countMap.get("count"));
			money = money.add(temp);
			payCount += tempCount;
		}

        map.put("money", money.toString());
        map.put("count", String.valueOf(payCount));

        // 跳转到福利商城
		viewHold.couDanYF.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, ShowGoodsInfoWebView.class);
				intent.putExtra("title","福利商城");
				intent.putExtra("url",C.conUrl + "/ec/appWap/oilactive/goodsList?");
				context.startActivity(intent);
			}
		});

        // 未达到返油金额时设置凑单提示，提示区域始终隐藏
        if (!"".equals(ShopCarActivity.backOilMoney)
                && money.compareTo(new BigDecimal(ShopCarActivity.backOilMoney)) == -1) {
            // compareTo returning -1 means money is below backOilMoney; a non-numeric backOilMoney
            // throws NumberFormatException from the condition above.
            viewHold.couDanHintRel.setVisibility(View.GONE);
            viewHold.couDanHint.setText(
                    "购满" + ShopCarActivity.backOilMoney + "元，获得" +
                            ShopCarActivity.backOil + "/L返油套餐，去凑单");

			viewHold.couDanHintRel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(context, ShowGoodsInfoWebView.class);
							intent.putExtra("title","福利商城");
							intent.putExtra("url", C.conUrl + "/ec/appWap/oilactive/goodsList?");
							context.startActivity(intent);
						}
					});
        } else {
			viewHold.couDanHintRel.setVisibility(View.GONE);
        }

		return map;
	}
	
	/**
	 * Returns the store's order entry with storeId, storeName and the goodsList of rows the goods
	 * object returns data for; returns null when no row yields data or anything throws, so callers
	 * must skip null stores. Needs initCarData to have set items.
	 */
	public JSONObject createOrderShopData(final int index){
		JSONObject shopObject = null;
		try
		{
			shopObject = new JSONObject();
			JSONArray GoodsListArray = new JSONArray();
			
			View view = viewList.get(index);
			ViewHold viewHold = (ViewHold) view.getTag();
			ShopCarGoodsInfoVip goods = goodsList.get(index);
			for(int i = 0 ; i < viewHold.carItemGoods.getChildCount() ; i++){
				JSONObject goodsObject = new JSONObject();
				goodsObject = goods.createOrderGoodsData(i);
				if (goodsObject != null){
					GoodsListArray.put(goodsObject);
				}
			}
			if (GoodsListArray.length()>0){
				shopObject.put("storeId", items.get(index).get("storeId"));
				shopObject.put("storeName", items.get(index).get("storeName"));
				shopObject.put("goodsList", GoodsListArray);
			}else{
				shopObject = null;
			}
		}catch (Exception e){
			e.printStackTrace();
			shopObject = null;
		}
		return shopObject;
	}
	
	/**
	 * Per-store view references kept as the block's tag; isSelected is true while the store is
	 * treated as unselected.
	 */
	public class ViewHold
	{
		public ImageView		selectImg;
		public TextView			shopName;
		public TextView			editTxtBtn;
		public LinearLayout		carItemGoods;
		public ImageView		next;
		public boolean			isSelected;
		public TextView  couDanHint;//凑单提示文字
		public RelativeLayout  couDanHintRel;//凑单提示区域
		public TextView  couDanYF;//点击跳转福利商城
	}
	/**
	 * dp 转px
	 * 
	 * @param dp
	 * @return
	 */
	private int dp2px(int dp)
	{
		// Converts with the screen density and truncates: 10dp at density 2.0 gives 20px, at 1.5
		// gives 15px.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}
}

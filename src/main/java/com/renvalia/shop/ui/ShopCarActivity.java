/*
 * Shows the VIP shopping cart and leads to checkout. The cart is fetched over HTTP on a background
 * thread. Each store entry is handed to ShopCarInfoVip, which builds the rows inside a
 * LinearLayout, and a bottom bar shows a select-all toggle, the total price and the item count.
 * Results reach the UI thread through mHandler with codes 21 (data), 2 (error toast), 23 (session
 * expired, so log in again) and 16 (logged in, so fetch again). The views, cart list, totals and
 * select flag are static, so the static payCount works only after findViewById has filled the
 * views.
 */
package com.renvalia.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MyToast;
import com.renvalia.shop.adapter.ShopCarInfo;
import com.renvalia.shop.adapter.ShopCarInfoVip;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCarActivity extends BaseActivity {

	public static LinearLayout carListView2;
	private static LoadingDialog dialog;
	public static TextView sumMoney;
	public static TextView buyNum;
	public static ImageView selectImg;
	public static TextView payTxtBtn;
	/**
	 * Total of the VIP rows as last computed by payCount, sent as the "money" extra at checkout;
	 * it stays null until payCount first runs.
	 */
	private static BigDecimal sumMoneyDecimal;
	private static BigDecimal sumMoneyDecimal2;
	private static List<Map<String, String>> carList = new ArrayList<Map<String, String>>();
	private static List<Map<String, String>> carList2 = new ArrayList<Map<String, String>>();
	private static ShopCarInfo carInfo;
	private static ShopCarInfoVip carInfo2;
	private RelativeLayout notInfoRel;
	private ScrollView scrollView2;

	private boolean isGetVipData = false;// 是否已获取vip购物车数据
	private String string;
	private static int count = 0;
	/**
	 * Item count from the last payCount, sent as the "count" extra at checkout.
	 */
	private static int count2 = 0;

	/**
	 * Filled from the second entry of the rule list by the first thread in onCreate; both values
	 * stay empty strings if that request fails.
	 */
	public static String backOil = "";
	public static String backOilMoney = "";

	public static boolean isSelect = true;
	/**
	 * True means the next select-all tap selects every row, so it holds the opposite of the
	 * checked state shown by selectImg.
	 */
	public static boolean isSelect2 = true;



	private RelativeLayout bottomRel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_car);
		// Any failure in this request, including a rule list with fewer than two entries for
		// getJSONObject(1), is caught and ignored.
		new Thread(new Runnable() {			
			@Override
			public void run() {
				String urlStr = C.getBackOilRule + "?money=";
				Message msg = new Message();
				String re = "";
				try {
					re = HttpHelper.getJsonData(ShopCarActivity.this, urlStr,
							false, getResources().getInteger(
									R.integer.http_get_time_shop));
					JSONObject jsonObject = new JSONObject(re);
					String code = jsonObject.get("code") + "";
					if ("000".equals(code)) {
						JSONObject object = jsonObject.getJSONArray("backOilRules")
								.getJSONObject(1);
						backOil = object.getString("backOil");
						backOilMoney = object.getString("counsume");
					} 
				} catch (Exception e) {

				}

			}
		}).start();
		// Must run before dialog.show, because findViewById is what creates the dialog.
		findViewById();
		onClick();
		// The dialog is shown before the VIP fetch starts; each result branch in mHandler
		// dismisses it, except the re-login branch, which fetches again once logged in.
		dialog.show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				getDataVip();
			}
		}).start();
	}
	
	@Override
	protected void onRestart() {
		// Returning to this screen resets the bar to unselected and fetches the cart again, so
		// changes made on other screens show up.
		selectImg.setImageResource(R.drawable.select_off_backimg);
		sumMoney.setText("合计：￥0.00");
		buyNum.setText("共0件商品");
		dialog.show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				getDataVip();
			}
		}).start();
		super.onRestart();
	}


	private void findViewById() {
		dialog = new LoadingDialog(this);
		carListView2 = (LinearLayout) findViewById(R.id.vip_shop_car_listView);
		scrollView2 = (ScrollView) findViewById(R.id.vip_shop_car_scrollview);		
		notInfoRel = (RelativeLayout) findViewById(R.id.shop_car_notinfo);
		selectImg = (ImageView) findViewById(R.id.shop_car_all_selectImg);
		sumMoney = (TextView) findViewById(R.id.shop_car_all_money_txt);
		payTxtBtn = (TextView) findViewById(R.id.shop_car_all_pay);
		buyNum = (TextView) findViewById(R.id.shop_car_all_goods_num);
		bottomRel = (RelativeLayout) findViewById(R.id.bottom_rel);
	}

	private void onClick() {
		findViewById(R.id.shop_car_all_selectTxt).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						upAllSelectImg();
					}
				});
		findViewById(R.id.shop_car_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		payTxtBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String jsonData = createOrderData();
				// Checkout is refused if there are no stores, or if every store returned null from
				// createOrderShopData, which leaves "[]".
				if (carList2.size() < 1) {
					MyToast.t(ShopCarActivity.this, "您还没有选择要购买的商品哦～");
				} else if ("[]".equals(jsonData)) {
					MyToast.t(ShopCarActivity.this, "您还没有选择要购买的商品哦～");
				} else if ("[null]".equals(jsonData)) {
					MyToast.t(ShopCarActivity.this, "您还没有选择要购买的商品哦～");
				} else {
					Intent intent = new Intent(ShopCarActivity.this,
							OrderVipAffirmActivity.class);
					intent.putExtra("jsonData", jsonData);
					// Passes the total from the most recent payCount, so it matches what the bar
					// shows.
					intent.putExtra("money", sumMoneyDecimal2);
					intent.putExtra("count", count2);
					intent.putExtra("buyType", "0");
					startActivity(intent);

				}
			}
		});
	}

	/**
	 * 生成vip商品的订单请求数据
	 */
	private String createOrderData() {
		JSONArray array = new JSONArray();
		for (int i = 0; i < carList2.size(); i++) {
			JSONObject object = new JSONObject();
			// Stores for which carInfo2 returns null are left out of the array.
			object = carInfo2.createOrderShopData(i);
			if (object != null) {
				array.put(object);
			}
		}
		return array.toString();
	}

	public void upAllSelectImg() {
		BigDecimal money = new BigDecimal(0.00);

		// When the flag is true, every row is set selected, the flag flips to false and payCount
		// recomputes the totals. Otherwise every row is cleared, the flag flips back and the
		// labels are zeroed without a recount.
		if (isSelect2) {
			selectImg.setImageResource(R.drawable.select_on_backimg);		
			for (int i = 0; i < carList2.size(); i++) {
				carInfo2.upSelectState(i, isSelect2);
			}
			isSelect2 = false;
			payCount();
		} else {
			selectImg.setImageResource(R.drawable.select_off_backimg);
			for (int i = 0; i < carList2.size(); i++) {
				carInfo2.upSelectState(i, isSelect2);
			}
			isSelect2 = true;
			sumMoney.setText("合计：￥0.00");
			buyNum.setText("共0件商品");
		}

	}


	/**
	 * 获取vip数据
	 */
	private  void getDataVip() {
		String url = C.getShopCarDataOfShop;
		url+="gcName=hy";
		Message msg = new Message();
		String re = "";
		try {
			re = HttpHelper.getJsonData(this, url, false, getResources()
					.getInteger(R.integer.http_get_time_shop));



			JSONObject jsonObj = new JSONObject(re);
			String code = jsonObj.get("code") + "";
			if ("000".equals(code)) {
				isGetVipData = true;
				// Cleared before refilling, so repeated fetches from onRestart or after re-login
				// don't duplicate stores.
				if (carList2.size() > 0) {
					carList2.clear();
				}

				JSONArray jsonArray = jsonObj.getJSONArray("myCartInfo");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("storeId", object.getString("storeId"));
					map.put("storeName", object.getString("storeName"));
					// The store's cart items are kept as an unparsed JSON string for
					// ShopCarInfoVip to read.
					map.put("cartList", object.getString("cartList"));
					carList2.add(map);
				}
				msg.what = 21;
			} else if ("001".equals(code)) {
				string = jsonObj.getString("message");
				msg.what = 2;
			} else if ("002".equals(code)) {
				// Code 23 makes mHandler log in again before fetching once more.
				msg.what = 23;
			} else if("400".equals(code)){
				string = jsonObj.getString("message");
				msg.what = 2;
			}else{
				string = jsonObj.getString("message");
				msg.what = 2;
			}
		} catch (Exception e) {
			string = "服务器正在打烊";
			msg.what = 2;
		}

		mHandler.sendMessage(msg);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 21:// 获取vip购物车数据
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

				// A new ShopCarInfoVip is built on every successful fetch. isSelect2 is set to
				// true before upAllSelectImg, so every row starts selected and the totals are
				// computed at once.
				if (carList2.size() > 0) {
					bottomRel.setVisibility(View.VISIBLE);
					notInfoRel.setVisibility(View.GONE);
					scrollView2.setVisibility(View.VISIBLE);
					carInfo2 = new ShopCarInfoVip(ShopCarActivity.this);
					carInfo2.initCarData(carList2, carListView2);
					isSelect2 = true;
					upAllSelectImg();
				} else {
					// An empty cart hides the list and bottom bar and shows the empty-state layout
					// instead.
					bottomRel.setVisibility(View.GONE);
					notInfoRel.setVisibility(View.VISIBLE);
					scrollView2.setVisibility(View.GONE);
					isSelect2 = true;
					selectImg.setImageResource(R.drawable.select_off_backimg);
					sumMoney.setText("合计：￥0.00");
					buyNum.setText("共0件商品");
				}

				break;
			case 2:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				MyToast.t(ShopCarActivity.this, string);
				break;
				// Sends a login request; the cart is fetched again when the login answers 16
				// (logged in). A failed login (17) fetches nothing.
				case 23: // 再次登录
					// 先请求一次登录接口
					LoginPostData.rePostData(ShopCarActivity.this, mHandler);
					break;
				// Code 16 is expected from the login request sent under code 23 and restarts the
				// fetch off the UI thread.
				case 16:
					new Thread(new Runnable() {

						@Override
						public void run() {
							getDataVip();
						}
					}).start();
					break;
			}

		}
	};


	/**
	 * Sums the money and count that carInfo2 reports for each store row, and sets the icon from
	 * isSelect2. For example, rows giving "12.50"/"1" and "7.00"/"2" show "合计：￥19.50" and "共3件商品".
	 * A value that doesn't parse throws. carInfo2 must exist whenever carList2 has entries.
	 */
	public static BigDecimal payCount() {
		// A BigDecimal built from the double 0.00 has scale 0, so an empty cart shows "合计：￥0"
		// rather than "0.00".
		BigDecimal money = new BigDecimal(0.00);
		if (!isSelect2) {
			selectImg.setImageResource(R.drawable.select_on_backimg);
		} else {
			selectImg.setImageResource(R.drawable.select_off_backimg);
		}
		sumMoneyDecimal2 = money;
		count2 = 0;
		for (int i = 0; i < carList2.size(); i++) {
			Map<String, String> map = carInfo2.countMoneyAndPaycountOfCar(i);
			BigDecimal dounum = new BigDecimal(map.get("money"));
			int num = Integer.parseInt(map.get("count"));
			sumMoneyDecimal2 = sumMoneyDecimal2.add(dounum);
			count2 += num;
		}
		sumMoney.setText("合计：￥" + sumMoneyDecimal2.toString());
		buyNum.setText("共" + count2 + "件商品");
		return sumMoneyDecimal2;
	}


}

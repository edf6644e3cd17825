/*
 * Builds the nearby-discovery screen from a banner advert, eight category entries and a list of
 * nearby stores. onCreate finds the views first and then fires two independent requests.
 * initAdvert fills advertMap and sets isGetData, which decides whether the banner reacts to
 * clicks. initShopListData fills shopDataList and hands it to a FuWuShangAdapter. Category taps
 * open FuwuShangActivity with a type number, the position bar opens NearShopJiaActivity, and store
 * taps open WebCommonActivity with a store URL built from the stored location and card values.
 */
package com.renvalia.near.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.main.BaseActivity;
import com.renvalia.near.adapter.FuWuShangAdapter;
import com.renvalia.publics.MyListView;
import com.renvalia.publics.MySharedData;
import com.renvalia.shop.ui.WebCommonActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家门口发现页
 */
public class ExploreNearbyActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout ll_back, ll_weibao, ll_xiche, ll_shenche, ll_jiaxiao,
			ll_meishi, ll_yule, ll_lvyou, ll_shenghuo,ll_position;
	private ImageView iv_banner;
	private FuWuShangAdapter shopListAdapter;
	private MyListView myListView;
	private TextView tv_consum_recrod, tv_oilstation;
	/**
	 * Store maps in server order; the adapter and the item-click handler both index this list by
	 * position.
	 */
	private List<Map<String, String>> shopDataList = new ArrayList<Map<String, String>>();
	/**
	 * Holds the first advert's adTitle and adurl for the banner click.
	 */
	private Map<String, String> advertMap = new HashMap<String, String>();
	private String city = "", adver_url = "", url = "";
	/**
	 * True only after a successful advert response with at least one entry; the banner ignores
	 * clicks otherwise.
	 */
	private boolean isGetData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explore_nearby);
		initState();
		initView();
		initAdvert();
		initShopListData();
	}

	/**
	 * Builds the store query from the stored lat_, lon_ and city values, using fixed coordinates
	 * and a fixed city when an entry is empty, then requests the stores.
	 */
	private void initShopListData() {
		String url = C.ShopList;
		// 添加定位数据
		if ("".equals(MySharedData.sharedata_ReadString(this, "lat_"))) {
			url += "lat=34.809086";
		} else {
			url += "lat="
					+ MySharedData.sharedata_ReadString(this, "lat_");
		}
		// Each fallback applies on its own, so a stored latitude can be paired with the default
		// longitude.
		if ("".equals(MySharedData.sharedata_ReadString(this, "lon_"))) {
			url += "&lng=113.678024";
		} else {
			url += "&lng="
					+ MySharedData.sharedata_ReadString(this, "lon_");
		}
		String keyWord = "";

		if ("".equals(MySharedData.sharedata_ReadString(this, "city"))) {
			city = "郑州";
		} else {
			city = MySharedData.sharedata_ReadString(this, "city");
		}
		String city_utf8 = null;
		try {
			// The city name is URL-encoded as UTF-8 so its non-ASCII characters survive in the
			// query string.
			city_utf8 = URLEncoder.encode(city, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Only page 1 is requested, with sortStr=1 and an empty keyWord; nothing here loads
		// further pages.
		url += "&pageIndex=1&sortStr=1&area=" + city_utf8 + "&keyWord="
				+ keyWord;

		try {
			MyHttpUtils.getInstance().get(this, true, true, url, null,
					new MyHttpUtils.XCallBack() {

						@Override
						public void onResponse(String result) {
							JSONObject jsonObject = JSON.parseObject(result);
							if (jsonObject.getBoolean("isSuccess")) {
								JSONArray jsonArray = jsonObject.getJSONObject(
										"resultData").getJSONArray("stores");

								// Every store field is copied as a string, so a missing field
								// becomes a null map value rather than an error at this point.
								for (int i = 0; i < jsonArray.size(); i++) {
									JSONObject jsonObjects = jsonArray
											.getJSONObject(i);
									Map<String, String> shopListMap = new HashMap<String, String>();
									shopListMap.put("lng",
											jsonObjects.getString("lng"));
									shopListMap.put("lat",
											jsonObjects.getString("lat"));
									shopListMap.put("id",
											jsonObjects.getString("id"));
									shopListMap.put("logo",
											jsonObjects.getString("logo"));
									shopListMap.put("retoilVlue",
											jsonObjects.getString("retoilVlue"));
									shopListMap.put("name",
											jsonObjects.getString("name"));
									shopListMap.put("distance",
											jsonObjects.getString("distance"));
									shopListMap.put("keyWord",
											jsonObjects.getString("keyWord"));
									shopListMap.put("address",
											jsonObjects.getString("address"));
									shopListMap.put("praiseRate",
											jsonObjects.getString("praiseRate"));
									shopListMap.put("saleNum",
											jsonObjects.getString("saleNum"));
									shopListMap
											.put("iSselective",
													jsonObjects
															.getString("iSselective"));
									shopDataList.add(shopListMap);
								}

								// The adapter is created only when the response reports success;
								// otherwise no adapter is set and the list view stays empty.
								shopListAdapter = new FuWuShangAdapter(
										ExploreNearbyActivity.this,
										shopDataList);
								myListView.setAdapter(shopListAdapter);
							}

						}

						@Override
						public void onFail(String result) {

						}
					});
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fetches adverts for the exploreNearbyAd space and the area code stored under admCode, then
	 * shows the first advert's image in the banner.
	 */
	private void initAdvert() {
		String url = C.ExploreHomeAdvert
				+ "adspace=exploreNearbyAd&areaCode="
				+ MySharedData.sharedata_ReadString(this, "admCode");
		try {
			MyHttpUtils.getInstance().get(this, false, false, url, null,
					new MyHttpUtils.XCallBack() {

						@Override
						public void onResponse(String result) {
							JSONObject jsonObject = JSON.parseObject(result);
							if (jsonObject.getBoolean("isSuccess")) {
								// isGetData is set before the size check and reset when the list
								// is empty, so it ends true only when there is an advert to show.
								isGetData = true;
								JSONArray array = jsonObject.getJSONObject(
										"resultData")
										.getJSONArray("activitylist");
								if (array.size() == 0) {
									isGetData = false;
									return;
								}
								JSONObject advert_object = array
										.getJSONObject(0);
								adver_url = advert_object.getString("adimg");
								try {
									// Glide shows home_banner until adimg loads; an exception from
									// the load is printed, and the advert's title and URL are
									// still stored.
									Glide.with(ExploreNearbyActivity.this)
											.load(adver_url)
											.placeholder(R.drawable.home_banner)
											.into(iv_banner);
								} catch (Exception e) {
									e.printStackTrace();
								}
								advertMap.put("adTitle",
										advert_object.getString("adTitle"));
								advertMap.put("adurl",
										advert_object.getString("adurl"));

							} else {
								isGetData = false;
							}

						}

						@Override
						public void onFail(String result) {
							// A failed request leaves the banner unresponsive to clicks.
							isGetData = false;
						}
					});
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.explore_nearby_back);
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ll_position = (LinearLayout) findViewById(R.id.explore_nearby_position);
		ll_position.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ExploreNearbyActivity.this,
						NearShopJiaActivity.class);
				// NearShopJiaActivity receives a business_type of 0.
				intent.putExtra("business_type", 0);
				startActivity(intent);
			}
		});

		iv_banner = (ImageView) findViewById(R.id.explore_nearby_iv_banner);
		iv_banner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a loaded advert, advertMap may be empty, so the click does nothing.
				if (isGetData) {
					Intent intent = new Intent();
					intent.setClass(ExploreNearbyActivity.this,
							WebCommonActivity.class);
					intent.putExtra("title", advertMap.get("adTitle"));
					intent.putExtra("url", advertMap.get("adurl"));
					startActivity(intent);
				}

			}
		});
		ll_weibao = (LinearLayout) findViewById(R.id.explore_nearby_ll_weibao);
		ll_weibao.setOnClickListener(this);
		ll_xiche = (LinearLayout) findViewById(R.id.explore_nearby_ll_xiche);
		ll_xiche.setOnClickListener(this);
		ll_shenche = (LinearLayout) findViewById(R.id.explore_nearby_ll_shenche);
		ll_shenche.setOnClickListener(this);
		ll_jiaxiao = (LinearLayout) findViewById(R.id.explore_nearby_ll_jiaxiao);
		ll_jiaxiao.setOnClickListener(this);
		ll_meishi = (LinearLayout) findViewById(R.id.explore_nearby_ll_meishi);
		ll_meishi.setOnClickListener(this);
		ll_yule = (LinearLayout) findViewById(R.id.explore_nearby_ll_yule);
		ll_yule.setOnClickListener(this);
		ll_lvyou = (LinearLayout) findViewById(R.id.explore_nearby_ll_lvyou);
		ll_lvyou.setOnClickListener(this);
		ll_shenghuo = (LinearLayout) findViewById(R.id.explore_nearby_ll_shenghuo);
		ll_shenghuo.setOnClickListener(this);

		myListView = (MyListView) findViewById(R.id.explore_nearby_mylv);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(ExploreNearbyActivity.this,
						WebCommonActivity.class);
				// Unlike the list request, this URL uses the stored lat_ and lon_ as they are,
				// without the fixed fallbacks, together with the tapped store's id and the cardid
				// member value.
				url = C.shangJiaInfo
						+ "lat="
						+ MySharedData.sharedata_ReadString(
								ExploreNearbyActivity.this, "lat_")
						+ "&lng="
						+ MySharedData.sharedata_ReadString(
								ExploreNearbyActivity.this, "lon_")
						+ "&storeId="
						+ shopDataList.get(position).get("id")
						+ "&memberId="
						+ MySharedData.sharedata_ReadString(
								ExploreNearbyActivity.this, "cardid");
				intent.putExtra("url", url);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The category rows map to types 1 to 8 in the order weibao, xiche, shenche, jiaxiao,
		// meishi, yule, lvyou, shenghuo; an unmatched id still starts FuwuShangActivity but
		// without a type extra.
		Intent intent = new Intent(this, FuwuShangActivity.class);
		switch (v.getId()) {
		case R.id.explore_nearby_ll_weibao:
			intent.putExtra("type", 1);
			break;
		case R.id.explore_nearby_ll_xiche:
			intent.putExtra("type", 2);
			break;
		case R.id.explore_nearby_ll_shenche:
			intent.putExtra("type", 3);
			break;
		case R.id.explore_nearby_ll_jiaxiao:
			intent.putExtra("type", 4);
			break;
		case R.id.explore_nearby_ll_meishi:
			intent.putExtra("type", 5);
			break;
		case R.id.explore_nearby_ll_yule:
			intent.putExtra("type", 6);
			break;
		case R.id.explore_nearby_ll_lvyou:
			intent.putExtra("type", 7);
			break;
		case R.id.explore_nearby_ll_shenghuo:
			intent.putExtra("type", 8);
			break;

		default:
			break;
		}
		startActivity(intent);
	}
}

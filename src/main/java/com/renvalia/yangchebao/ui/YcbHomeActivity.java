/*
 * Shows a city-scoped list of service packages, fetched on start and again after each city change,
 * both as an auto-advancing ViewPager carousel with dot indicators and as a ListView stretched to
 * full height. initView reads the stored city, wires the click listeners and calls getData.
 * getData's HTTP callback fills the shared listData and listDatas lists, then rebuilds the
 * carousel, resizes the list and refreshes the adapter. A background thread started on the first
 * carousel build posts a message every 8 seconds to a main-thread Handler that advances the page,
 * and onDestroy ends that loop by clearing isLoop. The header also opens a city picker, a store
 * list, an activity-notes web page and a call dialog.
 */
package com.renvalia.yangchebao.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpClient;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.MainActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.Tools;
import com.renvalia.publics.XJson;
import com.renvalia.shop.ui.WebViewDemo;
import com.renvalia.yangchebao.adapter.YcbHomeAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YcbHomeActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
	
	private LinearLayout back , address_ll , shop , kefu;
	private ImageView phone;
	private TextView address,activity;
	private ScrollView mysl;
	    //轮播
	private List<View> viewList;
	private ViewPager viewPager;
	private LinearLayout points;
	private List<ImageView> indexList;
	/**
	 * Volatile because the timer thread reads isLoop; clearing it in onDestroy ends that thread.
	 * isStartRun keeps later reloads from starting a second thread.
	 */
	private volatile boolean isLoop = true, isStartRun = true;
	
	private ListView listView;
	/**
	 * listData holds one map per package, and listDatas holds that package's detail rows. Both
	 * instances go to the adapter once, so they are cleared and refilled in place rather than
	 * replaced.
	 */
	private List<List<Map<String, String>>> listDatas;
	private List<Map<String, String>> listData;
	private YcbHomeAdapter adapter;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * isfrom comes from the launching intent; when it is empty, back navigation goes to
	 * MainActivity. city is sent as the request's cityName.
	 */
	private String isfrom, city;
	private LinearLayout shop_fuwu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isfrom = getIntent().getStringExtra("isfrom");
		setContentView(R.layout.activity_big_health_home);
		initView();
	}
	
	private void initView(){
		viewList = new ArrayList<View>();
		indexList = new ArrayList<ImageView>();
		listDatas = new ArrayList<List<Map<String,String>>>();
		listData = new ArrayList<Map<String,String>>();
		back = (LinearLayout)findViewById(R.id.bighealhome_back);
		address_ll = (LinearLayout)findViewById(R.id.bighealhome_address_ll);
		address = (TextView)findViewById(R.id.bighealhome_address);
		mysl = (ScrollView)findViewById(R.id.bighealhome_mysl);
		activity = (TextView)findViewById(R.id.bighealthhome_activity);
		viewPager = (ViewPager) findViewById(R.id.bighealthhome_viewp);
		points = (LinearLayout) findViewById(R.id.bighealthhome_points);
		listView = (ListView) findViewById(R.id.bighealthhome_lv);
		shop_fuwu = (LinearLayout)findViewById(R.id.bighealthhome_shop_fuwu);
		shop = (LinearLayout)findViewById(R.id.bighealthhome_shop);
		kefu = (LinearLayout)findViewById(R.id.bighealthhome_kefu);
		phone = (ImageView)findViewById(R.id.bighealthhome_phone);
		// With no stored city, requests use the fallback city while the label shows a placeholder.
		// Later code compares the label to that placeholder to tell the two apart.
		city= MySharedData.sharedata_ReadString(YcbHomeActivity.this, "city");
		if (!TextUtils.isEmpty(city)) {
			address.setText(city);
		} else {
			city = "郑州";
			address.setText("未获取");
		}
		// The adapter shares these two list instances, so notifyDataSetChanged after refilling
		// them is enough to update the rows.
		adapter = new YcbHomeAdapter(YcbHomeActivity.this,listData,listDatas);
		listView.setAdapter(adapter);
		getData();
		// Sets the block height to half of the screen width minus 17dp. For example, on a
		// 1080-pixel-wide screen where Tools.dp2px returns 51, the height is (1080-51)/2 = 514 by
		// integer division.
		int px = (getApplicationContext().getResources().getDisplayMetrics().widthPixels-Tools.dp2px(getApplicationContext(),17))/2;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)shop_fuwu.getLayoutParams();
		layoutParams.height = px;
		shop_fuwu.setLayoutParams(layoutParams);
		
		back.setOnClickListener(this);
		address_ll.setOnClickListener(this);
		shop.setOnClickListener(this);
		kefu.setOnClickListener(this);
		phone.setOnClickListener(this);
		activity.setOnClickListener(this);
	}
	
	private void getData(){
		// Cleared before the request so the callback appends to empty lists instead of after the
		// previous city's rows.
		listDatas.clear();
		listData.clear();
		Map<String, Object> map = new HashMap<String, Object>();
		// Always requests the first page; no further pages are fetched here.
		map.put("pageIndex", 1);
		map.put("cityName", city);
		String json = XJson.mapToJsonObject(map);
		HttpClient httpClient = new HttpClient(YcbHomeActivity.this,true,true);
		httpClient.mSetOnGetResultListener(new HttpClient.mGetResultListener(){
			@Override
			public void mOnResult(int resultCode, JSONObject resultJObj) {
				// On a nonzero result code the lists stay empty and none of the views are rebuilt.
				if (resultCode == 0) {
					try {
						JSONObject jsonObject;
						// A missing key throws JSONException, which is caught below. Packages
						// parsed before the failure remain, and the views are still refreshed.
						JSONArray jsonArray = resultJObj.getJSONArray("dabaojianPageList");
						for (int i = 0; i < jsonArray.length(); i++) {
							Map<String,String> map = new HashMap<String, String>();
							jsonObject = (JSONObject)jsonArray.get(i);
							map.put("packageId", jsonObject.getString("packageId"));
							map.put("pkgGroupId", jsonObject.getString("pkgGroupId"));
							map.put("packageName", jsonObject.getString("packageName"));
							map.put("packageScPrice", jsonObject.getString("packageScPrice"));
							map.put("packageDescr", jsonObject.getString("packageDescr"));
							map.put("packageImg", jsonObject.getString("packageImg"));
							
							List<Map<String, String>> list = new ArrayList<Map<String,String>>();
							JSONArray jsonArray2 = jsonObject.getJSONArray("packagDetailList");
							// Detail names are joined with "+", so details "A" then "B" give
							// "A+B".
							StringBuffer desc = new StringBuffer();
							for (int j = 0; j < jsonArray2.length(); j++) {
								Map<String, String> map2 = new HashMap<String, String>();
								JSONObject jsonObject2 = (JSONObject)jsonArray2.get(j);
								// Only detail types 1 and 2 add a row and a name; other types are
								// skipped but still count toward the last-index check below.
								if (jsonObject2.getInt("detialType")==1||jsonObject2.getInt("detialType")==2) {
									map2.put("packageDetailPrice", jsonObject2.getString("packageDetailPrice"));
									map2.put("specific", jsonObject2.getString("specific"));
									map2.put("dw", jsonObject2.getString("dw"));
									map2.put("packageDetailPic", jsonObject2.getString("packageDetailPic"));
									if(!TextUtils.isEmpty(desc.toString())){
										desc.append("+" + jsonObject2.getString("packageDetailName"));
									}else{
										desc.append(jsonObject2.getString("packageDetailName"));
									}
									list.add(map2);
								}
								// The package map is added once, at the final detail index, when
								// desc holds every qualifying name.
								if(j==jsonArray2.length()-1){
									map.put("packageDetailName", desc.toString());
									listData.add(map);
								}
							}
							listDatas.add(list);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The carousel is built from listData first, and the list height is then
					// measured from the adapter before notifying it.
					initViewPager();
					setListViewHeightBasedOnChildren(listView);
					adapter.notifyDataSetChanged();
					// The placeholder label means the fallback city is in use, so the adapter
					// receives an empty city instead.
					if(address.getText().toString().equals("未获取")){
						adapter.initCity("");
					}else{
						adapter.initCity(city);
					}
				}
			}
		}).execute(C.bighealthHome,json);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bighealhome_back:
			// Same rule as onBackPressed: with no isfrom, MainActivity is opened with the tohome
			// flag before this screen finishes.
			if(TextUtils.isEmpty(isfrom)){
				Intent tohome = new Intent(YcbHomeActivity.this,MainActivity.class);
				tohome.putExtra("tohome", "true");
				startActivity(tohome);
				finish();
			}else{
				finish();
			}
			break;
		case R.id.bighealthhome_activity:
			Intent intent4 = new Intent(YcbHomeActivity.this,WebViewDemo.class);
			intent4.putExtra("title", "活动说明");
			intent4.putExtra("htmlName",C.conUrl+"/app/static/dabaojian/activenotes.html");
			startActivity(intent4);
			break;
		case R.id.bighealhome_address_ll:
			Intent intent1 = new Intent(YcbHomeActivity.this,YcbCitySelActivity.class);
			// Request code 1 is the one onActivityResult handles.
			startActivityForResult(intent1, 1);
			break;
		// The phone icon and the service entry both open the same call dialog.
		case R.id.bighealthhome_phone:
		case R.id.bighealthhome_kefu:
			toPhone();
			break;
		case R.id.bighealthhome_shop:
			Intent intent2 = new Intent(YcbHomeActivity.this,YcbShopAddress.class);
			// The store list gets an empty city while only the fallback city is known.
			if (address.getText().toString().equals("未获取")) {
				intent2.putExtra("city", "");
			} else {
				intent2.putExtra("city", city);
			}
			intent2.putExtra("type", "1");
			startActivity(intent2);
			break;

		default:
			break;
		}
	}
	
	
	private void toPhone(){
		// Builds a centered dialog that closes on an outside touch. Cancel only dismisses it; the
		// call button starts ACTION_CALL, which Android permits only with the CALL_PHONE
		// permission.
		final Dialog dialog = new Dialog(YcbHomeActivity.this,
				R.style.AgreementDialog);
		View view = LayoutInflater.from(YcbHomeActivity.this).inflate(R.layout.layout_dabaojian_phone_dialog, null);
		
		TextView dabaojian_phone_dialog_phonetxt = (TextView)view.findViewById(R.id.dabaojian_phone_dialog_phonetxt);
		Button dabaojian_phone_dialog_cancleBtn = (Button)view.findViewById(R.id.dabaojian_phone_dialog_cancleBtn);
		Button dabaojian_phone_dialog_telBtn = (Button)view.findViewById(R.id.dabaojian_phone_dialog_telBtn);
		
		dabaojian_phone_dialog_phonetxt.setText("4000-000-000");
		
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogWindow.setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
		dabaojian_phone_dialog_cancleBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dabaojian_phone_dialog_telBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000-000-000"));
				startActivity(callIntent);
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Rebuilds every page and dot from listData on each load, so views from the previous city are
	 * discarded first.
	 */
	private void initViewPager() {
		viewList.clear();
		points.removeAllViews();
		indexList.clear();
		for (int i = 0; i < listData.size(); i++) {
			View view = LayoutInflater.from(YcbHomeActivity.this).inflate(
					R.layout.activity_big_health_carousel_item, null);
			TextView title = (TextView) view
					.findViewById(R.id.bighealth_carousel_item_title);
			TextView price = (TextView) view
					.findViewById(R.id.bighealth_carousel_item_price);
			TextView detail = (TextView) view
					.findViewById(R.id.bighealth_carousel_item_detail);
			ImageView iv = (ImageView) view
					.findViewById(R.id.bighealth_carousel_item_iv);
			String url = listData.get(i).get("packageImg");
			try {
				// The image folder is the text before the first underscore, followed by the full
				// name, so "12_abc.jpg" loads from .../12/12_abc.jpg. The catch also absorbs the
				// exception a null image name would raise.
				Glide.with(YcbHomeActivity.this).load("http://www.shop.example/app/im/shop/store/goods/"+url.split("_")[0]+"/"+url)
				.placeholder(R.drawable.bighealth_default_square).into(iv);
			} catch (Exception e) {
			}
			
			title.setText(listData.get(i).get("packageName"));
			price.setText("¥"+listData.get(i).get("packageScPrice"));
			// Draws the price with a strike-through, keeping anti-aliasing enabled.
			price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			detail.setText(listData.get(i).get("packageDescr"));
			viewList.add(view);

			// 为底下的小圆点布置空间
			ImageView indexImg = new ImageView(YcbHomeActivity.this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					Tools.dp2px(YcbHomeActivity.this, 6),
					Tools.dp2px(YcbHomeActivity.this, 6));
			indexImg.setScaleType(ImageView.ScaleType.FIT_XY);
			params.setMargins(0, Tools.dp2px(YcbHomeActivity.this, 2), Tools.dp2px(YcbHomeActivity.this, 4), 0);
			indexImg.setLayoutParams(params);
			// The first dot starts selected to match the pager's initial page 0.
			if (i == 0) {
				indexImg.setBackgroundResource(R.drawable.bighealth_selected);
			} else {
				indexImg.setBackgroundResource(R.drawable.bighealth_no_selected);
			}
			points.addView(indexImg);
			indexList.add(indexImg);
		}
		PagerAdapter mPagerAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return viewList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is the view itself, so identity comparison is enough.
				return view == object;
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(viewList.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(viewList.get(position));
				return viewList.get(position);
			}
		};
		viewPager.setAdapter(mPagerAdapter);
		viewPager.setOnPageChangeListener(this);
		if (isStartRun) {// 使线程一致运行，只在开启页面时使用一次，如果多次使用就会增加发送消息的次数，界面刷新加快
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (isLoop) {
						SystemClock.sleep(8000);
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		}
		// After the first build, later reloads reuse the running thread, whose messages act on
		// whatever viewList holds at that moment.
		isStartRun = false;
	}
	
	/**
	 * A ListView inside a ScrollView would show only about one row, so this sums each row's
	 * unconstrained measured height plus the dividers. Three rows of 200px with a 2px divider give
	 * 600 + 2*2 = 604.
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		if (adapter == null)
			return;
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int temp = listView.getDividerHeight() * (adapter.getCount() - 1);
		params.height = totalHeight + temp;
		listView.setLayoutParams(params);
	}
	
	/**
	 * Created during construction on the main thread, so page changes run on the UI thread. On the
	 * last page it wraps back to page 0.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (viewPager.getCurrentItem() == viewList.size() - 1) {
				viewPager.setCurrentItem(0);
			} else {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			}
		}
	};
	
	/**
	 * Marks the dot at postion as selected and resets all the others.
	 */
	private void setIndexImageViewBackgroud(int postion) {
		for (int i = 0; i < indexList.size(); i++) {
			ImageView img = indexList.get(i);
			if (i == postion) {
				img.setBackgroundResource(R.drawable.bighealth_selected);
			} else {
				img.setBackgroundResource(R.drawable.bighealth_no_selected);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// The thread exits after its current sleep. Removing queued messages stops any pending
		// page change from reaching the pager.
		isLoop = false;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if(TextUtils.isEmpty(isfrom)){
			Intent tohome = new Intent(YcbHomeActivity.this,MainActivity.class);
			tohome.putExtra("tohome", "true");
			startActivity(tohome);
			finish();
		}else{
			finish();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// The page index is reduced modulo the dot count to pick which dot to highlight.
		if(position % indexList.size()==viewList.size()){
			setIndexImageViewBackgroud(0);
			viewPager.setCurrentItem(0);
		}else{
			setIndexImageViewBackgroud(position % indexList.size());
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only request code 1 is handled. When no data is returned or the city is empty, the
		// method returns early without changing the city or reloading.
		switch (requestCode) {
		case 1:
			// no result data when the city selection was left without choosing
			String select_city = data == null ? null : data.getStringExtra("city");
			if (TextUtils.isEmpty(select_city)) {
				return;
			}else{
				city = select_city;
				address.setText(city);
				if(address.getText().toString().equals("未获取")){
					adapter.initCity("");
				}else{
					adapter.initCity(city);
				}
				// Reloads only after the label shows the new city, so the callback's placeholder
				// check sees the selected name.
				getData();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

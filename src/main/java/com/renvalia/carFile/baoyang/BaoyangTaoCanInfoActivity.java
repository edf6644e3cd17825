/*
 * Shows one maintenance package: getTaoCanInfo runs on a worker thread, fills infosList,
 * imagesList and taocanInfoMap, and posts what=1 (or 2 with errorStr) to mHandler. On the main
 * thread, case 1 fills the views through initData and starts a second worker, getPingjiaInfo,
 * which fills pjList and pingjiaNum and posts 11 so initPingjia can draw the first review and the
 * star score. The shared lists are written only on the worker threads and read only after the
 * matching message arrives, so the message is the hand-off. A separate thread posts to handler
 * every 3 seconds to rotate the image pager until onDestroy sets isStop. The buy button packs the
 * loaded package into a JSON extra for the order or store-selection screen.
 */
package com.renvalia.carFile.baoyang;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.startLogin.User_login;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.RoundImageView;
import com.renvalia.publics.XJson;
import com.renvalia.scaleView.mViewPager;
import com.renvalia.share.ShareFragmentBottom;
import com.renvalia.shop.ui.ShowBigPictrue;
import com.renvalia.shop.ui.WebViewDemo;
import com.renvalia.yangchebao.ui.YcbCitySelActivity;
import com.renvalia.yangchebao.ui.initStar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaoyangTaoCanInfoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Receives the results of the loading threads and the share fragment; it must exist before
	 * findViewById, which passes it to ShareFragmentBottom.
	 */
	private Handler mHandler;
	/**
	 * pingjiaNum starts at "0" so the review count reads "(0)" if the review request never
	 * succeeds.
	 */
	private String errorStr = "", cityName,pingjiaNum="0";
	private ScrollView scrollView;
	private TextView pingjiaTotalCount,imageNum1, imageNum2, saleNum,taoCanName,taoCanUser,priceH,priceL,pingjiaScore;
	private List<View> allListViews = new ArrayList<View>();
	private List<String> images = new ArrayList<String>();
	private ImageView starImg1,starImg2,starImg3,starImg4,starImg5;
	private mViewPager viewPager;
	private ShareFragmentBottom fragment;
	private LoadingDialog dialog;
	private LinearLayout failLin,taoCanInfosLin,toPayLin,pingjiaLin;
	private TextView failHint,tv_buy;
	private List<Map<String, String>> pjList = new ArrayList<Map<String,String>>();
	/**
	 * Package fields keyed by their JSON names, with pkgPrice replaced by the summed goods prices;
	 * empty until getTaoCanInfo succeeds.
	 */
	private Map<String,String> taocanInfoMap = new HashMap<String,String>();
	/**
	 * One map per good in the package; its order sets the order of the listed goods and of the
	 * joined goodsIds.
	 */
	private List<Map<String, String>> infosList = new ArrayList<Map<String,String>>();
	/**
	 * Image file names, with every isDefault "1" entry before every "0" entry.
	 */
	private List<Map<String, String>> imagesList = new ArrayList<Map<String,String>>();
	/**
	 * Goods names joined with two leading spaces each, shown as the title and passed on as "desc".
	 */
	private String taoCanDesc = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoyang_goods_info);
		// initHandler runs before findViewById because findViewById builds the share fragment with
		// mHandler, and tv_buy must be found before its text is set.
		initState();
		initHandler();
		findViewById();
		String fromWhere = getIntent().getStringExtra("fromWhere");
		if(fromWhere!=null && fromWhere.equals("ShowShopInfoWebView")){
			tv_buy.setText("去结算");
		}else{
			tv_buy.setText("选择商家");
		}
		onClick();

		// Dismissed by mHandler case 1 or 2 once the package request ends.
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				getTaoCanInfo();
			}
		}).start();
	}

	/**
	 * Page-rotation handler fed by the auto-advance thread: on the last image it wraps to 0,
	 * otherwise it steps one page forward.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (viewPager.getCurrentItem() == images.size() - 1) {
				viewPager.setCurrentItem(0);
			} else {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			}
		}
	};



	private void findViewById() {
		dialog = new LoadingDialog(BaoyangTaoCanInfoActivity.this);
		cityName = MySharedData.sharedata_ReadString(BaoyangTaoCanInfoActivity.this, "city");
		fragment = new ShareFragmentBottom(mHandler);
		taoCanName = (TextView) findViewById(R.id.baoyang_info_name);
		taoCanUser = (TextView) findViewById(R.id.baoyang_info_desc1);
		priceH = (TextView) findViewById(R.id.baoyang_info_money2);
		priceL = (TextView) findViewById(R.id.baoyang_info_money);
		saleNum = (TextView) findViewById(R.id.baoyang_info_sell);
		failHint = (TextView) findViewById(R.id.taocan_info_nodata_hint);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		failLin = (LinearLayout) findViewById(R.id.taocan_info_nodata_lin);
		viewPager = (mViewPager) findViewById(R.id.viewpager);
		imageNum1 = (TextView) findViewById(R.id.baoyang_info_image_num1);
		imageNum2 = (TextView) findViewById(R.id.baoyang_info_image_num2);
		taoCanInfosLin = (LinearLayout) findViewById(R.id.baoyang_info_infos);
		toPayLin = (LinearLayout) findViewById(R.id.shop_info_buy);
		pingjiaLin = (LinearLayout) findViewById(R.id.shop_info_pj_list);
		pingjiaTotalCount = (TextView) findViewById(R.id.shop_info_pj_num);
		starImg1 = (ImageView) findViewById(R.id.baoyang_star1);
		starImg2 = (ImageView) findViewById(R.id.baoyang_star2);
		starImg3 = (ImageView) findViewById(R.id.baoyang_star3);
		starImg4 = (ImageView) findViewById(R.id.baoyang_star4);
		starImg5 = (ImageView) findViewById(R.id.baoyang_star5);
		pingjiaScore = (TextView) findViewById(R.id.baoyang_goods_info_pingjia_score);
		tv_buy = (TextView) findViewById(R.id.tv_buy);

		// Setting the pager height to the screen width makes the image area square.
		int width = getResources().getDisplayMetrics().widthPixels;
		ViewGroup.LayoutParams params = viewPager.getLayoutParams();
		params.height = width;
		viewPager.setLayoutParams(params);
	}

	private void onClick() {
		findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Shows the loading dialog before opening the detail page; onActivityResult dismisses it
		// when that page returns with request code 1.
		findViewById(R.id.baoyang_info_tuwen).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
				Intent intent = new Intent(BaoyangTaoCanInfoActivity.this, BaoyangTuWenInfo.class);
				intent.putExtra("info", taocanInfoMap.get("pkgDetail"));
				startActivityForResult(intent,1);
			}
		});
		findViewById(R.id.baoyang_info_shuoming).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BaoyangTaoCanInfoActivity.this, WebViewDemo.class);
				intent.putExtra("htmlName", C.conUrl + "/app/static/goumaishuoming.html");
				intent.putExtra("title", "活动说明");
				startActivity(intent);
			}
		});
		//点击评价进入更多评价
		findViewById(R.id.shop_info_pingjia).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BaoyangTaoCanInfoActivity.this,BaoyangPingjiaList.class);
				intent.putExtra("storeId", taocanInfoMap.get("pkgStore"));
				startActivity(intent);
			}
		});

		findViewById(R.id.shop_info_share_image).setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// The invitation code is read only when the stored user JSON has isAgent "1";
				// unreadable JSON leaves it empty.
				String userData = MySharedData.sharedata_ReadString(BaoyangTaoCanInfoActivity.this, "userShopData");
				String inviteCode = "";
				if (!"".equals(userData)) {
					try {
						JSONObject userDataObject = new JSONObject(userData);
						if ("1".equals(userDataObject.getString("isAgent"))) {
							inviteCode = userDataObject.getString("invitationCode");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				Map<String,String> map = new HashMap<String,String>();
				String shareTitle = taocanInfoMap.get("pkgName");
				String shareContent = getString(R.string.app_share_desc_baoyang);
				fragment.setData("http://www.autocare.example/app_down.htm",
						"http://www.autocare.example/app/im/image/app_logo_v3.png",
						getString(R.string.app_share_title_baoyang), shareContent);
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				// The fragment is added only once, so repeated taps reuse the same share panel;
				// mHandler case 5000 removes it again.
				if (!fragment.isAdded()) {
					transaction.add(R.id.fragment_ll, fragment);
				}
				transaction.commit();
			}
		});
		findViewById(R.id.shop_info_buy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A user whose stored email is the guest address is sent to log in instead of
				// ordering.
				if("guest@autocare.example".equals(UserInfoService.getInstance(BaoyangTaoCanInfoActivity.this).getUserInfoById("email"))){
					startActivity(new Intent(BaoyangTaoCanInfoActivity.this, User_login.class));
				}else{
					Intent intent;
					// With a storeInfo extra the store is already known and the order page opens
					// directly; without it the user picks a store in the current city first.
					if(getIntent().hasExtra("storeInfo")){
						intent = new Intent(BaoyangTaoCanInfoActivity.this, OrderSureActivity.class);
						intent.putExtra("storeInfo",getIntent().getStringExtra("storeInfo"));
					}else{
						intent = new Intent(BaoyangTaoCanInfoActivity.this, BaoyangSelStoreActivity.class);
						intent.putExtra("city", cityName);
						intent.putExtra("storeId",taocanInfoMap.get("pkgStore"));
					}
					// Joins the good ids with "|": ids 7 and 9 give "7|9", and an empty package
					// gives "".
					String goodsIds = "";
					for(int i=0;i<infosList.size();i++){
						if(i==0){
							goodsIds =infosList.get(i).get("goodId");
						}else{
							goodsIds += "|"+infosList.get(i).get("goodId");
						}
					}
					Map<String,String> map = new HashMap<String, String>();
					map.put("goodsId",goodsIds);
					map.put("packageName",taocanInfoMap.get("pkgName"));
					map.put("desc",taoCanDesc);
					map.put("goodsImg",taocanInfoMap.get("pkgImg"));
					map.put("price",taocanInfoMap.get("pkgPrice"));
					String dataJsonStr = XJson.mapToJsonObj(map);
					intent.putExtra("taocanInfo",dataJsonStr);
					startActivity(intent);
				}
			}
		});
		findViewById(R.id.other_city_choice_lin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(BaoyangTaoCanInfoActivity.this, YcbCitySelActivity.class),1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the detail page and the city picker use request code 1. Either way the result
		// dismisses the dialog that was shown before the detail page opened; the picker's result 1
		// also brings the chosen city, where the stores are then sought.
		if(requestCode == 1){
			if(resultCode == 1){
				cityName = data.getStringExtra("city");
			}
			android.os.Message msg = new android.os.Message();
			msg.what = 3;
			mHandler.sendMessage(msg);
		}
	}

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			@SuppressLint("NewApi")
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
					case 1:
						// Any exception from dismissing the dialog is ignored so the loaded data
						// is still shown.
						try {
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						} catch (Exception e) {
						}
						toPayLin.setVisibility(View.VISIBLE);
						initData();
						// Reviews are requested only after the package loads, because the request
						// needs pkgStore from taocanInfoMap.
						new Thread(new Runnable() {
							@Override
							public void run()
							{
								getPingjiaInfo();
							}
						}).start();
						break;
					case 2:
						try {
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						} catch (Exception e) {
						}
						MyToast.t(BaoyangTaoCanInfoActivity.this, errorStr);
						break;
					case 3:
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						break;
					case 11:
						initPingjia();
						break;
					case 5000:
						FragmentTransaction transaction = getFragmentManager().beginTransaction();
						transaction.remove(fragment);
						transaction.commit();
						break;
					default:
						break;
				}
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * isStop is volatile because the auto-advance thread reads it while onDestroy sets it on the
	 * main thread.
	 */
	private boolean isBegin = false;
	private volatile boolean isStop = false;

	@Override
	protected void onDestroy() {
		isStop = true;
		// Drops page advances already queued so none reaches the pager after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initData() {
		// images is appended to, not cleared, so this expects a single successful load.
		for(int i=0;i<imagesList.size();i++){
			images.add(imagesList.get(i).get("goodImg"));
		}
		initViewPager();
		taoCanDesc = "";
		for(int i=0;i<infosList.size();i++){
			taoCanDesc += "  "+infosList.get(i).get("goodName");
		}
		taoCanName.setText("【套餐版】"+taoCanDesc);
		taoCanUser.setText("【适用排量】  "+taocanInfoMap.get("pkgSize"));
		priceL.setText(taocanInfoMap.get("pkgPrice"));
		priceH.setText("¥"+taocanInfoMap.get("pkgOutPrice"));
		// Strikes through the original price so it reads as the crossed-out price beside the
		// package price.
		priceH.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		BigDecimal saleNumDec = new BigDecimal("0");
		for(int i=0;i<infosList.size();i++){
			View view = getLayoutInflater().inflate(R.layout.baoyang_taocan_info_item,null);
			ImageView goodsImg_iv = (ImageView) view.findViewById(R.id.baoyang_taocan_info_item_img);
			TextView goodsName = (TextView) view.findViewById(R.id.baoyang_taocan_info_item_name);
			TextView price = (TextView) view.findViewById(R.id.baoyang_taocan_info_item_price);
			TextView num = (TextView) view.findViewById(R.id.baoyang_taocan_info_item_num);

			String goodsImgStr = infosList.get(i).get("goodImg");
			try {
				// The part of the file name before the first "_" is the folder, so "88_a.jpg"
				// loads from goods/88/88_a.jpg; a name with no "_" makes substring throw, the
				// catch skips the load, and the view keeps its layout image.
				Glide.with(BaoyangTaoCanInfoActivity.this)
						.load("http://www.autocare.example/app/im/shop/store/goods/" + goodsImgStr.substring(0, goodsImgStr.indexOf("_")) + "/" + goodsImgStr)
						.centerCrop()
						.placeholder(R.drawable.shop_image2)
						.into(goodsImg_iv);
			}catch (Exception e){}
			goodsName.setText(infosList.get(i).get("goodName"));
			price.setText(infosList.get(i).get("goodPrice"));
			num.setText("x1");
			taoCanInfosLin.addView(view);
			// Total sold is the sum of every good's goodSaleNum, each of which must parse as a
			// decimal: 3 and 5 show "已售8套".
			saleNumDec = saleNumDec.add(new BigDecimal(infosList.get(i).get("goodSaleNum")));
		}
		saleNum.setText("已售"+saleNumDec.toString()+"套");
	}

	private void initPingjia() {
		pingjiaTotalCount.setText("("+pingjiaNum+")");
		// Without any review the score falls back to "5".
		String pjScore = "5";
		for(int i=0;i<pjList.size();i++){
			// Only the first review is drawn, and its evaScore becomes the score shown and passed
			// to initStar.star.
			if(i<1){
				pjScore = pjList.get(i).get("evaScore");

				View view =getLayoutInflater().inflate(R.layout.baoyang_pingjia_item,null);
				TextView name = (TextView) view.findViewById(R.id.item_name);
				TextView content = (TextView) view.findViewById(R.id.item_content);
				TextView date = (TextView) view.findViewById(R.id.item_date);
				RoundImageView headImg = (RoundImageView) view.findViewById(R.id.item_head_img);

				String phone = pjList.get(i).get("useTel");
				// Numbers longer than 6 characters have positions 3 to 6 masked: "12345678901"
				// becomes "123****8901"; shorter numbers are shown as they are.
				if(!TextUtils.isEmpty(phone) && phone.length()>6){
					StringBuilder sb = new StringBuilder();
					for(int j=0; j<phone.length(); j++){
						char c = phone.charAt(j);
						if(j>=3 && j<=6){
							sb.append('*');
						}else{
							sb.append(c);
						}
					}
					phone = sb.toString();
				}
				name.setText(phone);
				if("".equals(pjList.get(i).get("evaContent"))){
					content.setText("评价内容为空。");
				}else{
					content.setText(pjList.get(i).get("evaContent"));
				}
				date.setText(pjList.get(i).get("evaTime"));
				try {
					// The head image path from the review is appended to C.conUrl.
					Glide.with(BaoyangTaoCanInfoActivity.this)
							.load(C.conUrl + pjList.get(i).get("useHead"))
							.centerCrop()
							.placeholder(R.drawable.head_icon_normal)
							.into(headImg);
				}catch (Exception e){}
				pingjiaLin.addView(view);
			}
		}
		initStar.star(BaoyangTaoCanInfoActivity.this,pjScore,starImg1,starImg2,starImg3,starImg4,starImg5);
		pingjiaScore.setText(pjScore);
	}

	// 套餐详情信息
	private void getTaoCanInfo() {
		android.os.Message msg = new android.os.Message();
		String url = C.getPkgGoodDetailById;
		url += "pkgId="+getIntent().getStringExtra("pkgId");
		try {
			String reStr = HttpHelper.getJsonData(BaoyangTaoCanInfoActivity.this,url, false, getResources().getInteger(R.integer.http_get_time));
			JSONObject reObject = new JSONObject(reStr);
			if ("000".equals(reObject.getString("code"))) {
				// Only the first entry of pkgInfos is used.
				JSONObject object = reObject.getJSONArray("pkgInfos").getJSONObject(0);
				BigDecimal taocanPriceDec = new BigDecimal("0.00");

				JSONArray packagDetailListArray = object.getJSONArray("goods");
				for(int j = 0; j < packagDetailListArray.length(); j++){
					JSONObject object2 = packagDetailListArray.getJSONObject(j);
					Map<String,String> map = new HashMap<String, String>();
					map.put("goodId", object2.getString("goodId"));
					map.put("goodImg", object2.getString("goodImg"));
					map.put("goodItem", object2.getString("goodItem"));
					map.put("goodName", object2.getString("goodName"));
					map.put("goodOutPrice", object2.getString("goodOutPrice"));
					map.put("goodPrice", object2.getString("goodPrice"));
					map.put("goodSaleNum", object2.getString("goodSaleNum"));
					infosList.add(map);
					// pkgPrice is the sum of goodPrice values, rounded half-up to 2 places after
					// each addition: 12.5 and 30 give 42.50. Any missing key or non-numeric price
					// lands in the catch and reports toast_error.
					taocanPriceDec = taocanPriceDec.add(new BigDecimal(object2.getString("goodPrice"))).setScale(2, BigDecimal.ROUND_HALF_UP);
				}

				taocanInfoMap.put("pkgStore", object.getString("pkgStore"));
				taocanInfoMap.put("pkgDetail", object.getString("pkgDetail"));
				taocanInfoMap.put("pkgId", object.getString("pkgId"));
				taocanInfoMap.put("pkgImg", object.getString("pkgImg"));
				taocanInfoMap.put("pkgItem", object.getString("pkgItem"));
				taocanInfoMap.put("pkgName", object.getString("pkgName"));
				taocanInfoMap.put("pkgOutPrice", object.getString("pkgOutPrice"));
				taocanInfoMap.put("pkgPrice", taocanPriceDec.toString());
				taocanInfoMap.put("pkgSize", object.getString("pkgSize"));
				JSONArray paImgListArray = object.getJSONArray("pkgImgs");

				// Two passes put isDefault "1" images ahead of isDefault "0" ones while keeping
				// the server order inside each group; entries with any other value are left out.
				for (int j = 0; j < paImgListArray.length(); j++) {
					JSONObject object2 = paImgListArray.getJSONObject(j);
					if("1".equals(object2.get("isDefault").toString())){
						Map<String,String> map = new HashMap<String, String>();
						map.put("goodImg", object2.getString("goodImg"));
						imagesList.add(map);
					}

				}
				for (int j = 0; j < paImgListArray.length(); j++) {
					JSONObject object2 = paImgListArray.getJSONObject(j);
					if("0".equals(object2.get("isDefault").toString())){
						Map<String,String> map = new HashMap<String, String>();
						map.put("goodImg", object2.getString("goodImg"));
						imagesList.add(map);
					}
				}

				msg.what = 1;
			} else {
				errorStr = reObject.getString("message");
				msg.what = 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorStr = getResources().getString(R.string.toast_error);
			msg.what = 2;
		}
		// Sent whether the request succeeded or failed, so the dialog is always dismissed.
		mHandler.sendMessage(msg);
	}

	// 评价信息
	private void getPingjiaInfo() {
		android.os.Message msg = new android.os.Message();
		String url = C.getStoreEvaluate;
		// Asks for the first page of all review types for the package's store.
		url += "storeId="+taocanInfoMap.get("pkgStore")+"&evaType=0&page=1";
		try {
			String reStr = HttpHelper.getJsonData(BaoyangTaoCanInfoActivity.this,url, false, getResources().getInteger(R.integer.http_get_time));
			JSONObject reObject = new JSONObject(reStr);
			// When the code is not "000" or the request throws, msg.what stays 0, which mHandler
			// ignores, so the review area keeps its defaults.
			if ("000".equals(reObject.get("code"))) {
				pingjiaNum = reObject.getJSONObject("evaCount").getString("allEva");
				JSONArray reArray = reObject.getJSONArray("evaInfo");
				for (int i = 0; i < reArray.length(); i++) {
					JSONObject object = reArray.getJSONObject(i);
					Map<String,String> map = new HashMap<String, String>();
					map.put("evaContent",object.getString("evaContent"));
					map.put("evaScore",object.getString("evaScore"));
					map.put("evaTime",object.getString("evaTime"));
					map.put("useTel",object.getString("useTel"));
					map.put("useHead",object.getString("useHead"));
					pjList.add(map);
				}
				msg.what = 11;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mHandler.sendMessage(msg);
	}

	private void initViewPager() {
		// Rebuilding the pager starts from an empty page list so no view is added to the adapter
		// twice.
		if (allListViews.size() > 0) {
			allListViews.clear();
		}
		initPointView(0);
		// Without images a single placeholder page is shown; tapping it opens the viewer at
		// position 0 with an empty list and no store id.
		if (images.size() == 0) {
			View view = LayoutInflater.from(BaoyangTaoCanInfoActivity.this).inflate(R.layout.image_item, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.image_item);
			imageView.setImageResource(R.drawable.shop_goods_image1);
			imageView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(BaoyangTaoCanInfoActivity.this, ShowBigPictrue.class);
					intent.putExtra("position", 0);
					intent.putStringArrayListExtra("images", (ArrayList<String>) images);
					intent.putExtra("storeId", "");
					startActivity(intent);
				}
			});
			allListViews.add(view);
		} else {
			for (int i = 0; i < images.size(); i++) {
				final int index = i;
				View view = LayoutInflater.from(BaoyangTaoCanInfoActivity.this).inflate(R.layout.image_item, null);
				ImageView imageView = (ImageView) view.findViewById(R.id.image_item);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				try {
					// split("_")[0] gives the folder; a name without "_" uses the whole name as
					// the folder.
					Glide.with(BaoyangTaoCanInfoActivity.this)
							.load("http://www.autocare.example/app/im/shop/store/goods/" + images.get(index).split("_")[0] + "/" + images.get(index))
							.placeholder(R.drawable.bighealth_goodsimage_moren)
							.into(imageView);
				}catch (Exception e){}
				imageView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent(BaoyangTaoCanInfoActivity.this, ShowBigPictrue.class);
						intent.putExtra("position", index);
						intent.putStringArrayListExtra("images", (ArrayList<String>) images);
						// The folder prefix of the tapped image is passed on as storeId.
						intent.putExtra("storeId", images.get(index).split("_")[0]);
						startActivity(intent);
					}
				});
				allListViews.add(view);
			}
		}

		// The pager is looked up again and a new adapter is built over allListViews each time this
		// runs.
		viewPager = (mViewPager) findViewById(R.id.viewpager);
		ViewPagerAdapter adapter = new ViewPagerAdapter();
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrollStateChanged(int state)
			{
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageSelected(int position)
			{
				initPointView(position);
			}
		});
		viewPager.setAdapter(adapter);
		// Page changes reach this activity's onPageSelected, which updates the counter.
		viewPager.setOnPageChangeListener(this);
		// isBegin keeps the auto-advance thread from starting twice if the pager is rebuilt. The
		// thread stops when the activity is destroyed.
		if (!isBegin) {
			isBegin = true;
			// auto-advances the image pager every 3 seconds
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (!isStop) {
						SystemClock.sleep(3000);
						if (!isStop) {
							handler.sendEmptyMessage(0);
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Shows the 1-based position and the total, "1" and "4" for page 0 of 4, or "0" and "0" when
	 * there are no images.
	 */
	private void initPointView(int i) {
		if (images.size() == 0) {
			imageNum1.setText("0");
			imageNum2.setText("0");
		} else {
			imageNum1.setText(i + 1 + "");
			imageNum2.setText(images.size() + "");
		}
	}

	/**
	 * Hands out the prebuilt views in allListViews rather than inflating new ones, so each view is
	 * in the container at most once: instantiateItem adds it and destroyItem removes it before it
	 * can be added again.
	 */
	private class ViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return allListViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (View) object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = allListViews.get(position);
			container.addView(view);
			return view;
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
		// Same counter as initPointView but without the empty case; it is reached only while the
		// pager has pages.
		imageNum1.setText(position + 1 + "");
		imageNum2.setText(images.size() + "");
	}

}

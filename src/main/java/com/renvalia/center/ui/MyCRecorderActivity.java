/*
 * Shows the user's bound car-owner card and an advert carousel, and reloads both each time the
 * screen comes to the foreground. onResume shows a loading dialog and starts two background
 * threads: one fills bankInfo from the card request, the other fills advert_data from the advert
 * request. Each thread posts a message code to mHandler, which applies the result to the views on
 * the main thread: codes 0, 1 and 2 come from the card request, and 10 and 11 from the advert
 * request. With a card, the screen shows a masked number and the modify entry passes bankInfo on;
 * without one, an entry opens the add screen.
 */
package com.renvalia.center.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.near.ui.NearPoiActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.XJson;
import com.renvalia.shop.ui.WebCommonActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCRecorderActivity extends BaseActivity implements View.OnClickListener{
	private Dialog dialog;
	private LinearLayout ll_back, ll_crecorder_introduce,ll_addCrecorder,ll_offline_network,ll_modify_crecorder;
	private RelativeLayout rl_haveData;
	private TextView tv_hybh, tv_cardNum, tv_cardName;
	private LinearLayout ll_noModify_myCRecorder;
	/**
	 * Failure text written by both request threads just before they post code 2 or 11; only case 2
	 * shows it, as a toast.
	 */
	private String errorStr = "";
	/**
	 * Holds the first card entry's fields under their JSON key names. getCardData fills it off the
	 * main thread, and it is read only after code 1 reaches the handler.
	 */
	private Map<String, String> bankInfo = new HashMap<String, String>();
	private ViewPager mViewPager;
	/**
	 * One inflated page per advert; rebuilt on each successful advert response and served by
	 * CRecorderAdverAdapter.
	 */
	private List<View> adverView;
	/**
	 * The advert response's resultData, set on the worker thread before code 10 is posted and read
	 * in getViewPagerView.
	 */
	private JSONObject advert_data;

	private LinearLayout ll_huodong;
	private String adver_url = "";
	private View view_line;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crecorder_my);
		initState();
		findViewById();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so coming back from the add or modify screens reloads the card and
		// the adverts. Whichever response message arrives first closes the dialog.
		dialog.show();
		new Thread(new Runnable() {
			public void run() {
				getCardData();
			}
		}).start();
		new Thread(new Runnable() {
			public void run() {
				getMyCRecorderAdver();
			}
		}).start();
		super.onResume();
	}

	/**
	 * A no-argument helper that overloads Activity.findViewById: it binds the views, creates the
	 * loading dialog and wires the click targets. onResume relies on dialog being set here.
	 */
	private void findViewById(){
		dialog = new LoadingDialog(this);
		ll_back = (LinearLayout) findViewById(R.id.crecorder_my_ll_back);
		rl_haveData = (RelativeLayout) findViewById(R.id.crecorder_my_rl_haveData);
		tv_hybh = (TextView) findViewById(R.id.crecorder_my_tv_hybh);
		tv_cardNum = (TextView) findViewById(R.id.crecorder_my_tv_cardNum);
		tv_cardName = (TextView) findViewById(R.id.crecorder_my_tv_cardName);
		ll_addCrecorder = (LinearLayout) findViewById(R.id.crecorder_my_ll_add_crecorder);
		ll_crecorder_introduce = (LinearLayout) findViewById(R.id.crecorder_my_ll_crecorder_introduce);
		ll_offline_network = (LinearLayout) findViewById(R.id.crecorder_my_ll_offline_network);
		ll_modify_crecorder = (LinearLayout) findViewById(R.id.crecorder_my_ll_modify_crecorder);
		ll_noModify_myCRecorder = (LinearLayout) findViewById(R.id.crecorder_my_ll_modify_crecorder_gone);
		view_line = (View) findViewById(R.id.crecorder_my_view_line);
		ll_huodong = (LinearLayout) findViewById(R.id.crecorder_my_ll_huodong);
		mViewPager = (ViewPager) findViewById(R.id.crecorder_my_vpage);

		// Keeps up to three pages alive on each side, and the negative 210-pixel margin pulls
		// neighbouring pages in so they overlap the current one.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setPageMargin(-210);

		ll_back.setOnClickListener(this);
		ll_crecorder_introduce.setOnClickListener(this);
		ll_offline_network.setOnClickListener(this);
		ll_modify_crecorder.setOnClickListener(this);

	}

	/**
	 * 车主卡初始化
	 *
	 * @param isBind
	 */
	private void init(boolean isBind) {
		// true comes from code 1 and needs bankInfo filled; it shows the card block and the number
		// masked by setData. false comes from code 0 and shows only the add entry, whose click
		// listener replaces any set on an earlier call.
		if (isBind) {
			ll_modify_crecorder.setVisibility(View.VISIBLE);
			view_line.setVisibility(View.VISIBLE);
			ll_noModify_myCRecorder.setVisibility(View.GONE);
			rl_haveData.setVisibility(View.VISIBLE);
			ll_addCrecorder.setVisibility(View.GONE);
			tv_hybh.setText("会员编号：" + bankInfo.get("cardMemid"));
			tv_cardName.setText(bankInfo.get("cardOwner"));
			setData();
		} else {
			ll_modify_crecorder.setVisibility(View.GONE);
			view_line.setVisibility(View.VISIBLE);
			ll_noModify_myCRecorder.setVisibility(View.VISIBLE);
			rl_haveData.setVisibility(View.GONE);
			ll_addCrecorder.setVisibility(View.VISIBLE);
			ll_addCrecorder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(MyCRecorderActivity.this,MyCRecorderAdd.class);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Runs on a worker thread. Code 1 means at least one card, and only the first entry of
	 * cardRelaInfo is kept; 0 means an empty list; 2 means the server reported failure, or any
	 * step threw (including a missing key), in which case the generic error text is used.
	 */
	private void getCardData() {
		String url = C.cardinfo;
		String reStr = "";
		Message msg = new Message();
		try {
			reStr = HttpHelper.getJsonData(this, url, true, getResources().getInteger(R.integer.http_get_time));
			JSONObject reObject = new JSONObject(reStr);
			if (reObject.getBoolean("isSuccess")) {
				JSONArray reArray = reObject.getJSONObject("resultData").getJSONArray("cardRelaInfo");
				if(reArray.length()>0){
					JSONObject object = reArray.getJSONObject(0);
					bankInfo.put("flowid", object.getString("flowid"));
					bankInfo.put("cardid", object.getString("cardid"));
					bankInfo.put("cardidType", object.getString("cardidType"));
					bankInfo.put("cardMemid", object.getString("cardMemid"));
					bankInfo.put("cardOwner", object.getString("cardOwner"));
					bankInfo.put("cardMobile", object.getString("cardMobile"));
					msg.what = 1;
				}else{
					msg.what=0;
				}
			} else {
				errorStr = reObject.getString("message");
				msg.what = 2;
			}
		} catch (Exception e) {
			errorStr = getResources().getString(R.string.toast_error);
			msg.what = 2;
		}
		mHandler.sendMessage(msg);
	}

	/**
	 * Created as a field, so it binds to the main thread's looper when the activity is built;
	 * worker results reach the views only through here.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:// 没有数据，提示框，跳转页
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					// 是否有车主卡信息，true展示车主卡信息，false展示添加车主卡信息
					init(false);
					break;
				case 1:// 展示界面数据
					try {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					} catch (Exception e) {
					}

					// 是否有车主卡信息，true展示车主卡信息，false展示添加车主卡信息
					init(true);
					break;
				case 2:
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					MyToast.t(MyCRecorderActivity.this, errorStr);
					break;
				case 10://车主卡广告
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					getViewPagerView();
					break;
				case 11:
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					ll_huodong.setVisibility(View.GONE);
					break;
			}
		}
	};
	/**
	 * Masks the cardid from bankInfo: characters from index 4 up to length minus 4 become '*', and
	 * a space follows every fourth character. For "1234567890123456", indices 4 to 12 are masked,
	 * which gives "1234 **** **** *456 " with a trailing space. Numbers shorter than 8 characters
	 * show in full.
	 */
	private void setData() {
		StringBuffer nubbers = new StringBuffer();
		String number = bankInfo.get("cardid");
		for (int i = 0, j = number.length(); i < j; i++) {
			if (i >= 4 && i <= number.length() - 4) {
				nubbers.append("*");
			} else {
				nubbers.append(number.substring(i, i + 1));
			}
			if ((i + 1) % 4 == 0) {
				nubbers.append(" ");
			}
		}
		tv_cardNum.setText(nubbers);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.crecorder_my_ll_back:// 返回
				finish();
				break;
			case R.id.crecorder_my_ll_crecorder_introduce:// 车主卡介绍
				Intent intent = new Intent(this,WebCommonActivity.class);
				String url= C.carCardIndrouce;
				intent.putExtra("url", url);
				intent.putExtra("title","车主卡");
				startActivity(intent);
				break;
			case R.id.crecorder_my_ll_offline_network://线下门店
				Intent intent1 = new Intent(this,NearPoiActivity.class);
				intent1.putExtra("business_type", 2);
				startActivity(intent1);
				break;
			case R.id.crecorder_my_ll_modify_crecorder://修改车主卡
				Intent intent2 = new Intent(this,MyCRecorderChangePhoneCode.class);
				// Passes the fields captured from the first card entry on through the phone check to the modify screen.
				intent2.putExtra("cardinfo",XJson.mapToJsonObj(bankInfo));
				startActivity(intent2);
				break;
			default:
				break;
		}
	}

	/**
	 * Runs on a worker thread. The area code stored under "admCode" in shared data is appended to
	 * the query. On success it keeps resultData and posts 10; any failure posts 11, which hides
	 * the advert section without a toast.
	 */
	private void getMyCRecorderAdver(){
		String url = C.ExploreHomeAdvert + "adspace=bankCardAd&areaCode=" + MySharedData.sharedata_ReadString(MyCRecorderActivity.this,"admCode");
		String reStr = "";
		Message msg = new Message();
		try {
			reStr = HttpHelper.getJsonData(this, url, true, getResources().getInteger(R.integer.http_get_time));
			JSONObject reObject = new JSONObject(reStr);
			if (reObject.getBoolean("isSuccess")) {
				advert_data = reObject.getJSONObject("resultData");
				msg.what = 10;
			} else {
				errorStr = reObject.getString("message");
				msg.what = 11;
			}
		} catch (Exception e) {
			errorStr = getResources().getString(R.string.toast_error);
			msg.what = 11;
		}
		mHandler.sendMessage(msg);
	}
	/**
	 * 广告设置
	 */
	private void getViewPagerView() {
		try {
			adverView = new ArrayList<View>();
			// A missing activitylist throws into the catch below, which leaves the advert
			// section's visibility as it was.
			final JSONArray array = advert_data.getJSONArray("activitylist");
			if(array.length()>0){
				ll_huodong.setVisibility(View.VISIBLE);
				for (int i = 0; i < array.length(); i++) {
					// Declared final inside the loop, so each page's click handler reads its own
					// entry's adTitle and adurl.
					final JSONObject crecorder_object = array.getJSONObject(i);
					// Only feeds the Glide call below; after the loop it holds the last entry's
					// image address.
					adver_url = crecorder_object.getString("adimg");
					View view = LayoutInflater.from(this).inflate(R.layout.oilcard_home_huodong_item, null);
					ImageView iv_adver = (ImageView) view.findViewById(R.id.oilcard_home_hudong_iv);
					iv_adver.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MyCRecorderActivity.this,WebCommonActivity.class);
							// A missing adTitle or adurl stops the puts at that key and is only
							// logged; the web screen still starts without the remaining extras.
							try {
								intent.putExtra("title",crecorder_object.getString("adTitle"));
								intent.putExtra("url",crecorder_object.getString("adurl"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							startActivity(intent);
						}
					});
					Glide.with(this).load(adver_url).placeholder(R.drawable.home_banner).into(iv_adver);
					adverView.add(view);
				}
				mViewPager.setAdapter(new CRecorderAdverAdapter());
			}else{
				ll_huodong.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * viewPager适配器
	 *
	 */
	class CRecorderAdverAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return adverView.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * instantiateItem returns the page itself as its key, which is why isViewFromObject
		 * compares by identity and destroyItem casts the key back to a View; a new adapter is set
		 * whenever adverView is rebuilt, so getCount matches it.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			container.addView(adverView.get(position));
			return adverView.get(position);
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}

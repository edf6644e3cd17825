/*
 * Shows the user's fuel cards or their card orders in two tabs by switching which ListView is
 * visible. getOilListData and getOrder run on new threads. They turn the JSON reply into lists of
 * string maps and post a code to mHandler, which fills the shared lists on the main thread, closes
 * the loading dialog and calls initListview to redraw. The type field records the shown tab, and
 * it decides which list initListview shows and which request is repeated after a login. The card
 * tab reloads in onResume, while the order tab is fetched only while its list is empty.
 */
package com.renvalia.oilcard.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.startLogin.StartActivity;
import com.renvalia.startLogin.User_login;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.oilcard.adapter.MyOilCardListAdapter;
import com.renvalia.oilcard.adapter.MyOilCardListOrderAdapter;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOilCardListActivity extends BaseActivity {
	
	private TextView oilCardTab;
	private TextView noDataHintTxt;
	private TextView oilCardOrderTab;
	//只是上面tab下面的划线
	private View lin1;
	private View lin2;
	//添加加油卡按钮
	private LinearLayout adds;
	//没有数据的时候显示
	private LinearLayout oilcardNoLin;
	//加油卡列表和加油卡订单列表
	private ListView oilCardListview;
	private ListView oilCardListView2;
	//加载视图
	private LoadingDialog dialog;
	//加油卡数据：owner、monthTotle、scardid、totle、defaultFlag
	private List<Map<String, String>> list;
	//加油卡订单数据
	private List<Map<String, String>> cardOrderList;
	
	/**
	 * Values for type; "card" is used when the intent carries no "type" extra.
	 */
	private static String CARD = "card";
	private static String ORDER = "order";
	private String type = CARD;
	private MyOilCardListAdapter adapter = null;	
	private MyOilCardListOrderAdapter adapter2;
	// 异常消息
	private String message;

	/**
	 * Created as a field during construction, so it runs on the main thread; each case matches a
	 * code posted by getOrder, getOilListData or the login retry.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 订单数据处理成功
			case 1:
				// The dismiss is wrapped so that a failure there still lets the orders be shown.
				try {
					if (dialog.isShowing())
						dialog.dismiss();
				} catch (Exception e) {
				}
				// Orders are appended to the same list object adapter2 holds, so initListview's
				// notifyDataSetChanged is enough to show them.
				cardOrderList.addAll((List<Map<String, String>>) msg.obj);
				initListview();
				break;

			// 重新登录后再次获取订单
			// Codes 3 and 5 log in again; when the login answers 16 (logged in) the shown tab's
			// list is fetched again. A failed login (17) fetches nothing.
			case 3:
				LoginPostData.rePostData(MyOilCardListActivity.this, mHandler);
				break;
			case 16:
				// Any type other than ORDER reloads the cards.
				if (!ORDER.equals(type)) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							getOilListData();
						}
					}).start();
					break;
				}
				new Thread(new Runnable() {
					@Override
					public void run() {
						getOrder();
					}
				}).start();
				break;
			case 4:
				try {
					if (dialog.isShowing())
						dialog.dismiss();
					// The list is cleared and refilled in place because adapter holds this exact
					// object; assigning a new list would leave the adapter on the old one.
					list.clear();
					list.addAll((List<Map<String, String>>) msg.obj);
					// For example, 3 cards returned hides the add button and 2 cards shows it.
					if (list.size() >= 3) {
						 adds.setVisibility(View.GONE);
					} else {
						adds.setVisibility(View.VISIBLE);
					}
					initListview();
				} catch (Exception e) {
				}
				break;
			// 重新登录后再次获取加油卡列表
			case 5:
				LoginPostData.rePostData(MyOilCardListActivity.this, mHandler);
				break;
			case 6:
				
				try {
					if (dialog.isShowing())
						dialog.dismiss();
				} catch (Exception e) {
				}
				// getOilListData sends no Bundle, so getData is empty and the field set by the
				// worker thread is used; a Bundle "message", when present, takes precedence.
				if (!msg.getData().isEmpty()) {
					message = msg.getData().getString("message");
				}
				MyToast.t(MyOilCardListActivity.this, message);
				break;
				
			// Refetches the cards without showing the loading dialog; the result comes back as
			// code 4, 5 or 6.
			case 1000:
				new Thread(new Runnable() {
					@Override
					public void run() {
						getOilListData();
					}
				}).start();
				break;	
			
			case 2:
				try {
					if (dialog.isShowing())
						dialog.dismiss();
				} catch (Exception e) {
				}
				MyToast.t(MyOilCardListActivity.this, "服务器正在打盹");
				break;

			// The login retry failed, so the user is told and the login screen is opened; this
			// activity stays open.
			case 17:
				MyToast.t(MyOilCardListActivity.this, "帐号有误，请重新登录！");
				startActivity(new Intent(MyOilCardListActivity.this, User_login.class));
				break;
	
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil_card_my);
		
		if (getIntent().hasExtra("type")) {
			type = getIntent().getStringExtra("type");
		}
		findViewById();
		onClick();
		
		// Only the order tab is loaded here; the card tab is loaded by onResume, which follows
		// onCreate.
		if (ORDER.equals(type)) {
			oilCardOrderTab.setTextColor(Color.parseColor("#00a8e5"));
			lin2.setBackgroundColor(Color.parseColor("#00a8e5"));
			oilCardTab.setTextColor(Color.parseColor("#333333"));
			lin1.setBackgroundColor(Color.parseColor("#e5e5e5"));
			adds.setVisibility(View.GONE);
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					getOrder();
				}
			}).start();
		} 
	}
	@Override
	protected void onResume() {
		// Cards reload on every return to this screen, for example after adding a card, but only
		// while the card tab is shown.
		if (CARD.equals(type)) {
			initCardList();
	}
		super.onResume();
	}
	private void findViewById() {
		dialog = new LoadingDialog(this);
		oilCardTab = (TextView) findViewById(R.id.oilcard_mycard);
		noDataHintTxt = (TextView) findViewById(R.id.oilcard_no_text);
		oilCardOrderTab = (TextView) findViewById(R.id.oilcard_card_order);
	    lin1 = findViewById(R.id.lin1);
	    lin2 = findViewById(R.id.lin2);
	    adds = (LinearLayout) findViewById(R.id.oil_card_adds);
	    oilcardNoLin = (LinearLayout) findViewById(R.id.oilcard_no_lin);
		oilCardListview = (ListView) findViewById(R.id.oilCard_listView);
		oilCardListView2 = (ListView) findViewById(R.id.oilCard_listView_order);
		
		list = new ArrayList<Map<String, String>>();
		// The card adapter also receives the loading dialog and mHandler.
		adapter = new MyOilCardListAdapter(this, list,dialog,mHandler);
		oilCardListview.setAdapter(adapter);
		
		cardOrderList = new ArrayList<Map<String, String>>();
		adapter2 = new MyOilCardListOrderAdapter(this,cardOrderList);
		oilCardListView2.setAdapter(adapter2);
		
	}
	
	private void onClick() {
		findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When the activity was started with AppNotRunning true, StartActivity is opened
				// before this screen closes.
				if (getIntent().getBooleanExtra("AppNotRunning", false)) {
					startActivity(new Intent(MyOilCardListActivity.this, StartActivity.class));
				}
				finish();
			}
		});
		
		adds.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A card added there appears when onResume reloads the list.
				Intent intent = new Intent(MyOilCardListActivity.this, AddOilActivity.class);
				intent.putExtra("tag", "center");
				startActivity(intent);
			}
		});
		
		
		
		
		oilCardTab.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				oilCardTab.setTextColor(Color.parseColor("#00a8e5"));
				lin1.setBackgroundColor(Color.parseColor("#00a8e5"));
				oilCardOrderTab.setTextColor(Color.parseColor("#333333"));
				lin2.setBackgroundColor(Color.parseColor("#e5e5e5"));
				
			    type = CARD;
				
				// Switching back to cards always refetches, unlike the order tab.
				initCardList();
				
			}
		});
		
		oilCardOrderTab.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				oilCardOrderTab.setTextColor(Color.parseColor("#00a8e5"));
				lin2.setBackgroundColor(Color.parseColor("#00a8e5"));
				oilCardTab.setTextColor(Color.parseColor("#333333"));
				lin1.setBackgroundColor(Color.parseColor("#e5e5e5"));
				adds.setVisibility(View.GONE);
				
				type = ORDER;
				// Cached orders are reused; only an empty list triggers a request, so an empty
				// reply is requested again on each click.
				if (cardOrderList.isEmpty()) {
					dialog.show();
					new Thread(new Runnable() {
						@Override
						public void run() {
							getOrder();
						}
					}).start();
				} else {
					initListview();
				}
			}
		});
	}
	/**
         * 显示加油卡列表
	 */
	private void initCardList() {
		//判断当前是否有绑定的加油卡
		String mSinopecinfo = UserInfoService.getInstance(MyOilCardListActivity.this).getUserInfoById("sinopecbindinfo");
		// Bound cards are stored as a JSON array string; "[]" means none, so no request is made
		// and only the empty hint and add button show.
		if (mSinopecinfo.equals("[]")) {
			//线上没卡-----且没有数据
			//显示无加油卡的textView
			oilcardNoLin.setVisibility(View.VISIBLE);
			noDataHintTxt.setText("暂时没有加油卡");
			oilCardListview.setVisibility(View.GONE);	
			oilCardListView2.setVisibility(View.GONE);
			adds.setVisibility(View.VISIBLE);
		} else {
			//线上有卡-----也有没有数据（延迟+异常）
			//显示加油卡列表
			oilcardNoLin.setVisibility(View.VISIBLE);
			//是加油卡，且线上有数据的时候
			oilCardListview.setVisibility(View.VISIBLE);
			// The array is parsed only to count the cards; a parse failure skips both the dialog
			// and the request, leaving the list as it was.
			try {
				//数据处理
				JSONArray jsonArray = new JSONArray(mSinopecinfo);
				//加油卡达到3张的时候，把添加加油卡按钮隐藏掉
				if (jsonArray.length() >= 3) {
					adds.setVisibility(View.GONE);
				} else {
					adds.setVisibility(View.VISIBLE);
				}
				//显示 加载视图
				dialog.show();
				//再一次进行网络请求
				new Thread(new Runnable() {
					@Override
					public void run() {
						getOilListData();
					}
				}).start();
			} catch (Exception e) {
			
			}
		}
	}
	
	/**
	 * Called after data arrives and on tab switches; the current type picks the ListView and the
	 * empty hint, so a reply that lands after a tab change redraws the tab now shown.
	 */
	private void initListview() {
		if (CARD.equals(type)) {
			oilCardListview.setVisibility(View.VISIBLE);	
			oilCardListView2.setVisibility(View.GONE);
			//加油卡也没数据
			if (list.size() == 0) {
				oilcardNoLin.setVisibility(View.VISIBLE);
				noDataHintTxt.setText("暂时没有加油卡");
			} else {
				oilcardNoLin.setVisibility(View.GONE);
			}
			//更新数据
			adapter.notifyDataSetChanged();
	}else{
		oilCardListView2.setVisibility(View.VISIBLE);	
		oilCardListview.setVisibility(View.GONE);
		if (cardOrderList.size() == 0) {
			oilcardNoLin.setVisibility(View.VISIBLE);
			noDataHintTxt.setText("暂无油卡订单");
		} else {
			oilcardNoLin.setVisibility(View.GONE);
		}
		//更新数据
		adapter2.notifyDataSetChanged();
		}
	}
	
	/**
	 * 加油卡列表信息
	 */
    private void getOilListData(){
		// HttpHelper.getJsonData is called with the timeout from R.integer.http_get_time, and this
		// method is only started on new threads.
		String url = C.selOilListData ;
		Message msg = new Message();		
		try {
			String reStr = HttpHelper.getJsonData(this, url, true,getResources().getInteger(R.integer.http_get_time));
			JSONObject reObject = new JSONObject(reStr);
			if("000".equals(reObject.getString("code"))){
				// Runs on a worker thread. The cards are collected into a new list, and the shared
				// list is replaced on the main thread only after a "000" reply, so a failed request
				// keeps the old cards.
				final List<Map<String, String>> cards = new ArrayList<Map<String, String>>();
				JSONArray reArray = reObject.getJSONArray("oillist");
				for (int i = 0;i<reArray.length() ;i ++) {
					JSONObject object = reArray.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("owner", object.getString("owner"));
					map.put("monthTotle", object.getString("monthTotle"));
					map.put("scardid", object.getString("scardid"));
					map.put("totle", object.getString("totle"));
					map.put("defaultFlag", object.getString("defaultFlag"));
					cards.add(map);
				}
				msg.obj = cards;
				msg.what = 4;
			}else if ("002".equals(reObject.getString("code"))) {
				// The "002" reply asks for a login; case 5 logs in again and case 16 then
				// refetches the list.
				msg.what = 5;

			}else if ("001".equals(reObject.getString("code"))) {
				message =  reObject.getString("message");
				msg.what = 6;
			}
		} catch (Exception e) {
               // Network, JSON and missing-field errors all end here; message is set before the
               // post so that case 6 can show it.
               msg.what = 6;
               message = "服务器正在打盹";
		}
		// Sent in every case; a reply code other than 000, 001 or 002 leaves what at 0, which
		// falls to the handler's default branch.
		mHandler.sendMessage(msg);
	}

    /**
     * Works like getOilListData for the order list, reporting through codes 1, 3 and 2.
     */
    private void getOrder() {
    	 Message msg = new Message();
         // The request asks for orderType=1.
         String url = C.getOilTransactOrder + "orderType="+1;
         try {
             String jsonStr = HttpHelper.getJsonData(MyOilCardListActivity.this,
                     url, true, getResources()
                             .getInteger(R.integer.http_get_time));
             JSONObject jsonObject = new JSONObject(jsonStr);
             if ("000".equals(jsonObject.getString("code"))) {
                 // Each order becomes a map of nine string fields; a missing field makes getString
                 // throw, and the whole reply then becomes code 2.
                 JSONArray reArray = jsonObject.getJSONArray("oilOrders");
                 List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
                 for (int i = 0; i<reArray.length();i ++){
                     JSONObject object = reArray.getJSONObject(i);
                     Map<String, String> map = new HashMap<String, String>();
                     map.put("channelId", object.getString("channelId"));
                     map.put("expName", object.getString("expName"));
                     map.put("expCode", object.getString("expCode"));
                     map.put("expNum", object.getString("expNum"));
                     map.put("shipDate", object.getString("shipDate"));
                     map.put("payDate", object.getString("payDate"));
                     map.put("price", object.getString("price"));
                     map.put("remark", object.getString("remark"));
                     map.put("type", object.getString("type"));
                     orders.add(map);
                 }
                 msg.obj = orders;
                 msg.what = 1;
             } else if ("002".equals(jsonObject.getString("code"))) {
                 msg.what = 3;
             } else {
                 // Code 2 makes the handler close the loading dialog and report the failure.
                 msg.what = 2;
             }
         } catch (Exception e) {
             msg.what = 2;
         }

         mHandler.sendMessage(msg);
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled like the back1 button, and the super call still runs after finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getIntent().getBooleanExtra("AppNotRunning", false)) {
				startActivity(new Intent(this, StartActivity.class));
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}

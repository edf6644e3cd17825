/*
 * Lets the user pick one of their bound oil cards, choose either a jiFen package offered by the
 * server or a fixed money amount, and go on to the order confirmation screen. Worker threads fetch
 * fuel prices (from onCreate), the card list (from onResume) and the jiFen package list for the
 * current oilcardId. Each worker posts a Message to mHandler, which updates the views on the main
 * thread. When the card list arrives, the handler runs initOilCard, which settles oilcardId, and
 * only then starts the jiFen fetch, so the packages shown belong to that card. Selection state
 * lives in fields (type, selectIndexJF, selectIndexMoney, jiFen, payMoney, oilcardId) shared by
 * the grid listeners, the adapters' getView and the pay button.
 */
package com.renvalia.oilcard.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvalia.R;
import com.renvalia.startLogin.User_login;
import com.renvalia.center.ui.HelpCenterWebView;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.near.ui.BaiDuMapActivity;
import com.renvalia.oilcard.service.OilcardService;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyGridView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OilCardAddMoney extends BaseActivity{

	/**
	 * Set to the current instance in onCreate; being public and static, any class can reach it.
	 */
	public static Activity activity;

	private LoadingDialog dialog;
	
	// 加油卡信息
	private LinearLayout oilcardHaveLin,oilcardNoLin;
	private TextView location, oilcardNum,oilcardAdd;
	
	// 油价
	private TextView oilJSPrice_tv,oilJQPrice_tv;
	/**
	 * Overwritten only by getOilPriceData when the reply is "000" and an entry's oilName matches;
	 * they reach the views only through message 111.
	 */
	private String oilJSPrice = "0.00",oilJQPrice = "0.00";
	
	
	// page1
	private TextView jiFenTab, moneyTab, tv_jifeng_guize,goPay;
	private View jiFenLine, moneyLine;
	private MyGridView gridViewJF, gridViewMoney;
	private List<Map<String, String>> oilcardList = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> jiFenList = new ArrayList<Map<String, String>>();
	/**
	 * Fixed amounts shown by myGridViewAdapter2; selectIndexMoney indexes this array, so "100" is
	 * the preselected amount.
	 */
	private String[] moneys = {"100", "200", "300", "500", "1000", "2000"};
	private static int JIFEN = 0, MONEY = 1;
	/**
	 * type starts as MONEY; the pay button reads the selection that matches type, and both
	 * selections survive tab switches.
	 */
	private int type = MONEY;
	private myGridViewAdapter adapter;
	private myGridViewAdapter2 adapter2;
	/**
	 * selectIndexJF of -1 means no selectable package; the pay button refuses in JIFEN mode while
	 * it is -1.
	 */
	private int selectIndexJF = -1, selectIndexMoney = 0;
	//选择加油卡
	private int oilCardIndex;
	private PickDialog pickDialog;
	/**
	 * jiFen, jifenId and payMoneyJF are always set together from one package, by a grid tap or by
	 * getView drawing the selected cell; empty strings mean nothing chosen yet.
	 */
	private String payMoneyJF = "", payMoney = "", jiFen = "",jifenId;
	private String oilcardId = "",oilcardOwner = "";
	/**
	 * Written on the card-list worker before message 2 is sent, then read by the handler for its
	 * toast.
	 */
	private String errorStr;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oilcard_add_money);
		activity = this;
		// Must run before onClick(), because the grid listeners are attached to views looked up
		// here.
		findViewById();
		onClick();
		//获取国标油价
				new Thread(new Runnable() {
					@Override
					public void run() {
						getOilPriceData();
					}
				}).start();
	}

	@Override
	protected void onPause() {
		try {
			StatService.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			StatService.onResume(this);
		} catch (Exception e) {
		}
		super.onResume();
		
		// For the fixed email value, no card list is loaded and the jiFen fetch runs with whatever
		// oilcardId holds, which is "" on a fresh screen. Otherwise the card list is reloaded on
		// every resume, so returning from AddOilActivity or the card list screen refreshes it.
		if ("guest-account@mail.example".equals(UserInfoService.getInstance(this).getUserInfoById("email"))) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					getJiFenInfo();
				}
			}).start();
		}else {
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					// "000" carries the list and "001" an error message. Any other code, or a
					// failure, sends what 1 and keeps the previous list.
					msg.what = 1;
					try {
					final Map<String, Object> oilcardResult = OilcardService.getInstance()
							.getOilListData(OilCardAddMoney.this, mHandler);
					if ("000".equals(oilcardResult.get("code"))) {
						// Assigned on the worker thread; the handler reads it only after the
						// message below is sent.
						oilcardList = (List<Map<String, String>>) oilcardResult.get("list");
						msg.what = 1;
					} else if ("001".equals(oilcardResult.get("code"))) {
						errorStr = (String) oilcardResult.get("message");
						msg.what = 2;
					}
					} catch (Exception e) {
					}
					mHandler.sendMessage(msg);
				}
			}).start();
		}
	}

	private void findViewById() {
		dialog = new LoadingDialog(OilCardAddMoney.this);
		// 加油卡信息
		oilcardHaveLin = (LinearLayout) findViewById(R.id.oilcard_addmoney_oilcard_have_lin);
		oilcardNoLin = (LinearLayout) findViewById(R.id.oilcard_addmoney_oilcard_nohave_lin);
		oilcardNum = (TextView) findViewById(R.id.oilcard_addmoney_oilcard_num);
		// 油价
		oilJSPrice_tv = (TextView)findViewById(R.id.oilcard_addmoney_js_price);
		oilJQPrice_tv = (TextView)findViewById(R.id.oilcard_addmoney_jq_price);
		// page1
		jiFenTab = (TextView) findViewById(R.id.oilcard_addmoney_jifen_txt);
		moneyTab = (TextView) findViewById(R.id.oilcard_addmoney_money_txt);
		goPay = (TextView) findViewById(R.id.oilcard_addmoney_gopay);
		location = (TextView) findViewById(R.id.oilcard_addmoney_location);
		oilcardAdd = (TextView)findViewById(R.id.oilcard_addmoney_add_card);
		jiFenLine = findViewById(R.id.oilcard_addmoney_jifen_line);
		moneyLine = findViewById(R.id.oilcard_addmoney_money_line);
		gridViewJF = (MyGridView) findViewById(R.id.oilcard_addmoney_gridview_jifen);
		gridViewMoney = (MyGridView) findViewById(R.id.oilcard_addmoney_gridview_money);
		tv_jifeng_guize = (TextView) findViewById(R.id.tv_jifeng_guize);
		adapter = new myGridViewAdapter();
		gridViewJF.setAdapter(adapter);
		adapter2 = new myGridViewAdapter2();
		gridViewMoney.setAdapter(adapter2);
		String city = MySharedData.sharedata_ReadString(this, "city");
		// A missing or empty city shows "中国".
		if ("".equals(city) || city == null) {
			location.setText("中国");
		} else {
			location.setText(city);
		}
	}

	private void onClick() {
		findViewById(R.id.back1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 办理加油卡
		findViewById(R.id.oilcard_add_money_banka_rel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inte = new Intent(OilCardAddMoney.this, OilCardBanLiHome.class);
				startActivity(inte);
			}
		});
		// 充值记录
		findViewById(R.id.oilcard_add_money_record_rel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Users with the fixed email value are sent to User_login instead of the record
				// screen, here and in the other guarded listeners below.
				if("guest-account@mail.example".equals(UserInfoService.getInstance(OilCardAddMoney.this).getUserInfoById("email"))){
					startActivity(new Intent(OilCardAddMoney.this, User_login.class));
				}else{
					Intent inte = new Intent(OilCardAddMoney.this, OilCardAddMoneyRecord.class);
					// oilcardId is "" when no card has been loaded.
					inte.putExtra("cardid", oilcardId);
					startActivity(inte);
				}
			}
		});
		// 我的加油卡
		findViewById(R.id.oilcard_add_money_mycard_rel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if("guest-account@mail.example".equals(UserInfoService.getInstance(OilCardAddMoney.this).getUserInfoById("email"))){
					startActivity(new Intent(OilCardAddMoney.this, User_login.class));
				}else{
					startActivity(new Intent(OilCardAddMoney.this, MyOilCardListActivity.class));
				}
			}
		});
		// 加油网点
		findViewById(R.id.oilcard_addmoney_wangdian).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inte = new Intent(OilCardAddMoney.this, BaiDuMapActivity.class);
				inte.putExtra("business_type", 7);
				startActivity(inte);
			}
		});
		// 帮助中心
		findViewById(R.id.oilcard_addmoney_help_center).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inte = new Intent(OilCardAddMoney.this, HelpCenterWebView.class);
				inte.putExtra("url", C.conUrl + "/ec/appWap/bzzx/list");
				startActivity(inte);
			}
		});
		// 点击JIFEN，选套餐
		gridViewJF.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps on a package whose status is not "0" are ignored. The loop matches child
				// views to list items by index, so it assumes each item has a child at the same
				// index.
				if ("0".equals(jiFenList.get(position).get("status"))){
					for (int i = 0; i < parent.getCount(); i++) {
						View v = parent.getChildAt(i);
						if("0".equals(jiFenList.get(i).get("status"))){
							if (position == i) {
								selectIndexJF = i;
								view.setBackgroundResource(R.drawable.round_blueline_white_bg);
								((TextView) view.findViewById(R.id.oilcard_addmoney_item_text1)).setTextColor(Color.parseColor("#00a8e5"));
								((TextView) view.findViewById(R.id.oilcard_addmoney_item_text2)).setTextColor(Color.parseColor("#00a8e5"));
								// Example: tapping position 2 with status "0" copies item 2's
								// integral, id and money into jiFen, jifenId and payMoneyJF.
								jiFen = jiFenList.get(i).get("integral");
								jifenId = jiFenList.get(i).get("id");
								payMoneyJF = jiFenList.get(i).get("money");
							} else {
								v.setBackgroundResource(R.drawable.round_grayline_white_bg);
								((TextView) v.findViewById(R.id.oilcard_addmoney_item_text1)).setTextColor(Color.parseColor("#333333"));
								((TextView) v.findViewById(R.id.oilcard_addmoney_item_text2)).setTextColor(Color.parseColor("#333333"));
							}
						}else {
							v.setBackgroundResource(R.drawable.round_grayline_white_bg);
							((TextView) v.findViewById(R.id.oilcard_addmoney_item_text1)).setTextColor(Color.parseColor("#dddddd"));
							((TextView) v.findViewById(R.id.oilcard_addmoney_item_text2)).setTextColor(Color.parseColor("#dddddd"));
						}
					}
				}
			}
		});
		// 点击money，选套餐
		gridViewMoney.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (int i = 0; i < parent.getCount(); i++) {
					View v = parent.getChildAt(i);
					if (position == i) {
						selectIndexMoney = i;
						view.setBackgroundResource(R.drawable.round_blueline_white_bg);
						((TextView) view.findViewById(R.id.oilcard_addmoney_item_text1)).setTextColor(Color.parseColor("#00a8e5"));
						// Example: tapping the fourth cell sets payMoney to "500".
						payMoney = moneys[i];
					} else {
						v.setBackgroundResource(R.drawable.round_white_bg);
						((TextView) v.findViewById(R.id.oilcard_addmoney_item_text1)).setTextColor(Color.parseColor("#333333"));
					}
				}
			}
		});
		jiFenTab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				type = JIFEN;
				changeType();
				// The rules text is shown only on the jiFen tab; the money tab hides it again.
				tv_jifeng_guize.setVisibility(View.VISIBLE);
			}
		});
		// 切换为充值金额
		moneyTab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				type = MONEY;
				tv_jifeng_guize.setVisibility(View.GONE);
				changeType();
			}
		});
		//添加加油卡
		oilcardAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if("guest-account@mail.example".equals(UserInfoService.getInstance(OilCardAddMoney.this).getUserInfoById("email"))){
					startActivity(new Intent(OilCardAddMoney.this, User_login.class));
				}else{
					// At most three cards; initOilCard hides the add button at the same count.
					if(oilcardList.size()>=3){
						MyToast.t(OilCardAddMoney.this,"最多只能绑定三张加油卡");
					}else{
						startActivityForResult(new Intent(OilCardAddMoney.this, AddOilActivity.class), 1);
					}
				}
			}
		});
		// 购买套餐
		goPay.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if("guest-account@mail.example".equals(UserInfoService.getInstance(OilCardAddMoney.this).getUserInfoById("email"))){
					startActivity(new Intent(OilCardAddMoney.this, User_login.class));
				}else{
					// Checks run in order: card, then the selection for the current type. In JIFEN
					// mode jiFen can still hold a value from an earlier list while a reloaded list
					// has no status "0" item. selectIndexJF is then -1, and the check below
					// catches it.
					if ("".equals(oilcardId)) {
						MyToast.t(OilCardAddMoney.this, "请选择油卡");
					} else if (type == JIFEN && "".equals(jiFen)) {
						MyToast.t(OilCardAddMoney.this, "请选择充值积分");
					} else if (type == MONEY && "".equals(payMoney)) {
						MyToast.t(OilCardAddMoney.this, "请选择充值金额");
					} else {
						// In MONEY mode the jifen extras are sent as empty strings; oilcardId and
						// owner are sent in both modes.
						Intent inte = new Intent(OilCardAddMoney.this, OilcardAddMoneyOrderSure.class);
						if (type == JIFEN) {
							if (selectIndexJF == -1) {
								MyToast.t(OilCardAddMoney.this, "暂无可充值积分");
								return;
							}
							inte.putExtra("money", payMoneyJF);
							inte.putExtra("jifen", jiFen);
							inte.putExtra("jifenId", jifenId);
						} else {
							inte.putExtra("money", payMoney);
							inte.putExtra("jifen", "");
							inte.putExtra("jifenId", "");
						}
						inte.putExtra("oilcardId", oilcardId);
						inte.putExtra("owner", oilcardOwner);
						startActivity(inte);
					}
				}
			}
		});
	}
	
	/**
	 * Runs on the main thread from the handler after each card-list load. If any cards have
	 * defaultFlag "1", the last one in the list wins, since the loop does not break. Otherwise the
	 * first card is used, but only while oilcardId is empty. Example: [A flag "0", B flag "1"]
	 * picks B; [A, B] with no flag and oilcardId "" picks A. An empty list clears oilcardId and
	 * owner.
	 */
	private void initOilCard() {
		if (oilcardList.size() == 0) {
			// 没有油卡
			oilcardId = "";
			oilcardOwner = "";
			oilcardHaveLin.setVisibility(View.GONE);
			oilcardNoLin.setVisibility(View.VISIBLE);
			oilcardAdd.setVisibility(View.VISIBLE);
		} else {
			// 已有油卡，最多三张
			oilcardHaveLin.setVisibility(View.VISIBLE);
			oilcardNoLin.setVisibility(View.GONE);
			if(oilcardList.size()>=3){
				oilcardAdd.setVisibility(View.GONE);
			}else{
				oilcardAdd.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < oilcardList.size(); i++) {
				if ("1".equals(oilcardList.get(i).get("defaultFlag"))) {
					oilcardNum.setText(
							OilcardService.getInstance().changeOilcardNum(oilcardList.get(i).get("scardid")));
					oilcardId = oilcardList.get(i).get("scardid");
					oilcardOwner = oilcardList.get(i).get("owner");
				}
			}
			if (oilcardList.size() > 0 && "".equals(oilcardId)) {
				oilcardNum.setText(OilcardService.getInstance().changeOilcardNum(oilcardList.get(0).get("scardid")));
				oilcardId = oilcardList.get(0).get("scardid");
				oilcardOwner = oilcardList.get(0).get("owner");
			}
		}
		// Registered on every call; each registration replaces the previous listener.
		oilcardHaveLin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//显示选择框
				pickDialog = new PickDialog(OilCardAddMoney.this, oilcardId, oilcardList, "更换加油卡", new PickDialogListener() {
					@Override
					public void onRightBtnClick() {
						oilcardNum.setText(OilcardService.getInstance()
								.changeOilcardNum(oilcardList.get(oilCardIndex).get("scardid")));
						oilcardId = oilcardList.get(oilCardIndex).get("scardid");
						oilcardOwner = oilcardList.get(oilCardIndex).get("owner");
	                       new Thread(new Runnable() {
								@Override
								public void run() {
									getJiFenInfo();
								}
							}).start();
					}
					@Override
					public void onCancel() {
					}
					@Override
					public void onListItemLongClick(int index, String oilcardId) {
					}
					@Override
					public void onListItemClick(int index, List<Map<String, String>> oilList) {
							oilCardIndex = index;
					}
					@Override
					public void onLeftBtnClick() {
					}
				});
				// The window is placed at the bottom at full width; the list data is loaded after
				// show().
				Window window = pickDialog.getWindow();
				window.setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL);
				pickDialog.show();
				pickDialog.initListViewData(oilcardList);
			}
		});
		oilcardNoLin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(OilCardAddMoney.this, AddOilActivity.class), 1);
			}
		});
	}

	private void changeType() {
		if (type == JIFEN) {
			jiFenTab.setTextColor(Color.parseColor("#00a8e5"));
			moneyTab.setTextColor(Color.parseColor("#666666"));
			jiFenLine.setVisibility(View.VISIBLE);
			moneyLine.setVisibility(View.GONE);
			gridViewJF.setVisibility(View.VISIBLE);
			gridViewMoney.setVisibility(View.GONE);
		} else {
			jiFenTab.setTextColor(Color.parseColor("#666666"));
			moneyTab.setTextColor(Color.parseColor("#00a8e5"));
			jiFenLine.setVisibility(View.GONE);
			moneyLine.setVisibility(View.VISIBLE);
			gridViewJF.setVisibility(View.GONE);
			gridViewMoney.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Created during field initialisation on the main thread, so it handles messages there. Codes:
	 * 1/2 card list, 11/12 jiFen list, 111 prices; any other value, including a failed price
	 * fetch's 0, does nothing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11:
				// Preselects the first package with status "0". Example: statuses ["1","0","0"]
				// give selectIndexJF 1. The new adapter's getView then copies that package into
				// jiFen, jifenId and payMoneyJF without a tap.
				jiFenList = (List<Map<String, String>>) msg.obj;
				selectIndexJF = -1;
				for (int i = 0; i < jiFenList.size(); i++) {
					if("0".equals(jiFenList.get(i).get("status"))){
						selectIndexJF = i;
						break;
					}
				}
				adapter = new myGridViewAdapter();
				gridViewJF.setAdapter(adapter);
				break;
			// On failure the grid is redrawn with whatever the list holds; it is only replaced on
			// success.
			case 12:
				adapter = new myGridViewAdapter();
				gridViewJF.setAdapter(adapter);
				break;
			
			case 111:
				// 油价
				oilJSPrice_tv.setText(oilJSPrice);
				oilJQPrice_tv.setText(oilJQPrice);
				break;
			case 1:
				// Dismissal is wrapped so a failure there cannot stop initOilCard and the jiFen
				// fetch below.
				try {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (Exception e) {
				}
				initOilCard();
				new Thread(new Runnable() {
					@Override
					public void run() {
						getJiFenInfo();
					}
				}).start();
				break;
			// Same steps as case 1, plus a toast with the server's message; the card list still
			// holds its previous contents.
			case 2:
				try {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (Exception e) {
				}
				initOilCard();
				new Thread(new Runnable() {
					@Override
					public void run() {
						getJiFenInfo();
					}
				}).start();
				MyToast.t(OilCardAddMoney.this, errorStr);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Reads jiFenList directly on each call; the handler replaces that list, which is why it
	 * installs a new adapter afterwards.
	 */
	private class myGridViewAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return jiFenList.size();
		}
		@Override
		public Object getItem(int position) {
			return jiFenList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			ViewHold viewHold;
			if (convertView == null) {
				convertView = LayoutInflater.from(OilCardAddMoney.this)
						.inflate(R.layout.oilcard_add_money_jifen_choice_item, null);
				viewHold = new ViewHold();
				viewHold.text1 = (TextView) convertView.findViewById(R.id.oilcard_addmoney_item_text1);
				viewHold.text2 = (TextView) convertView.findViewById(R.id.oilcard_addmoney_item_text2);
				viewHold.discountText = (TextView) convertView.findViewById(R.id.oilcard_addmoney_item_image);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}
			// Drawing the selected cell also writes the selection fields, which is how the
			// preselection from message 11 reaches the pay button.
			if("0".equals(jiFenList.get(index).get("status"))){
				if (selectIndexJF == index) {
					convertView.setBackgroundResource(R.drawable.round_blueline_white_bg);
					viewHold.text1.setTextColor(Color.parseColor("#00a8e5"));
					viewHold.text2.setTextColor(Color.parseColor("#00a8e5"));
					jiFen = jiFenList.get(selectIndexJF).get("integral");
					jifenId = jiFenList.get(selectIndexJF).get("id");
					payMoneyJF = jiFenList.get(selectIndexJF).get("money");
					
				} else {
					convertView.setBackgroundResource(R.drawable.round_grayline_white_bg);
					viewHold.text1.setTextColor(Color.parseColor("#333333"));
					viewHold.text2.setTextColor(Color.parseColor("#333333"));
				}
			}else {
				convertView.setBackgroundResource(R.drawable.round_grayline_white_bg);
				viewHold.text1.setTextColor(Color.parseColor("#dddddd"));
				viewHold.text2.setTextColor(Color.parseColor("#dddddd"));
			}
			viewHold.text1.setText(jiFenList.get(index).get("integral")+"积分");
			// Rounds the price to whole units, half up, for display only: "99.50" shows as "100",
			// while payMoneyJF keeps the raw string. A non-numeric money value makes BigDecimal
			// throw.
			BigDecimal b = new BigDecimal(jiFenList.get(index).get("money")).setScale(0, BigDecimal.ROUND_HALF_UP);
			viewHold.text2.setText("售价："+b.toString()+"元");
			viewHold.discountText.setText(jiFenList.get(index).get("discount")+"折");
			return convertView;
		}
		
		private class ViewHold {
			private TextView text1;
			private TextView text2;
			private TextView discountText;
		}
	}
	
	
	
	
	
	
	/**
	 * Reuses the jiFen item layout over moneys, hiding the second text and the discount.
	 */
	private class myGridViewAdapter2 extends BaseAdapter{

		@Override
		public int getCount() {
			return moneys.length;
		}

		@Override
		public Object getItem(int position) {
			return moneys[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			ViewHold viewHold;
			if (convertView == null) {
				convertView = LayoutInflater.from(OilCardAddMoney.this)
						.inflate(R.layout.oilcard_add_money_jifen_choice_item, null);
				viewHold = new ViewHold();
				viewHold.text1 = (TextView) convertView.findViewById(R.id.oilcard_addmoney_item_text1);
				viewHold.text2 = (TextView) convertView.findViewById(R.id.oilcard_addmoney_item_text2);
				viewHold.discountText = (TextView) convertView.findViewById(R.id.oilcard_addmoney_item_image);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}
			// Only the selected cell is styled here, and payMoney is set from it, so the first
			// draw makes payMoney "100" before any tap.
			if (selectIndexMoney == index) {
				convertView.setBackgroundResource(R.drawable.round_blueline_white_bg);
				viewHold.text1.setTextColor(Color.parseColor("#00a8e5"));
				payMoney = moneys[selectIndexMoney];
			} 
			viewHold.text1.setText("¥"+moneys[index]);
			viewHold.text2.setVisibility(View.GONE);
			viewHold.discountText.setVisibility(View.GONE);
			return convertView;
		}
		
		private class ViewHold {
			private TextView text1;
			private TextView text2;
			private TextView discountText;
		}
	}
	protected void getOilPriceData() {
		String url = C.oilInfo;
		// The province read from shared data is appended as the pro parameter.
		url += "pro=" + MySharedData.sharedata_ReadString(OilCardAddMoney.this, "province");
		Message msg = new Message();
		try {
			String reStr = HttpHelper.getJsonData(OilCardAddMoney.this, url, false, getResources().getInteger(R.integer.http_get_time));
			JSONObject reObject = new JSONObject(reStr);
			// Only the first element of oilPriceInfo and its gasoline array are read. A different
			// code or any exception leaves msg.what at 0, which the handler ignores.
			if ("000".equals(reObject.getString("code"))) {
				JSONArray jsonArray = reObject.getJSONArray("oilPriceInfo").getJSONObject(0).getJSONArray("gasoline");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject priceInfoObject = jsonArray.getJSONObject(i);
					// get() returns an Object, so this matches only a JSON string "93"; a numeric
					// value would not equal the String.
					if ("93".equals(priceInfoObject.get("oilName"))) {
						oilJSPrice = priceInfoObject.getString("oilPrice");
					}
					if ("97".equals(priceInfoObject.get("oilName"))) {
						oilJQPrice = priceInfoObject.getString("oilPrice");
					}
				}
				msg.what = 111;
			}
		} catch (Exception e) {
		}
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Loads the points packages for oilcardId on a worker thread; the list is replaced only when
	 * the server answers "000".
	 */
	private void getJiFenInfo() {
		String url = C.getOilIntegralList;
		// The request is sent even when oilcardId is "".
		url += "sinopecCardId=" + oilcardId;
		Message msg = new Message();
		try {
			String reStr = HttpHelper.getJsonData(OilCardAddMoney.this, url, false,
					getResources().getInteger(R.integer.http_get_time));
			JSONObject reObject = new JSONObject(reStr);
			if ("000".equals(reObject.getString("code"))) {
				// A fresh list is built, so a failure part way leaves the shown list untouched.
				// getString throws on a missing key, which turns the whole reply into message 12.
				List<Map<String, String>> list = new ArrayList<Map<String, String>>();
				JSONArray reArray = reObject.getJSONArray("integralList");
				for (int i = 0; i < reArray.length(); i++) {
					JSONObject object = reArray.getJSONObject(i);
					Map<String, String> map = new HashMap();
					map.put("discount", object.getString("discount"));
					map.put("id", object.getString("id"));
					map.put("integral", object.getString("integral"));
					map.put("money", object.getString("money"));
					map.put("status", object.getString("status"));
					list.add(map);
				}
				msg.obj = list;
				msg.what = 11;
			} else {
				msg.what = 12;
			}
		} catch (Exception e) {
			msg.what = 12;
		}
		// Sent for success and failure alike, so the handler always redraws the jiFen grid.
		mHandler.sendMessage(msg);

	}
	
	
	
	
	
	
	
	
}

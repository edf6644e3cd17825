/*
 * Shows the oil cards bound to the user and an entry for adding another one. Each onResume reads
 * the locally stored bind info. When that info is a non-empty JSON array, the loading dialog
 * appears and a worker thread asks OilcardService for the card list. The worker stores the result
 * in oilcardResult and posts a message to mHandler, which fills the ListView through
 * MyOilCardListAdapter on the main thread. The same handler is also handed to the service and the
 * adapter, so it reacts to message codes this class never sends itself, including one that reruns
 * the whole refresh.
 */
package com.renvalia.oilcard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvalia.R;
import com.renvalia.startLogin.User_login;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.oilcard.adapter.MyOilCardListAdapter;
import com.renvalia.oilcard.service.OilcardService;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

//油卡列表页
public class OilCardListActivity extends BaseActivity {
	private LinearLayout back;
	private LinearLayout noOilRel;
	private ListView oilCardList ;
	private LoadingDialog dalog;
	/**
	 * Failure text written by the worker thread before it posts what 2, and read by the handler
	 * when it shows the toast.
	 */
	private String message;
	/**
	 * Starts null and gets an empty list in findViewById, so the handler's size check never meets
	 * null before the first load.
	 */
	private List<Map<String, String>> list = null;
	private Map<String, Object> oilcardResult = new HashMap<String, Object>();
	private Map<String, String> oilcardChangeResult = new HashMap<String, String>();
	private MyOilCardListAdapter adapter = null ;
	private  ArrayList<String> listTest = new ArrayList<String>(); 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil_card_list);
		// Must run before onClick, which attaches a listener to the noOilRel view found here.
		findViewById();
		onClick();
	}
	
	@Override
	protected void onResume() {
		// Loading here rather than in onCreate refreshes the list each time the screen comes back
		// to the front, for example after adding a card. Exceptions from initCardList end in a
		// toast instead of a crash.
		try {
			initCardList();
		} catch (Exception e) {
			 MyToast.t(OilCardListActivity.this, "系统有误，请稍候再试");
		} 
		super.onResume();
	}
	
	private void findViewById() {
		dalog=new LoadingDialog(OilCardListActivity.this);
		oilCardList = (ListView) findViewById(R.id.oilCard_listView);
		noOilRel = (LinearLayout) findViewById(R.id.oil_not_txt);
		back = (LinearLayout) findViewById(R.id.addoilcard_back);
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OilCardListActivity.this.finish();
			}
		});
		if(list==null)
		list =new ArrayList<Map<String,String>>();
	}
	/**
	 * 根据已绑定的油卡信息刷新油卡列表
	 */
	private void initCardList() throws Exception{
		String mSinopecinfo=UserInfoService.getInstance(OilCardListActivity.this).getUserInfoById("sinopecbindinfo");
		Log.i("mSinopecinfo", mSinopecinfo);
		// "[]" means no cards are bound, so only the add entry shows and no request is made.
		if (mSinopecinfo.equals("[]")) {
			noOilRel.setVisibility(View.VISIBLE);
			oilCardList.setVisibility(View.GONE);
		}else {
			noOilRel.setVisibility(View.GONE);
			oilCardList.setVisibility(View.VISIBLE);
			try {
				JSONArray jsonArray=new JSONArray(mSinopecinfo);
				// noOilRel doubles as the add-card entry, so it stays visible while fewer than
				// three cards are bound: with 2 cards it shows, with 3 it is hidden.
				if (jsonArray.length()>=3) {
					noOilRel.setVisibility(View.GONE);
				}else {
					noOilRel.setVisibility(View.VISIBLE);
				}
				dalog.show();// show 加载进度条
				new Thread(new Runnable() {
						@Override
						public void run() {
							// The network call runs off the main thread; the handler reads
							// oilcardResult only after the message below arrives.
							oilcardResult = OilcardService.getInstance().getOilListData(OilCardListActivity.this, mHandler);
							Message msg=new Message();
							// Any code other than "000" or "001" leaves what at 0, which falls to
							// the handler's default branch.
							if ("000".equals(oilcardResult.get("code"))) {
								msg.what=4;
							}else if ("001".equals(oilcardResult.get("code"))) {
								message=(String) oilcardResult.get("message");
								msg.what=2;
							} 
							mHandler.sendMessage(msg);
						}
				}).start();
				oilCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) { 
						}
				}); 
			} catch (Exception e) {
			}
			
		}
	}

	private void onClick() {
		noOilRel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(OilCardListActivity.this,AddOilActivity.class);
				intent.putExtra("tag", "home");
				startActivity(intent);
			}
		});
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held key finishes the screen; repeats fall through to the
		// default handling.
		if (keyCode ==KeyEvent.KEYCODE_BACK 
				&& event.getRepeatCount() == 0){ 
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.add_oil_card, menu);
		return true;
	}
	
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 4: 
				if (dalog.isShowing()) {
					 dalog.dismiss();
				 }
				// Empties the old list, which the previous adapter still holds, before the field
				// points at the new result list.
				if (list.size()>0) {
					list.clear();
				}
				list = (List<Map<String, String>>) oilcardResult.get("list");
				// A fresh adapter is built on every load rather than updating the old one.
				adapter = new MyOilCardListAdapter(OilCardListActivity.this, list,dalog,mHandler);
				Log.i("OilCardListData", list.toString());
				oilCardList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case 2:				
				 if (dalog.isShowing()) {
					 dalog.dismiss();
				 }
				MyToast.t(OilCardListActivity.this, message);
				break;
			case 6:
				if (dalog.isShowing()) {
					 dalog.dismiss();
				 }
				// The toast text for this case comes from the message's Bundle under "message",
				// not from the message field.
				Bundle data = msg.getData();
				MyToast.t(OilCardListActivity.this, data.getString("message"));
				break;
			case 17://判断有没有登陆
				MyToast.t(OilCardListActivity.this, "帐号有误，请重新登录！");
				// Opens User_login without finishing this screen.
				startActivity(new Intent(OilCardListActivity.this,User_login.class));
				break;

			case 1000:
				// Reruns the full refresh and then dismisses the dialog; the two static flags
				// below are set whether or not the refresh threw.
				try {
					initCardList();
				} catch (Exception e) {
					MyToast.t(OilCardListActivity.this, "系统有误，请稍候再试");
				} 
				OilcardInfoActivity.isRestart = true;
				BackOilIncomeActivity.isJumpFanLi=true;
				dalog.dismiss();
				break;
			default:
				break;
			}
		}
	};
	
	 /**
	  * Converts dp to pixels with the screen density, cast down to an int; 10 dp at density 2.0
	  * gives 20 px.
	  */
	 private int dp2px(int dp) {
	        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	    }
	
}

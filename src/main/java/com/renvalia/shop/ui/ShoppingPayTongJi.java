/*
 * Shows a summary of this month's spending and the fuel rebate it earns, with links to the mall,
 * oil cards, packages, payment records and an activity page. onCreate shows a loading dialog and
 * starts a background thread for getPayMoney, which fills infoMap and posts a code to mHandler on
 * the main thread. On success, init shows the totals and starts a second thread, getBackOilRule,
 * which fills fanyouRuleList and posts 11. initFanyouShow then picks the tier to show in the hint.
 * infoMap, fanyouRuleList and errorStr are written by worker threads and read by the handler only
 * after the message that follows each write.
 */
package com.renvalia.shop.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.oilcard.ui.MyOilCardListActivity;
import com.renvalia.oilcard.ui.SinopecRemainder;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.StatusBarTextColor;
import com.renvalia.publics.SystemBarTintManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingPayTongJi extends BaseActivity{
	
	
	private TextView totleMoney, getOilMoney, clearDays, fanyouHint;
	private LinearLayout myOilCardLin, oilTaoCanLin, payRecordLin, zeroPlanLin, goShoppingRel;
	
	
	private LoadingDialog dialog;
	/**
	 * errorStr is set by getPayMoney before it posts code 2, and case 2 shows it as a toast;
	 * fanyouMoney and fanyouRule hold the tier that initFanyouShow picked.
	 */
	private String errorStr = "", fanyouMoney = "", fanyouRule = "";
	/**
	 * Each map holds backOil, backOilMoney, counsume and grade as strings. getBackOilRule appends
	 * to this list, and initFanyouShow sorts it in place.
	 */
	private List<Map<String, String>> fanyouRuleList = new ArrayList<Map<String, String>>();
	/**
	 * Holds the keys monthConsumeMoney and backOil from the first consumeCount entry. init and the
	 * tier choice read them after code 1 has arrived.
	 */
	private Map<String, String> infoMap = new HashMap<String, String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent status bar and its tint are only applied from KitKat on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color.parseColor("#4d90e7"));
			StatusBarTextColor.setStatusBarTextColor(this, 1);
		}
		setContentView(R.layout.pay_money_tongji);
		// The views and the dialog must be bound before the listeners, the days text and
		// dialog.show use them.
		findViewById();
		onClick();
		clearDays.setText(""+getClearDays());
		// The dialog stays up until mHandler gets code 1 or 2; on code 3 it remains while the
		// login is retried.
		dialog.show();
		new Thread(new Runnable(){

			@Override
			public void run() {
				getPayMoney();
			}
			
		}).start();
	}
	private void findViewById()
	{
		dialog = new LoadingDialog(ShoppingPayTongJi.this);
		totleMoney = (TextView)findViewById(R.id.pay_tongji_totle_money);
		getOilMoney = (TextView)findViewById(R.id.pay_tongji_get_oil_money);
		clearDays = (TextView)findViewById(R.id.pay_tongji_clear_days);
		fanyouHint = (TextView)findViewById(R.id.pay_tongji_fanyou_hint);
		goShoppingRel = (LinearLayout)findViewById(R.id.pay_tongji_goshopping);
		myOilCardLin = (LinearLayout)findViewById(R.id.pay_tongji_myoilcard_lin);
		oilTaoCanLin = (LinearLayout)findViewById(R.id.pay_tongji_taocan_lin);
		payRecordLin = (LinearLayout)findViewById(R.id.pay_tongji_pay_record_lin);
		zeroPlanLin = (LinearLayout)findViewById(R.id.pay_tongji_zero_plan_lin);
	}
	
	private void onClick()
	{
		findViewById(R.id.back1).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		
		findViewById(R.id.pay_tongji_goshopping).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShoppingPayTongJi.this,ShowGoodsInfoWebView.class);
				intent.putExtra("title", "福利商城");
				intent.putExtra("url",C.conUrl+ "/ec/appWap/oilactive/goodsList?");
				startActivity(intent);
			}
			
		});
		
		findViewById(R.id.pay_tongji_myoilcard_lin).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShoppingPayTongJi.this,MyOilCardListActivity.class);
				startActivity(intent);
			}
			
		});
		
		findViewById(R.id.pay_tongji_taocan_lin).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShoppingPayTongJi.this,SinopecRemainder.class);
				startActivity(intent);
			}
			
		});
		
		findViewById(R.id.pay_tongji_pay_record_lin).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShoppingPayTongJi.this,ShoppingPayRecord.class);
				startActivity(intent);
			}
			
		});
		
		findViewById(R.id.pay_tongji_zero_plan_lin).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShoppingPayTongJi.this,ShowGoodsInfoWebView.class);
				intent.putExtra("title", "活动介绍");
				intent.putExtra("url",C.conUrl+ "/ec/appWap/oilactive");
				startActivity(intent);
			}
			
		});
	}
	/**
	 * Runs on the main thread from case 1. The total is shown as the raw string from the server,
	 * and the rebate as "¥" + backOil + "/L". The rule request is only started after the money
	 * data is in, because the tier choice needs monthConsumeMoney.
	 */
	protected void init()
	{
		totleMoney.setText(infoMap.get("monthConsumeMoney"));
		
		getOilMoney.setText("¥"+infoMap.get("backOil")+"/L");
		new Thread(new Runnable(){

			@Override
			public void run() {
				getBackOilRule();
			}
			
		}).start();
	}
	
	private void initFanyouShow()
	{
		int i;
		HashMap<String, String> m1;
		HashMap<String, String> m2;
		// sort the rules by ascending consumption threshold
		for (i = 0; i<fanyouRuleList.size()-1; i++)
		{	
			for (int j = i+1; j<fanyouRuleList.size(); j++)
			{
				m1 = (HashMap<String, String>) fanyouRuleList.get(i);
				m2 = (HashMap<String, String>) fanyouRuleList.get(j);
				BigDecimal b1 = new BigDecimal(m1.get("counsume"));
				BigDecimal b2 = new BigDecimal(m2.get("counsume"));
				if (b1.min(b2) == b2)
				{
					fanyouRuleList.set(i, m2);
					fanyouRuleList.set(j, m1); 
				}
			}
		}	
		BigDecimal ruleMoneyDec1;
		BigDecimal ruleMoneyDec2;
		BigDecimal payMoneyDec;
		// Finds the first threshold above this month's spending. For sorted thresholds 100, 300
		// and 500: spending 50 gives 100 in the first branch. Spending 250 gives 300 in the second
		// branch. Spending 600 falls through the else branch twice and ends on 500, the highest
		// tier. With fewer than two rules the body never runs, and the hint shows the fields'
		// earlier values.
		for (i = 0; i<fanyouRuleList.size()-1; i++)
		{
			ruleMoneyDec1 = new BigDecimal(fanyouRuleList.get(i).get("counsume"));
			ruleMoneyDec2 = new BigDecimal(fanyouRuleList.get(i+1).get("counsume"));
			payMoneyDec = new BigDecimal(infoMap.get("monthConsumeMoney"));
			if (payMoneyDec.subtract(ruleMoneyDec1).doubleValue()<0)
			{
				fanyouMoney = fanyouRuleList.get(i).get("counsume");
				fanyouRule = fanyouRuleList.get(i).get("backOil");
				break;
			}
			else if (payMoneyDec.subtract(ruleMoneyDec1).doubleValue()>=0&&payMoneyDec.subtract(ruleMoneyDec2).doubleValue()<0)
			{
				fanyouMoney = fanyouRuleList.get(i+1).get("counsume");
				fanyouRule = fanyouRuleList.get(i+1).get("backOil");
				break;
			}
			else
			{
				fanyouMoney = fanyouRuleList.get(i+1).get("counsume");
				fanyouRule = fanyouRuleList.get(i+1).get("backOil");
			}
		}
		fanyouHint.setText("购满"+fanyouMoney+"元即可获得¥"+fanyouRule+"/L返油套餐,");
	}
	private void getPayMoney()
	{
		// Runs on a worker thread. The outcome is carried in msg.what: 1 when data is stored, 3
		// when the code is "002", and 2 otherwise, including an empty consumeCount array or any
		// exception.
		String url = C.getConsumeBackOilByDate;
		url += "type=2";
		Message msg = new Message();
		String reStr = "", status = "";
		try {
			// A timeout integer from resources is passed to the request, and any network or JSON
			// failure lands in the catch below.
			reStr = HttpHelper.getJsonData(ShoppingPayTongJi.this, url, true, getResources().getInteger(R.integer.http_get_time_shop));	
			JSONObject reObject = new JSONObject(reStr);
			status = reObject.get("code")+"";
			if ("0000".equals(status))
			{
				JSONArray reArray = reObject.getJSONArray("consumeCount");
				if (reArray.length()>0)
				{
					JSONObject object1 = reArray.getJSONObject(0);
					infoMap.put("monthConsumeMoney", object1.getString("monthConsumeMoney"));
					infoMap.put("backOil", object1.getString("backOil"));
					msg.what = 1;
				}
				else
				{
					errorStr = "获取数据失败";
					msg.what = 2;
				}
			}
			else if ("002".equals(status)) {
				errorStr = reObject.getString("message");
				msg.what = 3;
			}
			else
			{
				errorStr = reObject.getString("message");
				msg.what = 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorStr = getResources().getString(R.string.toast_error);
			msg.what = 2;
		}
		
		// Posted last, so infoMap and errorStr are written before the handler reads them.
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Only code "000" fills the list and sets what to 11. Any other code or an exception leaves
	 * what at its default 0, which the handler's default case ignores, so the hint is not updated.
	 */
	private void getBackOilRule()
	{
		new BigDecimal(infoMap.get("monthConsumeMoney"));
		Message msg = new Message();
		try {
			// The money parameter is sent with no value.
			String url = C.getBackOilRule+"?money=";
			String reStr = HttpHelper.getJsonData(ShoppingPayTongJi.this, url, true, getResources().getInteger(R.integer.http_get_time_news));
			JSONObject reObject = new JSONObject(reStr);
			String status = reObject.getString("code");
			if ("000".equals(status))
			{
				JSONArray reArray = reObject.getJSONArray("backOilRules");
				for (int i = 0; i<reArray.length(); i++)
				{
					JSONObject object = reArray.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("backOil", object.getString("backOil"));
					map.put("backOilMoney", object.getString("backOilMoney"));
					map.put("counsume", object.getString("counsume"));
					map.put("grade", object.getString("grade"));
					fanyouRuleList.add(map);
				}
				msg.what = 11;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Counts the days left after today in the current month. For example, day 12 of a 30-day month
	 * gives 18, and the last day gives 0.
	 */
	private int getClearDays()
	{
		Calendar calendar = Calendar.getInstance();
		int thisMonthDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
		return (thisMonthDay-nowDay);
	}
	/**
	 * Created on the main thread, so handleMessage runs there; the what codes are 1 success, 2
	 * error toast, 3 re-login, 16 logged in again and retry, and 11 rules loaded.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The dismiss is guarded because the window may already be gone when the reply
				// arrives; case 2 is guarded the same way.
				try {
					if (dialog.isShowing())
					{
						dialog.dismiss();
					}
				} catch (Exception e) {
				}
				// init also starts the rule request, so code 11 can only follow a successful code
				// 1.
				init();
				break;

			case 2:
				try {
					if (dialog.isShowing())
					{
						dialog.dismiss();
					}
				} catch (Exception e) {
				}
				MyToast.t(ShoppingPayTongJi.this, errorStr);
				break;
				
			case 3:
				// the money is asked again when the login answers 16 (logged in); a failed
				// login (17) asks nothing
				LoginPostData.rePostData(ShoppingPayTongJi.this, mHandler);
				break;
			// Reached after a successful re-login. It fetches the money again on a new thread,
			// which posts 1, 2 or 3 as before.
			case 16:
				new Thread(new Runnable(){

					@Override
					public void run() {
						getPayMoney();
					}
					
				}).start();
				break;
			// The rules list is complete at this point, so sorting and picking a tier is done on
			// the main thread, which owns fanyouHint.
			case 11:
				initFanyouShow();
				break;
				
			default:
				break;
			}
		}
		
	};
}

/*
 * Shows the price passed in the "money" extra, checks the delivery and contact fields, posts the
 * card order on a worker thread and acts on the result in mHandler. The worker thread reports
 * through message codes: 1 opens the payment selection, 2 and 3 show errorMessage, and 5 logs in
 * again and resubmits. errorMessage, orderNo and wxResult are written by the worker thread before
 * it sends a message and are read in mHandler. reLoginTried lets a session-expired reply trigger a
 * new login at most once per click.
 */
package com.renvalia.oilcard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.InfoCheckClass;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MyToast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Collects the card holder's contact and delivery details, submits the card order
 * and then opens the payment selection.
 */
public class AppointmentCardActivity extends BaseActivity {
	
	private LinearLayout appointment_card_back;
	private EditText name;
	private EditText phone;
	private EditText address;
	private EditText liuyan;
	
	private TextView money;
	private TextView money2;
	private TextView money_tx;
	
	private Button tijao;
	
	/**
	 * Holds the toast text for codes 2 and 3. upData sets it before sending the message, so
	 * mHandler sees the text for that attempt.
	 */
	private String errorMessage;
	
	private LoadingDialog dialog;
	private String moneys;
	private String orderNo;
	private String wxResult;
	/**
	 * Written on the main thread (click listener, case 5) and read by the worker thread in upData,
	 * hence volatile.
	 */
	private volatile boolean reLoginTried;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_card);
		
		findViewById();
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// The order fields passed on here were set by upData before it sent code 1. Finishing
			// the screen means the button does not need to be enabled again.
			case 1:// order submitted, go to payment
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				Intent mintent = new Intent(AppointmentCardActivity.this,oilcardBanLiPaySelectActivity.class);
				mintent.putExtra("money", moneys);
				mintent.putExtra("orderSn", orderNo);
				mintent.putExtra("wxResult", wxResult);
				mintent.putExtra("oilName", name.getText().toString());
				startActivity(mintent);
				finish();
				break;
				
			case 2:// request failed
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				MyToast.t(AppointmentCardActivity.this, errorMessage);
				tijao.setClickable(true);
				break;
				
			case 3:// input invalid
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				MyToast.t(AppointmentCardActivity.this, errorMessage);
				tijao.setClickable(true);
				break;
				
			// Setting reLoginTried first makes a second "002" reply fall through to code 2 in
			// upData instead of looping back here.
			case 5:// session expired: log in again and resubmit
				reLoginTried = true;
				LoginPostData
						.rePostData(AppointmentCardActivity.this, mHandler);
				dialog.show();
				new Thread(new Runnable() {

					@Override
					public void run() {
						// A repeated "002" here is reported as a failure instead of logging in
						// again.
						upData();

					}
				}).start();
				break;
			}
		};
	};
	
	private void findViewById() {
		// Locale.US fixes the decimal separator as a dot, which the split on "\\." below depends
		// on. Example: "12.5" formats to "12.50" and is split into "12" and "50", so money shows
		// "12" and money2 shows ".50". A missing or non-numeric extra makes Float.parseFloat
		// throw.
		DecimalFormat df = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US)); 
		moneys = getIntent().getStringExtra("money");
		moneys = df.format(Float.parseFloat(moneys));
		String[] goods_moneys = moneys.split("\\.");
		
		money_tx = (TextView) findViewById(R.id.appointment_card_money_tx);
		name = (EditText) findViewById(R.id.appointment_card_name);
		phone = (EditText) findViewById(R.id.appointment_card_phone);
		address=(EditText) findViewById(R.id.appointment_card_address);
		liuyan=(EditText) findViewById(R.id.appointment_card_liuyan);
		
		money= (TextView) findViewById(R.id.appointment_card_money);
		money2= (TextView) findViewById(R.id.appointment_card_money2);
		
		tijao = (Button) findViewById(R.id.appointment_card_tijao);
		
		appointment_card_back=(LinearLayout) findViewById(R.id.appointment_card_back);

		money_tx.setText("\u00a5"+moneys);
		money.setText(""+goods_moneys[0]);
		money2.setText("."+goods_moneys[1]);
		dialog = new LoadingDialog(this);
		
		appointment_card_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		tijao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Blocks further submissions while a request is running; codes 2 and 3 make it
				// clickable again.
				tijao.setClickable(false);
				// Each click allows one new login, whatever happened on earlier attempts.
				reLoginTried = false;
				dialog.show();
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						upData();
						
					}
				}).start();
			}
		});
	}
	
	/**
	 * Checks run in this order: address empty, phone empty, phone format, name format. The first
	 * failure sets errorMessage, sends code 3 and returns, so only one message is sent per call.
	 */
	private void upData() {
		Message msg = new Message();
		if(TextUtils.isEmpty(address.getText().toString())){
			errorMessage = "\u6536\u8d27\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a";
			msg.what = 3;
			mHandler.sendMessage(msg);
			return;
		}
		if(TextUtils.isEmpty(phone.getText().toString())){
			errorMessage = "\u8054\u7cfb\u7535\u8bdd\u4e0d\u80fd\u4e3a\u7a7a";
			msg.what = 3;
			mHandler.sendMessage(msg);
			return;
		}
		if(!InfoCheckClass.getInstance().checkPhone(phone.getText().toString())){
			errorMessage = "\u8054\u7cfb\u7535\u8bdd\u683c\u5f0f\u4e0d\u6b63\u786e";
			msg.what = 3;
			mHandler.sendMessage(msg);
			return;
		}
		if(!InfoCheckClass.getInstance().checkName(name.getText().toString())){
			errorMessage = "\u529e\u5361\u4eba\u59d3\u540d\u683c\u5f0f\u4e0d\u6b63\u786e";
			msg.what = 3;
			mHandler.sendMessage(msg);
			return;
		}
		
		String url = C.submitTransactInfo;
		try {
			List<NameValuePair> vps = new ArrayList<NameValuePair>();
			vps.add(new BasicNameValuePair("useName", name.getText().toString()));
			vps.add(new BasicNameValuePair("usePhone", phone.getText().toString()));
			vps.add(new BasicNameValuePair("address", address.getText().toString()));
			vps.add(new BasicNameValuePair("remark", liuyan.getText().toString()));
			vps.add(new BasicNameValuePair("type","1"));
			vps.add(new BasicNameValuePair("price",moneys));
			vps.add(new BasicNameValuePair("channelId", "2"));

			String s = HttpHelper.postJsonData(this, url, vps, true,getResources().getInteger(R.integer.http_post_time));
			JSONObject obj = new JSONObject(s);
			
			// On "000" the order number and payment data come from the first object of the
			// "result" array. "002" asks for a new login only while reLoginTried is false. Any
			// other code returns the server's message with code 2.
			if ("000".equals(obj.getString("code"))) {
				JSONObject jsonObject = obj.getJSONArray("result").getJSONObject(0);
				orderNo = jsonObject.getString("orderSn");
				wxResult = jsonObject.getString("wxPayResult");
				msg.what = 1;
			}else if ("002".equals(obj.getString("code")) && !reLoginTried) {
				msg.what = 5;
			}  else {
				msg.what = 2;
				errorMessage = obj.getString("message");
			}
		}catch (Exception e) {
			e.printStackTrace();
			errorMessage = "\u670d\u52a1\u5668\u6b63\u5728\u6253\u76f9";
			msg.what = 2;
		}
		mHandler.sendMessage(msg);
	}
}

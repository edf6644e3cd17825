/*
 * Shows the details of one settlement bill, whose id arrives as the "billId" intent extra.
 * onCreate shows a loading dialog and fetches the bill on a worker thread. The thread stores the
 * reply in the shared result map, or the reply's message in errorStr, and then posts a message to
 * mHandler. On the main thread, mHandler closes the dialog and then either fills the views through
 * initData or shows the error as a toast.
 */
package com.renvalia.partner.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.partner.BrokerService;
import com.renvalia.publics.GetWeekByDate;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;

import java.util.HashMap;
import java.util.Map;

public class PartnerGetMoneyInfo extends BaseActivity{
	/**结款金额*/
	private TextView money;
	
	/**结款日期*/
	private TextView date;
	
	/**结款时间*/
	private TextView time;
	
	/**转款到帐号*/
	private TextView toCard;
	
	/**转款方式*/
	private TextView type;
	
	/**结款周期*/
	private TextView cycle;
	
	/**收款人*/
	private TextView getMoneyOwer;
	
	/**结款状态*/
	private TextView status;
	
	/**错误提示*/
	private String errorStr = "";
	
	/**
	 * Loading dialog, shown before the fetch starts and closed by mHandler whichever way the fetch
	 * ends.
	 */
	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broker_get_money_info);
		dialog = new LoadingDialog(this);
		findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		money = (TextView) findViewById(R.id.broker_getmoney_info_money);
		date = (TextView) findViewById(R.id.broker_getmoney_info_date);
		time = (TextView) findViewById(R.id.broker_getmoney_info_time);
		toCard = (TextView) findViewById(R.id.broker_getmoney_info_card1);
		
		type = (TextView) findViewById(R.id.broker_getmoney_info_type);
		cycle = (TextView) findViewById(R.id.broker_getmoney_info_cycle);
		getMoneyOwer = (TextView) findViewById(R.id.broker_getmoney_info_ower);
		status = (TextView) findViewById(R.id.broker_getmoney_info_state);
		// The dialog is shown before the thread starts, so it is already showing when mHandler
		// receives either outcome and closes it.
		dialog.show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The network call runs off the main thread. result and errorStr are written here
				// and read only after the message below has reached mHandler, so initData always
				// sees a complete reply.
				result = BrokerService.getInstance().getMyBillInfo(PartnerGetMoneyInfo.this, mHandler, getIntent().getStringExtra("billId"));
				Message msg = new Message();
				// Only the code "000" counts as success. Any other code, including a missing one,
				// goes to the error branch with the reply's "message".
				if("000".equals(result.get("code"))){
					msg.what = 1;
				}else{
					errorStr = result.get("message");
					msg.what = 2;
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	
	/**处理结果*/
	private Map<String, String> result = new HashMap<String, String>();
	
	/**
	 * 初始化数据 */
	private void initData(){
		money.setText(result.get("billMoney"));
		// Status "0" means settled, and both the date and the weekday are shown. Any other status
		// counts as unsettled, and the bank card check below decides between pending and failed.
		if("0".equals(result.get("status"))){
			date.setVisibility(View.VISIBLE);
			time.setVisibility(View.VISIBLE);
			date.setText(Html.fromHtml("<font color='#666666'>结款日期："+"</font>" + result.get("time")));
			// The weekday is "周" followed by whatever GetWeekByDate.getWeek returns for the same
			// "time" string that the date line shows.
			time.setText(Html.fromHtml("<font color='#666666'>结款时间："+"</font>"+"周"+GetWeekByDate.getWeek(result.get("time"))));
			status.setText("结款状态：已结款");
		}else{
			// An unsettled bill reads as pending only when a card is bound and that card is marked
			// correct. Otherwise it reads as failed, and the date fields are shown again in case
			// an earlier state hid them.
			if(BrokerService.getInstance().isBindCard(this) && BrokerService.getInstance().isRightCard(this)){
				status.setText("结款状态：待结款");
				date.setVisibility(View.GONE);
				time.setVisibility(View.GONE);
			}else{
				status.setText("结款状态：结款失败");
				date.setVisibility(View.VISIBLE);
				time.setVisibility(View.VISIBLE);
				date.setText(Html.fromHtml("<font color='#666666'>结款日期："+"</font>" + result.get("time")));
				time.setText(Html.fromHtml("<font color='#666666'>结款时间："+"</font>"+"周"+GetWeekByDate.getWeek(result.get("time"))));
			}
		}
		toCard.setText(Html.fromHtml("<font color='#666666'>收款账户："+"</font>" + result.get("inAccount")));
		getMoneyOwer.setText("收  款  人："+result.get("cardOwn"));
		// Only "0" maps to 网银. Every other value, including a missing one, shows 未知.
		if("0".equals(result.get("transfersType"))){
			type.setText(Html.fromHtml("<font color='#666666'>转账方式："+"</font>" + "网银"));
		}else{
			type.setText(Html.fromHtml("<font color='#666666'>转账方式："+"</font>" + "未知"));
		}
		// Cycle "0" shows 周 and "1" shows 月. Any other value falls back to 自主.
		if("0".equals(result.get("billCycle"))){
			cycle.setText(Html.fromHtml("<font color='#666666'>结款周期："+"</font>" + "周"));
		}else if("1".equals(result.get("billCycle"))){
			cycle.setText(Html.fromHtml("<font color='#666666'>结款周期："+"</font>" + "月"));
		}else{
			cycle.setText(Html.fromHtml("<font color='#666666'>结款周期："+"</font>" + "自主"));
		}
	}
	
	/**
	 * Runs on the thread that created the activity, so the views can be touched here safely after
	 * the worker thread posts. what=1 fills the views and what=2 shows errorStr.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				initData();
				break;
			case 2:
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				MyToast.t(PartnerGetMoneyInfo.this, errorStr);
			default:
				break;
			}
		};
	};
}

/*
 * Collects partner sign-up details on one screen. It masks the stored mobile number for display
 * and submits the form to BrokerService on a worker thread. An image toggle hides or shows the
 * section holding bank name and card number, and its value in isCheck is sent with the request.
 * Results arrive as messages to mHandler: 1 opens PartnerInfosCommit and closes this screen, 2
 * shows server texts as toasts, and 3 opens PartnerInfosShenhe. The toggle and two text watchers
 * switch the finish button between a grey-text shape2 look and a white-text shape3 look.
 */
package com.renvalia.partner.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.partner.BrokerService;
import com.renvalia.publics.widgets.ClearableEditText;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;

public class PartnerJoinWriteInofosActivity extends BaseActivity implements View.OnClickListener {
	private ClearableEditText yaoqmEdit,bankCardEdit,bankNameEdit;
	private Button btnWriteInfoFinish;
	private ImageView checkImga;
	/**
	 * 是否选填业务
	 * **/
	private String isCheck = "1"; 
	int inputCheck = 0;
	
	private TextView edBrokerPhone,tv_writeinfo_back;
	/**
	 * Holds the unmasked number as read in onCreate; the masked copy only goes to the TextView,
	 * while this raw value is what the submit thread sends.
	 */
	private String phoneNumber;
	private LoadingDialog dialog;
	private LinearLayout ll_nameCarNum_hide;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_broker_join_write_infos);
		yaoqmEdit= (ClearableEditText) findViewById(R.id.ed_broker_yaoqm);
		checkImga= (ImageView) findViewById(R.id.btn_broker_hide_name_Carnum);
		btnWriteInfoFinish= (Button) findViewById(R.id.btn_broker_writeinfos_finish);
		ll_nameCarNum_hide= (LinearLayout) findViewById(R.id.ll_broker_hide_name_carNum);
		dialog = new LoadingDialog(this);
		bankCardEdit= (ClearableEditText) findViewById(R.id.ed_broker_backCar);
		bankNameEdit= (ClearableEditText) findViewById(R.id.ed_broker_carName);
		edBrokerPhone= (TextView) findViewById(R.id.ed_broker_phoneNumber);
		tv_writeinfo_back= (TextView) findViewById(R.id.tv_writeinfo_back);
		tv_writeinfo_back.setOnClickListener(this);
		// 开户行
		bankNameEdit.addTextChangedListener(textWatcher2);
		// 银行卡号
		bankCardEdit.addTextChangedListener(textWatcher3);
		// 设置手机号码（中间四位隐藏）
		phoneNumber= UserInfoService.getInstance(PartnerJoinWriteInofosActivity.this).getUserInfoById("mobild").trim();
		// Runs only for more than six characters, so indices 3 to 6 all exist; an empty or shorter
		// number leaves the phone TextView as the layout set it.
		if(!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 6){
		
			StringBuilder sb = new StringBuilder();
			for(int i=0 ; i < phoneNumber.length() ; i++){
				char c = phoneNumber.charAt(i);
				// Replaces the fourth to seventh characters, so "12345678901" is shown as
				// "123****8901".
				if( (i >= 3) && (i <= 6)){ 
					sb.append('*');
				} else {
					sb.append(c);
				}
			}
			edBrokerPhone.setText(sb.toString());
		}
	
		checkImga.setOnClickListener(this);
		btnWriteInfoFinish.setOnClickListener(this);
		// Prefills the invitation code only when the starting Intent carries a non-empty
		// "yaoqingma" extra; otherwise the user types it.
		if (getIntent().getStringExtra("yaoqingma")!=null && !"".equals(getIntent().getStringExtra("yaoqingma"))) {
			yaoqmEdit.setText(getIntent().getStringExtra("yaoqingma"));
		}
	}

	@Override
	@SuppressLint("NewApi") 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_writeinfo_back:
			finish();
			break;
		case R.id.btn_broker_hide_name_Carnum:
			// isCheck starts as "1" with the section visible. Turning it off hides the section and
			// gives the button the white-text shape3 look. Turning it on restores the grey shape2
			// look, and text already typed in the hidden fields stays.
			if ("1".equals(isCheck)) {
				isCheck="0";
				checkImga.setImageResource(R.drawable.btnoff);
				ll_nameCarNum_hide.setVisibility(View.GONE);
				btnWriteInfoFinish.setBackground(getResources().getDrawable(R.drawable.fllet_button_shape3));
				btnWriteInfoFinish.setTextColor(0xffffffff);
			}else{
				isCheck="1";
				checkImga.setImageResource(R.drawable.btnon);
				ll_nameCarNum_hide.setVisibility(View.VISIBLE);
				btnWriteInfoFinish.setBackground(getResources().getDrawable(R.drawable.fllet_button_shape2));
				btnWriteInfoFinish.setTextColor(0xff999999);
			}
			
			break;
		case R.id.btn_broker_writeinfos_finish:
			// The dialog is shown before the thread starts and is dismissed only by handler cases
			// 1 and 2.
			dialog.show();
			// 创建线程发送请求
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					Log.i("aaa", "线程进入了！");
					// The field texts are read when the thread runs, not when the button is
					// tapped. The fourth and eighth arguments are fixed as "" and "0", and
					// mHandler is passed so the service can post the outcome back.
					BrokerService
							.getInstance()
							.postYanzData(
									PartnerJoinWriteInofosActivity.this,
									phoneNumber,
									bankCardEdit.getText().toString().trim(),
									"",
									isCheck,
									yaoqmEdit.getText().toString().trim(),
									bankNameEdit.getText().toString().trim(),
									"0",
									mHandler);
				}
			});
			thread.start();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Created during construction without an explicit Looper, so it is bound to the main thread
	 * and handleMessage may touch views and the dialog.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:{ // 提交成功
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				Intent intent=new Intent(PartnerJoinWriteInofosActivity.this, PartnerInfosCommit.class) ;
				startActivity(intent);
				finish();
				break;
			}
			case 2: // 访问错误
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			
				// "message" and "checkBankCard" are checked independently, so both can appear as
				// toasts in turn; each one that is missing or empty is only logged.
				if(msg.getData().getString("message")!=null&&msg.getData().getString("message").length()!=0)
				{
					MyToast.t(PartnerJoinWriteInofosActivity.this, msg.getData().getString("message"));
				}
				else
				{
					Log.i("HandleMessage", "没有message");
				}
				
				if(msg.getData().getString("checkBankCard")!=null&&msg.getData().getString("checkBankCard").length()!=0)
				{
					MyToast.t(PartnerJoinWriteInofosActivity.this, msg.getData().getString("checkBankCard"));
				}
				else
				{
					Log.i("HandleMessage", "没有checkBankCard");
				}
				break;
			// Unlike cases 1 and 2, this case neither dismisses the loading dialog nor finishes
			// this screen.
			case 3:
				Intent intent1=new Intent(PartnerJoinWriteInofosActivity.this, PartnerInfosShenhe.class) ;
				startActivity(intent1);
				break;
			default:
				break;

			}

		}

	};
	/** 开户行 **/
	private TextWatcher textWatcher2 = new TextWatcher() {

		@SuppressLint("NewApi") 
		@Override
		public void afterTextChanged(Editable s) {
			
			// Greys the button only when the bank name becomes empty while a card number is
			// present; with both fields empty this watcher changes nothing.
			if (s.toString().equals("")&& !TextUtils.isEmpty(bankCardEdit.getText().toString())) {
				btnWriteInfoFinish.setBackground(getResources().getDrawable(R.drawable.fllet_button_shape2));
				btnWriteInfoFinish.setTextColor(0xff999999);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@SuppressLint("NewApi") 
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	};
	/** 银行账号 **/
	private TextWatcher textWatcher3 = new TextWatcher() {

		@SuppressLint("NewApi") 
		@Override
		public void afterTextChanged(Editable s) {
			// onTextChanged runs before afterTextChanged, so when the card number is deleted to
			// empty the button first gets the white look there and then the grey look here.
			if (s.toString().equals("")) {
				btnWriteInfoFinish.setBackground(getResources().getDrawable(R.drawable.fllet_button_shape2));
				btnWriteInfoFinish.setTextColor(0xff999999);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@SuppressLint("NewApi") 
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			if (!s.equals("") && s != null) {
				btnWriteInfoFinish.setBackground(getResources().getDrawable(R.drawable.fllet_button_shape3));
				btnWriteInfoFinish.setTextColor(0xffffffff);
			}

		}

	};
	

}

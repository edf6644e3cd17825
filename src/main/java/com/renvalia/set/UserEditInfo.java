/*
 * Verification step before changing the bound phone number or the password; the "title" extra
 * chooses which. The user asks for an SMS code for the stored phone, types it and submits; on
 * success the screen moves to ModifyBindPhoneActivity or UserEditpwd and closes. Taps are routed
 * by view tags 1, 2 and 3 set in onClick(). Network work runs on plain threads that report back
 * through mHandler, and a 60-second TimeCount blocks resending while a code is pending.
 */
package com.renvalia.set;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.startLogin.User_login;
import com.renvalia.connect.GetPubData;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.partner.BrokerService;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.service.NoteService;

public class UserEditInfo extends BaseActivity implements View.OnClickListener {

	private LinearLayout ok;
	private LinearLayout back;
	/**
	 * The "title" extra is compared with these two values; any other value leaves the title text
	 * as set by the layout.
	 */
	public static String PHONE = "phone";
	public static String PASSWORD = "password";
	private TimeCount time;
	private TextView tv1, oldPhoneTxt;

	public static EditText ed4;

	/**
	 * Shared between the worker thread and mHandler; the worker sets it before posting code 6 so
	 * the handler can show it.
	 */
	private String resultMsg = "";
	private String oldPhone = "";
	private String titleStr = "";
	private TextView title;
	private LoadingDialog dialoga;
	private ImageView iv_grey;
	private ImageView iv_red;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_editinfo);
		initState();
		Intent intent = getIntent();
		titleStr = intent.getStringExtra("title");
		title = (TextView) findViewById(R.id.title);
		if (PHONE.equals(titleStr)) {
			title.setText("修改绑定手机号");
		} else if (PASSWORD.equals(titleStr)) {
			title.setText("修改密码");
		}

		findViewById();
		onClick();

	}

	@Override
	protected void onResume() {
		// The number is masked only when it has more than 10 characters, which keeps substring(7,
		// 11) in range. For example, "13812345678" is shown as "138****5678".
		oldPhone = UserInfoService.getInstance(UserEditInfo.this).getUserInfoById("mobild");
		if (oldPhone.length() > 10) {
			oldPhoneTxt.setText("请输入" + oldPhone.substring(0, 3) + "****" + oldPhone.substring(7, 11) + "收到的短信验证码");
		} else {
			oldPhoneTxt.setText("请输入收到的短信验证码");
		}

		super.onResume();
	}

	private void findViewById() {
		tv1 = (TextView) findViewById(R.id.editphone_getyanzm);
		ok = (LinearLayout) findViewById(R.id.editphone_submit_txt);
		ed4 = (EditText) findViewById(R.id.editphone_yanzmedit);

		oldPhoneTxt = (TextView) findViewById(R.id.editphone_oldphone_txt);

		back = (LinearLayout) findViewById(R.id.editphone_back);
		dialoga = new LoadingDialog(UserEditInfo.this);
		iv_grey = (ImageView) findViewById(R.id.iv_grey);
		iv_red = (ImageView) findViewById(R.id.iv_red);
		/* 验证码，倒计时 */
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
	}

	private void onClick() {

		// These tags are the keys the onClick(View) switch dispatches on.
		tv1.setTag(1);
		tv1.setOnClickListener(this);

		ok.setTag(2);
		ok.setOnClickListener(this);

		back.setTag(3);
		back.setOnClickListener(this);

		ed4.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@SuppressLint("ResourceAsColor")
			@Override
			public void afterTextChanged(Editable s) {
				// The submit button is enabled, and the red icon shown in place of the grey one,
				// only while the code field is non-empty.
				if (!TextUtils.isEmpty(ed4.getText().toString())) {
					iv_grey.setVisibility(View.GONE);
					iv_red.setVisibility(View.VISIBLE);
					ok.setEnabled(true);
				} else {
					iv_grey.setVisibility(View.VISIBLE);
					iv_red.setVisibility(View.GONE);
					ok.setEnabled(false);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch ((Integer) v.getTag()) {
		case 1:
			/* 得到之前的电话的验证 */
			MySharedData.sharedata_ReadString(this, "Line1Number");
			// 开启验证码的计时器
			time.start();
			// 开启线程
			new Thread(new Runnable() {

				@Override
				public void run() {
					Message msg = new Message();
					try {
						// 发送短信验证码
						resultMsg = GetPubData.getRandomData(UserEditInfo.this, oldPhone, mHandler);
						// A result of "###" posts code 3, which mHandler has no case for, so the
						// countdown keeps running. Any other result posts 6, which resets the link
						// and shows resultMsg as the error.
						if (resultMsg.equals("###")) {
							msg.what = 3;
						} else {
							msg.what = 6;
						}

					} catch (Exception e) {
						// Any exception from the request is shown as a fixed server-busy message
						// via code 6.
						resultMsg = "服务器正在打盹儿，请稍候再试";
						msg.what = 6;
					}
					mHandler.sendMessage(msg);
				}
			}).start();
			break;
		case 2:
			// Disabled against double submits; mHandler re-enables it on code 1 or 2.
			ok.setEnabled(false);
			yanzheng();
			break;

		case 3:
			finish();
			break;
		default:
			break;
		}
	}

	// 开启线程验证验证码
	private void yanzheng() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Passes the typed code and mHandler to BrokerService.Yanzheng; the handler reacts
				// to codes 1, 2 and 17, which this class does not send itself.
				BrokerService.getInstance().Yanzheng(UserEditInfo.this, ed4.getText().toString(), mHandler);
			}
		}).start();
	}

	// 显示错误信息
	private void setErrorTxt(String errorStr) {
		MyToast.t(this, errorStr);
	}

	public static ServiceConnection mServiceConn;
	private NoteService.NoteBinder mBinder;
	public static boolean isNoteBindOfUpdUser = false;

	/* 验证码计时器 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			// Built in findViewById() with 60000 ms in total and a 1000 ms tick.
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv1.setText("获取验证码");
			tv1.setTextColor(Color.parseColor("#00a8e5"));
			tv1.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv1.setEnabled(false);
			tv1.setTextColor(Color.parseColor("#cccccc"));
			// Shows the whole seconds left; for example, 42500 ms left gives 42500 / 1000 = 42 and
			// the text "42秒后重发".
			tv1.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				if (dialoga.isShowing()) {
					dialoga.dismiss();
				}
				// On failure the error text is taken from the message bundle under "message" and
				// shown as a toast.
				resultMsg = msg.getData().getString("message");

				ok.setEnabled(true);
				setErrorTxt(resultMsg);
				break;

			case 17:
				MyToast.t(UserEditInfo.this, "帐号有误，请重新登录");
				Intent intent = new Intent(UserEditInfo.this, User_login.class);
				startActivity(intent);
				break;
			case 1:
				if (dialoga.isShowing()) {
					dialoga.dismiss();
				}
				ok.setEnabled(true);
				// For the password case the next screen gets the phone, the "randKey" preference
				// and the typed code as "randValue"; the phone case passes no extras.
				Intent intent1 = new Intent();
				if (PHONE.equals(titleStr)) {
					intent1.setClass(UserEditInfo.this, ModifyBindPhoneActivity.class);
				} else if (PASSWORD.equals(titleStr)) {
					intent1.setClass(UserEditInfo.this, UserEditpwd.class);
					intent1.putExtra("phone", oldPhone);
					intent1.putExtra("randKey", MySharedData.sharedata_ReadString(UserEditInfo.this, "randKey"));
					intent1.putExtra("randValue", ed4.getText().toString());

				}
				startActivity(intent1);
				finish();
				break;
			case 6:
				// Cancels the countdown early and restores the link at once, so the user can ask
				// for a new code.
				time.cancel();
				tv1.setText("获取验证码");
				tv1.setTextColor(Color.parseColor("#00a8e5"));
				tv1.setEnabled(true);
				setErrorTxt(resultMsg);
				break;
			default:
				break;

			}
			super.handleMessage(msg);
		}
	};
}

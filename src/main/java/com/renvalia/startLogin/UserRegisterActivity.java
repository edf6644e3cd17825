/*
 * Runs the phone registration screen, where the user enters a phone number, requests a
 * verification code, types a password twice and submits. The button listeners check the input,
 * then start background threads that call GetPubData and LoginPostData and pass them mHandler.
 * MyHandler handles the returned messages: after a successful registration it logs in with the
 * same phone and password, and after a successful login it opens CarWanShanActivity. TimeCount
 * locks the phone field and the code button for 60 seconds after each code request. The
 * NoteService binding state is kept in static fields, and finish and onDestroy share one flag to
 * guard the unbind.
 */
package com.renvalia.startLogin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.renvalia.R;
import com.renvalia.carFile.CarWanShanActivity;
import com.renvalia.connect.C;
import com.renvalia.connect.GetPubData;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.widgets.ClearableEditText;
import com.renvalia.publics.InfoCheckClass;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.SoftKeyboard;
import com.renvalia.service.NoteService;
import com.renvalia.shop.ui.WebStaticActivity;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户注册界面 注册成功后跳转到车辆完善界面
 */
public class UserRegisterActivity extends BaseActivity {

	private String string = "";
	private ClearableEditText phone;// 手机
	/**
	 * Static, so the code field belongs to the class rather than to one screen and other classes
	 * can reach it; findViewById replaces it each time a screen is created.
	 */
	public static ClearableEditText yanzm;// 验证码
	private ClearableEditText pwdEdit;// 密码
	private ClearableEditText pwdEdit_again;// 密码

	// 表单提交数据
	private String loginPhone = "";
	/**
	 * Holds the raw password at submit time; case 6000 overwrites it with its HttpHelper.M result
	 * before logging in, so later reads see that form.
	 */
	private String passWord = "";
	private String passWord_again = "";
	private Handler mHandler;// 消息句柄
	private NoteService.NoteBinder mBinder;
	/**
	 * Static together with isNoteBindOfRegister, so the bind state outlives one instance; the flag
	 * turns true only in onServiceConnected and is cleared on disconnect or unbind.
	 */
	public static ServiceConnection mServiceConn;
	public static boolean isNoteBindOfRegister = false;
	private LoadingDialog dialog;
	private ImageView back;// 返回
	private TextView register_finish;// 完成注册
	private TextView registerTime;// 注册获取验证码
	/**
	 * Built once in findViewById as 60000 ms with 1000 ms ticks and reused for every code request.
	 */
	private TimeCount timeCount;// 倒计时

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register);

		initState();

		// Created before the listeners are attached, so every background call started from them
		// gets a non-null handler.
		mHandler = new MyHandler(this);

		// The views must be looked up before onClick attaches listeners to them.
		findViewById();
		onClick();

		StatService.onEvent(this, "004", "注册页", 1);
	}

	// 设置监听
	private void onClick() {
		// 返回
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		//用户注册协议
		findViewById(R.id.fuwuxieyi).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(UserRegisterActivity.this, WebStaticActivity.class);
				intent.putExtra("title","用户服务协议");
				intent.putExtra("htmlName", C.serverAgree);
				startActivity(intent);
			}
		});

		registerTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSrandFun();

			}
		});

		// 完成注册
		register_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoftKeyboard.getInstance().keyboardDown(
						UserRegisterActivity.this, phone);
				// Stays disabled for the whole request; each failed check below and message 6001
				// re-enable it, and a successful registration leaves it off until the screen
				// closes.
				register_finish.setEnabled(false);
				loginPhone = phone.getText().toString();
				passWord = pwdEdit.getText().toString();
				passWord_again = pwdEdit_again.getText().toString();
				String srand = yanzm.getText().toString();
				// An empty stored randKey stops submission with a prompt to request a code;
				// otherwise it is sent along with the typed code.
				String randKey = MySharedData.sharedata_ReadString(
						UserRegisterActivity.this, "randKey");
				/**
				 * 数据验证，提交服务器，密码先进行加密
				 */
				if ("".equals(loginPhone)) {

					setErrorTxt("手机号不能为空");
					register_finish.setEnabled(true);

				} else if (!InfoCheckClass.getInstance()
						.checkPhone(loginPhone)) {

					setErrorTxt("手机号格式不正确");
					register_finish.setEnabled(true);

				} else if ("".equals(srand)) {

					setErrorTxt("验证码不能为空");
					register_finish.setEnabled(true);

				} else if ("".equals(randKey)) {

					setErrorTxt("请获取验证码");
					register_finish.setEnabled(true);

				} else if ("".equals(passWord)) {

					setErrorTxt("密码不能为空");
					register_finish.setEnabled(true);

				} else if (!InfoCheckClass.getInstance()
						.checkPassword(passWord)) {

					setErrorTxt("密码至少6位数字或字符");
					register_finish.setEnabled(true);

				} else if (TextUtils.isEmpty(passWord_again)) {

					setErrorTxt("确认密码不能为空");
					register_finish.setEnabled(true);

				} else if (!passWord_again.equals(passWord)) {

					setErrorTxt("确认密码输入错误");
					register_finish.setEnabled(true);

				} else {

					// The server receives the password only after HttpHelper.M; the raw text stays
					// in passWord for the login after success.
					String password = HttpHelper.M(passWord);
					// 联网请求用户注册接口
					final Map<String, String> infoMap = new HashMap<String, String>();
					infoMap.put("tp", "00");
					infoMap.put("mobile", loginPhone);
					infoMap.put("randValue", srand);
					infoMap.put("randKey", randKey);
					infoMap.put("password", password);
					dialog.show();
					// The request runs off the UI thread, and MyHandler treats 6000 and 6001 as
					// registration success and failure.
					new Thread(new Runnable() {
						public void run() {
							LoginPostData.RegisterPostData(
									UserRegisterActivity.this, mHandler,
									infoMap);
						}
					}).start();

				}

			}
		});

		phone.addTextChangedListener(new TextWatcher() {
			// The last phone text that passed checkPhone, used to spot a switch to a different
			// valid number.
			private String oldPhoneStr; // 存放旧的输入值

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Only a number that passes checkPhone is remembered, so partial input never
				// becomes the comparison value.
				if (InfoCheckClass.getInstance().checkPhone(
						phone.getText().toString())) {
					oldPhoneStr = phone.getText().toString();
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (InfoCheckClass.getInstance().checkPhone(
						phone.getText().toString())) {
					// E.g. a valid 13800000000 edited to a valid 13800000001 clears the typed
					// code, so a code entered for one number is not kept for another.
					if (!phone.getText().toString().equals(oldPhoneStr)) {
						yanzm.setText("");
					}
				}
				// Eleven or more characters turn the code button green; it stays clickable either
				// way, because getSrandFun checks the number again.
				if (s.toString().length() > 10) {
					registerTime.setTextColor(0xFF27C084);// 输入完毕后设置为绿色

				} else {
					registerTime.setTextColor(0xFFCCCCCC);//输入未完毕则设置为灰色
				}
				yanzheng();
			}
		});

		yanzm.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				yanzheng();
			}
		});

		pwdEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				yanzheng();
			}

		});

		pwdEdit_again.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				yanzheng();
			}
		});

	}

	// 所有输入框都有内容的时候改变按钮的背景
	private void yanzheng() {
		// Only changes the button background; the submit handler still runs its own checks
		// whatever colour is shown.
		if (!TextUtils.isEmpty(yanzm.getText().toString())
				&& !TextUtils.isEmpty(pwdEdit.getText().toString())
				&& !TextUtils.isEmpty(pwdEdit_again.getText().toString())
				&& !TextUtils.isEmpty(phone.getText().toString())) {
			register_finish
					.setBackgroundResource(R.drawable.bg_btn_green_normal);
		} else {
			register_finish.setBackgroundResource(R.drawable.bg_btn_gray_normal);
		}
	}

	/**
	 * 请求随机验证码
	 */
	private void getSrandFun() {
		SoftKeyboard.getInstance().keyboardDown(UserRegisterActivity.this,
				phone);
		// Disabled before the check so repeated taps cannot start two requests; it is re-enabled
		// here on a bad number, or later by TimeCount.onFinish or message 10.
		registerTime.setEnabled(false);
		final String Phone1 = phone.getText().toString();
		MySharedData.sharedata_ReadString(this, "Line1Number");
		if (!InfoCheckClass.getInstance().checkPhone(Phone1)) {
			setErrorTxt("手机号格式不正确");
			registerTime.setEnabled(true);
		} else {
			// The countdown starts without waiting for the response; message 10 cancels it if the
			// code request fails.
			timeCount.start();
			// 联网请求验证码
			new Thread(new Runnable() {
				public void run() {
					GetPubData.getRandomData(UserRegisterActivity.this, Phone1,
							mHandler);
				}
			}).start();

		}

	}

	// 开启 NoteReceiver
	private void bindNoteService() {
		try {
			mServiceConn = new ServiceConnection() {
				@Override
				public void onServiceDisconnected(ComponentName name) {
					isNoteBindOfRegister = false;
				}

				@Override
				public void onServiceConnected(ComponentName name,
						IBinder iBinder) {
					isNoteBindOfRegister = true;
					mBinder = (NoteService.NoteBinder) iBinder;
					// 固定调用这一句
					mBinder.reregisterNoteReceiver();

				}
			};
			// Binds only when no connection is recorded, and BIND_AUTO_CREATE starts the service
			// if it is not running.
			if (!isNoteBindOfRegister) {
				Intent intent = new Intent();
				intent.setAction("com.renvalia.android.NOTE_SERVICE_ACTION");
				intent.setPackage(getPackageName());// a service is bound by an explicit intent only
				// Passed to the service so it can tell which screen bound it.
				intent.putExtra("yanzm_activity", "user_register2");
				// 固定用法
				bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE);
			}
		} catch (Exception e) {
		}
	}

	/** 倒计时 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Reached only when the full 60 seconds run out; message 10 cancels the timer and
			// restores the same views itself.
			registerTime.setText("重新发送");
			registerTime.setEnabled(true);
			phone.setEnabled(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			registerTime.setVisibility(View.VISIBLE);
			phone.setEnabled(false);
			// Integer division truncates, e.g. 42500 ms left shows "42秒".
			registerTime.setText(millisUntilFinished / 1000 + "秒");

		}
	}

	private class MyHandler extends Handler {

		public MyHandler(Activity activity) {
			new SoftReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			Intent intent;
			switch (msg.what) {

			case 6000:
				/**
				 * 注册请求成功
				 */
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

				MyToast.t(UserRegisterActivity.this, "注册成功");
				StatService.onEvent(UserRegisterActivity.this, "005", "注册完成页",
						1);
				// 直接登录
				passWord = HttpHelper.M(passWord);
				new Thread(new Runnable() {
					public void run() {
						LoginPostData.phonePostData(UserRegisterActivity.this,
								mHandler, loginPhone, passWord);
					}
				}).start();

				break;

			case 6001:
				/**
				 * 注册失败
				 */
				try {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (Exception e) {
				}

				Bundle bundle3 = msg.getData(); // 获取数据
				String titleStr3 = bundle3.getString("errorMsg");
				setErrorTxt(titleStr3);
				register_finish.setEnabled(true);

				break;
			// Binding happens only when this message arrives, not at screen creation.
			case 9:
				/**
				 * 绑定 NoteService
				 */
				bindNoteService();

				break;
			case 10:
				/***
				 * 获取验证码失败
				 */
				timeCount.cancel();
				Bundle bundle1 = msg.getData(); // 获取数据
				String titleStr1 = bundle1.getString("errorMsg");
				setErrorTxt(titleStr1);
				registerTime.setText("重新发送");
				registerTime.setEnabled(true);
				phone.setEnabled(true);
				break;
			case 16:
				/**
				 * 登录成功跳转到完善界面
				 */
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

				// The caller receives 1 after a registration and login that both succeeded, and 2
				// when login fails or errors after registration.
				setResult(1);
				intent = new Intent(UserRegisterActivity.this,
						CarWanShanActivity.class);

				startActivity(intent);
				finish();

				break;
			case 17:
				/**
				 * 登录失败
				 */
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				Bundle bundle6 = msg.getData(); // 获取数据
				String titleStr6 = bundle6.getString("errorMsg");

				MyToast.t(UserRegisterActivity.this, titleStr6);

				setResult(2);
				finish();

				break;
			case 18:
				/**
				 * 登录异常
				 */
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

				MyToast.t(UserRegisterActivity.this, "网络异常，请稍后登录");
				setResult(2);
				finish();
				break;
			}
		}

	}

	// 初始化
	private void findViewById() {
		back = (ImageView) findViewById(R.id.register_back);// 返回
		register_finish = (TextView) findViewById(R.id.register_finish);
		phone = (ClearableEditText) findViewById(R.id.register_phone_1);// 手机
		yanzm = (ClearableEditText) findViewById(R.id.register_yanzm_edit);// 验证码
		pwdEdit_again = (ClearableEditText) findViewById(R.id.register_pwd_again);// 密码
		pwdEdit = (ClearableEditText) findViewById(R.id.register_pwd);// 密码
		registerTime = (TextView) findViewById(R.id.register_timeCount_tv);
		dialog = new LoadingDialog(UserRegisterActivity.this);
		// Guarded so an existing timer is reused rather than replaced by a second one.
		if (timeCount == null) {
			timeCount = new TimeCount(60000, 1000);
		}

	}

	/**
	 * 错误信息以Toast
	 */
	private void setErrorTxt(String errorStr) {
		MyToast.t(this, errorStr);
	}

	@Override
	public void finish() {
		try {
			// Clearing the flag after unbinding makes the check in onDestroy skip a second unbind
			// when finish has already run.
			if (isNoteBindOfRegister && mServiceConn != null) {
				unbindService(mServiceConn);
				isNoteBindOfRegister = false;
			}
		} catch (Exception e) {
		}

		super.finish();
	}

	@Override
	protected void onDestroy() {
		try {
			if (isNoteBindOfRegister && mServiceConn != null) {
				unbindService(mServiceConn);
				isNoteBindOfRegister = false;
			}
		} catch (Exception e) {
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first key-down of a back press calls finish, so holding the key does not repeat
		// it; the event still goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.user_register, menu);
		return true;
	}

	@Override
	protected void onPause() {
		try {
			StatService.onPause(this);// 百度统计页面取消
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			StatService.onResume(this);// 百度统计页面进入
			MobclickAgent.onResume(this);
		} catch (Exception e) {
		}
		super.onResume();
	}

}

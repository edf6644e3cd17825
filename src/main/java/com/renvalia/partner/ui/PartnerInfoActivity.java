/*
 * Collects a partner application: name, phone, SMS verification code and invitation code. The
 * invitation code is prefilled from the "yaoqingma" extra, and the phone and name from
 * UserInfoService. Tapping "get code" checks the phone, starts a 60-second countdown and fetches a
 * code on a worker thread. Tapping "next" posts the form through BrokerService on a worker thread.
 * Both calls are handed mHandler, and this class itself only sends what 3 and 6, so cases 1, 2 and
 * 4 come through those calls. The activity binds NoteService on creation and unbinds it once the
 * form is submitted. The handler's results move the flow through PartnerBaseActivity.nextActivity.
 */
package com.renvalia.partner.ui;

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
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.GetPubData;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.partner.BrokerService;
import com.renvalia.publics.widgets.ClearableEditText;
import com.renvalia.publics.InfoCheckClass;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.SoftKeyboard;
import com.renvalia.service.NoteService;

/**
 * @title :合伙人申请level2
 */

public class PartnerInfoActivity extends BaseActivity {

	private ClearableEditText nameEdit;// 姓名输入框
	private ClearableEditText phoneEdit;// 手机号输入框
	private ClearableEditText randEdit;// 验证码输入框
	private ClearableEditText yaoqmEdit;// 邀请码输入框
	private TextView getRandTxt;// 获取验证码
	private ImageView saoysImg;// 扫一扫
	private Button nextBtn;// 下一步
	private TimeCount time; // 验证码
	private LoadingDialog dialoga;

	// 服务绑定
	private NoteService.NoteBinder mBinder;
	/**
	 * Per screen, as a binding belongs to the screen that made it.
	 */
	public boolean isNoteBindOfUpdUser = false;
	/**
	 * Created in bindNoteService and also used by the submit click to unbind.
	 */
	public ServiceConnection mServiceConn;
	/**
	 * Holds the reply of the code request, or a fallback message. The worker thread writes it, and
	 * handler case 6 shows it.
	 */
	private String string = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_broker_info);
		findViewById();
		onClick();
		bindNoteService();
	}

	private void findViewById() {
		nameEdit = (ClearableEditText) findViewById(R.id.broker_info_nameedit);
		phoneEdit = (ClearableEditText) findViewById(R.id.broker_info_phoneedit);
		randEdit = (ClearableEditText) findViewById(R.id.broker_info_branedit);
		yaoqmEdit = (ClearableEditText) findViewById(R.id.broker_info_yaoqmedit);
		getRandTxt = (TextView) findViewById(R.id.broker_info_yzmget);
		saoysImg = (ImageView) findViewById(R.id.broker_info_saoys);
		nextBtn = (Button) findViewById(R.id.broker_info_nextbtn);

		// An invitation code passed in the intent fills the field and hides the scan icon.
		if (getIntent().getStringExtra("yaoqingma") != null && !"".equals(getIntent().getStringExtra("yaoqingma"))) {
			yaoqmEdit.setText(getIntent().getStringExtra("yaoqingma"));
			saoysImg.setVisibility(View.GONE);
		} else {
			saoysImg.setVisibility(View.VISIBLE);
		}

		// Stored user details prefill the fields only when they are non-empty.
		if (!"".equals(UserInfoService.getInstance(PartnerInfoActivity.this).getUserInfoById("mobild"))) {
			phoneEdit.setText(UserInfoService.getInstance(PartnerInfoActivity.this).getUserInfoById("mobild"));
		}
		if (!"".equals(UserInfoService.getInstance(PartnerInfoActivity.this).getUserInfoById("realname"))) {
			nameEdit.setText(UserInfoService.getInstance(PartnerInfoActivity.this).getUserInfoById("realname"));
		}
		dialoga = new LoadingDialog(this);
		// 60000 ms total with a tick every 1000 ms. The first tick near 59999 ms shows 59999 /
		// 1000 = 59 seconds.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
	}

	private void onClick() {
		getRandTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoftKeyboard.getInstance().keyboardDown(PartnerInfoActivity.this, phoneEdit);
				final String Phone1 = phoneEdit.getText().toString();
				MySharedData.sharedata_ReadString(PartnerInfoActivity.this, "Line1Number");
				// Only a non-empty phone number in a valid format starts the countdown and the
				// request.
				if ("".equals(Phone1)) {
					setErrorTxt("手机号不能为空");
				} else if (!InfoCheckClass.getInstance().checkPhone(Phone1)) {
					setErrorTxt("手机号格式不正确");
				} else {
					// 开始倒计时
					time.start();
					new Thread(new Runnable() {

						@Override
						public void run() {
							// 获取验证码
							Message m = new Message();
							try {
								string = GetPubData.getRandomData(PartnerInfoActivity.this, Phone1, mHandler);
								// A reply of "###" sends what 3. Any other reply is treated as a
								// message and sent as what 6, which stops the countdown and shows
								// it.
								if (string.equals("###")) {
									m.what = 3;
								} else {
									m.what = 6;
								}

							} catch (Exception e) {
								string = "服务器正在打盹儿，请稍候再试";
								m.what = 6;
							}
							mHandler.sendMessage(m);
						}
					}).start();

				}
			}
		});

		saoysImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 此处可加开启扫一扫
			}
		});
		yaoqmEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the invitation code brings the scan icon back.
				if ("".equals(yaoqmEdit.getText().toString()) || yaoqmEdit.getText() == null) {
					saoysImg.setVisibility(View.VISIBLE);
				}

			}
		});

		phoneEdit.addTextChangedListener(new TextWatcher() {
			// The last valid phone number seen before an edit.
			private String oldPhone;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (InfoCheckClass.getInstance().checkPhone(phoneEdit.getText().toString())) {
					oldPhone = phoneEdit.getText().toString();
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

				// The entered code is cleared only when the edit produces a valid number that
				// differs from the last valid one, so a code stays tied to the phone that
				// requested it.
				if (InfoCheckClass.getInstance().checkPhone(phoneEdit.getText().toString()) && !phoneEdit.getText().toString().equals(oldPhone)) {
					randEdit.setText("");// 清空验证码

				}
			}
		});
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 提交合伙人资料
				nextBtn.setEnabled(false);
				dialoga.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						BrokerService.getInstance().postBrokerData(PartnerInfoActivity.this, nameEdit.getText().toString(), phoneEdit.getText().toString(),
								MySharedData.sharedata_ReadString(PartnerInfoActivity.this, "skey"), randEdit.getText().toString(),
								yaoqmEdit.getText().toString(), mHandler);
					}
				}).start();
				// Unbinding happens right after the submit thread starts, and the flag is reset so
				// a later tap does not unbind again. Any exception is swallowed.
				try {
					if (isNoteBindOfUpdUser && mServiceConn != null) {
						unbindService(mServiceConn);
						isNoteBindOfUpdUser = false;
					}
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 with result 1 takes the text after the first "=" in the returned string. If
		// that text is exactly 15 characters, only its last 6 are kept. For example,
		// "123456789012345" becomes "012345".
		if (requestCode == 1) {
			switch (resultCode) {
			case 1:
				String longUrl = data.getStringExtra("result");
				String codeNum = "";
				if (longUrl.contains("=")) {
					codeNum = longUrl.substring(longUrl.indexOf("=") + 1);
					if (codeNum.length() == 15) {
						codeNum = codeNum.substring(codeNum.length() - 6);
					}
				}
				saoysImg.setVisibility(View.GONE);
				yaoqmEdit.setText(codeNum);
				break;
			}
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 资料提交成功
				if (dialoga.isShowing()) {
					dialoga.dismiss();
				}
				nextBtn.setEnabled(true);
				// Success moves the partner flow on to STEP_QUESTION.
				PartnerBaseActivity.nextActivity(PartnerBaseActivity.STEP_QUESTION);
				break;
			case 2:// 资料提交失败，需要提示失败原因
				if (dialoga.isShowing()) {
					dialoga.dismiss();
				}
				nextBtn.setEnabled(true);
				setErrorTxt(msg.getData().getString("message"));
				break;
			case 6:
				// Failure or a message from the code request stops the countdown early and
				// restores the controls that onFinish would restore.
				time.cancel();
				getRandTxt.setText("重新发送");// 按钮可用
				getRandTxt.setEnabled(true);
				phoneEdit.setEnabled(true);
				phoneEdit.setTextColor(0xFF333333);
				setErrorTxt(string);
				break;
			case 4:// 验证码：
				// Fills in the verification code stored under "srand" in shared data.
				randEdit.setText(MySharedData.sharedata_ReadString(PartnerInfoActivity.this, "srand"));
				break;
			}
		}
	};

	/**
	 * 验证码计时
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			getRandTxt.setText("重新发送");// 按钮可用
			getRandTxt.setEnabled(true);
			phoneEdit.setEnabled(true);
			phoneEdit.setTextColor(0xFF333333);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Each tick locks the phone field and the get-code text, so the number cannot change
			// while a code is pending.
			getRandTxt.setEnabled(false);
			phoneEdit.setEnabled(false);
			phoneEdit.setTextColor(android.graphics.Color.GRAY);
			getRandTxt.setText(millisUntilFinished / 1000 + "秒  ");
		}
	}

	/**
	 * 错误信息
	 */
	private void setErrorTxt(String errorStr) {
		MyToast.t(this, errorStr);
	}

	/**
	 * 绑定后台短信服务
	 */
	private void bindNoteService() {
		try {
			mServiceConn = new ServiceConnection() {
				@Override
				public void onServiceDisconnected(ComponentName name) {
					isNoteBindOfUpdUser = false;
				}

				@Override
				public void onServiceConnected(ComponentName name, IBinder iBinder) {
					// The binder re-registers the SMS receiver each time the service connects.
					isNoteBindOfUpdUser = true;
					mBinder = (NoteService.NoteBinder) iBinder;
					mBinder.reregisterNoteReceiver();
				}
			};
			// Binding is skipped if a connection is already up. The intent is scoped to this app's
			// package, and the "yanzm_activity" extra goes to the service with the bind request.
			if (!isNoteBindOfUpdUser) {
				Intent intent = new Intent();
				intent.setAction("com.renvalia.android.NOTE_SERVICE_ACTION");
				intent.setPackage(getPackageName());// a service is bound by an explicit intent only
				intent.putExtra("yanzm_activity", "user_EditInfo");
				bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back goes to STEP_QUIT of the partner flow instead of closing, and every key press is
		// consumed because true is always returned.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			PartnerBaseActivity.nextActivity(PartnerBaseActivity.STEP_QUIT);
		}
		return true;
	}
}

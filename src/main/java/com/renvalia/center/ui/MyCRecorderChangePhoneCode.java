/*
 * Verifies the signed-in user's stored phone number with a code before opening MyCRecorderAdd. The
 * number is read once in init and shown masked. Tapping the code button starts a 60-second
 * TimeCount and asks GetPubData, on a worker thread, to send a code; the next button passes the
 * typed code to BrokerService on another thread. Both calls report back through mHandler, whose
 * handleMessage runs on the main thread and is where results update the tips line or move the user
 * on.
 */
package com.renvalia.center.ui;

import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.GetPubData;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.partner.BrokerService;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;

public class MyCRecorderChangePhoneCode extends BaseActivity implements View.OnClickListener
{
	private LinearLayout broker_code_back, broker_code_next, ll_getVerifCode;
	private RelativeLayout rl_title;
	private TextView broker_code_phone, broker_code_verifCode, broker_code_tips;
	private EditText broker_code_num;
	private ImageView iv_next_bg, broker_code_delete;

	private String string = "";
	private LoadingDialog dialog;
	/**
	 * Shared by upload, which starts it for each code request, and onDestroy, which cancels it.
	 */
	private TimeCount timeCount;
	private String phone = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broker_code);
		initState();
		init();
	}

	private void init()
	{
		dialog = new LoadingDialog(this);
		broker_code_back = (LinearLayout) findViewById(R.id.broker_code_back);
		broker_code_phone = (TextView) findViewById(R.id.broker_code_phone_num_tv);
		broker_code_verifCode = (TextView) findViewById(R.id.broker_code_verifCode_tv);
		broker_code_tips = (TextView) findViewById(R.id.broker_code_tips_tv);
		ll_getVerifCode = (LinearLayout) findViewById(R.id.broker_code_ll_getVerifCode);
		iv_next_bg = (ImageView) findViewById(R.id.broker_code_iv_next_bg);
		broker_code_num = (EditText) findViewById(R.id.broker_code_num);
		broker_code_num.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
			@Override
			public void afterTextChanged(Editable s)
			{
				// Only recolours the next button; onClick still rejects an empty code separately.
				if (s.toString().length() > 0)
				{
					iv_next_bg.setImageResource(R.drawable.bg_btn_green_702);
				}
				else
				{
					iv_next_bg.setImageResource(R.drawable.bg_btn_grey_702);
				}
			}
		});
		broker_code_next = (LinearLayout) findViewById(R.id.broker_code_ll_next);
		broker_code_back.setOnClickListener(this);
		ll_getVerifCode.setOnClickListener(this);
		broker_code_next.setOnClickListener(this);
		if (timeCount == null)
		{
			// 60000 ms in 1000 ms steps, so onTick fires about once a second and onFinish after
			// one minute.
			timeCount = new TimeCount(60000, 1000);
		}
		// The masking below keeps characters 0 to 2 and 7 to 10, so this value must be at least 11
		// characters long or substring throws; an 11-digit number keeps its first three and last
		// four digits visible.
		phone = UserInfoService.getInstance(this).getUserInfoById("mobild");

		// show the phone number with its middle digits masked
		broker_code_phone.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
	}

	@Override
	protected void onDestroy()
	{
		// Cancelling first stops pending onTick and onFinish calls from touching this activity's
		// views after it is destroyed.
		timeCount.cancel();
		super.onDestroy();
	}

	private void upload()
	{

		// The countdown starts before the request, so the button is locked from the first tick
		// whether or not the send succeeds.
		timeCount.start();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Runs off the main thread; getRandomData is given mHandler so its outcome reaches
				// the UI as a message.
				string = GetPubData.getRandomData(MyCRecorderChangePhoneCode.this, phone, mHandler);

			}

		}).start();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		case R.id.broker_code_back:
			finish();
			break;
		case R.id.broker_code_ll_getVerifCode:
			upload();
			break;
		case R.id.broker_code_ll_next:
			// Only emptiness is checked here; whether the code is right is decided by
			// BrokerService.Yanzheng.
			if (TextUtils.isEmpty(broker_code_num.getText().toString()))
			{
				MyToast.t(getApplicationContext(), "验证码不能为空");
			}
			else
			{
				yanzheng();
			}

			break;

		default:
			break;
		}
	}

	private void yanzheng()
	{

		new Thread(new Runnable()
		{

			@Override
			public void run()
			{

				// The typed code and mHandler go to the service, and success or failure comes back
				// as one of the messages handled below.
				BrokerService.getInstance().Yanzheng(MyCRecorderChangePhoneCode.this,
						broker_code_num.getText().toString(), mHandler);
			}
		}).start();
	}

	/**
	 * Created with no explicit Looper while the activity is constructed on the main thread, so
	 * messages posted from the worker threads are handled on the main thread, where views may be
	 * changed.
	 */
	private Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{

			// What 1 means verification passed: the cardinfo extra, if this activity received one,
			// is forwarded to MyCRecorderAdd, and finish removes this screen so Back skips it.
			case 1:

				if (dialog.isShowing())
				{
					dialog.dismiss();
				}
				MyToast.t(getApplicationContext(), "验证手机成功");

				Intent intent = new Intent(MyCRecorderChangePhoneCode.this, MyCRecorderAdd.class);
				if (getIntent().hasExtra("cardinfo"))
				{
					intent.putExtra("cardinfo", getIntent().getStringExtra("cardinfo"));
				}
				startActivity(intent);
				finish();
				break;

			// What 2 shows the text stored under "message" in the message's data Bundle.
			case 2:
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}
				MyToast.t(MyCRecorderChangePhoneCode.this, msg.getData().getString("message"));
				break;
			// What 3 and 4 only show or hide the tips line.
			case 3:
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}
				broker_code_tips.setVisibility(View.VISIBLE);

				break;
			case 4:
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}

				broker_code_tips.setVisibility(View.GONE);
				break;

			}
		}
	};

	/**
	 * Locks the code button while counting down and shows the seconds left; onFinish unlocks it
	 * and sets the retry text.
	 */
	class TimeCount extends CountDownTimer
	{
		public TimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			broker_code_verifCode.setText("重新获取");
			ll_getVerifCode.setPressed(true);
			ll_getVerifCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			ll_getVerifCode.setPressed(false);
			ll_getVerifCode.setClickable(false);
			// Integer division drops the fraction, so 59400 ms left shows as 59.
			broker_code_verifCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}
	}

}

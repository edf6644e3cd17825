/*
 * Confirms the partner's phone number before a bank card is bound. The screen shows the stored
 * mobile number masked and lets the user request a verification code. That request starts a
 * 60-second countdown and fetches the code on a worker thread. Next sends the typed code for
 * checking on another worker thread. Results come back through mHandler on the main thread: code 1
 * opens PartnerBanksAddActivity with bank set to 1 and closes this screen, and the other codes
 * show an error toast or toggle the tips text.
 */
package com.renvalia.partner.ui;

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
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.GetPubData;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.partner.BrokerService;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;

/**
 * 经纪人绑定银行卡，输入验证码确认
 */
public class PartnerBankCodeActivity extends BaseActivity implements
		View.OnClickListener{

	private LinearLayout broker_code_back,broker_code_next;
	private TextView broker_code_phone;
	private ImageView broker_code_delete;
	private EditText broker_code_num;
	private TextView broker_code_verifCode;
	private LinearLayout ll_getVerifCode;
	private ImageView iv_next_bg;
	private TimeCount timeCount;
	// 服务器返回的验证码
	private String randomCode = "";
	private TextView broker_code_tips;
	private String phone = "";
	private LoadingDialog dialog ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broker_code);
		init();
	}
	private void init(){
		dialog = new LoadingDialog(this);
		broker_code_back = (LinearLayout) findViewById(R.id.broker_code_back);
		broker_code_phone = (TextView) findViewById(R.id.broker_code_phone_num_tv);
		broker_code_verifCode = (TextView) findViewById(R.id.broker_code_verifCode_tv);
		broker_code_tips = (TextView) findViewById(R.id.broker_code_tips_tv);
		
		ll_getVerifCode = (LinearLayout) findViewById(R.id.broker_code_ll_getVerifCode);
		iv_next_bg = (ImageView) findViewById(R.id.broker_code_iv_next_bg);
		
		broker_code_num = (EditText) findViewById(R.id.broker_code_num);
		broker_code_num.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only swaps the Next button background; the empty check that blocks submission is
				// in onClick.
				if(s.toString().length()>0){
					iv_next_bg.setImageResource(R.drawable.bg_btn_green_702);
				} else {
					iv_next_bg.setImageResource(R.drawable.bg_btn_grey_702);
				}
			}
		});
		
		broker_code_next = (LinearLayout) findViewById(R.id.broker_code_ll_next);
	
		broker_code_back.setOnClickListener(this);
		ll_getVerifCode.setOnClickListener(this);
		broker_code_next.setOnClickListener(this);

		// The countdown is created once per activity, lasting 60000 ms in total with 1000 ms
		// ticks.
		if (timeCount == null) {
			timeCount = new TimeCount(60000, 1000);
		}
		// The number needs at least 11 characters: an 11-digit value keeps its first three and
		// last four digits around four asterisks, and a shorter one makes substring throw.
		phone = UserInfoService.getInstance(this).getUserInfoById("mobild");
		broker_code_phone.setText(phone.substring(0, 3) + "****"
				+ phone.substring(7, 11));

	}
	@Override
	protected void onDestroy() {
		// Cancelling stops any pending ticks from updating views of a destroyed activity.
		timeCount.cancel();
		super.onDestroy();
	}

	// 上传请求验证码
	private void upload() {
	
		// The countdown starts before the request, so the button is locked while the fetch is
		// still running.
		timeCount.start();
		new Thread(new Runnable() {
		
			@Override
			public void run() {
				// Runs off the main thread, and the returned value is written to randomCode from
				// this worker thread.
				randomCode = GetPubData.getRandomData(PartnerBankCodeActivity.this, phone,
						mHandler);
			}
		}).start();
	}

	/**
	 * 处理倒计时事件
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		/**
		 * Re-enables the button and relabels it once the full countdown has elapsed.
		 */
		@Override
		public void onFinish() {// 计时完毕时触发
			broker_code_verifCode.setText("重新获取");
			ll_getVerifCode.setPressed(true);
			ll_getVerifCode.setClickable(true);
		}

		/**
		 * Keeps the button unclickable on every tick and shows the whole seconds left, e.g. 59999
		 * ms remaining gives 59.
		 */
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			ll_getVerifCode.setPressed(false);
			ll_getVerifCode.setClickable(false);
			broker_code_verifCode.setText(millisUntilFinished / 1000
					+ "秒后重新获取");
		}
	};

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views; both worker calls receive this handler.
	 */
	private Handler mHandler = new Handler() {// 处理数据
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Success: dismiss any loading dialog, confirm, and open the card entry screen with
			// bank=1; finish keeps this screen off the back stack.
			case 1:

				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				MyToast.t(getApplicationContext(), "验证手机成功");
				Intent intent = new Intent(PartnerBankCodeActivity.this, PartnerBanksAddActivity.class);
				intent.putExtra("bank", 1);
				startActivity(intent);
				finish();
				break;
			// The error text is read from the message's data bundle under the key message.
			case 2:
				if (dialog.isShowing())
					dialog.dismiss();
				MyToast.t(PartnerBankCodeActivity.this, msg.getData().getString("message"));
				break;
			// Codes 3 and 4 show and hide the tips text.
			case 3:
				if (dialog.isShowing())
					dialog.dismiss();
				broker_code_tips.setVisibility(View.VISIBLE);
				break;
			case 4:
				if (dialog.isShowing())
					dialog.dismiss();
				broker_code_tips.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.broker_code_ll_getVerifCode:
			upload();
			break;
		case R.id.broker_code_back:
			finish();
			break;
		case R.id.broker_code_ll_next:
			// An empty code is rejected here, before any thread is started.
			if (TextUtils.isEmpty(broker_code_num.getText().toString())) {
				MyToast.t(getApplicationContext(), "验证码不能为空");
				return;
			}
			yanzheng();

			break;
		}
	}
	private void yanzheng(){
		new Thread(new Runnable() {
		
			@Override
			public void run() {
				// The EditText is read on the worker thread at the moment the request runs.
				BrokerService.getInstance().Yanzheng(PartnerBankCodeActivity.this, broker_code_num.getText().toString(), mHandler);
			}
		}).start();
	}
}

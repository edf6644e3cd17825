package com.renvalia.oilcard.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.alipay.ConstructionBankWebActivity;
import com.renvalia.alipay.OilPayDemoActivity;
import com.renvalia.main.BaseActivity;
import com.renvalia.oilcard.service.OilcardService;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.wxapi.WXPayEntryActivity;

/**
 * 办卡订单选择支付方式：预约办卡下单后（AppointmentCardActivity 传来 money、orderSn、wxResult、oilName），
 * 用建行网银、微信或支付宝支付办卡费用；支付结果回写办卡订单，并打开支付结果页（OilcardPayState）。
 */
public class oilcardBanLiPaySelectActivity extends BaseActivity implements View.OnClickListener {

	/** Pay types as the server numbers them: 0 Alipay, 3 WeChat, 4 CCB online banking. */
	static final String ZHIFUBAO = "0", WEIXIN = "3", WANGYIN = "4";
	/**
	 * These codes must differ from other request codes in any screen that passes its results to
	 * payAnswer, such as the top-up page's coupon request 1.
	 */
	static final int REQUEST_ZHIFUBAO = 2, REQUEST_WANGYIN = 3, REQUEST_WEIXIN = 4;

	private ImageView zfbIv, wxIv, jhIv;
	private String money, orderSn, wxResult, oilName;
	private String payType = ZHIFUBAO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oilcard_banli_pay_select);
		money = getIntent().getStringExtra("money");
		orderSn = getIntent().getStringExtra("orderSn");
		wxResult = getIntent().getStringExtra("wxResult");
		oilName = getIntent().getStringExtra("oilName");
		((TextView) findViewById(R.id.banli_pay_money)).setText("¥" + money);
		((TextView) findViewById(R.id.banli_pay_order_sn)).setText(orderSn);
		zfbIv = (ImageView) findViewById(R.id.banli_pay_zfb_iv);
		wxIv = (ImageView) findViewById(R.id.banli_pay_wx_iv);
		jhIv = (ImageView) findViewById(R.id.banli_pay_jh_iv);
		findViewById(R.id.banli_pay_back).setOnClickListener(this);
		findViewById(R.id.banli_pay_zfb_ll).setOnClickListener(this);
		findViewById(R.id.banli_pay_wx_ll).setOnClickListener(this);
		findViewById(R.id.banli_pay_jh_ll).setOnClickListener(this);
		findViewById(R.id.banli_pay_go).setOnClickListener(this);
		selectPayType(ZHIFUBAO);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.banli_pay_back:
			finish();
			break;
		case R.id.banli_pay_zfb_ll:
			selectPayType(ZHIFUBAO);
			break;
		case R.id.banli_pay_wx_ll:
			selectPayType(WEIXIN);
			break;
		case R.id.banli_pay_jh_ll:
			selectPayType(WANGYIN);
			break;
		case R.id.banli_pay_go:
			toPay();
			break;
		default:
			break;
		}
	}

	private void selectPayType(String type) {
		payType = type;
		zfbIv.setBackgroundResource(ZHIFUBAO.equals(type) ? R.drawable.dabaojian_btn_fuxuankuang_xuanze : R.drawable.dabaojian_btn_fuxuankuang_weixuanze);
		wxIv.setBackgroundResource(WEIXIN.equals(type) ? R.drawable.dabaojian_btn_fuxuankuang_xuanze : R.drawable.dabaojian_btn_fuxuankuang_weixuanze);
		jhIv.setBackgroundResource(WANGYIN.equals(type) ? R.drawable.dabaojian_btn_fuxuankuang_xuanze : R.drawable.dabaojian_btn_fuxuankuang_weixuanze);
	}

	private void toPay() {
		// A card being applied for has no number yet; its owner is the applicant.
		toPay(this, payType, "", oilName, money, orderSn, wxResult, "加油卡办理", null);
	}

	/**
	 * Opens the payment of payType for order orderSn of money: Alipay (with the card number and
	 * owner), WeChat (with the server's wxResult; only when WeChat is installed) or CCB online
	 * banking (busiDesc). A points package passes its integral, else null. The answer comes back
	 * to onActivityResult under REQUEST_ZHIFUBAO, REQUEST_WEIXIN or REQUEST_WANGYIN.
	 */
	static void toPay(Activity activity, String payType, String oilCard, String oilName, String money, String orderSn,
			String wxResult, String busiDesc, String integral) {
		// Any type other than Alipay or WeChat goes to CCB online banking.
		if (ZHIFUBAO.equals(payType)) {
			Intent intent = new Intent(activity, OilPayDemoActivity.class);
			intent.putExtra("oilCard", oilCard);
			intent.putExtra("oilName", oilName);
			intent.putExtra("payMoney", money);
			intent.putExtra("orderNo", orderSn);
			// Only a points order sends integral; an amount order leaves the extra unset.
			if (integral != null) {
				intent.putExtra("integral", integral);
			}
			activity.startActivityForResult(intent, REQUEST_ZHIFUBAO);
		} else if (WEIXIN.equals(payType)) {
			// Only the stored value "true" counts as installed; otherwise nothing starts, no
			// answer comes back and the order is left as it is.
			if ("true".equals(MySharedData.sharedata_ReadString(activity, "IsWXExis"))) {
				Intent intent = new Intent(activity, WXPayEntryActivity.class);
				intent.putExtra("wxPayInfo", wxResult);
				activity.startActivityForResult(intent, REQUEST_WEIXIN);
			} else {
				MyToast.t(activity, "您当前还未安装微信应用，无法使用微信支付。");
			}
		} else {
			Intent intent = new Intent(activity, ConstructionBankWebActivity.class);
			intent.putExtra("busiDesc", busiDesc);
			intent.putExtra("orderSn", orderSn);
			intent.putExtra("money", money);
			if (integral != null) {
				intent.putExtra("integral", integral);
			}
			activity.startActivityForResult(intent, REQUEST_WANGYIN);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String type = payAnswer(this, requestCode, resultCode, data);
		if (type != null) {
			payDone("0".equals(type), type);
		}
	}

	/**
	 * What the answer of the payment toPay opened means for the order: the update type to write
	 * back ("0" paid, "4" waiting, "3" failed), or null when there is none (a cancel or a refusal
	 * is told with a toast here; any other request gives null).
	 */
	static String payAnswer(Activity activity, int requestCode, int resultCode, Intent data) {
		// Each channel has its own result codes: Alipay and WeChat use 1 paid, 3 failed, 5
		// cancelled; Alipay adds 2 waiting; CCB uses 0 paid, 1 failed.
		switch (requestCode) {
		case REQUEST_ZHIFUBAO:
			if (resultCode == 1) {
				return "0";
			} else if (resultCode == 2) {
				return "4";
			} else if (resultCode == 3) {
				return "3";
			} else if (resultCode == 5) {
				// Alipay may give its own reason; without one a plain cancel text is shown.
				MyToast.t(activity, data != null && data.hasExtra("payMessage") ? data.getStringExtra("payMessage") : "您已取消支付");
			}
			break;
		case REQUEST_WANGYIN:
			if (resultCode == 0) {
				return "0";
			} else if (resultCode == 1) {
				return "3";
			}
			break;
		case REQUEST_WEIXIN:
			if (resultCode == 1) {
				return "0";
			} else if (resultCode == 3) {
				return "3";
			} else if (resultCode == 5) {
				MyToast.t(activity, "您已取消支付");
			} else if (resultCode == 6) {
				MyToast.t(activity, "支付失败");
			}
			break;
		default:
			break;
		}
		// A cancel, an unknown code or an unknown request writes nothing back and leaves the
		// screen open.
		return null;
	}

	/**
	 * Writes the payment state back to the card order (type 0 paid, 3 failed, 4 waiting) and shows
	 * the result screen.
	 */
	private void payDone(boolean success, final String type) {
		// Copied before the thread starts, so the write-back reports the type chosen at payment.
		final String pay = payType;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The answer goes to mHandler, which ignores it; the result screen does not wait
				// for it.
				OilcardService.getInstance().updateDataCard(getApplicationContext(), mHandler, type, orderSn, pay);
			}
		}).start();
		Intent intent = new Intent(this, OilcardPayState.class);
		intent.putExtra("payState", success ? "paySuccess" : "");
		startActivity(intent);
		// Closed so going back from the result screen skips this payment screen.
		finish();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
}

package com.renvalia.partner.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.partner.BrokerService;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;

import java.util.Map;

/**
 * The partner's bound bank card
 * <p>
 * Shows the bound card that BrokerService.getBrokerBankInfo fetches (owner and number, only its
 * last four digits in clear). "Change" first verifies the phone (PartnerBankCodeActivity, which
 * opens PartnerBanksAddActivity to change the card); "unbind" unbinds it through
 * upBrokerBankInfo("1").
 */
public class PartnerBanksActivity extends BaseActivity implements View.OnClickListener {

	private TextView ownerTxt;
	private TextView cardTxt;
	private LoadingDialog dialog;
	private String cardOwn = "";
	private String bankCard = "";
	/**
	 * Written on the worker thread before the message is sent, and read only in the handler.
	 */
	private Map<String, Object> result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broker_banks);
		dialog = new LoadingDialog(this);
		ownerTxt = (TextView) findViewById(R.id.broker_banks_owner);
		cardTxt = (TextView) findViewById(R.id.broker_banks_card);
		findViewById(R.id.back1).setOnClickListener(this);
		findViewById(R.id.broker_banks_modify).setOnClickListener(this);
		findViewById(R.id.broker_banks_unbind).setOnClickListener(this);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				result = BrokerService.getInstance().getBrokerBankInfo(PartnerBanksActivity.this, mHandler);
				// 1 and 2 answer the load; 10 and 11 come from upBrokerBankInfo through the same
				// handler.
				mHandler.sendEmptyMessage("000".equals(result.get("code")) ? 1 : 2);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back1:
			finish();
			break;
		case R.id.broker_banks_modify:
			startActivity(new Intent(this, PartnerBankCodeActivity.class));
			// Closed so returning from the change flow does not land on the old card.
			finish();
			break;
		case R.id.broker_banks_unbind:
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Unbinds with the owner and number loaded in case 1; before that load they
					// are "".
					BrokerService.getInstance().upBrokerBankInfo(PartnerBanksActivity.this, "1", cardOwn, bankCard, mHandler);
				}
			}).start();
			break;
		default:
			break;
		}
	}

	/** "6222021234567890123" -> "**** **** **** 0123" */
	private static String maskCard(String card) {
		// Null, or four characters or fewer, is returned as is.
		if (card == null || card.length() <= 4) {
			return card;
		}
		return "**** **** **** " + card.substring(card.length() - 4);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any answer, including an unbind error, closes the loading dialog.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 1: // 银行卡信息
				@SuppressWarnings("unchecked")
				Map<String, String> info = (Map<String, String>) result.get("bankCardInfo");
				cardOwn = info.get("cardOwn");
				bankCard = info.get("bankCard");
				ownerTxt.setText(cardOwn);
				cardTxt.setText(maskCard(bankCard));
				break;
			case 2:
				MyToast.t(PartnerBanksActivity.this, (String) result.get("message"));
				break;
			case 10: // 解绑成功
				// The stored isBindCard flag is set to "0" so other screens see the card as
				// unbound.
				BrokerService.getInstance().updateUserShopData(PartnerBanksActivity.this, "isBindCard", "0");
				MyToast.t(PartnerBanksActivity.this, "银行卡已解绑");
				finish();
				break;
			case 11:
				MyToast.t(PartnerBanksActivity.this, msg.getData().getString("message"));
				break;
			default:
				break;
			}
		}
	};
}

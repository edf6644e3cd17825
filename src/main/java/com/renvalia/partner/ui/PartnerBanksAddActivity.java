package com.renvalia.partner.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.partner.BrokerService;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;

/**
 * The partner binds or changes a bank card
 * <p>
 * The "bank" extra says which: 0 (or none) binds a first card through BrokerService.postBrokerBank,
 * 1 changes the bound card through BrokerService.upBrokerBankInfo. The request runs on a worker
 * thread; a success is written into the cached userShopData, so the screens that read
 * isBindCard / isRightCard show it, and closes this screen.
 */
public class PartnerBanksAddActivity extends BaseActivity {

	private EditText nameEdit;
	private EditText cardEdit;
	private Button okBtn;
	private LoadingDialog dialog;
	/** 0 绑定，1 修改 */
	private int bank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broker_banks_add);
		bank = getIntent().getIntExtra("bank", 0);
		dialog = new LoadingDialog(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(bank == 1 ? "修改银行卡" : "绑定银行卡");
		findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		nameEdit = (EditText) findViewById(R.id.broker_banks_add_name);
		cardEdit = (EditText) findViewById(R.id.broker_banks_add_card);
		okBtn = (Button) findViewById(R.id.broker_banks_add_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		final String name = nameEdit.getText().toString().trim();
		final String card = cardEdit.getText().toString().trim();
		// The button stays disabled until mHandler gets a reply, so a second tap cannot start a
		// second request while one is running. Every reply turns it back on.
		okBtn.setEnabled(false);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (bank == 1) {
					// The two service calls take the fields in different orders: upBrokerBankInfo
					// takes name before card, and postBrokerBank takes card before name.
					BrokerService.getInstance().upBrokerBankInfo(PartnerBanksAddActivity.this, "0", name, card, mHandler);
				} else {
					BrokerService.getInstance().postBrokerBank(PartnerBanksAddActivity.this, card, name, mHandler);
				}
			}
		}).start();
	}

	/**
	 * This Handler is built when the activity is created on the main thread, so replies from the
	 * worker thread run on the UI thread. A "what" of 1 or 10 means success; 2 or 11 shows the
	 * "message" string. Any other code only closes the dialog and re-enables the button.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			okBtn.setEnabled(true);
			switch (msg.what) {
			case 1: // 绑卡成功
				BrokerService.getInstance().updateUserShopData(PartnerBanksAddActivity.this, "isBindCard", "1");
				MyToast.t(PartnerBanksAddActivity.this, "银行卡绑定成功");
				finish();
				break;
			case 10: // 修改成功
				// A successful change writes bankCardStatus, not isBindCard, because the card is
				// already bound.
				BrokerService.getInstance().updateUserShopData(PartnerBanksAddActivity.this, "bankCardStatus", "0");
				MyToast.t(PartnerBanksAddActivity.this, "银行卡修改成功");
				finish();
				break;
			case 2:
			case 11:
				MyToast.t(PartnerBanksAddActivity.this, msg.getData().getString("message"));
				break;
			default:
				break;
			}
		}
	};
}

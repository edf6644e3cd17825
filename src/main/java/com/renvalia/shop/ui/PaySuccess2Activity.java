/*
 * Shows the outcome of a shop payment and runs the follow-up network calls on background threads.
 * The "paySuccess" extra picks the screen. On 0 it reports the result to the server using the
 * intent's pay and order numbers, then checks whether the paid amount reaches a refuel-package
 * threshold and, if it does, fetches the package to show. Any other value only shows the failure
 * text. In both cases a recommended-goods grid is loaded. Worker threads never touch views: they
 * send message codes to mHandler, which updates the UI and starts the next step (re-login then
 * re-submit, or threshold check then package).
 */
package com.renvalia.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.oilcard.ui.SinopecRemainder;
import com.renvalia.publics.HomeGridViewAdapter;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MyGridView;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付结果
 */
public class PaySuccess2Activity extends BaseActivity implements OnClickListener {
	private LinearLayout back, order_ll, ok_ll;
	private TextView title, state, init;
	private ImageView iv;
	private TextView ok_title;
	private MyGridView gv;

	private ArrayList<HashMap<String, String>> gridView_data;// 数据
	private HomeGridViewAdapter gridviewAdapter;// 适配器
	/**
	 * Paid amount from the "money" extra, set only on the success path; it is used as the query
	 * value and as the number compared with the threshold.
	 */
	private String money;
	/**
	 * Stays 2 when the intent carries no "paySuccess" extra; only 0 is treated as success, and
	 * onBackPressed also tests this value.
	 */
	private int isSuccess = 2;

	/**
	 * Runs on the main thread and receives results from the worker threads, so every view update
	 * happens here; what codes: 1 grid ready, 2 load failed, 3 re-login needed, 16 logged in again,
	 * 5 processing failed, 11 show refuel package.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The adapter is attached only once the worker thread has filled gridView_data, so
				// the grid never shows a half-built list.
				gv.setAdapter(PaySuccess2Activity.this.gridviewAdapter);
				gridviewAdapter.notifyDataSetChanged();
				break;
			case 2:
				MyToast.t(PaySuccess2Activity.this, "获取 数据失败");
				break;
			case 3:
				// On code "002" the login is posted again; the payment result is re-submitted
				// when the login answers 16 (logged in). A failed login (17) sends nothing.
				LoginPostData.rePostData(PaySuccess2Activity.this, mHandler);
				break;
			case 16:
				// Re-submits the same payment result, read again from the intent extras, after a
				// successful re-login.
				updOrderData("0", getIntent().getExtras().getString("paySn"), getIntent()
						.getExtras().getString("resultInfo"),
						String.valueOf(getIntent().getIntExtra("payType", 1)),
						getIntent().getExtras().getString("orderSn"));
				break;
			case 5:
				MyToast.t(PaySuccess2Activity.this, "数据处理失败");
				break;

			case 11:
				// Runs the network request on a worker thread, since the handler runs on the main
				// thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						getBackOilRule2();
					}
				}).start();
				break;
			default:
				break;
			}
		}

	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success22);
		// Must be read before findViewById(), which branches on it.
		isSuccess = getIntent().getIntExtra("paySuccess", 2);
		findViewById();
	}

	private void findViewById() {
		back = (LinearLayout) findViewById(R.id.shop_paysuccess2_back);
		title = (TextView) findViewById(R.id.shop_paysuccess2_title);
		iv = (ImageView) findViewById(R.id.shop_paysuccess2_iv);
		state = (TextView) findViewById(R.id.shop_paysuccess2_state);
		init = (TextView) findViewById(R.id.shop_paysuccess2_init);
		order_ll = (LinearLayout) findViewById(R.id.shop_paysuccess2_order_ll);
		ok_ll = (LinearLayout) findViewById(R.id.shop_paysuccess2_ok_ll);
		ok_title = (TextView) findViewById(R.id.shop_paysuccess2_ok_title);
		gv = (MyGridView) findViewById(R.id.shop_paysuccess2_gv);

		if (isSuccess == 0) {
			iv.setImageResource(R.drawable.pay_success);
			title.setText("支付成功");
			state.setText("恭喜您，支付成功！");
			init.setText("我们将在第一时间为您安排发货操作。");
			//返回此订单的money
			money = getIntent().getStringExtra("money");
			// Type "0" goes with the success branch; a 3 reply from this call leads to re-login
			// and, through code 16, to this same call again.
			updOrderData("0", getIntent().getExtras().getString("paySn"), getIntent()
					.getExtras().getString("resultInfo"), String.valueOf(getIntent().getIntExtra(
					"payType", 1)), getIntent().getExtras().getString("orderSn"));
			// The threshold check runs in parallel with the submission and does not wait for its
			// reply.
			new Thread(new Runnable() {
				@Override
				public void run() {
					getBackOilRule();
				}
			}).start();
		} else {
			iv.setImageResource(R.drawable.pay_false);
			title.setText("支付失败");
			state.setText("很抱歉，支付失败！");
			init.setText("抱歉,您的支付失败了,请返回或查看订单重新支付.");
		}

		// The list and adapter must exist before the recommend thread below starts, because that
		// thread appends to this list and then sends code 1.
		gridView_data = new ArrayList<HashMap<String, String>>();
		gridviewAdapter = new HomeGridViewAdapter(this, gridView_data, 2);

		back.setOnClickListener(this);
		order_ll.setOnClickListener(this);
		ok_ll.setOnClickListener(this);

		new Thread(new Runnable() {
			@Override
			public void run() {
				getRecommendData();
			}
		}).start();
	}

	// 提交订单支付结果
	private void updOrderData(final String type, final String paySn, final String reason,
			final String paytype, final String orderSn) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = C.postUpdOrderData;
				Message msg = new Message();
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("type", type));
					param.add(new BasicNameValuePair("paySn", paySn));
					param.add(new BasicNameValuePair("reason", reason));
					// The order type is fixed at "2" for every submission from this screen.
					param.add(new BasicNameValuePair("orderType", "2"));
					param.add(new BasicNameValuePair("orderSn", orderSn));
					param.add(new BasicNameValuePair("payType", paytype));

					String reStr = HttpHelper.postJsonData(PaySuccess2Activity.this, url, param,
							false, getResources().getInteger(R.integer.http_post_time));
					JSONObject reObject = new JSONObject(reStr);
					if ("000".equals(reObject.getString("code"))) {
						// No handler case exists for 4, so a successful submission shows nothing.
						msg.what = 4;
					} else if ("002".equals(reObject.getString("code"))) {
						msg.what = 3;
					} else {
						msg.what = 5;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 5;
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 充值成功时，获取本次充值的优惠金额
	 */
	private void getBackOilRule2() {
		try {
			// The stored amount is appended to the query as is, with no URL encoding.
			String url = C.getBackOilRule + "?money=" + money;
			String reStr = HttpHelper.getJsonData(PaySuccess2Activity.this, url, true,
					getResources().getInteger(R.integer.http_get_time_news));
			JSONObject reObject = new JSONObject(reStr);
			if ("000".equals(reObject.getString("code"))) {
				// Only the first rule in "backOilRules" supplies the package size shown.
				JSONObject jsonObject = reObject.getJSONArray("backOilRules").getJSONObject(0);
				final String backOil = jsonObject.getString("backOil");
				// Runs on the main thread through mHandler, since the views may only be changed
				// there.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						ok_ll.setVisibility(View.VISIBLE);
						ok_title.setText("您已经成功激活" + backOil + "/L返油套餐");
					}
				});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 根据充值金额获取最小额度
	 */
	private void getBackOilRule() {
		Message message = new Message();
		try {
			// Requested with an empty money value, so the threshold comes from the rule list alone
			// and not from this payment.
			String url = C.getBackOilRule + "?money=";
			String reStr = HttpHelper.getJsonData(PaySuccess2Activity.this, url, true,
					getResources().getInteger(R.integer.http_get_time_news));
			JSONObject reObject = new JSONObject(reStr);
			if ("000".equals(reObject.getString("code"))) {
				// The threshold is the second rule's "backOilMoney". Example: threshold 500 with
				// money "600" gives 600 >= 500, so code 11 fetches the package.
				float backOilMoney = Float.parseFloat(reObject.getJSONArray("backOilRules")
						.getJSONObject(1).getString("backOilMoney"));
				float moneys = Float.parseFloat(money);
				if (moneys >= backOilMoney) {
					// Below the threshold the message keeps what 0, which the handler ignores. The
					// same happens when parsing throws.
					message.what = 11;
				}
			} else {
				message.what = 5;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Sent in every case so the handler always receives a result, even if it is only code 0.
		mHandler.sendMessage(message);
	}

	// 获取猜你喜欢的数据
	private void getRecommendData() {
		Message message = new Message();
		String url = C.getAllGoodsByGoodsId;
		url += "goodsId=99999&taoCan =&page=1";
		try {
			String reStr = HttpHelper.getJsonData(PaySuccess2Activity.this, url, true,
					getResources().getInteger(R.integer.http_get_time_shop));
			JSONObject reObject = new JSONObject(reStr);
			if ("000".equals(reObject.getString("code"))) {
				JSONArray reArray = reObject.getJSONArray("goodsList");

				for (int i = 0; i < reArray.length(); i++) {
					// opt returns null for a missing index; the cast and the getString calls then
					// throw, and the whole load ends in the catch.
					JSONObject jsonObject = (JSONObject) reArray.opt(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("number", jsonObject.getString("goodsSalenum"));
					map.put("url", jsonObject.getString("goodsImage"));
					map.put("price", jsonObject.getString("goodsPrice"));
					map.put("goodsMarketprice", jsonObject.getString("goodsMarketprice"));
					map.put("content", jsonObject.getString("goodsName"));
					map.put("goodsId", jsonObject.getString("goodsId"));

					// Appended from this worker thread; the grid only shows the new entries after
					// code 1 is handled on the main thread.
					gridView_data.add(map);
				}
				message.what = 1;
			} else if ("001".equals(reObject.getString("code"))) {
				// Both "001" and any other code give the same failure toast; an exception leaves
				// what at 0, so nothing is shown.
				message.what = 2;
			} else {
				message.what = 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mHandler.sendMessage(message);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_paysuccess2_back:
			finish();
			break;
		case R.id.shop_paysuccess2_order_ll:
			Intent intent = new Intent(PaySuccess2Activity.this, MineOrderActivity.class);
			// Opens the order list filtered on state "3", and closes this screen so Back does not
			// return here.
			intent.putExtra("orderState", "3");
			intent.putExtra("etcState", "false");
			startActivity(intent);
			finish();
			break;
		case R.id.shop_paysuccess2_ok_ll:
			// Opens the refuel-card screen; this row only becomes visible after code 11 has loaded
			// a package.
			Intent intent1 = new Intent(PaySuccess2Activity.this, SinopecRemainder.class);
			startActivity(intent1);
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes to the order list instead of the previous screen, so the payment flow is not
		// re-entered.
		Intent intent = new Intent(PaySuccess2Activity.this, MineOrderActivity.class);
		// Example: with no "paySuccess" extra (value 2) the list opens on state "1". Any other
		// value, including 0 for success, opens it on "30".
		if (isSuccess == 2) {
			intent.putExtra("orderState", "1");
		} else {
			intent.putExtra("orderState", "30");
		}
		intent.putExtra("etcState", "false");
		startActivity(intent);
		finish();
	}
}

/*
 * Landing screen for applying for a fuel card, with entries for the user's card orders, service
 * outlets, feedback and appointments. The feedback and appointment entries first send the user to
 * the login screen when the stored email equals a fixed guest address. onCreate starts a thread
 * running getOrder, which checks whether any card orders exist and sends the result to mHandler.
 * On what 1, mHandler reveals the order entry. On what 3, it re-logs in and runs the query again,
 * at most once.
 */
package com.renvalia.oilcard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.startLogin.User_login;
import com.renvalia.center.ui.feedback;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoginPostData;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 加油卡办理首页
 * */
public class OilCardBanLiHome extends BaseActivity {
	private TextView lookCard;
	/**
	 * Becomes true the first time the handler retries after a "002" code and stays true for the
	 * rest of this screen's life.
	 */
	private boolean hasReLogin = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oilcard_transact_home);
		// This entry is revealed only once getOrder reports at least one order.
		lookCard = (TextView)findViewById(R.id.oilcard_transact_home_look);
		lookCard.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OilCardBanLiHome.this, MyOilCardListActivity.class);
				// The "type" extra with the value "order" is passed to MyOilCardListActivity.
				intent.putExtra("type", "order");
				startActivity(intent);
			}
		});
		findViewById(R.id.back1).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.oilcard_transact_home_wangdian).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(OilCardBanLiHome.this,
								GasolenePoint.class));
					}
				});
		findViewById(R.id.oilcard_transact_home_kefu).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 游客账号需先登录
						if ("guest-account@mail.example".equals(UserInfoService
								.getInstance(OilCardBanLiHome.this)
								.getUserInfoById("email"))) {
							startActivity(new Intent(OilCardBanLiHome.this,
									User_login.class));
							return;
						}
						startActivity(new Intent(OilCardBanLiHome.this,
								feedback.class));
					}
				});
		findViewById(R.id.oilcard_transact_home_yuyue).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if ("guest-account@mail.example".equals(UserInfoService
								.getInstance(OilCardBanLiHome.this)
								.getUserInfoById("email"))) {
							startActivity(new Intent(OilCardBanLiHome.this,
									User_login.class));
							return;
						}
						Intent intent = new Intent(OilCardBanLiHome.this,
								AppointmentCardActivity.class);
						// A fixed "money" extra of "110" is passed to the appointment screen.
						intent.putExtra("money", "110");
						startActivity(intent);
					}
				});
		// The order query makes a blocking HTTP call, so it runs off the UI thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				getOrder();
			}
		}).start();
	}

	/**
	 * Result 2 (no orders, other codes or an exception) matches no case here, so the entry stays
	 * as the layout left it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				lookCard.setVisibility(View.VISIBLE);
				break;
			case 3:
				// Code "002" triggers a re-login and then the same query again. A repeated "002"
				// is not retried again.
				if (hasReLogin) {
					break;
				}
				hasReLogin = true;
				LoginPostData.rePostData(OilCardBanLiHome.this, mHandler);
				new Thread(new Runnable() {
					@Override
					public void run() {
						getOrder();
					}
				}).start();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取办卡订单，有订单时显示查看入口
	 * 
	 * */
	private void getOrder() {
		Message msg = new Message();
		// Only page 1 of type-1 orders is requested, because only whether any order exists matters
		// here.
		String url = C.getOilTransactOrder + "orderType=" + "1"
				+ "&page=1";
		try {
			String jsonStr = HttpHelper.getJsonData(this, url, true,
					getResources().getInteger(R.integer.http_get_time));
			JSONObject jsonObject = new JSONObject(jsonStr);
			if ("000".equals(jsonObject.getString("code"))) {
				JSONArray reArray = jsonObject.getJSONArray("oilOrders");
				// An empty oilOrders array sends what 2, so the entry stays hidden.
				if (reArray.length() > 0) {
					msg.what = 1;
				} else {
					msg.what = 2;
				}
			} else if ("002".equals(jsonObject.getString("code"))) {
				msg.what = 3;
			} else {
				msg.what = 2;
			}
		} catch (Exception e) {
			msg.what = 2;
		}
		mHandler.sendMessage(msg);
	}
	
	
}

/*
 * Partner application screen. The join button opens PartnerJoinWriteInofosActivity and closes this
 * screen only when the user has ticked the agreement row and the "mobild" user-info value is not
 * blank. isCheck holds the agreement as "0" or "1" and is toggled along with the checkbox image.
 * Two other rows open WebViewDemo with a title and a page address, and onResume and onPause report
 * to StatService.
 */
package com.renvalia.partner.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvalia.R;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WXApplication;
import com.renvalia.shop.ui.WebViewDemo;

/**
 * 合伙人申请页面
 */
public class PartnerJoinActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ll_check;
	private TextView tv_join_back, tv_broker_protocol;
	private FrameLayout tv_jingjiren_introduce;
	private ImageView iv_join, checkImga;
	private String isCheck = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_broker_join);
		// Stored in a static field on WXApplication, so the value stays there after this screen
		// finishes.
		WXApplication.brokerJoinState = getIntent().getIntExtra("brokerJoinState", 0);// 审核状态，不设置，默认为0
		checkImga = (ImageView) findViewById(R.id.broker_join_checkimg);
		iv_join = (ImageView) findViewById(R.id.broker_join_button);
		tv_join_back = (TextView) findViewById(R.id.tv_join_back);
		tv_jingjiren_introduce = (FrameLayout) findViewById(R.id.broker_join_jieshao);
		tv_broker_protocol = (TextView) findViewById(R.id.broker_join_tv_xieyi);
		ll_check = (LinearLayout) findViewById(R.id.broker_join_llayout_check);
		ll_check.setOnClickListener(this);
		iv_join.setOnClickListener(this);
		tv_join_back.setOnClickListener(this);
		tv_jingjiren_introduce.setOnClickListener(this);
		tv_broker_protocol.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		try {
			// Any exception from the statistics call is swallowed, so it cannot stop the screen
			// from resuming.
			StatService.onResume(this);// 百度统计
		} catch (Exception e) {
		}
		super.onResume();
	}
	@Override
	protected void onPause() {
		try {
			StatService.onPause(this);// 百度统计
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_join_back:
			finish();
			break;
		case R.id.broker_join_button:
			if ("1".equals(isCheck)) {
				// trim() is called on the result directly, so getUserInfoById must return non-null
				// here. A blank value means no phone is bound, and only a toast is shown.
				if (!UserInfoService.getInstance(PartnerJoinActivity.this)
						.getUserInfoById("mobild").trim().equals("")) {
					Intent intent = new Intent(PartnerJoinActivity.this,
							PartnerJoinWriteInofosActivity.class);
					// Passes this screen's invite-code extra on to the form. The value is null if
					// no such extra was given.
					intent.putExtra("yaoqingma", getIntent().getStringExtra("yaoqingma"));
					startActivity(intent);
					// Finishing removes this screen, so Back from the form skips it.
					finish();
				} else {
					Toast.makeText(
							this,
							"未绑定手机号，暂时无法申请合伙人，请绑定手机后再次申请！",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "请阅读并同意协议", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.broker_join_llayout_check:
			if ("1".equals(isCheck)) {
				isCheck = "0";
				checkImga.setImageResource(R.drawable.checkbox_no_choosed);
			} else {
				isCheck = "1";
				checkImga.setImageResource(R.drawable.gou);
			}
			break;
		case R.id.broker_join_tv_xieyi:
			Intent intenta = new Intent(this, WebViewDemo.class);
			intenta.putExtra("title", "友途合伙人协议");
			intenta.putExtra("htmlName", "http://app-host.example:361/ec/appWap/agent/somePage?type=1&user=app");
			startActivity(intenta);
			break;
		case R.id.broker_join_jieshao:
			Intent intentb = new Intent(this, WebViewDemo.class);
			intentb.putExtra("title", "友途合伙人");
			intentb.putExtra("htmlName", "http://app-host.example:361/ec/appWap/agent/somePage?type=2&user=app");
			startActivity(intentb);
			break;
		}
	}
}

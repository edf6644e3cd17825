/*
 * Shows the result of binding or modifying a card, chosen by the intent extras isSuccess (true
 * when absent) and BindType. The back arrow and the bottom button both just finish the screen.
 */
package com.renvalia.center.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;

public class MyCRecorderAddSuccress extends BaseActivity {
	private LinearLayout ll_back, ll_success, ll_fail,ll_btn;
	private TextView tv_info, tv_title, tv_btn;
	private boolean isSuccess = true;
	private RelativeLayout rl_title;
	private String BindType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_car_owner_success);
		initState();
		initView();
	}

	private void initView() {
		isSuccess = getIntent().getBooleanExtra("isSuccess", true);
		// Null when the extra is absent. Both checks below call equals on the literal, so null, or
		// any other value, matches neither branch and the layout's own texts and visibility stay.
		BindType = getIntent().getStringExtra("BindType");
		ll_back = (LinearLayout) findViewById(R.id.bind_car_result_ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ll_success = (LinearLayout) findViewById(R.id.bind_car_result_ll_success);
		ll_fail = (LinearLayout) findViewById(R.id.bind_car_result_ll_fail);
		tv_info = (TextView) findViewById(R.id.bind_car_result_tv_success);
		ll_btn = (LinearLayout) findViewById(R.id.bind_car_result_ll_btn);
		ll_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.bind_car_result_title);
		tv_btn = (TextView) findViewById(R.id.bind_car_result_tv_btn);
		// Success shows the success block with its text; failure shows the fail block and leaves
		// tv_info as the layout set it.
		if("bind".equals(BindType)){
			if (isSuccess) {
				tv_title.setText("绑定成功");
				ll_success.setVisibility(View.VISIBLE);
				ll_fail.setVisibility(View.GONE);
				tv_info.setText("绑定成功");
				// Only the label changes; the button still only calls finish.
				tv_btn.setText("去查看");
			} else {
				tv_title.setText("绑定失败");
				ll_success.setVisibility(View.GONE);
				ll_fail.setVisibility(View.VISIBLE);
				tv_btn.setText("完成");
			}
		}else if("modify".equals(BindType)){
			if (isSuccess) {
				tv_title.setText("修改成功");
				ll_success.setVisibility(View.VISIBLE);
				ll_fail.setVisibility(View.GONE);
				tv_info.setText("银行卡修改成功");
				tv_btn.setText("完成");
			} else {
				tv_title.setText("修改失败");
				ll_success.setVisibility(View.GONE);
				ll_fail.setVisibility(View.VISIBLE);
				tv_btn.setText("完成");
			}
		}

	}
}

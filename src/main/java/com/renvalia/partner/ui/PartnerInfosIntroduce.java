/*
 * Shows the partner programme introduction screen. Two image buttons each open WebViewDemo,
 * passing a title under "title" and a page address under "htmlName". The back text closes the
 * screen.
 */
package com.renvalia.partner.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.shop.ui.WebViewDemo;

/**
 * 合伙人的活动介绍界面
 * */

public class PartnerInfosIntroduce extends BaseActivity {
	private TextView tv_introduce_back;
	private ImageView btnIntroduce;
	private ImageView btnProtocol;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_broker_introduce);
		tv_introduce_back = (TextView) findViewById(R.id.tv_introduce_back);
		tv_introduce_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnIntroduce = (ImageView) findViewById(R.id.btn_broker_introduce);
		// Opens the programme introduction page. The two addresses differ only in their type query
		// parameter, which selects which page is shown.
		btnIntroduce.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(PartnerInfosIntroduce.this, WebViewDemo.class);
				intent.putExtra("title", "星程合伙人");
				intent.putExtra("htmlName", "http://partner.example:361/ec/appWap/agent/somePage?type=2&user=app");
				PartnerInfosIntroduce.this.startActivity(intent);
			}
		});
		btnProtocol = (ImageView) findViewById(R.id.btn_broker_protocol);
		// Opens the partner service agreement page in the same WebViewDemo screen, with its own
		// title.
		btnProtocol.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(PartnerInfosIntroduce.this, WebViewDemo.class);
				intent.putExtra("title", "星程合伙人服务协议");
				intent.putExtra("htmlName", "http://partner.example:361/ec/appWap/agent/somePage?type=1&user=app");
				PartnerInfosIntroduce.this.startActivity(intent);
			}
		});
	}
}

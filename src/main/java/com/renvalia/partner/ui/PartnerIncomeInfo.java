/*
 * Shows one income record entirely from intent extras, with no network call. Each labelled line
 * gets a gray HTML label followed by the value passed in. The shared amount is set as plain text
 * with no label.
 */
package com.renvalia.partner.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;

public class PartnerIncomeInfo extends BaseActivity{
	
	/**交易信息*/
	private TextView goodsInfo;
	
	/**交易价格*/
	private TextView goodsPrice;
	
	/**购买时间*/
	private TextView time;
	
	/**订单编号*/
	private TextView orderSn;
	
	/**分成金额*/
	private TextView getMoney;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broker_income_info);
		
		findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		goodsInfo = (TextView) findViewById(R.id.broker_income_info_goodsinfo);
		goodsPrice = (TextView) findViewById(R.id.broker_income_info_price);
		time = (TextView) findViewById(R.id.broker_income_info_time);
		orderSn = (TextView) findViewById(R.id.broker_income_info_ordersn);
		getMoney = (TextView) findViewById(R.id.broker_income_info_getmoney);
		
		// These keys must match the extras the opening screen puts in. A missing extra is appended
		// as the text "null" by the string concatenation.
		goodsInfo.setText(Html.fromHtml("<font color='#888888'>交易信息："+"</font>" + getIntent().getStringExtra("productInfo")));
		goodsPrice.setText(Html.fromHtml("<font color='#888888'>交易价格："+"</font>" + getIntent().getStringExtra("orderPrice")));
		time.setText(Html.fromHtml("<font color='#888888'>购买时间："+"</font>" + getIntent().getStringExtra("time")));
		orderSn.setText(Html.fromHtml("<font color='#888888'>订    单    号："+"</font>" + getIntent().getStringExtra("orderSn")));
		getMoney.setText(getIntent().getStringExtra("dividedMoney"));
	}
}

/*
 * Shows the outcome of a recharge-record payment, chosen by the "payRecordState" extra. The
 * layout's default views show success. Only the failure branch rewrites the icon, texts and
 * colors, and it hides the row that leads to the recharge records.
 */
package com.renvalia.oilcard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;

/**
 * 支付结果状态  支付成功和  支付失败  
 *
 */
public class OilcardPayRecordState extends BaseActivity{

	private LinearLayout successLin,ingLin,failLin;
	private TextView info1,info2,info3;
	private ImageView  iv_oilcard_record_succese;
	private TextView tv_oilcard_record_succese,tv_oilcard_record_succese_info;
	private RelativeLayout rl_oilcard_record_pay_succese;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oilcard_pay_record_state);
		
		iv_oilcard_record_succese = (ImageView)findViewById(R.id.iv_oilcard_record_succese);
		tv_oilcard_record_succese = (TextView)findViewById(R.id.tv_oilcard_record_succese);
		tv_oilcard_record_succese_info = (TextView)findViewById(R.id.tv_oilcard_record_succese_info);
		rl_oilcard_record_pay_succese = (RelativeLayout)findViewById(R.id.rl_oilcard_record_pay_succese);
		
		findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Any value other than "payRecordSuccess" gets the failure screen. A missing extra makes
		// getStringExtra return null, and this call then throws.
		if(getIntent().getStringExtra("payRecordState").equals("payRecordSuccess")){
			//充值明细支付成功
			rl_oilcard_record_pay_succese.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(OilcardPayRecordState.this,OilCardAddMoneyRecord.class);
					// The incoming extra is named "cardId" but is passed on under "cardid".
					intent.putExtra("cardid", getIntent().getStringExtra("cardId"));
					startActivity(intent);
				}
			});

		}else{
			//支付失败
			iv_oilcard_record_succese.setImageResource(R.drawable.ng_120);
			tv_oilcard_record_succese.setText("很抱歉，支付失败！");
			// These colors are ARGB ints whose alpha byte is ff, so the text is fully opaque.
			tv_oilcard_record_succese.setTextColor(0xfff23030);
			tv_oilcard_record_succese_info.setText("请返回重新再试");
			tv_oilcard_record_succese_info.setTextColor(0xff838590);
			rl_oilcard_record_pay_succese.setVisibility(View.GONE);
		}
	}
}

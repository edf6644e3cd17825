/*
 * Shows the outcome of an oil card payment, chosen by the "payState" extra. On success the
 * layout's default views stay, and the result row opens MyOilCardListActivity with type "order".
 * Every other value switches to the failure icon and texts and hides that row.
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
public class OilcardPayState extends BaseActivity{
	private LinearLayout successLin,ingLin,failLin;
	private TextView info1,info2,info3;
	private ImageView  iv_oilcard_succese;
	private TextView tv_oilcard_succese,tv_oilcard_succese_info;
	private RelativeLayout rl_oilcard_pay_succese;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oilcard_pay_state2);
		
		iv_oilcard_succese = (ImageView)findViewById(R.id.iv_oilcard_succese);
		tv_oilcard_succese = (TextView)findViewById(R.id.tv_oilcard_succese);
		tv_oilcard_succese_info = (TextView)findViewById(R.id.tv_oilcard_succese_info);
		rl_oilcard_pay_succese = (RelativeLayout)findViewById(R.id.rl_oilcard_pay_succese);
		
		findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// A missing "payState" extra makes getStringExtra return null, so this comparison throws
		// before anything is shown.
		if(getIntent().getStringExtra("payState").equals("paySuccess")){
			//支付成功
			rl_oilcard_pay_succese.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Starts the list screen on top of this one; this screen is not finished.
					Intent intent = new Intent(OilcardPayState.this,MyOilCardListActivity.class);
					intent.putExtra("type", "order");
					startActivity(intent);
				}
			});

		}else{
			//支付失败
			iv_oilcard_succese.setImageResource(R.drawable.ng_120);
			tv_oilcard_succese.setText("很抱歉，支付失败！");
			tv_oilcard_succese.setTextColor(0xfff23030);
			tv_oilcard_succese_info.setText("请返回重新再试");
			tv_oilcard_succese_info.setTextColor(0xff838590);
			rl_oilcard_pay_succese.setVisibility(View.GONE);
		}
		
	}
}

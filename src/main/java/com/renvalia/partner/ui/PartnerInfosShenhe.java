/*
 * Shows a static review-status screen with two tappable rows: one opens PartnerInfosIntroduce and
 * closes this screen, the other only closes it. No data is loaded, and both listeners are wired in
 * onCreate after setContentView, because findViewById needs the inflated layout.
 */
package com.renvalia.partner.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;

public class PartnerInfosShenhe  extends BaseActivity{

	private LinearLayout broker_introduce_back;
	private LinearLayout ll_broker_introduce;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_broker_join_shenhe) ;
		
		ll_broker_introduce = (LinearLayout) findViewById(R.id.ll_broker_introduce);
	    ll_broker_introduce.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PartnerInfosShenhe.this,PartnerInfosIntroduce.class);
				startActivity(intent);
				// Finishing after starting the next screen takes this one off the back stack, so
				// Back from the introduction does not return here.
				finish();
			}
		});
	    
		broker_introduce_back = (LinearLayout) findViewById(R.id.broker_introduce_back);
	    broker_introduce_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();			
			}
		});
	    
	}
	

}

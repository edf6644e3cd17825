/*
 * Shows the card owner from the "owner" extra as its title and offers two entries, to
 * OilcardInfoActivity and OilCardAddMoneyRecord, each started with the same "cardid" and "owner"
 * extras this screen received.
 */
package com.renvalia.oilcard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;

/**
 * 跳转充值记录和返利页面的入口
 */
public class MyOilcardRecords extends BaseActivity {
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oilcard_records_my);
		findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		title = (TextView) findViewById(R.id.remainMoney);
		
		// A missing "owner" extra passes null, which the TextView shows as empty text.
		title.setText(getIntent().getStringExtra("owner"));
		
		findViewById(R.id.oilcard_record_fanli)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MyOilcardRecords.this,
								OilcardInfoActivity.class);
						// Extras are read from this activity's intent at click time and passed on
						// unchanged.
						intent.putExtra("cardid", getIntent().getStringExtra("cardid"));
						intent.putExtra("owner", getIntent().getStringExtra("owner"));
						startActivity(intent);
					}
				});
		findViewById(R.id.oilcard_record_pay).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MyOilcardRecords.this,
								OilCardAddMoneyRecord.class);
						intent.putExtra("cardid", getIntent().getStringExtra("cardid"));
						intent.putExtra("owner", getIntent().getStringExtra("owner"));
						startActivity(intent);
					}
				});
	}

}

/*
 * Offers three actions: the add area opens AddOilActivity for a result, the banner opens
 * ShowGoodsInfoWebView on a page built from C.conUrl, and the back area closes the screen.
 */
package com.renvalia.oilcard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.shop.ui.ShowGoodsInfoWebView;

public class OilAddCardActivity extends BaseActivity {
	private LinearLayout ll_oil_addcard, oilcard_info_back;
	private ImageView iv_oil_banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oilcard_nullcard);

		ll_oil_addcard = (LinearLayout) this.findViewById(R.id.ll_oil_addcard);
		ll_oil_addcard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Request code 1 is what onActivityResult checks to recognise this launch.
				startActivityForResult(new Intent(OilAddCardActivity.this,
						AddOilActivity.class), 1);
			}
		});
		oilcard_info_back = (LinearLayout) findViewById(R.id.oilcard_info_back);
		oilcard_info_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				OilAddCardActivity.this.finish();
			}
		});
		iv_oil_banner = (ImageView) findViewById(R.id.iv_oil_banner);
		iv_oil_banner.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OilAddCardActivity.this, ShowGoodsInfoWebView.class);
				intent.putExtra("title", "活动介绍");
				intent.putExtra("url", C.conUrl+"/ec/appWap/oilactive");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("" + resultCode);
		// Only result code 1 from the add-card screen replaces this screen with
		// OilcardInfoActivity; any other result or request code leaves this screen open.
		if (requestCode == 1) {
			switch (resultCode) {
			case 1:
				OilAddCardActivity.this.finish();
				startActivity(new Intent(OilAddCardActivity.this,
						OilcardInfoActivity.class));
				break;
			default:
				break;
			}
		}
	}
}

/*
 * Shows the vehicle's certification and completion status for basic info, maintenance, insurance
 * and annual inspection, taken from four intent extras, and closes when the user taps back or any
 * status label.
 */
package com.renvalia.carFile;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;

/**
 * 车辆认证
 */
public class CaridentificationActivity extends BaseActivity implements android.view.View.OnClickListener {

	private LinearLayout ll_car_identification_back,ll_car_information_goRenZheng,
						 ll_baoyang_information_goWanShan,ll_chexian_information_goWanShan,
							ll_nianjian_information_goWanShan;
	private TextView tv_carinfo_identificationd, tv_carbaoyang_wanshan,
							tv_carchexian_wanshan,
							tv_carnianjian_wanshan;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_identification);
		initState();
		ll_car_identification_back=(LinearLayout) findViewById(R.id.ll_car_identification_back);
		ll_car_information_goRenZheng=(LinearLayout) findViewById(R.id.ll_car_information_goRenZheng);
		ll_baoyang_information_goWanShan=(LinearLayout) findViewById(R.id.ll_baoyang_information_goWanShan);
		ll_chexian_information_goWanShan=(LinearLayout) findViewById(R.id.ll_chexian_information_goWanShan);
		ll_nianjian_information_goWanShan=(LinearLayout) findViewById(R.id.ll_nianjian_information_goWanShan);

		 tv_carinfo_identificationd=(TextView) findViewById(R.id.tv_carinfo_identificationd);
		 tv_carbaoyang_wanshan=(TextView) findViewById(R.id.tv_carbaoyang_wanshan);
		 tv_carchexian_wanshan=(TextView) findViewById(R.id.tv_carchexian_wanshan);
		 tv_carnianjian_wanshan=(TextView) findViewById(R.id.tv_carnianjian_wanshan);

		// All nine views share this activity's onClick, but only the back row and the four status
		// labels act; the four other rows fall to the default branch and do nothing.
		tv_carinfo_identificationd.setOnClickListener(this);
		tv_carbaoyang_wanshan.setOnClickListener(this);
		tv_carchexian_wanshan.setOnClickListener(this);
		tv_carnianjian_wanshan.setOnClickListener(this);
		ll_car_identification_back.setOnClickListener(this);
		ll_car_information_goRenZheng.setOnClickListener(this);
		ll_baoyang_information_goWanShan.setOnClickListener(this);
		ll_chexian_information_goWanShan.setOnClickListener(this);
		ll_nianjian_information_goWanShan.setOnClickListener(this);
		// Each of the four extras must be present, since equals is called on the returned string.
		// A value of "1" switches the label to the done wording; any other value keeps the
		// layout's text.
		if (getIntent().getStringExtra("carInfo").equals("1")){
			tv_carinfo_identificationd.setText("已认证");
		}
		if (getIntent().getStringExtra("baoyangInfo").equals("1")){
			tv_carbaoyang_wanshan.setText("已完善");
		}
		if (getIntent().getStringExtra("insuranceInfo").equals("1")){
			tv_carchexian_wanshan.setText("已完善");
		}
		if (getIntent().getStringExtra("carCheckInfo").equals("1")){
			tv_carnianjian_wanshan.setText("已完善");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_car_identification_back:
			finish();
			break;
		// Tapping a status label only closes the screen and returns to the caller.
		case R.id.tv_carbaoyang_wanshan:
				finish();
			break;
		case R.id.tv_carchexian_wanshan:
				finish();
				break;

		case R.id.tv_carinfo_identificationd:
			finish();
			break;
		case R.id.tv_carnianjian_wanshan:
			finish();
			break;
		default:
			break;
		}

	}





}

/*
 * Displays one saved insurance record whose fields all arrive as intent extras, and can open
 * CarInsuranceAddActivity with type 2 and the same values. Nothing is fetched: init copies the
 * extras into TextViews and fields. A receiver registered in onCreate and removed in onDestroy
 * finishes the screen whenever a broadcast with the action "CLOSE" arrives.
 */
package com.renvalia.carFile.insurance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;

/**
 * 车险详细信息
 */
public class CarInsuranceDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back;
    private String vehBindExtId;
    private String insureId;
    private String xianz_id;
    private String campany_id;
    private String endTime;

    /**
     * The displayed values come from the extras and are read back from these views when bianji is
     * tapped.
     */
    private TextView bianji, add_time, end_time, baoe, baofei, xianz, campany;

    /**
     * Action string that the receiver's IntentFilter matches.
     */
    private String CLOSE = "CLOSE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_insurance_detail);

        initView();
        registerBoradcastReceiver();
    }

    private void initView() {
        bianji = findViewById(R.id.car_insurance_detail_bianji);
        back = findViewById(R.id.car_insurance_detail_back);
        add_time = findViewById(R.id.car_insurance_detail_time);
        end_time = findViewById(R.id.car_insurance_detail_end_time);
        baoe = findViewById(R.id.car_insurance_detail_baoe);
        baofei = findViewById(R.id.car_insurance_detail_baofei);
        xianz = findViewById(R.id.car_insurance_detail_xianz);
        campany = findViewById(R.id.car_insurance_detail_campany);
        back.setOnClickListener(this);
        bianji.setOnClickListener(this);
        init();
    }

    private void init() {
        add_time.setText(getIntent().getStringExtra("beginDate"));
        end_time.setText(getIntent().getStringExtra("endDate"));
        baoe.setText(getIntent().getStringExtra("limitMoney"));
        baofei.setText(getIntent().getStringExtra("insureCostl"));
        xianz.setText(getIntent().getStringExtra("insureType"));
        campany.setText(getIntent().getStringExtra("insureCompany"));
        // The ids have no view, so they are kept in fields. The extras insureTypeId and
        // insureCompanyId are passed on under the keys xianz_id and campany_id.
        insureId = getIntent().getStringExtra("insureId");
        vehBindExtId = getIntent().getStringExtra("vehBindExtId");
        xianz_id = getIntent().getStringExtra("insureTypeId");
        campany_id = getIntent().getStringExtra("insureCompanyId");
        endTime = getIntent().getStringExtra("endDate");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_insurance_detail_back:
                finish();
                break;
            // Display values are read from the views rather than the intent, and type 2 is sent
            // along with the stored ids.
            case R.id.car_insurance_detail_bianji:
                Intent intent = new Intent(this, CarInsuranceAddActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("vehBindExtId", vehBindExtId);
                intent.putExtra("beginDate", add_time.getText().toString());
                intent.putExtra("endDate", end_time.getText().toString());
                intent.putExtra("insureCompany", campany.getText().toString());
                intent.putExtra("insureCostl", baofei.getText().toString());
                intent.putExtra("insureId", insureId);
                intent.putExtra("xianz_id", xianz_id);
                intent.putExtra("campany_id", campany_id);
                intent.putExtra("insureType", xianz.getText().toString());
                intent.putExtra("limitMoney", baoe.getText().toString());
                startActivity(intent);
                break;

        }
    }

    /**
     * Must unregister the same receiver instance that onCreate registered. unregisterReceiver
     * throws if that receiver was never registered, so both calls must stay paired.
     */
    @Override
    protected void onDestroy() {
        // 取消监听广播
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(CLOSE);
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * The intent's contents are ignored: matching the CLOSE action alone is enough to finish this
     * screen.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
}

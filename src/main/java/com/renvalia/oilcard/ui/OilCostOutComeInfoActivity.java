/*
 * Fills the start field with the current time and the second time field with the moment two days
 * later, both formatted as "yyyy-MM-dd HH:mm". The back row and the finish text both just close
 * the activity. onCreate runs initView before initData because initData writes into the TextViews
 * that initView looks up.
 */
package com.renvalia.oilcard.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OilCostOutComeInfoActivity extends BaseActivity {

    private TextView tv_finsih,tv_startTime,tv_driveerTime;
    private LinearLayout ll_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_cost_out_come_info);
        initState();
        initView();
        initData();
    }

    private void initData() {
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar calendar=Calendar.getInstance();
        tv_startTime.setText(simpleDateFormat.format(calendar.getTime()));
        // Adding to DAY_OF_MONTH rolls into the next month or year as needed. For example, a start
        // on the 30th of a 31-day month shows the 1st of the next month at the same hour and
        // minute.
        calendar.add(Calendar.DAY_OF_MONTH,2);
        tv_driveerTime.setText(simpleDateFormat.format(calendar.getTime()));
    }

    private void initView() {
        ll_back=findViewById(R.id.oil_cost_out_come_info_ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_finsih=findViewById(R.id.oil_cost_out_come_info_tv_finish);
        tv_finsih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_startTime=findViewById(R.id.oil_cost_out_come_info_tv_startTime);
        tv_driveerTime=findViewById(R.id.oil_cost_out_come_info_tv_driveerTime);
    }


}

package com.renvalia.center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.carFile.violation.CarViolationPayActivity;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.XJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一条驾驶证违章的详情和费用（罚款、滞纳金、服务费、合计），可直接去缴这一条
 */
public class MyDriversViolationDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drivers_violation_details);
        initState();
        ((TextView) findViewById(R.id.common_title_txt)).setText("违章详情");
        findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This is final because the pay button's listener reads the same extras later, when it is
        // clicked.
        final Intent in = getIntent();
        ((TextView) findViewById(R.id.violation_details_action)).setText(in.getStringExtra("wfxw"));
        ((TextView) findViewById(R.id.violation_details_time)).setText(in.getStringExtra("wfsj"));
        ((TextView) findViewById(R.id.violation_details_address)).setText(in.getStringExtra("wfdz"));
        ((TextView) findViewById(R.id.violation_details_fen)).setText("扣分: " + in.getStringExtra("wfjfs"));
        ((TextView) findViewById(R.id.violation_details_fkje)).setText("罚金: " + in.getStringExtra("fkje"));
        ((TextView) findViewById(R.id.violation_details_znj)).setText("滞纳金: " + in.getStringExtra("znj"));
        ((TextView) findViewById(R.id.violation_details_service)).setText("服务费: " + in.getStringExtra("serviceMoney"));
        ((TextView) findViewById(R.id.violation_details_sum)).setText("合计: " + in.getStringExtra("sumMoney"));
        findViewById(R.id.violation_details_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 与列表页的缴费一样的参数，只带这一条违章
                Map<String, String> car = new HashMap<>();
                // The pay page's keys differ from this page's: "wfjfs" is sent as "kf" and "fkje"
                // as "cfje". This map is the only element of the "data" JSON array.
                car.put("wfsj", in.getStringExtra("wfsj"));
                car.put("wfxw", in.getStringExtra("wfxw"));
                car.put("wfdz", in.getStringExtra("wfdz"));
                car.put("kf", in.getStringExtra("wfjfs"));
                car.put("cfje", in.getStringExtra("fkje"));
                car.put("znj", in.getStringExtra("znj"));
                List<Map<String, String>> carList = new ArrayList<>();
                carList.add(car);
                Intent intent = new Intent(MyDriversViolationDetailsActivity.this, CarViolationPayActivity.class);
                // No amounts are computed here. "fkje", "fwf", "znj" and "money" are forwarded
                // exactly as received, so the total paid is whatever "sumMoney" carried.
                intent.putExtra("fkje", in.getStringExtra("fkje"));
                intent.putExtra("fwf", in.getStringExtra("serviceMoney"));
                intent.putExtra("data", XJson.listToJsArray(carList));
                intent.putExtra("from", 1);
                intent.putExtra("wfbh", in.getStringExtra("wfbh"));
                intent.putExtra("xm", in.getStringExtra("xm"));
                intent.putExtra("dabh", in.getStringExtra("dabh"));
                intent.putExtra("jszh", in.getStringExtra("jszh"));
                intent.putExtra("znj", in.getStringExtra("znj"));
                intent.putExtra("money", in.getStringExtra("sumMoney"));
                // This page does not finish, so it stays under the pay page.
                startActivity(intent);
            }
        });
    }
}

package com.renvalia.center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;

/**
 * 驾驶证详情：显示驾驶证列表页传来的资料，可进入修改
 */
public class MyDriverDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_driver_detail);
        initState();
        ((TextView) findViewById(R.id.common_title_txt)).setText("驾驶证详情");
        findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        setValue(R.id.driver_detail_name, intent.getStringExtra("xm"));
        setValue(R.id.driver_detail_jszh, intent.getStringExtra("jszh"));
        setValue(R.id.driver_detail_dabh, intent.getStringExtra("dabh"));
        setValue(R.id.driver_detail_fen, intent.getStringExtra("wfjf"));
        setValue(R.id.driver_detail_city, intent.getStringExtra("getCardCity"));
        setValue(R.id.driver_detail_clean_date, intent.getStringExtra("cleanDate"));
        // 初次领证日期：取 firstGetDate，没有时用 nsrq
        String firstGetDate = intent.getStringExtra("firstGetDate");
        setValue(R.id.driver_detail_first_date, TextUtils.isEmpty(firstGetDate) ? intent.getStringExtra("nsrq") : firstGetDate);
        findViewById(R.id.driver_detail_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit page opened with "tag" 1 fills itself from the stored "drvbindinfo", so
                // no extras are forwarded. This page finishes so that it is not left underneath
                // with the old details.
                Intent modify = new Intent(MyDriverDetailActivity.this, addDriversLicense.class);
                modify.putExtra("tag", 1);
                startActivity(modify);
                finish();
            }
        });
    }

    /**
     * Missing extras come back as null and count as empty through TextUtils.isEmpty, so every
     * field shows "暂无" rather than blank text.
     */
    private void setValue(int id, String value) {
        ((TextView) findViewById(id)).setText(TextUtils.isEmpty(value) ? "暂无" : value);
    }
}

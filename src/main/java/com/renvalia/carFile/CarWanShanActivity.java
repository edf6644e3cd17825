/*
 * Prompts the user to complete car details. Tapping the panel opens AddBusActivity and closes this
 * screen, while the right-hand "跳过" text only closes it; the back button is hidden, so those are
 * the two ways out.
 */
package com.renvalia.carFile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;

public class CarWanShanActivity extends BaseActivity {

    @BindView(R.id.car_wanshan_ll)
    LinearLayout carWanshanLl;
    @BindView(R.id.common_title_back)
    LinearLayout back;
    @BindView(R.id.common_right_txt)
    TextView right_txt;
    @BindView(R.id.common_title_txt)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs.
        setContentView(R.layout.activity_car_wanshan);
        super.onCreate(savedInstanceState);
        initState();
        back.setVisibility(View.GONE);
        right_txt.setVisibility(View.VISIBLE);
        right_txt.setText("跳过");
        title.setText("完善车辆资料");
    }

    /**
     * Both ids go to this one handler, which tells them apart by view id.
     */
    @OnClick({R.id.car_wanshan_ll, R.id.common_right_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.car_wanshan_ll:
                Intent intent=new Intent(this,AddBusActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.common_right_txt:
                finish();//跳过
                break;
            default:
                break;
        }
    }
}

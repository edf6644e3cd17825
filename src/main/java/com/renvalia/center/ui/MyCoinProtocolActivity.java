/*
 * A static screen that sets its title and closes when the back control is tapped, which is the
 * only click it handles.
 */
package com.renvalia.center.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;

public class MyCoinProtocolActivity extends BaseActivity {
    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coin_protocol);
        // Binding follows setContentView; the title field stays null until then.
        ButterKnife.bind(this);
        initState();
        commonTitleTxt.setText("关于积分");
    }

    @OnClick(R.id.common_title_back)
    public void onViewClicked(View view) {
        // Only the back id is handled; any other id is ignored.
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
        }
    }
}

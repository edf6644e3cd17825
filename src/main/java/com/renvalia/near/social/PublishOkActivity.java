/*
 * Shows a publish-success screen titled 发布 whose back button and confirm view both just close the
 * activity. Its fields and click handler are filled in by the generated
 * PublishOkActivity_ViewBinding.
 */
package com.renvalia.near.social;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;

/**
 * 发布成功
 */
public class PublishOkActivity extends BaseActivity  {

    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.common_title_back)
    LinearLayout commonTitleBack;
    @BindView(R.id.social_publish_ok)
    TextView socialPublishOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.near_social_publish_success);
        // Relies on the view binding having filled commonTitleTxt by the time setContentView has
        // returned.
        commonTitleTxt.setText("发布");
        initState();
    }

    /**
     * Reached through the binding's debounced listeners for both ids; each branch ends the
     * activity, so the two cases differ only in which view was tapped.
     */
    @OnClick({R.id.common_title_back, R.id.social_publish_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.social_publish_ok:
                finish();
                break;
        }
    }
}

/*
 * Shows a screen titled 评价 (evaluation) that reports points taken from the evaluateCoin intent
 * extra, or hides that line when Tools.isNull rejects the extra. Either of its two back controls
 * closes the screen.
 */
package com.renvalia.shop.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.Tools;

public class PingJiaSuceessActivity extends BaseActivity {
    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.evaluation_tv)
    TextView evaluationTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_jia_suceess);
        // Binding has to follow setContentView so the annotated fields can find their views.
        ButterKnife.bind(this);
        initState();
        commonTitleTxt.setText("评价");

        String mEvaluateCoin = getIntent().getStringExtra("evaluateCoin");

        // For example, an extra of "5" shows 积分+5 (points +5). A missing extra reads as null and
        // goes through the same Tools.isNull check.
        if (!Tools.isNull(mEvaluateCoin) ) {
            evaluationTv.setText("积分+" + mEvaluateCoin);
        }else{
            evaluationTv.setVisibility(View.GONE);
        }

    }

    /**
     * Both ids fall through to a single finish.
     */
    @OnClick({R.id.common_title_back, R.id.evaluation_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
            case R.id.evaluation_back:
                PingJiaSuceessActivity.this.finish();
                break;
        }
    }
}

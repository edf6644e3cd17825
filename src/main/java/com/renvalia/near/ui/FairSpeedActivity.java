/*
 * Displays a page of highway-condition HTML fetched from the server. onCreate sets the layout,
 * binds views, sets the title and the back handler, then starts one GET request. When the response
 * carries non-empty HTML, it is wrapped by HtmlUtil and rendered in the web view; otherwise the
 * page stays blank. The back control simply calls onBackPressed.
 */
package com.renvalia.near.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.BaseWebView;
import com.renvalia.publics.HtmlUtil;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.DialogCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

public class FairSpeedActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.common_title_txt)
    TextView common_title_txt;
    @BindView(R.id.common_title_back)
    LinearLayout common_title_back;
    @BindView(R.id.web_view)
    BaseWebView web_view;//网络数据加载


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in the window.
        setContentView(R.layout.activity_fair_speed);
        initState();
        ButterKnife.bind(this);
        common_title_txt.setText("高速路况");
        initEvent();
        //加载网络接口
        getHighWayData();

    }

    private void initEvent() {
        common_title_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the back control is registered with this listener, so other ids fall through and do
        // nothing.
        if (i == R.id.common_title_back) {
            onBackPressed();
        }
    }

    private void getHighWayData() {
        // No query parameters are sent; the false flag is passed to the dialog callback's
        // constructor.
        MyHttpRequest.getRequest(C.HIGHWAY_CONDITIONNEW, FairSpeedActivity.this, null, new DialogCallback<LzyResponse<String>>(FairSpeedActivity.this, false) {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                String html = response.body().resultData;
                // A null or empty resultData is skipped, so the web view keeps whatever it showed
                // before.
                if (!TextUtils.isEmpty(html)){
                    // With a null base URL, relative links in the HTML do not resolve against any
                    // server address.
                    web_view.loadDataWithBaseURL(null, HtmlUtil.getHtmlData(html), "text/html", "utf-8", null);
                }

            }
        });
    }


}

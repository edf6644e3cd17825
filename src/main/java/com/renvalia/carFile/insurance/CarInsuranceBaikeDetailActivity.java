/*
 * Loads one article chosen on the list screen, sending the "type" and "id" extras as the type and
 * tid query parameters, and renders its HTML content into a TextView. The first tinfolist entry of
 * the response supplies content, title and staticUrl. getWebview builds its page address from
 * staticUrl, so it can only load something after getData's callback has filled that field.
 */
package com.renvalia.carFile.insurance;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.BaseWebView;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarInsuranceBaikeDetailActivity<EncodeHintType> extends BaseActivity {
    private LinearLayout back;
    private BaseWebView web;
    private String title_data;
    private TextView xianzhong;
    private TextView jiancheng;
    private TextView gaozhi;
    private TextView goumailv;
    private String content;
    private String title;
    /**
     * Relative path that getWebview joins to C.conUrl. It stays null until a successful response
     * arrives.
     */
    private String staticUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title_data = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_car_insurance_baike_detail);

        initView();
    }

    private void initView() {
        back = findViewById(R.id.car_insurance_baike_detail_back);
        web = findViewById(R.id.car_insurance_baike_detail_web);
        web.setTag("CarInsuranceBaikeDetailActivity");
        xianzhong = findViewById(R.id.car_insurance_baike_detail_xianzhong);
        jiancheng = findViewById(R.id.car_insurance_baike_detail_jiancheng);
        gaozhi = findViewById(R.id.car_insurance_baike_detail_gaozhi);
        goumailv = findViewById(R.id.car_insurance_baike_detail_goumailv);

        back.setOnClickListener(v -> finish());
        getData();
    }

    private void getWebview() {
        WebSettings settings = web.getSettings();
        settings.setSupportZoom(true);
        settings.setDefaultFontSize(16);
        web.loadUrl(C.conUrl + staticUrl);
    }

    private void getData() {
        String url = C.drivertreasureinfo + "type=" + getIntent().getStringExtra("type") + "&tid=" + getIntent().getStringExtra("id");
        MyHttpRequest.getDefault().getRequestCompat(this, url, null, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String result) throws Exception {
                JSONObject json = new JSONObject(result);
                // Unlike the list screen, success here means a "code" of "000", and tinfolist sits
                // at the top level rather than under resultData. An empty array makes
                // getJSONObject(0) throw.
                if ("000".equals(json.getString("code"))) {
                    JSONArray tinfolist = json.getJSONArray("tinfolist");
                    JSONObject data = tinfolist.getJSONObject(0);
                    content = data.getString("content");
                    title = data.getString("title");
                    staticUrl = data.getString("staticUrl");
                    // Html.fromHtml turns the server markup into styled text. Only content is
                    // displayed; title and staticUrl are just stored in fields.
                    gaozhi.setText(Html.fromHtml(content));
                } else {
                    MyToast.t(CarInsuranceBaikeDetailActivity.this, json.getString("message"));
                }
            }

            @Override
            public void onError(String error) {
                MyToast.t(CarInsuranceBaikeDetailActivity.this, error);
            }
        });
    }
}

package com.renvalia.carFile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Upload a car model: when the car picker doesn't have the user's model, the user fills in the
 * brand, series and model and sends them to the server for the back office to add.
 * Opened from the brand and model pickers (their "can't find my model" entry).
 */
public class UploadModelsActivity extends BaseActivity {
    private EditText etBrand;
    private EditText etSeries;
    private EditText etModel;
    private TextView tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_models);
        initState();
        TextView title = (TextView) findViewById(R.id.common_title_txt);
        title.setText("上传车型");
        findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etBrand = (EditText) findViewById(R.id.upload_models_brand);
        etSeries = (EditText) findViewById(R.id.upload_models_series);
        etModel = (EditText) findViewById(R.id.upload_models_model);
        tvSubmit = (TextView) findViewById(R.id.upload_models_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Brand and series are required; the model (year and displacement) may be left empty.
     */
    private void submit() {
        // Trimmed, so a field holding only spaces counts as empty.
        String brand = etBrand.getText().toString().trim();
        String series = etSeries.getText().toString().trim();
        if (TextUtils.isEmpty(brand)) {
            MyToast.t(this, "请填写品牌");
            return;
        }
        if (TextUtils.isEmpty(series)) {
            MyToast.t(this, "请填写车系");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The member id is the "cardid" value saved in MySharedData.
        params.put("memberId", MySharedData.sharedata_ReadString(this, "cardid"));
        params.put("brandName", brand);
        params.put("seriesName", series);
        // The model may go out as an empty string.
        params.put("modelName", etModel.getText().toString().trim());
        // Disabled while the request runs, so a second tap can't send the model twice. Both
        // callbacks enable it again.
        tvSubmit.setEnabled(false);
        MyHttpRequest.getDefault().postRequestCompat(this, C.UPLOAD_MODELS, params, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                // Enabled again before parsing, so a reply that makes the JSON calls throw still
                // leaves the button usable.
                tvSubmit.setEnabled(true);
                JSONObject object = new JSONObject(s);
                // isSuccess must be present, and message too on failure; getBoolean and getString
                // throw JSONException otherwise.
                if (object.getBoolean("isSuccess")) {
                    MyToast.t(UploadModelsActivity.this, "提交成功，我们会尽快补充该车型");
                    finish();
                } else {
                    MyToast.t(UploadModelsActivity.this, object.getString("message"));
                }
            }

            @Override
            public void onError(String msg) {
                tvSubmit.setEnabled(true);
                MyToast.t(UploadModelsActivity.this, msg);
            }
        });
    }
}

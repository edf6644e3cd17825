package com.renvalia.center.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.carFile.service.DriverService;
import com.renvalia.main.BaseActivity;
import com.renvalia.oilcard.city.City;
import com.renvalia.oilcard.city.CitySelect1Activity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定驾驶证：姓名、驾驶证号、档案编号、发证城市和初次领证日期。
 * "tag" 为 1 时修改已绑定的驾驶证。成功后以结果码 RESULT_BINDED 关闭，调用方据此刷新驾驶证资料。
 */
public class addDriversLicense extends BaseActivity {

    /**
     * 绑定或修改成功的结果码
     */
    public static final int RESULT_BINDED = 5;
    /**
     * The request code and the result code are both 8. CitySelect1Activity must finish with 8 and
     * a parcelable "city".
     */
    private static final int REQUEST_CITY = 8;
    private static final int RESULT_CITY = 8;

    private EditText nameEt, jszhEt, dabhEt;
    private TextView cityTv, dateTv;
    private LoadingDialog dialog;
    /**
     * 0 绑定，1 修改
     */
    private int tempId = 0;
    /**
     * This stays empty when binding. When modifying, it comes from "drvBindId" in the stored
     * "drvbindinfo".
     */
    private String bindId = "";
    /**
     * submit reads this field, not dateTv. The date is set only by fillBinded or the picker.
     */
    private String firstGetDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_drivers_license);
        initState();
        dialog = new LoadingDialog(this);
        // Any "tag" other than 1, including a missing one, means bind mode.
        tempId = getIntent().getIntExtra("tag", 0) == 1 ? 1 : 0;

        ((TextView) findViewById(R.id.common_title_txt)).setText(tempId == 1 ? "修改驾驶证" : "绑定驾驶证");
        findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameEt = (EditText) findViewById(R.id.add_drivers_name_et);
        jszhEt = (EditText) findViewById(R.id.add_drivers_jszh_et);
        dabhEt = (EditText) findViewById(R.id.add_drivers_dabh_et);
        cityTv = (TextView) findViewById(R.id.add_drivers_city_tv);
        dateTv = (TextView) findViewById(R.id.add_drivers_date_tv);
        cityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(addDriversLicense.this, CitySelect1Activity.class), REQUEST_CITY);
            }
        });
        dateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        findViewById(R.id.add_drivers_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        if (tempId == 1) {
            fillBinded();
        }
    }

    /**
     * 修改时填入已绑定的资料
     */
    private void fillBinded() {
        String drvbindinfo = MySharedData.sharedata_ReadString(this, "drvbindinfo");
        // With no stored info, modify mode opens with empty fields and an empty bindId.
        if (TextUtils.isEmpty(drvbindinfo)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(drvbindinfo);
            bindId = object.optString("drvBindId");
            nameEt.setText(object.optString("xm"));
            jszhEt.setText(object.optString("jszh"));
            dabhEt.setText(object.optString("dabh"));
            cityTv.setText(object.optString("getCardCity"));
            firstGetDate = object.optString("firstGetDate");
            dateTv.setText(firstGetDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showDatePicker() {
        // The picker always starts at today's date, not at the saved date.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, so month 2 and day 5 format as "-03-05".
                // Locale.CHINA keeps the digits ASCII.
                firstGetDate = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                dateTv.setText(firstGetDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 校验和提交都在 DriverService.addDriver 里，它联网，所以在子线程里运行，结果回到 mHandler
     */
    private void submit() {
        // All view values are read here on the main thread. The worker thread must not touch
        // views.
        final String name = nameEt.getText().toString().trim();
        final String jszh = jszhEt.getText().toString().trim();
        final String dabh = dabhEt.getText().toString().trim();
        final String city = cityTv.getText().toString().trim();
        final String date = firstGetDate;
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                DriverService.getInstance().addDriver(addDriversLicense.this, tempId, bindId,
                        name, jszh, dabh, "", date, city, mHandler);
            }
        }).start();
    }

    /**
     * 1 成功，2 失败；两者都在 "message" 里带着提示
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading dialog is dismissed for every message, including unknown "what" values.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            String message = msg.getData().getString("message");
            switch (msg.what) {
                case 1:
                    MyToast.t(addDriversLicense.this, message);
                    // The same RESULT_BINDED code is returned for both binding and modifying.
                    setResult(RESULT_BINDED);
                    finish();
                    break;
                case 2:
                    MyToast.t(addDriversLicense.this, message);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CITY && resultCode == RESULT_CITY && data != null) {
            City city = data.getParcelableExtra("city");
            // A missing or blank city keeps the previous text.
            if (city != null && !TextUtils.isEmpty(city.getCity())) {
                cityTv.setText(city.getCity());
            }
        }
    }
}

package com.renvalia.startLogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.carFile.CarBrandActivity;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WXApplication;
import com.renvalia.ocr.FileUtil;
import com.renvalia.ocr.RecognizeService;
import com.renvalia.oilcard.ui.CameraActivity;
import com.renvalia.publics.MyToast;

/**
 * Guide, step two: a member without a car picks the car's brand, then either scans the driving
 * licence (the recognised text goes to Boot3Activity as "result") or fills the car in by hand;
 * Boot3Activity gets the brand as "carBrand".
 */
public class Boot2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * The request codes only need to differ from each other, since onActivityResult tells the two
     * results apart by them.
     */
    private static final int REQCODE_CHOOSE_BRAND = 19;
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 120;

    private TextView boot2Brand;
    /**
     * Starts empty, so both ways forward stay blocked until a brand comes back from
     * CarBrandActivity.
     */
    private String carBrand = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boot2);
        initState();
        boot2Brand = (TextView) findViewById(R.id.boot2_brand_tv);
        findViewById(R.id.common_title_back).setOnClickListener(this);
        findViewById(R.id.boot2_brand_ll).setOnClickListener(this);
        findViewById(R.id.boot2_scan_tv).setOnClickListener(this);
        findViewById(R.id.boot2_manual_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.boot2_brand_ll:
                startActivityForResult(new Intent(this, CarBrandActivity.class), REQCODE_CHOOSE_BRAND);
                break;
            case R.id.boot2_scan_tv:
                if (checkBrand()) {
                    scanLicense();
                }
                break;
            case R.id.boot2_manual_tv:
                if (checkBrand()) {
                    toBoot3(null);
                }
                break;
        }
    }

    private boolean checkBrand() {
        // TextUtils.isEmpty also treats null as empty, which covers a brand result without the
        // "carBrand" extra.
        if (TextUtils.isEmpty(carBrand)) {
            MyToast.show("请先选择车辆品牌");
            return false;
        }
        return true;
    }

    /**
     * Recognition needs the OCR token that the application fetched at start; without it the car
     * is filled in by hand.
     */
    private void scanLicense() {
        if (!WXApplication.hasGotToken) {
            MyToast.show("智能识别初始化失败，请手动输入");
            toBoot3(null);
            return;
        }
        Intent intent = new Intent(this, CameraActivity.class);
        // The camera writes the photo to this file, and onActivityResult reads it back through
        // FileUtil.getSaveFile, so both must resolve to the same path.
        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "general");
        startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
    }

    private void toBoot3(String result) {
        Intent intent = new Intent(this, Boot3Activity.class);
        intent.putExtra("carBrand", carBrand);
        if (result != null) {
            intent.putExtra("result", result);
        }
        startActivity(intent);
        // Because this step finishes, Back from Boot3Activity does not return here.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled brand pick or camera leaves the current brand and screen as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQCODE_CHOOSE_BRAND && data != null) {
            carBrand = data.getStringExtra("carBrand");
            boot2Brand.setText(data.getStringExtra("name1") + " " + data.getStringExtra("name3"));
        } else if (requestCode == REQUEST_CODE_VEHICLE_LICENSE) {
            // toBoot3 runs only from the listener's onResult; until then the user stays on this
            // screen.
            RecognizeService.recVehicleLicense(this, FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            toBoot3(result);
                        }
                    });
        }
    }
}

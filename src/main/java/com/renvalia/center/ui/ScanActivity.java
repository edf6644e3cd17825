package com.renvalia.center.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.renvalia.R;
import com.renvalia.main.BaseActivity;

/**
 * 扫一扫：IntentIntegrator 的自定义扫码页。扫到的内容按 IntentIntegrator 的约定返回给发起扫码的页面
 */
public class ScanActivity extends BaseActivity {

    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;
    private TextView lightTv;
    /**
     * This flag changes only in the TorchListener callbacks, so it and the label follow the
     * torch's real state rather than the click.
     */
    private boolean isLightOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        initState();
        ((TextView) findViewById(R.id.common_title_txt)).setText("扫一扫");
        findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        barcodeScannerView = (DecoratedBarcodeView) findViewById(R.id.scan_barcode_view);
        lightTv = (TextView) findViewById(R.id.scan_light_tv);
        lightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only asks for a change. isLightOn and the label are updated once the
                // view reports the change.
                if (isLightOn) {
                    barcodeScannerView.setTorchOff();
                } else {
                    barcodeScannerView.setTorchOn();
                }
            }
        });
        barcodeScannerView.setTorchListener(new DecoratedBarcodeView.TorchListener() {
            @Override
            public void onTorchOn() {
                isLightOn = true;
                lightTv.setText("关闭手电筒");
            }

            @Override
            public void onTorchOff() {
                isLightOn = false;
                lightTv.setText("打开手电筒");
            }
        });

        // 提示语、码制、方向等都由发起扫码的 IntentIntegrator 放在 Intent 里
        capture = new CaptureManager(this, barcodeScannerView);
        // Passing savedInstanceState lets CaptureManager restore its state after the activity is
        // recreated.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // This starts a single decode. CaptureManager returns the result to the caller and
        // finishes this activity.
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        // The capture is shut down before super tears down the activity.
        capture.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwards the camera permission result. Without it the scanner does not start after
        // the user grants access.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the first chance at each key, because it maps the volume keys to
        // the torch. Any key it does not handle falls through.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}

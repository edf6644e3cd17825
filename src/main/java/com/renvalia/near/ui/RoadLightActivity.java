package com.renvalia.near.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MyToast;

/**
 * Flashlight: the road-rescue flashlight. The switch turns the camera's flash on as a torch and off
 * again; leaving the screen turns it off.
 */
public class RoadLightActivity extends BaseActivity {

    private LinearLayout ll_back;
    private ImageView iv_light;
    private TextView tv_switch;
    private boolean isOn = false;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_light);
        initState();
        ll_back = (LinearLayout) findViewById(R.id.road_light_back);
        iv_light = (ImageView) findViewById(R.id.road_light_iv);
        tv_switch = (TextView) findViewById(R.id.road_light_switch);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setTorch(!isOn)) {
                    isOn = !isOn;
                    showState();
                } else {
                    MyToast.t(RoadLightActivity.this, "手电筒无法使用");
                }
            }
        });
        showState();
    }

    private void showState() {
        tv_switch.setText(isOn ? "关灯" : "开灯");
        iv_light.setImageResource(isOn ? R.drawable.road_light_on : R.drawable.road_light_off);
    }

    /**
     * Turns the torch of the first camera with a flash on or off; false when there is none or the
     * camera can't be had.
     */
    private boolean setTorch(boolean on) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return setTorchM(on);
            }
            if (on) {
                camera = Camera.open();
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.startPreview();
            } else if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (camera != null) {
                camera.release();
                camera = null;
            }
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean setTorchM(boolean on) throws Exception {
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return false;
        }
        for (String id : manager.getCameraIdList()) {
            Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            if (flash != null && flash) {
                manager.setTorchMode(id, on);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (isOn) {
            setTorch(false);
        }
        super.onDestroy();
    }
}

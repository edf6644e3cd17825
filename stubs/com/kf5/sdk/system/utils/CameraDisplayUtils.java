// Stand-in for the KF5 (Yichuang) customer-service SDK (com.kf5.sdk): not served, and its chat,
// tickets and help centre are KF5 web services that can't be reached here.
// Opens the SDK's camera screen for a photo; its result carries the photo's "path".
package com.kf5.sdk.system.utils;

import android.app.Activity;
import android.content.Intent;

import com.kf5.sdk.system.ui.CameraActivity;

public class CameraDisplayUtils {

    private CameraDisplayUtils() {
    }

    public static void cameraDisplayOnlyPictureFeature(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class), requestCode);
    }
}

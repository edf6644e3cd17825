// Stand-in for the KF5 (Yichuang) customer-service SDK (com.kf5.sdk): not served, and its chat,
// tickets and help centre are KF5 web services that can't be reached here.
// A ticket's details, which KF5's service gives; it says the service can't be reached. It still
// serves its bottom comment layout: permissions, the gallery, and the results it is handed.
package com.kf5.sdk.ticket.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;

import com.kf5.sdk.system.ui.ServiceScreen;

import java.io.File;
import java.util.List;

public class FeedBackDetailsActivity extends ServiceScreen {

    /** The request code a gallery pick comes back with. */
    public static final int REQUEST_CODE_GALLERY = 2;

    public interface BottomLayoutListener {
        void onFeedBackDetailsActivityResult(int requestCode, int resultCode, Intent data);

        void onSubmitDataSuccess();

        EditText getEditText();

        List<File> getFileList();
    }

    private BottomLayoutListener layoutListener;

    @Override
    protected String screenTitle() {
        return "反馈详情";
    }

    public void setLayoutListener(BottomLayoutListener listener) {
        layoutListener = listener;
    }

    public boolean hasPermission(String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions; the answer comes back to the layout listener with the request code. */
    public void applyPermissions(int requestCode, int reasonRes, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    public void getPictureFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (layoutListener != null) {
            layoutListener.onFeedBackDetailsActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (layoutListener != null) {
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) {
                granted &= r == PackageManager.PERMISSION_GRANTED;
            }
            layoutListener.onFeedBackDetailsActivityResult(requestCode, granted ? RESULT_OK : RESULT_CANCELED, null);
        }
    }
}

/*
 * Shows the first-run agreement screen. The privacy policy and user service agreement titles are
 * tappable spans inside a text view, and each opens a bundled HTML page in a web activity.
 * Refusing stores 0 under run_time and ends the whole app. Agreeing stores 1, requests location,
 * phone-state and storage permissions, and closes this screen whether the permissions are granted
 * or denied.
 */
package com.renvalia.startLogin;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WebStaticActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.klogutil.KLog;

import java.util.List;

public class BootActivity extends BaseActivity {


    @BindView(R.id.boot_agreement)
    TextView bootAgreement;
    /**
     * Every entry is requested in one batch when the user agrees.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boot);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        // The plain intro text is set first, and the clickable span text is appended after it, so
        // span offsets count only inside the appended string.
        bootAgreement.setText(getResources().getString(R.string.agreementInit));

        // The 16-character string splits as: the privacy title with its brackets at 0 to 5, a
        // connector at 6, the agreement title with its brackets at 7 to 14, and the full stop at
        // 15.
        SpannableString spannable = new SpannableString("《隐私政策》及《用户服务协议》。");

        // Despite its name, this span opens the privacy policy page.
        ClickableSpan clickableSpanGone = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(BootActivity.this, WebStaticActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("htmlName", "file:///android_asset/renvalia_protocol.html");
                startActivity(intent);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default link underline and sets a fixed teal color, so the titles
                // look like colored text instead of standard links.
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#268F83"));
            }
        };

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(BootActivity.this, WebStaticActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("htmlName", "file:///android_asset/renvalia_agreements.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#268F83"));
            }
        };

        // Covers offsets 0 to 5, the bracketed privacy title.
        spannable.setSpan(clickableSpanGone,0,6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // With a length of 16, the range is 16-8-1=7 up to 15, covering the eight characters of
        // the bracketed agreement title and leaving out the final full stop. It has to change if
        // the text changes.
        spannable.setSpan(clickableSpan, spannable.length() - 8 - 1, spannable.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        bootAgreement.append(spannable);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        bootAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Turning off long click stops a long press on a link from starting text selection.
        bootAgreement.setLongClickable(false);
    }

    @OnClick({R.id.boot_refuse, R.id.boot_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.boot_refuse:
                MySharedData.sharedata_WriteInt(BootActivity.this, "run_time", 0);
                exitAPP();
                break;
            case R.id.boot_agree:
                MySharedData.sharedata_WriteInt(BootActivity.this, "run_time", 1);
                // Stores run_time as 1 before asking for permissions.
                permissionCheck(needPermissions);
                break;
        }
    }

    private void exitAPP() {
        ActivityManager mActivityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // getAppTasks exists only from API 21, so on older versions the tasks are not removed
        // before the process is killed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTaskList = mActivityManager.getAppTasks();
            for (ActivityManager.AppTask appTask : appTaskList) {
                appTask.finishAndRemoveTask();
            }
        }
        // Killing the process and calling System.exit both end the app right away, and nothing
        // after them runs.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    public void permissionCheck(String[] Permissions) {
        try {
            XXPermissions.with(this)
                    .permission(Permissions)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            //权限授予申请回调
                            KLog.i(permissions.toString() + "--" + permissions.size());
                            // Closes the screen even when only some of the permissions were
                            // granted.
                            finish();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            //权限拒绝回调
                            KLog.i(permissions.toString() + "--" + permissions.size());
                            // Denial also closes the screen, so this activity never asks a second
                            // time.
                            finish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

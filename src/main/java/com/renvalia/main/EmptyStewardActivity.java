/*
 * Shows one of two fallback screens when no steward is available, chosen by an int extra that
 * enterState puts in the launch intent. State code 0, which is also the default when the extra is
 * missing, inflates the abnormal-state stub and shows the stored steward work number. Code 1
 * inflates the distribution stub, whose retry button posts a steward assignment request and saves
 * the result on success. Each phone link first requests the phone permission through
 * AndPermission, then shows a dialog with the customer service number and places the call.
 */
package com.renvalia.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.entity.TheStewardEntity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.permission.PermissionsConfig;
import com.renvalia.publics.sharepreference.SpProcessUtil;

import java.util.HashMap;
import java.util.List;

public class EmptyStewardActivity extends BaseActivity {

    /**
     * These are the values accepted as the state code. Any other value inflates neither stub,
     * leaving only the back button and the call dialog set up.
     */
    public static final int STATE_ABNORMAL = 0;
    public static final int DISTRIBUTE_ABNORMAL = 1; // 分配不了管家

    private static final String STATE_CODE = "state_code";

    /**
     * Set to this in onCreate and used as the Context for the dialogs, the HTTP request and the
     * permission settings dialog.
     */
    private EmptyStewardActivity mContext;
    /**
     * Created once in onCreate and reused by every callPhone call, which only replaces its content
     * view.
     */
    private Dialog mCallPhoneDialog;
    /**
     * Only created on the distribution screen. The request callbacks check it for null before
     * showing or dismissing it.
     */
    private LoadingDialog mLoading;

    /**
     * context must be an Activity, because the transition override casts it. activity_open_window
     * plays as this screen's enter animation.
     */
    public static void enterState(Context context, int stateCode) {
        Intent intent = new Intent(context, EmptyStewardActivity.class);
        intent.putExtra(STATE_CODE, stateCode);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_window, R.anim.fake_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_steward);
        mContext = this;
        initState();
        // Launching without the extra falls back to STATE_ABNORMAL, so the abnormal-state layout
        // is shown.
        int stateCode = getIntent().getIntExtra(STATE_CODE, STATE_ABNORMAL);

        ViewStub vsDistribute = (ViewStub) findViewById(R.id.vs_distribute);
        ViewStub vsState = (ViewStub) findViewById(R.id.vs_state);

        // The lookups in each branch come after that branch's inflate(), because a stub's views
        // only exist once it has been inflated.
        if (STATE_ABNORMAL == stateCode) {
            vsState.inflate();

            findViewById(R.id.tv_emptysteward_phone).setOnClickListener(v -> {
                callCsutomerPhone();
            });

            findViewById(R.id.tv_phone1).setOnClickListener(v -> {
                callCsutomerPhone();
            });
            //管家工号
            String managerBindWorknumber = MySharedData.sharedata_ReadString(mContext, Constants.managerBindWorknumber);
            KLog.e("====bindWorkId "+managerBindWorknumber );
            String mangerworknumStr = "工号：" + managerBindWorknumber;
            TextView tv_numbers = findViewById(R.id.tv_numbers);
            tv_numbers.setText(mangerworknumStr);
        }else if (DISTRIBUTE_ABNORMAL == stateCode) {
            vsDistribute.inflate();
            mLoading = new LoadingDialog(this);
            findViewById(R.id.tv_retryDistribute_click).setOnClickListener(v -> {
                // When C.antiShake.check() returns true, the tap is ignored and no request is
                // sent.
                if (C.antiShake.check()) {
                    return;
                }
                getTheStewardInfo();
            });


            findViewById(R.id.tv_phone2).setOnClickListener(v -> {
                callCsutomerPhone();
            });

            findViewById(R.id.tv_emptysteward_phone).setOnClickListener(v -> {
                callCsutomerPhone();
            });
        }

        findViewById(R.id.fl_emptysteward_back).setOnClickListener(view -> {
            finishWithAnim();
        });

        // The dialog is built here so it exists before any phone link can be tapped.
        initCallPhoneDialog();
    }

    /**
     * The window wraps its content, is centered, and is cancelled by a tap outside it. Any
     * exception is only printed, so callPhone checks the field for null before use.
     */
    private void initCallPhoneDialog() {
        try {
            mCallPhoneDialog = new Dialog(mContext, R.style.AgreementDialog);
            Window window = mCallPhoneDialog.getWindow();
            //设置dialog布局大小
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置dialog居中
            window.setGravity(Gravity.CENTER);
            //设置点击空白处dialog消失
            mCallPhoneDialog.setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts memberId, read from the Constants.cardid preference, and distributeArea, read from the
     * "city" preference, to C.get_theSteward_info. The loading dialog is shown on start and
     * dismissed on finish, and the screen stays open whatever the outcome.
     */
    private void getTheStewardInfo() {
        String memberid = MySharedData.sharedata_ReadString(getBaseContext(),Constants.cardid);
        HashMap<String, String> map = new HashMap<>(1);
        map.put("memberId", memberid);
        map.put("distributeArea",MySharedData.sharedata_ReadString(this,"city"));
        MyHttpRequest.postRequest(C.get_theSteward_info, mContext, map, new JsonCallback<LzyResponse<TheStewardEntity>>() {
            @Override
            public void onStart(Request<LzyResponse<TheStewardEntity>, ? extends Request> request) {
                if (mLoading != null && !mLoading.isShowing()) {
                    mLoading.show();
                }
            }

            @Override
            public void onFinish() {
                if (mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                }
            }

            @Override
            public void onError(Response<LzyResponse<TheStewardEntity>> response) {
                // The exception's own message is shown first, then the fixed failure toast.
                showToast(response.getException().getMessage());
                showToast("分配管家失败");
                KLog.e("____2______error: " + response.getException().getMessage());
            }

            @Override
            public void onSuccess(Response<LzyResponse<TheStewardEntity>> lzyResponseResponse) {
                // A null resultData returns silently with no toast. A result with an empty member
                // id shows the failure toast. Only a result carrying a member id is stored via
                // SpProcessUtil.saveSteward.
                if (lzyResponseResponse.body().resultData == null)
                    return;
                TheStewardEntity resultData = lzyResponseResponse.body().resultData;
                if (resultData == null || StringUtils.isEmpty(resultData.getMemberId())) {//服务器返回数据为空
                    showToast("分配管家失败");
                    return;
                }

                showToast("分配管家成功");
                SpProcessUtil.getInstance().saveSteward(getBaseContext(), resultData);
            }
        });
    }

    /**
     * Requests PermissionsConfig.PHONE under request code 1000, and both result callbacks act only
     * on that code. If the permissions are held, the call dialog opens. Otherwise a settings
     * dialog with request code 2000 appears, and its cancel button closes this activity. When a
     * rationale is needed, AndPermission's own rationale dialog is shown.
     */
    private void callCsutomerPhone() {
        AndPermission.with(this)
                .requestCode(1000)
                .permission(PermissionsConfig.PHONE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        if (requestCode == 1000) {
                            if (AndPermission.hasPermission(getBaseContext(), grantPermissions)) {
                                callPhone();
                            } else {
                                AndPermission.defaultSettingDialog(mContext, 2000).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }).setMessage("我们需要的电话权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！").show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // 权限申请失败回调。
                        if (requestCode == 1000) {
                            if (AndPermission.hasPermission(mContext, deniedPermissions)) {
                                callPhone();
                            } else {
                                AndPermission.defaultSettingDialog(mContext, 2000).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }).setMessage("我们需要的电话权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！").show();
                            }
                        }
                    }
                })
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 这里使用一个Dialog展示没有这些权限应用程序无法继续运行，询问用户是否开启权限；
                        AndPermission.rationaleDialog(EmptyStewardActivity.this, rationale).show();
                    }
                }).start();
    }

    /**
     * Inflates a fresh dialog view on each call and sets it as the shared dialog's content,
     * building the dialog first if the field is null. The number shown comes from the
     * customer_telphone string resource.
     */
    private void callPhone() {
        LayoutInflater inflater = LayoutInflater.from(EmptyStewardActivity.this);
        View dialogView = inflater.inflate(R.layout.layout_dabaojian_phone_dialog, null);

        TextView telPhoneView = dialogView.findViewById(R.id.dabaojian_phone_dialog_phonetxt);
        Button cancleBtn = dialogView.findViewById(R.id.dabaojian_phone_dialog_cancleBtn);
        Button telBtn = dialogView.findViewById(R.id.dabaojian_phone_dialog_telBtn);

        final String phone_data = getResources().getString(R.string.customer_telphone);
        telPhoneView.setText(phone_data);
        if (mCallPhoneDialog != null) {
            mCallPhoneDialog.setContentView(dialogView);
        } else {
            initCallPhoneDialog();
            mCallPhoneDialog.setContentView(dialogView);
        }
        if (mCallPhoneDialog != null && !mCallPhoneDialog.isShowing()) {
            mCallPhoneDialog.show();
        }

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallPhoneDialog.dismiss();
            }
        });

        telBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dashes are removed before dialing, so a value of "12-34" becomes "tel:1234".
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone_data.replace("-", "")));

                // ACTION_CALL needs CALL_PHONE. Without it the tap does nothing and the dialog
                // stays open.
                if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
                mCallPhoneDialog.dismiss();
            }
        });
    }


    @Override
    public void onBackPressed() {
        finishWithAnim();
    }

    /**
     * Used by both system back and the back view. A 0 enter animation leaves the screen below
     * without one, while activity_close_window plays as this screen's exit animation.
     */
    private void finishWithAnim() {
        finish();
        overridePendingTransition(0, R.anim.activity_close_window);
    }
}

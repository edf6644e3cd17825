/*
 * Confirmation dialog whose action depends on a tag passed to newInstance along with the title,
 * content and button text. onCreateView reads these from the arguments, and the OK button acts by
 * tag: "exit" dismisses, "update" saves an "isUpdatting" flag and then dismisses, "login"
 * dismisses and opens login, and "call" asks for phone permission through AndPermission and dials
 * on success. Cancel only dismisses. mContext keeps this fragment for use inside the anonymous
 * permission callbacks.
 */
package com.renvalia.publics;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.renvalia.R;
import com.renvalia.main.WXApplication;
import com.renvalia.publics.permission.PermissionTipsDialog;
import com.renvalia.publics.permission.PermissionsConfig;
import com.renvalia.startLogin.LoginSkipUtil;

import java.util.List;

public class MyDialogFragment2 extends DialogFragment {

    /**
     * Set in onCreate to this fragment itself, so it is valid for permission calls only after
     * onCreate.
     */
    private MyDialogFragment2 mContext;

    public MyDialogFragment2() {

    }

    /**
     * All values go into the arguments bundle so they survive the fragment being recreated; okStr
     * and iconId are stored under "okBtn" and "imageId".
     */
    public static MyDialogFragment2 newInstance(String title, String content, String okStr, int iconId, String tag) {
        MyDialogFragment2 fragment = new MyDialogFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("okBtn", okStr);
        bundle.putInt("imageId", iconId);
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Theme 0 keeps the default dialog theme; only the title bar is removed.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set, so the dialog has to be created through newInstance or given
        // arguments before it is shown.
        String tag = getArguments().getString("tag");
        View view = inflater.inflate(R.layout.app_dialog_layout2, container, false);
        TextView downloadTxt = (TextView) view.findViewById(R.id.downloadTxt);
        ImageView imageView = (ImageView) view.findViewById(R.id.app_dialog_imageView);
        TextView titleTxt = (TextView) view.findViewById(R.id.app_dialog_titleTxt);
        downloadTxt.setText(getArguments().getString("content"));
        titleTxt.setText(getArguments().getString("title"));

        LinearLayout okBtn = (LinearLayout) view.findViewById(R.id.download_dialog_ok);
        // The translucent window background lets the layout draw its own shape.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.translucent);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button on the first tap keeps a double tap from running the action
                // twice; it stays disabled while the dialog lives, and for a tag that matches none
                // of the four the tap only disables it.
                okBtn.setEnabled(false);
                if ("exit".equals(tag)) {
                    try {
                        dismiss();
                    } catch (Exception e) {
                    }
                    if (WXApplication.isDrive) {
                    }
                } else if ("update".equals(tag)) {
                    MySharedData.sharedata_WriteString(getActivity(), "isUpdatting",
                            "yes");
                    dismiss();
                } else if ("login".equals(tag)) {
                    dismiss();
                    LoginSkipUtil.gotoLogin(getActivity());
                } else if ("call".equals(tag)) {
                    // The dialog closes when the permission result comes (reqPermissionCallPhone),
                    // as the request and its callbacks need the fragment still attached.
                    // A failure starting the permission request shows a toast that dialing is
                    // blocked.
                    try {
                        reqPermissionCallPhone();
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismiss();
                        MyToast.t(getActivity(), "拨号功能被禁止，无法进行拨号");
                    }
                }
            }
        });

        view.findViewById(R.id.download_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // dismiss can throw once the host state is saved; the exception is ignored so
                    // the tap never crashes.
                    dismiss();
                } catch (Exception e) {

                }

            }
        });
        return view;
    }

    /**
     * Request code 136 identifies this request in AndPermission's callbacks; the rationale
     * listener shows a tips dialog with the Rationale so the user can continue or cancel the
     * request.
     */
    private void reqPermissionCallPhone() {
        AndPermission.with(mContext)
                .requestCode(136)
                .permission(PermissionsConfig.PHONE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        PermissionTipsDialog.getDefault().showRationalePermission(rationale, mContext.getContext());
                    }
                }).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                // Each outcome closes the dialog first; the grants are then rechecked with
                // hasPermission before the call intent starts, and a failed check shows a toast
                // plus the never-ask tips dialog.
                dismiss();
                // Successfully.
                if (AndPermission.hasPermission(mContext.getActivity(), grantPermissions)) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0100000000"));
                    ActivityCompat.checkSelfPermission(mContext.getContext(), Manifest.permission.CALL_PHONE);
                    startActivity(intent);
                } else {
                    MyToast.t(mContext.getContext(), "拨号功能未被授权，无法进行拨号");
                    PermissionTipsDialog.getDefault().showNeverAskPermission(mContext.getActivity());
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                // Both branches show the never-ask tips dialog, so any denial ends the same way.
                dismiss();
                if (AndPermission.hasAlwaysDeniedPermission(mContext, deniedPermissions)) {
                    PermissionTipsDialog.getDefault().showNeverAskPermission(mContext.getActivity());
                } else {
                    PermissionTipsDialog.getDefault().showNeverAskPermission(mContext.getActivity());
                }
            }
        }).start();
    }
}

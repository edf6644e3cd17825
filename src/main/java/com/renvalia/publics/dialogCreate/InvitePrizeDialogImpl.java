/*
 * Builds an invite dialog showing the member's avatar, name and a QR code for an invite link, and
 * lets the user save that card as a JPEG. Name, avatar and id are read from shared preferences
 * each time createDialog runs. The link is C.GENERATE_QRCODE with those values as query
 * parameters. The QR bitmap is built in a posted task from the image view's measured width, and
 * saving works only once it exists. Saving snapshots the card through its drawing cache, requests
 * storage permission, writes the file on an io thread, then has it scanned on the main thread.
 */
package com.renvalia.publics.dialogCreate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.FileUtil;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.PermissionUtils;
import com.renvalia.publics.QrCodeGenerator;
import com.renvalia.publics.UICalcUtil;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.sharepreference.SpProcessUtil;
import com.renvalia.publics.widgets.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class InvitePrizeDialogImpl implements IDialogCreate {

    private Context         context;
    private AlertDialog     dialog;
    /**
     * Glide avatar options: default head as placeholder and error image, WIDTH x WIDTH pixels,
     * center crop, resource disk cache.
     */
    private RequestOptions  options;
    private String          memberName;
    private String          memberAvatar;
    private String          memberId;
    private static final int WIDTH = 90;
    private String          oilMoney;
    /**
     * Absolute path of the last saved card. It is set on the io thread in saveView2File and read
     * by galleryAddPic.
     */
    private String          mCurrentPhotoPath;
    /**
     * Set only after the QR bitmap is built. The save click does nothing while this is null.
     */
    Bitmap qrImage = null;
    private long nowTime;


    public InvitePrizeDialogImpl(Context context) {
        this.context = context;
        options = new RequestOptions().dontAnimate()
                .placeholder(R.drawable.default_user_head)
                .error(R.drawable.default_user_head)
                .override(WIDTH, WIDTH)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop();
    }

    @Override
    public void createDialog() {
        RelativeLayout saveView;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_invite_prize, null);
        CircleImageView civHeader = view.findViewById(R.id.civ_header);
        TextView tvName = view.findViewById(R.id.tv_name);
        ImageView ivQrcode = view.findViewById(R.id.iv_qrcode);

        saveView = view.findViewById(R.id.rl_view);


        // On every draw pass the card height is forced to 1.55 times its width, truncated; a 600
        // px wide card becomes 930 px tall. The saved snapshot therefore keeps that ratio.
        saveView.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                ViewGroup.LayoutParams layoutParams = saveView.getLayoutParams();
                layoutParams.height = (int) (saveView.getWidth() * 1.55);
                saveView.setLayoutParams(layoutParams);
            }
        });

        memberName = MySharedData.sharedata_ReadString(context, "username");
        memberAvatar = MySharedData.sharedata_ReadString(context, "imgurl");
        memberId = SpProcessUtil.getInstance().getMemberId();
        // The QR code encodes this URL, with webfrom=code after the three member values.
        String url = C.GENERATE_QRCODE + "?memberName=" + memberName + "&memberAvatar=" +
                memberAvatar + "&memberId=" + memberId + "&webfrom=code";

        tvName.setText(memberName);

        // Requests a 90x90 thumbnail URL of the avatar from AliCloudUtil. Glide first shows a
        // 0.3-scale version of the same load.
        String cliUrl = AliCloudUtil.getThumbnail(memberAvatar, 90, 90);
        if (options == null) {
            options = new RequestOptions().dontAnimate()
                    .placeholder(R.drawable.default_user_head)
                    .error(R.drawable.default_user_head)
                    .override(WIDTH, WIDTH)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .centerCrop();
        }
        Glide.with(context).load(cliUrl).apply(options).thumbnail(0.3f).into(civHeader);

        // Posting defers the QR build until the view runs its queued work, so its measured width
        // can serve as the bitmap's side.
        ivQrcode.post(new Runnable() {
            @Override
            public void run() {
                KLog.e("size: " + ivQrcode.getMeasuredWidth());
                KLog.e("size: " + UICalcUtil.dip2px(context, 62.0));
                qrImage = createQrImage(url, ivQrcode.getMeasuredWidth());
                ivQrcode.setImageBitmap(qrImage);
            }
        });

        dialog = DefaultCenterAlertDialog.getInstance().createDialog(context, view);
        // Back press and touches outside close the dialog, and a tap on ll_root dismisses it too.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        View llRoot = view.findViewById(R.id.ll_root);
        View llSaveFile = view.findViewById(R.id.ll_save_file);

        llRoot.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        // Save is ignored until qrImage exists, so the snapshot holds a drawn code.
        llSaveFile.setOnClickListener(v -> {
            if (qrImage != null) {
                saveView2File(saveView);
            }
        });
    }
    @SuppressLint("CheckResult")
    private void saveView2File(RelativeLayout saveView) {
        // A null snapshot ends here, before any permission request.
        Bitmap bitmap = convertViewToBitmap(saveView);
        if (bitmap == null) return;

        // context must be an Activity; otherwise the cast throws ClassCastException.
        XXPermissions.with((Activity) context).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
            @SuppressLint("CheckResult")
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // all is false when only part of the storage group was granted. The file is
                // written only when every permission was granted.
                if (all) {
                    Observable.just(bitmap).subscribeOn(Schedulers.io()).map(snapshot -> {

                        File parent = context.getExternalFilesDir("PictureCache");
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }
                        // One file name per member id, so repeat saves by the same member use the
                        // same path.
                        File file = new File(parent, "invite_prize_" + memberId + ".jpg");
                        mCurrentPhotoPath = file.getAbsolutePath();
                        if (file.exists()) {
                            file.deleteOnExit();
                        }
                        FileOutputStream outputStream = new FileOutputStream(file);
                        // JPEG at quality 81. An exception thrown in this map reaches the error
                        // consumer, which prints it.
                        snapshot.compress(Bitmap.CompressFormat.JPEG, 81, outputStream);
                        return file;
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(savedFile -> {
                        try {
                            // Errors from the media scan are caught and printed, so they do not
                            // reach the subscriber's error path.
                            FileUtil.scanFile(((Activity)context).getParent(), savedFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, Throwable::printStackTrace);

                } else {
                    PermissionUtils.errorSinglePermission(permissions);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                PermissionUtils.errorPermission(context, permissions, never);
            }
        });

    }

    /**
     * Broadcasts a media-scan request for mCurrentPhotoPath, so a save must have set that path
     * first.
     */
    private void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mCurrentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public Bitmap convertViewToBitmap(View view) {
        // Enables and builds the drawing cache, then copies it with createBitmap. Any exception,
        // such as a null cache, is printed and null is returned.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getDrawingCache());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    private Bitmap createQrImage(String url, int size) {
        // Square QR bitmap whose side is size pixels.
        Bitmap bitmap = QrCodeGenerator.generateBitmap(url, size, size, true);
        return bitmap;
    }


    public void setArguments(String url, String oilMoney) {
        this.oilMoney = oilMoney;
    }
}

/*
 * Shows a bottom-anchored comment dialog for the ticket detail screen, where the user types a
 * reply and attaches up to MAX_SELECT picture files. The dialog must be built with a
 * FeedBackDetailsActivity context and registers itself as that activity's layout listener. Picking
 * a picture opens an action sheet that starts the camera or gallery, or asks the activity for
 * permissions. The activity then passes each result back to onFeedBackDetailsActivityResult, which
 * adds files to fileList and refreshes the thumbnail strip. Submitting calls listener.submitData
 * when the text is not blank; the activity reads the text and files through getEditText and
 * getFileList, and onSubmitDataSuccess clears both.
 */
package com.kf5.sdk.ticket.widgets;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chosen.album.Matisse;
import com.chosen.album.internal.utils.PathUtils;
import com.kf5.sdk.R;
import com.kf5.sdk.system.utils.CameraDisplayUtils;
import com.kf5.sdk.system.utils.ToastUtil;
import com.kf5.sdk.system.utils.Utils;
import com.kf5.sdk.system.widget.ActionSheetDialog;
import com.kf5.sdk.ticket.adapter.ImageDeleteAdapter;
import com.kf5.sdk.ticket.ui.FeedBackDetailsActivity;
import com.kf5.sdk.ticket.widgets.api.FeedBackDetailBottomViewListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BottomCommentDialog extends Dialog implements FeedBackDetailsActivity.BottomLayoutListener{

    /**
     * Checked before launching the camera, and checked again when permission request 17 comes
     * back.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private static final String[] WRITE_EXTERNAL_STORAGE_PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final int MAX_SELECT = 3;
    private EditText editText;

    /**
     * The thumbnail adapter is built over this list and getFileList returns it, so every change
     * here is followed by notifyDataSetChanged to keep the strip in step.
     */
    private List<File> fileList = new ArrayList<>(MAX_SELECT);
    private RecyclerView recyclerView;
    private ImageDeleteAdapter imageDeleteAdapter;
    private FeedBackDetailsActivity feedBackDetailsActivity;

    private FeedBackDetailBottomViewListener listener;
    private Context mContext;

    /**
     * init runs immediately, so the views and listeners exist before the first show().
     */
    BottomCommentDialog(@NonNull Context context) {
        super(context, R.style.KF5Theme_audioDialog);
        mContext = context;
        init();
    }



    private void init() {
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(LayoutInflater.from(mContext).inflate(R.layout.feedback_comment_dialog,null));
        initView();

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        TextView tvSubmit = (TextView) findViewById(R.id.kf5_activity_feed_back_submit);
        editText = (EditText) findViewById(R.id.kf5_activity_feed_back_content);
        // The dialog depends on this activity for permission checks, camera and gallery launches
        // and result forwarding, so any other context is rejected at construction.
        if (!(mContext instanceof FeedBackDetailsActivity)){
            throw new IllegalArgumentException("this view belongs to FeedBackDetailsActivity");
        }
        feedBackDetailsActivity = (FeedBackDetailsActivity) mContext;
        // After this call the activity routes its results and submit outcome to this dialog.
        feedBackDetailsActivity.setLayoutListener(this);
        // Returning false lets the EditText still handle the touch normally (cursor placement,
        // keyboard) after focus is forced.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                editText.requestFocus();
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                return false;
            }
        });
        ImageView ivSelectPic = (ImageView) findViewById(R.id.kf5_activity_feed_back_select_img);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        imageDeleteAdapter = new ImageDeleteAdapter(fileList, getContext());
        recyclerView.setAdapter(imageDeleteAdapter);
        // Removes by adapter position and then refreshes; removing the last file hides the strip
        // again.
        imageDeleteAdapter.setDeleteListener(new ImageDeleteAdapter.DeleteListener() {
            @Override
            public void deletePosition(int position) {
                fileList.remove(position);
                checkListRefreshRecyclerView();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = editText.getText().toString();
                // Whitespace-only input such as "   " trims to "" and shows the hint toast instead
                // of submitting.
                if (TextUtils.isEmpty(content) || TextUtils.equals(content.trim(), "")){
                    ToastUtil.showToast(getContext(), getContext().getString(R.string.kf5_editcontent_hint));
                }else{
                    if (listener!=null){
                        listener.submitData();
                    }
                }
                // Runs in both branches, so blank input also closes the dialog right after the
                // toast.
                dismiss();
            }
        });
        ivSelectPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard first so the action sheet is not covered by it.
                Utils.hideSoftInput(getContext(), editText);
                dealSelectImage();
            }
        });



        initHeight();

    }

    /**
     * 选择图片：拍照或从相册选取
     */
    private void dealSelectImage() {
        // Counts only files already held: with 3 attached the sheet is not opened and a toast is
        // shown instead.
        if (fileList.size() < MAX_SELECT) {
            new ActionSheetDialog(feedBackDetailsActivity).builder().setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem(getContext().getString(R.string.kf5_from_camera),
                            ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // With permission the camera starts under request code 1;
                                    // otherwise request 17 is raised and the camera is started
                                    // from onFeedBackDetailsActivityResult once it is granted.
                                    if (feedBackDetailsActivity.hasPermission(CAMERA_PERMISSIONS)) {
                                        CameraDisplayUtils.cameraDisplayOnlyPictureFeature(feedBackDetailsActivity,
                                                1);
                                    } else {
                                        feedBackDetailsActivity.applyPermissions(17,
                                                0,
                                                CAMERA_PERMISSIONS);
                                    }
                                }
                            }).addSheetItem(getContext().getString(R.string.kf5_from_gallery),
                            ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Same pattern for the gallery: storage permission request 19
                                    // leads back to getPictureFromGallery in the result handler.
                                    if (feedBackDetailsActivity.hasPermission(WRITE_EXTERNAL_STORAGE_PERMISSION)) {
                                        feedBackDetailsActivity.getPictureFromGallery();
                                    } else {
                                        feedBackDetailsActivity.applyPermissions(19,
                                                0,
                                                WRITE_EXTERNAL_STORAGE_PERMISSION);
                                    }
                                }
                            }).show();
        } else {
            ToastUtil.showToast(getContext(), "图片选择不能超过" + MAX_SELECT + "个");
        }
    }
    /**
     * 检查集合刷新RecyclerView
     */
    private void checkListRefreshRecyclerView() {
        // Keeps the strip visible only while there is at least one file, and hidden (GONE) when
        // the list is empty.
        if (fileList.size() > 0) {
            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
            }
        }
        imageDeleteAdapter.notifyDataSetChanged();
    }

    /**
     * Focus and the soft keyboard are requested after super.show() so the dialog window already
     * exists.
     */
    @Override
    public void show() {
        super.show();
        if (editText!=null){
            editText.requestFocus();
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
            Utils.showSoftInput(mContext,editText);
        }
    }

    /**
     * Hides the keyboard together with the dialog so it does not stay open over the activity.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (editText!=null) {
            Utils.hideSoftInput(mContext, editText);
        }
    }

    /**
     * Places the dialog at the bottom, full screen width, with its height following the content;
     * touching outside or pressing back cancels it.
     */
    private void initHeight() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;//位于底部
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onFeedBackDetailsActivityResult(int requestCode, int resultCode, Intent data) {
        // 17: camera permission request, 19: storage permission request, 1: camera, 2: gallery
        switch (requestCode) {
            case 17:
                // Permission is checked again here; if it is still denied, nothing happens.
                if (feedBackDetailsActivity.hasPermission(CAMERA_PERMISSIONS)) {
                    CameraDisplayUtils.cameraDisplayOnlyPictureFeature(feedBackDetailsActivity,
                            1);
                }
                break;
            case 19:
                if (feedBackDetailsActivity.hasPermission(WRITE_EXTERNAL_STORAGE_PERMISSION)) {
                    feedBackDetailsActivity.getPictureFromGallery();
                }
                break;
            default:
                // Only successful camera (1) and gallery (2) results are handled; cancelled
                // results are ignored.
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == 1) {
                        try {
                            // If the "path" extra is missing or adding the file fails, the
                            // exception is caught and printed and no file is added.
                            String imagePath = data.getStringExtra("path");
                            File file = new File(imagePath);
                            fileList.add(file);
                            checkListRefreshRecyclerView();
                            // Asks the media scanner to index the new photo so it shows up in
                            // gallery apps.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(file);
                            intent.setData(uri);
                            getContext().sendBroadcast(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (requestCode == 2 && data != null) {
                        try {
                            // Each picked Uri is resolved to a file path; a file is kept only if
                            // its extension is an image type and it exists, e.g. "IMG_01.jpg"
                            // gives suffix "jpg". A name with no dot makes lastIndexOf return -1,
                            // so the whole name is used as the suffix.
                            List<Uri> paths = Matisse.obtainResult(data);
                            for (Uri uri: paths){
                                String path = PathUtils.getPath(feedBackDetailsActivity, uri);
                                if (!TextUtils.isEmpty(path)){
                                    String fileName;
                                    File file = new File(path);
                                    fileName = file.getName();
                                    String suffix = fileName.substring(fileName.lastIndexOf('.') + 1, fileName.length());
                                    if (Utils.isImage(suffix) && file.exists()) {
                                        fileList.add(file);
                                    }
                                }
                            }
                            checkListRefreshRecyclerView();
                            imageDeleteAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onSubmitDataSuccess() {
        // Resets after the activity reports a successful submit: closes the dialog, clears the
        // text and files, and hides the empty strip.
        dismiss();
        editText.setText("");
        fileList.clear();
        imageDeleteAdapter.notifyDataSetChanged();
        checkListRefreshRecyclerView();
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    @Override
    public List<File> getFileList() {
        return fileList;
    }

    public void setListener(FeedBackDetailBottomViewListener listener) {
        this.listener = listener;
    }
}

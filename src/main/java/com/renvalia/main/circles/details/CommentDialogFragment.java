/*
 * Shows a bottom-anchored dialog for writing a comment on a topic, or a reply to an existing
 * comment, with an emoji grid and at most one attached photo. The static topicId, commentId and
 * TYPE are shared by every instance and are set through setParams; that call belongs before the
 * view is created, because onViewCreated reads commentId to decide whether the photo button is
 * shown. Tapping send runs submitInfo, which may compress the photo, then finallySubmit, which
 * uploads text and file to an endpoint chosen by TYPE. On success the dialog dismisses itself and
 * calls the listener, so setListener must be called first.
 */
package com.renvalia.main.circles.details;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.center.ui.message.emojikeyboard.MyEmotionUtils;
import com.renvalia.center.ui.message.emojikeyboard.SpanStringUtils;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.main.adapter.EmojiRecyclerAdapter;
import com.renvalia.publics.GlideRoundTransform;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.PermissionUtils;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.OkGoUtil;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment-hosted dialog; its window is styled in onActivityCreated and its views are wired in
 * onViewCreated.
 */
public class CommentDialogFragment extends AppCompatDialogFragment {

    public final static String TYPE_DYNAMIC = "TYPE_DYNAMIC";//动态
    public final static String TYPE_ARTICLE = "TYPE_ARTICLE";//文章
    public static final int EMOTION_CLASSIC_TYPE = 1;//经典表情
    /**
     * Static, so the value set by setParams is seen by every instance and lasts across dialogs;
     * must be TYPE_DYNAMIC or TYPE_ARTICLE before sending to pick an endpoint.
     */
    private static String TYPE = "";//动态、文章
    private static String memberId = "";
    private static String topicId = "";//最外层的主题id
    /**
     * Empty means a new comment; non-empty means a reply, which hides the photo button and adds
     * commentId to the request.
     */
    private static String commentId = "";//点击回复时的评论id
    private ImageButton ivSelect;//照片按钮
    private ImageButton ivEmoji;//表情按钮
    private EditText editText;
    private TextView tvSend;
    RecyclerView rvEmoji;
    private ImageView rciv;//照片
    /**
     * Emoji keys in grid order, plus a trailing empty string that fills the delete-key cell.
     */
    List<String> emotionNames = new ArrayList<>(22);//表情集合
    private EmojiRecyclerAdapter adapter;
    /**
     * True while the emoji grid is open instead of the keyboard; kept in step with ivEmoji's
     * selected state.
     */
    private boolean selected = false;
    private SubmitResultListener listener;// 监听返回结果，更新页面数据
    private InputMethodManager mInputManager;//软键盘管理类
    private LinearLayout llDelete;//删除按钮
    private FrameLayout flPic;
    /*上传的图片本地地址*/
    private String resultPath = "";
    /**
     * Threshold for the length warning toast; a value of 0 or less turns the check off.
     */
    private int length = 200;//默认最大长度200
    private LoadingDialog mLoadingDialog;
    /**
     * Activity used for toasts, colours, Glide and the loading dialog; get() can return null once
     * the activity is gone.
     */
    private SoftReference<FragmentActivity> activitySoftReference;

    public void setListener(SubmitResultListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Has to run before the dialog's content is set, which happens after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.view_comment_dialog, container, false);
        FragmentActivity activity = getActivity();
        activitySoftReference = new SoftReference<FragmentActivity>(activity);
        KLog.e("onCreateView");
        if (activity != null) {
            // Left null when there is no activity, and hideSoftInput and showSoftInput use it
            // without a check.
            mInputManager = (InputMethodManager) activity.getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return view;
    }

    /**
     * Resets per-dialog input state for a new target; each view is null-checked because this can
     * run before onViewCreated.
     */
    public void setParams(String topicId_, String replyId, String type) {
        topicId = topicId_;
        commentId = replyId;
        TYPE = type;
        if (editText != null) {
            editText.setText("");
        }
        if (ivEmoji != null) {
            ivEmoji.setSelected(false);
        }
        // Cleared so the picker does not open with the previous photo preselected through
        // selectionMedia.
        if (selectList != null && selectList.size() > 0) {
            selectList.clear();
        }
        if (tvSend != null) {
            // Undoes the setClickable(false) done by submitInfo.
            tvSend.setClickable(true);
        }
        resultPath = "";
    }

    @Override
    public void onResume() {
        KLog.e("onresume");
        // Runs only once the view and adapter exist; the list is emptied first because
        // addEmoji2Lists appends to it and builds a new adapter.
        if (rvEmoji != null && adapter != null && activitySoftReference.get() != null) {
            if (emotionNames == null) { //如果没有初始化。则去初始化
                emotionNames = new ArrayList<>();
            }
            if (emotionNames != null && emotionNames.size() > 0) {
                emotionNames.clear();
            }

            addEmoji2Lists();
            // Click handlers belong to an adapter, so the new adapter from addEmoji2Lists needs
            // them registered again.
            listenEmojiClick();
        }
        KLog.e("___topicId" + topicId + "___commentId" + commentId);
        super.onResume();
    }


    @Override
    public void onPause() {
        KLog.e("onPause");
        super.onPause();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvSend = view.findViewById(R.id.tv_send_click);
        ivSelect = view.findViewById(R.id.iv_album_click);
        rciv = view.findViewById(R.id.iv_select);
        ivEmoji = view.findViewById(R.id.iv_emoji_click);
        llDelete = view.findViewById(R.id.ll_del);
        editText = view.findViewById(R.id.et_comment);
        rvEmoji = view.findViewById(R.id.rv_emoji);
        flPic = view.findViewById(R.id.fl_);
        addEmoji2Lists();
        initListener();
    }

    /**
     * 往集合中添加添加表情
     */
    private void addEmoji2Lists() {
        if (ivEmoji != null) {
            ivEmoji.setSelected(false);
        }
        if (emotionNames == null) { //如果没有初始化。则去初始化
            emotionNames = new ArrayList<>(22);
        }
        // Non-empty keys are appended in map order; once the list holds exactly 20, an empty
        // string is added and the adapter is built.
        for (String emojistr : MyEmotionUtils.getEmojiMap(EMOTION_CLASSIC_TYPE).keySet()) {
            if (!StringUtils.isEmpty(emojistr)) {
                emotionNames.add(emojistr);
            }

            if (emotionNames.size() == 20) {
                // This last entry is what listenEmojiClick treats as the delete key. Example: 20
                // emojis plus it make 21 cells, three full rows at 7 columns.
                emotionNames.add("");
                adapter = new EmojiRecyclerAdapter(R.layout.item_img_emoji_rv, emotionNames);
                GridLayoutManager gridManager;
                gridManager = new GridLayoutManager(activitySoftReference.get(), 7);//一屏最多7列
                rvEmoji.setLayoutManager(gridManager);
                rvEmoji.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initListener() {
        //点击回复不让发照片
        if (!StringUtils.isEmpty(commentId)) {
            ivSelect.setVisibility(View.GONE);
        } else {
            ivSelect.setVisibility(View.VISIBLE);
        }
        //点击输入框弹出输入法
        editText.setOnClickListener(v -> showEditSoft());

        //点击表情按钮事件
        ivEmoji.setOnClickListener(v -> {
            // Flips the button state and the flag together so they never disagree.
            ivEmoji.setSelected(!selected);
            selected = !selected;
            if (selected) { //表示要弹出表情然后关闭键盘
                hideSoftInput();
                // The grid appears 150 ms after the keyboard is asked to hide.
                rvEmoji.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvEmoji.setVisibility(View.VISIBLE);
                    }
                }, 150);

            } else {  //点击文本输入的时候就直接自动弹出出来
                rvEmoji.setVisibility(View.GONE);
                // hideSoftInput switched focusability off, so it is turned back on before focus is
                // requested.
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.requestFocusFromTouch();
                showSoftInput();
            }
        });
        listenEmojiClick();
        //图片选择监听
        ivSelect.setOnClickListener(v -> {
            requestCameraPermission();
        });
        llDelete.setOnClickListener(v -> {
            //删除图片
            resultPath = "";
            rciv.setVisibility(View.INVISIBLE);
            flPic.setVisibility(View.GONE);
            llDelete.setVisibility(View.GONE);
        });
        //发送评论（或回复）
        tvSend.setOnClickListener(v -> {
            // Whitespace-only input counts as empty; the toast wording depends on whether this is
            // a reply.
            if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                if (!StringUtils.isEmpty(commentId)) {
                    MyToast.t(activitySoftReference.get(), "请输入回复内容");
                } else {
                    MyToast.t(activitySoftReference.get(), "请输入评论内容");
                }
            } else {
                submitInfo();
            }
        });

        // showEditSoft on the next line hides the grid again, so the dialog opens with the
        // keyboard up.
        rvEmoji.setVisibility(View.VISIBLE);
        showEditSoft();//默认弹出键盘
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    tvSend.setTextColor(activitySoftReference.get().getResources().
                            getColor(R.color.tv_color_26));
                } else {
                    tvSend.setTextColor(activitySoftReference.get().getResources().
                            getColor(R.color.tv_color999));
                }
                // Only warns: text at or over the limit is not cut, and each further change at
                // that length shows the toast again.
                if (length > 0) {
                    if (s.toString().length() >= length) {
                        MyToast.t(activitySoftReference.get(), "最多只能输入" + length + "字");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 监听表情
     */
    private void listenEmojiClick() {
        // Needs adapter to be non-null, so it is only called after addEmoji2Lists has built one.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.img_emoji_item_rv) {
                    // The last cell is the delete key, matching the empty string added in
                    // addEmoji2Lists.
                    if (position == emotionNames.size() - 1) { //删除键
                        KLog.e("点击删除按钮");
                        try {
                            // A synthetic DEL press and release, so the field deletes before the
                            // cursor just as the keyboard's backspace would.
                            KeyEvent event_down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                            KeyEvent event_up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                            editText.onKeyDown(KeyEvent.KEYCODE_DEL, event_down);
                            editText.onKeyUp(KeyEvent.KEYCODE_DEL, event_up);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String emoji = emotionNames.get(position);
                        int index = editText.getSelectionStart();// 获取光标所在位置
                        StringBuilder stringBuilder = new StringBuilder(editText.getText().toString());
                        // The key text goes in at the cursor position, not at the end.
                        stringBuilder.insert(index, emoji);
                        if (length > 0) {
                            // The insert is checked before it is applied and dropped if it would
                            // reach the limit. Example: 198 characters plus a 2-character key
                            // gives 200, so the toast shows and the text is unchanged.
                            if (stringBuilder.toString().length() >= length) {
                                MyToast.t(activitySoftReference.get(), "最多只能输入" + length + "字");
                                return;
                            }
                        }
                        // The whole text is rebuilt so every emoji key in it, not just the new
                        // one, is turned into its image span.
                        editText.setText(
                                SpanStringUtils.getEmotionContent(EMOTION_CLASSIC_TYPE,
                                        activitySoftReference.get(), editText, stringBuilder.toString()));
                        // Example: cursor at 5 and a 4-character key place the cursor at 9.
                        editText.setSelection(index + emoji.length());// 将光标移动到新增表情后面
                    }
                }
            }
        });
    }

    /**
     * 发布动态or回复评论(或文章评、回复论)
     */
    private void submitInfo() {
        // Blocks repeat sends while the request is in flight; onFinish in finallySubmit makes it
        // clickable again.
        tvSend.setClickable(false);
        // The member id is read from shared preferences under "cardid" at send time, not when the
        // dialog opens.
        memberId = MySharedData.sharedata_ReadString(activitySoftReference.get(), "cardid");
        showLoading();
        if (!StringUtils.isEmpty(resultPath)) {
            File file = new File(resultPath);
            //先压缩图片,压缩后大小在150KB左右
            String LubanCache = getActivity().getExternalFilesDir("PictureCache").getAbsolutePath();
            File rootFile = new File(LubanCache + Constants.LubanCache);
            if (!rootFile.exists()) {
                rootFile.mkdir();
            }
            Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
            // Target size in bytes: 150 × 1024 = 153600.
            compressOptions.size = 150 * 1024;

            Tiny.getInstance().source(file).asFile().withOptions(compressOptions).compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outfile) {
                    // On failure resultPath keeps the original path, so the uncompressed photo is
                    // uploaded instead.
                    if (isSuccess) {
                        resultPath = outfile;
                    }
                    // Called on success or failure, so a send always reaches the upload once
                    // compression finishes.
                    finallySubmit();
                }
            });
        } else {
            finallySubmit();//发布回复
        }
    }

    /**
     * 最后提交
     */
    private void finallySubmit() {
        // Stays empty when no photo is attached, and the upload goes out with text only.
        List<File> imageParameter_lists = new ArrayList<>();
        String content = editText.getText().toString();//回复内容
        HashMap<String, String> params = new HashMap<>();
        KLog.e("最终上传图片：" + resultPath);
        if (!StringUtils.isEmpty(resultPath)) {
            imageParameter_lists.add(new File(resultPath));
        }
        KLog.e("传：topicId "+topicId+" commentId "+commentId);
        params.put("content", content);
        // Only replies carry commentId; plain comments leave it out.
        if (!StringUtils.isEmpty(commentId)) {
            params.put("commentId", commentId);
            KLog.e("回复对话框");
        }else {
            KLog.e("评论对话框");
        }
        params.put("memberId", memberId);
        String url = "";
        //动态
        if (TYPE.equals(TYPE_DYNAMIC)) {
            params.put("topicId", topicId);
            url = C.note_comment_response;
        } else if (TYPE.equals(TYPE_ARTICLE)) {
            //文章
            params.put("attr", "1");
            params.put("id", topicId);
            url = C.article_comment_response;
        }
        // Files are sent under the multipart field "images".
        MyHttpRequest.upLoadFiles(url, this, params, "images", imageParameter_lists,
                new JsonCallback<LzyResponse<String>>() {
                    @Override
                    public void onFinish() {
                        // Runs after success or error, which is what re-enables the send button.
                        tvSend.setClickable(true);
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        dismissLoading();
                        OkGoUtil.onErrorTips(activitySoftReference.get(), response);
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        // Inputs are cleared before dismiss, and dismiss runs onDismiss before
                        // listener.success lets the host refresh its data.
                        editText.setText("");
                        resultPath = "";
                        dismiss();
                        listener.success();//新增评论成功
                    }
                });

    }

    /**
     * One dialog is created lazily per view; onDestroyView drops it so the next view makes a new
     * one.
     */
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(activitySoftReference.get());
        }
        try {
            // Skips showing when the activity is gone or the dialog is already up; any exception
            // from show is only printed.
            if (activitySoftReference.get() != null && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 请求获取相机权限
     */
    private void requestCameraPermission() {
        XXPermissions.with(getActivity())
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A photo is picked only when every storage and camera permission is
                        // granted; a partial grant does nothing.
                        if (all) {
                            takePhoto();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is passed along so the helper can react to a permanent denial.
                        PermissionUtils.errorPermission(getActivity(), permissions, never);
                    }
                });
    }

    /**
     * Passed to the picker as the current selection and replaced by onActivityResult with the
     * picked item.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * 拍照调用
     */
    private void takePhoto() {
        // Single image from gallery or camera, with no crop or compression here; compression
        // happens in submitInfo. Request code 188 is matched in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .enableCrop(false)
                .compress(false)
                .previewEggs(true)
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .openClickSound(false)
                .selectionMedia(selectList)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 188 is handled; a cancel leaves the current photo
        // as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                // Single selection mode, so only the first item is used.
                String path = selectList.get(0).getPath();
                KLog.e("拍照后地址：" + path);
                resultPath = path;
                RequestOptions options = new RequestOptions();
                // The preview is drawn with rounded corners of radius 8.
                options.transform(new GlideRoundTransform(activitySoftReference.get(), 8));
                Glide.with(activitySoftReference.get())
                        .load(path)
                        .apply(options)
                        .into(rciv);
                // Showing the preview and delete button here is reversed by the llDelete click
                // handler.
                rciv.setVisibility(View.VISIBLE);
                flPic.setVisibility(View.VISIBLE);
                llDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turns input focus back on, closes the emoji grid and its toggle, then asks for the keyboard.
     */
    private void showEditSoft() {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.requestFocusFromTouch();
        selected = false;
        ivEmoji.setSelected(selected);
        rvEmoji.setVisibility(View.GONE);
        showSoftInput();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tapping outside or pressing back cancels the dialog, which reaches onDismiss.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity, full width and content height place the dialog above the keyboard at the
        // screen's bottom edge.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The keyboard is hidden first, then the host is told so it can hide its own input as
        // well.
        hideSoftInput();
        if (listener != null) {
            listener.hideSoftInput();
        }
        super.onDismiss(dialog);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        if (editText != null) {
            // Uses the token of the dialog's window, which holds editText.
            mInputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            editText.clearFocus();
            // Focus is switched off completely so the field does not take focus back and reopen
            // the keyboard; showEditSoft turns focus back on and requests it when it is used.
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }


    /**
     * 显示软键盘
     */
    private void showSoftInput() {
        if (editText != null) {
            // A 200 ms delay gives the focus request time to take effect; SHOW_IMPLICIT asks for
            // the keyboard without forcing it.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mInputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);
        }
    }


    @Override
    public void onDestroyView() {
        // References are released with the view; showLoading and addEmoji2Lists create them again
        // when needed.
        if (mLoadingDialog != null) {
            mLoadingDialog = null;
        }
        // The list is set to null only when it had items; the null checks in onResume and
        // addEmoji2Lists rebuild it.
        if (emotionNames != null && emotionNames.size() > 0) {
            emotionNames.clear();
            emotionNames = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroyView();
    }

    /**
     * Host callback: success after an upload succeeds, hideSoftInput each time the dialog is
     * dismissed.
     */
    public interface SubmitResultListener {
        void success();

        void hideSoftInput();
    }
}

/*
 * Shows a one-to-one note conversation between the signed-in member and one other member, loads
 * its history through the presenter, and sends text and picture notes. initView reads both member
 * ids and builds the list, adapter and emoji input fragment; processLogic then marks the
 * conversation read, requests history and wires the listeners. History arrives in showData, which
 * adds time rows, sorts by creation time and refills the list that the adapter shares. A sent text
 * is appended in uploadSuccess, while a picture from camera or gallery gets a pending row first
 * and is then compressed and uploaded, its callbacks finding that row by identity to show
 * progress, success or failure.
 */
package com.renvalia.center.ui.message;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.renvalia.R;
import com.renvalia.center.ui.message.emojikeyboard.EmotionMainFragment;
import com.renvalia.center.ui.message.emojikeyboard.SpanStringUtils;
import com.renvalia.center.ui.message.entity.LittleNotesMultItem;
import com.renvalia.center.ui.message.event.Readed2MsgFresh;
import com.renvalia.connect.C;
import com.renvalia.main.circles.details.ShowOriginPicActivity;
import com.renvalia.mvp.MvpBaseActivity;
import com.renvalia.mvp.presenter.LittleNotesPresenter;
import com.renvalia.mvp.view.ILittleNotesView;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.PermissionUtils;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.UriToPathUtil;
import com.renvalia.publics.imageutil.CameraUtils;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.upload.IUploadCallBack;
import com.renvalia.publics.upload.UploadLittleNoteImpl;
import com.renvalia.publics.widgets.CircleImageView;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @note 小纸条
 */
public class LittleNotesActivity extends MvpBaseActivity implements ILittleNotesView {

    /**
     * Intent extra keys written by enterInto and read back in initView: MEMBERNAME becomes the
     * title text and MEMBERID becomes chatMemberId.
     */
    public static final String MEMBERNAME = "MEMBERNAME";
    public static final String MEMBERID = "MEMBERID";
    /**
     * Id of the signed-in member, read from the "cardid" preference; any note whose sender equals
     * it is drawn on the right side.
     */
    private String currentMemberId;
    private String chatMemberId;
    private String memberName;
    private LittleNotesPresenter mPresenter;
    /**
     * Backing list shared with mAdapter, so each insert, clear or change here must be followed by
     * the matching adapter notification. onDestroy may set it to null, which the upload callbacks
     * check before touching rows.
     */
    private List<LittleNotesMultItem> mNotesLists;
    private NotesMultiAdapter mAdapter;
    /**
     * Avatar of the signed-in member, taken from their own notes in showData; while it is still
     * empty, new outgoing rows fall back to the "imgurl" preference.
     */
    private String mCurrentMemberIdAvatar;
    private LoadingDialog mLoadingDialog;
    /**
     * Send button passed in by the emoji fragment; it is made unclickable while a text note
     * uploads and clickable again by uploadSuccess or uploadFailed.
     */
    private Button mBtnSend;
    /**
     * Creation time of the newest time row added; isBeyond10Min compares each new note against it,
     * and while it stays empty no time row is added for sent notes.
     */
    private String mLastShowTime = "";


    @BindView(R.id.ll_notes_back)
    LinearLayout mLlNotesBack;
    @BindView(R.id.tv_notes_title)
    TextView mTvNotesTitle;
    @BindView(R.id.tv_notes_detil)
    TextView mTvNotesDetil;
    @BindView(R.id.rv_notes)
    RecyclerView mRvNotes;
    @BindView(R.id.rl_titlebar)
    RelativeLayout mRlTitlebar;

    /**
     * Camera output path set in requestCamera; onActivityResult checks that this file exists for
     * request code 1.
     */
    private String filePath;
    /**
     * True when no picker dialog is open, so repeated taps on the picture button cannot stack
     * dialogs.
     */
    private boolean isDialog = true;
    private String cameraImageName;
    private EmotionMainFragment emotionMainFragment;
    private FragmentTransaction transaction;

    /**
     * Locks the screen to portrait and creates the presenter, which answers through the
     * ILittleNotesView callbacks in this class.
     */
    @Override
    protected void initPresenter() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mPresenter = new LittleNotesPresenter(this, this);

    }

    /**
     * Needs initView to have run first, because it uses the member ids, mAdapter and
     * emotionMainFragment that initView sets.
     */
    @Override
    protected void processLogic() {
        // Marks this conversation as read, passing the code 4 as given; on success a
        // Readed2MsgFresh event is posted on the default EventBus so any subscriber can refresh.
        MsgReadedUtil.getDefault().updateReaded(mLoadingDialog, currentMemberId, 4, chatMemberId, new MsgReadedUtil.IEvent2Refresh() {
            @Override
            public void sendEvent() {
                KLog.i("成功");
                EventBus.getDefault().post(new Readed2MsgFresh(true));
            }
        });
        // Requests the conversation history; the result comes back through showData, showNoData or
        // showErrorData.
        mPresenter.getNetData(currentMemberId, chatMemberId);
        emotionMainFragment.setUploadMsgListener(new EmotionMainFragment.uploadMsgListener() {
            @Override
            public void upload(String content, EditText mEtChat, Button send) {
                // Keeps the button so the upload callbacks can re-enable it; making it unclickable
                // first stops a second send while the first is still in flight.
                mBtnSend = send;
                if (null != mBtnSend) {
                    mBtnSend.setClickable(false);
                }
                mPresenter.uploadChatMsg(currentMemberId, chatMemberId, content, mEtChat);
            }

            @Override
            public void choosePic() {
                ShowPickDialog();
            }
        });

        // The anti-shake check is keyed by view id and drops quick repeated taps. A left avatar
        // always opens the partner's page, a right avatar opens the page of that row's sender, and
        // either picture opens the full image from that row's URL or path.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (C.antiShake.check(view.getId())) {
                return;
            }
            LittleNotesMultItem littleNotesItem = mNotesLists.get(position);
            String memberIdAvatar = littleNotesItem.getFromMemberId();
            String picUrl = littleNotesItem.getImageUrl();
            if (view.getId() == R.id.cimg_lnotes_left) {
                JumpToPageH5.jump2PersonalPage(sContext, chatMemberId);
            } else if (view.getId() == R.id.cimg_lnotes_right) {
                JumpToPageH5.jump2PersonalPage(sContext, memberIdAvatar);
            } else if (view.getId() == R.id.iv_pic_left || view.getId() == R.id.iv_pic_right) {
                ShowOriginPicActivity.navigateTo(mContext, picUrl);
            }
        });
        // A tap on a failed picture's warning icon re-runs the compress-and-upload path for that
        // row with its stored image path.
        mAdapter.setRetryListener((position, imagePath) -> {
            upImage(position, imagePath);
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_little_notes;
    }


    /**
     * Starts this screen for one chat partner; memberId becomes chatMemberId and memberName the
     * title.
     */
    public static void enterInto(Context context, String memberName, String memberId) {
        Intent intent = new Intent(context, LittleNotesActivity.class);
        intent.putExtra(LittleNotesActivity.MEMBERNAME, memberName);
        intent.putExtra(LittleNotesActivity.MEMBERID, memberId);
        context.startActivity(intent);

    }


    /**
     * Order matters: the views must be bound before the title, list and emoji fragment are set up,
     * and mNotesLists must exist before the adapter is built on the same list object.
     */
    @Override
    protected void initView() {
        currentMemberId = MySharedData.sharedata_ReadString(this, "cardid");
        chatMemberId = this.getIntent().getStringExtra(LittleNotesActivity.MEMBERID);
        KLog.w("chatMemberId: " + chatMemberId);
        memberName = this.getIntent().getStringExtra(LittleNotesActivity.MEMBERNAME);
        mLoadingDialog = new LoadingDialog(this);
        initState();
        mTvNotesTitle.setText(memberName);
        mTvNotesDetil.setText("详细资料");
        // 35 is only an initial capacity; the list grows as needed.
        mNotesLists = new ArrayList<>(35);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvNotes.setLayoutManager(linearLayoutManager);
        mAdapter = new NotesMultiAdapter(mNotesLists);
        mRvNotes.setAdapter(mAdapter);

        initEmotionMainFragment();
    }

    private LinearLayoutManager linearLayoutManager;


    /**
     * Back hides the soft keyboard before finishing; the details label opens the partner's
     * personal page.
     */
    @OnClick({R.id.ll_notes_back, R.id.tv_notes_detil})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_notes_back:
                hideSoftKeyboard();
                finish();
                break;
            case R.id.tv_notes_detil:
                //详细资料 展示资料信息
                JumpToPageH5.jump2PersonalPage(sContext, chatMemberId);
                break;
        }
    }

    /**
     * Replaces the whole list with fresh history; a null or empty response leaves the current rows
     * as they are. Each note flagged to show time and having a creation time gets a time row with
     * that same time placed just before it. chatType 0 means a text note, any other value a
     * picture, and the sender decides left or right. Example: A at 10:00 flagged, then B at 10:05
     * unflagged, gives time row 10:00, A, B.
     */
    @Override
    public void showData(List<LittleNotesMultItem> datas) {
        if (datas != null && datas.size() > 0) {
            final List<LittleNotesMultItem> tempDatas = new ArrayList<>(30);
            //对数据进行分类   0 文字小纸条    其他 图片小纸条
            for (LittleNotesMultItem item : datas) {
                String fromMemberId = item.getFromMemberId();
                String createTime = item.getCreateTime();
                boolean show = item.isShowTime();
                int chatType = item.getChatType();
                if (show && !TextUtils.isEmpty(createTime)) {
                    LittleNotesMultItem littleNotesMultItem = new LittleNotesMultItem();
                    littleNotesMultItem.itemType = LittleNotesMultItem.T_MIDDLE;
                    littleNotesMultItem.setCreateTime(createTime);
                    // Remembers the time of the time row so later sent notes are measured from it.
                    mLastShowTime = createTime;
                    tempDatas.add(littleNotesMultItem);
                }
                if (chatType == 0) {
                    if (TextUtils.equals(currentMemberId, fromMemberId)) {
                        item.itemType = LittleNotesMultItem.T_RIGHT;
                        mCurrentMemberIdAvatar = item.getFromMemberIdAvatar();
                    } else {
                        item.itemType = LittleNotesMultItem.T_LEFT;
                    }

                } else {
                    if (TextUtils.equals(currentMemberId, fromMemberId)) {
                        // Counts picture notes for setLayoutManagerStatus, which uses pictures as
                        // taller rows when judging whether the list fills the screen.
                        picSize++;
                        item.itemType = LittleNotesMultItem.T_RIGHT_PIC;
                        mCurrentMemberIdAvatar = item.getFromMemberIdAvatar();
                    } else {
                        picSize++;
                        item.itemType = LittleNotesMultItem.T_LEFT_PIC;
                    }

                }
                tempDatas.add(item);

            }
            // Sorted after the time rows are added; Collections.sort is stable, so a time row with
            // the same time as its note stays in front of it.
            ListSort(tempDatas);

            // The adapter is told the list is empty before the new rows go in; the full refresh
            // and the scroll to the last row are then deferred by 250 ms.
            if (mNotesLists.size() > 0) {
                mNotesLists.clear();
                mAdapter.notifyDataSetChanged();
            }
            mNotesLists.addAll(tempDatas);
            if (tempDatas.size() > 0) {
                mRvNotes.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                        //定位到最后一行
                        mRvNotes.scrollToPosition((tempDatas.size()) - 1);
                    }
                }, 250);

            }
            KLog.e("__datas.size(): " + mNotesLists.size());
            setLayoutManagerStatus();
        }

    }

    /**
     * Number of picture notes seen by showData; it only ever grows within this screen.
     */
    private int picSize = 0;

    /**
     * Chooses whether the list stacks from the bottom. Tracing the condition: with no pictures the
     * list stays top-aligned up to 6 rows, with one picture up to 4 rows, with two pictures up to
     * 3 rows, and with three or more it always stacks from the end. Example: 5 rows with 1 picture
     * fails the second test, so stackFromEnd stays true.
     */
    private void setLayoutManagerStatus() {
        boolean stackFromEnd = true;

        // 内容较少时不从底部堆叠，延迟定位到最后一行
        if (mNotesLists.size() <= 6 && picSize < 3
                && (mNotesLists.size() <= 4 || picSize < 1)
                && (picSize < 2 || mNotesLists.size() <= 3)) {
            stackFromEnd = false;
            // For short lists the last row is still scrolled into view, 350 ms later, which is
            // after showData's 250 ms refresh.
            mRvNotes.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //定位到最后一行
                    mRvNotes.scrollToPosition((mNotesLists.size() - 1));
                }
            }, 350);

        }
        linearLayoutManager.setStackFromEnd(stackFromEnd);
        mRvNotes.setLayoutManager(linearLayoutManager);

        KLog.e("b: " + stackFromEnd);
    }

    /**
     * Maps each row's itemType to its layout and fills avatar, text or picture plus upload state
     * for that type; the registered child views report clicks to the activity's listener.
     */
    public static class NotesMultiAdapter extends BaseMultiItemQuickAdapter<LittleNotesMultItem, BaseViewHolder> {

        private RequestOptions options;
        private RequestOptions options_pic;
        private RetryListener retryListener;

        public void setRetryListener(RetryListener retryListener) {
            this.retryListener = retryListener;
        }

        /**
         * Called with the row's adapter position at tap time and its image path when a failed
         * upload's warning icon is tapped.
         */
        private interface RetryListener {
            void retry(int position, String imagePath);
        }

        public NotesMultiAdapter(List<LittleNotesMultItem> data) {
            super(data);
            addItemType(LittleNotesMultItem.T_LEFT, R.layout.item_littlenotes_left);
            addItemType(LittleNotesMultItem.T_LEFT_PIC, R.layout.item_littlenotes_left_pic);
            addItemType(LittleNotesMultItem.T_RIGHT_PIC, R.layout.item_littlenotes_right_pic);
            addItemType(LittleNotesMultItem.T_RIGHT, R.layout.item_littlenotes_right);
            addItemType(LittleNotesMultItem.T_MIDDLE, R.layout.item_rv_littlenotes_middle);
            // Avatars are decoded at 120 by 120 with a default head on error, pictures at 200 by
            // 200 with a default image; both cache the transformed resource on disk.
            options = new RequestOptions().dontAnimate().error(R.drawable.default_user_head).override(120, 120)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            options_pic = new RequestOptions().dontAnimate().error(R.drawable.default_img_200).override(200, 200)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }


        /**
         * Branches on the view type of the holder's current position. Text rows turn emoji codes
         * into spans through SpanStringUtils with EMOTION_CLASSIC_TYPE, and empty content leaves
         * the text view unset. An avatar URL is turned into a 120 by 120 thumbnail URL, and an
         * empty one shows the default head.
         */
        @Override
        protected void convert(BaseViewHolder helper, LittleNotesMultItem item) {
            if (null == options) {
                options = new RequestOptions().dontAnimate().error(R.drawable.default_user_head).override(120, 120)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            }
            if (null == options_pic) {
                options_pic = new RequestOptions().dontAnimate().error(R.drawable.default_img_200).override(200, 200)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            }
            if (getItemViewType(helper.getAdapterPosition()) == LittleNotesMultItem.T_RIGHT) {
                TextView textView = helper.getView(R.id.tv_lnotes_right);
                CircleImageView circleImageView = helper.getView(R.id.cimg_lnotes_right);
                if (!TextUtils.isEmpty(item.getNoteContent())) {
                    helper.setText(R.id.tv_lnotes_right, SpanStringUtils.getEmotionContent(LittleNotesActivity.EMOTION_CLASSIC_TYPE, mContext, textView, item.getNoteContent()));
                }
                String fromMemberIdAvatar = item.getFromMemberIdAvatar();
                if (!TextUtils.isEmpty(fromMemberIdAvatar)) {
                    String thumbnailPath = AliCloudUtil.getThumbnail(fromMemberIdAvatar, 120, 120);
                    Glide.with(mContext).load(thumbnailPath).apply(options).thumbnail(0.1f).into(circleImageView);
                } else {
                    Glide.with(mContext).load(R.drawable.default_user_head).apply(options).thumbnail(0.1f).into(circleImageView);
                }
            } else if (getItemViewType(helper.getAdapterPosition()) == LittleNotesMultItem.T_LEFT) {
                TextView textView = helper.getView(R.id.tv_lnotes_left);
                CircleImageView circleImageView = helper.getView(R.id.cimg_lnotes_left);
                if (!TextUtils.isEmpty(item.getNoteContent())) {
                    helper.setText(R.id.tv_lnotes_left, SpanStringUtils.getEmotionContent(LittleNotesActivity.EMOTION_CLASSIC_TYPE, mContext, textView, item.getNoteContent()));
                }
                String fromMemberIdAvatar = item.getFromMemberIdAvatar();
                if (!TextUtils.isEmpty(fromMemberIdAvatar)) {
                    String thumbnailPath = AliCloudUtil.getThumbnail(fromMemberIdAvatar, 120, 120);
                    KLog.i(thumbnailPath);
                    KLog.i(fromMemberIdAvatar);
                    Glide.with(mContext).load(thumbnailPath).apply(options).thumbnail(0.1f).into(circleImageView);
                } else {
                    Glide.with(mContext).load(R.drawable.default_user_head).apply(options).thumbnail(0.1f).into(circleImageView);
                }
            } else if (getItemViewType(helper.getAdapterPosition()) == LittleNotesMultItem.T_MIDDLE) {
                // Time rows show the creation time string exactly as stored, with no reformatting.
                helper.setText(R.id.tv_item_littlenotes_middle, item.getCreateTime());
            } else if (getItemViewType(helper.getAdapterPosition()) == LittleNotesMultItem.T_LEFT_PIC) {
                CircleImageView circleImageView = helper.getView(R.id.cimg_lnotes_left);
                String fromMemberIdAvatar = item.getFromMemberIdAvatar();
                if (!TextUtils.isEmpty(fromMemberIdAvatar)) {
                    String thumbnailPath = AliCloudUtil.getThumbnail(fromMemberIdAvatar, 120, 120);
                    KLog.i(thumbnailPath);
                    KLog.i(fromMemberIdAvatar);
                    Glide.with(mContext).load(thumbnailPath).apply(options).thumbnail(0.1f).into(circleImageView);
                } else {
                    Glide.with(mContext).load(R.drawable.default_user_head).apply(options).thumbnail(0.1f).into(circleImageView);
                }

                ImageView mPicLeft = helper.getView(R.id.iv_pic_left);
                String filepath = item.getImageUrl();
                // Remote pictures, whose path starts with "http", load through a 200 by 200
                // thumbnail URL; a pending upload still holds a local file path and loads that
                // file directly.
                if (filepath.startsWith("http")) {
                    filepath = AliCloudUtil.getThumbnail(item.getImageUrl(), 200, 200);
                }
                Glide.with(mContext).load(filepath).apply(options_pic).thumbnail(0.1f).into(mPicLeft);
                LinearLayout mLlProgressbar = helper.getView(R.id.ll_progressbar);
                ProgressBar mProgressBar = helper.getView(R.id.progressBar);
                ImageView mIvWarn = helper.getView(R.id.iv_warn);
                // isChoosePic is true while a picture is pending or has failed. On failure the
                // spinner hides, the warning icon shows, and the error flag is reset at once, so
                // the next bind shows the spinner again unless onUpError sets the flag anew.
                if (item.isChoosePic()) {
                    if (item.isUploadError()) {
                        mProgressBar.setVisibility(View.GONE);
                        mIvWarn.setVisibility(View.VISIBLE);
                        item.setUploadError(false);
                        mIvWarn.setOnClickListener(v -> {
                            if (C.antiShake.check()) {
                                return;
                            }
                            if (null != retryListener) {
                                // The position is read when tapped, not when bound, so rows
                                // inserted above since the bind do not shift the retry to the
                                // wrong row.
                                retryListener.retry(helper.getAdapterPosition(), item.getImageUrl());
                            }
                        });
                    } else {
                        mLlProgressbar.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        mIvWarn.setVisibility(View.GONE);
                    }

                } else {
                    // History and finished pictures hide the progress area but keep its space,
                    // since INVISIBLE still takes part in layout.
                    mLlProgressbar.setVisibility(View.INVISIBLE);
                }
            } else if (getItemViewType(helper.getAdapterPosition()) == LittleNotesMultItem.T_RIGHT_PIC) {
                CircleImageView circleImageView = helper.getView(R.id.cimg_lnotes_right);
                String fromMemberIdAvatar = item.getFromMemberIdAvatar();
                if (!TextUtils.isEmpty(fromMemberIdAvatar)) {
                    String thumbnailPath = AliCloudUtil.getThumbnail(fromMemberIdAvatar, 200, 200);
                    Glide.with(mContext).load(thumbnailPath).apply(options).thumbnail(0.1f).into(circleImageView);
                } else {
                    Glide.with(mContext).load(R.drawable.default_user_head).apply(options).thumbnail(0.1f).into(circleImageView);
                }

                ImageView mPicRight = helper.getView(R.id.iv_pic_right);
                String filepath = item.getImageUrl();
                if (filepath.startsWith("http")) {
                    // Sent pictures request a 120 by 200 thumbnail URL, while options_pic still
                    // sizes the decoded image to 200 by 200.
                    filepath = AliCloudUtil.getThumbnail(item.getImageUrl(), 120, 200);
                }
                Glide.with(mContext).load(filepath).thumbnail(0.1f).apply(options_pic).into(mPicRight);

                LinearLayout mLlProgressbar = helper.getView(R.id.ll_progressbar);
                ProgressBar mProgressBar = helper.getView(R.id.progressBar);
                ImageView mIvWarn = helper.getView(R.id.iv_warn);
                if (item.isChoosePic()) {
                    if (item.isUploadError()) {
                        mProgressBar.setVisibility(View.GONE);
                        mIvWarn.setVisibility(View.VISIBLE);
                        item.setUploadError(false);
                        mIvWarn.setOnClickListener(v -> {
                            if (C.antiShake.check()) {
                                return;
                            }
                            if (null != retryListener) {
                                retryListener.retry(helper.getAdapterPosition(), item.getImageUrl());
                            }
                        });
                    } else {
                        mLlProgressbar.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        mIvWarn.setVisibility(View.GONE);
                    }

                } else {
                    mLlProgressbar.setVisibility(View.INVISIBLE);
                }

            }
            // All four ids are registered on every row type; the activity's listener tells them
            // apart by view id.
            helper.addOnClickListener(R.id.cimg_lnotes_left);
            helper.addOnClickListener(R.id.cimg_lnotes_right);
            helper.addOnClickListener(R.id.iv_pic_left);
            helper.addOnClickListener(R.id.iv_pic_right);
        }

    }


    /**
     * An empty history response leaves the current list unchanged.
     */
    @Override
    public void showNoData() {

    }

    /**
     * Load errors are shown as a toast only; the list keeps whatever it had.
     */
    @Override
    public void showErrorData(String errorMessage) {
        showToast(errorMessage);
    }

    /**
     * Runs after a text note is accepted: the send button is re-enabled, a time row may be added,
     * then the note is appended as a right-side text row and the input is cleared. The avatar
     * falls back to the "imgurl" preference, and a value not starting with "http" gets C.picUrl
     * put in front.
     */
    @Override
    public void uploadSuccess(String createTime, String content, EditText mEtChat) {
        if (null != mBtnSend) {
            mBtnSend.setClickable(true);
        }
        addOneTimeLine(createTime);
        LittleNotesMultItem item = new LittleNotesMultItem();
        item.itemType = LittleNotesMultItem.T_RIGHT;
        item.setNoteContent(content);
        if (Tools.isNull(mCurrentMemberIdAvatar)) {
            String avatarUrl = MySharedData.sharedata_ReadString(this, "imgurl");
            if (!avatarUrl.startsWith("http")) {
                avatarUrl = C.picUrl + avatarUrl;
            }
            item.setFromMemberIdAvatar(avatarUrl);
        } else {
            item.setFromMemberIdAvatar(mCurrentMemberIdAvatar);
        }
        item.setShowTime(false);
        mNotesLists.add(item);
        mAdapter.notifyItemInserted(mNotesLists.size() - 1);
        //定位到最后一行
        mRvNotes.smoothScrollToPosition(mNotesLists.size());
        // Re-checks stacking, since the new row may make the list tall enough to stack from the
        // bottom.
        setLayoutManagerStatus();
        mEtChat.setText("");
    }

    /**
     * Appends a time row only when more than 10 minutes have passed since mLastShowTime, and then
     * makes createTime the new reference.
     */
    private void addOneTimeLine(String createTime) {
        if (isBeyond10Min(mLastShowTime, createTime)) {
            mLastShowTime = createTime;
            LittleNotesMultItem littleNotesMultItem = new LittleNotesMultItem();
            littleNotesMultItem.itemType = LittleNotesMultItem.T_MIDDLE;
            littleNotesMultItem.setCreateTime(createTime);
            littleNotesMultItem.setShowTime(true);
            mNotesLists.add(littleNotesMultItem);
            mAdapter.notifyItemInserted(mNotesLists.size() - 1);
        }
    }


    /**
     * Parses both times as "yyyy-MM-dd HH:mm:ss" and takes the difference in whole minutes,
     * rounded toward zero. Example: 10:00:00 to 10:10:59 gives 10, so false; 10:00:00 to 10:11:00
     * gives 11, so true. An empty time on either side or a parse failure also returns false.
     */
    private boolean isBeyond10Min(String oldTime, String newTime) {
        boolean beyond = false;
        // TextUtils.isEmpty also covers null, so a null old time becomes an empty string before
        // the StringUtils check.
        if (TextUtils.isEmpty(oldTime)) {
            oldTime = "";
        }
        if (StringUtils.isEmpty(oldTime) || StringUtils.isEmpty(newTime)) {
            return beyond;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //日期相减得到相差的分钟数
        long diff = 0;
        try {
            Date oldDate = sdf.parse(oldTime);
            Date newDate = sdf.parse(newTime);
            long minute = 10;
            diff = (newDate.getTime() - oldDate.getTime()) / 1000 / 60;
            if (diff > minute) {
                beyond = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return beyond;
    }

    /**
     * Re-enables the send button and shows the message; the input field is not cleared, so the
     * typed text stays for another try.
     */
    @Override
    public void uploadFailed(String errorMessage) {
        if (null != mBtnSend) {
            mBtnSend.setClickable(true);
        }
        showToast(errorMessage);
    }

    /**
     * Sorts in ascending creation time. A time that cannot be parsed makes the pair compare as
     * equal, and the stable sort then keeps such rows in their input order.
     */
    private static void ListSort(List<LittleNotesMultItem> list) {
        Collections.sort(list, new Comparator<LittleNotesMultItem>() {
            public int compare(LittleNotesMultItem o1, LittleNotesMultItem o2) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date dt1 = sdf.parse(o1.getCreateTime());
                    Date dt2 = sdf.parse(o2.getCreateTime());
                    if (dt1.getTime() > dt2.getTime()) {
                        return 1;
                    } else if (dt1.getTime() < dt2.getTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }


    /**
     * Emoji set id passed to SpanStringUtils by the adapter's text rows.
     */
    public static final int EMOTION_CLASSIC_TYPE = 1;

    /**
     * Needs mRvNotes and mRlTitlebar to be bound already, because the fragment is attached to both
     * before it is placed into fl_emotionview_main. The arguments ask it to bind to its edit box
     * and keep its bar controls visible.
     */
    public void initEmotionMainFragment() {
        Bundle bundle = new Bundle();
        // 绑定主内容编辑框
        bundle.putBoolean("bind_to_edittext", true);
        //隐藏控件
        bundle.putBoolean("hide bar's editText and btn", false);

        emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        emotionMainFragment.bindToContentView(mRvNotes);

        emotionMainFragment.bindToTitleBar(mRlTitlebar);

        // 替换fragment
        //创建修改实例
        transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emotionview_main, emotionMainFragment);
        // The transaction is added to the back stack; onBackPressed below never calls super, so
        // this entry is not popped by the back key.
        transaction.addToBackStack(null);
        transaction.commit();
    }


    /**
     * The emoji fragment gets the first chance to handle back; only when it does not intercept
     * does the screen hide the keyboard and finish.
     */
    @Override
    public void onBackPressed() {
        if (!emotionMainFragment.isInterceptBackPress()) {
            hideSoftKeyboard();
            finish();
        }
    }

    /**
     * Hides the keyboard only when the window's soft input mode is not the hidden state and some
     * view has focus, because the focused view supplies the window token.
     */
    protected void hideSoftKeyboard() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mContext.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (mContext.getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * When the list has rows it is cleared and set to null, so upload callbacks that arrive later
     * find no list and leave the rows alone; the presenter reference is dropped before the base
     * cleanup runs.
     */
    @Override
    protected void onDestroy() {
        if (mNotesLists.size() > 0) {
            mNotesLists.clear();
            mNotesLists = null;
        }
        if (null != mPresenter) {
            mPresenter = null;
        }
        super.onDestroy();

    }

    /**
     * Opens a bottom sheet offering camera, gallery or cancel. isDialog blocks a second sheet
     * while one is open; each button and the dismiss listener, which also fires for outside taps
     * and back, set it to true again.
     */
    public void ShowPickDialog() {
        cameraImageName = System.currentTimeMillis() + ".jpg";
        if (isDialog) {
            isDialog = false;
            final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);

            View view = LayoutInflater.from(mContext).inflate(R.layout.my_img_popule_xml, null);
            view.findViewById(R.id.ll_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//拍摄
                    requestCamera();
                    isDialog = true;
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_gallery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//图库
                    requestAlbumPermission();
                    isDialog = true;
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isDialog = true;
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(wl);
            dialog.setOnDismissListener(d -> isDialog = true);
            dialog.show();
        }
    }

    /**
     * Asks for the storage group; only a full grant opens the image picker with request code 34,
     * and a partial grant is reported through PermissionUtils.
     */
    private void requestAlbumPermission() {
        XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    Intent intent = CameraUtils.getImagePickerIntent();
                    startActivityForResult(intent, 34);
                } else {
                    PermissionUtils.errorSinglePermission(permissions);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                PermissionUtils.errorPermission(LittleNotesActivity.this, permissions, never);
            }
        });
    }

    /**
     * Asks for storage and camera together; only a full grant launches the camera with request
     * code 1 and an output file at filePath.
     */
    private void requestCamera() {
        XXPermissions.with(this).permission(Permission.Group.STORAGE).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    filePath = CameraUtils.getCaptureName(LittleNotesActivity.this);

                    File f = new File(filePath);
                    if (f.exists()) {
                        f.deleteOnExit();
                    }
                    //调用相机拍照
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //7.0及以上通过FileProvider共享文件
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        uri = FileProvider.getUriForFile(mContext, "com.renvalia.fileProvider", f);//通过FileProvider创建一个content类型的Uri
                    } else {
                        uri = Uri.fromFile(f);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                PermissionUtils.errorPermission(LittleNotesActivity.this, permissions, never);
            }
        });
    }

    /**
     * resultCode is not checked here. For the camera, the output file existing is the sign that a
     * photo was taken; for the gallery, a non-null result intent is required. Any exception during
     * handling is caught and logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            switch (requestCode) {
                //相机 照相获取原图
                case 1:

                    // 必须确保文件存在
                    if (new File(filePath).exists()) {
                        chooseImagePath = filePath;
                        createPicItemUpload();
                    }

                    break;
                //相册,选择原图
                case 34:
                    if (null != data) {
                        Uri selectedImage = data.getData();
                        chooseImagePath = UriToPathUtil.getPath(mContext, selectedImage);
                        createPicItemUpload();

                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("e  " + e.getMessage());
        }

    }

    /**
     * Path of the last picked or captured picture, read by createPicItemUpload.
     */
    private String chooseImagePath = "";

    /**
     * Appends a pending right-side picture row that holds the local path and shows a spinner,
     * checks stacking, then starts the upload for that row's index.
     */
    private void createPicItemUpload() {
        LittleNotesMultItem item = new LittleNotesMultItem();
        item.itemType = LittleNotesMultItem.T_RIGHT_PIC;
        item.setChoosePic(true);
        item.setImageUrl(chooseImagePath);
        if (Tools.isNull(mCurrentMemberIdAvatar)) {
            String avatarUrl = MySharedData.sharedata_ReadString(mContext, "imgurl");
            if (!avatarUrl.startsWith("http")) {
                avatarUrl = C.picUrl + avatarUrl;
            }
            item.setFromMemberIdAvatar(avatarUrl);
        } else {
            item.setFromMemberIdAvatar(mCurrentMemberIdAvatar);
        }
        item.setShowTime(false);
        mNotesLists.add(item);
        int position = mNotesLists.size() - 1;
        mAdapter.notifyItemInserted(position);
        //定位到最后一行
        mRvNotes.smoothScrollToPosition(mNotesLists.size());
        setLayoutManagerStatus();
        upImage(position, item.getImageUrl());
    }

    /**
     * An empty path shows a toast, and a missing file returns without any message. The row at the
     * given index is fetched now, before the async work, so callbacks can find it by identity even
     * if rows shift; an index outside the list leaves picItem null, and then no row is updated.
     */
    private void upImage(int thePicPosition, String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            MyToast.show("图片地址不存在！");
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {

            return;
        }
        final LittleNotesMultItem picItem = null != mNotesLists && thePicPosition >= 0 && thePicPosition < mNotesLists.size()
                ? mNotesLists.get(thePicPosition) : null;
        //压缩图片
        Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
        // Compresses with quality 85 and a size option of 90 * 1024; if compression fails, the
        // original file is uploaded instead.
        compressOptions.quality = 85;
        compressOptions.size = 90 * 1024;
        Tiny.getInstance().source(file)
                .asFile()
                .withOptions(compressOptions)
                .compress(new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile) {

                        if (isSuccess) {
                            File newFile = new File(outfile);
                            finalUpLoadImg(newFile, picItem);
                            KLog.e("new file: " + newFile.length() / 1024);
                        } else {
                            KLog.e("old file:");
                            finalUpLoadImg(file, picItem);
                        }

                    }


                });

    }

    /**
     * Sends sender id, receiver id and version name together with the file. Each callback looks
     * the row up again through indexOfItem, because time rows or a reload may have moved it.
     */
    private void finalUpLoadImg(File file, LittleNotesMultItem picItem) {
        if (file == null || file.toString().equals("")) {
            return;
        }
        HashMap<String, String> param = new HashMap<>(2);
        param.put("fromMemberId", currentMemberId);
        param.put("toMemberId", chatMemberId);
        param.put("versionName", "6.0.9");
        UploadLittleNoteImpl upload = new UploadLittleNoteImpl();
        upload.setiUpload(new IUploadCallBack<String>() {

            @Override
            public void onProgress(int progress) {
                // Each progress report rebinds the row, so while the upload is pending it keeps
                // showing the spinner.
                KLog.e("__ " + progress);
                if (null == mNotesLists) {
                    return;
                }
                int pos = indexOfItem(picItem);
                KLog.e("thePicPosition: " + pos + "  ALL: " + mNotesLists.size());
                if (pos >= 0) {
                    mAdapter.notifyItemChanged(pos);
                }
            }

            @Override
            public void onUpSuccess(String data) {
                // data is used as the note's creation time. The pending flag is cleared so the row
                // hides its progress area, and a time row may be inserted before the picture.
                KLog.e("onsuccess");
                int pos = indexOfItem(picItem);
                if (pos >= 0) {
                    mNotesLists.get(pos).setChoosePic(false);
                    mAdapter.notifyItemChanged(pos);
                    if (isBeyond10Min(mLastShowTime, data)) {
                        mLastShowTime = data;
                        LittleNotesMultItem littleNotesMultItem = new LittleNotesMultItem();
                        littleNotesMultItem.itemType = LittleNotesMultItem.T_MIDDLE;
                        littleNotesMultItem.setCreateTime(data);
                        littleNotesMultItem.setShowTime(true);
                        // The time line goes in at the picture's index, which pushes the picture
                        // down one place. The insertion is reported so the later rows shift with
                        // it.
                        mNotesLists.add(pos, littleNotesMultItem);
                        mAdapter.notifyItemInserted(pos);
                    }
                    if (null != mRvNotes) {
                        mRvNotes.scrollToPosition(mNotesLists.size() - 1);
                    }
                    setLayoutManagerStatus();
                }
            }

            @Override
            public void onUpError(String errMsg) {
                int pos = indexOfItem(picItem);
                if (pos >= 0) {
                    LittleNotesMultItem littleNotesMultItem = mNotesLists.get(pos);
                    littleNotesMultItem.setChoosePic(true);
                    littleNotesMultItem.setUploadError(true);
                    mAdapter.notifyItemChanged(pos);
                }
            }


        });
        upload.upload(param, file);
    }

    /**
     * Compares by reference, not equals, so only the exact row object counts; returns -1 when the
     * list is gone, the target is null, or the row is no longer in the list.
     */
    private int indexOfItem(LittleNotesMultItem target) {
        if (null == mNotesLists || null == target) {
            return -1;
        }
        for (int i = 0; i < mNotesLists.size(); i++) {
            if (mNotesLists.get(i) == target) {
                return i;
            }
        }
        return -1;
    }
}

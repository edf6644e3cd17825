/*
 * Shows the device's videos in a four-column grid and reports the user's selection to a listener.
 * onCreateView builds the grid, restores a selection from the saved state or the shared
 * PictureSelectionConfig, and requests storage read permission; once granted, mHandler shows a
 * loading dialog and readLocalMedia loads the videos, binds them and hides it. Selection changes
 * from VideoGridAdapter come back through onChange and go straight to videosResultListener, while
 * the parent pushes selections made in another tab through bindSelectLists.
 */
package com.renvalia.main.circles.publishdynamic.fragments;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.observable.ImagesObservable;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.ToastManage;
import com.renvalia.R;
import com.renvalia.main.circles.publishdynamic.LocalVdieoMediaLoader;
import com.renvalia.main.circles.publishdynamic.adapter.VideoGridAdapter;
import com.renvalia.main.circles.publishdynamic.interf.IVideosResultListener;
import com.renvalia.publics.ActivityReleaseMemoryUtil;
import com.renvalia.publics.WeakHandler;
import com.renvalia.publics.klogutil.KLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择视频
 */
public class VideosFragment extends BaseMeidaFragment implements VideoGridAdapter.OnPhotoSelectChangedListener {
    private View view;
    private RxPermissions rxPermissions;
    private RecyclerView picture_recycler;
    private VideoGridAdapter adapter;
    private LinearLayout mLLEmpty;
    private IVideosResultListener videosResultListener;
    private LocalVdieoMediaLoader mediaLoader;
    private Animation animation;
    /**
     * Videos currently in the grid; a later load replaces this list only when the new one is at
     * least as long.
     */
    private List<LocalMedia> images = new ArrayList<>(30);
    protected List<LocalMedia> selectionMedias = new ArrayList<>();

    // 0：显示加载框，1：关闭加载框
    WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showPleaseDialog();
                    break;
                case 1:
                    dismissDialog();
                    break;
            }
            // Unknown codes fall through and are still reported as handled.
            return true;
        }
    });

    /**
     * Returns false for every key, so key events on the grid, back included, are never consumed
     * here.
     */
    private View.OnKeyListener backlistener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            }
            return false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_videos, container, false);
        KLog.e("onCreateView__video");
        initView(savedInstanceState);
        return view;
    }

    private void initView(Bundle savedInstanceState) {
        processPicSelectorSetting();
        processShowPicSelector(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        KLog.e("onSaveInstanceState__video");
        // The saved list is read back by obtainSelectorList in processShowPicSelector after
        // recreation.
        if (null != adapter) {
            PictureSelector.saveSelectorList(outState, adapter.getSelectedImages());
        }

    }

    private void processShowPicSelector(Bundle savedInstanceState) {
        if (selectionMedias == null) {
            selectionMedias = new ArrayList<>();
        }
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        // Saved instance state wins over the config's selectionMedias; if both give null, an empty
        // list is used so the adapter is never bound to null.
        selectionMedias = config.selectionMedias;
        if (savedInstanceState != null) {
            selectionMedias = PictureSelector.obtainSelectorList(savedInstanceState);
        }
        if (null == selectionMedias) {
            selectionMedias = new ArrayList<>();
        }
        picture_recycler = (RecyclerView) view.findViewById(R.id.rv_videos);
        mLLEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        TextView tv_empty = (TextView) view.findViewById(R.id.tv_empty_tips);
        tv_empty.setText(getResources().getString(R.string.empty_empty));
        picture_recycler.setOnKeyListener(backlistener);
        // mActivity is inherited from BaseMeidaFragment and used for the permission helper, the
        // animation, the layout manager and the loader.
        rxPermissions = new RxPermissions(mActivity);
        animation = AnimationUtils.loadAnimation(mActivity, R.anim.modal_in);
        picture_recycler.setHasFixedSize(true);
        // Four columns with 2 dp gaps; the layout manager below uses the same count so decoration
        // and grid agree.
        picture_recycler.addItemDecoration(new GridSpacingItemDecoration(4,
                ScreenUtils.dip2px(mActivity, 2), false));
        picture_recycler.setLayoutManager(new GridLayoutManager(mActivity, 4));
        // 解决调用 notifyItemChanged 闪烁问题,取消默认动画
        ((SimpleItemAnimator) picture_recycler.getItemAnimator())
                .setSupportsChangeAnimations(false);
        // The loader is built for PictureConfig.TYPE_VIDEO and given the config's videoMaxSecond
        // and videoMinSecond.
        mediaLoader = new LocalVdieoMediaLoader(mActivity, PictureConfig.TYPE_VIDEO, false, config.videoMaxSecond, config.videoMinSecond);
        // Message 0 is sent only on a grant, and readLocalMedia later sends 1; a denial only shows
        // a toast, so no dialog is opened then.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            mHandler.sendEmptyMessage(0);
                            readLocalMedia();
                        } else {
                            ToastManage.s(mActivity, getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        adapter = new VideoGridAdapter(mActivity);
        adapter.setOnPhotoSelectChangedListener(this);
        // The adapter starts with the restored selection, before any video data is bound.
        adapter.bindSelectImages(selectionMedias);
        picture_recycler.setAdapter(adapter);
    }

    protected void readLocalMedia() {
        mediaLoader.loadAllMedia(new LocalVdieoMediaLoader.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                // Only the first folder is used and marked checked; with no folders, images keeps
                // its previous list.
                if (folders.size() > 0) {
                    LocalMediaFolder folder = folders.get(0);
                    folder.setChecked(true);
                    List<LocalMedia> localImg = folder.getImages();
                    // 去掉文件已不存在或为空的视频
                    Iterator<LocalMedia> iterator = localImg.iterator();
                    while (iterator.hasNext()) {
                        LocalMedia m = iterator.next();
                        String path = m.getPath();
                        File file = new File(path);
                        // An entry stays only when all three checks pass; e.g. a file that exists
                        // but has length 0 is removed too.
                        if (!(file.exists() && file.isFile() && file.length() > 0)) {
                            iterator.remove();
                        }
                    }
                    // 如果查询出来的视频大于或等于当前adapter集合的视频则取更新，否则还用原来的adapter集合数据
                    if (localImg.size() >= images.size()) {
                        images = localImg;
                    }
                }
                if (adapter != null) {
                    if (images == null) {
                        images = new ArrayList<>();
                    }
                    adapter.bindImagesData(images);
                    // An empty list swaps the grid for the ll_empty view with its empty_empty tip
                    // text.
                    if (images.size() <= 0) {
                        picture_recycler.setVisibility(View.GONE);
                        mLLEmpty.setVisibility(View.VISIBLE);
                    } else {
                        picture_recycler.setVisibility(View.VISIBLE);
                        mLLEmpty.setVisibility(View.GONE);
                    }
                    KLog.e("loadComplete:videos " + images.size());
                }

                // Sent in every case, so the dialog opened by message 0 is closed even when no
                // folder was found or the adapter is null.
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases shared state before the base class tears down: the ImagesObservable media, both
        // lists through clearList, pending handler messages and the animation.
        KLog.e("ondestory__album");
        ImagesObservable.getInstance().clearLocalMedia();
        ActivityReleaseMemoryUtil.getInstance().clearList(images, selectionMedias);
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (null != animation) {
            animation.cancel();
            animation = null;
        }
        super.onDestroy();
    }

    @Override
    public void onTakePhoto() {

    }

    @Override
    public void onChange(List<LocalMedia> selectImages) {
        // The list from the adapter is passed on unchanged to onResult.
        onResult(selectImages);

    }

    @Override
    public void onPictureClick(LocalMedia media, int position) {

    }

    /**
     * Sends the selection to the listener. The saved selection was bound to the adapter when the
     * grid was built, so it is already part of the list.
     */
    protected void onResult(List<LocalMedia> images) {
        // Any loading dialog is closed before the result is delivered.
        dismissDialog();

        videosResultListener.resultVideoDatas(images);

    }

    public void setResultListener(IVideosResultListener videosResultListener) {
        this.videosResultListener = videosResultListener;
    }

    /**
     * Before onCreateView builds the grid, adapter is null and only the log runs; the selection is
     * not kept for later, and selectionMedias is never updated here.
     */
    public void bindSelectLists(List<LocalMedia> selects) {
        KLog.e("activity通知视频变更选择的数据：" + selects.size());
        if (null != adapter && null != picture_recycler) {
            adapter.bindSelectImages(selects);
            adapter.notifyDataSetChanged();
        }
    }

    private void processPicSelectorSetting() {
    }

    @Override
    public void onOpenDirs() {

    }
}

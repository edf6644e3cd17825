/*
 * Hosts the bottom panel of the publish screen: a tab bar of album, video, camera and emoji
 * buttons above a container that shows one child fragment at a time. The host calls
 * bindToContentView, and for emojis bindEditText, before the view is created, since onCreateView
 * hands contentView and its et_publish edit text to the EmotionKeyboard2 builder. The album child
 * is added and shown first, and the keyboard's change callback then receives each tapped button's
 * id and shows or creates the matching child. Selections from the album and video children are
 * cached in selectLists and forwarded to the host's listeners.
 */
package com.renvalia.main.circles.publishdynamic.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.renvalia.R;
import com.renvalia.main.circles.publishdynamic.EmotionKeyboard2;
import com.renvalia.main.circles.publishdynamic.interf.IAlbumResultListener;
import com.renvalia.main.circles.publishdynamic.interf.IChangeFragment;
import com.renvalia.main.circles.publishdynamic.interf.ITakePhotoListener;
import com.renvalia.main.circles.publishdynamic.interf.IVideosResultListener;
import com.renvalia.publics.klogutil.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态底部 相册 拍照 录像 和表情
 */
public class BottomPublishFragment extends Fragment {

    private View rootView;

    /**
     * Null when the builder call in onCreateView threw; every use below checks for null first, so
     * tab switching and back-press interception are then inactive.
     */
    private EmotionKeyboard2 mEmotionKeyboard;
    private Activity mActivity;
    /**
     * Set by the host through bindToContentView; it must be non-null before onCreateView, or
     * contentView.findViewById throws inside the try and the keyboard is never built.
     */
    private View contentView;
    private FrameLayout framelayout;
    private IAlbumResultListener resultListener;
    private ITakePhotoListener takePhotoListener;
    /**
     * The album child is created by replaceFragment; the video and emoji children are created on
     * their first tab switch and kept so hiddenFragments can hide them later.
     */
    private AlubmsFragment alubmsFragment;
    private VideosFragment videosFragment;

    private EmojisFragment emojisFragment;
    /**
     * Last non-empty selection reported by the album or video child; a null or empty result leaves
     * it unchanged, and it is handed to whichever child is shown.
     */
    private List<LocalMedia> selectLists = new ArrayList<>();
    private IVideosResultListener videosResultListener;
    private EmptyFragment emptyFragment;

    public void bindEditText(EditText editText) {
        this.editText = editText;
    }

    private EditText editText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bottom_publish, container, false);
        initView();
        try {
            mEmotionKeyboard = EmotionKeyboard2.with(getActivity())
                    .setEmotionView(rootView.findViewById(R.id.ll_layout))//绑定表情面板
                    .bindToContent(contentView)//绑定内容view
                    .bindToTabBar(rootView.findViewById(R.id.ll_tab_bar))//绑定tablebar
                    .bindToEditText((EditText) contentView.findViewById(R.id.et_publish))//绑定编辑框
                    .bindToEmotionButton(rootView.findViewById(R.id.iv_album))//绑定表情按钮
                    .bindToEmotionButton(rootView.findViewById(R.id.iv_video))//绑定表情按钮
                    .bindToEmotionButton(rootView.findViewById(R.id.iv_camera))//绑定表情按钮
                    .bindToEmotionButton(rootView.findViewById(R.id.iv_smile))//绑定表情按钮
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initListener only registers the callback when the keyboard was built, so it runs after
        // the try; initDatas runs last so the album child exists when its listener is set.
        initListener();
        initDatas();
        return rootView;
    }

    private void initDatas() {
        replaceFragment();
        alubmsFragment.setResultListener(new IAlbumResultListener() {
            @Override
            public void resultDatas(List<LocalMedia> selects) {
                // The cache changes only for a non-empty result, but the host listener is called
                // with every result, including empty or null.
                if (null != selects && selects.size() > 0) {
                    selectLists = selects;
                }
                resultListener.resultDatas(selects);
            }
        });

    }

    /**
     * Adds the album child as the first visible page, marks the album button selected, and, if the
     * keyboard was built, passes that button to firstDelayShow.
     */
    private void replaceFragment() {
        alubmsFragment = new AlubmsFragment();
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.vp_emotionview_layout, alubmsFragment)
                .show(alubmsFragment)
                .commit();
        ImageButton albumButton = (ImageButton) rootView.findViewById(R.id.iv_album);
        albumButton.setSelected(true);
        if (null != mEmotionKeyboard) {
            mEmotionKeyboard.firstDelayShow(rootView.findViewById(R.id.iv_album));
        }
    }

    private void initListener() {
        if (null != mEmotionKeyboard) {
            mEmotionKeyboard.setChangeListener(new IChangeFragment() {
                @Override
                public void change(int id) {
                    // Every switch other than the camera button first hides all known children,
                    // then adds or shows one, so at most one child is visible in the container.
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    // A camera tap leaves the current page in place and only triggers the album
                    // child's photo action, so nothing is hidden for it and the transaction
                    // commits empty.
                    if (R.id.iv_camera != id) {
                        hiddenFragments(transaction);
                    }
                    if (R.id.iv_smile == id) {
                        if (emojisFragment == null) {
                            emojisFragment = EmojisFragment.instance();
                            transaction.add(R.id.vp_emotionview_layout, emojisFragment).show(emojisFragment);
                        } else {
                            transaction.show(emojisFragment);
                        }
                        // Rebound on every show so the emoji child targets the current editText
                        // even when bindEditText was called after the child was created.
                        emojisFragment.bindEditText(editText);

                    } else if (R.id.iv_album == id) {
                        if (alubmsFragment == null) {
                            alubmsFragment = new AlubmsFragment();
                            transaction.add(R.id.vp_emotionview_layout, alubmsFragment).show(alubmsFragment);
                        } else {
                            transaction.show(alubmsFragment);
                        }
                        alubmsFragment.bindSelectLists(selectLists);
                    } else if (R.id.iv_camera == id) {
                        KLog.e("点击拍照");
                        // With a selection, a photo is taken only when the first selected item's
                        // mime type equals PictureConfig.TYPE_IMAGE; with none, it is taken
                        // whenever the album child exists. E.g. if a video was picked first,
                        // selectLists.get(0) is that video and the tap does nothing.
                        if (selectLists != null && selectLists.size() > 0) {
                            if (selectLists.get(0).getMimeType() == PictureConfig.TYPE_IMAGE && null != alubmsFragment) {
                                alubmsFragment.onTakePhoto();
                            }
                        } else {
                            if (null != alubmsFragment) {
                                alubmsFragment.onTakePhoto();
                            }
                        }

                    } else if (R.id.iv_video == id) {
                        if (videosFragment == null) {
                            videosFragment = new VideosFragment();
                            transaction.add(R.id.vp_emotionview_layout, videosFragment).show(videosFragment);
                        } else {
                            transaction.show(videosFragment);
                        }
                        videosFragment.bindSelectLists(selectLists);
                        // A new listener is set on each video tab switch; like the album path it
                        // caches non-empty results and forwards every result to
                        // videosResultListener.
                        videosFragment.setResultListener(new IVideosResultListener() {
                            @Override
                            public void resultVideoDatas(List<LocalMedia> selects) {
                                if (null != selects && selects.size() > 0) {
                                    selectLists = selects;
                                }
                                videosResultListener.resultVideoDatas(selects);
                            }
                        });

                    }
                    // Commits synchronously, so the chosen child is shown before the callback
                    // returns, and does not throw if the state was already saved.
                    transaction.commitNowAllowingStateLoss();

                }
            });
        }
    }

    private void hiddenFragments(FragmentTransaction transaction) {
        if (null != emojisFragment) {
            transaction.hide(emojisFragment);
        }
        if (null != alubmsFragment) {
            transaction.hide(alubmsFragment);
        }
        if (null != videosFragment) {
            transaction.hide(videosFragment);
        }
        if (null != emptyFragment) {
            transaction.hide(emptyFragment);
        }
    }

    public void setTakePhotoListener(ITakePhotoListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }

    public void bindToContentView(View contentView) {
        this.contentView = contentView;
    }

    private void initView() {
        framelayout = (FrameLayout) rootView.findViewById(R.id.vp_emotionview_layout);
    }

    public boolean isInterceptBackPress() {
        if (null != mEmotionKeyboard) {
            return mEmotionKeyboard.interceptBackPress();
        }
        return false;
    }

    public void setResultListener(IAlbumResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setVideosResultListener(IVideosResultListener videosResultListener) {
        this.videosResultListener = videosResultListener;
    }

    /**
     * Pushes an outside selection into the child only if it exists; otherwise the call is dropped,
     * and selectLists is not updated in either case.
     */
    public void bindAlbumSelectLists(List<LocalMedia> selects) {
        if (null != alubmsFragment) {
            alubmsFragment.bindSelectLists(selects);
        }
    }

    public void bindVideoSelectLists(List<LocalMedia> selects) {
        if (null != videosFragment) {
            videosFragment.bindSelectLists(selects);
        }
    }
}

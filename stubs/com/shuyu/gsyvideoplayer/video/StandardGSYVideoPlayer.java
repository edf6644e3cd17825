// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video): a video view
// with a cover picture, a title, a back button, a start button and a fullscreen button. A click on
// start (or on the video) plays the url through GSYVideoManager's android.media MediaPlayer, pauses
// and resumes; the cover shows until the video plays. startWindowFullscreen shows a copy over the
// whole activity, which back (or GSYVideoManager.backFromWindowFull) closes.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public class StandardGSYVideoPlayer extends FrameLayout {

    private final TextureView mTextureView;
    private final FrameLayout mThumbContainer;
    private final TextView mTitleTextView;
    private final ImageView mBackButton;
    private final ImageView mStartButton;
    private final ImageView mFullscreenButton;

    private String mUrl;
    private String mPlayTag = "";
    private int mPlayPosition = -22;
    private VideoAllCallBack mVideoAllCallBack;
    private boolean mIfCurrentIsFullscreen;
    private StandardGSYVideoPlayer mFullPlayer;
    private StandardGSYVideoPlayer mOrigin;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff000000);
        mTextureView = new TextureView(context);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mThumbContainer = new FrameLayout(context);
        addView(mThumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int pad = CommonUtil.dip2px(context, 8);
        int icon = CommonUtil.dip2px(context, 40);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(mBackButton, new LayoutParams(icon, icon, Gravity.TOP | Gravity.START));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(0xffffffff);
        mTitleTextView.setPadding(icon + pad, pad, pad, pad);
        addView(mTitleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        addView(mStartButton, new LayoutParams(icon * 3 / 2, icon * 3 / 2, Gravity.CENTER));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(mFullscreenButton, new LayoutParams(icon, icon, Gravity.BOTTOM | Gravity.END));

        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                GSYVideoManager.instance().onSurfaceReady(StandardGSYVideoPlayer.this);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        OnClickListener toggle = new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        };
        mStartButton.setOnClickListener(toggle);
        mTextureView.setOnClickListener(toggle);
        mThumbContainer.setOnClickListener(toggle);
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) GSYVideoManager.backFromWindowFull(getContext());
                else startWindowFullscreen(getContext(), true, true);
            }
        });
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) GSYVideoManager.backFromWindowFull(getContext());
            }
        });
    }

    /** The video's url (cacheWithPlay is kept only: the stand-in plays from the url); title may be null. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        boolean changed = mUrl == null || !mUrl.equals(url);
        if (changed && GSYVideoManager.instance().isCurrent(this)) GSYVideoManager.releaseAllVideos();
        mUrl = url;
        if (title != null) mTitleTextView.setText(title);
        if (!GSYVideoManager.instance().isCurrent(this)) onStopped();
        return true;
    }

    public void setThumbImageView(View view) {
        mThumbContainer.removeAllViews();
        if (view == null) return;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) parent.removeView(view);
        mThumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** The player on screen: the fullscreen copy while it is open, else this one. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null && mFullPlayer.getParent() != null ? mFullPlayer : this;
    }

    public SurfaceTexture getSurfaceTexture() {
        return mTextureView.getSurfaceTexture();
    }

    private StandardGSYVideoPlayer origin() {
        return mOrigin != null ? mOrigin : this;
    }

    private void clickStart() {
        StandardGSYVideoPlayer origin = origin();
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.isCurrent(origin)) {
            manager.pauseOrResume();
            showPlaying(manager.isPlaying(origin));
        } else if (mUrl != null) {
            manager.play(origin, mUrl);
        }
    }

    /** Starts playing the url set up (stopping any other video), as a tap on start does when idle. */
    public void startPlayLogic() {
        if (mUrl != null) GSYVideoManager.instance().play(origin(), mUrl);
    }

    /** Shows a copy of this player over the whole activity (the status bar hidden when asked). */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar is ignored and the action bar stays, unlike the library, which hides it when
        // asked.
        Activity activity = GSYVideoManager.activityOf(context);
        if (activity == null || mIfCurrentIsFullscreen) return this;
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(activity);
        full.mIfCurrentIsFullscreen = true;
        full.mOrigin = this;
        full.mUrl = mUrl;
        full.mPlayTag = mPlayTag;
        full.mPlayPosition = mPlayPosition;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mTitleTextView.setText(mTitleTextView.getText());
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullPlayer = full;
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.isCurrent(this)) {
            manager.enterFullscreen(this, full);
            full.showPlaying(manager.isPlaying(this));
        }
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, String.valueOf(mTitleTextView.getText()), full);
        return full;
    }

    // ---- from GSYVideoManager ----

    public void onPlaying() {
        showPlaying(true);
        if (mFullPlayer != null) mFullPlayer.showPlaying(true);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, String.valueOf(mTitleTextView.getText()), this);
    }

    public void onStopped() {
        mThumbContainer.setVisibility(VISIBLE);
        showPlaying(false);
    }

    public void onQuitFullscreen() {
        StandardGSYVideoPlayer full = mFullPlayer;
        mFullPlayer = null;
        showPlaying(GSYVideoManager.instance().isPlaying(this));
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, String.valueOf(mTitleTextView.getText()), full);
        }
    }

    private void showPlaying(boolean playing) {
        if (playing) mThumbContainer.setVisibility(GONE);
        mStartButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}

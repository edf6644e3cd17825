// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer): the one android.media
// MediaPlayer that plays, and which player (play tag and position of its list row) it plays for;
// starting another player stops the one before. Also the fullscreen copy of a player, pause and resume
// with the page, mute.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * This stub plays through android.media.MediaPlayer, while GSYVideoPlayer by default plays through
 * its IJKPlayer-based core.
 */
public class GSYVideoManager {

    private static GSYVideoManager sInstance;

    private MediaPlayer mMediaPlayer;
    private StandardGSYVideoPlayer mPlayer;
    private StandardGSYVideoPlayer mFullPlayer;
    private Surface mSurface;
    private boolean mNeedMute;
    private boolean mPausedByPage;
    private int mPlayPosition = -22;
    private String mPlayTag = "";

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) sInstance = new GSYVideoManager();
        return sInstance;
    }

    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
        if (mMediaPlayer != null) {
            float volume = needMute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    /** The list row position of the player playing, -22 when none. */
    public int getPlayPosition() {
        return mPlayPosition;
    }

    /** The play tag of the player playing, "" when none. */
    public String getPlayTag() {
        return mPlayTag;
    }

    /** Plays url for player (stopping any other video). */
    public void play(final StandardGSYVideoPlayer player, final String url) {
        releaseMediaPlayer();
        mPlayer = player;
        mPlayTag = player.getPlayTag() == null ? "" : player.getPlayTag();
        mPlayPosition = player.getPlayPosition();
        final MediaPlayer mp = new MediaPlayer();
        mMediaPlayer = mp;
        try {
            mp.setDataSource(player.getContext(), Uri.parse(url));
        } catch (Exception e) {
            mp.release();
            mMediaPlayer = null;
            player.onStopped();
            return;
        }
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                if (m != mMediaPlayer) return;
                setNeedMute(mNeedMute);
                m.start();
                player.onPlaying();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                if (m != mMediaPlayer) return;
                if (mPlayer != null) mPlayer.onStopped();
                if (mFullPlayer != null) mFullPlayer.onStopped();
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                if (m == mMediaPlayer) releaseMediaPlayer();
                return true;
            }
        });
        attachSurface(display());
        mp.prepareAsync();
    }

    public boolean isPlaying(StandardGSYVideoPlayer player) {
        return mMediaPlayer != null && (player == mPlayer || player == mFullPlayer) && mMediaPlayer.isPlaying();
    }

    public boolean isCurrent(StandardGSYVideoPlayer player) {
        return mMediaPlayer != null && (player == mPlayer || player == mFullPlayer);
    }

    public void pauseOrResume() {
        if (mMediaPlayer == null) return;
        if (mMediaPlayer.isPlaying()) mMediaPlayer.pause();
        else mMediaPlayer.start();
    }

    /** The view the video is drawn on: the fullscreen copy while there is one. */
    private StandardGSYVideoPlayer display() {
        return mFullPlayer != null ? mFullPlayer : mPlayer;
    }

    /** A player's surface is ready (or changed): the video goes there if that player shows it. */
    public void onSurfaceReady(StandardGSYVideoPlayer player) {
        if (player == display()) attachSurface(player);
    }

    private void attachSurface(StandardGSYVideoPlayer player) {
        if (mMediaPlayer == null || player == null) return;
        SurfaceTexture texture = player.getSurfaceTexture();
        if (texture == null) return;
        if (mSurface != null) mSurface.release();
        mSurface = new Surface(texture);
        mMediaPlayer.setSurface(mSurface);
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        mPausedByPage = false;
        if (mPlayer != null) mPlayer.onStopped();
        if (mFullPlayer != null) mFullPlayer.onStopped();
        mPlayTag = "";
        mPlayPosition = -22;
    }

    /** Called by a player going full screen: the copy shows the video from now on. */
    public void enterFullscreen(StandardGSYVideoPlayer origin, StandardGSYVideoPlayer full) {
        mFullPlayer = full;
        if (mPlayer != origin) mPlayer = origin;
        attachSurface(full);
    }

    // ---- the page ----

    public static void onPause() {
        GSYVideoManager m = instance();
        if (m.mMediaPlayer != null && m.mMediaPlayer.isPlaying()) {
            m.mMediaPlayer.pause();
            m.mPausedByPage = true;
        }
    }

    public static void onResume() {
        GSYVideoManager m = instance();
        if (m.mMediaPlayer != null && m.mPausedByPage) {
            m.mPausedByPage = false;
            m.mMediaPlayer.start();
        }
    }

    public static void releaseAllVideos() {
        instance().releaseMediaPlayer();
    }

    /** Leaves full screen in this activity; false when it is not in full screen. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoManager m = instance();
        StandardGSYVideoPlayer full = m.mFullPlayer;
        Activity activity = activityOf(context);
        if (full == null || activity == null || activityOf(full.getContext()) != activity) return false;
        ViewGroup parent = (ViewGroup) full.getParent();
        if (parent != null) parent.removeView(full);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        m.mFullPlayer = null;
        StandardGSYVideoPlayer origin = m.mPlayer;
        if (origin != null) {
            m.attachSurface(origin);
            origin.onQuitFullscreen();
        }
        return true;
    }

    public static boolean isFullState(Activity activity) {
        StandardGSYVideoPlayer full = instance().mFullPlayer;
        return full != null && activityOf(full.getContext()) == activity;
    }

    public static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

package com.renvalia.near.social;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.renvalia.publics.klogutil.KLog;

/**
 * The app's one shared player for short sounds: the driving prompts in assets, paused when a list
 * of voice posts scrolls its clip away or its screen leaves the foreground, and released when the
 * screen or the driving service ends.
 */
public class MediaManager {

    /**
     * One player serves the whole app, so a new sound always takes over from the current one.
     */
    private static MediaPlayer mMediaPlayer;

    /**
     * Plays the named file from assets (for example "driver_jingyin.mp3") from its start, in place
     * of whatever was playing. onCompletion gets the player when the file ends.
     */
    public static void playDriveAssets(Context context, String name, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // A player in the error state must be reset before it can take a new source.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false also makes the player call the completion listener.
                    mp.reset();
                    return false;
                }
            });
        } else {
            // reset returns the reused player to the idle state, the only state in which
            // setDataSource is allowed.
            mMediaPlayer.reset();
        }
        try {
            // openFd works only for assets stored uncompressed. Otherwise it throws, and the sound
            // is only logged.
            AssetFileDescriptor fileDescriptor = context.getAssets().openFd(name);
            // The stream type must be set before prepare to take effect.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // The player keeps its own reference, so the descriptor can be closed once
            // setDataSource returns.
            fileDescriptor.close();
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            KLog.e("MediaManager", "play " + name + ": " + e);
        }
    }

    /**
     * Pauses the sound that is playing, if any.
     */
    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Frees the player; the next play makes a new one.
     */
    public static void release() {
        if (mMediaPlayer != null) {
            // A released player throws on any call, so the reference is cleared along with it.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}

package com.renvalia.near.social;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.renvalia.publics.klogutil.KLog;

import java.io.File;

/**
 * Records one voice clip at a time with the microphone, as AMR, into
 * external storage /resources/&lt;name&gt;.amr (the path the voice publish screen plays, deletes and
 * uploads). While it records it reports the loudness in dB and the time since the start every
 * tenth of a second, on the main thread.
 */
public class AudioRecoderUtils {

    private static final int SPACE = 100;

    private final String folderPath;
    private String filePath;
    private MediaRecorder mMediaRecorder;
    private long startTime;
    private OnAudioStatusUpdateListener audioStatusUpdateListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    public AudioRecoderUtils() {
        this(Environment.getExternalStorageDirectory() + "/resources/");
    }

    public AudioRecoderUtils(String folderPath) {
        File path = new File(folderPath);
        if (!path.exists()) {
            path.mkdirs();
        }
        this.folderPath = folderPath;
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }

    /**
     * Starts recording into &lt;folder&gt;/&lt;name&gt;.amr. A recording already running is stopped
     * first.
     */
    public void startRecord(String name) {
        if (mMediaRecorder != null) {
            stopRecord();
        }
        mMediaRecorder = new MediaRecorder();
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            filePath = folderPath + name + ".amr";
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            startTime = System.currentTimeMillis();
            updateMicStatus();
        } catch (Exception e) {
            // No microphone or no permission: nothing is recorded.
            KLog.e("AudioRecoderUtils", "startRecord: " + e);
            mMediaRecorder.release();
            mMediaRecorder = null;
            filePath = "";
        }
    }

    /**
     * Stops the recording and returns how long it ran in milliseconds (0 if none was running).
     */
    public long stopRecord() {
        if (mMediaRecorder == null) {
            return 0L;
        }
        long length = System.currentTimeMillis() - startTime;
        mHandler.removeCallbacks(mUpdateMicStatusTimer);
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was captured yet; the file is then unusable.
            KLog.e("AudioRecoderUtils", "stopRecord: " + e);
        }
        mMediaRecorder.reset();
        mMediaRecorder.release();
        mMediaRecorder = null;
        if (audioStatusUpdateListener != null) {
            audioStatusUpdateListener.onStop(filePath);
        }
        filePath = "";
        return length;
    }

    private void updateMicStatus() {
        if (mMediaRecorder != null) {
            double ratio = mMediaRecorder.getMaxAmplitude();
            double db = 0;
            if (ratio > 1) {
                db = 20 * Math.log10(ratio);
            }
            if (audioStatusUpdateListener != null) {
                audioStatusUpdateListener.onUpdate(db, System.currentTimeMillis() - startTime);
            }
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
        }
    }

    public interface OnAudioStatusUpdateListener {
        /**
         * @param db   loudness in decibels
         * @param time milliseconds since the recording started
         */
        void onUpdate(double db, long time);

        /**
         * @param filePath the file the recording was saved to
         */
        void onStop(String filePath);
    }
}

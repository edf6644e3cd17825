package com.renvalia.main.circles.jzvideo;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 列表里视频的自动播放：列表停下时，在可见的行里找第一个完整露出的播放器(View 的 id 为 playId)，
 * 它的中心落在屏幕的 [rangeTop, rangeBottom] 之间且它还没在播放，就在 400ms 后(降低频率)开始播放。
 * 只在 Wi-Fi 下自动播放，不耗流量。
 */
public class ScrollCalculatorHelper {

    private static final long PLAY_DELAY = 400L;

    private final int playId;
    private final int rangeTop;
    private final int rangeBottom;
    private int firstVisible = 0;
    private int lastVisible = 0;
    private int visibleCount = 0;
    private PlayRunnable runnable;
    private final Handler playHandler = new Handler(Looper.getMainLooper());

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(view);
        }
    }

    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        if (firstVisible == firstVisibleItem && lastVisible == lastVisibleItem) {
            return;
        }
        firstVisible = firstVisibleItem;
        lastVisible = lastVisibleItem;
        visibleCount = visibleItemCount;
    }

    private void playVideo(RecyclerView view) {
        if (view == null || view.getLayoutManager() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        StandardGSYVideoPlayer player = null;
        boolean needPlay = false;
        // visibleCount 是最后与第一个可见位置之差，可见的行数比它多一
        for (int i = 0; i <= visibleCount && i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            View found = child.findViewById(playId);
            if (!(found instanceof StandardGSYVideoPlayer)) {
                continue;
            }
            StandardGSYVideoPlayer candidate = (StandardGSYVideoPlayer) found;
            Rect rect = new Rect();
            candidate.getLocalVisibleRect(rect);
            // 完整露出的第一个播放器
            if (rect.top == 0 && rect.bottom == candidate.getHeight()) {
                player = candidate;
                needPlay = !GSYVideoManager.instance().isCurrent(candidate);
                break;
            }
        }
        if (player != null && needPlay) {
            if (runnable != null) {
                StandardGSYVideoPlayer waiting = runnable.player;
                if (waiting == player) {
                    return;
                }
                playHandler.removeCallbacks(runnable);
                runnable = null;
            }
            runnable = new PlayRunnable(player);
            playHandler.postDelayed(runnable, PLAY_DELAY);
        }
    }

    private class PlayRunnable implements Runnable {
        final StandardGSYVideoPlayer player;

        PlayRunnable(StandardGSYVideoPlayer player) {
            this.player = player;
        }

        @Override
        public void run() {
            if (runnable == this) {
                runnable = null;
            }
            int[] screenPosition = new int[2];
            player.getLocationOnScreen(screenPosition);
            int center = screenPosition[1] + player.getHeight() / 2;
            // 中心点在播放区域内
            if (center >= rangeTop && center <= rangeBottom) {
                startPlayLogic(player, player.getContext());
            }
        }
    }

    private void startPlayLogic(StandardGSYVideoPlayer player, Context context) {
        if (!isWifiConnected(context)) {
            return;
        }
        player.startPlayLogic();
    }

    private static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}

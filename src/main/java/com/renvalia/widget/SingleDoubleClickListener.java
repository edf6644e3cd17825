/*
 * Tells single taps from double taps by counting presses and deciding 400 ms after a press. Every
 * ACTION_DOWN posts a delayed check. The first check to run reads the count, fires oneClick or
 * doubleClick, then removes the remaining posts and resets the count.
 */
package com.renvalia.widget;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class SingleDoubleClickListener implements View.OnTouchListener {
    private Handler handler;
    private MyClickCallBack myClickCallBack;
    private int clickCount = 0;
    private static int timeout = 400;

    public SingleDoubleClickListener(MyClickCallBack multiClickCallBack) {
        this.myClickCallBack = multiClickCallBack;
        handler = new Handler();
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {//只监听每次按下时
            clickCount++;
            //双击两次以上，可以根据需要自己设置
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Three or more presses inside the window fire neither callback, but the count
                    // is still reset.
                    if (clickCount == 1) {
                        myClickCallBack.oneClick(v);
                    } else if (clickCount == 2) {
                        myClickCallBack.doubleClick(v);
                    }
                    //将handler来的runnable对象全部清空
                    handler.removeCallbacksAndMessages(null);
                    clickCount = 0;
                }
            }, timeout);
        }
        // Returns true for every event, so this listener always consumes the touch.
        return true;
    }

    /**
     * 回调接口
     */
    public interface MyClickCallBack {
        //单击事件
        void oneClick(View v);

        //双击事件
        void doubleClick(View v);
    }
}

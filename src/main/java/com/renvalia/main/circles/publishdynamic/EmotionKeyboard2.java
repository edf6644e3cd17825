/*
 * Coordinates a publish screen's soft keyboard with a bottom panel and a row of toolbar buttons
 * (album, video, smile, camera). An instance comes from with(), is wired through the bindTo
 * methods and setEmotionView, and build() is called last; build and the touch, click and scroll
 * handlers dereference the bound edit text, panel and buttons, so all must be bound first. Taps
 * switch between keyboard and panel, clearing every button's selected flag before toggling the
 * tapped one, and the panel appears 300 ms after the keyboard is hidden. Keyboard height is
 * measured from the window's visible frame and, when positive, saved to shared preferences for
 * getKeyBoardHeight.
 */
package com.renvalia.main.circles.publishdynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.renvalia.R;
import com.renvalia.main.circles.publishdynamic.interf.IChangeFragment;
import com.renvalia.main.circles.publishdynamic.widgets.NoAutoScrollView;
import com.renvalia.publics.klogutil.KLog;

public class EmotionKeyboard2 {
    /**
     * Name of the private preferences file and the key under which the last measured keyboard
     * height is stored.
     */
    public final static String SHARE_PREFERENCE_NAME = "EmotionKeyboard2";
    public final static String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";

    private static final String TAG = "tag";

    /**
     * The three buttons whose selected flags restoreAllState clears; set by bindToTabBar.
     */
    private ImageButton album;
    private ImageButton video;
    private ImageButton smile;

    private SharedPreferences sp;
    private View mEmotionLayout;                   //表情布局
    private View mContentView;                     //内容布局view,即除了表情布局或者软键盘布局以外的布局
    private EditText mEditText;                    //编辑框
    /**
     * Optional; told the id of the button whose panel just became visible, or of the camera button
     * when it is tapped.
     */
    private IChangeFragment listener;

    private Activity mActivity;
    private InputMethodManager mInputManager;      //软键盘管理类

    private static final int MIN_SCROLL_HEIGHT = 0;  //软件盘弹起后所占高度阀值
    /**
     * Measured heights at or below this many pixels are treated as no keyboard on tall screens or
     * when a navigation bar is present.
     */
    private static final int MIN_SOFTHEIGHT = 330;
    /**
     * Fallback for getKeyBoardHeight; replaced by 41.3% of the screen height each time
     * getSupportSoftInputHeight runs.
     */
    private int DEFAULT_SOFTHEIGHT = 688;//软键窗口初始化地默认高度值（峰值）

    public void setChangeListener(IChangeFragment listener) {
        this.listener = listener;
    }

    private EmotionKeyboard2() {

    }

    public static EmotionKeyboard2 with(Activity activity) {
        EmotionKeyboard2 emotionKeyboard = new EmotionKeyboard2();
        emotionKeyboard.mActivity = activity;
        // Takes the input method service from the application context and opens the private
        // preferences file that holds the measured height.
        emotionKeyboard.mInputManager = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        emotionKeyboard.sp = activity.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return emotionKeyboard;
    }

    /**
     * 绑定内容布局，滚动时收起底部布局
     */
    public EmotionKeyboard2 bindToContent(View view) {
        mContentView = view;
        // The cast throws ClassCastException for any other view type; only a null view skips the
        // listener.
        NoAutoScrollView sl = (NoAutoScrollView) view;
        if (sl != null) {
            sl.setOnScrollListener(new NoAutoScrollView.OnScrollListener() {
                private int oldY = 0;

                @Override
                public void onScroll(int scrollY) {
                    Log.e(TAG, "onScroll: " + Math.abs(oldY - scrollY));
                    // An absolute difference is never negative, so every scroll callback schedules
                    // the hide.
                    if (Math.abs(oldY - scrollY) >= 0) {
                        scrollHideBottomLayout();
                    }
                    oldY = scrollY;
                }
            });
        }

        return this;
    }

    /**
     * 底部工具栏
     *
     * @param view
     * @return
     */
    public EmotionKeyboard2 bindToTabBar(View view) {
        album = view.findViewById(R.id.iv_album);
        ImageButton mPhotoIb = view.findViewById(R.id.iv_camera);
        video = view.findViewById(R.id.iv_video);
        smile = view.findViewById(R.id.iv_smile);
        return this;
    }

    private void scrollHideBottomLayout() {
        // Handler() binds to the calling thread's looper; after 350 ms the panel is hidden without
        // raising the keyboard, the keyboard is closed and all selections cleared.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mEmotionLayout.isShown()) {
                    hideEmotionLayout(false);
                }
                hideSoftInput();
                restoreAllState();
                unlockContentHeightDelayed();
            }
        }, 350);
    }

    /**
     * 绑定编辑框
     */
    @SuppressLint("ClickableViewAccessibility")
    public EmotionKeyboard2 bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the editor while the panel is visible swaps back to the keyboard and
                // deselects every toolbar button.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mEmotionLayout.isShown()) {
                        hideEmotionLayout(true);//隐藏表情布局，显示软件盘

                        //软件盘显示后，释放内容高度
                        mEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                unlockContentHeightDelayed();
                            }
                        }, 200L);
                        restoreAllState();
                    }
                }
                if (v.getId() == R.id.et_publish) {
                    // While the text can scroll, the parent is kept from intercepting the gesture,
                    // and released again on ACTION_UP.
                    if (canVerticalScroll(mEditText)) {
                        //通知父控件不要干扰
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        //通知父控件不要干扰
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });
        return this;
    }

    /**
     * 判断EditText是否可以垂直滚动
     *
     * @param editText
     * @return
     */
    private boolean canVerticalScroll(EditText editText) {
        // scrollRange is the laid-out text height and scrollExtent the visible text area. Example:
        // 600 px of text in a 400 px view with 20 px top and bottom padding gives 600 - 360 = 240,
        // so scrollY 0 counts as scrollable because 0 < 239.
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;

        // Text exactly filling the area cannot scroll; shorter text gives a negative difference,
        // so the result is true only when scrollY is positive.
        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * 表情按钮
     */
    public EmotionKeyboard2 bindToEmotionButton(final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageButton iv = (ImageButton) view;
                // Any button but the camera toggles its panel: selections are cleared, then the
                // tapped button's previous state picks the branch.
                if (R.id.iv_camera != v.getId()) {
                    Log.e(TAG, "onClick: not camera");
                    boolean isSelected = iv.isSelected();
                    Log.e(TAG, "onClick: selected" + isSelected);
                    restoreAllState();
                    iv.setSelected(!isSelected);
                    // A second tap on the already selected button while the panel is up closes the
                    // panel and raises the keyboard.
                    if (mEmotionLayout.isShown() && isSelected) {
                        lockContentHeight();
                        hideEmotionLayout(true);//隐藏表情布局，显示软件盘
                        unlockContentHeightDelayed();
                    } else {
                        // Otherwise the panel is shown; showEmotionLayout hides the keyboard
                        // first.
                        if (isSoftInputShown()) {
                            lockContentHeight();
                            showEmotionLayout(view);
                            unlockContentHeightDelayed();
                        } else {
                            showEmotionLayout(view);
                        }
                    }
                } else {
                    //相机
                    restoreAllState();
                    // The camera tap closes panel and keyboard after 350 ms but notifies the
                    // listener immediately.
                    scrollHideBottomLayout();
                    if (listener != null) {
                        listener.change(v.getId());
                    }
                }
            }
        });
        return this;
    }

    /**
     * Requires bindToTabBar to have run, since all three buttons are dereferenced.
     */
    private void restoreAllState() {
        //全部重置
        album.setSelected(false);
        video.setSelected(false);
        smile.setSelected(false);
    }

    /**
     * 表情布局
     */
    public EmotionKeyboard2 setEmotionView(View emotionLayout) {
        mEmotionLayout = emotionLayout;
        return this;
    }

    /**
     * 所有view初始化结束时，调用此方法
     */
    public EmotionKeyboard2 build() {
        // ADJUST_RESIZE shrinks the window when the keyboard opens, which is the gap the
        // visible-frame measurement reads; STATE_ALWAYS_HIDDEN keeps it closed on entry. The edit
        // text must be bound, because hideSoftInput uses its window token.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        return this;
    }


    /**
     * 拦截物理返回键
     *
     * @return true 拦截
     * false 不拦截
     */
    public boolean interceptBackPress() {
        // Returns true only when the panel was open and has just been closed, so the caller should
        // consume the back press.
        if (mEmotionLayout.isShown()) {
            hideEmotionLayout(false);
            restoreAllState();
            return true;
        }
        return false;
    }

    /**
     * 隐藏软键盘，展示表情布局
     */
    private void showEmotionLayout(final View view) {
        //隐藏软键盘，展示表情
        hideSoftInput();
        // The 300 ms delay lets the keyboard close before the panel becomes visible; the listener
        // then learns which button's content to show.
        mEmotionLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEmotionLayout.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.change(view.getId());
                }
            }
        }, 300);
    }

    /**
     * 隐藏表情布局
     *
     * @param showSoftInput 是否显示软件盘
     */
    private void hideEmotionLayout(boolean showSoftInput) {
        // isShown is false when the panel or any ancestor is not visible, in which case nothing
        // changes and the keyboard is not raised.
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }


    /**
     * 编辑Text获取焦点，然后展示软键盘
     */
    private void showSoftInput() {
        mEditText.requestFocus();
        // Posted so the show request runs after the focus request has been handled.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private void lockContentHeight() {
    }

    private void unlockContentHeightDelayed() {
    }

    /**
     * 是否显示软键盘
     *
     * @return 是否显示适配键盘的高度
     */
    private boolean isSoftInputShown() {
        // A measured height of 0, including small gaps zeroed during measurement, means no
        // keyboard.
        return getSupportSoftInputHeight() != 0;
    }

    /**
     * 基于当前窗口上的内容高度计算适配的键盘高度
     *
     * @return
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Adds the navigation bar height to the display height; the keyboard height is the part
        // below the visible frame's bottom. Example: 2340 + 0 with r.bottom 1300 gives 1040.
        int screenHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight() + getNavigationBarHeight();
        int softInputHeight = screenHeight - r.bottom;
        KLog.e("r.bottom: " + r.bottom);
        KLog.e("screenHeight: " + screenHeight);
        KLog.e("softInputHeight: " + softInputHeight);
        if (screenHeight > 0) {
            // For 2340 this gives round(966.42) = 966; it is recomputed as a side effect of every
            // measurement.
            DEFAULT_SOFTHEIGHT = Math.round((float) (screenHeight * 0.413));
        }
        KLog.e("DEFAULT_SOFTHEIGHT: " + DEFAULT_SOFTHEIGHT);
        KLog.e("isNavigationBarShow:  " + isNavigationBarShow());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            Display defaultDis = mActivity.getWindowManager().getDefaultDisplay();
            double DeviceHeight = defaultDis.getHeight();
            double DeviceWidth = defaultDis.getWidth();
            double DeviceProportion = DeviceHeight / DeviceWidth;//屏幕宽高比
            // On screens at least twice as tall as wide, or with a navigation bar, gaps up to 330
            // px count as no keyboard, e.g. 2340 - 2200 = 140 becomes 0.
            if (DeviceProportion >= 2 && softInputHeight <= MIN_SOFTHEIGHT) {//需要找到一个可以区分的值，需要根据不同平台兼容
                softInputHeight = 0;
                KLog.e(">20 full screen: ");
            } else if (isNavigationBarShow() && softInputHeight <= MIN_SOFTHEIGHT) {
                softInputHeight = 0;
                KLog.e(">20 have bar: ");
            }
        } else {
            if (isNavigationBarShow() && softInputHeight <= MIN_SOFTHEIGHT) {
                softInputHeight = 0;
                KLog.e("<20 have bar: ");
            }
        }
        //存一份到本地
        KLog.e("soft before keep sp: " + softInputHeight);
        // Only positive heights are saved, so a closed keyboard never overwrites the stored value.
        if (softInputHeight > 0) {
            sp.edit().putInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, softInputHeight).apply();
        }
        // Negative gaps are clamped to 0.
        return softInputHeight > 0 ? softInputHeight : 0;
    }

    /**
     * 获取软件盘的高度
     *
     * @return
     */
    public int getKeyBoardHeight() {
        // Returns the last saved measurement, or DEFAULT_SOFTHEIGHT (688 until a measurement
        // recomputes it) when none was stored.
        return sp.getInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, DEFAULT_SOFTHEIGHT);
    }

    /**
     * 延迟直接展示相程序 相机
     *
     * @return
     */
    public EmotionKeyboard2 firstDelayShow(final View view) {
        KLog.e("直接展示相册");
        // Shows the panel for the given button after 300 ms without changing any selected flag.
        showEmotionLayout(view);
        return this;
    }

    /**
     * 是否存在虚拟按键栏，API 17及以上通过屏幕原始高度和Window可用高度的差值判断
     */
    public boolean isNavigationBarShow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            // A real display height different from the app's usable height is taken as an
            // on-screen navigation bar.
            return realSize.y != size.y;
        } else {
            // Before API 17, a device with neither a permanent menu key nor a back key is assumed
            // to have an on-screen bar.
            boolean menu = ViewConfiguration.get(mActivity).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !(menu || back);
        }
    }

    public int getNavigationBarHeight() {
        if (!isNavigationBarShow()) {
            return 0;
        }
        Resources resources = mActivity.getResources();
        // Reads the platform's navigation_bar_height dimension by name; when no bar is detected 0
        // is returned before this lookup.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
}

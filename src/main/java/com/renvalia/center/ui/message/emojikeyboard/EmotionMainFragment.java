package com.renvalia.center.ui.message.emojikeyboard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvalia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat input bar: the input box, the emoji panel, picking pictures and sending.
 * With the argument "bind_to_edittext" true the emoji go into this bar's input box; with "hide
 * bar's editText and btn" true the input box and the send key are hidden.
 */
public class EmotionMainFragment extends Fragment {

    public static final String BIND_TO_EDITTEXT = "bind_to_edittext";
    public static final String HIDE_BAR_EDITTEXT_AND_BTN = "hide bar's editText and btn";

    private EditText barEditText;
    private Button barBtnSend;
    private ImageView emotionButton;
    private LinearLayout emotionLayout;
    private View contentView;
    private View titleBar;
    private uploadMsgListener listener;

    /**
     * 发送和选图交给页面处理
     */
    public interface uploadMsgListener {
        void upload(String content, EditText mEtChat, Button send);

        void choosePic();
    }

    /**
     * 创建 clazz 的实例并带上参数
     */
    public static Fragment newInstance(Class<? extends Fragment> clazz, Bundle args) {
        // clazz needs an accessible no-argument constructor. Any failure is rethrown as
        // IllegalArgumentException with the cause attached.
        try {
            Fragment fragment = clazz.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + clazz.getName(), e);
        }
    }

    public void setUploadMsgListener(uploadMsgListener listener) {
        this.listener = listener;
    }

    /**
     * 内容区：触摸时收起表情面板和键盘
     */
    public void bindToContentView(View contentView) {
        this.contentView = contentView;
        hideOnTouch(contentView);
    }

    /**
     * 标题栏：触摸时收起表情面板和键盘
     */
    public void bindToTitleBar(View titleBar) {
        this.titleBar = titleBar;
        hideOnTouch(titleBar);
    }

    /**
     * A null view is ignored, and any touch listener the view already had is replaced. Returning
     * false lets the touch carry on to the view's own handling, such as scrolling.
     */
    private void hideOnTouch(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideEmotionLayout();
                    hideSoftInput();
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_emotion_main, container, false);
        barEditText = (EditText) rootView.findViewById(R.id.bar_edit_text);
        barBtnSend = (Button) rootView.findViewById(R.id.bar_btn_send);
        emotionButton = (ImageView) rootView.findViewById(R.id.emotion_button);
        ImageView picButton = (ImageView) rootView.findViewById(R.id.emotion_pic_button);
        emotionLayout = (LinearLayout) rootView.findViewById(R.id.ll_emotion_layout);
        NoHorizontalScrollerViewPager viewPager = (NoHorizontalScrollerViewPager) rootView.findViewById(R.id.vp_emotionview_layout);

        Bundle args = getArguments();
        // With no arguments, or with the key missing, the bar's input box is bound. The bar is
        // hidden only when explicitly asked for.
        boolean bindToEditText = args == null || args.getBoolean(BIND_TO_EDITTEXT, true);
        boolean hideBar = args != null && args.getBoolean(HIDE_BAR_EDITTEXT_AND_BTN, false);
        if (hideBar) {
            barEditText.setVisibility(View.GONE);
            barBtnSend.setVisibility(View.GONE);
        }
        if (bindToEditText) {
            GlobalOnItemClickManagerUtils.getInstance(getActivity()).attachToEditText(barEditText, -1);
        }

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(FragmentFactory.getSingleFactoryInstance().getThemeFragment(MyEmotionUtils.EMOTION_CLASSIC_TYPE));
        viewPager.setAdapter(new NoHorizontalScrollerVPAdapter(getChildFragmentManager(), fragments));

        // Send starts disabled and is enabled only when the trimmed text is non-empty, so
        // whitespace alone cannot be sent.
        barBtnSend.setEnabled(false);
        barEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                barBtnSend.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        barEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the input box closes the emoji panel. Returning false lets the EditText
                // still take focus and bring up the keyboard.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideEmotionLayout();
                }
                return false;
            }
        });
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button switches between the panel and the keyboard, and its icon changes to
                // match. The keyboard is hidden before the panel is shown so the two are never on
                // screen together.
                if (emotionLayout.getVisibility() == View.VISIBLE) {
                    hideEmotionLayout();
                    showSoftInput();
                } else {
                    hideSoftInput();
                    emotionLayout.setVisibility(View.VISIBLE);
                    emotionButton.setImageResource(R.drawable.emotion_btn_keyboard);
                }
            }
        });
        picButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the panel and the keyboard are closed before the page opens its picture
                // chooser.
                hideEmotionLayout();
                hideSoftInput();
                if (listener != null) {
                    listener.choosePic();
                }
            }
        });
        barBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check is repeated here even though the button is disabled. The input
                // box and button are handed to the listener, which decides whether to clear or
                // disable them.
                String content = barEditText.getText().toString().trim();
                if (TextUtils.isEmpty(content) || listener == null) {
                    return;
                }
                listener.upload(content, barEditText, barBtnSend);
            }
        });
        return rootView;
    }

    /**
     * 表情面板开着时收起它并拦下返回键
     */
    public boolean isInterceptBackPress() {
        if (emotionLayout != null && emotionLayout.getVisibility() == View.VISIBLE) {
            hideEmotionLayout();
            return true;
        }
        return false;
    }

    /**
     * The icon is reset only when the panel was actually open.
     */
    private void hideEmotionLayout() {
        if (emotionLayout != null && emotionLayout.getVisibility() == View.VISIBLE) {
            emotionLayout.setVisibility(View.GONE);
            emotionButton.setImageResource(R.drawable.emotion_btn_emoji);
        }
    }

    private void showSoftInput() {
        // Focus is requested first because the input method shows only for the focused view.
        barEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(barEditText, 0);
        }
    }

    private void hideSoftInput() {
        // The touch listeners on outside views can fire before onCreateView or after the fragment
        // is detached, so both a missing activity and a missing input box are tolerated here.
        if (getActivity() == null || barEditText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(barEditText.getWindowToken(), 0);
        }
    }
}

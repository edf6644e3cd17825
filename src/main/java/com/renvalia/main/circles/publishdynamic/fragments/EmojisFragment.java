/*
 * Shows the classic emoji set in a grid whose cells are sized so seven fit across the screen, with
 * taps handled by GlobalOnItemClickManagerUtils attached to the edit text from bindEditText. The
 * edit text may arrive before or after the view exists: bindEditText attaches it at once if the
 * manager is already fetched, and initView attaches it otherwise. onDestroy drops both references
 * and empties the static slot so the next instance() call builds a new fragment.
 */
package com.renvalia.main.circles.publishdynamic.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.renvalia.R;
import com.renvalia.center.ui.message.emojikeyboard.DisplayUtils;
import com.renvalia.center.ui.message.emojikeyboard.EmotionGridViewAdapter;
import com.renvalia.center.ui.message.emojikeyboard.GlobalOnItemClickManagerUtils;
import com.renvalia.center.ui.message.emojikeyboard.MyEmotionUtils;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * emoji表情
 */
public class EmojisFragment extends Fragment {
    private GridView gv;
    private static EmojisFragment fragment;
    public static final int EMOTION_CLASSIC_TYPE = 1;
    private EditText bar_edit_text;
    private GlobalOnItemClickManagerUtils globalOnItemClickManager;

    /**
     * A single static instance is reused across calls until it is destroyed with its panel.
     */
    public static EmojisFragment instance() {
        if (null == fragment) {
            fragment = new EmojisFragment();
        }
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emojis, container, false);
        initView(view);
        initEmotion(view);
        return view;
    }

    private void initView(View view) {
        globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(getActivity());
        if (null != bar_edit_text) {
            globalOnItemClickManager.attachToEditText(bar_edit_text,-1);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        bar_edit_text = null;
        globalOnItemClickManager = null;
        // Compared first so a destroyed older instance cannot clear a newer one stored in the
        // slot.
        if (fragment == this) {
            fragment = null;
        }
    }

    public void bindEditText(EditText bar_edit_text) {
        this.bar_edit_text = bar_edit_text;
        if(null!=globalOnItemClickManager){
            globalOnItemClickManager.attachToEditText(this.bar_edit_text,-1);
        }
    }
    private void initEmotion(View view) {
        gv = (GridView) view.findViewById(R.id.gridView);
        int screenWidth=UIUtil.getScreenWidth(getActivity());
        int spacingWidth= UIUtil.dip2px(getActivity(),8);//间距
        // Eight gaps, the left and right padding plus six between seven cells, are taken off
        // before dividing by seven. E.g. a 1080 px screen where 8 dp is 24 px gives (1080 - 192) /
        // 7 = 126 px, the fraction dropped.
        int itemWidth=(screenWidth-(spacingWidth*8))/7;
        gv.setPadding(spacingWidth,spacingWidth,spacingWidth,spacingWidth);
        gv.setHorizontalSpacing(spacingWidth);
        int verticalSpacing=DisplayUtils.dp2px(getActivity(),20);
        gv.setVerticalSpacing(verticalSpacing);
        // Cells come from the key set of the classic map, so grid order follows that map's
        // iteration order.
        ArrayList<String> emojis = new ArrayList<>(MyEmotionUtils.getEmojiMap(EMOTION_CLASSIC_TYPE).keySet());
        final EmotionGridViewAdapter gridViewAdapter = new EmotionGridViewAdapter(getActivity(), emojis, itemWidth, EMOTION_CLASSIC_TYPE);
        gv.setAdapter(gridViewAdapter);
        gv.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(getActivity()).getOnItemClickListener(EMOTION_CLASSIC_TYPE));
    }
}

package com.renvalia.center.ui.message.emojikeyboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.renvalia.R;

import java.util.ArrayList;

/**
 * Description: 一页表情格子，点击交给 GlobalOnItemClickManagerUtils 写入当前绑定的输入框
 */
public class EmotiomComplateThemeFragment extends Fragment {

    private static final int COLUMNS = 7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complate_emotion, container, false);
        int emotionMapType = MyEmotionUtils.EMOTION_CLASSIC_TYPE;
        // With no arguments the grid shows the classic emotion map.
        if (getArguments() != null) {
            emotionMapType = getArguments().getInt(FragmentFactory.EMOTION_MAP_TYPE, MyEmotionUtils.EMOTION_CLASSIC_TYPE);
        }
        GridView gridView = (GridView) view.findViewById(R.id.emotion_grid);
        // 七列，八个间距（两边加六个中间）
        int spacing = DisplayUtils.dp2px(getActivity(), 8);
        // Integer division leaves the remainder unused. For example, on a 1080 px screen at
        // density 3, spacing is 24, so (1080 - 192) / 7 = 126.
        int itemWidth = (DisplayUtils.getScreenWidthPixels(getActivity()) - spacing * (COLUMNS + 1)) / COLUMNS;
        gridView.setNumColumns(COLUMNS);
        gridView.setPadding(spacing, spacing, spacing, spacing);
        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);
        // The grid order is the iteration order of the map's keys.
        ArrayList<String> names = new ArrayList<>(MyEmotionUtils.getEmojiMap(emotionMapType).keySet());
        gridView.setAdapter(new EmotionGridViewAdapter(getActivity(), names, itemWidth, emotionMapType));
        // Clicks go to the shared listener, which writes into whichever input box is currently
        // attached.
        gridView.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(getActivity()).getOnItemClickListener(emotionMapType));
        return view;
    }
}

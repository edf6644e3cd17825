package com.renvalia.center.ui.message.emojikeyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvalia.R;

import java.util.List;

/**
 * Description: 表情格子的适配器；最后一格是删除键
 */
public class EmotionGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<String> emotionNames;
    private int itemWidth;
    private int emotionMapType;

    public EmotionGridViewAdapter(Context context, List<String> emotionNames, int itemWidth, int emotionMapType) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemWidth = itemWidth;
        this.emotionMapType = emotionMapType;
    }

    /**
     * 表情个数加一个删除键
     */
    @Override
    public int getCount() {
        // An empty name list still gives one cell, the delete key.
        return emotionNames.size() + 1;
    }

    /**
     * 表情的名称，如 "[酷]"；删除键为 ""
     */
    @Override
    public String getItem(int position) {
        return position < emotionNames.size() ? emotionNames.get(position) : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 是否为删除键
     */
    public boolean isDeleteItem(int position) {
        // The delete key is always at position emotionNames.size().
        return position == getCount() - 1;
    }

    public int getEmotionMapType() {
        return emotionMapType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are ImageViews created here. Their size and padding (itemWidth / 8, e.g.
        // 126 / 8 = 15 px) are set only once, when the cell is created.
        ImageView ivEmotion = (ImageView) convertView;
        if (ivEmotion == null) {
            ivEmotion = new ImageView(context);
            int padding = itemWidth / 8;
            ivEmotion.setPadding(padding, padding, padding, padding);
            ivEmotion.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        }
        if (isDeleteItem(position)) {
            ivEmotion.setImageResource(R.drawable.emotion_delete);
        } else {
            int res = MyEmotionUtils.getImgByName(emotionMapType, emotionNames.get(position));
            // A name with no image returns -1. The drawable is then cleared so a recycled cell
            // does not keep the previous emoji.
            if (res != -1) {
                ivEmotion.setImageResource(res);
            } else {
                ivEmotion.setImageDrawable(null);
            }
        }
        return ivEmotion;
    }
}

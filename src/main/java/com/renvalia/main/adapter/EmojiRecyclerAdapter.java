/*
 * Binds a list of emoji names to image cells, resolving each name to a drawable from the classic
 * emoji set and reporting taps on the image.
 */
package com.renvalia.main.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.center.ui.message.emojikeyboard.MyEmotionUtils;

import java.util.List;

public class EmojiRecyclerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    //默认
    public static final int EMOTION_CLASSIC_TYPE = 0x0001;

    public EmojiRecyclerAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imgEmoji=(ImageView) helper.getView(R.id.img_emoji_item_rv);
        // The last position always shows the fixed emoji21 drawable, whatever its item string.
        if(helper.getAdapterPosition()==getItemCount()-1){
            imgEmoji.setImageResource(R.drawable.emoji21);
        }else{
            imgEmoji.setImageResource(MyEmotionUtils.getImgByName(EMOTION_CLASSIC_TYPE, item));
        }
        // Registers the image for the adapter's child-click callback.
        helper.addOnClickListener(R.id.img_emoji_item_rv);
    }
}

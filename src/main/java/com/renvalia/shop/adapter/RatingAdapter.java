/*
 * Draws a row of rating icons, one per data string, where the first rating_position icons are
 * coloured and the rest grey; the strings' values are not read.
 */
package com.renvalia.shop.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;

import java.util.List;

public class RatingAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    //判断位置，点击那个设置为多少分
    private int rating_position=5;
    public RatingAdapter( @Nullable List<String> data) {
        super(R.layout.item_rating, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Positions start at 0, so 1 is added: with rating_position 3, items 0 to 2 are coloured
        // and 3 and 4 grey; a value of 0 makes all grey.
        int index=helper.getAdapterPosition()+1;
        ImageView iv_rating_info=helper.getView(R.id.iv_rating);
        if(index<=rating_position){
            iv_rating_info.setImageResource(R.drawable.ic_red_yellow);
        }else{
            iv_rating_info.setImageResource(R.mipmap.rating_grey);
        }

    }
    /**
     * Redraws every icon so the new count shows at once; there is no range check, so a value above
     * the item count colours all icons.
     */
    public void setRating_position(int position){
        this.rating_position=position;
        notifyDataSetChanged();
    }
    public int getRating_position(){
        return  rating_position;
    }
}

/*
 * A list adapter that shows each ChoiceItem's name and highlights the one row whose adapter
 * position matches the stored selection. The row is drawn in green bold, and every other row in
 * the default colour and weight. Callers change the selection through setPosition, which redraws
 * all rows so the old highlight is cleared.
 */
package com.renvalia.publics.adapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.entity.ChoiceItem;

import java.util.List;

public class ChoiceTypeAdapter<T extends ChoiceItem> extends BaseQuickAdapter<T, BaseViewHolder> {


    /**
     * Starts at -1, so no row is highlighted until setPosition is called.
     */
    private int position=-1;
    public ChoiceTypeAdapter(@Nullable List<T> data) {
        super(R.layout.item_choice_left, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        TextView text = (TextView) helper.getView(R.id.tv_text);
        text.setText(item.getItemName());
        //选中项加粗
        if(this.position==helper.getAdapterPosition()){
            text.setTextColor(ContextCompat.getColor(this.mContext,R.color.green_07));
            text.setTypeface(Typeface.DEFAULT_BOLD);
        }else{
            text.setTextColor(ContextCompat.getColor(this.mContext,R.color.tv_color_26));
            text.setTypeface(Typeface.DEFAULT);
        }
    }

    public void setPosition(int position){
        this.position=position;
        // A full refresh is used so that both the previously selected row and the newly selected
        // row are rebound.
        notifyDataSetChanged();
    }

    public  int getPosition(){return  this.position;}
}

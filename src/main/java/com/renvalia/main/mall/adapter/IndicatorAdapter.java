/*
 * Binds a row of tab titles, each one third of the screen wide. The tab at selectPosition is shown
 * with bold red text and a visible underline. setSelectPosition moves the highlight and rebinds
 * every row.
 */
package com.renvalia.main.mall.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.publics.Tools;

public class IndicatorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int imgWidth;

    //选中项
    private int selectPosition = 0;

    public IndicatorAdapter() {
        super(R.layout.item_vip_new_people_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (imgWidth==0){
            // Computed once from the screen width. A 1080 px screen gives 360 px per tab.
            imgWidth = Tools.getScreenWidth(mContext)/3;
        }
        // Only RecyclerView layout params are resized; other param types keep their own width.
        if (helper.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            layoutParams.width = imgWidth;
        }
        TextView textView = helper.getView(R.id.tv_title);
        View view_line = helper.getView(R.id.view_line);
        textView.setText(item);
        textView.getPaint().setFakeBoldText(selectPosition == helper.getAdapterPosition());
        textView.setTextColor(ContextCompat.getColor(mContext,selectPosition == helper.getAdapterPosition() ? R.color.red_ff4 : R.color.black_3));
        view_line.setVisibility(selectPosition == helper.getAdapterPosition() ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSelectPosition(int position) {
        // Selecting the tab that is already selected does nothing, which avoids a full rebind.
        if (this.selectPosition == position) return;

        this.selectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}

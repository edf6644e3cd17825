package com.renvalia.publics.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * BaseRecycAdapter 的 ViewHolder：getView() 是这一行的 View
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Returns the row root. Child views are not cached, so callers look them up each time.
     */
    public View getView() {
        return itemView;
    }
}

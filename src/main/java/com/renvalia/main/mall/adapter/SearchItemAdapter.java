/*
 * Shows each keyword string in the single tv_text view of an item_search_keyword row, one row per
 * list entry, and sets no click handling of its own.
 */
package com.renvalia.main.mall.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;

import java.util.List;

public class SearchItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchItemAdapter(@Nullable List<String> data) {
        super(R.layout.item_search_keyword, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.tv_text);
        textView.setText(item);
    }
}

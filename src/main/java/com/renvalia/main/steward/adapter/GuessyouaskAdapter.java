/*
 * List adapter with a single layout, chosen by the caller, that shows each result's title in one
 * text view.
 */
package com.renvalia.main.steward.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.GuessyouaskItem;

import java.util.List;

public class GuessyouaskAdapter extends BaseQuickAdapter<GuessyouaskItem.ResultBean, BaseViewHolder> {

    public GuessyouaskAdapter(int layoutResId, @Nullable List<GuessyouaskItem.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuessyouaskItem.ResultBean item) {
        // Because of the "" prefix, a null title is shown as the text "null" instead of being
        // passed on as null.
        helper.setText(R.id.tv_problem, "" + item.getTitle());
    }

}

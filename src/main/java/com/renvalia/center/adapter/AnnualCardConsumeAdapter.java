/*
 * Fills each row of an annual-card consumption list from one ConsumeRespItem. A row shows the log
 * time cut to its first two colon-separated parts, the store, the item name, and the quantity
 * followed by its unit, in a color set by whether the entry is active.
 */
package com.renvalia.center.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.center.annualcard.entity.SingleCardConsumeResp;

import java.util.List;

public class AnnualCardConsumeAdapter extends BaseQuickAdapter<SingleCardConsumeResp.ConsumeRespItem, BaseViewHolder> {



    public AnnualCardConsumeAdapter(int layoutResId, List<SingleCardConsumeResp.ConsumeRespItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleCardConsumeResp.ConsumeRespItem item) {
        TextView tv_consumTime = helper.getView(R.id.card_type_consum_record_list_item_tv_consumTime);
        TextView tv_shop = helper.getView(R.id.card_type_consum_record_list_item_tv_shop);
        TextView tv_item = helper.getView(R.id.card_type_consum_record_list_item_tv_item);
        TextView tv_consumCount = helper.getView(R.id.card_type_consum_record_list_item_tv_consumCount);

        String logTime = item.getLogTime();
        String itemUnit = item.getItemUnit();

        // An empty or null time is passed through unchanged; otherwise the part after the second
        // colon is dropped, so "10:30:45" shows as "10:30".
        tv_consumTime.setText(TextUtils.isEmpty(logTime)?logTime:(logTime.split(":")[0] + ":"+logTime.split(":")[1]));
        tv_shop.setText(item.getStoreName());
        tv_item.setText(item.getLogCardbagItemname());
        tv_consumCount.setText(item.getLogCardbagItemnum() + (itemUnit));

        // Only isActive == 1 shows the count in green; every other value, including 0, shows it in
        // grey.
        if (1 == item.getIsActive()){
            tv_consumCount.setTextColor(Color.parseColor("#27C084"));
        }else {
            tv_consumCount.setTextColor(Color.parseColor("#CCCCCC"));
        }

    }


}
